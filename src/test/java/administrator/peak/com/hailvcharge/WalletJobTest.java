package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import administrator.peak.com.hailvcharge_beijing.R;

public class WalletJobTest extends AppTest {
    @Test
    public void showsBalanceFillsPresetOrdersAndWithdraws() {
        loginAs("13800000001", "123456");
        Activity wallet = openWallet();
        double before = amount(wallet, R.id.txv_account_money);
        tap(wallet, R.id.txv_account_selected_100);
        assertEquals("100", text(wallet, R.id.edt_account_charge_money));
        tap(wallet, R.id.txv_account_alipay_check);
        tapForToast(wallet, R.id.btn_account_confirm_charge, "充值失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(wallet, R.id.btn_account_withdraw);
        waitUntil(() -> wallet.findViewById(R.id.txv_withdrawals_balance) != null
                && text(wallet, R.id.txv_withdrawals_balance).endsWith("元"));
        assertEquals(before, amount(wallet, R.id.txv_withdrawals_balance), 0.001);
        set(wallet, R.id.edt_withdrawals_amount, "1");
        tapForToast(wallet, R.id.btn_withdrawals_confirm, "提现成功");
        assertEquals(before - 1, amount(wallet, R.id.txv_withdrawals_balance), 0.001);
        tap(wallet, R.id.imv_head_left);
        waitUntil(() -> wallet.findViewById(R.id.txv_account_money) != null
                && Math.abs(amount(wallet, R.id.txv_account_money) - (before - 1)) < 0.001);
    }

    @Test
    public void refusesEmptyOrZeroAmountsAndTellsHowPaymentsEnd() {
        loginAs("13800000002", "654321");
        Activity wallet = openWallet();
        tapForToast(wallet, R.id.btn_account_confirm_charge, "请输入充值金额");
        set(wallet, R.id.edt_account_charge_money, "0");
        tapForToast(wallet, R.id.btn_account_confirm_charge, "充值金额不能为0元");
        set(wallet, R.id.edt_account_charge_money, "50");
        tapForToast(wallet, R.id.btn_account_confirm_charge, "您未安装微信客户端");
        tap(wallet, R.id.txv_account_alipay_check);
        PayTask.setResultStatus("9000");
        try {
            tapForToast(wallet, R.id.btn_account_confirm_charge, "充值成功");
        } finally {
            PayTask.setResultStatus(PayTask.STATUS_CANCELLED);
        }
        tap(wallet, R.id.btn_account_withdraw);
        waitUntil(() -> wallet.findViewById(R.id.btn_withdrawals_confirm) != null);
        tapForToast(wallet, R.id.btn_withdrawals_confirm, "请输入提现金额");
        set(wallet, R.id.edt_withdrawals_amount, "5");
        tapForToast(wallet, R.id.btn_withdrawals_confirm, "余额不足");
    }

    private static Activity openWallet() {
        Activity home = home();
        home.findViewById(R.id.txv_home_account).performClick();
        Activity wallet = next(home);
        waitUntil(() -> text(wallet, R.id.txv_account_money).matches("¥\\d+\\.\\d\\d"));
        return wallet;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static double amount(Activity a, int id) {
        return Double.parseDouble(text(a, id).replaceAll("[^0-9.]", ""));
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view; ButterKnife takes one click a frame, so the frame runs first. */
    private static void tap(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void tapForToast(Activity a, int id, String toast) {
        ShadowToast.reset();
        tap(a, id);
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
