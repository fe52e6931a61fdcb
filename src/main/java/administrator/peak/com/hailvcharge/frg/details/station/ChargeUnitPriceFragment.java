/*
 * Lists the prices of one station. onActivityCreated sets up the header and list, reads the
 * station id from the arguments and sends request 73. onResponse then fills the adapter or shows
 * the server's message. Requests still pending are cancelled when the view goes away.
 */
package administrator.peak.com.hailvcharge.frg.details.station;

import administrator.peak.com.hailvcharge.adpter.ChargeUnitPriceAdapter;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.response.RPChargeUnitPriceListEntity;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The time-band prices of the station in the argument "stationId".
 */
public class ChargeUnitPriceFragment extends BaseFragment {

    private ChargeUnitPriceAdapter priceAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        ((TextView) view.findViewById(R.id.txv_head_left_title)).setText(R.string.screen_unit_price);
        view.findViewById(R.id.imv_head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Set before the request is sent, so the response always has an adapter to fill.
        priceAdapter = new ChargeUnitPriceAdapter(getContext());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_screen);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(priceAdapter);
        // Written by ChargeStationDetailsFragment under this key; getLong gives 0 if the key is
        // absent.
        long stationId = getArguments().getLong("stationId");
        RequestManager.getInstance(getContext()).request(this, 73, ChargeRequests.unitPricesUrl(stationId), this);
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        // Responses for other codes reach only the base class.
        if ((int) code == 73) {
            RPChargeUnitPriceListEntity entity = JsonParser.getGson().fromJson(json.toString(), RPChargeUnitPriceListEntity.class);
            // 10000 means success; any other code leaves the list as it was and shows the server's
            // message.
            if (entity.getCode() == 10000) {
                priceAdapter.setEntities(entity.getRecord());
            } else {
                ToastUtils.showToast(getContext(), entity.getMessage());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels by the tag this, so a late response does not reach a destroyed view.
        RequestManager.getInstance(getContext()).cancel(this);
    }
}
