/*
 * Keeps one process-wide list of activities in the order they were added, guarded by the
 * instance's lock. It is used to find an open page by its exact class and to close every page
 * except the newest.
 */
package administrator.peak.com.hailvcharge.module.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first; each BaseActivity adds itself on create and removes
 * itself on destroy.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The newest open activity of that class, or null.
     */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            // Compares exact classes, so asking for WXEntryActivity does not find a
            // WXPayEntryActivity.
            if (activities.get(i).getClass() == cls) {
                return activities.get(i);
            }
        }
        return null;
    }

    /**
     * Finishes every activity below the newest one, the page that asks.
     */
    public synchronized void finishAllActivities() {
        // Starts one below the end, so the newest entry stays open; with zero or one entry the
        // loop does not run. finish() does not touch the list here, so every entry stays until its
        // activity is destroyed.
        for (int i = activities.size() - 2; i >= 0; i--) {
            activities.get(i).finish();
        }
    }
}
