/*
 * Checks the deposit page for user 2. The deposit amount comes from the platform config, which the
 * app holds only after the before-charge check. tryToCharge walks home, the first station, its
 * first terminal and the charge button to fetch that config. Without it, opening the deposit page
 * only toasts a restart message. The local tap idles the main looper before each click.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge_beijing.R;

public class DepositJobTest extends AppTest {
    @Test
    public void paysTheDepositOfThePlatformConfig() {
        loginAs("13800000002", "654321");
        Activity home = home();
        tryToCharge(home);
        // The deposit page is opened only after the config has arrived; opening it earlier gives
        // the restart toast that the second test checks.
        waitUntil(AccountInfo::hasPileConfig);
        Activity deposit = open(home, R.id.txv_home_deposit);
        assertEquals("200元", ((TextView) deposit.findViewById(R.id.txv_account_selected_200)).getText().toString());
        tap(deposit, R.id.txv_account_alipay_check);
        // Each payment method is selected and then confirmed; the expected toasts are the failure
        // answers for Alipay and for a missing WeChat client.
        tapForToast(deposit, R.id.btn_account_confirm_charge, "支付押金失败");
        tap(deposit, R.id.txv_account_wechat_check);
        tapForToast(deposit, R.id.btn_account_confirm_charge, "您未安装微信客户端");
    }

    @Test
    public void withoutPlatformConfigAsksForRestart() {
        loginAs("13800000002", "654321");
        open(home(), R.id.txv_home_deposit);
        assertEquals("平台信息发生了变化,请重启app", ShadowToast.getTextOfLatestToast());
    }

    /** The first station's first terminal, and its charge button: the before-charge check brings the platform config. */
    private static void tryToCharge(Activity home) {
        RecyclerView stations = home.findViewById(R.id.recycler_home_stations);
        waitUntil(() -> stations.getChildCount() > 0);
        stations.getChildAt(0).findViewById(R.id.rel_charge_station_details).performClick();
        Activity station = next(home);
        RecyclerView terminals = station.findViewById(R.id.recycler_station_terminals);
        waitUntil(() -> terminals.getChildCount() > 0);
        terminals.getChildAt(0).performClick();
        Activity terminal = next(station);
        // Waits for the terminal number so the page has loaded its data before charge is tapped.
        waitUntil(() -> ((TextView) terminal.findViewById(R.id.txv_charge_terminal_no)).length() > 0);
        tap(terminal, R.id.btn_charge);
    }

    private static Activity open(Activity home, int entry) {
        home.findViewById(entry).performClick();
        return next(home);
    }

    private static void tap(Activity a, int id) {
        // Runs pending main-thread work first, so a click that closely follows another one is not
        // dropped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    private static void tapForToast(Activity a, int id, String toast) {
        // Resetting first means an earlier toast with the same text cannot satisfy the wait.
        ShadowToast.reset();
        tap(a, id);
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
