/*
 * Lists monthly bill totals. Each row shows the month, the amount and a coloured bar sized by the
 * amount, and tapping a row opens the bill list for that month. setItems replaces the entries and
 * rebinds. setTransactionType stores a value that is read at click time and sent with every tap,
 * so a tap made before it is called sends -1.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.MonthBillEntity;
import administrator.peak.com.hailvcharge.frg.bill.MyBillFragment;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge.module.common.TimeFormatUtil;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge_beijing.R;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class MonthBillAdapter extends RecyclerView.Adapter {
    private BaseFragment fragment;
    private ArrayList<MonthBillEntity> items = new ArrayList<>();
    /**
     * Stays -1 until setTransactionType is called and is passed unchanged in the click bundle.
     */
    private int transactionType = -1;


    public MonthBillAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    protected class MonthBillAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txv_month_bill_month)
        TextView txvMonthBillMonth;
        @BindView(R.id.progress_bar_month_bill)
        ProgressBar progressBarMonthBill;
        @BindView(R.id.txv_month_bill_money)
        TextView txvMonthBillMoney;

        public MonthBillAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            MonthBillEntity entity = getItem(position);
            if (entity != null) {
                // The month string, total, transaction type and a fixed billType of 1 are packed
                // under string keys for MyBillFragment.
                Bundle bundle = new Bundle();
                bundle.putInt("billType", 1);
                bundle.putString("transactionTime", entity.getTimeMonth());
                bundle.putInt("transactionType", transactionType);
                bundle.putDouble("totalMoney", entity.getTotalMoney());
                String fragmentName = MyBillFragment.class.getName();
                // The fragment is added under its class name plus "Month" as the tag. The two
                // trailing flags are passed straight to addFragment.
                fragment.addFragment(fragmentName, bundle, fragmentName + "Month", true, true);
            }
        }
    }


    @Override
    public MonthBillAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MonthBillAdapterViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_month_bill, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((MonthBillAdapterViewHolder) holder, position);
    }

    public void onBindViewHolder(MonthBillAdapterViewHolder holder, int position) {
        MonthBillEntity entity = getItem(position);
        if (entity != null) {
            Double money = entity.getTotalMoney();
            holder.txvMonthBillMoney.setText(DistanceFormatter.format(money, 2, true, ""));

            // The bar drawable is picked by amount band: up to 100, up to 200, up to 300, or
            // above. For example, 150 uses sou13 and 350 uses sou16.
            int numColor = money <= 100 ? R.drawable.amap_navi_hud_sou14 :
                    (money <= 200 ? R.drawable.amap_navi_hud_sou13 :
                            (money <= 300 ? R.drawable.amap_navi_hud_sou15 : R.drawable.amap_navi_hud_sou16));
            holder.progressBarMonthBill.setProgressDrawable(ViewUtils.getDrawable(fragment.getContext(), numColor));
            // amounts below 1 still show a minimal progress; the bar is capped at 500
            int progress = money != null ? (0 < money && money < 1 ? 1 : money.intValue()) : 0;
            // Worked examples: 0.4 gives 1, 250.9 gives 250 because intValue truncates, and 720 is
            // capped to 500.
            if (progress >= 500) progress = 500;
            holder.progressBarMonthBill.setProgress(progress);
            try {
                // The current month, formatted in style 1, is compared with the entity's month
                // string. A match shows 本月 in the dark colour. Other months show the converted
                // month in light grey.
                boolean thisMonth = TimeFormatUtil.getCurrentTime(1).equals(entity.getTimeMonth());
                holder.txvMonthBillMonth.setText(thisMonth ? "本月" : TimeFormatUtil.convertTime(entity.getTimeMonth(), 1));
                holder.txvMonthBillMonth.setTextColor(ViewUtils.getColor(fragment.getContext(), thisMonth ? R.color.color_464646 : R.color.light_gray));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Indexes the list directly, so any position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public MonthBillEntity getItem(int position) {
        return items.get(position);
    }

    /**
     * Replaces all items, and null leaves the list empty. Then every visible row is rebound.
     */
    public void setItems(ArrayList<MonthBillEntity> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The new value only reaches rows tapped afterwards; no rebind is needed because bound rows do
     * not show it.
     */
    public void setTransactionType(int transactionType) {
        this.transactionType = transactionType;
    }
}
