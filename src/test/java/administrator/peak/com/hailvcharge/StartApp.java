/*
 * Builds MainActivity in Robolectric, waits until the home station list has both adapter items and
 * laid-out child views, then prints every text in the window.
 */
package administrator.peak.com.hailvcharge;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import administrator.peak.com.hailvcharge.act.MainActivity;
import administrator.peak.com.hailvcharge_beijing.R;

/** The README's start: the server stand-in, then MainActivity in Robolectric; prints what the home page shows. */
public class StartApp extends AppTest {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_home_stations);
        // Child views exist only after layout, so adapter items alone would not be enough to print
        // the rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        System.out.println("---- home page ----");
        System.out.println(texts(activity.getWindow().getDecorView()));
    }
}
