/*
 * Short and long toasts both go through one private helper. The helper ignores a null context and
 * always builds the toast from the application context rather than the context passed in.
 */
package administrator.peak.com.hailvcharge.module.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, duration).show();
        }
    }
}
