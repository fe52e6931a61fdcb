/*
 * Shared base for the charge tests. call and record reach the local server on port 8765 through
 * numbered endpoints. data and field reach into the server object's api.data by reflection to read
 * or overwrite users and the platform config. openTerminal, tapOpens and startCharging walk the UI
 * from home to station, terminal and charging page. settled runs before and after every test.
 * balance(double) and paymentType return the old value so a test can put it back.
 */
package administrator.peak.com.hailvcharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalTime;
import java.util.List;

import administrator.peak.com.hailvcharge.act.MainActivity;
import administrator.peak.com.hailvcharge.adpter.ChargeTerminalAdapter;
import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.entity.ChargeTerminalEntity;
import administrator.peak.com.hailvcharge_beijing.R;

/** The charge pages reached as a user does, and the stand-in's state around them (user 1 on pile 10000001, gun 1). */
abstract class ChargePages extends AppTest {
    static final String PILE = "10000001";
    static final String GUN = "userId=1&number=" + PILE + "&gunNo=1";

    /** No charge of user 1 left running or unpaid, before and after each test. */
    @Before
    @After
    public void settled() {
        call(19, GUN);
        call(65, "userId=1");
    }

    static String call(int code, String query) {
        // The body is read whole as UTF-8. Any failure, including an HTTP error status raised by
        // openStream, becomes an AssertionError, so callers need no checked exceptions.
        try (InputStream in = new URL("http://localhost:8765/" + code + "?" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject record(int code, String query) {
        // Returns the "record" member of the JSON answer; it is null when the answer has none.
        return JsonParser.parseString(call(code, query)).getAsJsonObject().getAsJsonObject("record");
    }

    /** A charge of a second on the pile, stopped and not paid: its settled amount. */
    static double unpaidCharge() throws InterruptedException {
        call(16, GUN);
        // The one-second sleep between the two calls gives the charge its length; totalAmount is
        // read only after the stop.
        Thread.sleep(1000);
        call(19, GUN);
        return record(21, GUN).get("totalAmount").getAsDouble();
    }

    static double balance() {
        return record(5, "userId=1").get("balance").getAsDouble();
    }

    /** The station's price (yuan/kWh) of the time band now. */
    static double price() {
        int hour = LocalTime.now().getHour();
        // Worked: at 07:59 the price is 0.8, from 08:00 to 17:59 it is 1.2, and from 18:00 it is
        // 1.0.
        return hour < 8 ? 0.8 : hour < 18 ? 1.2 : 1.0;
    }

    /** A field of an object of the stand-in (server.api.data holds its state). */
    static Field field(Object o, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the object's own class, not inherited
        // ones; setAccessible opens private fields for reading and writing.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Object data(String name) {
        try {
            // Walks server, then its api, then its data, then the named field; a renamed field
            // surfaces as an AssertionError.
            Object api = field(server, "api").get(server);
            Object data = field(api, "data").get(api);
            return field(data, name).get(data);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Sets user 1's balance in the stand-in; answers the one it had. */
    static double balance(double value) throws ReflectiveOperationException {
        // User 1 is taken to be the first element of the users list.
        Object user = ((List<?>) data("users")).get(0);
        double old = field(user, "balance").getDouble(user);
        // Writes straight into the server's memory, so the next balance query returns the new
        // value without any request.
        field(user, "balance").setDouble(user, value);
        return old;
    }

    /** Sets the platform's payment type (1 balance, else paid to a partner); answers the one it had. */
    static int paymentType(int type) {
        JsonObject conf = (JsonObject) data("conf");
        // Changes the JsonObject in place, so the server's later answers carry the new type.
        int old = conf.get("paymentType").getAsInt();
        conf.addProperty("paymentType", type);
        return old;
    }

    static void idleFor(int seconds) {
        // Moves the main looper's clock forward and runs the delayed posts that fall due in that
        // span, without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The dialog fragment shown under the tag, or null. */
    static DialogFragment dialog(Activity page, String tag) {
        DialogFragment d = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is attached but whose dialog is missing or dismissed counts as absent,
        // so callers see only a dialog that is actually showing.
        return d == null || d.getDialog() == null || !d.getDialog().isShowing() ? null : d;
    }

    static String dialogText(Activity page, String tag) {
        waitUntil(() -> dialog(page, tag) != null);
        // The wait above guarantees dialog() is non-null here.
        return texts(dialog(page, tag).getDialog().getWindow().getDecorView());
    }

    static View row(RecyclerView list, String text) {
        // Only attached child views are scanned, so a row scrolled off screen is not found and
        // raises an AssertionError naming the text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** Home, the station's details block, then the row of the pile's gun: the terminal page, shown. */
    static Activity openTerminal() {
        MainActivity home = home();
        RecyclerView stations = home.findViewById(R.id.recycler_home_stations);
        waitUntil(() -> stations.getChildCount() > 0);
        // Taps the details block inside the named station's row, not the row itself.
        row(stations, "朝阳公园充电站").findViewById(R.id.rel_charge_station_details).performClick();
        Activity station = next(home);
        RecyclerView terminals = station.findViewById(R.id.recycler_station_terminals);
        waitUntil(() -> terminals.getChildCount() > 0);
        ChargeTerminalAdapter adapter = (ChargeTerminalAdapter) terminals.getAdapter();
        // Finds the gun by pile number and gun number in the adapter's data instead of by row
        // text; its holder must be laid out for the click to happen.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ChargeTerminalEntity e = adapter.getEntity(i);
            if (e.getNumber().equals(PILE) && e.getGunNo().equals("1")) {
                terminals.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Activity page = next(station);
        View charge = page.findViewById(R.id.btn_charge);
        TextView balance = page.findViewById(R.id.txv_charge_terminal_balance);
        // The balance is awaited only for a logged-in user; for a logged-out one the enabled
        // charge button is enough.
        waitUntil(() -> charge.isEnabled() && (balance.length() > 0 || !AccountInfo.isLoggedIn()));
        return page;
    }

    /** Taps the view and waits for the page it opens (the home page's permission request aside). */
    static <T extends Activity> T tapOpens(Activity from, View view) {
        view.performClick();
        return opened(from);
    }

    static <T extends Activity> T opened(Activity from) {
        // Requiring a component skips started intents that have none, such as the home page's
        // permission request, and waits for the explicit page intent.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        return next(from);
    }

    /** Starts charging on the terminal page: the charging page once its ring is shown. */
    static Activity startCharging(Activity terminal) {
        Activity page = tapOpens(terminal, terminal.findViewById(R.id.btn_charge));
        // The time view is looked up until it exists, which marks the charging page as shown.
        waitUntil(() -> page.findViewById(R.id.txv_charging_time_long) != null);
        return page;
    }
}
