/*
 * Sends GET, POST and multi-bitmap upload requests through RequestManager, with one
 * RequestListener that files every answer or error in a concurrent map under its request code. The
 * listener stores a marker string instead of the JSON when a response arrives off the main looper,
 * so answer(code) then fails its cast. The error test first points ServerUrls' private static base
 * at a local server that answers HTML, then stops that server, and restores the base through
 * ServerUrls.init. The cancel test checks that only the request not cancelled ever answers.
 */
package administrator.peak.com.hailvcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.ServerUrls;
import administrator.peak.com.hailvcharge.net.RequestListener;
import administrator.peak.com.hailvcharge.net.RequestManager;

/** Requests reach the server stand-in and their answers or errors reach the page with the request code. */
public class RequestManagerTest extends AppTest {
    /**
     * Concurrent because the listener may write while waitUntil polls from the test.
     */
    private final Map<Object, Object> answers = new ConcurrentHashMap<>();
    private final RequestListener page = new RequestListener() {
        @Override
        public void onResponse(Object code, JSONObject json) {
            // The marker string turns delivery on the wrong thread into a ClassCastException in
            // answer().
            answers.put(code, Looper.myLooper() == Looper.getMainLooper() ? json : "off the main thread");
        }

        @Override
        public void onRequestError(Object code, VolleyError error) {
            answers.put(code, error);
        }
    };
    /**
     * The test's tag is this instance, and the manager is the shared one for the application.
     */
    private final RequestManager manager = RequestManager.getInstance(RuntimeEnvironment.getApplication());

    /**
     * Waits for the code, then casts; an error or the marker fails here rather than in a later
     * assertion.
     */
    private JSONObject answer(int code) {
        waitUntil(() -> answers.containsKey(code));
        return (JSONObject) answers.get(code);
    }

    @Test
    public void getPostAndUploadAnswerWithTheirCode() throws Exception {
        manager.request(this, 12, ChargeRequests.terminalDetailsUrl("10000002", "1", false), page);
        manager.post(5, "{\"userId\":1}", page);
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Two 4x4 bitmaps with the id "7" and the folder "station"; the second file's expected
        // path ends in "1.jpg", so files are numbered from 0 in list order.
        manager.uploadBitmaps(this, 9, "7", "file", Arrays.asList(photo, photo), "station", page);

        assertEquals("10000002", answer(12).getJSONObject("record").getString("number"));
        assertEquals("13800000001", answer(5).getJSONObject("record").getString("phone"));
        JSONObject upload = answer(9);
        assertEquals(10000, upload.getInt("code"));
        // Index 1 of fileList is the second bitmap.
        assertEquals("4/station/7/1.jpg", upload.getJSONObject("record").getJSONArray("fileList").getJSONObject(1).getString("path"));
    }

    @Test
    public void refusedUnreadableAndUnreachableAnswersReachOnRequestError() throws Exception {
        // Code 999 with a null body is expected to come back as a VolleyError through
        // onRequestError.
        manager.request(999, null, page);
        waitUntil(() -> answers.containsKey(999));
        assertTrue(answers.get(999) instanceof VolleyError);

        // Port 0 lets the system choose a free loopback port, read back with
        // getAddress().getPort().
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", ex -> {
            // A 200 status with an HTML body makes the request succeed at the HTTP level, so the
            // failure has to come from parsing, hence ParseError.
            byte[] body = "<html>busy</html>".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        html.start();
        // base is private and static, so it is opened by reflection and set with a null receiver.
        Field base = ServerUrls.class.getDeclaredField("base");
        base.setAccessible(true);
        base.set(null, "http://localhost:" + html.getAddress().getPort() + "/");
        try {
            manager.request(12, null, page);
            waitUntil(() -> answers.containsKey(12));
            assertTrue(answers.get(12) instanceof ParseError);
            // Once the server is stopped, the same base refuses connections, which should give
            // NoConnectionError.
            html.stop(0);
            manager.post(5, "{}", page);
            waitUntil(() -> answers.containsKey(5));
            assertTrue(answers.get(5) instanceof NoConnectionError);
        } finally {
            // Restores the normal base so the other tests reach the usual server again.
            ServerUrls.init(RuntimeEnvironment.getApplication());
        }
    }

    @Test
    public void cancelByTagOrCodeDropsTheAnswer() throws Exception {
        manager.request("station page", 71, ChargeRequests.stationDetailsUrl(1), page);
        manager.request("terminal page", 72, ChargeRequests.stationTerminalsUrl(1), page);
        manager.request("terminal page", 73, ChargeRequests.unitPricesUrl(1), page);
        // Cancelling by tag drops request 71, and cancelling by code drops 72 even though it
        // shares its tag with 73.
        manager.cancel("station page");
        manager.cancel(72);
        answer(73);
        // Waiting 500 ms after 73 answers gives any cancelled request time to slip through; the
        // map must then hold only one entry.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(1, answers.size());
    }
}
