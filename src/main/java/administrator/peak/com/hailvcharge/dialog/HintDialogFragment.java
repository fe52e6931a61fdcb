/*
 * Stores the title, text and request code in the arguments at newInstance, so they survive
 * recreation, and builds an AlertDialog from them in onCreateDialog. The listener is held only in
 * a field, not in the arguments, so a recreated fragment has none until setOnHintListener is
 * called again. Cancellation reaches the listener by two routes, the negative button and onCancel,
 * both going through notifyCancel.
 */
package administrator.peak.com.hailvcharge.dialog;

import administrator.peak.com.hailvcharge_beijing.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A title, a text and two buttons; the listener learns which one was pressed, with the request code
 * the dialog was shown for.
 */
public class HintDialogFragment extends DialogFragment {

    /**
     * Each callback gets the code passed to newInstance, so one listener can tell several dialogs
     * apart.
     */
    public interface OnHintListener {
        void onConfirm(int requestCode);

        void onCancel(int requestCode);
    }

    /**
     * May be null; every call site checks it before use.
     */
    private OnHintListener listener;

    public static HintDialogFragment newInstance(CharSequence title, CharSequence text, int requestCode) {
        HintDialogFragment fragment = new HintDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("text", text);
        args.putInt("requestCode", requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnHintListener(OnHintListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getContext())
                .setTitle(args.getCharSequence("title"))
                .setMessage(args.getCharSequence("text"))
                .setPositiveButton(R.string.widgets_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // The code is read back from the arguments, so it is exactly the value
                            // given to newInstance.
                            listener.onConfirm(getArguments().getInt("requestCode"));
                        }
                    }
                })
                .setNegativeButton(R.string.widgets_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A button press dismisses the dialog instead of cancelling it, so
                        // onCancel does not fire as well, and the listener hears one cancel.
                        notifyCancel();
                    }
                })
                .create();
    }

    /**
     * The back key and a touch outside cancel as the cancel button does.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyCancel();
    }

    /**
     * Shared by the cancel button and onCancel, so both paths report the same request code.
     */
    private void notifyCancel() {
        if (listener != null) {
            listener.onCancel(getArguments().getInt("requestCode"));
        }
    }
}
