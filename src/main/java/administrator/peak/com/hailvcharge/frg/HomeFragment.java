/*
 * Home screen that lists nearby stations page by page and routes taps on its entries to other
 * screens. onActivityCreated wires the entries and the list, asks for location permission if it is
 * missing and calls refresh; refresh and the scroll listener both go through loadStations, which
 * records the page asked for in requestedPage and sends request 70. onResponse uses that page to
 * replace the list, append to it or mark the end, then clears requestedPage, as errors and view
 * teardown also do, so the next page can be asked for. onResume keeps the login entry's text in
 * step with the account.
 */
package administrator.peak.com.hailvcharge.frg;

import administrator.peak.com.hailvcharge.act.PersonalCenterActivity;
import administrator.peak.com.hailvcharge.adpter.CommonStationAdapter;
import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.UserInfoEntity;
import administrator.peak.com.hailvcharge.entity.response.RPChargeStationListEntity;
import administrator.peak.com.hailvcharge.frg.bill.MyBillFragment;
import administrator.peak.com.hailvcharge.frg.login.LoginFragment;
import administrator.peak.com.hailvcharge.frg.service.DriverServiceFragment;
import administrator.peak.com.hailvcharge.frg.service.FindServiceFragment;
import administrator.peak.com.hailvcharge.frg.user.AccountFragment;
import administrator.peak.com.hailvcharge.frg.user.DepositFragment;
import administrator.peak.com.hailvcharge.frg.user.GetCouponFragment;
import administrator.peak.com.hailvcharge.frg.user.MyBagFragment;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXEntryActivity;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXPayEntryActivity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Home page: the stations, a page at a time, and an entry to each page of the app.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every id here gets this fragment as its click listener and onClick decides per id, so an id
     * added here without a branch there does nothing.
     */
    private static final int[] ENTRIES = {R.id.txv_home_login, R.id.txv_home_account, R.id.txv_home_deposit,
            R.id.txv_home_my_coupons, R.id.txv_home_coupon_center, R.id.txv_home_bills,
            R.id.txv_home_find_service, R.id.txv_home_driver_service, R.id.txv_home_about};

    private CommonStationAdapter stationAdapter;
    private LinearLayoutManager layoutManager;
    private TextView txvLogin;
    /**
     * The last page shown: 1 after a first-page load, then the highest page appended.
     */
    private int page;
    /**
     * The page of the request in flight, or 0 when none is; the scroll listener asks only at 0, so
     * at most one page request runs at a time.
     */
    private int requestedPage;
    /**
     * Set when a later page comes back empty and cleared by a first-page load; while set,
     * scrolling asks for nothing.
     */
    private boolean lastPage;
    /**
     * Boxed so they stay null until a location is known; passed as they are into the station list
     * address.
     */
    private Double latitude, longitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        view.findViewById(R.id.imv_head_left).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.txv_head_title)).setText(R.string.app_name);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        txvLogin = view.findViewById(R.id.txv_home_login);

        // Built here, so refresh returns early if it runs before this point.
        stationAdapter = new CommonStationAdapter(this);
        layoutManager = new LinearLayoutManager(getContext());
        RecyclerView recyclerView = view.findViewById(R.id.recycler_home_stations);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(stationAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // the next page is asked for once the last row shows, one request at a time
                if (requestedPage == 0 && !lastPage
                        && layoutManager.findLastVisibleItemPosition() >= stationAdapter.getItemCount() - 1) {
                    // With 20 rows and page 1, showing row 19 asks for page 2; until its response
                    // or error clears requestedPage, further scrolls ask nothing.
                    loadStations(page + 1);
                }
            }
        });

        // Without permission the dialog is shown, but refresh still runs now and loads stations
        // with no position; onRequestPermissionsResult refreshes again once permission is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so returning from login or logout updates the entry.
        UserInfoEntity user = AccountInfo.isLoggedIn() ? AccountInfo.getUser() : null;
        if (user == null) {
            txvLogin.setText(R.string.login);
        } else {
            txvLogin.setText(StringUtil2.isNotEmpty(user.getNickName()) ? user.getNickName() : user.getPhone());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, as one permission was asked for; a denial leaves the
        // list as loaded without a position.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refresh();
        }
    }

    /**
     * Takes the device's last known location and loads the first page again.
     */
    public void refresh() {
        // refresh is public, so this guards calls that come before onActivityCreated has built the
        // adapter.
        if (stationAdapter == null) {
            return;
        }
        Location location = ChargeRoutePlanFragment.getLastLocation(getContext());
        // Without a fix the earlier coordinates and centre are kept, and on the first run they are
        // null.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            stationAdapter.setCenter(new LatLng(latitude, longitude));
        }
        // Cancels the pending request tagged 70 before asking for page 1, so only page 1's answer
        // is expected.
        RequestManager.getInstance(getContext()).cancel(70);
        loadStations(1);
    }

    private void loadStations(int page) {
        // Recorded before sending so onResponse knows which page the answer is for, and the scroll
        // listener waits.
        requestedPage = page;
        RequestManager.getInstance(getContext()).request(this, 70, ChargeRequests.stationListUrl(page, latitude, longitude), this);
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        // The base class sees every response first; only tag 70 is handled here.
        if ((int) code == 70) {
            RPChargeStationListEntity entity = JsonParser.getGson().fromJson(json.toString(), RPChargeStationListEntity.class);
            // Copied and cleared before branching, so every outcome, success or not, lets the next
            // page be asked for.
            int loaded = requestedPage;
            requestedPage = 0;
            // Any code other than 10000 only shows the message; page and lastPage stay as they
            // were.
            if (entity.getCode() != 10000) {
                ToastUtils.showToast(getContext(), entity.getMessage());
            } else if (loaded == 1) {
                // A first-page answer replaces the list and restarts paging, even if later pages
                // had been appended before.
                page = 1;
                lastPage = false;
                stationAdapter.setStations(entity.getRecord());
            } else if (entity.getRecord() == null || entity.getRecord().isEmpty()) {
                // With pages 1 and 2 shown, an empty page 3 sets lastPage and page stays 2.
                lastPage = true;
            } else {
                // page advances only when a later page brings rows, so after a failed page 3 the
                // next scroll asks for page 3 again.
                page = loaded;
                stationAdapter.addStations(entity.getRecord());
            }
        }
    }

    @Override
    public void onRequestError(Object code, VolleyError error) {
        super.onRequestError(code, error);
        // Clearing the in-flight page lets the next scroll ask again; page and lastPage are
        // untouched.
        requestedPage = 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels this fragment's pending requests and clears requestedPage so a recreated view
        // starts with no request in flight.
        RequestManager.getInstance(getContext()).cancel(this);
        requestedPage = 0;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Order matters: the four open entries are tested before the login check, which catches
        // every other id.
        if (id == R.id.txv_home_login) {
            startFragment(WXEntryActivity.class, LoginFragment.class.getName(), null);
        } else if (id == R.id.txv_home_find_service) {
            startFragment(PersonalCenterActivity.class, FindServiceFragment.class.getName(), null);
        } else if (id == R.id.txv_home_driver_service) {
            startFragment(PersonalCenterActivity.class, DriverServiceFragment.class.getName(), null);
        } else if (id == R.id.txv_home_about) {
            startFragment(PersonalCenterActivity.class, AboutFragment.class.getName(), null);
        } else if (!AccountInfo.isLoggedIn()) {
            // the other pages are the user's own
            startFragment(WXEntryActivity.class, LoginFragment.class.getName(), null);
        } else if (id == R.id.txv_home_account) {
            // Account and deposit start in WXPayEntryActivity and the rest in WXEntryActivity or
            // PersonalCenterActivity, each given the fragment's class name.
            startFragment(WXPayEntryActivity.class, AccountFragment.class.getName(), null);
        } else if (id == R.id.txv_home_deposit) {
            startFragment(WXPayEntryActivity.class, DepositFragment.class.getName(), null);
        } else if (id == R.id.txv_home_my_coupons) {
            startFragment(PersonalCenterActivity.class, MyBagFragment.class.getName(), null);
        } else if (id == R.id.txv_home_coupon_center) {
            startFragment(PersonalCenterActivity.class, GetCouponFragment.class.getName(), null);
        } else if (id == R.id.txv_home_bills) {
            startFragment(PersonalCenterActivity.class, MyBillFragment.class.getName(), null);
        }
    }
}
