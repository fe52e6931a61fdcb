/*
 * Turns the shared phone-and-code screen into registration. It keeps the password field visible
 * and reports 1 as its code type. On submit it sends phone, code and password under request code
 * 78, and the answer goes to the inherited onSubmitted.
 */
package administrator.peak.com.hailvcharge.frg.login;

import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Registers a phone number with a password, then logs it in.
 */
public class RegisterFirstStepFragment extends PhoneCodeFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.register);
    }

    @Override
    protected int codeType() {
        return 1;
    }

    @Override
    protected void submit(String phone, String code, String password) {
        request(78, ChargeRequests.registerUrl(phone, code, password));
    }
}
