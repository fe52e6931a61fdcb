/*
 * Connects BindingPhoneFragment's annotated fields to views in its inflated layout. It sends taps
 * on the back icon, the title, the get-code text and the confirm button to the fragment's onClick.
 * The constructor looks up each id in source, casts the view to the field's type and stores it on
 * the target. The four clickable views are also kept here so that unbind can detach their
 * listeners. unbind clears both the target's fields and those listeners, and can run only once.
 */
package administrator.peak.com.hailvcharge.frg.login;

import administrator.peak.com.hailvcharge.module.controls.ClearEditText;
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

public class BindingPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private BindingPhoneFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View viewImvHeadLeft;
  private View viewTxvHeadLeftTitle;
  private View viewBtnConfirm;
  private View viewTxvBindingPhoneVerificationCode;

  @UiThread
  public BindingPhoneFragment_ViewBinding(final BindingPhoneFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the layout lacks the
    // id, so a missing view fails at bind time and not later as a null.
    view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
    target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
    viewImvHeadLeft = view;
    // Each clickable view gets a DebouncingOnClickListener that forwards to target.onClick, where
    // the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_head_left_title, "field 'txvHeadLeftTitle' and method 'onClick'");
    target.txvHeadLeftTitle = Utils.castView(view, R.id.txv_head_left_title, "field 'txvHeadLeftTitle'", TextView.class);
    viewTxvHeadLeftTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are looked up and cast in one call and are not kept here.
    target.edtPhoneNumberNew = Utils.findRequiredViewAsType(source, R.id.edt_phone_number_new, "field 'edtPhoneNumberNew'", ClearEditText.class);
    target.edtVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_verification_code, "field 'edtVerificationCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_binding_phone_verification_code, "field 'txvBindingPhoneVerificationCode' and method 'onClick'");
    target.txvBindingPhoneVerificationCode = Utils.castView(view, R.id.txv_binding_phone_verification_code, "field 'txvBindingPhoneVerificationCode'", TextView.class);
    viewTxvBindingPhoneVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingPhoneFragment target = this.target;
    // A second unbind throws because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvHeadLeft = null;
    target.txvHeadLeftTitle = null;
    target.edtPhoneNumberNew = null;
    target.edtVerificationCode = null;
    target.btnConfirm = null;
    target.txvBindingPhoneVerificationCode = null;
    target.viewStatusBar = null;
    target.relTheIncHead = null;

    // Clearing the listeners drops the views' references to listener objects that hold the
    // fragment.
    viewImvHeadLeft.setOnClickListener(null);
    viewImvHeadLeft = null;
    viewTxvHeadLeftTitle.setOnClickListener(null);
    viewTxvHeadLeftTitle = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewTxvBindingPhoneVerificationCode.setOnClickListener(null);
    viewTxvBindingPhoneVerificationCode = null;
  }
}
