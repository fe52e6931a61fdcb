/*
 * Reuses WXEntryActivity's intent handling and page hosting, but only pay answers go on to the
 * shown page's PayResultListener.
 */
package administrator.peak.com.hailvcharge_beijing.wxapi;

import administrator.peak.com.hailvcharge.callback.PayResultListener;

import android.support.v4.app.Fragment;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Hosts the payment pages and takes WeChat's payment answers: the shown page gets the error code.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Other answer types are dropped here and are not passed to WXEntryActivity's onResp.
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
