/*
 * Covers the step that binds a phone number after a WeChat login answer. openBindPhone feeds a
 * fresh SendAuth.Resp to the login activity and waits for BindingPhoneFragment. The tests then
 * fill fields by id and use tapForToast, which taps and waits for one exact toast. A successful
 * bind reads the code the server last sent for the phone.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.frg.login.BindingPhoneFragment;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXEntryActivity;

public class BindPhoneJobTest extends AppTest {
    @Test
    public void bindsPhoneOfNewWeChatUserAndLogsIn() {
        WXEntryActivity page = openBindPhone();
        // nanoTime modulo 10^8, zero-padded to eight digits after "137", gives an 11-digit number
        // that is unlikely to repeat between runs.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        set(page, R.id.edt_phone_number_new, phone);
        tapForToast(page, R.id.txv_binding_phone_verification_code, "验证码已发送");
        set(page, R.id.edt_verification_code, server.lastCode(phone));
        page.findViewById(R.id.btn_confirm).performClick();
        waitUntil(page::isFinishing);
        assertEquals(phone, AccountInfo.getUser().getPhone());
    }

    @Test
    public void refusesWrongNumberAndWrongCode() {
        WXEntryActivity page = openBindPhone();
        set(page, R.id.edt_phone_number_new, "1380000");
        tapForToast(page, R.id.txv_binding_phone_verification_code, "请输入正确手机号码");
        // Confirm is refused with the same phone-number message before any code has been sent.
        tapForToast(page, R.id.btn_confirm, "请输入正确手机号码");
        set(page, R.id.edt_phone_number_new, "13700000009");
        tapForToast(page, R.id.txv_binding_phone_verification_code, "验证码已发送");
        set(page, R.id.edt_verification_code, "x");
        tapForToast(page, R.id.btn_confirm, "验证码错误");
        assertFalse(AccountInfo.isLoggedIn());
        assertFalse(page.isFinishing());
    }

    private static WXEntryActivity openBindPhone() {
        Activity home = home();
        home.findViewById(R.id.txv_home_login).performClick();
        WXEntryActivity login = next(home);
        SendAuth.Resp resp = new SendAuth.Resp();
        // The nanoTime suffix makes each test send a code that has not been used before.
        resp.code = "bind" + System.nanoTime();
        login.onResp(resp);
        waitUntil(() -> login.getCurrentFragment() instanceof BindingPhoneFragment);
        return login;
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tapForToast(Activity a, int id, String toast) {
        // Resetting first means a toast with the same text left over from an earlier tap cannot
        // satisfy the wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }
}
