/*
 * Sends a local broadcast of a bare Intent carrying only the action, and does nothing when the
 * context or the action is null.
 */
package administrator.peak.com.hailvcharge.module.common;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class NotifyUtils {

    /**
     * Sends action as a broadcast inside the app.
     */
    public static void send(Context context, String action) {
        if (context != null && action != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
        }
    }
}
