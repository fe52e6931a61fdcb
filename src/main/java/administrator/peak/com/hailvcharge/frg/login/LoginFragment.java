/*
 * Runs the login screen: password login, links to register, password recovery and phone quick
 * login, and a WeChat login chain. Each server call carries an integer code, and onResponse and
 * onRequestError switch on it. Password login (0) hands the returned user id to LoginManager. The
 * WeChat path fetches the app config (49), sends the SDK auth request, gets the result in
 * onWxResp, fetches auth info for the unionid (42) and then logs in by unionid (41). When the
 * unionid has no member, 41 opens BindingPhoneFragment instead. A loading dialog spans each chain,
 * and every failure branch closes it.
 */
package administrator.peak.com.hailvcharge.frg.login;

import administrator.peak.com.hailvcharge.account.LoginManager;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.ExtraKeys;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.LoginEntity;
import administrator.peak.com.hailvcharge.entity.WxAppEntity;
import administrator.peak.com.hailvcharge.entity.WxInfoAuthEntity;
import administrator.peak.com.hailvcharge.entity.response.RPLoginEntity;
import administrator.peak.com.hailvcharge.entity.response.RPWxAppEntity;
import administrator.peak.com.hailvcharge.entity.response.RPWxInfoAuthEntity;
import administrator.peak.com.hailvcharge.entity.response.RPWxLoginEntity;
import administrator.peak.com.hailvcharge.entity.response.WxLoginEntity;
import administrator.peak.com.hailvcharge.listener.OnWxRespListener;
import administrator.peak.com.hailvcharge.module.controls.ClearEditText;
import administrator.peak.com.hailvcharge.module.manager.AppManager;
import administrator.peak.com.hailvcharge.module.common.NotifyUtils;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WxApiManager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginFragment extends BaseFragment implements OnWxRespListener, View.OnClickListener {
    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.txv_head_title)
    TextView txvHeadTitle;
    @BindView(R.id.txv_head_right)
    TextView txvHeadRight;
    @BindView(R.id.edt_login_user_name)
    ClearEditText edtLoginUserName;
    @BindView(R.id.edt_login_password)
    ClearEditText edtLoginPassword;
    @BindView(R.id.txv_login_forget_password)
    TextView txvLoginForgetPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.txv_login_mobile_quick_login)
    TextView txvLoginMobileQuickLogin;
    @BindView(R.id.imb_wechat)
    ImageButton imbWechat;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;

    Unbinder unbinder;


    /**
     * Set from the "isOut" argument; true only when the screen is shown after a sign-out.
     */
    private boolean isOut = false;//是否登出
    /**
     * Created in onActivityCreated with this fragment; it receives the user ids from replies 0 and
     * 41 and the raw reply of 44.
     */
    private LoginManager loginManager;
    /**
     * Saved from reply 42 so that reply 41 can pass it to BindingPhoneFragment under the "unionid"
     * key that fragment reads.
     */
    private String unionId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBar(viewStatusBar);
        applyTheme();
        txvHeadTitle.setText(R.string.login);
        txvHeadRight.setText(R.string.register);
        // Without arguments isOut stays false and none of the sign-out steps run.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isOut = bundle.getBoolean("isOut", false);
            // Sign-out path: ends the analytics profile, sends a notification keyed by
            // ExtraKeys.get(2), hides the back icon and finishes the activities tracked by
            // AppManager.
            if (isOut) {
                MobclickAgent.onProfileSignOff();
                NotifyUtils.send(getContext(), ExtraKeys.get(2));
                imvHeadLeft.setVisibility(View.GONE);
                AppManager.getInstance().finishAllActivities();
            }
        }
        loginManager = LoginManager.create(this);
    }

    private void applyTheme() {
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));
        ViewUtils.setBackground(btnLogin, ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_6));
        btnLogin.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_btn_submit_text_color));
        txvLoginForgetPassword.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_txv_text_color));
        txvLoginMobileQuickLogin.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_txv_text_color));
    }

    @Override
    public void onRequestError(Object requestInfo, VolleyError error) {
        super.onRequestError(requestInfo, error);
        // Every request code this fragment handles only closes the loading dialog on failure;
        // nothing is retried.
        switch ((int) requestInfo) {
            case 0://登录
            case 41://登录
            case 42://获取用户信息
            case 44://登录结束
            case 49://获取微信配置
                dismissLoading();
                break;

        }
    }

    @Override
    public void onResponse(Object requestInfo, JSONObject response) {
        super.onResponse(requestInfo, response);

        switch ((int) requestInfo) {
            case 0://登录

                RPLoginEntity rpLoginEntity = JsonParser.getGson().fromJson(response.toString(), RPLoginEntity.class);
                if (rpLoginEntity != null) {
                    if (rpLoginEntity.getCode() == 10000) {
                        LoginEntity loginEntity = rpLoginEntity.getRecord();
                        // A success reply with no record or no user id counts as an unknown user.
                        // Only a non-null user id moves on to LoginManager, and the dialog stays
                        // open.
                        if (loginEntity != null && loginEntity.getUserId() != null) {//用户存在
                            loginManager.loginByUserId(loginEntity.getUserId());
                        } else {
                            dismissLoading();
                            ToastUtils.showToast(getContext(), "用户不存在");
                        }
                    } else {
                        dismissLoading();
                        ToastUtils.showToast(getContext(), rpLoginEntity.getMessage());
                    }
                }

                break;

            case 41://登录
                RPWxLoginEntity entity = JsonParser.getGson().fromJson(response.toString(), RPWxLoginEntity.class);
                if (entity != null) {
                    if (entity.getCode() == 10000) {
                        WxLoginEntity wxLoginEntity = entity.getRecord();
                        // A null record on a success reply means the unionid has no member yet.
                        // The dialog closes and BindingPhoneFragment is added with the unionid so
                        // the user can attach a phone.
                        if (wxLoginEntity != null) {//用户存在
                            loginManager.loginByUserId(wxLoginEntity.getMemberId());
                        } else {//用户不存在--绑定手机号码页面
                            dismissLoading();
                            Bundle bundle = new Bundle();
                            bundle.putString("unionid", unionId);
                            addFragment(BindingPhoneFragment.class.getName(), bundle, true);
                        }

                    } else {
                        dismissLoading();
                        ToastUtils.showToast(getContext(), entity.getMessage());
                    }
                }
                break;

            case 42://获取用户信息
                RPWxInfoAuthEntity wxInfoAuthEntity = JsonParser.getGson().fromJson(response.toString(), RPWxInfoAuthEntity.class);
                if (wxInfoAuthEntity != null) {
                    if (wxInfoAuthEntity.getCode() == 10000) {
                        WxInfoAuthEntity authEntity = wxInfoAuthEntity.getRecord();
                        // Success with a record shows the loading text again, keeps the unionid
                        // and sends login request 41. A success without a record just closes the
                        // dialog.
                        if (authEntity != null) {
                            showLoading("正在登录...");
                            unionId = authEntity.getUnionid();
                            String urlWxLogin = ChargeRequests.getWxLoginUrl(unionId);
                            RequestManager.getInstance(getContext()).request(this, 41, urlWxLogin, this);
                        } else {
                            dismissLoading();
                        }
                    } else {
                        dismissLoading();
                        ToastUtils.showToast(getContext(), wxInfoAuthEntity.getMessage());
                    }
                }

                break;

            case 44://登录
                // Code 44 replies go straight to LoginManager and are not parsed here.
                loginManager.handleLoginResponse(response);
                break;

            case 49://获取微信配置
                RPWxAppEntity rpWxAppEntity = JsonParser.getGson().fromJson(response.toString(), RPWxAppEntity.class);
                if (rpWxAppEntity != null) {
                    if (rpWxAppEntity.getCode() == 10000) {
                        WxAppEntity wxAppEntity = rpWxAppEntity.getRecord();
                        if (wxAppEntity != null) {
                            // The wrapper is built from the app id the server returned. The auth
                            // request is sent only when the WeChat client is installed, and its
                            // result comes back through onWxResp.
                            WxApiManager wxApi = WxApiManager.getInstance(getContext(), wxAppEntity.getAppId());
                            if (wxApi.isWxAppInstalled()) {
                                wxApi.sendAuthRequest();
                            } else {
                                dismissLoading();
                                ToastUtils.showToast(getContext(), "您未安装微信客户端");
                            }
                        }
                    } else {
                        dismissLoading();
                        ToastUtils.showToast(getContext(), rpWxAppEntity.getMessage());
                    }
                }
                break;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending requests issued with this fragment as their first argument before the
        // views are unbound.
        RequestManager.getInstance(getContext()).cancel(this);
        unbinder.unbind();
    }

    @Override
    public void onWxResp(BaseResp resp) {
        String result;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "已拒绝授权";
                dismissLoading();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "已取消授权";
                dismissLoading();
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = "授权成功";
                showLoading("OpenId获取中...");
                String urlOpenId = ChargeRequests.getWxAuthInfoUrl(((SendAuth.Resp) resp).code);//微信OpenId
                RequestManager.getInstance(getContext()).request(this, 42, urlOpenId, this);
                break;
            default:
                result = "微信认证错误编号:" + resp.errCode;
                dismissLoading();
                break;
        }
        ToastUtils.showToast(getContext(), result);
    }

    @OnClick({R.id.imv_head_left, R.id.txv_head_right, R.id.txv_login_forget_password, R.id.btn_login, R.id.txv_login_mobile_quick_login, R.id.imb_wechat})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_head_left://回退
                goBack();
                break;
            case R.id.txv_head_right://注册
                // Register, password recovery and quick login are pushed as new fragments with no
                // arguments.
                addFragment(RegisterFirstStepFragment.class.getName(), null, true);
                break;
            case R.id.txv_login_forget_password://忘记密码
                addFragment(RetrievePasswordFirstStepFragment.class.getName(), null, true);
                break;
            case R.id.btn_login://登录
                String userName = edtLoginUserName.getText().toString();
                String password = edtLoginPassword.getText().toString();
                // Both fields must be non-empty; no other check happens before the credentials go
                // into the login URL.
                if (StringUtil2.isEmpty(userName) || StringUtil2.isEmpty(password)) {
                    ToastUtils.showToast(getContext(), "账号或密码不能为空");
                    return;
                }

                showLoading("登录中...");
                String urlLogin = ChargeRequests.getLoginUrl(userName, password);
                // Reply 0 either passes the user id to LoginManager or closes the dialog with a
                // message.
                RequestManager.getInstance(getContext()).request(0, urlLogin, this);
                break;
            case R.id.txv_login_mobile_quick_login://手机快速登录
                addFragment(QuickLoginFragment.class.getName(), null, true);
                break;
            case R.id.imb_wechat://微信登录
                // Starts the WeChat chain by asking for the app config (49); the dialog shown here
                // stays up across the auth screen and request 42 unless a failure branch closes
                // it.
                showLoading("微信授权中...");
                RequestManager.getInstance(getContext()).request(this, 49, null, this);
                break;
        }
    }
}
