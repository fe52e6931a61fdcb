/*
 * Wires PayToPartnersFragment to its layout for ButterKnife. The constructor looks up thirteen
 * required views in source and stores each one in a field of target. For the seven clickable
 * views, it also installs a DebouncingOnClickListener that forwards to target.onClick and keeps
 * its own reference to that view. unbind clears all thirteen fields, detaches the seven listeners
 * through those references, and throws if it is called a second time.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayToPartnersFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value here marks the bindings as already cleared.
   */
  private PayToPartnersFragment target;

  /**
   * Clickable views are held here as well, so unbind can still remove their listeners after it has
   * nulled the fragment's fields.
   */
  private View viewHeadLeft;

  private View viewWechatCheck;

  private View viewAlipayCheck;

  private View viewConfirmCharge;

  private View viewHeadLeftTitle;

  private View viewSelectCoupon;

  private View viewSelectCouponClear;

  /**
   * findRequiredView throws if an id is missing from source, and its description string names the
   * field in that error. castView also fails if the view is not of the stated class.
   */
  @UiThread
  public PayToPartnersFragment_ViewBinding(final PayToPartnersFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
    target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
    viewHeadLeft = view;
    // Clicks go through ButterKnife's debouncing listener, which drops a second click that arrives
    // before the first has been dispatched. This keeps a fast double tap from reaching onClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_account_wechat_check, "field 'txvAccountWechatCheck' and method 'onClick'");
    target.txvAccountWechatCheck = Utils.castView(view, R.id.txv_account_wechat_check, "field 'txvAccountWechatCheck'", TextView.class);
    viewWechatCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_account_alipay_check, "field 'txvAccountAlipayCheck' and method 'onClick'");
    target.txvAccountAlipayCheck = Utils.castView(view, R.id.txv_account_alipay_check, "field 'txvAccountAlipayCheck'", TextView.class);
    viewAlipayCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_account_confirm_charge, "field 'btnAccountConfirmCharge' and method 'onClick'");
    target.btnAccountConfirmCharge = Utils.castView(view, R.id.btn_account_confirm_charge, "field 'btnAccountConfirmCharge'", Button.class);
    viewConfirmCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_head_left_title, "field 'txvHeadLeftTitle' and method 'onClick'");
    target.txvHeadLeftTitle = Utils.castView(view, R.id.txv_head_left_title, "field 'txvHeadLeftTitle'", TextView.class);
    viewHeadLeftTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in one call, and no reference is kept,
    // since no listener has to be removed later.
    target.tvUnpaidHint = Utils.findRequiredViewAsType(source, R.id.txv_account_charge_money, "field 'tvUnpaidHint'", TextView.class);
    target.llQuan = Utils.findRequiredViewAsType(source, R.id.ll_quan, "field 'llQuan'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_to_select_coupon, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_to_select_coupon, "field 'tvSelect'", TextView.class);
    viewSelectCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewStatusBar is a plain View, so this lookup needs no cast.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
    target.tvBillText = Utils.findRequiredViewAsType(source, R.id.txv_account_selected_200, "field 'tvBillText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_to_select_coupon_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = Utils.castView(view, R.id.tv_to_select_coupon_clear, "field 'tvClear'", TextView.class);
    viewSelectCouponClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMoneyAfter = Utils.findRequiredViewAsType(source, R.id.tv_to_select_after, "field 'tvMoneyAfter'", TextView.class);
  }

  /**
   * Subclasses that override this must call super so the fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PayToPartnersFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment does not keep its old views after onDestroyView.
    target.imvHeadLeft = null;
    target.txvAccountWechatCheck = null;
    target.txvAccountAlipayCheck = null;
    target.btnAccountConfirmCharge = null;
    target.txvHeadLeftTitle = null;
    target.tvUnpaidHint = null;
    target.llQuan = null;
    target.tvSelect = null;
    target.viewStatusBar = null;
    target.relTheIncHead = null;
    target.tvBillText = null;
    target.tvClear = null;
    target.tvMoneyAfter = null;

    // Listeners are removed before the references are dropped, so a view that outlives the
    // fragment no longer calls target.onClick.
    viewHeadLeft.setOnClickListener(null);
    viewHeadLeft = null;
    viewWechatCheck.setOnClickListener(null);
    viewWechatCheck = null;
    viewAlipayCheck.setOnClickListener(null);
    viewAlipayCheck = null;
    viewConfirmCharge.setOnClickListener(null);
    viewConfirmCharge = null;
    viewHeadLeftTitle.setOnClickListener(null);
    viewHeadLeftTitle = null;
    viewSelectCoupon.setOnClickListener(null);
    viewSelectCoupon = null;
    viewSelectCouponClear.setOnClickListener(null);
    viewSelectCouponClear = null;
  }
}
