/*
 * Shows the live state of one charging session and walks it through stopping and settlement. Setup
 * loads the pile details (tag 12), which pick the AC or DC ring layout, then starts a handler loop
 * that polls gun status (tag 18) every 3 s, or every 10 s once charging is confirmed. Messages on
 * the shared handler drive the stop request (19), its retry (20) and the charge-amount query (21),
 * and every response comes back through onResponse keyed by those same integer tags. When charging
 * ends, polling stops, pending requests are cancelled, and the bill is shown in a dialog or handed
 * to the partner-payment screen.
 */
package administrator.peak.com.hailvcharge.frg.details.device;

import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.controls.ChargingRingView;
import administrator.peak.com.hailvcharge.dialog.ChargeBillDialogFragment;
import administrator.peak.com.hailvcharge.dialog.DialogUtil;
import administrator.peak.com.hailvcharge.dialog.HintDialogFragment;
import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.api.ShowStatusText;
import administrator.peak.com.hailvcharge.entity.Bean_GunStatus;
import administrator.peak.com.hailvcharge.entity.PileDeviceEntity;
import administrator.peak.com.hailvcharge.entity.response.PayChargeAmountEntity;
import administrator.peak.com.hailvcharge.entity.response.RPPayChargeAmountEntity;
import administrator.peak.com.hailvcharge.entity.response.RPPileDeviceEntity;
import administrator.peak.com.hailvcharge.entity.response.RPStartChargeEntity;
import administrator.peak.com.hailvcharge.entity.response.StartChargeEntity;
import administrator.peak.com.hailvcharge.frg.user.PayToPartnersFragment;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge.module.common.TimeFormatUtil;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXPayEntryActivity;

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
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.log.LogUtil;

import org.json.JSONObject;

/**
 * 充电详情 正在充电界面
 *
 */
public class ChargingDetailsFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.btn_end_charge)
    Button btnEndCharge;
    /**
     * Released in onDestroyView; it must stay set from onCreateView until then.
     */
    Unbinder unbinder;
    /**
     * Counts failed settlement queries (tag 21) so retries can be capped; reset to 0 once the cap
     * is reached.
     */
    private int queryCount = 0;
    /**
     * Becomes true on the first poll reporting status 1; from then on the poll interval grows from
     * 3 s to 10 s.
     */
    private boolean charging = false;//是否正在充电
    /**
     * Stays false through the first onResume so polling is not started twice on entry, since
     * onActivityCreated already schedules the first poll.
     */
    private boolean resumed = false;
    /**
     * Built once, from whichever ViewStub matches the pile type; stays null until the details
     * response (tag 12) arrives, so every use null-checks it.
     */
    private ChargingDetailsFragment.RingViewHolder ringViewHolder;
    /**
     * Set from the pile details before the ring holder is built; the holder and the poll rendering
     * both branch on it.
     */
    private boolean alternatingCurrent = false;
    private String gunNo = "";
    /**
     * Coupon choice sent with the amount query; both are reset to none before each automatic
     * settlement and overwritten by the coupon screen result.
     */
    private boolean couponUsed = false;
    private int couponId = 0; //优惠券
    /**
     * Set once the session is known to have ended, so late poll responses are dropped instead of
     * re-running the end sequence.
     */
    private boolean chargeEnded = false;
    /**
     * Session number read from the arguments; with it empty, no details request, polling or resume
     * polling happens.
     */
    private String chargeNo;
    /**
     * Created lazily and reused; while it is showing, stop requests and stop responses are
     * ignored.
     */
    private ChargeBillDialogFragment chargeBillDialog;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.txv_head_left_title)
    TextView txvHeadLeftTitle;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;
    @BindView(R.id.txv_hint)
    TextView txvHint;
    @BindView(R.id.txv_hint_1)
    TextView txvHint1;
    @BindView(R.id.txv_charging_electric_current)
    TextView txvChargingElectricCurrent;
    @BindView(R.id.imv_a)
    ImageView imvA;
    @BindView(R.id.txv_charging_voltage)
    TextView txvChargingVoltage;
    @BindView(R.id.imv_b)
    ImageView imvB;
    @BindView(R.id.txv_charging_power)
    TextView txvChargingPower;
    @BindView(R.id.imv_c)
    ImageView imvC;
    @BindView(R.id.rel_ring)
    RelativeLayout relRing;
    @BindView(R.id.txv_charging_charged_amount)
    TextView txvChargingChargedAmount;
    @BindView(R.id.txv_charging_total_cost)
    TextView txvChargingTotalCost;
    @BindView(R.id.txv_hint_c)
    TextView txvHintC;
    @BindView(R.id.view_stub_charging_detail_alternating_current)
    ViewStub viewStubChargingDetailAlternatingCurrent;
    @BindView(R.id.view_stub_charging_detail_direct_current)
    ViewStub viewStubChargingDetailDirectCurrent;
    private HintDialogFragment hintDialog;
    /**
     * 消息*/
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18://轮询充电状态
                    // Re-posting after every poll keeps the loop alive regardless of the response;
                    // only removeMessages(18) or the end sequence breaks it.
                    queryGunStatus();
                    sendEmptyMessageDelayed(18, charging ? 10000 : 3000);
                    break;
                case 19://停止充电
                    // Skips the stop request once the bill is on screen, because settlement has
                    // already happened by then.
                    if (chargeBillDialog == null || !chargeBillDialog.isShowing()) {
                        showLoading("");
                        requestStopCharge();
                    }
                    break;
                case 21://获取充电金额
                    showLoading("");
                    requestChargeAmount();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charging_details, container, false);
        // Binding here makes every @BindView field usable from onViewCreated onward.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBar(viewStatusBar);
        applyTheme();//给界面应用当前的主题色

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Zeros are shown until the first charging poll fills in real readings.
        txvChargingElectricCurrent.setText(getString(R.string.electric_current_num, "0"));
        txvChargingVoltage.setText(getString(R.string.voltage_num, "0"));
        txvChargingPower.setText(getString(R.string.power_num, "0"));

        Bundle arguments = getArguments();
        if (arguments != null) {
            chargeNo = arguments.getString("chargNo", "");
            // A null value falls back to "0" so the request builders never receive a null gun
            // number.
            gunNo = arguments.getString("");
            if (gunNo == null) {
                gunNo = "0";
            }
        }

        // Requests pile details under tag 12 and schedules the first status poll 3 s later; the
        // details response decides the ring layout before most polls render.
        if (StringUtil2.isNotEmpty(chargeNo)) {
            String request = ChargeRequests.terminalDetailsUrl(chargeNo, gunNo, false);
            RequestManager.getInstance(getContext()).request(this, 12, request, this);
            messageHandler.sendEmptyMessageDelayed(18, 3000);
        }
    }

    /**
     * 显示不同的颜色
     * */
    private void applyTheme() {
        // Every themed color and drawable is fetched from ThemeManager at view creation, so the
        // screen reflects the theme active at that moment.
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));

        ViewUtils.setBackground(relRing, ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landfront_f5));

        int textColor = ThemeManager.getInstance().getColor(getContext(), R.color.text_color);
        txvHint.setTextColor(textColor);
        txvHint1.setTextColor(textColor);
        txvHintC.setTextColor(textColor);

        imvA.setImageDrawable(ThemeManager.getInstance().getDrawable(getContext(), R.mipmap.current_upperpart));
        imvB.setImageDrawable(ThemeManager.getInstance().getDrawable(getContext(), R.mipmap.voltage_upperpart));
        imvC.setImageDrawable(ThemeManager.getInstance().getDrawable(getContext(), R.mipmap.power_upperpart));

        // One drawable instance is fetched and applied as the background of all three reading
        // labels.
        Drawable lowerpart = ThemeManager.getInstance().getDrawable(getContext(), R.mipmap.lowerpart);
        ViewUtils.setBackground(txvChargingElectricCurrent, lowerpart);
        ViewUtils.setBackground(txvChargingVoltage, lowerpart);
        ViewUtils.setBackground(txvChargingPower, lowerpart);

        ViewUtils.setBackground(btnEndCharge, ThemeManager.getInstance().getDrawable(getContext(), com.amap.api.navi.R.drawable.amap_navi_landback_5));
        btnEndCharge.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_start_charge_submit_text_color));
    }

    @Override
    public void onResponse(Object tag, JSONObject response) {
        super.onResponse(tag, response);
        // A null body is ignored for every tag; for tag 18 the handler loop still polls again.
        if (response == null) {
            return;
        }
        switch (((Integer) tag)) {
            case 12:
                RPPileDeviceEntity pileDeviceEntity = JsonParser.getGson().fromJson(response.toString(), RPPileDeviceEntity.class);
                if (pileDeviceEntity != null) {
                    if (pileDeviceEntity.getCode().intValue() == 10000) {
                        PileDeviceEntity pileDevice = pileDeviceEntity.getRecord();
                        if (pileDevice != null) {
                            String name = pileDevice.getStationName();
                            txvHeadLeftTitle.setText(StringUtil2.isEmpty(name) ? "" : name);
                            // An interface type of 2 selects the AC layout; any other value
                            // selects the DC layout.
                            alternatingCurrent = pileDevice.getChargPileInterf().intValue() == 2;
                            // The ViewStub can be inflated only once, so the holder is built on
                            // the first details response and later ones only refresh the title.
                            if (ringViewHolder == null) {
                                View view = alternatingCurrent ? viewStubChargingDetailAlternatingCurrent.inflate() :
                                        viewStubChargingDetailDirectCurrent.inflate();
                                ringViewHolder = new ChargingDetailsFragment.RingViewHolder(view);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getContext(), pileDeviceEntity.getMessage());
                    }
                }

                break;
            case 18:
                // Poll responses that arrive after the end sequence has run are discarded here.
                if (chargeEnded) {
                    LogUtil.print("充电已结束 不执行");
                    return;
                }
                Bean_GunStatus gunStatus = JsonParser.getGson().fromJson(response.toString(), Bean_GunStatus.class);
                if (gunStatus != null) {
                    if (gunStatus.getCode() == 10000) {
                        Bean_GunStatus.RecordBean record = gunStatus.getRecord();
                        if (record != null) {
                            // A non-null end reason means the session ended without a stop request
                            // from this screen; it runs the same teardown as a successful stop.
                            if (record.getChargRecord() != null && record.getChargRecord().getEndReason() != null) {
                                dismissLoading();
                                if (ringViewHolder != null && ringViewHolder.rotateImage != null) {
                                    ringViewHolder.rotateImage.clearAnimation();
                                }
                                // Removing queued polls and cancelling the in-flight one stops the
                                // status loop before settlement begins.
                                messageHandler.removeMessages(18);
                                RequestManager.getInstance(getContext()).cancel(18);

                                ToastUtils.showToast(getContext(), "");
                                btnEndCharge.setText("");
                                chargeEnded = true;
                                // Both branches reset the coupon and schedule the amount query
                                // (message 21) 3 s later; finishCharge repeats the else-branch
                                // steps.
                                if (AccountInfo.isLoggedIn() && !AccountInfo.isPayToPartner()) {
                                    finishCharge(record.getChargRecord().getId());
                                } else {
                                    showLoading("");
                                    couponUsed = false;
                                    couponId = 0;
                                    messageHandler.sendEmptyMessageDelayed(21, 3000);
                                }
                                // Only network requests are cancelled here; the delayed message 21
                                // sits in the handler queue, so settlement still fires afterwards.
                                RequestManager.getInstance(getContext()).cancel(21);
                                RequestManager.getInstance(getContext()).cancel(18);
                                RequestManager.getInstance(getContext()).cancel(19);
                                RequestManager.getInstance(getContext()).cancel(20);
                                return;
                            }

                            String appointNo = record.getAppointNo();
                            // The appointment number is read as the owning user id; an empty value
                            // becomes -1, which never matches because the user id must also be
                            // positive.
                            long appointUserId = Long.valueOf(StringUtil2.isEmpty(appointNo) ? "-1" : appointNo);
                            long userId = ChargeRequests.getUserId(getContext());
                            // Readings render only for the session owner; any other user gets hint
                            // dialog 7 on every poll.
                            if (userId > 0 && userId == appointUserId) {
                                if (record.getShowStatus() == 1) {//充电中
                                    charging = true;
                                    if (ringViewHolder != null) {
                                        if (!alternatingCurrent) {
                                            // SOC text exists only on the DC layout; the AC holder
                                            // has no pressText.
                                            ringViewHolder.pressText.setText(record.getSoc() + "%");
                                        }
                                        // The ring's maximum is 100; DC shows SOC as progress, for
                                        // example SOC 63 fills 63 of 100, while AC always draws a
                                        // full ring.
                                        ringViewHolder.chargingRing.setProgress(100, alternatingCurrent ? 100 : record.getSoc());
                                        // Duration arrives in seconds and is converted to
                                        // milliseconds, for example 125 s becomes 125000 ms, which
                                        // is then formatted.
                                        ringViewHolder.timeLongText.setText(TimeFormatUtil.formatDuration((long) (record.getChargDuration() * 1000)));
                                    }
                                    txvChargingTotalCost.setText(getString(R.string.total_cost,
                                            DistanceFormatter.format(record.getTotalAmount(), 2, true, "")));
                                    txvChargingChargedAmount.setText(getString(R.string.charged_amount,
                                            DistanceFormatter.format(record.getChargPower() * 0.01, 2, true, "")));

                                    // AC uses the phase-A current and voltage fields and DC uses
                                    // the DC fields; the same scaling applies to both.
                                    int electricCurrent = alternatingCurrent ? record.getAcCurrentA() : record.getDcCurrent();
                                    int voltage = alternatingCurrent ? record.getAcVoltageA() : record.getDcVoltage();
                                    txvChargingElectricCurrent.setText(getString(R.string.electric_current_num,
                                            DistanceFormatter.format(electricCurrent * 0.01f, 2, true, "")));
                                    txvChargingVoltage.setText(getString(R.string.voltage_num,
                                            DistanceFormatter.format(voltage * 0.1f, 2, true, "")));
                                    txvChargingPower.setText(getString(R.string.power_num,
                                            DistanceFormatter.format(record.getSysVariable2() * 0.001f, 2, true, "")));

                                } else if (record.getShowStatus() == 0) {//充电结束
                                    // Status 0 reports the session finished but not yet ended
                                    // here, so a stop request is sent to close it and trigger
                                    // settlement.
                                    messageHandler.sendEmptyMessage(19);
                                } else {//其他状态
                                    // Any status other than 0 or 1 only shows its text; polling
                                    // continues at the current interval.
                                    ToastUtils.showToast(getContext(), ShowStatusText.getText(record.getShowStatus()) + "");
                                }
                            } else {
                                DialogUtil.showHintDialog(getContext(), getFragmentManager(), isResumed(), "", 7);
                            }

                        }
                    } else {
                        ToastUtils.showToast(getContext(), gunStatus.getMessage());
                    }
                }
                break;
            case 19:
            case 20:
                // Tag 20 is the retry of a stop, so both share one path; once the bill is visible,
                // stop responses are ignored.
                if (chargeBillDialog != null && chargeBillDialog.isShowing()) {
                    break;
                }
                RPStartChargeEntity chargeEntity = JsonParser.getGson().fromJson(response.toString(), RPStartChargeEntity.class);
                if (chargeEntity != null) {
                    if (chargeEntity.getCode().intValue() == 10000) {
                        StartChargeEntity startCharge = chargeEntity.getRecord();
                        if (startCharge != null) {
                            // Exec result 0 runs the same teardown and settlement as an end reason
                            // seen in a poll.
                            if (startCharge.getExecResult().intValue() == 0) {//结束充电成功
                                dismissLoading();
                                if (ringViewHolder != null && ringViewHolder.rotateImage != null) {
                                    ringViewHolder.rotateImage.clearAnimation();
                                }
                                messageHandler.removeMessages(18);
                                RequestManager.getInstance(getContext()).cancel(18);

                                ToastUtils.showToast(getContext(), "");
                                btnEndCharge.setText("");
                                chargeEnded = true;

                                if (AccountInfo.isLoggedIn() && !AccountInfo.isPayToPartner()) {
                                    finishCharge(startCharge.getId().longValue());
                                } else {
                                    showLoading("");
                                    couponUsed = false;
                                    couponId = 0;
                                    messageHandler.sendEmptyMessageDelayed(21, 3000);
                                }
                                // Cancelling every tag that could still deliver keeps late stop or
                                // poll responses from reopening the flow; the queued message 21 is
                                // not affected.
                                RequestManager.getInstance(getContext()).cancel(21);
                                RequestManager.getInstance(getContext()).cancel(18);
                                RequestManager.getInstance(getContext()).cancel(19);
                                RequestManager.getInstance(getContext()).cancel(20);
                            } else if (startCharge.getExecResult().intValue() == -1) {//结束充电失败
                                //3秒后重试
                                messageHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String request = ChargeRequests.startChargeResultUrl(getContext(),
                                                startCharge.getExecResult().intValue(), startCharge.getChargNo(), startCharge.getId().longValue(), gunNo);
                                        RequestManager.getInstance(getContext()).request(ChargingDetailsFragment.this, 20, request, ChargingDetailsFragment.this);
                                    }
                                }, 3000);
                            } else {//其他情况
                                // Any other exec result ends the attempt with its text; the
                                // loading indicator is cleared and no retry follows.
                                showMessage(startCharge.getExecResultText());
                            }
                        }
                    } else {
                        showMessage(chargeEntity.getMessage());
                    }
                }

                break;
            case 21:
                RPPayChargeAmountEntity payChargeAmountEntity = JsonParser.getGson().fromJson(response.toString(), RPPayChargeAmountEntity.class);
                // A non-success code counts as not settled yet and goes to the capped retry below.
                if (payChargeAmountEntity.getCode().intValue() == 10000) {
                    showMessage("");
                    // Disables the button once the amount is settled.
                    btnEndCharge.setEnabled(false);
                    PayChargeAmountEntity amountEntity = payChargeAmountEntity.getRecord();
                    if (amountEntity != null) {
                        txvChargingTotalCost.setText(getString(R.string.total_cost,
                                DistanceFormatter.format(amountEntity.getTotalAmount().doubleValue(), 2, true, "")));
                        if (ringViewHolder != null) {
                            // Duration here is also in seconds; it is widened to long only after
                            // the multiplication.
                            ringViewHolder.timeLongText.setText(TimeFormatUtil.formatDuration((long) (amountEntity.getChargDuration().intValue() * 1000)));
                        }
                        txvChargingChargedAmount.setText(getString(R.string.charged_amount,
                                DistanceFormatter.format(amountEntity.getChargPower().intValue() * 0.01, 2, true, "")));

                        // The bill is shown before outstanding requests are cancelled; the partner
                        // branch also leaves this screen.
                        showChargeBill(amountEntity);
                        RequestManager.getInstance(getContext()).cancel(21);
                        RequestManager.getInstance(getContext()).cancel(18);
                        RequestManager.getInstance(getContext()).cancel(19);
                        RequestManager.getInstance(getContext()).cancel(20);
                    }
                } else {
                    // The comparison uses the value before the increment: failures seen at counts
                    // 0 through 5 retry every 5 s (six retries), and the seventh failure resets
                    // the count and shows the server message in hint dialog 7.
                    if (queryCount++ < 6) {
                        messageHandler.sendEmptyMessageDelayed(21, 5000);
                    } else {
                        queryCount = 0;
                        dismissLoading();
                        DialogUtil.showHintDialog(getContext(), getFragmentManager(), isResumed(), payChargeAmountEntity.getMessage(), 7);
                    }
                }
                break;
        }
    }

    /**
     * 支付*/
    private void finishCharge(long chargeId) {
        showLoading("");
        couponUsed = false;
        couponId = 0;
        messageHandler.sendEmptyMessageDelayed(21, 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 408 carries a coupon choice back; the amount is re-queried with it
            // after 3 s, and resumed is cleared so the following onResume does not restart status
            // polling.
            case 408:
                if (data != null) {
                    resumed = false;
                    showLoading("");
                    couponId = data.getIntExtra("couponId", 0);
                    couponUsed = data.getBooleanExtra("isUse", false);
                    hintDialog.dismiss();
                    messageHandler.sendEmptyMessageDelayed(21, 3000);
                }
                break;
        }
    }

    /**
     * 显示错误的
     * */
    @Override
    public void onRequestError(Object tag, VolleyError error) {
        super.onRequestError(tag, error);
        // Only stop, stop-retry and settlement failures give feedback; failed detail and poll
        // requests are silent, and the handler loop keeps polling.
        switch (((Integer) tag)) {
            case 20:
                showMessage("");
                break;
            case 21:
                showMessage("充电结算未完成");
                break;
            case 19:
                showMessage("");
                break;

        }
    }

    /**
     * 生命周期的方法*/
    @Override
    public void onResume() {
        super.onResume();
        // Resumes after the first restart polling at once; onPause had removed the pending poll.
        if (StringUtil2.isNotEmpty(chargeNo) && resumed) {
            messageHandler.sendEmptyMessage(18);
        }
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling is suspended while the screen is not in the foreground; queued 19 and 21
        // messages are left in place.
        messageHandler.removeMessages(18);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The poll request is issued without the fragment argument, unlike the other requests, so
        // tag 18 is also cancelled separately after the handler queue is cleared.
        RequestManager.getInstance(getContext()).cancel(this);
        messageHandler.removeCallbacksAndMessages(null);
        RequestManager.getInstance(getContext()).cancel(18);

        // Unbinding last keeps the views bound until queued work has been removed.
        unbinder.unbind();
    }

    /**
     * 点击事件*/
    @Override
    @OnClick({R.id.imv_head_left, R.id.txv_head_left_title, R.id.btn_end_charge})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_head_left:
            case R.id.txv_head_left_title:
                goBack();
                break;
            case R.id.btn_end_charge:
                // Routing depends on the button label: only a label equal to R.string.end_charge
                // sends a stop; any other label, such as the one set when charging ends,
                // re-requests the amount.
                if (((Button) v).getText().toString().equals(getString(R.string.end_charge))) {
                    messageHandler.sendEmptyMessage(19);
                } else {
                    messageHandler.sendEmptyMessage(21);
                }
                break;
        }
    }

    /**
     * 显示账单的*/
    private void showChargeBill(PayChargeAmountEntity entity) {
        // Logged-in partner-pay accounts get a payment screen instead of the dialog; the bill
        // lines are joined into attr3, one per line.
        if (AccountInfo.isLoggedIn() && AccountInfo.isPayToPartner()) {
            String power = getString(R.string.charge_power, DistanceFormatter.format(entity.getChargPower().intValue() * 0.01, 2, true, ""));
            String time = getString(R.string.time_long, TimeFormatUtil.formatDuration(entity.getChargDuration().intValue() * 1000L));
            String money = getString(R.string.money, String.valueOf(entity.getTotalAmount()));
            String date;
            try {
                // If end-time formatting throws, the raw end-time value is inserted instead, so
                // the summary is always built.
                date = getString(R.string.end_charge_date, TimeFormatUtil.formatTime(entity.getChargEndTime(), 2));
            } catch (Exception e) {
                e.printStackTrace();
                date = getString(R.string.end_charge_date, entity.getChargEndTime() + "");
            }

            String attr3 = time + "\n" + power + "\n" + date + "\n" + money;

            Bundle bundle = new Bundle();
            bundle.putString("attr1", chargeNo);
            bundle.putString("attr2", entity.getId() + "");
            bundle.putString("attr3", attr3);
            // Starts the partner payment screen with the session number and bill id, then leaves
            // this screen.
            startFragment(WXPayEntryActivity.class, PayToPartnersFragment.class.getName(), bundle);
            goBack();
        } else {
            dismissLoading();
            // The dialog is created once and reused with new data; while showing, it blocks stop
            // requests and stop responses.
            if (chargeBillDialog == null) {
                chargeBillDialog = ChargeBillDialogFragment.newInstance(getContext());
            }
            if (chargeBillDialog != null) {
                chargeBillDialog.setData(entity);
                chargeBillDialog.show(getFragmentManager(), ChargeBillDialogFragment.class.getName());
            }
        }
    }

    private void queryGunStatus() {
        String request = ChargeRequests.chargeDetailUrl(chargeNo, gunNo);
        // Poll responses return with tag 18 and are handled in onResponse.
        RequestManager.getInstance(getContext()).request(18, request, this);
    }

    private void requestChargeAmount() {
        // Sends the current coupon choice; both values were either reset before settlement or set
        // by the coupon screen result.
        String request = ChargeRequests.buildPayAmountRequest(getContext(), chargeNo, couponUsed, couponId, gunNo);
        RequestManager.getInstance(getContext()).request(this, 21, request, this);
    }

    private void requestStopCharge() {
        String request = ChargeRequests.buildStopChargeRequest(getContext(), chargeNo, gunNo);
        RequestManager.getInstance(getContext()).request(this, 19, request, this);
    }

    /**
     * 显示提示信息的*/
    private void showMessage(String message) {
        // Every message shown through here also clears the loading indicator.
        dismissLoading();
        ToastUtils.showToast(getContext(), message);
    }

    /**
     * 不同的直流*/
    private class RingViewHolder {
        private TextView timeLongText;
        private ImageView rotateImage;
        private TextView pressText;
        private ChargingRingView chargingRing;

        public RingViewHolder(View view) {
            timeLongText = view.findViewById(R.id.txv_charging_time_long);
            // Only the DC layout has the rotating image and SOC text; for AC these stay null,
            // which is why callers null-check rotateImage and skip pressText.
            if (!alternatingCurrent) {
                rotateImage = view.findViewById(R.id.imv_charging_ring_rotate);
                pressText = view.findViewById(R.id.txv_charging_ring_press);
                Animation anim = AnimationUtils.loadAnimation(getContext(), com.amap.api.navi.R.anim.amap_navi_alpha_black);
                anim.setInterpolator(new LinearInterpolator());
                rotateImage.startAnimation(anim);
            }
            chargingRing = view.findViewById(R.id.imv_charging_ring);
            // Starts DC at 0 of 100 so the first poll's SOC fills it, and AC at a full ring that
            // never changes.
            chargingRing.setProgress(100, alternatingCurrent ? 100 : 0);
        }
    }
}
