/*
 * Builds and sends a WeChat pay request from the server's order fields. A successful send gets its
 * answer later through WXPayEntryActivity. A send that fails is reported at once to the calling
 * activity's current page.
 */
package administrator.peak.com.hailvcharge_beijing.wxapi;

import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge.callback.PayResultListener;
import administrator.peak.com.hailvcharge.entity.WxpayEntity;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat order from the server to WeChat; WeChat's answer comes back to
 * {@link WXPayEntryActivity}, which tells the page.
 */
public class WxPayHelper {
    private final Context context;
    private final IWXAPI api;

    private WxPayHelper(Context context, String appId) {
        // Keeps the caller's own context, not the application one, because a failed send is
        // reported through it as a BaseActivity.
        this.context = context;
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    /**
     * Every call builds a new helper and registers the app id again; nothing is shared between
     * calls.
     */
    public static WxPayHelper getInstance(Context context, String appId) {
        return new WxPayHelper(context, appId);
    }

    public boolean isWxAppInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * When WeChat can't be reached, the page of the calling activity hears it at once as
     * ERR_SENT_FAILED.
     */
    public void pay(WxpayEntity entity) {
        PayReq req = new PayReq();
        req.appId = entity.getAppid();
        req.partnerId = entity.getPartnerid();
        req.prepayId = entity.getPrepayid();
        req.packageValue = entity.getPackageValue();
        req.nonceStr = entity.getNoncestr();
        req.timeStamp = entity.getTimestamp();
        req.sign = entity.getSign();
        // A context that is not a BaseActivity, or a page that is not a PayResultListener, means a
        // failed send is reported to nobody.
        if (!api.sendReq(req) && context instanceof BaseActivity) {
            Fragment page = ((BaseActivity) context).getCurrentFragment();
            if (page instanceof PayResultListener) {
                ((PayResultListener) page).onPayResult(BaseResp.ErrCode.ERR_SENT_FAILED);
            }
        }
    }
}
