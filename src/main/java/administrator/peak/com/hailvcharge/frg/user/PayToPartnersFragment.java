/*
 * Lets the user pay an unpaid charge fee by WeChat or Alipay, with an optional coupon. A confirm
 * click builds a pay request from the fragment arguments and the current coupon state, then sends
 * it under the tag of the selected method. onResponse hands the returned parameters to PayManager
 * for Alipay or to WxPayHelper for WeChat. Alipay results come back through paymentCallback and
 * WeChat result codes through onPayResult, and a success on either path posts PAYMENT_COMPLETED to
 * messageHandler, which leaves the screen. Picking a coupon opens another screen for a result;
 * onActivityResult stores the coupon and requests the discounted price, and later confirm clicks
 * send that coupon.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge.act.PersonalCenterActivity;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.Bean_Pay_Money_Partners;
import administrator.peak.com.hailvcharge.entity.WxpayEntity;
import administrator.peak.com.hailvcharge.entity.response.RPAliPlyReChargeEntity;
import administrator.peak.com.hailvcharge.entity.response.RPWxApiEntity;
import administrator.peak.com.hailvcharge.callback.PayResultListener;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.pay.PayCallback;
import administrator.peak.com.hailvcharge.pay.PayManager;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WxPayHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONObject;

/**
 * Screen for paying an outstanding charge fee. Arguments "attr1" and "attr2" feed the pay request,
 * "attr2" also keys the coupon lookup, and "attr3" is shown as text. Requests are tagged 58
 * (Alipay), 59 (WeChat) and 66 (coupon price), and each response comes back to onResponse
 * under that tag.
 */
public class PayToPartnersFragment extends BaseFragment implements PayResultListener, View.OnClickListener {

    @BindView(R.id.txv_head_left_title)
    TextView txvHeadLeftTitle;
    @BindView(R.id.txv_account_charge_money)
    TextView tvUnpaidHint;
    @BindView(R.id.txv_account_wechat_check)
    TextView txvAccountWechatCheck;
    @BindView(R.id.txv_account_alipay_check)
    TextView txvAccountAlipayCheck;
    @BindView(R.id.btn_account_confirm_charge)
    Button btnAccountConfirmCharge;
    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;
    @BindView(R.id.txv_account_selected_200)
    TextView tvBillText;
    @BindView(R.id.ll_quan)
    LinearLayout llQuan;
    @BindView(R.id.tv_to_select_coupon)
    TextView tvSelect;
    @BindView(R.id.tv_to_select_coupon_clear)
    TextView tvClear;
    @BindView(R.id.tv_to_select_after)
    TextView tvMoneyAfter;
    Unbinder unbinder;
    /**
     * Set from the coupon screen's result and reset by the clear button; couponId 0 with
     * couponUsed false means no coupon. Both values go into every pay request built on confirm.
     */
    private boolean couponUsed;
    private int couponId;

    /**
     * The returned Unbinder is kept so onDestroyView can release the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_deposit, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyThemeColors();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closes any loading dialog left open from showLoading before a payment, for example when
        // the user returns from the payment app without a result arriving.
        dismissLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after binding, so every bound view is set here.
        btnAccountConfirmCharge.setText("支付");
        txvHeadLeftTitle.setText(R.string.my_nopay);
        tvUnpaidHint.setText("您有充电费用未支付");
        initStatusBar(viewStatusBar);
        // WeChat starts selected, so confirm sends tag 59 unless the Alipay row is tapped first.
        txvAccountWechatCheck.setSelected(true);
        tvBillText.setTextSize(18);
        // getArguments() must be non-null here.
        tvBillText.setText(getArguments().getString("attr3"));
    }

    /**
     * Colors and drawables come from ThemeManager. Each payment row shows its own icon on the left
     * and the same ThemeManager drawable on the right.
     */
    private void applyThemeColors() {
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));
        ViewUtils.setBackground(btnAccountConfirmCharge, ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_6));
        btnAccountConfirmCharge.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_btn_submit_text_color));
        Drawable drawableWechat = getResources().getDrawable(R.mipmap.wode_account_wechat);
        Drawable drawableAlipay = getResources().getDrawable(R.mipmap.wode_account_alipay);
        txvAccountAlipayCheck.setCompoundDrawablesWithIntrinsicBounds(drawableAlipay, null, ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_c), null);
        txvAccountWechatCheck.setCompoundDrawablesWithIntrinsicBounds(drawableWechat, null, ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_c), null);
    }

    /**
     * Gson parses the body into the entity type that matches the tag. Only code 10000 continues:
     * it starts a payment for 58 and 59, or shows the discounted price for 66. Any other code
     * toasts the server message, and a null parse result is ignored.
     */
    @Override
    public void onResponse(Object tag, JSONObject data) {
        super.onResponse(tag, data);
        switch ((int) tag) {
            case 58:
                RPAliPlyReChargeEntity rpAliChargeEntity = JsonParser.getGson().fromJson(data.toString(), RPAliPlyReChargeEntity.class);
                if (rpAliChargeEntity != null) {
                    if (rpAliChargeEntity.getCode() == 10000) {
                        showLoading("获取支付参数");
                        PayManager.getInstance().payByAlipay(getActivity(), rpAliChargeEntity.getRecord(), paymentCallback);
                    } else {
                        ToastUtils.showToast(getContext(), rpAliChargeEntity.getMessage());
                    }
                }
                break;
            case 59:
                RPWxApiEntity rpWxEntity = JsonParser.getGson().fromJson(data.toString(), RPWxApiEntity.class);
                if (rpWxEntity != null) {
                    if (rpWxEntity.getCode() == 10000) {
                        WxpayEntity wxpayEntity = rpWxEntity.getRecord();
                        if (wxpayEntity != null) {
                            // With a null or empty appid this branch does nothing: no toast, no
                            // loading dialog and no payment.
                            if (wxpayEntity.getAppid() != null && !wxpayEntity.getAppid().equals("")) {
                                WxPayHelper wxPayHelper = WxPayHelper.getInstance(getContext(), wxpayEntity.getAppid());
                                // Example: code 10000, a non-empty appid and an installed WeChat
                                // client show the loading dialog and then call WxPayHelper.pay.
                                // Without the client, only the toast appears.
                                if (wxPayHelper.isWxAppInstalled()) {
                                    showLoading("获取支付参数");
                                    wxPayHelper.pay(wxpayEntity);
                                } else {
                                    ToastUtils.showToast(getContext(), "您未安装微信客户端");
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToast(getContext(), rpWxEntity.getMessage());
                    }
                }
                break;
            case 66:
                Bean_Pay_Money_Partners partners = JsonParser.getGson().fromJson(data.toString(), Bean_Pay_Money_Partners.class);
                if (partners != null) {
                    if (partners.getCode() == 10000) {
                        tvMoneyAfter.setVisibility(View.VISIBLE);
                        // The record value is shown directly after the fixed label, with no
                        // formatting.
                        tvMoneyAfter.setText("用券后价格：" + partners.getRecord());
                    } else {
                        ToastUtils.showToast(getContext(), partners.getMessage());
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
        // Drops any pending PAYMENT_COMPLETED message, including the 2-second one from
        // onPayResult, so goBack does not run after the view is gone.
        messageHandler.removeMessages(PAYMENT_COMPLETED);
        // Cancels all three request tags so no late onResponse writes to views that unbind is
        // about to clear.
        RequestManager.getInstance(getContext()).cancel(58);
        RequestManager.getInstance(getContext()).cancel(59);
        RequestManager.getInstance(getContext()).cancel(66);
        // Unbinds last, after messages and requests are stopped, because both paths touch bound
        // views.
        unbinder.unbind();
    }

    /**
     * Message id of a completed payment.
     */
    private static final int PAYMENT_COMPLETED = 0x05;

    /**
     * Any message other than PAYMENT_COMPLETED is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PAYMENT_COMPLETED:
                    finishAfterPayment();
                    break;
            }
        }
    };

    /**
     * Passed to PayManager.payByAlipay. onSuccess posts PAYMENT_COMPLETED at once, unlike the 2000
     * ms delay in onPayResult. onFailure ignores its message and shows fixed text.
     */
    private PayCallback paymentCallback = new PayCallback() {

        @Override
        public void onSuccess() {
            dismissLoading();
            ToastUtils.showToast(getContext(), "支付成功");
            messageHandler.sendEmptyMessage(PAYMENT_COMPLETED);
        }

        @Override
        public void onFailure(String message) {
            dismissLoading();
            ToastUtils.showToast(getContext(), "支付失败");
        }
    };

    /**
     * Called through the listeners set up by the generated binding for these seven ids.
     */
    @OnClick({R.id.imv_head_left, R.id.txv_account_wechat_check, R.id.txv_account_alipay_check
            , R.id.btn_account_confirm_charge, R.id.txv_head_left_title, R.id.tv_to_select_coupon, R.id.tv_to_select_coupon_clear})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_head_left:
            case R.id.txv_head_left_title:
                goBack();
                break;
            case R.id.txv_account_wechat_check:
                // The two payment rows act as a radio pair: tapping one deselects the other.
                // Because WeChat starts selected, exactly one is selected at any time.
                v.setSelected(true);
                txvAccountAlipayCheck.setSelected(false);
                break;
            case R.id.txv_account_alipay_check:
                v.setSelected(true);
                txvAccountWechatCheck.setSelected(false);
                break;
            case R.id.btn_account_confirm_charge:
                // Built fresh on each click, so the coupon picked or cleared most recently is the
                // one sent.
                String requestBodyString = ChargeRequests.buildPayRequest(getContext(),getArguments().getString("attr1"),getArguments().getString("attr2"), couponUsed, couponId);
                // Alipay selected sends tag 58; otherwise tag 59 is sent.
                if (txvAccountAlipayCheck.isSelected()) {
                    RequestManager.getInstance(getContext()).request(58, requestBodyString, this);
                } else {
                    RequestManager.getInstance(getContext()).request(59, requestBodyString, this);
                }
                break;
            case R.id.tv_to_select_coupon:
                Bundle bundle=new Bundle();
                // "attr2" must hold a numeric string for Long.parseLong, or this throws
                // NumberFormatException.
                bundle.putLong("recordId",Long.parseLong(getArguments().getString("attr2")));
                // Request code 408 is the value onActivityResult matches to read the chosen
                // coupon.
                startForResult(PersonalCenterActivity.class, 408, SelectCouponFragment.class.getName(),bundle);
                break;
            case R.id.tv_to_select_coupon_clear:
                // Returns to the no-coupon state: couponId 0, couponUsed false, no title or icon,
                // and the discounted price hidden.
                couponId = 0;
                couponUsed = false;
                tvSelect.setText("");
                tvSelect.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvMoneyAfter.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only request code 408 is handled. resultCode is not checked, so any non-null data is
     * applied. Missing extras default to couponId 0 and isUse false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 408:
                if (data != null) {
                    couponId = data.getIntExtra("couponId", 0);
                    couponUsed = data.getBooleanExtra("isUse", false);
                    tvSelect.setText(data.getStringExtra("title"));
                    Drawable drawable = getResources().getDrawable(com.amap.api.navi.R.drawable.amap_navi_lbs_naviinfo_land);
                    tvSelect.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    // The price is requested for "attr2" with the new couponId, and the reply
                    // arrives in onResponse under tag 66.
                    String requestBodyString = ChargeRequests.buildCouponPriceRequest(getContext(), getArguments().getString("attr2"), couponId);
                    RequestManager.getInstance(getContext()).request(66, requestBodyString, this);
                }
                break;
        }
    }

    /**
     * Called from messageHandler after a successful payment.
     */
    private void finishAfterPayment() {
        goBack();
    }

    @Override
    public void onPayResult(int resultCode) {
        dismissLoading();
        // Result codes other than these three only dismiss the loading dialog, with no message.
        switch (resultCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.showToast(getContext(), "支付成功");
                // Leaves the screen 2000 ms later, giving the success toast time to show;
                // onDestroyView removes this message if the view goes first.
                messageHandler.sendEmptyMessageDelayed(PAYMENT_COMPLETED, 2000);
                break;
            case BaseResp.ErrCode.ERR_COMM:
                ToastUtils.showToast(getContext(), "支付失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showToast(getContext(), "已取消支付");
                break;
        }
    }
}
