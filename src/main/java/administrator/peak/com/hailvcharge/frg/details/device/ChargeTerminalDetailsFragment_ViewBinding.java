/*
 * Binds the views of the charge terminal details layout into the fields of a
 * ChargeTerminalDetailsFragment and routes five of them to its onClick. The constructor looks up
 * every view by id in source, casts it and stores it on the target, keeping a private reference to
 * each clickable view. unbind later clears the same fields and detaches those listeners. The
 * binding holds the fragment until unbind, which may be called only once.
 */
package administrator.peak.com.hailvcharge.frg.details.device;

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

/**
 * Butter Knife Unbinder for ChargeTerminalDetailsFragment; the fragment fields it writes cannot be
 * private, or these assignments from another class would not compile.
 */
public class ChargeTerminalDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that it
   * already ran.
   */
  private ChargeTerminalDetailsFragment target;

  /**
   * The five views that received click listeners, held separately so unbind can remove the
   * listeners after the fragment's own fields are nulled.
   */
  private View viewTxvHeadLeftTitle;
  private View viewImvHeadLeft;
  private View viewImvHeadRight;
  private View viewRelChargeUnitPriceDetail;
  private View viewBtnCharge;

  /**
   * Must run on the main thread once the fragment's view hierarchy exists. An id missing from
   * source, or a view of the wrong class, makes Utils throw, and the quoted descriptions name the
   * field in that error.
   */
  @UiThread
  public ChargeTerminalDetailsFragment_ViewBinding(final ChargeTerminalDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    // Clickable views are first found as a plain View and then cast, so the same object can be
    // stored on the fragment and also get the listener.
    view = Utils.findRequiredView(source, R.id.txv_head_left_title, "field 'txvHeadLeftTitle' and method 'onClick'");
    target.txvHeadLeftTitle = Utils.castView(view, R.id.txv_head_left_title, "field 'txvHeadLeftTitle'", TextView.class);
    viewTxvHeadLeftTitle = view;
    // DebouncingOnClickListener drops a click that follows too quickly on an earlier one and
    // forwards the rest to the fragment's single onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
    target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
    viewImvHeadLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no listener are found and cast in one call.
    target.txvHeadTitle = Utils.findRequiredViewAsType(source, R.id.txv_head_title, "field 'txvHeadTitle'", TextView.class);
    target.txvHeadRight = Utils.findRequiredViewAsType(source, R.id.txv_head_right, "field 'txvHeadRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_head_right, "field 'imvHeadRight' and method 'onClick'");
    target.imvHeadRight = Utils.castView(view, R.id.imv_head_right, "field 'imvHeadRight'", ImageView.class);
    viewImvHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imvHeadRightTwo = Utils.findRequiredViewAsType(source, R.id.imv_head_right_two, "field 'imvHeadRightTwo'", ImageView.class);
    target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
    target.txvChargeTerminalNo = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_no, "field 'txvChargeTerminalNo'", TextView.class);
    target.txvChargeTerminalState = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_state, "field 'txvChargeTerminalState'", TextView.class);
    target.txvChargeTerminalInterface = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_interface, "field 'txvChargeTerminalInterface'", TextView.class);
    target.txvChargeTerminalType = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_type, "field 'txvChargeTerminalType'", TextView.class);
    target.txvChargeTimeInterval = Utils.findRequiredViewAsType(source, R.id.txv_charge_time_interval, "field 'txvChargeTimeInterval'", TextView.class);
    target.txvChargeElectricityFees = Utils.findRequiredViewAsType(source, R.id.txv_charge_electricity_fees, "field 'txvChargeElectricityFees'", TextView.class);
    target.txvChargeTerminalSerialNumber = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_serial_number, "field 'txvChargeTerminalSerialNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_charge_unit_price_detail, "field 'relChargeUnitPriceDetail' and method 'onClick'");
    target.relChargeUnitPriceDetail = Utils.castView(view, R.id.rel_charge_unit_price_detail, "field 'relChargeUnitPriceDetail'", RelativeLayout.class);
    viewRelChargeUnitPriceDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.txvChargeTerminalBalance = Utils.findRequiredViewAsType(source, R.id.txv_charge_terminal_balance, "field 'txvChargeTerminalBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onClick'");
    target.btnCharge = Utils.castView(view, R.id.btn_charge, "field 'btnCharge'", Button.class);
    viewBtnCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeTerminalDetailsFragment target = this.target;
    // A second unbind fails here instead of dereferencing the already nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields releases the views; code in the fragment that runs after
    // unbind sees null in them.
    target.viewStatusBar = null;
    target.txvHeadLeftTitle = null;
    target.imvHeadLeft = null;
    target.txvHeadTitle = null;
    target.txvHeadRight = null;
    target.imvHeadRight = null;
    target.imvHeadRightTwo = null;
    target.relTheIncHead = null;
    target.txvChargeTerminalNo = null;
    target.txvChargeTerminalState = null;
    target.txvChargeTerminalInterface = null;
    target.txvChargeTerminalType = null;
    target.txvChargeTimeInterval = null;
    target.txvChargeElectricityFees = null;
    target.txvChargeTerminalSerialNumber = null;
    target.relChargeUnitPriceDetail = null;
    target.txvChargeTerminalBalance = null;
    target.btnCharge = null;

    // Removing each listener drops its captured reference to the fragment, so a view that outlives
    // the fragment no longer calls into it.
    viewTxvHeadLeftTitle.setOnClickListener(null);
    viewTxvHeadLeftTitle = null;
    viewImvHeadLeft.setOnClickListener(null);
    viewImvHeadLeft = null;
    viewImvHeadRight.setOnClickListener(null);
    viewImvHeadRight = null;
    viewRelChargeUnitPriceDetail.setOnClickListener(null);
    viewRelChargeUnitPriceDetail = null;
    viewBtnCharge.setOnClickListener(null);
    viewBtnCharge = null;
  }
}
