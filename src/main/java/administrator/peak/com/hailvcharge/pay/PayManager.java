/*
 * Runs the Alipay SDK's blocking payV2 call on a new thread for each payment. The thread then
 * posts the result status to a handler on the main looper, which picks onSuccess or onFailure.
 */
package administrator.peak.com.hailvcharge.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Hands orders to Alipay. Alipay's call blocks until the user is done, so it runs on its own
 * thread; the answer is delivered on the main thread.
 */
public class PayManager {
    /**
     * Every other status, including null, leads to onFailure.
     */
    private static final String ALIPAY_SUCCESS = "9000";
    private static PayManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void payByAlipay(final Activity activity, final String orderInfo, final PayCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks this worker thread until the Alipay screen closes; true asks the SDK to
                // show its loading view.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // A missing result map gives a null status, which the callback receives as
                // onFailure(null).
                final String status = result == null ? null : result.get("resultStatus");
                // The callback runs on the main thread, so a page may update its views from it
                // directly.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ALIPAY_SUCCESS.equals(status)) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(status);
                        }
                    }
                });
            }
        }).start();
    }
}
