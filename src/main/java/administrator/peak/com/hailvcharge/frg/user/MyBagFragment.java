/*
 * Lists the user's coupons in a pull-to-refresh RecyclerView and links to the coupon center.
 * onRefresh serves both as the swipe handler and as the first load: it sends request 74.
 * onResponse stops the spinner, parses Bean_MycouponList and fills the adapter on success.
 * onRequestError also stops the spinner, so a failed request doesn't leave it running.
 * onDestroyView cancels pending requests made with this fragment.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge.adpter.MyBagAdapter;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.Bean_MycouponList;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * My coupons, with a link to the coupon center.
 */
public class MyBagFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private MyBagAdapter bagAdapter;
    /**
     * Kept as a field because both the response callback and the error callback must switch its
     * spinner off.
     */
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_bag, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        ((TextView) view.findViewById(R.id.txv_head_left_title)).setText(R.string.screen_my_coupons);
        view.findViewById(R.id.imv_head_left).setOnClickListener(this);
        view.findViewById(R.id.tv_bag_to_center).setOnClickListener(this);
        swipeRefresh = view.findViewById(R.id.swipe_refresh_my_vehicle);
        swipeRefresh.setOnRefreshListener(this);
        bagAdapter = new MyBagAdapter(this);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_my_vehicle);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(bagAdapter);
        // Called directly here, it sends the first request without showing the spinner. Only a
        // user's swipe switches refreshing on.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        RequestManager.getInstance(getContext()).request(this, 74, ChargeRequests.myCouponsUrl(getContext()), this);
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        if ((int) code == 74) {
            // Stopped before parsing, so the spinner goes off whether the answer is a success or a
            // server-side error.
            swipeRefresh.setRefreshing(false);
            Bean_MycouponList entity = JsonParser.getGson().fromJson(json.toString(), Bean_MycouponList.class);
            // On any code other than 10000, the list keeps its previous items and the server's
            // message is shown.
            if (entity.getCode() == 10000) {
                bagAdapter.setItems(entity.getRecord());
            } else {
                ToastUtils.showToast(getContext(), entity.getMessage());
            }
        }
    }

    @Override
    public void onRequestError(Object code, VolleyError error) {
        super.onRequestError(code, error);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.getInstance(getContext()).cancel(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_head_left:
                goBack();
                break;
            case R.id.tv_bag_to_center:
                // Opens GetCouponFragment with no arguments.
                addFragment(GetCouponFragment.class.getName(), null, true);
                break;
        }
    }
}
