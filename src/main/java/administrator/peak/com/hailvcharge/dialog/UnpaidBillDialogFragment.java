/*
 * newInstance returns the fragment the FragmentManager still holds under the class name, or a new
 * one, and always refreshes its application context. setRecord formats an UnpaidRecordEntity into
 * a text stored in the arguments: a dialog created afterwards reads it in onCreateDialog, while
 * one already open shows it only after refresh. showDialog adds the fragment once, only while the
 * page is resumed and before state is saved, and onDismiss clears the showing flag again.
 */
package administrator.peak.com.hailvcharge.dialog;

import administrator.peak.com.hailvcharge.entity.UnpaidRecordEntity;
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
 * The charge record still to be paid; its pay button hands over to {@link UnpaidCallback}.
 */
public class UnpaidBillDialogFragment extends DialogFragment {

    /**
     * Called only from the positive button; cancel just dismisses.
     */
    public interface UnpaidCallback {
        void onPayClick();
    }

    private Context context;
    /**
     * Not kept in the arguments, so a recreated fragment has no callback until setCallback runs
     * again.
     */
    private UnpaidCallback callback;
    private boolean showing;

    /**
     * The dialog the fragment manager still holds under this class's name, or a new one.
     */
    public static UnpaidBillDialogFragment newInstance(Context context, FragmentManager fragmentManager) {
        UnpaidBillDialogFragment fragment = (UnpaidBillDialogFragment) fragmentManager
                .findFragmentByTag(UnpaidBillDialogFragment.class.getName());
        if (fragment == null) {
            fragment = new UnpaidBillDialogFragment();
            fragment.setArguments(new Bundle());
        } else {
            // A held fragment counts as showing, so showDialog will not add it twice.
            fragment.showing = true;
        }
        // Set on both paths, so setRecord can resolve strings even on a fragment the manager
        // restored.
        fragment.context = context.getApplicationContext();
        return fragment;
    }

    public void setCallback(UnpaidCallback callback) {
        this.callback = callback;
    }

    public void setRecord(UnpaidRecordEntity record) {
        String power = context.getString(R.string.charge_power,
                DistanceFormatter.format(record.getChargPower() * 0.01, 2, true, ""));
        // The record supplies its duration already as text, so no conversion from seconds happens
        // here.
        String time = context.getString(R.string.time_long, record.getChargDurationStr());
        String money = context.getString(R.string.money, String.valueOf(record.getTotalAmount()));
        String date;
        try {
            date = context.getString(R.string.end_charge_date, TimeFormatUtil.formatTime(record.getChargEndTime(), 2));
        } catch (Exception e) {
            // If formatting the end time throws, the raw value is shown as text instead.
            date = context.getString(R.string.end_charge_date, record.getChargEndTime() + "");
        }
        // Lines are ordered duration, power, end time, then amount; writing here leaves an open
        // dialog unchanged until refresh.
        getArguments().putString("text", time + "\n" + power + "\n" + date + "\n" + money);
    }

    public boolean isShowing() {
        return showing;
    }

    public void showDialog(FragmentManager fragmentManager, String tag, boolean resumed) {
        if (resumed && !showing && !fragmentManager.isStateSaved()) {
            showing = true;
            // newInstance finds this fragment again only if the tag passed here is the class name.
            show(fragmentManager, tag);
        }
    }

    /**
     * Shows the record last set on the open dialog.
     */
    public void refresh() {
        // Null when no dialog has been created yet; then nothing happens, and onCreateDialog reads
        // the text later.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            dialog.setMessage(getArguments().getString("text"));
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.widgets_unpaid_title)
                .setMessage(getArguments().getString("text"))
                .setPositiveButton(R.string.widgets_pay_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPayClick();
                        }
                    }
                })
                .setNegativeButton(R.string.widgets_cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }
}
