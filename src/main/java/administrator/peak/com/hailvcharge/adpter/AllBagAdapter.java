package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.Bean_All_CouponList;
import administrator.peak.com.hailvcharge.module.common.TimeFormatUtil;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge_beijing.R;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Coupon-center rows. A row's receive button posts request 63 for its coupon; the page shows the
 * answer and reloads the list.
 */
public class AllBagAdapter extends RecyclerView.Adapter<AllBagAdapter.AllBagViewHolder> {

    private final ArrayList<Bean_All_CouponList.RecordBean> items = new ArrayList<>();
    private final BaseFragment fragment;

    public AllBagAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    class AllBagViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView title;
        final TextView type;
        final TextView date;

        AllBagViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.txv_all_bag_title);
            type = (TextView) itemView.findViewById(R.id.txv_all_bag_type);
            date = (TextView) itemView.findViewById(R.id.txv_all_bag_date);
            Button receive = (Button) itemView.findViewById(R.id.btn_all_bag_receive);
            receive.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            String params = ChargeRequests.buildReceiveCouponParams(fragment.getContext(), items.get(position).getId());
            RequestManager.getInstance(fragment.getContext()).post(fragment, 63, params, fragment);
        }
    }

    @Override
    public AllBagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllBagViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_all_bag, parent, false));
    }

    @Override
    public void onBindViewHolder(AllBagViewHolder holder, int position) {
        Bean_All_CouponList.RecordBean item = items.get(position);
        holder.title.setText(item.getCouponTitle());
        holder.type.setText(item.getCouponTypeStr());
        String date = "";
        if ("1".equals(item.getTakeEffectTime())) {
            try {
                date = fragment.getString(R.string.widgets_coupon_end_date, TimeFormatUtil.formatTime(item.getEndTime(), 2));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("2".equals(item.getTakeEffectTime())) {
            date = fragment.getString(R.string.widgets_coupon_valid_days, item.getValidDays());
        }
        holder.date.setText(date);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void setData(ArrayList<Bean_All_CouponList.RecordBean> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }
}
