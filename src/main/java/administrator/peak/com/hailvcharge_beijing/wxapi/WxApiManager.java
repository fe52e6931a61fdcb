/*
 * Holds one WeChat API object registered with the app id the server supplied, rebuilding it when a
 * different id arrives. sendAuthRequest starts a login whose answer reaches WXEntryActivity. That
 * activity then calls handleIntent, which reuses the stored id under the same class lock that
 * getInstance takes.
 */
package administrator.peak.com.hailvcharge_beijing.wxapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The app's link to WeChat for login: registers the app id the server gives and asks WeChat for a
 * login authorisation, whose answer comes back to {@link WXEntryActivity}.
 */
public class WxApiManager {
    private static WxApiManager instance;
    private final String appId;
    private final IWXAPI api;

    private WxApiManager(Context context, String appId) {
        this.appId = appId;
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public static synchronized WxApiManager getInstance(Context context, String appId) {
        // The same id reuses the instance; a new id replaces it and registers that id again.
        if (instance == null || !instance.appId.equals(appId)) {
            instance = new WxApiManager(context, appId);
        }
        return instance;
    }

    public boolean isWxAppInstalled() {
        return api.isWXAppInstalled();
    }

    public void sendAuthRequest() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the user-info scope; no state value is set on the request.
        req.scope = "snsapi_userinfo";
        api.sendReq(req);
    }

    /**
     * Passes WeChat's answer carried by the intent to the handler; false when the intent is not one.
     */
    static boolean handleIntent(Context context, Intent intent, IWXAPIEventHandler handler) {
        String id;
        // The lock is the one that the static synchronized getInstance uses, so the id cannot be
        // read halfway through a replacement. With no instance yet, the id is null.
        synchronized (WxApiManager.class) {
            id = instance == null ? null : instance.appId;
        }
        return WXAPIFactory.createWXAPI(context, id, true).handleIntent(intent, handler);
    }
}
