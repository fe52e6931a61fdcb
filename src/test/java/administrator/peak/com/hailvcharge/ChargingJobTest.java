package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;

import administrator.peak.com.hailvcharge.dialog.ChargeBillDialogFragment;
import administrator.peak.com.hailvcharge_beijing.R;

public class ChargingJobTest extends ChargePages {
    private static final String BILL = ChargeBillDialogFragment.class.getName();

    @Test
    public void showsPolledValuesAndEndsWithTheBill() throws Exception {
        loginAs("13800000001", "123456");
        Activity page = startCharging(openTerminal());
        idleFor(3);
        TextView time = page.findViewById(R.id.txv_charging_time_long);
        waitUntil(() -> !text(page, R.id.txv_charging_electric_current).equals("电流 0A"));
        assertEquals("电流 157.89A", text(page, R.id.txv_charging_electric_current));
        assertEquals("电压 380.00V", text(page, R.id.txv_charging_voltage));
        assertEquals("功率 60.00kW", text(page, R.id.txv_charging_power));
        assertEquals("20%", text(page, R.id.txv_charging_ring_press));
        String first = time.getText().toString();
        Thread.sleep(1100);
        idleFor(10);
        waitUntil(() -> !time.getText().toString().equals(first));
        double kwh = number(text(page, R.id.txv_charging_charged_amount));
        assertTrue(kwh > 0);
        assertEquals(Math.round(kwh * price() * 100) / 100.0, number(text(page, R.id.txv_charging_total_cost)), 0.001);

        TextView end = page.findViewById(R.id.btn_end_charge);
        end.performClick();
        waitUntil(() -> end.length() == 0);
        idleFor(3);
        String bill = dialogText(page, BILL);
        assertTrue(bill, bill.contains("金额：" + record(21, GUN).get("totalAmount").getAsDouble() + "元"));
    }

    /** A charge ended at the pile is seen by the polling, settled and billed as one ended on the page. */
    @Test
    public void chargeEndedElsewhereIsBilled() {
        loginAs("13800000001", "123456");
        Activity page = startCharging(openTerminal());
        call(19, GUN);
        idleFor(3);
        TextView end = page.findViewById(R.id.btn_end_charge);
        waitUntil(() -> end.length() == 0);
        idleFor(3);
        String bill = dialogText(page, BILL);
        assertTrue(bill, bill.contains("金额：" + record(21, GUN).get("totalAmount").getAsDouble() + "元"));
    }

    private static double number(String text) {
        return Double.parseDouble(text.replaceAll("[^0-9.]", ""));
    }
}
