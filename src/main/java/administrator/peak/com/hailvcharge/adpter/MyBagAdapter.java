/*
 * Lists the user's coupons. Each row shows a title, a type label and a validity line, with colours
 * and a background chosen by coupon type. setItems replaces the backing list and rebinds.
 * onBindViewHolder first resets the colours, background and hidden fourth text to the type-1 look,
 * then applies the type-specific look. Tapping a row only records its adapter position.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.Bean_MycouponList;
import administrator.peak.com.hailvcharge.module.common.TimeFormatUtil;
import administrator.peak.com.hailvcharge_beijing.R;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class MyBagAdapter extends RecyclerView.Adapter{

    /**
     * The adapter's own copy of coupon records, filled only by setItems.
     */
    private ArrayList<Bean_MycouponList.RecordBean> items = new ArrayList<>();
    private SparseArray<Bean_MycouponList.RecordBean> recordCache = new SparseArray<>();
    private BaseFragment fragment;
    /**
     * Set on each tap to the tapped row's adapter position, which is -1 if the row was already
     * detached from the adapter.
     */
    private int selectedPosition;


    public MyBagAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    protected class bagAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tv_item_mybag_1)
        TextView tvbag1;
        @BindView(R.id.tv_item_mybag_2)
        TextView tvbag2;
        @BindView(R.id.tv_item_mybag_3)
        TextView tvbag3;
        @BindView(R.id.tv_item_mybag_4)
        TextView tvbag4;
        @BindView(R.id.ll_item_mybag_root)
        LinearLayout root;

        public bagAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            selectedPosition = position;

        }
    }


    @Override
    public bagAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new bagAdapterViewHolder(LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_my_bag, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((bagAdapterViewHolder) holder, position);
    }

    public void onBindViewHolder(bagAdapterViewHolder holder, int i) {
        Bean_MycouponList.RecordBean recordBean = getItem(i);
        if (recordBean != null) {
            holder.tvbag1.setText(recordBean.getCouponTitle());
            holder.tvbag2.setText(recordBean.getCouponTypeStr());
            // These defaults match type 1 and are set before the switch. A coupon type other than
            // 1, 2 or 3 still gets a full set of colours instead of the recycled row's.
            holder.root.setBackgroundResource(R.drawable.amap_navi_navi_sdk_multi_route_bubble_layout);
            holder.tvbag1.setTextColor(ContextCompat.getColor(fragment.getContext(),R.color.bag_red));
            holder.tvbag2.setTextColor(ContextCompat.getColor(fragment.getContext(),R.color.bag_red));
            holder.tvbag4.setTextColor(ContextCompat.getColor(fragment.getContext(),R.color.bag_red2));
            // The fourth text is hidden for every coupon type, although its colour is still set
            // per type.
            holder.tvbag4.setVisibility(View.GONE);
            // Type 2 switches to the blue theme and type 3 to the green theme; type 1 repeats the
            // defaults.
            switch (recordBean.getCouponType()){
                case 1:
                    holder.root.setBackgroundResource(R.drawable.amap_navi_navi_sdk_multi_route_bubble_layout);
                    holder.tvbag1.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.bag_red));
                    holder.tvbag2.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.bag_red));
                    holder.tvbag4.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.bag_red2));
                    break;
                case 2:
                    holder.root.setBackgroundResource(R.drawable.amap_navi_lbs_widget_poi_input_res_item);
                    holder.tvbag1.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.bag_blue));
                    holder.tvbag2.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.bag_blue));
                    holder.tvbag4.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.bag_blue2));
                    break;
                case 3:
                    holder.root.setBackgroundResource(R.drawable.amap_navi_lbs_widget_poi_input_search);
                    holder.tvbag1.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.bag_green));
                    holder.tvbag2.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.bag_green));
                    holder.tvbag4.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.bag_green2));
                    break;
            }

            // When the start rule is null, or is neither "1" nor "2", the validity text is left as
            // the recycled row last had it.
            if (recordBean.getTakeEffectTime() != null){
                switch (recordBean.getTakeEffectTime()){
                    // Rule "1" shows a fixed end date in format style 2, and a format error clears
                    // the line.
                    case "1":
                        try {
                            holder.tvbag3.setText("截止日期: "+TimeFormatUtil.formatTime(recordBean.getEndTime(),2));
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.tvbag3.setText("");
                        }
                        break;
                    case "2":
                        // day counts are converted to milliseconds after the creation time
                        long taketime = recordBean.getCreateTime() + recordBean.getLedStockLater() * (24 * 3600 * 1000L);
                        // Because of the long constant, the products are computed in long. For
                        // example, creation time T with ledStockLater 3 and validDays 30 gives a
                        // start of T+259,200,000 ms and an end of T+2,592,000,000 ms. Both count
                        // from creation.
                        long endtime = recordBean.getCreateTime() + recordBean.getValidDays() * (24 * 3600 * 1000L);
                        try {
                            holder.tvbag3.setText("生效: "+ TimeFormatUtil.formatTime(taketime,2) + "　截止: "+TimeFormatUtil.formatTime(endtime,2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Indexes the list directly, so a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public Bean_MycouponList.RecordBean getItem(int position) {
        return items.get(position);
    }


    /**
     * Replaces all records, and null leaves the list empty. Then every visible row is rebound.
     */
    public void setItems(ArrayList<Bean_MycouponList.RecordBean> items) {
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

}
