/*
 * Formats a PayChargeAmountEntity into one multi-line text and keeps it in the fragment's
 * arguments, so onCreateDialog can build the message whenever the dialog is created or recreated.
 * setData also pushes the text into a dialog that is already open. The showing flag is set in show
 * and cleared in onDismiss, so repeated show calls while the dialog is up add nothing.
 */
package administrator.peak.com.hailvcharge.dialog;

import administrator.peak.com.hailvcharge.entity.response.PayChargeAmountEntity;
import administrator.peak.com.hailvcharge.module.common.DistanceFormatter;
import administrator.peak.com.hailvcharge.module.common.TimeFormatUtil;
import administrator.peak.com.hailvcharge_beijing.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

/**
 * The settled bill of a finished charge: amount, energy, duration and end time.
 */
public class ChargeBillDialogFragment extends DialogFragment {

    private Context context;
    private boolean showing;

    public static ChargeBillDialogFragment newInstance(Context context) {
        ChargeBillDialogFragment fragment = new ChargeBillDialogFragment();
        // The application context is kept so setData can resolve strings even before the fragment
        // is attached.
        fragment.context = context.getApplicationContext();
        // An empty bundle is required, because setData writes into getArguments() and would fail
        // on null.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public void setData(PayChargeAmountEntity entity) {
        String amount = context.getString(R.string.money, String.valueOf(entity.getTotalAmount()));
        String power = context.getString(R.string.charge_power,
                DistanceFormatter.format(entity.getChargPower().intValue() * 0.01, 2, true, ""));
        String time = context.getString(R.string.time_long,
                TimeFormatUtil.formatDuration(entity.getChargDuration().intValue() * 1000L));
        String date;
        try {
            date = context.getString(R.string.end_charge_date, TimeFormatUtil.formatTime(entity.getChargEndTime(), 2));
        } catch (Exception e) {
            date = context.getString(R.string.end_charge_date, entity.getChargEndTime() + "");
        }
        getArguments().putString("text", amount + "\n" + power + "\n" + time + "\n" + date);
        // Only an open dialog needs updating; otherwise onCreateDialog reads the stored text
        // later.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            dialog.setMessage(getArguments().getString("text"));
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (!showing) {
            showing = true;
            super.show(manager, tag);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The positive button has no listener, so it only dismisses.
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.widgets_bill_title)
                .setMessage(getArguments().getString("text"))
                .setPositiveButton(R.string.widgets_confirm, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared after the superclass dismiss so the same instance can be shown again.
        showing = false;
    }
}
