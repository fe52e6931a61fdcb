package administrator.peak.com.hailvcharge.base;

import administrator.peak.com.hailvcharge.net.RequestListener;
import administrator.peak.com.hailvcharge_beijing.R;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Base of every page: request callbacks, a loading dialog and navigation.
 */
public class BaseFragment extends Fragment implements RequestListener {
    private ProgressDialog loadingDialog;

    @Override
    public void onResponse(Object code, JSONObject json) {
    }

    @Override
    public void onRequestError(Object code, VolleyError error) {
    }

    public void showLoading(String message) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Lets the page draw under a translucent status bar, with statusBarView as tall as the bar.
     */
    public void initStatusBar(View statusBarView) {
        Activity activity = getActivity();
        if (statusBarView == null || activity == null) {
            return;
        }
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || id == 0) {
            statusBarView.setVisibility(View.GONE);
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (params != null) {
            params.height = getResources().getDimensionPixelSize(id);
            statusBarView.setLayoutParams(params);
        }
    }

    /**
     * Pops this activity's back stack, or finishes the activity when it is empty.
     */
    public void goBack() {
        FragmentManager manager = getFragmentManager();
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Opens the page fragmentName in a new host activity.
     */
    public void startFragment(Class<?> activity, String fragmentName, Bundle args) {
        startActivity(BaseActivity.intent(getContext(), activity, fragmentName, args));
    }

    public void startForResult(Class<?> activity, int requestCode, String fragmentName, Bundle args) {
        startActivityForResult(BaseActivity.intent(getContext(), activity, fragmentName, args), requestCode);
    }

    public void openActivity(Class<?> cls, Bundle args) {
        Intent intent = new Intent(getContext(), cls);
        if (args != null) {
            intent.putExtras(args);
        }
        startActivity(intent);
    }

    public void addFragment(String name, Bundle args, boolean addToBackStack) {
        addFragment(name, args, name, addToBackStack, false);
    }

    /**
     * Shows the page name in place of this one, in the same activity.
     */
    public void addFragment(String name, Bundle args, String tag, boolean addToBackStack, boolean animate) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(R.id.fragment_container, Fragment.instantiate(activity, name, args), tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        dismissLoading();
        super.onDestroy();
    }
}
