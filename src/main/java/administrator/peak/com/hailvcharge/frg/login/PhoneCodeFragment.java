/*
 * A form page for a phone number, a texted code and an optional password. onActivityCreated binds
 * the views and builds a 60-second resend timer. Tapping get-code validates the phone, starts the
 * timer and sends request 1; confirm validates the fields and hands them to the subclass's submit,
 * which sends its own request through request(). onResponse treats code 1 as the code request,
 * code 44 as a login response for loginManager, and any other code as the subclass's answer, which
 * on success reaches onSubmitted. Subclasses must therefore use request codes other than 1 and 44.
 */
package administrator.peak.com.hailvcharge.frg.login;

import administrator.peak.com.hailvcharge.account.LoginManager;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.controls.ViewCountDownTimer;
import administrator.peak.com.hailvcharge.entity.LoginEntity;
import administrator.peak.com.hailvcharge.entity.response.RPLoginEntity;
import administrator.peak.com.hailvcharge.entity.response.RPVerificationEntity;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge.util.ValidateUtils;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * A phone number and the code sent to it (as BindingPhoneFragment asks them), with a password
 * where the page needs one; subclasses send them and say how the page ends.
 */
public abstract class PhoneCodeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The password field is always bound; whether it is checked depends only on its visibility,
     * which a subclass can change through getPasswordView.
     */
    private EditText edtPhone, edtCode, edtPassword;
    private ViewCountDownTimer sendCodeTimer;
    private LoginManager loginManager;

    /**
     * The type sent with the request for a code.
     */
    protected abstract int codeType();

    /**
     * Sends the filled form with request(code, url).
     */
    protected abstract void submit(String phone, String code, String password);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_phone_code, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        view.findViewById(R.id.imv_head_left).setOnClickListener(this);
        view.findViewById(R.id.txv_screen_get_code).setOnClickListener(this);
        view.findViewById(R.id.btn_screen_confirm).setOnClickListener(this);
        edtPhone = view.findViewById(R.id.edt_screen_phone);
        edtCode = view.findViewById(R.id.edt_screen_code);
        edtPassword = view.findViewById(R.id.edt_screen_password);
        // Runs 60000 ms in 1000 ms steps. At 59400 ms left the label reads 59 followed by the
        // retry text, because the division truncates.
        sendCodeTimer = new ViewCountDownTimer(60000, 1000, view.findViewById(R.id.txv_screen_get_code)) {
            @Override
            public void onTimerTick(long millisUntilFinished, View view) {
                ((TextView) view).setText(millisUntilFinished / 1000 + getString(R.string.seconds_later_retry));
            }

            // Finishing and resetting both restore the get-code label, so the user can ask again.
            @Override
            public void onTimerFinish(View view) {
                ((TextView) view).setText(R.string.get_code);
            }

            @Override
            public void onTimerReset(View view) {
                ((TextView) view).setText(R.string.get_code);
            }
        };
        loginManager = LoginManager.create(this);
    }

    /**
     * Needs the view to exist, so call it from onActivityCreated or later.
     */
    protected void setTitle(int resId) {
        ((TextView) getView().findViewById(R.id.txv_head_left_title)).setText(resId);
    }

    protected EditText getPasswordView() {
        return edtPassword;
    }

    /**
     * Shows the loading overlay before sending. It is dismissed on an error or a failed answer; on
     * success the code here does not dismiss it.
     */
    protected void request(int code, String url) {
        showLoading("");
        RequestManager.getInstance(getContext()).request(this, code, url, this);
    }

    /**
     * The server took the form: logs the user in.
     */
    protected void onSubmitted(LoginEntity entity) {
        // A null record passes a null user id on to loginByUserId.
        loginManager.loginByUserId(entity == null ? null : entity.getUserId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped so its ticks do not write to the destroyed label, and pending
        // requests are cancelled.
        sendCodeTimer.cancelTimer();
        RequestManager.getInstance(getContext()).cancel(this);
    }

    @Override
    public void onRequestError(Object code, VolleyError error) {
        super.onRequestError(code, error);
        // Code 1 never showed the loading overlay, so its failure only resets the timer; every
        // other code dismisses the overlay.
        if ((int) code == 1) {
            sendCodeTimer.resetTimer();
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        switch ((int) code) {
            case 1:
                RPVerificationEntity verification = JsonParser.getGson().fromJson(json.toString(), RPVerificationEntity.class);
                if (verification.getCode() == 10000) {
                    ToastUtils.showToast(getContext(), "验证码已发送");
                } else {
                    ToastUtils.showToast(getContext(), verification.getMessage());
                    // A refused code request resets the timer so the user can retry at once.
                    sendCodeTimer.resetTimer();
                }
                break;
            case 44:
                loginManager.handleLoginResponse(json);
                break;
            // Any code other than 1 and 44 is read as a login result; on failure the overlay is
            // dismissed and the server's message is shown.
            default:
                RPLoginEntity entity = JsonParser.getGson().fromJson(json.toString(), RPLoginEntity.class);
                if (entity.getCode() == 10000) {
                    onSubmitted(entity.getRecord());
                } else {
                    dismissLoading();
                    ToastUtils.showToast(getContext(), entity.getMessage());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Read once for every branch, including back, where it is unused.
        String phone = edtPhone.getText().toString();
        switch (v.getId()) {
            case R.id.imv_head_left:
                goBack();
                break;
            case R.id.txv_screen_get_code:
                // The timer starts only after the number passes validation, so an invalid number
                // leaves the label ready.
                if (!ValidateUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast(getContext(), "请输入正确手机号码");
                    return;
                }
                sendCodeTimer.startTimer();
                // Sent directly rather than through request(), so no loading overlay appears for
                // the code request.
                RequestManager.getInstance(getContext()).request(this, 1, ChargeRequests.getVerificationCodeUrl(phone, codeType()), this);
                break;
            case R.id.btn_screen_confirm:
                String code = edtCode.getText().toString();
                String password = edtPassword.getText().toString();
                // Checks run in order: phone, then code, then password only while its field is
                // visible. Only the first failure is reported.
                if (!ValidateUtils.isPhoneNumber(phone)) {
                    ToastUtils.showToast(getContext(), "请输入正确手机号码");
                } else if (StringUtil2.isEmpty(code)) {
                    ToastUtils.showToast(getContext(), "验证码不能为空");
                } else if (edtPassword.getVisibility() == View.VISIBLE && StringUtil2.isEmpty(password)) {
                    ToastUtils.showToast(getContext(), "密码不能为空");
                } else {
                    // The password is passed even when its field is hidden, where it may be empty.
                    submit(phone, code, password);
                }
                break;
        }
    }
}
