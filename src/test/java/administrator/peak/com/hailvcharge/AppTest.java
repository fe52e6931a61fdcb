/*
 * Base for the app's Robolectric tests. It starts the server on port 8765 once per test run,
 * clears the login state before each test and idles the main looper after it. It also provides
 * steps that open the home screen, follow the activity the last tap started, log in through the
 * login page, poll the main looper until a condition holds and collect the text on screen.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import administrator.peak.com.hailvcharge.act.MainActivity;
import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge.frg.login.LoginFragment;
import administrator.peak.com.hailvcharge_beijing.R;
import administrator.peak.com.hailvcharge_beijing.wxapi.WXEntryActivity;
import stubserver.StubServer;

/** Base of the app's tests: the server stand-in on the port of the app's server setting, and waits on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        // @BeforeClass runs for every test class, but the static field keeps one server for the
        // whole run.
        if (server == null) {
            server = StubServer.start(8765);
        }
    }

    @Before
    public void loggedOut() throws ReflectiveOperationException {
        AccountInfo.init(RuntimeEnvironment.getApplication());
        // Every test starts logged out, whatever the previous test left behind.
        AccountInfo.clear();
        // FileProvider caches the files dir of the first test; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs what a tap left on the main looper (ButterKnife takes taps again only then). */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup creates, starts, resumes and shows the activity.
     */
    protected static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) {
        // The tap's work is still queued on the main looper; idling runs it so the start is
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Each started intent is consumed here, so a second call sees only a later start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The unchecked cast trusts the caller's T to match the started class; a mismatch only
            // fails where the result is used.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the login page, as a user does. */
    protected static void loginAs(String phone, String password) {
        // The login page runs in WXEntryActivity, which is opened with the login fragment's class
        // name.
        Intent intent = BaseActivity.intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class, LoginFragment.class.getName(), null);
        Activity login = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.edt_login_user_name)).setText(phone);
        ((TextView) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns once the server's login answer has been handled, or fails after the wait's
        // deadline.
        waitUntil(AccountInfo::isLoggedIn);
    }

    /** Runs the main looper until the condition holds (answers of Volley and Glide arrive there). */
    protected static void waitUntil(BooleanSupplier condition) {
        // Fails after 15 seconds without the condition holding.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs callbacks already posted, so a condition that is already true
            // returns without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives background network and image threads time to post their
                // answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out");
    }

    /** Every text shown under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Gone and invisible views are skipped along with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are included; empty texts add no line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        // Depth-first in child order, so texts come out in layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }
}
