/*
 * Fetches the coupons usable on one order and lets the user pick one, handing the pick back to the
 * host activity's caller. onActivityCreated reads the recordId argument and sends request 82.
 * onResponse keeps the returned records in coupons and shows one text row per coupon in a plain
 * ListView, so a row's position is its index in coupons. onItemClick uses that position to build
 * the result Intent and then finishes the host activity.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.Bean_MycouponList;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge_beijing.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The coupons usable on the order "recordId"; a tap hands back "couponId", "isUse" and "title"
 * as the activity's result.
 */
public class SelectCouponFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Starts empty rather than null. On a successful answer it is replaced by the returned list,
     * whose order matches the rows shown.
     */
    private ArrayList<Bean_MycouponList.RecordBean> coupons = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_text_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        ((TextView) view.findViewById(R.id.txv_head_left_title)).setText(R.string.select_coupon);
        view.findViewById(R.id.imv_head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        listView = view.findViewById(R.id.list_screen);
        listView.setOnItemClickListener(this);
        // getArguments() must be non-null here. A missing recordId key reads as 0.
        long recordId = getArguments().getLong("recordId");
        RequestManager.getInstance(getContext()).request(this, 82, ChargeRequests.usableCouponsUrl(getContext(), recordId), this);
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        if ((int) code == 82) {
            Bean_MycouponList entity = JsonParser.getGson().fromJson(json.toString(), Bean_MycouponList.class);
            // A success code with a null record list is treated like an error: the message is
            // shown and the previous rows stay.
            if (entity.getCode() == 10000 && entity.getRecord() != null) {
                coupons = entity.getRecord();
                ArrayList<String> titles = new ArrayList<>();
                for (Bean_MycouponList.RecordBean coupon : coupons) {
                    // Each row is the coupon title and its type text, joined by a full-width
                    // space.
                    titles.add(coupon.getCouponTitle() + "　" + coupon.getCouponTypeStr());
                }
                listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
            } else {
                ToastUtils.showToast(getContext(), entity.getMessage());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes coupons directly because the adapter's titles were built from coupons
        // in the same order.
        Bean_MycouponList.RecordBean coupon = coupons.get(position);
        Intent data = new Intent();
        data.putExtra("couponId", coupon.getId());
        // isUse is always true on this path, and it travels with the id and title.
        data.putExtra("isUse", true);
        data.putExtra("title", coupon.getCouponTitle());
        // The result is set on the host activity before it finishes, so its caller receives
        // RESULT_OK with these three extras.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.getInstance(getContext()).cancel(this);
    }
}
