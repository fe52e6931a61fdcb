/*
 * Shows the wallet screen: it displays the account balance, lets the user pick or type a top-up
 * amount and choose Alipay or WeChat, and starts the chosen payment. The balance is fetched by
 * posting message 5 to the handler, which calls requestBalance; the server reply comes back to
 * onResponse under tag 5 and updates the balance text. Confirming a charge posts a request tagged
 * 39 (Alipay) or 40 (WeChat), and onResponse passes the returned payment data to PayManager or
 * WxPayHelper. Alipay results arrive in payCallback and WeChat results in onPayResult, and a
 * success on either queues another balance query.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge.pay.PayCallback;
import administrator.peak.com.hailvcharge.pay.PayManager;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.UserInfoEntity;
import administrator.peak.com.hailvcharge.entity.WxpayEntity;
import administrator.peak.com.hailvcharge.entity.response.RPAliPlyReChargeEntity;
import administrator.peak.com.hailvcharge.entity.response.RPUserInfoEntity;
import administrator.peak.com.hailvcharge.entity.response.RPWxApiEntity;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.callback.PayResultListener;
import administrator.peak.com.hailvcharge.module.common.AmountInputFilter;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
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
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * 钱包
 * <p>
 * 充值只能通过 微信和支付宝
 */

public class AccountFragment extends BaseFragment implements PayResultListener, View.OnClickListener {


    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.txv_head_left_title)
    TextView txvHeadLeftTitle;
    @BindView(R.id.txv_account_money)
    TextView txvAccountMoney;
    @BindView(R.id.txv_account_selected_50)
    TextView txvAccountSelected50;
    @BindView(R.id.txv_account_selected_100)
    TextView txvAccountSelected100;
    @BindView(R.id.txv_account_selected_200)
    TextView txvAccountSelected200;
    @BindView(R.id.txv_account_selected_500)
    TextView txvAccountSelected500;
    @BindView(R.id.txv_account_wechat_check)
    TextView txvAccountWechatCheck;
    @BindView(R.id.txv_account_alipay_check)
    TextView txvAccountAlipayCheck;
    @BindView(R.id.btn_account_confirm_charge)
    Button btnAccountConfirmCharge;
    @BindView(R.id.edt_account_charge_money)
    EditText edtAccountChargeMoney;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;
    @BindView(R.id.btn_account_withdraw)
    Button btnAccountWithdraw;
    @BindView(R.id.view_divider)
    View viewDivider;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Binding has to happen here, before onViewCreated and onActivityCreated, because
        // setupViews and the default settings read the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a loading indicator left over from showLoading in onResponse when the fragment
        // comes back into view, for example after the external payment flow returns.
        dismissLoading();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initStatusBar(viewStatusBar);
        txvHeadLeftTitle.setText(R.string.my_account);
        // WeChat starts as the selected method; onClick keeps only one of the two check views
        // selected, and the charge button sends Alipay only when the Alipay view is selected.
        txvAccountWechatCheck.setSelected(true);
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new AmountInputFilter();
        // setFilters replaces any filters set in the layout, so AmountInputFilter is the only
        // filter on the amount field.
        edtAccountChargeMoney.setFilters(filters);
        // Shows "0" with the currency format until the balance reply updates it; if that reply
        // fails or has another code, the "0" remains.
        txvAccountMoney.setText(getString(R.string.money_add_symbol, "0"));
        // Goes through the handler rather than calling requestBalance directly, so this first
        // query uses the same message 5 path as the post-payment refreshes and onDestroyView can
        // remove it.
        handler.sendEmptyMessage(5); // 查询余额

    }

    /**
     * 安装视图
     */
    private void setupViews() {
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));
        ViewUtils.setBackground(btnAccountConfirmCharge, ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_6));
        ViewUtils.setBackground(btnAccountWithdraw, ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_6));
        btnAccountConfirmCharge.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_btn_submit_text_color));
        btnAccountWithdraw.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_btn_submit_text_color));
        Drawable drawableWc = getResources().getDrawable(R.mipmap.wode_account_wechat);
        Drawable drawableZfb = getResources().getDrawable(R.mipmap.wode_account_alipay);
        txvAccountAlipayCheck.setCompoundDrawablesWithIntrinsicBounds(drawableZfb, null,
                ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_c), null);
        txvAccountWechatCheck.setCompoundDrawablesWithIntrinsicBounds(drawableWc, null,
                ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_c), null);
        viewDivider.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.edt_view_divider_vertical_color));
        txvAccountMoney.setTextColor(ThemeManager.getInstance().getColor(getContext(), R.color.text_color));
    }

    @Override
    public void onResponse(Object userTag, JSONObject response) {
        super.onResponse(userTag, response);

        // The tag is the int passed to RequestManager.post in this class; a tag outside 5, 39 and
        // 40 matches no case and is ignored.
        switch ((Integer) userTag) {
            case 39: // 支付宝充值
                RPAliPlyReChargeEntity aliPayReChargeEntity = JsonParser.getGson().fromJson(response.toString(), RPAliPlyReChargeEntity.class);
                if (aliPayReChargeEntity != null) {
                    // Only code 10000 moves on to payment; any other code shows the server's
                    // message instead.
                    if (aliPayReChargeEntity.getCode() == 10000) {
                        String aliPayDataString = aliPayReChargeEntity.getRecord(); // 从json中获取到的数据
                        showLoading("获取支付参数");
                        // The record string goes unchanged to PayManager, and the outcome comes
                        // back through payCallback, not onPayResult.
                        PayManager.getInstance().payByAlipay(getActivity(), aliPayDataString, payCallback);
                    } else {
                        ToastUtils.showToast(getContext(), aliPayReChargeEntity.getMessage());
                    }
                }
                break;
            case 5: // 余额
                RPUserInfoEntity userInfoEntity = JsonParser.getGson().fromJson(response.toString(), RPUserInfoEntity.class);
                if (userInfoEntity != null) {
                    if (userInfoEntity.getCode() == 10000) {
                        UserInfoEntity userInfo = userInfoEntity.getRecord();
                        if (userInfo != null) {
                            // Formats the balance with precision 2 into the money_add_symbol
                            // string; a reply with a different code changes nothing on screen.
                            txvAccountMoney.setText(getString(R.string.money_add_symbol,
                                    DistanceFormatter.format(userInfo.getBalance().doubleValue(), 2, true, "")));
                        }
                    }
                }
                break;
            case 40: // 微信充值
                RPWxApiEntity apiEntity = JsonParser.getGson().fromJson(response.toString(), RPWxApiEntity.class);
                if (apiEntity != null) {
                    if (apiEntity.getCode() == 10000) {
                        WxpayEntity wpEntity = apiEntity.getRecord();
                        if (wpEntity == null || wpEntity.getAppid() == null
                                || wpEntity.getAppid().equals("")) {
                            // If the app id is missing, nothing happens: no toast and no loading
                            // indicator.
                            return;
                        }
                        WxPayHelper pay = WxPayHelper.getInstance(getContext(), wpEntity.getAppid());
                        // The check comes before showLoading, so no loading indicator is shown
                        // when WeChat is not installed; the WeChat outcome reaches onPayResult.
                        if (pay.isWxAppInstalled()) {
                            showLoading("获取支付参数");
                            pay.pay(wpEntity);
                        } else {
                            ToastUtils.showToast(getContext(), "您未安装微信客户端");
                        }
                    } else {
                        ToastUtils.showToast(getContext(), apiEntity.getMessage());
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a pending or delayed balance message, so requestBalance cannot run after the
        // views are unbound.
        handler.removeMessages(5);
        // Cancels requests still in flight for all three tags before unbind, so onResponse does
        // not run against null view fields.
        RequestManager.getInstance(getContext()).cancel(5);
        RequestManager.getInstance(getContext()).cancel(39);
        RequestManager.getInstance(getContext()).cancel(40);
        unbinder.unbind();
    }

    @Override
    @OnClick({R.id.imv_head_left, R.id.txv_head_left_title, R.id.btn_account_withdraw, R.id.txv_account_selected_50,
            R.id.txv_account_selected_100, R.id.txv_account_selected_200, R.id.txv_account_selected_500,
            R.id.txv_account_wechat_check, R.id.txv_account_alipay_check, R.id.btn_account_confirm_charge})
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.imv_head_left:
            case R.id.txv_head_left_title:
                goBack();
                break;
            case R.id.btn_account_withdraw:
                addFragment(WithdrawalsFragment.class.getName(), null, true);
                break;
            case R.id.txv_account_selected_50:
                edtAccountChargeMoney.setText(R.string.money_50);
                break;
            case R.id.txv_account_selected_100:
                edtAccountChargeMoney.setText(R.string.money_100);
                break;
            case R.id.txv_account_selected_200:
                edtAccountChargeMoney.setText(R.string.money_200);
                break;
            case R.id.txv_account_selected_500:
                edtAccountChargeMoney.setText(R.string.money_500);
                break;
            case R.id.txv_account_wechat_check:
                // The two check views act as a radio pair: selecting one clears the other, which
                // keeps the test in the confirm branch reliable.
                view.setSelected(true);
                txvAccountAlipayCheck.setSelected(false);
                break;
            case R.id.txv_account_alipay_check:
                view.setSelected(true);
                txvAccountWechatCheck.setSelected(false);
                break;
            case R.id.btn_account_confirm_charge:
                final String amtStr = edtAccountChargeMoney.getText().toString();
                if (StringUtil2.isEmpty(amtStr)) {
                    ToastUtils.showToast(getContext(), "请输入充值金额");
                    break;
                }
                // Only rejects numeric text whose value is 0 or less, for example "0" or "0.00";
                // text that is not a number passes this check.
                if (StringUtil2.isNumber(amtStr) && Double.valueOf(amtStr) <= 0) {
                    ToastUtils.showToast(getContext(), "充值金额不能为0元");
                    break;
                }
                // Text that is not a number skips this block and sends nothing, without a message.
                if (StringUtil2.isNumber(amtStr)) {
                    // The tags 39 and 40 must match the cases in onResponse.
                    if (txvAccountAlipayCheck.isSelected()) {
                        // For example, "50" with Alipay selected becomes 50.0 and is posted under
                        // tag 39, which onResponse handles in its Alipay case.
                        String jsonCharge = ChargeRequests.buildAlipayCharge(getContext(), Double.valueOf(amtStr),
                                1, 0);
                        RequestManager.getInstance(getContext()).post(39, jsonCharge, this);
                    } else {
                        String jsonCharge = ChargeRequests.buildWechatCharge(getContext(), Double.valueOf(amtStr),
                                1, 0);
                        RequestManager.getInstance(getContext()).post(40, jsonCharge, this);
                    }
                }
                break;
        }
    }

    /**
     * 获取余额
     */
    private void requestBalance() {
        String balanceJson = ChargeRequests.buildUserInfo(getContext());
        RequestManager.getInstance(getContext()).post(5, balanceJson, this);
    }

    /**
     * 支付回调
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess() {
            dismissLoading();
            ToastUtils.showToast(getContext(), "充值成功");
            // On success the balance is queried again at once through the handler.
            handler.sendEmptyMessage(5);
        }

        @Override
        public void onFailure(String failReason) {
            dismissLoading();
            // The failure reason is not shown; the user sees only a generic failure toast.
            ToastUtils.showToast(getContext(), "充值失败");

        }
    };

    @Override
    public void onPayResult(int respCode) {
        dismissLoading();
        switch (respCode) {
            case BaseResp.ErrCode.ERR_OK:/*正常返回*/
                ToastUtils.showToast(getContext(), "充值成功");
                // Waits 2000 ms before re-querying, unlike the Alipay path, which re-queries
                // immediately.
                handler.sendEmptyMessageDelayed(5, 2000);  //延迟查询余额
                break;
            case BaseResp.ErrCode.ERR_COMM:/*失败*/
                ToastUtils.showToast(getContext(), "支付失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:/*取消*/
                ToastUtils.showToast(getContext(), "已取消支付");
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    requestBalance();
                    break;
            }
        }
    };
}
