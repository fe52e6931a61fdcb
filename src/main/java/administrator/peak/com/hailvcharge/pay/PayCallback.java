/*
 * Receives the outcome of one Alipay payment from PayManager: success only for Alipay's success
 * status, otherwise failure with the raw status.
 */
package administrator.peak.com.hailvcharge.pay;

/**
 * How an Alipay payment ended; called on the main thread.
 */
public interface PayCallback {
    void onSuccess();

    /**
     * @param resultStatus Alipay's result status, e.g. "6001" when the user left without paying
     */
    void onFailure(String resultStatus);
}
