package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.LocalTime;

import administrator.peak.com.hailvcharge.act.PersonalCenterActivity;
import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.dialog.HintDialogFragment;
import administrator.peak.com.hailvcharge.dialog.UnpaidBillDialogFragment;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXEntryActivity;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXPayEntryActivity;

public class TerminalJobTest extends ChargePages {
    private static final String UNPAID = UnpaidBillDialogFragment.class.getName();
    private static final String HINT = HintDialogFragment.class.getName();

    @Test
    public void showsPileAndStartsCharging() {
        loginAs("13800000001", "123456");
        String balance = String.format("%.2f", balance());
        Activity page = openTerminal();
        int hour = LocalTime.now().getHour();
        assertEquals(PILE, text(page, R.id.txv_charge_terminal_no));
        assertEquals("空闲", text(page, R.id.txv_charge_terminal_state));
        assertEquals("国标2015", text(page, R.id.txv_charge_terminal_interface));
        assertEquals("直流", text(page, R.id.txv_charge_terminal_type));
        assertEquals("时段：" + (hour < 8 ? "00:00-08:00" : hour < 18 ? "08:00-18:00" : "18:00-24:00"),
                text(page, R.id.txv_charge_time_interval));
        assertEquals("电费：" + price() + "元/度", text(page, R.id.txv_charge_electricity_fees));
        assertEquals("1", text(page, R.id.txv_charge_terminal_serial_number));
        assertEquals(balance, text(page, R.id.txv_charge_terminal_balance));

        assertEquals(PersonalCenterActivity.class, startCharging(page).getClass());
        JsonObject gun = record(18, GUN);
        assertEquals(1, gun.get("showStatus").getAsInt());
        assertEquals("1", gun.get("appointNo").getAsString());
    }

    @Test
    public void starTogglesCollectionOrAsksLogin() {
        Activity page = openTerminal();
        View star = page.findViewById(R.id.imv_head_right);
        assertEquals(WXEntryActivity.class, tapOpens(page, star).getClass());

        loginAs("13800000001", "123456");
        call(34, "userId=1&pileId=1&collect=true");
        page = openTerminal();
        View loggedInStar = page.findViewById(R.id.imv_head_right);
        // the page's own answer (33) is in before the taps, so it can't come after them
        waitUntil(loggedInStar::isSelected);
        for (boolean collected : new boolean[]{false, true}) {
            loggedInStar.performClick();
            waitUntil(() -> loggedInStar.isSelected() == collected);
            assertEquals(collected, collected());
        }
    }

    @Test
    public void depositOrLowBalanceStopsTheStart() throws Exception {
        loginAs("13800000002", "654321");
        Activity page = openTerminal();
        page.findViewById(R.id.btn_charge).performClick();
        assertTrue(dialogText(page, HINT + 8).contains("200"));

        AccountInfo.clear();
        loginAs("13800000001", "123456");
        double balance = balance(0);
        try {
            page = openTerminal();
            page.findViewById(R.id.btn_charge).performClick();
            assertTrue(dialogText(page, HINT + 0).contains("账户余额0.00元，余额不足，请先充值"));
        } finally {
            balance(balance);
        }
        assertEquals(0, record(18, GUN).get("showStatus").getAsInt());
    }

    @Test
    public void unpaidBillIsPaidFromBalanceOrAtPartner() throws Exception {
        loginAs("13800000001", "123456");
        double total = unpaidCharge();
        double balance = balance();
        Activity page = openTerminal();
        page.findViewById(R.id.btn_charge).performClick();
        assertTrue(dialogText(page, UNPAID).contains("金额：" + total + "元"));
        Activity charging = tapOpens(page, pay(page));
        assertEquals(PersonalCenterActivity.class, charging.getClass());
        assertEquals(balance - total, balance(), 0.001);
        assertEquals(String.format("%.2f", balance - total), text(page, R.id.txv_charge_terminal_balance));

        int type = paymentType(2);
        try {
            total = unpaidCharge();
            page = openTerminal();
            page.findViewById(R.id.btn_charge).performClick();
            dialogText(page, UNPAID);
            Activity partner = tapOpens(page, pay(page));
            assertEquals(WXPayEntryActivity.class, partner.getClass());
            assertTrue(text(partner, R.id.txv_account_selected_200).contains("金额：" + total + "元"));
        } finally {
            paymentType(type);
        }
    }

    private static boolean collected() {
        return call(33, "userId=1&pileId=1").contains("\"record\":true");
    }

    private static View pay(Activity page) {
        return ((AlertDialog) dialog(page, UNPAID).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }
}
