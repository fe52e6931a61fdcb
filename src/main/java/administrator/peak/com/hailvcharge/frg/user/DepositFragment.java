/*
 * Lets the user pay a deposit whose amount comes from AccountInfo, choosing Alipay or WeChat by
 * toggling two selectable text views, with WeChat selected at start. The confirm button posts
 * request 39 for Alipay or 40 for WeChat. On code 10000, onResponse hands the returned record to
 * PayManager or WxPayHelper. The Alipay outcome comes back through payCallback, and onPayResult
 * receives codes compared against the WeChat SDK's BaseResp codes. On success, both send message 5
 * to payHandler, which leaves the screen through goBack. onDestroyView removes a pending message 5
 * and cancels both requests before unbinding.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge.act.MainActivity;
import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.WxpayEntity;
import administrator.peak.com.hailvcharge.entity.response.RPAliPlyReChargeEntity;
import administrator.peak.com.hailvcharge.entity.response.RPWxApiEntity;
import administrator.peak.com.hailvcharge.callback.PayResultListener;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.module.manager.AppManager;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.pay.PayCallback;
import administrator.peak.com.hailvcharge.pay.PayManager;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WxPayHelper;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONObject;

/**
 * Acts as its own click listener for the bound header and payment views, and as the
 * PayResultListener whose onPayResult handles BaseResp error codes.
 */
public class DepositFragment extends BaseFragment
        implements PayResultListener, View.OnClickListener {

    @BindView(R.id.btn_account_confirm_charge)
    Button btnAccountConfirmCharge;
    Unbinder unbinder;
    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.txv_head_left_title)
    TextView txvHeadLeftTitle;
    @BindView(R.id.txv_account_alipay_check)
    TextView txvAccountAlipayCheck;
    @BindView(R.id.txv_account_wechat_check)
    TextView txvAccountWechatCheck;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;
    @BindView(R.id.txv_account_selected_200)
    TextView tvDepositAmount;
    /**
     * Whole-yuan amount read once in onActivityCreated. It stays 0 when AccountInfo has no pile
     * config, and is converted to a double when either charge request is built.
     */
    private int depositAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit, container, false);
        // ButterKnife fills the @BindView fields and click bindings here; the Unbinder is kept so
        // onDestroyView can clear them.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onActivityCreated, so the theming from setupViews is in place
        // before the title and amount are set.
        setupViews();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initStatusBar(viewStatusBar);
        txvHeadLeftTitle.setText(R.string.my_deposit);
        // WeChat is the default method, because the confirm branch treats anything other than a
        // selected Alipay view as WeChat.
        txvAccountWechatCheck.setSelected(true);

        // Without pile config, a toast asks for an app restart and the amount label keeps whatever
        // text the layout gave it.
        if (!AccountInfo.hasPileConfig()) {
            ToastUtils.showLong(getContext(), "平台信息发生了变化,请重启app");
        } else {
            depositAmount = AccountInfo.getDepositAmount();
            // For example, an amount of 200 shows as "200元".
            tvDepositAmount.setText(depositAmount + "元");
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides any loading dialog still showing from showLoading when the fragment comes back to
        // the foreground.
        dismissLoading();
    }

    /**
     * Applies ThemeManager colours and drawables to the header and confirm button. Each payment
     * option gets its own icon on the left and the same themed drawable on the right.
     */
    private void setupViews() {
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));
        ViewUtils.setBackground(btnAccountConfirmCharge, ThemeManager.getInstance().getDrawable(getContext(), R.drawable.amap_navi_landback_6));
        btnAccountConfirmCharge.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_btn_submit_text_color));

        Drawable wechatDrawable = getResources().getDrawable(R.mipmap.wode_account_wechat);
        Drawable alipayDrawable = getResources().getDrawable(R.mipmap.wode_account_alipay);
        txvAccountAlipayCheck.setCompoundDrawablesWithIntrinsicBounds(alipayDrawable,
                null,
                ThemeManager.getInstance().getDrawable(getContext(), R.drawable.amap_navi_landback_c),
                null);
        txvAccountWechatCheck.setCompoundDrawablesWithIntrinsicBounds(wechatDrawable,
                null,
                ThemeManager.getInstance().getDrawable(getContext(), R.drawable.amap_navi_landback_c),
                null);

    }

    @Override
    public void onResponse(Object id, JSONObject response) {
        super.onResponse(id, response);
        // The id is the request id given to RequestManager.post: 39 for Alipay, 40 for WeChat.
        switch ((int) id) {
            case 39: {
                RPAliPlyReChargeEntity rpAliPlyReChargeEntity = JsonParser.getGson().fromJson(response.toString(),
                        RPAliPlyReChargeEntity.class);
                if (rpAliPlyReChargeEntity != null) {
                    // 10000 is the success code. Any other code toasts the server message and
                    // starts no payment, and a null parse result does nothing.
                    if (rpAliPlyReChargeEntity.getCode() == 10000) {

                        showLoading("获取支付参数");
                        // The record is passed to PayManager together with payCallback, so the
                        // Alipay outcome is handled there and not in onPayResult.
                        PayManager.getInstance().payByAlipay(getActivity(), rpAliPlyReChargeEntity.getRecord(), payCallback);
                    } else {
                        ToastUtils.showToast(getContext(), rpAliPlyReChargeEntity.getMessage());
                    }
                }
            }
            break;
            case 40: {
                RPWxApiEntity rpWxApi = JsonParser.getGson().fromJson(response.toString(),
                        RPWxApiEntity.class);
                if (rpWxApi != null) {
                    if (rpWxApi.getCode() == 10000) {
                        WxpayEntity wxpayEntity = rpWxApi.getRecord();
                        // The app id both selects the WxPayHelper instance and must be present
                        // before paying. A missing record or an empty app id ends the flow with no
                        // message.
                        if (wxpayEntity != null && wxpayEntity.getAppid() != null && !wxpayEntity.getAppid().equals("")) {
                            WxPayHelper wxPayHelper = WxPayHelper.getInstance(getContext(), wxpayEntity.getAppid());
                            // When the WeChat client is not installed, the user gets a toast and
                            // no loading dialog is shown.
                            if (wxPayHelper.isWxAppInstalled()) {
                                showLoading("获取支付参数");
                                wxPayHelper.pay(wxpayEntity);
                            } else {
                                ToastUtils.showToast(getContext(), "您未安装微信客户端");
                            }
                        }
                    } else {
                        ToastUtils.showToast(getContext(), rpWxApi.getMessage());
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Asks MainActivity, if AppManager still has it, to refresh as this screen's view goes
        // away.
        MainActivity mainActivity = (MainActivity) AppManager.getInstance().getActivity(MainActivity.class);
        if (mainActivity != null) {
            mainActivity.refresh();
        }
        // Removes a pending message 5 so the goBack cannot fire after the view is gone, and
        // cancels both requests by id for the same reason. Unbinding comes last because it nulls
        // the bound fields.
        payHandler.removeMessages(5);
        RequestManager.getInstance(getContext()).cancel(39);
        RequestManager.getInstance(getContext()).cancel(40);
        this.unbinder.unbind();
    }

    @Override
    @OnClick({R.id.imv_head_left, R.id.txv_head_left_title, R.id.txv_account_wechat_check,
            R.id.txv_account_alipay_check, R.id.btn_account_confirm_charge})
    public void onClick(View v) {
        // Set only in the confirm branch, where it holds the body built by ChargeRequests.
        String requestBody;
        switch (v.getId()) {
            case R.id.imv_head_left:
            case R.id.txv_head_left_title:
                goBack();
                break;
            case R.id.btn_account_withdraw:
                addFragment(WithdrawalsFragment.class.getName(), null, true);
                break;
            // The two payment views act as a radio pair: selecting one deselects the other, so one
            // stays selected from onActivityCreated onward.
            case R.id.txv_account_wechat_check:
                v.setSelected(true);
                txvAccountAlipayCheck.setSelected(false);
                break;
            case R.id.txv_account_alipay_check:
                v.setSelected(true);
                txvAccountWechatCheck.setSelected(false);
                break;
            case R.id.btn_account_confirm_charge: {

                // Both builders get the amount as a double (200 becomes 200.0) and the same two
                // trailing arguments. The selected view decides the request id, which onResponse
                // dispatches on.
                if (StringUtil2.isNotEmpty(depositAmount)) {
                    if (txvAccountAlipayCheck.isSelected()) {
                        requestBody = ChargeRequests.buildAlipayCharge(getContext(),
                                Double.valueOf(depositAmount),
                                1,
                                1);
                        RequestManager.getInstance(getContext())
                                .post(39, requestBody, this);
                    } else {
                        requestBody = ChargeRequests.buildWechatCharge(getContext(),
                                Double.valueOf(depositAmount),
                                1,
                                1);
                        RequestManager.getInstance(getContext())
                                .post(40, requestBody, this);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Message 5 is the only one
     * handled, and it calls finishAfterPay.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    finishAfterPay();
                    break;
                default:
                    break;
            }
        }
    };

    private void finishAfterPay() {
        goBack();
    }

    /**
     * On ERR_OK it toasts and leaves after a 2000 ms delay. ERR_COMM and ERR_USER_CANCEL only
     * toast and keep the screen open, and other codes only hide the loading dialog.
     */
    @Override
    public void onPayResult(int result) {
        dismissLoading();

        switch (result) {
            case BaseResp.ErrCode.ERR_OK:
                // 支付成功
                ToastUtils.showToast(getContext(), "支付押金成功");
                payHandler.sendEmptyMessageDelayed(5, 2000);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                // 支付失败
                ToastUtils.showToast(getContext(), "支付押金失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 取消支付
                ToastUtils.showToast(getContext(), "已取消支付");
                break;
            default:
                break;
        }
    }

    /**
     * On success it leaves at once through message 5, unlike the delayed exit in onPayResult. On
     * failure the code is not inspected; only a toast is shown.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            dismissLoading();
            ToastUtils.showToast(getContext(), "支付押金成功");
            payHandler.sendEmptyMessage(5);
        }

        @Override
        public void onFailure(String code) {
            dismissLoading();
            ToastUtils.showToast(getContext(), "支付押金失败");
        }
    };
}
