/*
 * Runs a charge through the UI from the terminal page to the charging page and its bill dialog.
 * The page polls the server: tests move the main looper with idleFor to fire the polls and wait
 * for texts to change. They then compare the bill's amount with the server's settled record.
 * endedAtThePile stops the charge on the server side and waits until the page has seen it, a start
 * that two tests share.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge.dialog.ChargeBillDialogFragment;
import administrator.peak.com.hailvcharge_beijing.R;

public class ChargingJobTest extends ChargePages {
    /**
     * The bill dialog is looked up with the fragment's class name as its tag.
     */
    private static final String BILL = ChargeBillDialogFragment.class.getName();

    @Test
    public void showsPolledValuesAndEndsWithTheBill() throws Exception {
        loginAs("13800000001", "123456");
        Activity page = startCharging(openTerminal());
        idleFor(3);
        TextView time = page.findViewById(R.id.txv_charging_time_long);
        // Waits until a poll has replaced the initial "电流 0A" before checking the readings.
        waitUntil(() -> !text(page, R.id.txv_charging_electric_current).equals("电流 0A"));
        assertEquals("电流 157.89A", text(page, R.id.txv_charging_electric_current));
        assertEquals("电压 380.00V", text(page, R.id.txv_charging_voltage));
        assertEquals("功率 60.00kW", text(page, R.id.txv_charging_power));
        assertEquals("20%", text(page, R.id.txv_charging_ring_press));
        String first = time.getText().toString();
        // The real sleep plus the looper time lets the time text move past its first value.
        Thread.sleep(1100);
        idleFor(10);
        waitUntil(() -> !time.getText().toString().equals(first));
        double kwh = number(text(page, R.id.txv_charging_charged_amount));
        assertTrue(kwh > 0);
        // Worked: 0.5 kWh at a price of 1.2 gives 0.60; rounding to cents matches the page's two
        // decimals.
        assertEquals(Math.round(kwh * price() * 100) / 100.0, number(text(page, R.id.txv_charging_total_cost)), 0.001);

        TextView end = page.findViewById(R.id.btn_end_charge);
        end.performClick();
        // Waits for the end button's text to clear before idling for the bill.
        waitUntil(() -> end.length() == 0);
        idleFor(3);
        String bill = dialogText(page, BILL);
        // The bill must agree with the server's settled amount, not with the page's running cost.
        // Double concatenation prints, for example, 1.5 as "1.5", not "1.50".
        assertTrue(bill, bill.contains("金额：" + record(21, GUN).get("totalAmount").getAsDouble() + "元"));
    }

    /** A charge ended at the pile is seen by the polling, settled and billed as one ended on the page. */
    @Test
    public void chargeEndedElsewhereIsBilled() {
        Activity page = endedAtThePile();
        // leaving the page and coming back polls again, but the ended charge isn't ended again
        int toasts = ShadowToast.shownToastCount();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        long back = System.currentTimeMillis() + 1000;
        // Waits a real second so any request started by resume has time to answer.
        waitUntil(() -> System.currentTimeMillis() > back);
        assertEquals(toasts, ShadowToast.shownToastCount());
        idleFor(3);
        String bill = dialogText(page, BILL);
        assertTrue(bill, bill.contains("金额：" + record(21, GUN).get("totalAmount").getAsDouble() + "元"));
    }

    /** Leaving the page while its settlement waits drops the settlement with the page. */
    @Test
    public void leavingBeforeTheBillDropsTheSettlement() {
        BaseActivity page = (BaseActivity) endedAtThePile();
        // There is no assertion: the test passes if nothing throws while the looper and a real
        // second run after the fragment is removed.
        page.getSupportFragmentManager().beginTransaction().remove(page.getCurrentFragment()).commitNow();
        idleFor(3);
        long left = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > left);
    }

    /** A charge started on the page and ended at the pile, once the page has seen the end. */
    private static Activity endedAtThePile() {
        loginAs("13800000001", "123456");
        Activity page = startCharging(openTerminal());
        // Stops the charge through the server directly, not through the page.
        call(19, GUN);
        idleFor(3);
        TextView end = page.findViewById(R.id.btn_end_charge);
        waitUntil(() -> end.length() == 0);
        return page;
    }

    private static double number(String text) {
        // Keeps only digits and dots, e.g. "12.34kWh" gives 12.34; a text holding two dots would
        // fail to parse.
        return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
    }
}
