/*
 * Binds the views of the login layout into a LoginFragment and sends clicks on six of them to its
 * single onClick: the back icon, the header's right text, forgot-password, login, mobile quick
 * login and the WeChat button. The constructor finds each view by id in source and stores it on
 * the fragment, keeping the clickable ones privately. unbind clears the fields and detaches the
 * listeners, and may run only once.
 */
package administrator.peak.com.hailvcharge.frg.login;

import administrator.peak.com.hailvcharge.module.controls.ClearEditText;
import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how unbind detects a second call.
   */
  private LoginFragment target;

  /**
   * One field per clickable view, kept so unbind can remove listeners after the fragment's own
   * fields are nulled.
   */
  private View viewImvHeadLeft;
  private View viewTxvHeadRight;
  private View viewTxvLoginForgetPassword;
  private View viewBtnLogin;
  private View viewTxvLoginMobileQuickLogin;
  private View viewImbWechat;

  /**
   * Runs on the main thread with the inflated layout; a missing id or a view of another class
   * makes Utils throw with the quoted field description.
   */
  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view is found as a plain View, cast for the fragment's field, then given a
    // debouncing listener. The listener drops a too-quick repeat click and forwards the rest to
    // onClick, which tells the views apart by id.
    view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
    target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
    viewImvHeadLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txvHeadTitle = Utils.findRequiredViewAsType(source, R.id.txv_head_title, "field 'txvHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txv_head_right, "field 'txvHeadRight' and method 'onClick'");
    target.txvHeadRight = Utils.castView(view, R.id.txv_head_right, "field 'txvHeadRight'", TextView.class);
    viewTxvHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both input fields are cast to ClearEditText, so the layout must declare that class for these
    // ids or the cast fails.
    target.edtLoginUserName = Utils.findRequiredViewAsType(source, R.id.edt_login_user_name, "field 'edtLoginUserName'", ClearEditText.class);
    target.edtLoginPassword = Utils.findRequiredViewAsType(source, R.id.edt_login_password, "field 'edtLoginPassword'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.txv_login_forget_password, "field 'txvLoginForgetPassword' and method 'onClick'");
    target.txvLoginForgetPassword = Utils.castView(view, R.id.txv_login_forget_password, "field 'txvLoginForgetPassword'", TextView.class);
    viewTxvLoginForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_login_mobile_quick_login, "field 'txvLoginMobileQuickLogin' and method 'onClick'");
    target.txvLoginMobileQuickLogin = Utils.castView(view, R.id.txv_login_mobile_quick_login, "field 'txvLoginMobileQuickLogin'", TextView.class);
    viewTxvLoginMobileQuickLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imb_wechat, "field 'imbWechat' and method 'onClick'");
    target.imbWechat = Utils.castView(view, R.id.imb_wechat, "field 'imbWechat'", ImageButton.class);
    viewImbWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Status bar and header container are bound last; the order does not matter because each
    // lookup is independent.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // Rejects a second call before the listener fields below, by then null, are used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields become null, so code in it that runs after unbind must not use them.
    target.imvHeadLeft = null;
    target.txvHeadTitle = null;
    target.txvHeadRight = null;
    target.edtLoginUserName = null;
    target.edtLoginPassword = null;
    target.txvLoginForgetPassword = null;
    target.btnLogin = null;
    target.txvLoginMobileQuickLogin = null;
    target.imbWechat = null;
    target.viewStatusBar = null;
    target.relTheIncHead = null;

    // Clearing the listeners drops the reference each anonymous listener holds to the fragment.
    viewImvHeadLeft.setOnClickListener(null);
    viewImvHeadLeft = null;
    viewTxvHeadRight.setOnClickListener(null);
    viewTxvHeadRight = null;
    viewTxvLoginForgetPassword.setOnClickListener(null);
    viewTxvLoginForgetPassword = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewTxvLoginMobileQuickLogin.setOnClickListener(null);
    viewTxvLoginMobileQuickLogin = null;
    viewImbWechat.setOnClickListener(null);
    viewImbWechat = null;
  }
}
