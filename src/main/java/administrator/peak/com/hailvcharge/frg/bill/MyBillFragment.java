/*
 * Bills screen in one of two modes chosen by the billType argument. onCreateView reads billType so
 * it can inflate the matching layout. onActivityCreated then builds either a RecyclerView with
 * MonthBillAdapter for the month totals or a plain ListView for one month's bills, and sends
 * request 75 or 76. onResponse tells the two apart by that tag and fills whichever view the mode
 * set up; transactionType, -1 when absent, goes into both request addresses and the month adapter.
 */
package administrator.peak.com.hailvcharge.frg.bill;

import administrator.peak.com.hailvcharge.adpter.MonthBillAdapter;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.BillEntity;
import administrator.peak.com.hailvcharge.entity.response.RPBillListEntity;
import administrator.peak.com.hailvcharge.entity.response.RPMonthBillListEntity;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge.module.common.TimeFormatUtil;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Bills: with "billType" 0 (the default) the months and their totals; with 1 the bills of the
 * month "transactionTime" ("yyyy-MM"), "totalMoney" in the head.
 */
public class MyBillFragment extends BaseFragment {

    /**
     * Set in onCreateView and relied on later; only 1 selects one month's bills, and any other
     * value selects the months.
     */
    private int billType;
    /**
     * monthBillAdapter is made only in the months mode and listView only in the bills mode; each
     * is used only under its own tag in onResponse.
     */
    private MonthBillAdapter monthBillAdapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here rather than later because the layout depends on it.
        billType = getArguments() == null ? 0 : getArguments().getInt("billType");
        return inflater.inflate(billType == 1 ? R.layout.screen_text_list : R.layout.screen_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // An empty Bundle stands in for missing arguments, so the getters fall back to -1 for
        // transactionType, null for transactionTime and 0.0 for totalMoney.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int transactionType = args.getInt("transactionType", -1);
        initStatusBar(view.findViewById(R.id.view_status_bar));
        view.findViewById(R.id.imv_head_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        TextView txvTitle = view.findViewById(R.id.txv_head_left_title);
        String url;
        if (billType == 1) {
            String month = args.getString("transactionTime");
            // The title is the month converted by TimeFormatUtil with mode 1; the right-hand head
            // shows totalMoney formatted with 2 and no unit.
            txvTitle.setText(TimeFormatUtil.convertTime(month, 1));
            ((TextView) view.findViewById(R.id.txv_head_right)).setText(getString(R.string.money_add_symbol,
                    DistanceFormatter.format(args.getDouble("totalMoney"), 2, true, "")));
            listView = view.findViewById(R.id.list_screen);
            url = ChargeRequests.monthBillDetailsUrl(getContext(), month, transactionType);
        } else {
            txvTitle.setText(R.string.screen_my_bills);
            monthBillAdapter = new MonthBillAdapter(this);
            monthBillAdapter.setTransactionType(transactionType);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_screen);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(monthBillAdapter);
            url = ChargeRequests.monthBillsUrl(getContext(), transactionType);
        }
        // Tag 76 goes with one month's bills and 75 with the months; onResponse relies on this
        // pairing to know which view exists.
        RequestManager.getInstance(getContext()).request(this, billType == 1 ? 76 : 75, url, this);
    }

    @Override
    public void onResponse(Object code, JSONObject json) {
        super.onResponse(code, json);
        switch ((int) code) {
            case 75:
                RPMonthBillListEntity months = JsonParser.getGson().fromJson(json.toString(), RPMonthBillListEntity.class);
                if (months.getCode() == 10000) {
                    monthBillAdapter.setItems(months.getRecord());
                } else {
                    ToastUtils.showToast(getContext(), months.getMessage());
                }
                break;
            case 76:
                RPBillListEntity bills = JsonParser.getGson().fromJson(json.toString(), RPBillListEntity.class);
                // Needs both success and a record; a success with no record falls through to a
                // toast of its message.
                if (bills.getCode() == 10000 && bills.getRecord() != null) {
                    ArrayList<String> lines = new ArrayList<>();
                    for (BillEntity bill : bills.getRecord()) {
                        // Each bill becomes one line of text from its title, its amount formatted
                        // with 2 and its time in mode 2, so the rows need only the platform's
                        // simple list item layout.
                        lines.add(getString(R.string.screen_bill_line, bill.getTitle(),
                                DistanceFormatter.format(bill.getAmount(), 2, true, ""),
                                TimeFormatUtil.formatTime(bill.getTransactionTime(), 2)));
                    }
                    // A new adapter is set on every answer, replacing any earlier list.
                    listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, lines));
                } else {
                    ToastUtils.showToast(getContext(), bills.getMessage());
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels this fragment's requests as the view goes, before a response could try to fill
        // it.
        RequestManager.getInstance(getContext()).cancel(this);
    }
}
