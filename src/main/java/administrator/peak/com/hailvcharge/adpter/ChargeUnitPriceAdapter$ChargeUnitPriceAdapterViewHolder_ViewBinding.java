/*
 * Binds the three text views of a price row into the price adapter's holder, and releases them on
 * unbind. The constructor fetches each required view by id from source with a type check. Unbind
 * throws if called a second time, because it finds the holder already cleared.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChargeUnitPriceAdapter$ChargeUnitPriceAdapterViewHolder_ViewBinding implements Unbinder {
    private ChargeUnitPriceAdapter.ChargeUnitPriceAdapterViewHolder holder;

    @UiThread
    public ChargeUnitPriceAdapter$ChargeUnitPriceAdapterViewHolder_ViewBinding(ChargeUnitPriceAdapter.ChargeUnitPriceAdapterViewHolder holder, View source) {
        this.holder = holder;

        // A missing id or a view of another type makes the lookup throw, naming the quoted field.
        holder.txvChargeUnitPriceDatetime = Utils.findRequiredViewAsType(source, R.id.txv_charge_unit_price_datetime, "field 'txvChargeUnitPriceDatetime'", TextView.class);
        holder.txvTxvChargeUnitPrice = Utils.findRequiredViewAsType(source, R.id.txv_txv_charge_unit_price, "field 'txvTxvChargeUnitPrice'", TextView.class);
        holder.txvTxvServiceChargeUnitPrice = Utils.findRequiredViewAsType(source, R.id.txv_txv_service_charge_unit_price, "field 'txvTxvServiceChargeUnitPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeUnitPriceAdapter.ChargeUnitPriceAdapterViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a later unbind fails at the check above instead of repeating.
        this.holder = null;

        holder.txvChargeUnitPriceDatetime = null;
        holder.txvTxvChargeUnitPrice = null;
        holder.txvTxvServiceChargeUnitPrice = null;
    }
}
