/*
 * Checks the station page's terminal list: the default order, the three sort tabs, the state icons
 * on each row, and what opening a row passes on. stationPage reaches the first station from home
 * and waits for its four terminal rows. order reads the numbers in display order; image returns
 * the resource id that a row's drawable was created from. A second test feeds five entities with
 * missing fields straight to the adapter, to show where null values sort and how an empty gunNo is
 * passed on. Another test opens the time-band prices from a terminal page.
 */
package administrator.peak.com.hailvcharge;

import static administrator.peak.com.hailvcharge.StationsJobTest.row;
import static administrator.peak.com.hailvcharge.StationsJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.ArrayList;

import administrator.peak.com.hailvcharge.adpter.ChargeTerminalAdapter;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge.entity.ChargeTerminalEntity;
import administrator.peak.com.hailvcharge_beijing.R;

public class StationPageJobTest extends AppTest {

    @Test
    public void listsSortsAndOpensTerminals() {
        Activity station = stationPage();
        RecyclerView list = station.findViewById(R.id.recycler_station_terminals);
        // The number 10000001 appears twice in the default status order, as two separate rows.
        assertEquals("10000001 10000001 10000002 10000003 ", order(list));
        assertEquals(R.drawable.amap_navi_landback_9, image(row(list, 0), R.id.imv_charge_terminal_sleep));
        assertEquals(R.drawable.amap_navi_lbs_route_foot_layout_tip, image(row(list, 0), R.id.imv_charge_terminal_use_state));
        assertEquals(R.drawable.amap_navi_landback_a, image(row(list, 2), R.id.imv_charge_terminal_sleep));
        assertEquals(R.drawable.amap_navi_lbs_route_sliding_tabs, image(row(list, 3), R.id.imv_charge_terminal_use_state));
        // Each tab reorders the same rows, and the status tab brings the default order back.
        tap(station.getWindow().getDecorView(), R.id.rb_station_sort_ac);
        assertEquals("10000002 10000001 10000001 10000003 ", order(list));
        tap(station.getWindow().getDecorView(), R.id.rb_station_sort_dc);
        assertEquals("10000001 10000001 10000003 10000002 ", order(list));
        tap(station.getWindow().getDecorView(), R.id.rb_station_sort_status);
        assertEquals("10000001 10000001 10000002 10000003 ", order(list));

        row(list, 1).performClick();
        Activity terminal = next(station);
        // The second row opens its terminal with gun_number "2" in the BaseActivity.EXTRA_ARGS
        // bundle.
        assertEquals("2", terminal.getIntent().getBundleExtra(BaseActivity.EXTRA_ARGS).getString("gun_number"));
        waitUntil(() -> text(terminal, R.id.txv_charge_terminal_no).equals("10000001"));
    }

    @Test
    public void priceRowOpensTimeBandPrices() {
        Activity station = stationPage();
        row(station.findViewById(R.id.recycler_station_terminals), 0).performClick();
        Activity terminal = next(station);
        waitUntil(() -> text(terminal, R.id.txv_charge_terminal_no).length() > 0);
        // The price row opens a three-row list, and each row reads time band, then two prices.
        terminal.findViewById(R.id.rel_charge_unit_price_detail).performClick();
        waitUntil(() -> terminal.findViewById(R.id.recycler_screen) != null
                && ((RecyclerView) terminal.findViewById(R.id.recycler_screen)).getAdapter().getItemCount() == 3);
        RecyclerView prices = terminal.findViewById(R.id.recycler_screen);
        assertEquals("00:00-08:00\n0.80\n0.40\n", texts(row(prices, 0)));
        assertEquals("18:00-24:00\n1.00\n0.50\n", texts(row(prices, 2)));
    }

    @Test
    public void sortModesWeighNullsLast() {
        Activity station = stationPage();
        RecyclerView list = station.findViewById(R.id.recycler_station_terminals);
        ArrayList<ChargeTerminalEntity> terminals = JsonParser.getGson().fromJson("["
                + "{number:A,gunNo:'1'},"
                + "{number:B,gunNo:'1',workStatus:2,chargPileInterf:2,showStatus:1},"
                + "{number:C,gunNo:'',workStatus:0,chargPileInterf:1,showStatus:0},"
                + "{number:D,gunNo:'1',workStatus:3,chargPileInterf:3,showStatus:4},"
                + "{number:E,gunNo:'1',workStatus:1,chargPileInterf:2,showStatus:1}]",
                new TypeToken<ArrayList<ChargeTerminalEntity>>() { }.getType());
        ((ChargeTerminalAdapter) list.getAdapter()).setEntities(terminals);
        // A, with no values at all, sorts last in every mode; B and E keep their input order in
        // every mode.
        assertEquals("C D B E A ", order(list));
        tap(station.getWindow().getDecorView(), R.id.rb_station_sort_ac);
        assertEquals("B E C D A ", order(list));
        tap(station.getWindow().getDecorView(), R.id.rb_station_sort_dc);
        assertEquals("C B E D A ", order(list));
        assertEquals(R.drawable.amap_navi_lbs_route_foot_view_suggestpath, image(row(list, 1), R.id.imv_charge_terminal_use_state));
        assertEquals(R.drawable.amap_navi_lbs_route_sliding_tabs, image(row(list, 4), R.id.imv_charge_terminal_use_state));
        // D's row shows no sleep image at all, so its drawable is null.
        assertEquals(null, ((ImageView) row(list, 3).findViewById(R.id.imv_charge_terminal_sleep)).getDrawable());

        row(list, 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // C's empty gunNo is passed on as "0".
        assertEquals("0", shadowOf(station).getNextStartedActivity().getBundleExtra(BaseActivity.EXTRA_ARGS).getString("gun_number"));

        // a row tapped as the list is replaced, before the relayout, is no longer in the adapter
        View first = row(list, 0);
        ((ChargeTerminalAdapter) list.getAdapter()).setEntities(terminals);
        // The stale row's click must neither open a page nor fail.
        first.performClick();
    }

    /** Home, then the details block of the first station (朝阳公园充电站), its terminals loaded. */
    private static Activity stationPage() {
        Activity home = home();
        RecyclerView stations = home.findViewById(R.id.recycler_home_stations);
        waitUntil(() -> stations.getAdapter().getItemCount() > 0);
        tap(row(stations, 0), R.id.rel_charge_station_details);
        Activity station = next(home);
        RecyclerView list = station.findViewById(R.id.recycler_station_terminals);
        // Four terminal rows mean the station's terminal request has answered and been shown.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        return station;
    }

    private static String order(RecyclerView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // substring(3) drops the first three characters of the number label, leaving only the
            // number.
            sb.append(text(row(list, i), R.id.txv_charge_terminal_no).substring(3)).append(' ');
        }
        return sb.toString();
    }

    private static int image(View row, int id) {
        // Robolectric's shadow records which resource the drawable was created from, so icons can
        // be compared by id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity activity, int id) {
        // Looks the view up from the decor view, so it can also find views shown in fragments.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
