/*
 * Shows one charging station. onActivityCreated wires the header and sort controls, reads the
 * station id and fires two requests. onResponse fills the station text and the terminal list as
 * each answer arrives, in either order. Clicks on the price entry and the error-report entry open
 * further fragments, each handed the same id under the key "stationId". Pending requests are
 * cancelled when the view is destroyed.
 */
package administrator.peak.com.hailvcharge.frg.details.station;

import administrator.peak.com.hailvcharge.adpter.ChargeTerminalAdapter;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.ChargeStationEntity;
import administrator.peak.com.hailvcharge.entity.response.RPChargeStationEntity;
import administrator.peak.com.hailvcharge.entity.response.RPChargeTerminalListEntity;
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
import android.widget.RadioGroup;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Station page: the station of the activity's extra "station_id", its terminals in the chosen
 * order, and entries to its prices and to the wrong-information report.
 */
public class ChargeStationDetailsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the activity intent, and 0 when the extra is absent; the same value feeds both
     * requests and every bundle built in onClick.
     */
    private long stationId;
    private TextView txvStationInfo;
    /**
     * Created before the requests are sent, so the code 72 response always finds it set.
     */
    private ChargeTerminalAdapter terminalAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.screen_station, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        ((TextView) view.findViewById(R.id.txv_head_left_title)).setText(R.string.screen_station_details);
        view.findViewById(R.id.imv_head_left).setOnClickListener(this);
        view.findViewById(R.id.txv_station_unit_price).setOnClickListener(this);
        view.findViewById(R.id.txv_station_info_error).setOnClickListener(this);
        txvStationInfo = view.findViewById(R.id.txv_station_info);

        terminalAdapter = new ChargeTerminalAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_station_terminals);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(terminalAdapter);
        ((RadioGroup) view.findViewById(R.id.rg_station_sort)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to a sort mode. The DC button gives 1 and the AC button
                // 2; any other id, including -1 when the group is cleared, gives 0.
                terminalAdapter.setSortMode(checkedId == R.id.rb_station_sort_dc ? 1 : checkedId == R.id.rb_station_sort_ac ? 2 : 0);
            }
        });

        stationId = getActivity().getIntent().getLongExtra("station_id", 0);
        // The numbers 71 and 72 come back as the code argument of onResponse and are how the two
        // answers are told apart; both requests run at once.
        RequestManager.getInstance(getContext()).request(this, 71, ChargeRequests.stationDetailsUrl(stationId), this);
        RequestManager.getInstance(getContext()).request(this, 72, ChargeRequests.stationTerminalsUrl(stationId), this);
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        switch ((int) code) {
            case 71:
                RPChargeStationEntity station = JsonParser.getGson().fromJson(json.toString(), RPChargeStationEntity.class);
                // 10000 is the success code; a success with no record is treated like a failure
                // and shows the server's message.
                if (station.getCode() == 10000 && station.getRecord() != null) {
                    ChargeStationEntity entity = station.getRecord();
                    // Name and address on two lines of the same TextView.
                    txvStationInfo.setText(entity.getChargeStationName() + "\n" + entity.getAddress());
                } else {
                    ToastUtils.showToast(getContext(), station.getMessage());
                }
                break;
            case 72:
                RPChargeTerminalListEntity terminals = JsonParser.getGson().fromJson(json.toString(), RPChargeTerminalListEntity.class);
                // A failed terminal list is dropped silently and leaves the adapter's previous
                // entries in place.
                if (terminals.getCode() == 10000) {
                    terminalAdapter.setEntities(terminals.getRecord());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by the tag this stops late responses from reaching views that no longer
        // exist.
        RequestManager.getInstance(getContext()).cancel(this);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The key here is "stationId", not the intent's "station_id"; ChargeUnitPriceFragment
        // reads this key.
        bundle.putLong("stationId", stationId);
        switch (v.getId()) {
            case R.id.imv_head_left:
                goBack();
                break;
            case R.id.txv_station_unit_price:
                addFragment(ChargeUnitPriceFragment.class.getName(), bundle, true);
                break;
            case R.id.txv_station_info_error:
                addFragment(StationInfoErrorFragment.class.getName(), bundle, true);
                break;
        }
    }
}
