/*
 * Declares the single callback through which a page receives a WeChat SDK BaseResp.
 */
package administrator.peak.com.hailvcharge.listener;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * A page that takes WeChat's answer to a request it sent (such as a login authorisation).
 */
public interface OnWxRespListener {
    void onWxResp(BaseResp resp);
}
