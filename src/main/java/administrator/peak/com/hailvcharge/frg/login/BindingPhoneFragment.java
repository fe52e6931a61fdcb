/*
 * Lets a user who arrived with a WeChat unionid attach a phone number, then registers and logs
 * that account in. onClick starts requests under integer codes: 1 sends an SMS code and 6 checks
 * the code. onResponse and onRequestError switch on the same codes, so each reply starts the next
 * step. A successful 6 sends 46 (register) with the stored phoneNumber and unionId, and a
 * successful 46 passes the member id to LoginManager. The unionId and phoneNumber fields carry
 * state from the click to the replies, and sendCodeTimer drives the countdown text on the get-code
 * view.
 */
package administrator.peak.com.hailvcharge.frg.login;

import administrator.peak.com.hailvcharge.account.LoginManager;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.controls.ViewCountDownTimer;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import administrator.peak.com.hailvcharge.entity.response.RPVerificationEntity;
import administrator.peak.com.hailvcharge.entity.response.RPWxLoginEntity;
import administrator.peak.com.hailvcharge.entity.response.WxLoginEntity;
import administrator.peak.com.hailvcharge.module.controls.ClearEditText;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge.util.ValidateUtils;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 绑定手机号码
 */
public class BindingPhoneFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.txv_head_left_title)
    TextView txvHeadLeftTitle;
    @BindView(R.id.edt_phone_number_new)
    ClearEditText edtPhoneNumberNew;//绑定手机
    @BindView(R.id.edt_verification_code)
    ClearEditText edtVerificationCode;//验证码
    @BindView(R.id.btn_confirm)
    Button btnConfirm;//确定
    @BindView(R.id.txv_binding_phone_verification_code)
    TextView txvBindingPhoneVerificationCode;//获取验证码
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;
    Unbinder unbinder;

    /**
     * Created in onActivityCreated and set back to null in onDestroyView, which is why the
     * callbacks that reset it check for null first.
     */
    private SendCodeTimer sendCodeTimer;

    /**
     * Read from the "unionid" argument, the key LoginFragment uses when a WeChat login finds no
     * member; without arguments it stays null and is passed to getWxRegisterUrl as null.
     */
    private String unionId;
    /**
     * Captured on confirm, not on the code request, so register step 46 uses the number whose code
     * was checked even if the field is edited later.
     */
    private String phoneNumber;
    /**
     * Created with this fragment; replies to code 44 and the final loginByUserId call go through
     * it.
     */
    private LoginManager loginManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binding_phone, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBar(viewStatusBar);
        applyTheme();
        txvHeadLeftTitle.setText(R.string.binding_phone_number);
        // A 60 s countdown with 1 s ticks, drawn on the get-code text view; it starts on each
        // valid get-code tap and is reset when sending fails.
        sendCodeTimer = new SendCodeTimer(60000, 1000, txvBindingPhoneVerificationCode);
        Bundle bundle = getArguments();
        if (bundle != null) {
            unionId = bundle.getString("unionid");
        }
        loginManager = LoginManager.create(this);
    }

    private void applyTheme() {
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));
        ViewUtils.setBackground(btnConfirm, ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_6));
        btnConfirm.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_btn_submit_text_color));
        txvBindingPhoneVerificationCode.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_txv_text_color));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown before the views are unbound keeps ticks from writing into a
        // released view; nulling it turns the guarded resets in the callbacks into no-ops.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancelTimer();
            sendCodeTimer = null;
        }
        // Requests were issued with this fragment as their first argument, and the same object is
        // passed here to drop the ones still pending.
        RequestManager.getInstance(getContext()).cancel(this);
        // After this the @BindView fields are null, and a second unbind on the same binding
        // throws.
        unbinder.unbind();
    }

    /**
     * 获取验证码倒计时类
     */
    private class SendCodeTimer extends ViewCountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval, View view) {
            super(millisInFuture, countDownInterval, view);
        }

        /**
         * Shows whole seconds left, truncated: with 59,500 ms remaining, 59500 / 1000 gives 59,
         * followed by the retry-later string.
         */
        @Override
        public void onTimerTick(long millisUntilFinished, View view) {
            ((TextView) view).setText(millisUntilFinished / 1000 + getString(R.string.seconds_later_retry));
        }

        /**
         * Finish and reset both restore the plain get-code label, so a failed send looks the same
         * as a countdown that ran out.
         */
        @Override
        public void onTimerFinish(View view) {
            ((TextView) view).setText(R.string.get_code);
        }

        @Override
        public void onTimerReset(View view) {
            ((TextView) view).setText(R.string.get_code);
        }
    }

    @Override
    public void onRequestError(Object requestInfo, VolleyError error) {
        super.onRequestError(requestInfo, error);
        // requestInfo is the integer code given when the request was made; the cast assumes every
        // request routed here used an Integer code.
        switch ((int) requestInfo) {
            // A failed code send resets the countdown so the user can ask for a new code at once.
            case 1://获取验证码
                if (sendCodeTimer != null) {
                    sendCodeTimer.resetTimer();
                }
                break;

            // Binding, login and register failures share one outcome: the loading dialog opened on
            // confirm is closed.
            case 6://绑定手机
            case 44://登录

            case 46://提交用户信息
                dismissLoading();
                break;

        }
    }

    @Override
    public void onResponse(Object requestInfo, JSONObject response) {
        super.onResponse(requestInfo, response);
        switch ((int) requestInfo) {
            case 1://获取验证码
                RPVerificationEntity rpVerificationEntity = JsonParser.getGson().fromJson(response.toString(), RPVerificationEntity.class);
                if (rpVerificationEntity != null) {
                    // Only 10000 counts as success; any other code shows the server's developer
                    // message and resets the countdown so the user can request again.
                    if (rpVerificationEntity.getCode() == 10000) {
                        ToastUtils.showToast(getContext(), "验证码已发送");
                    } else {
                        ToastUtils.showToast(getContext(), rpVerificationEntity.getDeveloperMesage());
                        if (sendCodeTimer != null) {
                            sendCodeTimer.resetTimer();
                        }
                    }
                }
                break;

            case 6://绑定手机
                BaseResponseEntity baseResponseEntity = JsonParser.getGson().fromJson(response.toString(), BaseResponseEntity.class);
                // A null body or a non-10000 code ends the flow with the dialog closed. On success
                // the dialog stays up while register request 46 runs with the saved number and
                // unionId.
                if (baseResponseEntity != null && baseResponseEntity.getCode() == 10000) {
                    String urlSubmit = ChargeRequests.getWxRegisterUrl(phoneNumber, unionId);
                    RequestManager.getInstance(getContext()).request(this, 46, urlSubmit, this);
                } else {
                    dismissLoading();
                    ToastUtils.showToast(getContext(), baseResponseEntity != null ? baseResponseEntity.getMessage() : "返回数据为空");
                }
                break;

            case 44://登录
                // Code 44 replies are handed whole to LoginManager and are not parsed here.
                loginManager.handleLoginResponse(response);
                break;

            case 46://提交用户信息
                RPWxLoginEntity entity = JsonParser.getGson().fromJson(response.toString(), RPWxLoginEntity.class);
                if (entity != null) {
                    // On success the loading dialog is left open while loginByUserId continues
                    // with the member id from the record.
                    if (entity.getCode() == 10000) {
                        WxLoginEntity wxLoginEntity = entity.getRecord();
                        if (wxLoginEntity != null) {
                            ToastUtils.showToast(getContext(), "微信注册成功");
                            loginManager.loginByUserId(wxLoginEntity.getMemberId());
                        }
                    } else {
                        dismissLoading();
                        ToastUtils.showToast(getContext(), entity.getMessage());
                    }
                }
                break;
        }
    }

    @OnClick({R.id.imv_head_left, R.id.txv_head_left_title, R.id.txv_binding_phone_verification_code, R.id.btn_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_head_left://回退
            case R.id.txv_head_left_title:
                goBack();
                break;

            // The number is checked first, so an invalid entry neither starts the timer nor sends
            // a request. The countdown starts before the reply arrives and is reset by onResponse
            // or onRequestError if sending fails.
            case R.id.txv_binding_phone_verification_code://获取验证码
                String etPhoneNumberNew = edtPhoneNumberNew.getText().toString();
                if (!ValidateUtils.isPhoneNumber(etPhoneNumberNew)) {
                    ToastUtils.showToast(getContext(), "请输入正确手机号码");
                    return;
                }
                sendCodeTimer.startTimer();
                String urlVertification = ChargeRequests.getVerificationCodeUrl(etPhoneNumberNew, 9);
                RequestManager.getInstance(getContext()).request(this, 1, urlVertification, this);
                break;

            case R.id.btn_confirm://绑定手机
                // Stored in the field, not a local, because reply 6 reads it to build the register
                // URL.
                phoneNumber = edtPhoneNumberNew.getText().toString();
                if (!ValidateUtils.isPhoneNumber(phoneNumber)) {
                    ToastUtils.showToast(getContext(), "请输入正确手机号码");
                    return;
                }
                String verificationCode = edtVerificationCode.getText().toString();
                if (StringUtil2.isEmpty(verificationCode)) {
                    ToastUtils.showToast(getContext(), "验证码不能为空");
                    return;
                }

                // This dialog is closed by whichever later step fails, and stays open through to
                // LoginManager when every step succeeds.
                showLoading("登录中...");
                String urlBind = ChargeRequests.getCheckCodeUrl(phoneNumber, verificationCode, 9);
                RequestManager.getInstance(getContext()).request(this, 6, urlBind, this);
                break;

        }
    }
}
