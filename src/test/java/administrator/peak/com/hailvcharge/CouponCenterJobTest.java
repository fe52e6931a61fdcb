/*
 * Opens the coupon centre from home as user 1. It checks the list texts, the answer to receiving a
 * coupon the user already holds, and pull-to-refresh, both on success and after logout. The
 * adapter's data is set to null before each reload, so the wait for three items passes only once
 * fresh data arrives.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import administrator.peak.com.hailvcharge.adpter.AllBagAdapter;
import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge_beijing.R;

public class CouponCenterJobTest extends AppTest {
    @Test
    public void listsReceivesAndRefreshes() throws Exception {
        loginAs("13800000001", "123456");
        Activity home = home();
        home.findViewById(R.id.txv_home_coupon_center).performClick();
        Activity center = next(home);
        RecyclerView list = center.findViewById(R.id.recycler_view_my_vehicle);
        AllBagAdapter adapter = (AllBagAdapter) list.getAdapter();
        waitUntil(() -> list.getChildCount() == 3);
        // The end date is formatted in the default time zone at minute precision, as the row shows
        // it.
        String end = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(1893427200000L);
        assertEquals("5元充电券\n抵扣券\n截止日期：" + end + "\n领取\n10元充电券\n满减券\n领取后30天内有效\n领取\n",
                texts(list).substring(0, texts(list).indexOf("2元")));
        // coupon 1 is already the user's: the server's answer is shown and the list comes again
        list.getChildAt(0).findViewById(R.id.btn_all_bag_receive).performClick();
        // Clearing the adapter makes the later count of 3 prove that the list was fetched again.
        adapter.setData(null);
        waitUntil(() -> "已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()) && adapter.getItemCount() == 3);
        // pull to refresh: the spinner shows, the list comes again and the spinner stops
        SwipeRefreshLayout swipe = center.findViewById(R.id.swipe_refresh_my_vehicle);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly to imitate a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        adapter.setData(null);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> adapter.getItemCount() == 3);
        assertFalse(swipe.isRefreshing());
        // a refused list shows the server's message and stops the spinner too
        AccountInfo.clear();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(swipe.isRefreshing());
    }
}
