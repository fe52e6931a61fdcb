/*
 * Shows a coupon list. onActivityCreated sets up the header, hides the app bar and attaches an
 * AllBagAdapter, then loadCoupons posts request 62 tagged with the fragment. onResponse fills the
 * adapter from a 62 reply with code 10000, and a 63 reply shows its message and reloads the list.
 * Pull-to-refresh reruns loadCoupons and is enabled only while the first row is the first visible
 * item. onDestroyView cancels every request tagged with this fragment before unbinding.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge.adpter.AllBagAdapter;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import administrator.peak.com.hailvcharge.entity.Bean_All_CouponList;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import org.json.JSONObject;

/**
 * Only the back arrow acts on a click; every other bound view falls through to the default branch.
 */
public class GetCouponFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.txv_head_left_title)
    TextView txvHeadLeftTitle;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;

    @BindView(R.id.recycler_view_my_vehicle)
    RecyclerView recyclerViewMyVehicle;
    @BindView(R.id.swipe_refresh_my_vehicle)
    SwipeRefreshLayout swipeRefreshMyVehicle;
    @BindView(R.id.txv_head_right)
    TextView txvHeadRight;
    @BindView(R.id.ab_getbag)
    AppBarLayout aBar;

    /**
     * Created in onActivityCreated with this fragment passed in, and filled by setData from 62
     * replies.
     */
    private AllBagAdapter couponAdapter;
    private LinearLayoutManager layoutManager;
    Unbinder unbinder;

    @BindView(R.id.tv_bag_to_center)
    TextView tvBagToCenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bag, container, false);
        this.unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initStatusBar(viewStatusBar);
        // Hides the app bar in fragment_my_bag, so only the header row and the list are shown.
        aBar.setVisibility(View.GONE);
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));
        txvHeadLeftTitle.setText("领券中心");
        // Empties the right-hand header text, so that clickable view shows nothing.
        txvHeadRight.setText("");

        couponAdapter = new AllBagAdapter(this);
        layoutManager = new LinearLayoutManager(getContext());

        swipeRefreshMyVehicle.setOnRefreshListener(refreshListener);

        recyclerViewMyVehicle.addOnScrollListener(scrollListener);
        recyclerViewMyVehicle.setLayoutManager(layoutManager);
        recyclerViewMyVehicle.setAdapter(couponAdapter);

        // The first load runs without the spinner, since only a pull turns it on.
        loadCoupons();
    }

    private void loadCoupons() {
        String param = ChargeRequests.buildCouponListParams(getActivity());
        // The fragment is both the tag, used by onDestroyView to cancel, and the listener. 62 is
        // the id onResponse switches on.
        RequestManager.getInstance(getContext()).post(this, 62, param, this);
    }

    @Override
    public void onResponse(Object id, JSONObject response) {
        super.onResponse(id, response);

        switch ((int) id) {
            case 62: {
                Bean_All_CouponList baseEntity = JsonParser.getGson().fromJson(response.toString(),
                        Bean_All_CouponList.class);
                // Only a 10000 code replaces the adapter data. Any other code shows the server
                // message and leaves the list as it is. Both stop the refresh spinner.
                if (baseEntity.getCode() == 10000) {
                    couponAdapter.setData(baseEntity.getRecord());
                    swipeRefreshMyVehicle.setRefreshing(false);
                } else {
                    swipeRefreshMyVehicle.setRefreshing(false);
                    ToastUtils.showLong(getContext(), baseEntity.getMessage());
                }
            }
            break;
            case 63: {
                // The response code is not checked: the message is shown whatever the outcome, and
                // the list is reloaded either way.
                BaseResponseEntity baseBean = JsonParser.getGson().fromJson(response.toString(), BaseResponseEntity.class);
                if (baseBean != null) {
                    ToastUtils.showLong(getContext(), baseBean.getMessage());
                }
                loadCoupons();
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by tag stops in-flight replies from reaching views that unbind is about to
        // null.
        RequestManager.getInstance(getContext()).cancel(this);
        this.unbinder.unbind();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // pull-to-refresh only when the list is scrolled to the top
            swipeRefreshMyVehicle.setEnabled(layoutManager.findFirstVisibleItemPosition() == 0);
        }
    };

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reloads only while the spinner is active, and otherwise just makes sure the spinner
            // is off. Either branch of the 62 reply turns it off again.
            if (swipeRefreshMyVehicle.isRefreshing()) {
                loadCoupons();
            } else {
                swipeRefreshMyVehicle.setRefreshing(false);
            }
        }
    };

    /**
     * The right header text and tv_bag_to_center are bound here but hit the default branch, so
     * tapping them does nothing.
     */
    @OnClick({R.id.imv_head_left, R.id.txv_head_right,R.id.tv_bag_to_center})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_head_left:
                goBack();
                break;
            default:
                break;
        }
    }
}
