package administrator.peak.com.hailvcharge_beijing.wxapi;

import administrator.peak.com.hailvcharge.base.BaseActivity;
import administrator.peak.com.hailvcharge.callback.PayResultListener;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * Hosts the payment pages and takes WeChat's payment answers: the shown page gets the error code.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            WxApiManager.handleIntent(this, getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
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
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        Fragment page = getCurrentFragment();
        if (page instanceof PayResultListener) {
            ((PayResultListener) page).onPayResult(resp.errCode);
        } else if (page == null) {
            finish();
        }
    }
}
