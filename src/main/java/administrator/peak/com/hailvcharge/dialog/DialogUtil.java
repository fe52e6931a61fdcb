/*
 * Static helpers that build and show a HintDialogFragment; the short overload passes no title and
 * no listener. Nothing is shown when the page is not resumed, there is no FragmentManager, or its
 * state is already saved, since committing then would throw.
 */
package administrator.peak.com.hailvcharge.dialog;

import administrator.peak.com.hailvcharge_beijing.R;

import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Shows hint dialogs, only while the calling page is resumed and never twice for one request code.
 */
public class DialogUtil {

    public static void showHintDialog(Context context, FragmentManager fragmentManager, boolean resumed,
                                      CharSequence text, int requestCode) {
        showHintDialog(context, fragmentManager, resumed, null, text, requestCode, null);
    }

    public static void showHintDialog(Context context, FragmentManager fragmentManager, boolean resumed,
                                      CharSequence title, CharSequence text, int requestCode,
                                      HintDialogFragment.OnHintListener listener) {
        if (!resumed || fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        // The tag includes the request code, so dialogs with different codes may be open together,
        // but the same code never twice.
        String tag = HintDialogFragment.class.getName() + requestCode;
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        if (title == null) {
            // A null title falls back to the default hint title string.
            title = context.getString(R.string.widgets_hint_title);
        }
        HintDialogFragment dialog = HintDialogFragment.newInstance(title, text, requestCode);
        dialog.setOnHintListener(listener);
        dialog.show(fragmentManager, tag);
    }
}
