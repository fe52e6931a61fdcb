/*
 * Lists price bands in a RecyclerView, one row per entity showing a time range, a price and a
 * service price. setEntities replaces the adapter's own copy and refreshes every row.
 * onBindViewHolder formats both prices with the same DistanceFormatter call.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge.entity.ChargeUnitPriceEntity;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge_beijing.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

public class ChargeUnitPriceAdapter extends RecyclerView.Adapter<ChargeUnitPriceAdapter.ChargeUnitPriceAdapterViewHolder> {

    /**
     * Filled only by setEntities; entries keep the caller's order, since nothing here sorts them.
     */
    private ArrayList<ChargeUnitPriceEntity> entities = new ArrayList<ChargeUnitPriceEntity>();
    private Context context;

    public ChargeUnitPriceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ChargeUnitPriceAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChargeUnitPriceAdapterViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_charge_unit_price, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeUnitPriceAdapterViewHolder holder, int position) {
        // A null entry returns early, so a recycled row keeps the texts from its previous binding.
        ChargeUnitPriceEntity entity = this.entities.get(position);
        if (entity == null) {
            return;
        }

        // Begin and end values are joined around a hyphen with no formatting of their own.
        holder.txvChargeUnitPriceDatetime.setText(entity.getBeginTime() + "-" + entity.getEndTime());
        // doubleValue unboxes the price, so getPrice and getServicePrice must return non-null
        // values here.
        holder.txvTxvChargeUnitPrice.setText(DistanceFormatter.format(entity.getPrice().doubleValue(), 2, true, ""));
        holder.txvTxvServiceChargeUnitPrice.setText(DistanceFormatter.format(entity.getServicePrice().doubleValue(), 2, true, ""));
    }

    @Override
    public int getItemCount() {
        return this.entities.size();
    }

    /**
     * A null list just empties the adapter; the full refresh redraws every row.
     */
    public void setEntities(ArrayList<ChargeUnitPriceEntity> entities) {
        this.entities.clear();
        if (entities != null) {
            this.entities.addAll(entities);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Only holds the three bound views; rows here have no click handling.
     */
    protected class ChargeUnitPriceAdapterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txv_charge_unit_price_datetime)
        TextView txvChargeUnitPriceDatetime;
        @BindView(R.id.txv_txv_charge_unit_price)
        TextView txvTxvChargeUnitPrice;
        @BindView(R.id.txv_txv_service_charge_unit_price)
        TextView txvTxvServiceChargeUnitPrice;

        public ChargeUnitPriceAdapterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
