/*
 * Shows the current balance and withdraws an entered amount from it. On start it posts request 5
 * for the user info and shows the balance from that answer. The confirm button checks the amount,
 * shows a loading indicator and sends request 81. Both answers are parsed as RPUserInfoEntity, and
 * a successful withdrawal answer refreshes the shown balance from its own record. The indicator is
 * dismissed on answer 81 and on any request error.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.UserInfoEntity;
import administrator.peak.com.hailvcharge.entity.response.RPUserInfoEntity;
import administrator.peak.com.hailvcharge.module.common.AmountInputFilter;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Withdraws an amount from the balance.
 */
public class WithdrawalsFragment extends BaseFragment implements View.OnClickListener {

    private TextView txvBalance;
    private EditText edtAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_withdrawals, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initStatusBar(view.findViewById(R.id.view_status_bar));
        ((TextView) view.findViewById(R.id.txv_head_left_title)).setText(R.string.withdraw);
        view.findViewById(R.id.imv_head_left).setOnClickListener(this);
        view.findViewById(R.id.btn_withdrawals_confirm).setOnClickListener(this);
        txvBalance = view.findViewById(R.id.txv_withdrawals_balance);
        edtAmount = view.findViewById(R.id.edt_withdrawals_amount);
        // The filter rejects any edit that would leave text other than empty or a plain amount
        // with at most two decimals. Only such text can reach the confirm check below.
        edtAmount.setFilters(new InputFilter[]{new AmountInputFilter()});
        RequestManager.getInstance(getContext()).post(this, 5, ChargeRequests.buildUserInfo(getContext()), this);
    }

    /**
     * Leaves the balance text as it was when the answer has no record or the record has no
     * balance.
     */
    private void showBalance(RPUserInfoEntity entity) {
        UserInfoEntity user = entity.getRecord();
        if (user != null && user.getBalance() != null) {
            // Formatted with exactly two decimals and an empty unit, so a balance of 12.5 shows as
            // 12.50.
            txvBalance.setText(getString(R.string.screen_balance, DistanceFormatter.format(user.getBalance(), 2, true, "")));
        }
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        // Parsed before the switch, so every answer this fragment receives is read as
        // RPUserInfoEntity, including codes it then ignores.
        RPUserInfoEntity entity = JsonParser.getGson().fromJson(json.toString(), RPUserInfoEntity.class);
        switch ((int) code) {
            case 5:
                // The answer's code is not checked here; whatever balance the record carries is
                // shown.
                showBalance(entity);
                break;
            case 81:
                dismissLoading();
                if (entity.getCode() == 10000) {
                    ToastUtils.showToast(getContext(), "提现成功");
                    edtAmount.setText("");
                    showBalance(entity);
                } else {
                    ToastUtils.showToast(getContext(), entity.getMessage());
                }
                break;
        }
    }

    @Override
    public void onRequestError(Object code, VolleyError error) {
        super.onRequestError(code, error);
        dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.getInstance(getContext()).cancel(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_head_left:
                goBack();
                break;
            case R.id.btn_withdrawals_confirm:
                String amount = edtAmount.getText().toString();
                // Text that StringUtil2.isNumber rejects, or an amount not above zero, stops here
                // with a toast. For example, "0.00" passes the input filter but fails the <= 0
                // test.
                if (!StringUtil2.isNumber(amount) || Double.valueOf(amount) <= 0) {
                    ToastUtils.showToast(getContext(), "请输入提现金额");
                    return;
                }
                // The indicator is closed either in onResponse case 81 or in onRequestError.
                showLoading("");
                RequestManager.getInstance(getContext()).request(this, 81,
                        ChargeRequests.withdrawalUrl(getContext(), Double.valueOf(amount)), this);
                break;
        }
    }
}
