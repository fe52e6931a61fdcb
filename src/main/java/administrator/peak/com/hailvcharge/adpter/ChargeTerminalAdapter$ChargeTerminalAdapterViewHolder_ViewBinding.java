/*
 * Wires the six views of a charge-terminal row into the holder's fields when constructed, and
 * clears them again on unbind. The constructor looks up each view by id under the given source
 * view and checks its type. Unbind may run only once: a second call finds the holder reference
 * already cleared and throws.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChargeTerminalAdapter$ChargeTerminalAdapterViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled here; unbind sets it to null, which marks the binding as
     * cleared.
     */
    private ChargeTerminalAdapter.ChargeTerminalAdapterViewHolder holder;

    @UiThread
    public ChargeTerminalAdapter$ChargeTerminalAdapterViewHolder_ViewBinding(ChargeTerminalAdapter.ChargeTerminalAdapterViewHolder holder, View source) {
        this.holder = holder;

        // If the id is missing under source, or the view has another type, the lookup throws with
        // the quoted field name in its message.
        holder.txvChargeTerminalOval = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_oval, "field 'txvChargeTerminalOval'", TextView.class);
        holder.txvChargeTerminalNo = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_no, "field 'txvChargeTerminalNo'", TextView.class);
        holder.txvChargeTerminalType = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_type, "field 'txvChargeTerminalType'", TextView.class);
        holder.txvChargeTerminalInterface = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_interface, "field 'txvChargeTerminalInterface'", TextView.class);
        holder.imvChargeTerminalSleep = Utils.findRequiredViewAsType(source, R.id.imv_charge_terminal_sleep, "field 'imvChargeTerminalSleep'", ImageView.class);
        holder.imvChargeTerminalUseState = Utils.findRequiredViewAsType(source, R.id.imv_charge_terminal_use_state, "field 'imvChargeTerminalUseState'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeTerminalAdapter.ChargeTerminalAdapterViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so a repeated call stops at the check above.
        this.holder = null;

        // Nulling each field drops the holder's references to the row's views.
        holder.txvChargeTerminalOval = null;
        holder.txvChargeTerminalNo = null;
        holder.txvChargeTerminalType = null;
        holder.txvChargeTerminalInterface = null;
        holder.imvChargeTerminalSleep = null;
        holder.imvChargeTerminalUseState = null;
    }
}
