/*
 * Drives the monthly bills screen through the UI as the first test user. months() logs in, taps
 * the bills entry on home and returns the month list. Each test waits for the adapter to fill,
 * then checks row texts and each row's progress band through band(). The first test taps a month
 * row and checks the detail list that opens. The second replaces the adapter's items with parsed
 * JSON to pin how amounts map to band colours and levels, and how the current month is labelled.
 */
package administrator.peak.com.hailvcharge;

import static administrator.peak.com.hailvcharge.StationsJobTest.row;
import static administrator.peak.com.hailvcharge.StationsJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import administrator.peak.com.hailvcharge.adpter.MonthBillAdapter;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.entity.MonthBillEntity;
import administrator.peak.com.hailvcharge_beijing.R;

public class BillsJobTest extends AppTest {

    @Test
    public void monthsOpenTheirBills() {
        RecyclerView months = months();
        waitUntil(() -> months.getAdapter().getItemCount() >= 2);
        // The older month (June) sits at the last adapter position and July just above it, so the
        // list runs newest first.
        int june = months.getAdapter().getItemCount() - 1;
        assertEquals("2026年6月\n114.70\n", texts(row(months, june)));
        assertEquals("2026年7月\n12.80\n", texts(row(months, june - 1)));
        // A band string is the ARGB hex colour, a slash, then the bar's progress: 114.70 gives
        // progress 114 and 12.80 gives 12.
        assertEquals("ffffd54f/114", band(row(months, june)));
        assertEquals("ff81c784/12", band(row(months, june - 1)));

        row(months, june).performClick();
        Activity page = (Activity) months.getContext();
        // Waits until the detail list exists on the same activity and holds three entries, so its
        // texts are not read from a half-filled list.
        waitUntil(() -> page.findViewById(R.id.list_screen) != null
                && ((ListView) page.findViewById(R.id.list_screen)).getCount() == 3);
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("2026年6月\n¥114.70\n余额提现　50.00元\n2026-06-25 09:40\n充电消费　41.20元"));
    }

    @Test
    public void bandsAndThisMonth() {
        RecyclerView months = months();
        waitUntil(() -> months.getAdapter().getItemCount() >= 2);
        // The first item's month comes from today's date so the adapter labels it as this month
        // ("本月") instead of a year and month.
        String now = new SimpleDateFormat("yyyy-MM").format(new Date());
        ArrayList<MonthBillEntity> items = JsonParser.getGson().fromJson("[{timeMonth:'" + now + "',totalMoney:0.4},"
                + "{timeMonth:'2019-03',totalMoney:100},{timeMonth:'2019-02',totalMoney:200},"
                + "{timeMonth:'2019-01',totalMoney:300},{timeMonth:'2018-12',totalMoney:300.01},{timeMonth:'2018-11',totalMoney:800}]",
                new TypeToken<ArrayList<MonthBillEntity>>() { }.getType());
        ((MonthBillAdapter) months.getAdapter()).setItems(items);
        assertEquals("本月\n0.40\n", texts(row(months, 0)));
        // The assertions pin the mapping: 0.4 shows progress 1, 300.01 shows 300 and 800 is capped
        // at 500, while the colour changes as amounts pass 100, 200 and 300.
        assertEquals("ff81c784/1", band(row(months, 0)));
        assertEquals("2019年3月\n100.00\n", texts(row(months, 1)));
        assertEquals("ff81c784/100", band(row(months, 1)));
        assertEquals("ffffd54f/200", band(row(months, 2)));
        assertEquals("ffff8a65/300", band(row(months, 3)));
        assertEquals("ffe53935/300", band(row(months, 4)));
        assertEquals("ffe53935/500", band(row(months, 5)));
    }

    /**
     * Every call logs in again and walks from home, so each test gets its own bills page.
     */
    private static RecyclerView months() {
        loginAs("13800000001", "123456");
        Activity home = home();
        tap(home.getWindow().getDecorView(), R.id.txv_home_bills);
        return next(home).findViewById(R.id.recycler_screen);
    }

    private static String band(View row) {
        ProgressBar bar = row.findViewById(R.id.progress_bar_month_bill);
        // The bar's progress layer must be a ClipDrawable wrapping a GradientDrawable; any other
        // drawable shape fails these casts with ClassCastException.
        ClipDrawable band = (ClipDrawable) ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress);
        return Integer.toHexString(((GradientDrawable) band.getDrawable()).getColor().getDefaultColor()) + "/" + bar.getProgress();
    }
}
