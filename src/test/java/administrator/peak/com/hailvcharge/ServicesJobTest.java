/*
 * Opens the two service pages from the home page and checks what their lists show and do. The
 * find-service grid must load three services: the first with its icon from the network, the second
 * falling back to loadfailed_icon, and the third with a bad path that only raises a toast. The
 * first row opens a WebView on its link. The head's right button swaps in a "more" list of three
 * entries whose rows report that they are still being built. In both lists, a row tapped after
 * notifyDataSetChanged and before the next layout must do nothing. The driver page shows three
 * fixed lines.
 */
package administrator.peak.com.hailvcharge;

import static administrator.peak.com.hailvcharge.StationsJobTest.row;
import static administrator.peak.com.hailvcharge.StationsJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import administrator.peak.com.hailvcharge_beijing.R;

public class ServicesJobTest extends AppTest {

    @Test
    public void findServiceOpensLinksAndMore() {
        Activity home = home();
        tap(home.getWindow().getDecorView(), R.id.txv_home_find_service);
        Activity services = next(home);
        RecyclerView grid = services.findViewById(R.id.recycler_screen);
        // The grid fills in after its request answers, so the item count is awaited.
        waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        assertEquals("洗车\n保养\n加油\n", texts(grid));
        // The icon loads asynchronously; once present, it must not be the failure image, while the
        // second row's icon must be.
        waitUntil(() -> icon(row(grid, 0)) != null);
        assertNotEquals(R.mipmap.loadfailed_icon, shadowOf(icon(row(grid, 0))).getCreatedFromResId());
        assertEquals(R.mipmap.loadfailed_icon, shadowOf(icon(row(grid, 1))).getCreatedFromResId());

        row(grid, 2).performClick();
        // A row with an unusable path shows "路径错误" and opens nothing.
        assertEquals("路径错误", ShadowToast.getTextOfLatestToast());
        // a row tapped as the list is replaced, before the relayout, is no longer in the adapter
        View wash = row(grid, 0);
        grid.getAdapter().notifyDataSetChanged();
        // Stale row: its click must neither open a page nor fail; the fresh row's click below then
        // opens the web page.
        wash.performClick();
        row(grid, 0).performClick();
        Activity web = next(services);
        // The web page must have loaded the link of the first row.
        assertEquals("https://example.com/wash", shadowOf((WebView) web.findViewById(R.id.web_screen)).getLastLoadedUrl());

        // The "more" list replaces the grid's content within the same activity, under the same
        // view id.
        tap(services.getWindow().getDecorView(), R.id.txv_head_right);
        RecyclerView more = services.findViewById(R.id.recycler_screen);
        waitUntil(() -> more.getAdapter().getItemCount() == 3);
        assertEquals("保养\n预约车辆保养\n", texts(row(more, 1)));
        row(more, 1).performClick();
        // Entries in the "more" list only toast "正在开发中..".
        assertEquals("正在开发中..", ShadowToast.getTextOfLatestToast());

        View row = row(more, 1);
        more.getAdapter().notifyDataSetChanged();
        ShadowToast.reset();
        row.performClick();
        // After the reset, a stale row's click must raise no toast at all.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverServiceShowsItsLines() {
        Activity home = home();
        tap(home.getWindow().getDecorView(), R.id.txv_home_driver_service);
        Activity driver = next(home);
        // texts joins every text in the view with a line break after each, giving this three-line
        // string.
        assertEquals("代驾服务由合作司机提供\n下单前请确认上车地点和目的地\n费用以行程结束后的结算为准\n",
                texts(driver.findViewById(R.id.recycler_screen)));
    }

    private static android.graphics.drawable.Drawable icon(View row) {
        return ((ImageView) row.findViewById(R.id.imv_find_service_icon)).getDrawable();
    }
}
