/*
 * Registers a fresh user through the server's endpoints and receives all three coupons in the
 * centre. It then goes back to the my-coupons list and checks each row's colour and date text. Two
 * of the dates depend on when the coupon was received, so the times just before and just after
 * receiving are both taken, and each row must match one of them.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;

import administrator.peak.com.hailvcharge.frg.user.GetCouponFragment;
import administrator.peak.com.hailvcharge.frg.user.MyBagFragment;
import administrator.peak.com.hailvcharge_beijing.R;

public class MyCouponsJobTest extends AppTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Test
    public void receivedCouponsShowColouredByTypeWithTheirDates() throws IOException {
        loginAs(newUser(), "123456");
        Activity home = home();
        home.findViewById(R.id.txv_home_my_coupons).performClick();
        FragmentActivity page = next(home);
        page.findViewById(R.id.tv_bag_to_center).performClick();
        waitUntil(() -> fragment(page) instanceof GetCouponFragment && list(page).getChildCount() == 3);
        // t0 and t1 bracket the three receive clicks; with minute precision, a receipt at 10:00:40
        // still matches t0 = 10:00:30 or t1 = 10:01:02.
        long t0 = System.currentTimeMillis();
        for (int i = 0; i < 3; i++) {
            // Reset for each coupon, so each "领取成功" wait sees its own toast.
            ShadowToast.reset();
            list(page).getChildAt(i).findViewById(R.id.btn_all_bag_receive).performClick();
            waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        long t1 = System.currentTimeMillis();
        // Lets pending main-thread work run so the back tap is taken.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.imv_head_left).performClick();
        waitUntil(() -> fragment(page) instanceof MyBagFragment && list(page).getChildCount() == 3);
        // Expected colours follow row order: red, blue, green for coupons 1, 2 and 3.
        int[] colours = {R.color.bag_red, R.color.bag_blue, R.color.bag_green};
        for (int i = 0; i < 3; i++) {
            View row = list(page).getChildAt(i);
            assertEquals(ContextCompat.getColor(page, colours[i]), ((TextView) row.findViewById(R.id.tv_item_mybag_1)).getCurrentTextColor());
            String date = ((TextView) row.findViewById(R.id.tv_item_mybag_3)).getText().toString();
            assertTrue(date, date.equals(dates(i, t0)) || date.equals(dates(i, t1)));
        }
    }

    /** Coupon 1 ends on a fixed date; 2 and 3 take effect 0 and 1 days after receipt and end 30 and 7 days after it. */
    private static String dates(int i, long received) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return i == 0 ? "截止日期: " + f.format(1893427200000L)
                : "生效: " + f.format(received + (i - 1) * DAY) + "　截止: " + f.format(received + (i == 1 ? 30 : 7) * DAY);
    }

    /** A user of the stand-in with no coupons, registered with the code it sent. */
    private static String newUser() throws IOException {
        // "135" plus eight digits of nanoTime gives a new 11-digit phone number each run.
        String phone = String.format("135%08d", System.nanoTime() % 100000000L);
        // The first request makes the server send a code for the phone; the second registers the
        // phone with password 123456 and that code.
        new URL("http://localhost:8765/1?phone=" + phone).openStream().close();
        new URL("http://localhost:8765/78?password=123456&phone=" + phone + "&code=" + server.lastCode(phone)).openStream().close();
        return phone;
    }

    private static Fragment fragment(FragmentActivity page) {
        // The fragment currently shown in the container, used to tell the centre page from the
        // list page.
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static RecyclerView list(Activity page) {
        return page.findViewById(R.id.recycler_view_my_vehicle);
    }
}
