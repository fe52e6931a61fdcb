/*
 * Shows one charging terminal's details and runs the start-charging flow for it. onResume requests
 * the terminal details and the user's balance, and the details response fills the views and
 * enables the charge button only for status 0. A charge-button tap leads to a pre-charge check
 * (deposit, unpaid bill, arrears) and then a loop of status queries and start requests. Handler
 * messages 17 and 18 schedule the delayed retries between these requests. Each response comes back
 * to onResponse with its request code as the tag, so that code alone decides how the JSON is
 * parsed and which step runs next.
 */
package administrator.peak.com.hailvcharge.frg.details.device;

import administrator.peak.com.hailvcharge.act.PersonalCenterActivity;
import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.api.ShowStatusText;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.dialog.DialogUtil;
import administrator.peak.com.hailvcharge.dialog.HintDialogFragment;
import administrator.peak.com.hailvcharge.dialog.UnpaidBillDialogFragment;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import administrator.peak.com.hailvcharge.entity.Bean_Charge_Before;
import administrator.peak.com.hailvcharge.entity.PileDeviceEntity;
import administrator.peak.com.hailvcharge.entity.UnpaidRecordEntity;
import administrator.peak.com.hailvcharge.entity.UserInfoEntity;
import administrator.peak.com.hailvcharge.entity.response.ChargeDetailEntity;
import administrator.peak.com.hailvcharge.entity.response.RPChargeDetailEntity;
import administrator.peak.com.hailvcharge.entity.response.RPPileDeviceEntity;
import administrator.peak.com.hailvcharge.entity.response.RPStartChargeEntity;
import administrator.peak.com.hailvcharge.entity.response.RPTerminalIsCollectionEntity;
import administrator.peak.com.hailvcharge.entity.response.RPUserInfoEntity;
import administrator.peak.com.hailvcharge.entity.response.StartChargeEntity;
import administrator.peak.com.hailvcharge.frg.details.station.ChargeUnitPriceFragment;
import administrator.peak.com.hailvcharge.frg.login.LoginFragment;
import administrator.peak.com.hailvcharge.frg.user.PayToPartnersFragment;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge.module.common.TimeFormatUtil;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge.util.LoginChecker;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXEntryActivity;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXPayEntryActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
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
 * Acts as the network callback for every request it issues, since each call passes this as the
 * listener, and as the click listener for the ButterKnife-bound views.
 */
public class ChargeTerminalDetailsFragment extends BaseFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.txv_head_left_title)
    TextView txvHeadLeftTitle;
    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.txv_head_title)
    TextView txvHeadTitle;
    @BindView(R.id.txv_head_right)
    TextView txvHeadRight;
    @BindView(R.id.imv_head_right)
    ImageView imvHeadRight;
    @BindView(R.id.imv_head_right_two)
    ImageView imvHeadRightTwo;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;
    @BindView(R.id.txv_charge_terminal_no)
    TextView txvChargeTerminalNo;
    @BindView(R.id.txv_charge_terminal_state)
    TextView txvChargeTerminalState;
    @BindView(R.id.txv_charge_terminal_interface)
    TextView txvChargeTerminalInterface;
    @BindView(R.id.txv_charge_terminal_type)
    TextView txvChargeTerminalType;
    @BindView(R.id.txv_charge_time_interval)
    TextView txvChargeTimeInterval;
    @BindView(R.id.txv_charge_electricity_fees)
    TextView txvChargeElectricityFees;
    @BindView(R.id.txv_charge_terminal_serial_number)
    TextView txvChargeTerminalSerialNumber;
    @BindView(R.id.rel_charge_unit_price_detail)
    RelativeLayout relChargeUnitPriceDetail;
    @BindView(R.id.txv_charge_terminal_balance)
    TextView txvChargeTerminalBalance;
    @BindView(R.id.btn_charge)
    Button btnCharge;

    /**
     * deviceNumber comes from the arguments and is used only to load the details; pileNumber comes
     * from the details response and is what the charge, status and bill requests use.
     */
    private String deviceNumber, pileNumber;
    /**
     * All three stay null until their responses arrive; the unit-price click and the collection
     * toggle do nothing while stationId or pileId is still null.
     */
    private Long pileId, stationId, chargeRecordId;    //充电桩id
    /**
     * Passed through to the details URL builder together with deviceNumber and gunNumber.
     */
    private boolean isDecrypt = false;
    /**
     * 等待启动时的缓存询问次数
     **/
    private int execRetryCount = 0;
    /**
     * 缓存查询执行状态次数
     */
    private int detailRetryCount = 0;
    /**
     * Keeps this default text unless buildBillText runs, which happens only in pay-to-partner
     * mode; it is then sent as attr3 to the partner payment screen.
     */
    private String billText = "时间格式转换错误";
    /**
     * Kept non-null so the URL builders never receive a null gun number.
     */
    private String gunNumber = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound here and unbound in onDestroyView, so no @BindView field may be
        // touched outside that window.
        View v = inflater.inflate(R.layout.fragment_charge_terminal_details, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyTheme();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBar(viewStatusBar);
        // Stays disabled until a details response reports status 0, so a tap can't start a charge
        // before pileNumber is known.
        btnCharge.setEnabled(false);
        txvHeadLeftTitle.setText(R.string.charge_terminal_details);
        imvHeadRight.setImageResource(R.drawable.amap_navi_landback_8);
        imvHeadRight.setVisibility(View.VISIBLE);
        // With no arguments, deviceNumber stays null, so onResume never loads the details and the
        // charge flow can't start.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives "0" rather than null, so the details request is still sent.
            deviceNumber = bundle.getString("device_number", "0");
            isDecrypt = bundle.getBoolean("isDecrypt", false);
            gunNumber = bundle.getString("gun_number");
            if (gunNumber == null) {
                gunNumber = "";
            }
        }
    }

    private void applyTheme() {
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));
        ViewUtils.setBackground(btnCharge, ThemeManager.getInstance().getDrawable(getContext(), R.drawable.amap_navi_landback_5));
        btnCharge.setTextColor(ThemeManager.getInstance().getColorStateList(getContext(), R.color.selector_start_charge_submit_text_color));
    }

    /**
     * Runs on every resume, so the details and balance are refreshed again after returning from
     * login, payment or the price screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (deviceNumber != null) {
            String url = ChargeRequests.terminalDetailsUrl(deviceNumber, gunNumber, isDecrypt);
            RequestManager.getInstance(getContext()).request(this, 12, url, this);
        }
        // The balance is fetched only when a positive user id is stored, which is the condition
        // this code treats as having a user.
        if (ChargeRequests.getUserId(getContext()) > 0) {
            String request = ChargeRequests.userInfoUrl(getContext());
            RequestManager.getInstance(getContext()).request(this, 5, request, this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment and drops any pending retry message, so no
        // response or delayed 17/18 message reaches views that are being unbound.
        RequestManager.getInstance(getContext()).cancel(this);
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        // A null body is ignored for every request code, so the loading indicator is left as it is
        // in that case.
        if (json == null) {
            return;
        }
        switch ((int) code) {
            // Terminal details response; on success it fills every field, stores pileNumber,
            // pileId and stationId, and, for a logged-in user, asks whether this pile is in the
            // user's collection (code 33).
            case 12:
                RPPileDeviceEntity deviceEntity = JsonParser.getGson().fromJson(json.toString(), RPPileDeviceEntity.class);
                if (deviceEntity != null) {
                    if (deviceEntity.getCode() == 10000) {
                        PileDeviceEntity entity = deviceEntity.getRecord();
                        if (entity != null) {
                            pileNumber = entity.getNumber();
                            // For example, begin "08:00" and end "12:00" are shown as
                            // "08:00-12:00" inside the charge_time_interval string.
                            String timeInterval = entity.getCurrentBeginTime() + "-" + entity.getCurrentEndTime();
                            txvChargeTerminalNo.setText(pileNumber);
                            txvChargeTerminalState.setText(entity.getShowStatusText());
                            txvChargeTerminalState.setTextColor(ShowStatusText.getStatusColor(getContext(), entity.getShowStatus()));
                            txvChargeTerminalInterface.setText(entity.getStandardTypeText());
                            txvChargeTerminalType.setText(entity.getChargPileInterfText());
                            txvChargeTimeInterval.setText(getString(R.string.charge_time_interval, timeInterval));
                            txvChargeElectricityFees.setText(getString(R.string.charge_electricity_fees, entity.getCurrentPrice()));
                            Object serialNumber = entity.getSerialNumber();
                            // A null serial number shows as empty text instead of the word "null".
                            txvChargeTerminalSerialNumber.setText(String.valueOf(serialNumber == null ? "" : serialNumber));
                            btnCharge.setEnabled(entity.getShowStatus() == 0);
                            pileId = entity.getId();
                            stationId = entity.getChargStationId();
                            if (AccountInfo.isLoggedIn()) {
                                String url = ChargeRequests.terminalIsCollectionUrl(getContext(), this.pileId);
                                RequestManager.getInstance(getContext()).request(this, 33, url, this);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getContext(), deviceEntity.getMessage());
                    }
                }
                break;
            // Code 33 is the collection query after the details load, and code 34 is the reply to
            // toggleCollection; both set the header icon's selected state, and only 34 also shows
            // a toast.
            case 33:
            case 34:
                RPTerminalIsCollectionEntity collectionEntity = JsonParser.getGson().fromJson(json.toString(), RPTerminalIsCollectionEntity.class);
                if (collectionEntity != null) {
                    if (collectionEntity.getCode() == 10000) {
                        Boolean collection = collectionEntity.getRecord();
                        // A null record counts as not collected.
                        imvHeadRight.setSelected(collection != null && collection);
                        if ((int) code == 34) {
                            ToastUtils.showToast(getContext(), Boolean.TRUE.equals(collection) ? "" : "");
                        }
                    } else {
                        ToastUtils.showToast(getContext(), collectionEntity.getMessage());
                    }
                }
                break;
            // Code 16 answers startCharge and code 17 answers the re-query sent by onExecResult;
            // both go through the same exec-result handling.
            case 16:
            case 17:
                RPStartChargeEntity startChargeEntity = JsonParser.getGson().fromJson(json.toString(), RPStartChargeEntity.class);
                if (startChargeEntity != null) {
                    if (startChargeEntity.getCode() == 10000) {
                        StartChargeEntity chargeEntity = startChargeEntity.getRecord();
                        if (chargeEntity != null) {
                            // Result 0 means the start request went through, so the status is
                            // queried again at once through handler message 18.
                            if (chargeEntity.getExecResult() == 0) {
                                handler.sendEmptyMessage(18);
                            } else if (chargeEntity.getExecResult() == -1 && execRetryCount++ < 5) {
                                // Result -1 is re-queried after three seconds through message 17,
                                // up to five times: the post-increment lets counts 0 through 4
                                // pass, and the sixth -1 falls through to the reset and error text
                                // below.
                                Message message = Message.obtain();
                                message.what = 17;
                                Bundle bundle = new Bundle();
                                bundle.putInt("execresult", chargeEntity.getExecResult());
                                bundle.putLong("", chargeEntity.getId());
                                bundle.putString("chargeNo", chargeEntity.getChargNo());
                                bundle.putString("", gunNumber);
                                message.setData(bundle);
                                handler.sendMessageDelayed(message, 3000);
                            } else {
                                // This branch is also reached for any result other than 0 or -1,
                                // and in that case the counter is not incremented before it is
                                // reset.
                                execRetryCount = 0;
                                showMessage(chargeEntity.getExecResultText());
                                dismissLoading();
                            }
                        }
                    } else {
                        showMessage(startChargeEntity.getMessage());
                        dismissLoading();
                    }
                } else {
                    dismissLoading();
                }
                break;
            // Charge status response, used both before starting and after a successful start; it
            // compares the pile's appointment owner with the current user and picks the next step
            // from the status.
            case 18:
                RPChargeDetailEntity chargeDetailEntity = JsonParser.getGson().fromJson(json.toString(), RPChargeDetailEntity.class);
                if (chargeDetailEntity != null) {
                    if (chargeDetailEntity.getCode() == 10000) {
                        ChargeDetailEntity detailEntity = chargeDetailEntity.getRecord();
                        if (detailEntity != null) {
                            String appointId = detailEntity.getAppointNo();
                            // An empty appointment number becomes 0, and because isRecording also
                            // needs userId > 0, a pile with no appointment never counts as the
                            // user's own.
                            long appointUserId = Long.valueOf(StringUtil2.isEmpty(appointId) ? "0" : detailEntity.getAppointNo());
                            long userId = ChargeRequests.getUserId(getContext());
                            boolean isRecording = userId > 0 && appointUserId == userId;

                            int showStatus = detailEntity.getShowStatus();
                            // If the pile is charging for this user, the charging details screen
                            // opens with the pile number; if it is charging for someone else, only
                            // an occupied message appears.
                            if (showStatus == 1) {//充电中
                                if (isRecording) {
                                    detailRetryCount = 0;
                                    showMessage("您正在当前设备充电");
                                    Bundle bundle = new Bundle();
                                    bundle.putString("chargNo", pileNumber);
                                    bundle.putString("", gunNumber);
                                    startFragment(PersonalCenterActivity.class, ChargingDetailsFragment.class.getName(), bundle);
                                } else {
                                    showMessage("充电设备已被占用");
                                }
                            } else if (showStatus == 0) {//空闲
                                // An idle pile cancels every other request tagged with this
                                // fragment and then sends the start command.
                                detailRetryCount = 0;
                                RequestManager.getInstance(getContext()).cancel(this);
                                startCharge();
                            } else if (showStatus == 100) {//故障
                                if (isRecording) {
                                    showMessage("启动电桩失败");
                                } else {//尝试启动
                                    startCharge();
                                }
                            } else {
                                // Any other status ends the flow with the server's work-status
                                // text; appending an empty string turns a null into the text
                                // "null" rather than failing.
                                showMessage(detailEntity.getWorkStatusText() + "");
                            }
                        } else {
                            // An empty record is re-queried every five seconds; counts 0 through 5
                            // pass the post-increment check, so at most seven queries are sent
                            // before the counter resets and the retry message appears.
                            if (detailRetryCount++ < 6) {
                                handler.sendEmptyMessageDelayed(18, 5000);
                            } else {
                                detailRetryCount = 0;
                                showMessage("启动未成功,请重试");
                                dismissLoading();
                            }
                        }
                    } else {
                        showMessage(chargeDetailEntity.getMessage());
                        dismissLoading();
                    }
                }
                break;
            // User info response; it only updates the balance text, formatted to two decimals.
            case 5:
                RPUserInfoEntity infoEntity = JsonParser.getGson().fromJson(json.toString(), RPUserInfoEntity.class);
                if (infoEntity != null && infoEntity.getCode() == 10000) {
                    UserInfoEntity userInfo = infoEntity.getRecord();
                    if (userInfo != null) {
                        txvChargeTerminalBalance.setText(DistanceFormatter.format(userInfo.getBalance(), 2, true, ""));
                    }
                }
                break;
            // Pre-charge check response; the branches below are tried in order: deposit needed,
            // then unpaid bill, then arrears under balance payment, and only if none apply does
            // the status query begin.
            case 43:
                Bean_Charge_Before bcBefore = JsonParser.getGson().fromJson(json.toString(), Bean_Charge_Before.class);
                if (bcBefore != null && bcBefore.getCode() == 10000) {
                    Bean_Charge_Before.RecordBean recordBean = bcBefore.getRecord();
                    if (recordBean != null) {
                        if (recordBean.getChargPileSysConf() != null) {
                            // The deposit flag is copied onto the pile config before it is stored
                            // globally, so later calls to AccountInfo see the same flag this
                            // response carried; an event is then sent through EventSender.
                            recordBean.getChargPileSysConf().setDeposit(recordBean.isIsNeedDeposit());
                            AccountInfo.setPileConfig(recordBean.getChargPileSysConf());
                            com.event.EventSender.send(new Object[]{});
                        }
                        // The loading indicator is dismissed before the branches run, and the last
                        // branch turns it back on for the status query.
                        dismissLoading();
                        txvChargeTerminalBalance.setText(DistanceFormatter.format(recordBean.getMemberAccout(), 2, true, ""));
                        if (recordBean.isIsNeedDeposit()) {//需要交押金
                            // The deposit hint needs the amount from the stored pile config;
                            // without one, only a toast is shown.
                            if (AccountInfo.hasPileConfig()) {
                                String depositHint = "" + AccountInfo.getDepositAmount() + "";
                                // Dialog type 8 is passed to DialogUtil as a constant.
                                DialogUtil.showHintDialog(getActivity(), getActivity().getSupportFragmentManager(), isResumed(), depositHint, 8);
                            } else {
                                ToastUtils.showToast(getContext(), "");
                            }
                        } else if (recordBean.getChargRecord() != null) {//有待支付订单
                            // The record id is saved here because the unpaid-bill dialog's pay
                            // callback reads chargeRecordId instead of receiving the record.
                            chargeRecordId = recordBean.getChargRecord().getId();
                            if (AccountInfo.isPayToPartner()) {
                                buildBillText(recordBean.getChargRecord());
                            }
                            showUnpaidBill(recordBean.getChargRecord());
                        } else if (recordBean.getChargPileSysConf() != null && recordBean.getChargPileSysConf().getPaymentType() == 1 && recordBean.isIsArrears()) {
                            //余额支付 欠款
                            String leftMoney = DistanceFormatter.format(recordBean.getMemberAccout(), 2, true, "");
                            // For example, with a member balance of 3.5 the text 3.50 is formatted
                            // once and highlighted inside the balance_is_not_enough_hint sentence.
                            SpannableStringBuilder ssb = StringUtil2.highlight(getString(R.string.balance_is_not_enough_hint, leftMoney), leftMoney, ViewUtils.getColor(getContext(), R.color.color_e04e4b));
                            DialogUtil.showHintDialog(getContext(), getFragmentManager(), isResumed(), ssb, 0);
                            dismissLoading();
                        } else {
                            // The indicator is shown again because the status query and any start
                            // that follows can take several rounds.
                            showLoading("");
                            handler.sendEmptyMessage(18);
                        }
                    }

                } else {
                    if (bcBefore != null) {
                        ToastUtils.showToast(getContext(), bcBefore.getMessage());
                    }
                    dismissLoading();
                }
                break;
            // Order confirmation response, reached from requestPayment or from a coupon choice; on
            // success the whole charge-button check runs again, so a charge can start once the
            // bill is settled.
            case 65:
                BaseResponseEntity topUpBean = JsonParser.getGson().fromJson(json.toString(), BaseResponseEntity.class);
                if (topUpBean == null) {
                    ToastUtils.showToast(getContext(), "");
                    break;
                }
                if (topUpBean.getCode() == 10000) {
                    onChargeButtonClick();
                } else {
                    ToastUtils.showToast(getContext(), topUpBean.getMessage());
                }
                dismissLoading();
                break;
        }
    }

    /**
     * Builds the four-line bill summary (duration, power, end date, amount) that is passed to the
     * partner payment screen.
     */
    private void buildBillText(UnpaidRecordEntity chargRecord) {
        // The stored power is scaled by 0.01 before formatting; for example, 1234 becomes 12.34.
        String power = getString(R.string.charge_power,DistanceFormatter.format((chargRecord.getChargPower()*0.01),2,true,""));
        String time = getString(R.string.time_long, chargRecord.getChargDurationStr());
        String money = getString(R.string.money, String.valueOf(chargRecord.getTotalAmount()));
        String date;
        // If the end time can't be formatted, the raw value is used so the summary is still built.
        try {
            date = getString(R.string.end_charge_date, TimeFormatUtil.formatTime(chargRecord.getChargEndTime(), 2));
        } catch (Exception e) {
            e.printStackTrace();
            date = getString(R.string.end_charge_date, chargRecord.getChargEndTime()+"");
        }
        billText = time+"\n"+power+"\n"+date+"\n"+money;
    }

    /**
     * Only the charging-flow requests dismiss the indicator on a network error; no retry is
     * scheduled, so the flow stops until the user taps again.
     */
    @Override
    public void onRequestError(Object code, VolleyError volleyError) {
        super.onRequestError(code, volleyError);
        switch ((int) code) {
            case 16:
            case 17:
            case 43:
            case 18:
                dismissLoading();
                break;
        }
    }

    /**
     * Every path that ends the flow goes through here or calls dismissLoading, so the indicator
     * never stays up after a final message.
     */
    private void showMessage(String msg) {
        dismissLoading();
        ToastUtils.showToast(getContext(), msg);
    }

    @Override
    @OnClick({R.id.imv_head_left, R.id.rel_charge_unit_price_detail, R.id.txv_head_left_title, R.id.btn_charge, R.id.imv_head_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_head_left:
            case R.id.txv_head_left_title:
                goBack();
                break;
            // Opens the price screen only after the details have supplied a station id.
            case R.id.rel_charge_unit_price_detail:
                if (stationId != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("stationId", stationId);
                    addFragment(ChargeUnitPriceFragment.class.getName(), bundle, true);
                }
                break;
            case R.id.btn_charge:

                onChargeButtonClick();
                break;
            // The next collection state is the opposite of the icon's current selected state; a
            // user who isn't logged in is sent to the login screen instead.
            case R.id.imv_head_right:
                if (AccountInfo.isLoggedIn()) {
                    toggleCollection(!v.isSelected());
                } else {
                    startFragment(WXEntryActivity.class, LoginFragment.class.getName(), null);
                }
                break;
        }
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that constructs
     * the fragment. Message 18 runs a status query and message 17 re-asks for a start result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 18:
                    queryChargeStatus();
                    break;
                case 17:
                    onExecResult(msg);
                    break;
            }
        }
    };

    /**
     * Rebuilds the start-result query from the data stored in the message and sends it with code
     * 17, whose response loops back into the exec-result handling.
     */
    private void onExecResult(Message msg) {
        Bundle bundle = msg.getData();
        // A missing exec result defaults to -1.
        int execResultCode = bundle.getInt("execresult", -1);
        long id = bundle.getLong("", 0L);
        String chargeNo = bundle.getString("chargeNo", "");
        String url = ChargeRequests.startChargeResultUrl(getContext(), execResultCode, chargeNo, id, gunNumber);
        RequestManager.getInstance(getContext()).request(this, 17, url, this);
    }

    /**
     * The server's reply (code 34) sets the icon, so the icon changes only after the request
     * succeeds.
     */
    private void toggleCollection(boolean collected) {
        if (pileId != null) {
            String url = ChargeRequests.setCollectionUrl(getContext(), pileId, collected);
            RequestManager.getInstance(getContext()).request(this, 34, url, this);
        }
    }

    /**
     * Shows the indicator and sends the start command with a ten-second timeout instead of the
     * default one used by the other requests.
     */
    private void startCharge() {
        showLoading("");
        String url = ChargeRequests.startChargeUrl(getContext(), pileNumber, gunNumber);
        RequestManager.getInstance(getContext()).requestWithTimeout(this, 16, url, 10000, this);
    }

    /**
     * Sends the request whose code-18 response drives the status decisions and the retry loop.
     */
    private void queryChargeStatus() {
        String url = ChargeRequests.chargeDetailUrl(pileNumber, gunNumber);
        RequestManager.getInstance(getContext()).request(this, 18, url, this);
    }

    /**
     * Created once and reused, so repeated pre-charge checks update one dialog instead of stacking
     * new ones.
     */
    private UnpaidBillDialogFragment unpaidBillDialog;

    /**
     * The callback and record are set again on every call; an already visible dialog is only
     * refreshed instead of being shown a second time.
     */
    public void showUnpaidBill(UnpaidRecordEntity recordEntity) {
        if (unpaidBillDialog == null) {
            unpaidBillDialog = UnpaidBillDialogFragment.newInstance(getContext(), getFragmentManager());
        }
        if (unpaidBillDialog != null) {
            unpaidBillDialog.setCallback(unpaidBillCallback);
            unpaidBillDialog.setRecord(recordEntity);
            if (!unpaidBillDialog.isShowing()) {
                unpaidBillDialog.showDialog(getFragmentManager(), UnpaidBillDialogFragment.class.getName(), isResumed());
            } else {
                unpaidBillDialog.refresh();
            }
        }
    }

    /**
     * Pay either through the partner payment screen, when a pile config exists and pay-to-partner
     * is set, or through a direct order confirmation.
     */
    public UnpaidBillDialogFragment.UnpaidCallback unpaidBillCallback = new UnpaidBillDialogFragment.UnpaidCallback() {
        @Override
        public void onPayClick() {
            // chargeRecordId was set by the pre-charge response just before the dialog was shown.
            if (AccountInfo.hasPileConfig() && AccountInfo.isPayToPartner()) {
                Bundle bundle = new Bundle();
                bundle.putString("attr1", pileNumber);
                bundle.putString("attr2", chargeRecordId + "");
                bundle.putString("attr3", billText);
                startFragment(WXPayEntryActivity.class, PayToPartnersFragment.class.getName(), bundle);
            } else {
                requestPayment(chargeRecordId);
            }
        }
    };

    /**
     * The coupon choice sent with the order confirmation; requestPayment resets both, and a
     * code-408 result sets them.
     */
    private int couponId;
    private boolean couponUsed;
    private HintDialogFragment hintDialog;

    /**
     * 确认支付
     **/
    private void requestPayment(long chargRecordId) {
        // A direct payment always confirms the order without a coupon.
        couponUsed = false;
        couponId = 0;
        String url = ChargeRequests.confirmOrderUrl(getContext(), couponUsed, couponId);
        // This request is tagged with the context instead of this fragment, so the cancel in
        // onDestroyView does not cover it.
        RequestManager.getInstance(getContext()).request(getContext(), 65, url, this);
    }

    /**
     * 充电按钮被点击
     */
    private void onChargeButtonClick() {
        //判断用户的登录情况
        if (!AccountInfo.isLoggedIn()) {
            // 跳转到登录界面
            Bundle bundle = new Bundle();
            // The login screen is opened with isOut set to false.
            bundle.putBoolean("isOut", false);
            startFragment(WXEntryActivity.class, LoginFragment.class.getName(), bundle);
        } else {
            // Without a pile number from the details response, a tap does nothing.
            if (pileNumber != null && !pileNumber.equals("")) {
                showLoading("");
                String url = ChargeRequests.beforeChargeUrl(getContext());
                RequestManager.getInstance(getContext()).request(this, 43, url, this);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Result of the coupon chooser: any open hint dialog is closed and the order is
            // confirmed with the chosen coupon, and that response reruns the charge check.
            case 408:
                if (data != null) {
                    couponId = data.getIntExtra("couponId", 0);
                    couponUsed = data.getBooleanExtra("isUse", false);
                    if (hintDialog != null) {
                        hintDialog.dismiss();
                    }
                    showLoading("");
                    String url = ChargeRequests.confirmOrderUrl(getContext(), couponUsed, couponId);
                    RequestManager.getInstance(getContext()).request(this, 65, url, this);
                }
                break;
        }
    }
}
