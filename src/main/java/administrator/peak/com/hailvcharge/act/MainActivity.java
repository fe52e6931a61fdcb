package administrator.peak.com.hailvcharge.act;

import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge.frg.HomeFragment;

import android.support.v4.app.Fragment;

/**
 * The launcher: the home page.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected String defaultFragment() {
        return HomeFragment.class.getName();
    }

    public void refresh() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).refresh();
        }
    }
}
