/*
 * Wires DepositFragment's views by id. Five clickable views get their field set and a listener
 * that forwards to DepositFragment.onClick, while the status bar, header layout and amount label
 * are only looked up. Each clickable view is kept in its own field so unbind can detach its
 * listener. unbind nulls the fragment's fields and listeners and may run only once per binding.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DepositFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses it to reject a second call.
   */
  private DepositFragment target;

  private View headLeftView;

  private View headLeftTitleView;

  private View wechatCheckView;

  private View alipayCheckView;

  private View confirmChargeView;

  @UiThread
  public DepositFragment_ViewBinding(final DepositFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the quoted description names the
    // field and method in the message. castView then checks that the view has the expected type.
    view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
    target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
    headLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click's post to the
    // main thread has run, so only rapid repeats are filtered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_head_left_title, "field 'txvHeadLeftTitle' and method 'onClick'");
    target.txvHeadLeftTitle = Utils.castView(view, R.id.txv_head_left_title, "field 'txvHeadLeftTitle'", TextView.class);
    headLeftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_account_wechat_check, "field 'txvAccountWechatCheck' and method 'onClick'");
    target.txvAccountWechatCheck = Utils.castView(view, R.id.txv_account_wechat_check, "field 'txvAccountWechatCheck'", TextView.class);
    wechatCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_account_alipay_check, "field 'txvAccountAlipayCheck' and method 'onClick'");
    target.txvAccountAlipayCheck = Utils.castView(view, R.id.txv_account_alipay_check, "field 'txvAccountAlipayCheck'", TextView.class);
    alipayCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_confirm_charge, "field 'btnAccountConfirmCharge' and method 'onClick'");
    target.btnAccountConfirmCharge = Utils.castView(view, R.id.btn_account_confirm_charge, "field 'btnAccountConfirmCharge'", Button.class);
    confirmChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The status bar is bound as a plain View, so it needs no cast.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
    target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.txv_account_selected_200, "field 'tvDepositAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositFragment target = this.target;
    // A second unbind throws IllegalStateException, so DepositFragment must call unbind only once
    // per bound view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvHeadLeft = null;
    target.txvHeadLeftTitle = null;
    target.txvAccountWechatCheck = null;
    target.txvAccountAlipayCheck = null;
    target.btnAccountConfirmCharge = null;
    target.viewStatusBar = null;
    target.relTheIncHead = null;
    target.tvDepositAmount = null;

    // The listeners are cleared through the kept views, since the fragment's own fields were
    // nulled just above.
    headLeftView.setOnClickListener(null);
    headLeftView = null;
    headLeftTitleView.setOnClickListener(null);
    headLeftTitleView = null;
    wechatCheckView.setOnClickListener(null);
    wechatCheckView = null;
    alipayCheckView.setOnClickListener(null);
    alipayCheckView = null;
    confirmChargeView.setOnClickListener(null);
    confirmChargeView = null;
  }
}
