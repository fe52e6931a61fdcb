package administrator.peak.com.hailvcharge.account;

import administrator.peak.com.hailvcharge.api.AccountInfo;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.entity.response.RPUserInfoEntity;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Ends a login: fetches the user (request 44), keeps it and closes the login page.
 */
public class LoginManager {
    private final BaseFragment fragment;

    private LoginManager(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public static LoginManager create(BaseFragment fragment) {
        return new LoginManager(fragment);
    }

    /**
     * Asks for the user; the answer comes to the fragment's onResponse with code 44.
     */
    public void loginByUserId(Long userId) {
        if (userId == null || fragment.getContext() == null) {
            fragment.dismissLoading();
            return;
        }
        RequestManager.getInstance(fragment.getContext())
                .request(fragment, 44, ChargeRequests.loginUserUrl(userId), fragment);
    }

    public void handleLoginResponse(JSONObject response) {
        fragment.dismissLoading();
        RPUserInfoEntity entity = response == null ? null
                : JsonParser.getGson().fromJson(response.toString(), RPUserInfoEntity.class);
        if (entity == null) {
            return;
        }
        if (entity.getCode() != null && entity.getCode() == 10000 && entity.getRecord() != null) {
            AccountInfo.setUser(entity.getRecord());
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            ToastUtils.showToast(fragment.getContext(), entity.getMessage());
        }
    }
}
