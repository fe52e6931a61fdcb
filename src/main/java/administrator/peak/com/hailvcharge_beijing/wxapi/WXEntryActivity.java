/*
 * Hosts the app's pages and receives WeChat's answers through the SDK's handleIntent, both at
 * creation and when a new intent reaches an existing instance. onResp gives the answer to the
 * current page if that page listens for it. A page that does not listen leaves the answer unused
 * and the activity open.
 */
package administrator.peak.com.hailvcharge_beijing.wxapi;

import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge.listener.OnWxRespListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Hosts pages (the login page among them) and takes WeChat's answers, which go to the shown page.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start handles the launch intent, so an activity recreated from saved state
        // does not deliver the same answer a second time.
        if (savedInstanceState == null) {
            WxApiManager.handleIntent(this, getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent from now on.
        setIntent(intent);
        WxApiManager.handleIntent(this, intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * Started by WeChat alone, with no page to tell, the activity just closes.
     */
    @Override
    public void onResp(BaseResp resp) {
        // The page is whichever fragment BaseActivity reports as current.
        Fragment page = getCurrentFragment();
        if (page instanceof OnWxRespListener) {
            ((OnWxRespListener) page).onWxResp(resp);
        } else if (page == null) {
            finish();
        }
    }
}
