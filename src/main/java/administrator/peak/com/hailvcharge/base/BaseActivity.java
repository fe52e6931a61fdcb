package administrator.peak.com.hailvcharge.base;

import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.module.manager.AppManager;
import administrator.peak.com.hailvcharge_beijing.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/**
 * Hosts one page: the fragment named in the intent (EXTRA_FRAGMENT, arguments in EXTRA_ARGS).
 */
public class BaseActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "fragment_name";
    public static final String EXTRA_ARGS = "fragment_args";

    public static Intent intent(Context context, Class<?> activity, String fragmentName, Bundle args) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(EXTRA_FRAGMENT, fragmentName);
        if (args != null) {
            intent.putExtra(EXTRA_ARGS, args);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountInfo.init(this);
        AppManager.getInstance().addActivity(this);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            if (name == null) {
                name = defaultFragment();
            }
            if (name != null) {
                Fragment fragment = Fragment.instantiate(this, name, getIntent().getBundleExtra(EXTRA_ARGS));
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, fragment, name)
                        .commit();
            }
        }
    }

    /**
     * The page shown when the intent names none.
     */
    protected String defaultFragment() {
        return null;
    }

    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
