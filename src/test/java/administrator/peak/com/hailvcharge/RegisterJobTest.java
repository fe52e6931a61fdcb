/*
 * Runs the login page's side flows from the home page: registration, password reset followed by an
 * ordinary login, quick login by code, and the register form's refusals. openFromLogin opens the
 * login activity and switches to the page behind a given entry. submit fills in the phone, the
 * code that server.lastCode recorded for it and an optional password, then confirms. tapForToast
 * clears earlier toasts before each tap, so a wait can match only the toast that this tap raised.
 * Success is judged by the login activity finishing and by AccountInfo holding the expected phone
 * or user id.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.frg.login.LoginFragment;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXEntryActivity;

public class RegisterJobTest extends AppTest {
    @Test
    public void registersAndLogsIn() {
        // A fresh number each run keeps registration from hitting "already registered" on repeated
        // runs.
        String phone = newPhone();
        WXEntryActivity login = openFromLogin(R.id.txv_head_right);
        submit(login, phone, "abc123");
        // The login activity finishing is the sign that registering also logged the user in.
        waitUntil(login::isFinishing);
        assertEquals(phone, AccountInfo.getUser().getPhone());
    }

    @Test
    public void retrievesPasswordThenLogsInWithIt() {
        String phone = newPhone();
        submit(openFromLogin(R.id.txv_head_right), phone, "abc123");
        // Registration must have logged in before clear() logs out, so that the reset flow then
        // starts from a logged-out state.
        waitUntil(AccountInfo::isLoggedIn);
        AccountInfo.clear();
        WXEntryActivity login = openFromLogin(R.id.txv_login_forget_password);
        submit(login, phone, "xyz789");
        // Both conditions are needed: the toast alone could come before the page is back on
        // LoginFragment, whose fields are filled in next.
        waitUntil(() -> "密码已重置，请登录".equals(ShadowToast.getTextOfLatestToast())
                && login.getCurrentFragment() instanceof LoginFragment);
        set(login, R.id.edt_login_user_name, phone);
        set(login, R.id.edt_login_password, "xyz789");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals(phone, AccountInfo.getUser().getPhone());
    }

    @Test
    public void quickLoginWithCodeLogsIn() {
        WXEntryActivity login = openFromLogin(R.id.txv_login_mobile_quick_login);
        // A null password makes submit skip the password field, so quick login sends only the
        // phone and the code.
        submit(login, "13800000001", null);
        waitUntil(login::isFinishing);
        // Quick login with this phone is expected to yield user id 1.
        assertEquals(1, AccountInfo.getUserId());
    }

    @Test
    public void registerRefusesIncompleteFormsAndTakenNumber() {
        WXEntryActivity page = openFromLogin(R.id.txv_head_right);
        set(page, R.id.edt_screen_phone, "12345");
        // "12345" fails the phone check both when asking for a code and when confirming.
        tapForToast(page, R.id.txv_screen_get_code, "请输入正确手机号码");
        tapForToast(page, R.id.btn_screen_confirm, "请输入正确手机号码");
        set(page, R.id.edt_screen_phone, "13800000002");
        // Each field filled in moves the refusal to the next check, in the order phone, code,
        // password, and finally the server refusing a number that is already taken.
        tapForToast(page, R.id.btn_screen_confirm, "验证码不能为空");
        set(page, R.id.edt_screen_code, "123456");
        tapForToast(page, R.id.btn_screen_confirm, "密码不能为空");
        set(page, R.id.edt_screen_password, "abc123");
        tapForToast(page, R.id.btn_screen_confirm, "该手机号已注册");
        // None of the refusals may close the page or leave a login behind.
        assertFalse(page.isFinishing() || AccountInfo.isLoggedIn());
    }

    private static void tapForToast(Activity a, int id, String toast) {
        // Without the reset, an identical toast left over from an earlier tap would satisfy the
        // wait at once.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String newPhone() {
        // "136" followed by the last eight digits of nanoTime, zero-padded to eleven digits; for
        // example, nanoTime 1234567890123 gives 67890123 and the phone "13667890123".
        return String.format("136%08d", System.nanoTime() % 100000000L);
    }

    private static WXEntryActivity openFromLogin(int entry) {
        Activity home = home();
        home.findViewById(R.id.txv_home_login).performClick();
        WXEntryActivity login = next(home);
        login.findViewById(entry).performClick();
        // The wait makes sure the target page's fields exist before callers fill them in.
        waitUntil(() -> !(login.getCurrentFragment() instanceof LoginFragment));
        return login;
    }

    /** The phone, the code the stand-in sent to it and the password (if any), then confirm. */
    private static void submit(Activity page, String phone, String password) {
        set(page, R.id.edt_screen_phone, phone);
        // The code is requested first, and the "验证码已发送" toast is awaited so that
        // server.lastCode(phone) already holds it.
        tapForToast(page, R.id.txv_screen_get_code, "验证码已发送");
        set(page, R.id.edt_screen_code, server.lastCode(phone));
        if (password != null) {
            set(page, R.id.edt_screen_password, password);
        }
        // Confirms without waiting; each caller waits for its own outcome.
        page.findViewById(R.id.btn_screen_confirm).performClick();
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }
}
