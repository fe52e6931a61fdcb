/*
 * Thin helpers over the support library's ViewCompat and ContextCompat for backgrounds, colours
 * and drawables, so callers get the same calls on every platform level.
 */
package administrator.peak.com.hailvcharge.module.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewUtils {

    public static void setBackground(View view, Drawable drawable) {
        // A null view is skipped without error, so a view lookup that found nothing can be passed
        // straight in.
        if (view != null) {
            ViewCompat.setBackground(view, drawable);
        }
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }
}
