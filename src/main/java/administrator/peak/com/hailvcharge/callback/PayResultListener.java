/*
 * Callback through which a page receives a payment's result code.
 */
package administrator.peak.com.hailvcharge.callback;

/**
 * A page that learns how a WeChat payment ended: 0 paid, -1 failed, -2 cancelled (WeChat's codes).
 */
public interface PayResultListener {
    void onPayResult(int resultCode);
}
