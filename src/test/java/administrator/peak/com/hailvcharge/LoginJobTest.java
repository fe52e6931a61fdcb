/*
 * Drives the login page reached from home. tapLogin fills the phone and password and clicks, and
 * tests then wait on finishing, toasts or the progress dialog. One test points ServerUrls.base at
 * an unreachable address by reflection and restores it in finally. WeChat answers go straight to
 * onResp with a chosen code: a known code logs its user in, a new one opens BindingPhoneFragment.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.api.ServerUrls;
import administrator.peak.com.hailvcharge.frg.login.BindingPhoneFragment;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXEntryActivity;

public class LoginJobTest extends AppTest {
    @Test
    public void logsInWithAccountAndPassword() {
        Activity login = openLogin();
        tapLogin(login, "13800000001", "123456");
        waitUntil(login::isFinishing);
        assertEquals(1, AccountInfo.getUserId());
        // After login the home login entry shows the user's name instead.
        assertEquals("车主一", ((TextView) home().findViewById(R.id.txv_home_login)).getText().toString());
    }

    @Test
    public void refusesEmptyFieldsAndWrongPasswordAndEndsWeChatWithoutClient() throws Exception {
        Activity login = openLogin();
        tapLogin(login, "13800000001", "");
        // The empty password is refused at once, so no wait is needed.
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        tapLogin(login, "13800000001", "000000");
        waitForToast("密码错误");
        // The progress dialog must be closed after the error answer.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Field base = ServerUrls.class.getDeclaredField("base");
        base.setAccessible(true);
        base.set(null, "http://localhost:0/"); // the server can't be reached
        try {
            tapLogin(login, "13800000001", "123456");
            // The dialog closing is the sign that the failed request was handled.
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restores base from the application's settings; doing it in finally keeps a failed
            // wait from leaving the address broken for later tests.
            ServerUrls.init(RuntimeEnvironment.getApplication());
        }
        login.findViewById(R.id.imb_wechat).performClick();
        waitForToast("您未安装微信客户端");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountInfo.isLoggedIn());
    }

    @Test
    public void weChatAnswerLogsInItsUserOrOpensBindPhone() {
        WXEntryActivity login = openLogin();
        login.onResp(auth("2")); // the stand-in's WeChat user of 13800000002
        waitUntil(login::isFinishing);
        assertEquals(2, AccountInfo.getUserId());
        // Logs out before the second answer, so the bind case starts from a logged-out user.
        AccountInfo.clear();
        WXEntryActivity other = openLogin();
        // The nanoTime suffix keeps the code new on every run.
        other.onResp(auth("new" + System.nanoTime()));
        waitUntil(() -> other.getCurrentFragment() instanceof BindingPhoneFragment);
        assertFalse(AccountInfo.isLoggedIn());
    }

    private static WXEntryActivity openLogin() {
        Activity home = home();
        home.findViewById(R.id.txv_home_login).performClick();
        return next(home);
    }

    private static void tapLogin(Activity login, String phone, String password) {
        ((TextView) login.findViewById(R.id.edt_login_user_name)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        login.findViewById(R.id.btn_login).performClick();
    }

    private static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static SendAuth.Resp auth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        return resp;
    }
}
