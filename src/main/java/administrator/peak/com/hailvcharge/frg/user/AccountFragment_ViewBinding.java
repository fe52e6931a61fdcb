/*
 * Connects AccountFragment's @BindView fields to views in its inflated layout and routes clicks
 * from ten of those views to the fragment's onClick. The constructor finds each view by ID, checks
 * its type, and assigns it to the matching field. For each clickable view it attaches a debouncing
 * listener and keeps the view in its own field. unbind reverses this by nulling the fragment's
 * fields and detaching those listeners, and it may run only once per binding.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * A null value marks the binding as cleared, and unbind uses it to refuse a second call.
   */
  private AccountFragment target;

  /**
   * These fields hold the clickable views only so unbind can remove their listeners after the
   * fragment's own fields have been nulled.
   */
  private View viewHeadLeft;
  private View viewHeadLeftTitle;
  private View viewWithdraw;
  private View viewSelected50;
  private View viewSelected100;
  private View viewSelected200;
  private View viewSelected500;
  private View viewWechatCheck;
  private View viewAlipayCheck;
  private View viewConfirmCharge;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout lacks the ID; the description string names the field
    // and method in the error message.
    view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
    // Checks that the view is an ImageView before assigning it, and uses the same description if
    // the type does not match.
    target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
    viewHeadLeft = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run
    // onClick twice; for example, it does not post two charge requests.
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
    // A view with no click handler is found and type-checked in one call, and no reference is
    // kept, because there is no listener to remove.
    target.txvAccountMoney = Utils.findRequiredViewAsType(source, R.id.txv_account_money, "field 'txvAccountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txv_account_selected_50, "field 'txvAccountSelected50' and method 'onClick'");
    target.txvAccountSelected50 = Utils.castView(view, R.id.txv_account_selected_50, "field 'txvAccountSelected50'", TextView.class);
    viewSelected50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_account_selected_100, "field 'txvAccountSelected100' and method 'onClick'");
    target.txvAccountSelected100 = Utils.castView(view, R.id.txv_account_selected_100, "field 'txvAccountSelected100'", TextView.class);
    viewSelected100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_account_selected_200, "field 'txvAccountSelected200' and method 'onClick'");
    target.txvAccountSelected200 = Utils.castView(view, R.id.txv_account_selected_200, "field 'txvAccountSelected200'", TextView.class);
    viewSelected200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_account_selected_500, "field 'txvAccountSelected500' and method 'onClick'");
    target.txvAccountSelected500 = Utils.castView(view, R.id.txv_account_selected_500, "field 'txvAccountSelected500'", TextView.class);
    viewSelected500 = view;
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
    // The confirm button uses the same forwarding listener; onClick decides by view ID which
    // branch runs, so every listener calls the same method.
    view = Utils.findRequiredView(source, R.id.btn_account_confirm_charge, "field 'btnAccountConfirmCharge' and method 'onClick'");
    target.btnAccountConfirmCharge = Utils.castView(view, R.id.btn_account_confirm_charge, "field 'btnAccountConfirmCharge'", Button.class);
    viewConfirmCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtAccountChargeMoney = Utils.findRequiredViewAsType(source, R.id.edt_account_charge_money, "field 'edtAccountChargeMoney'", EditText.class);
    // viewStatusBar is declared as a plain View, so no cast is needed.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_account_withdraw, "field 'btnAccountWithdraw' and method 'onClick'");
    target.btnAccountWithdraw = Utils.castView(view, R.id.btn_account_withdraw, "field 'btnAccountWithdraw'", Button.class);
    viewWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // All fields are assigned during construction, so they are ready before onViewCreated calls
    // setupViews.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // Calling unbind twice throws an exception instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the binding's reference first, so the fragment is no longer held through it.
    this.target = null;

    // After this point every bound field in the fragment is null, so fragment code that runs after
    // onDestroyView must not touch them.
    target.imvHeadLeft = null;
    target.txvHeadLeftTitle = null;
    target.txvAccountMoney = null;
    target.txvAccountSelected50 = null;
    target.txvAccountSelected100 = null;
    target.txvAccountSelected200 = null;
    target.txvAccountSelected500 = null;
    target.txvAccountWechatCheck = null;
    target.txvAccountAlipayCheck = null;
    target.btnAccountConfirmCharge = null;
    target.edtAccountChargeMoney = null;
    target.viewStatusBar = null;
    target.relTheIncHead = null;
    target.btnAccountWithdraw = null;
    target.viewDivider = null;

    // Removes each listener so these views no longer hold a listener that points back to the
    // fragment, then drops the view reference.
    viewHeadLeft.setOnClickListener(null);
    viewHeadLeft = null;
    viewHeadLeftTitle.setOnClickListener(null);
    viewHeadLeftTitle = null;
    viewSelected50.setOnClickListener(null);
    viewSelected50 = null;
    viewSelected100.setOnClickListener(null);
    viewSelected100 = null;
    viewSelected200.setOnClickListener(null);
    viewSelected200 = null;
    viewSelected500.setOnClickListener(null);
    viewSelected500 = null;
    viewWechatCheck.setOnClickListener(null);
    viewWechatCheck = null;
    viewAlipayCheck.setOnClickListener(null);
    viewAlipayCheck = null;
    viewConfirmCharge.setOnClickListener(null);
    viewConfirmCharge = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
  }
}
