/*
 * Turns the shared phone-and-code screen into setting a new password. The password field gets a
 * new-password hint and the code type is 2. On submit it sends phone, code and the new password
 * under request code 79, and a successful answer ends on the previous page instead of using the
 * returned entity.
 */
package administrator.peak.com.hailvcharge.frg.login;

import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.entity.LoginEntity;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Sets a new password for a phone number, then returns to the login page.
 */
public class RetrievePasswordFirstStepFragment extends PhoneCodeFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.screen_retrieve_password);
        getPasswordView().setHint(R.string.screen_hint_new_password);
    }

    @Override
    protected int codeType() {
        return 2;
    }

    @Override
    protected void submit(String phone, String code, String password) {
        request(79, ChargeRequests.resetPasswordUrl(phone, code, password));
    }

    /**
     * Replaces the inherited success handling. The entity is never read: the loading indicator is
     * closed, a short toast is shown and the page goes back.
     */
    @Override
    protected void onSubmitted(LoginEntity entity) {
        dismissLoading();
        ToastUtils.showToast(getContext(), "密码已重置，请登录");
        goBack();
    }
}
