/*
 * Turns the shared phone-and-code screen into login by code. It hides the password field and
 * reports 3 as its code type. On submit it sends only the phone and code, under request code 80.
 * It does not override onSubmitted, so the answer goes to the inherited handling.
 */
package administrator.peak.com.hailvcharge.frg.login;

import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Logs in with a phone number and the code sent to it.
 */
public class QuickLoginFragment extends PhoneCodeFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.mobile_quick_login);
        getPasswordView().setVisibility(View.GONE);
    }

    @Override
    protected int codeType() {
        return 3;
    }

    @Override
    protected void submit(String phone, String code, String password) {
        request(80, ChargeRequests.quickLoginUrl(phone, code));
    }
}
