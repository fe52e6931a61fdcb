/*
 * Binds the views of the charging details layout into a ChargingDetailsFragment and wires the
 * end-charge button, the back icon and the left title to its onClick. The constructor finds each
 * view by id in source and stores it on the target, keeping the three clickable views privately.
 * unbind nulls the fields and detaches those listeners, and may run only once. Two ViewStub fields
 * are bound as stubs, so the fragment decides later which of them to inflate.
 */
package administrator.peak.com.hailvcharge.frg.details.device;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChargingDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to reject a repeated call.
   */
  private ChargingDetailsFragment target;

  /**
   * Only these three views get listeners, so only they are kept for unbind to detach.
   */
  private View viewBtnEndCharge;
  private View viewImvHeadLeft;
  private View viewTxvHeadLeftTitle;

  /**
   * Runs on the main thread after the layout is inflated; a missing id or a wrong view class makes
   * Utils throw with the quoted field description.
   */
  @UiThread
  public ChargingDetailsFragment_ViewBinding(final ChargingDetailsFragment target, View source) {
    this.target = target;

    View view;
    // The end-charge button and the two header views share one onClick on the fragment, which has
    // to tell them apart by id. The debouncing listener drops a click that follows too closely on
    // another.
    view = Utils.findRequiredView(source, R.id.btn_end_charge, "field 'btnEndCharge' and method 'onClick'");
    target.btnEndCharge = Utils.castView(view, R.id.btn_end_charge, "field 'btnEndCharge'", Button.class);
    viewBtnEndCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
    target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
    viewImvHeadLeft = view;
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
    // From here on the views are display only, each looked up and cast in one call.
    target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
    target.txvHint = Utils.findRequiredViewAsType(source, R.id.txv_hint, "field 'txvHint'", TextView.class);
    target.txvHint1 = Utils.findRequiredViewAsType(source, R.id.txv_hint_1, "field 'txvHint1'", TextView.class);
    target.txvChargingElectricCurrent = Utils.findRequiredViewAsType(source, R.id.txv_charging_electric_current, "field 'txvChargingElectricCurrent'", TextView.class);
    target.imvA = Utils.findRequiredViewAsType(source, R.id.imv_a, "field 'imvA'", ImageView.class);
    target.txvChargingVoltage = Utils.findRequiredViewAsType(source, R.id.txv_charging_voltage, "field 'txvChargingVoltage'", TextView.class);
    target.imvB = Utils.findRequiredViewAsType(source, R.id.imv_b, "field 'imvB'", ImageView.class);
    target.txvChargingPower = Utils.findRequiredViewAsType(source, R.id.txv_charging_power, "field 'txvChargingPower'", TextView.class);
    target.imvC = Utils.findRequiredViewAsType(source, R.id.imv_c, "field 'imvC'", ImageView.class);
    target.relRing = Utils.findRequiredViewAsType(source, R.id.rel_ring, "field 'relRing'", RelativeLayout.class);
    target.txvChargingChargedAmount = Utils.findRequiredViewAsType(source, R.id.txv_charging_charged_amount, "field 'txvChargingChargedAmount'", TextView.class);
    target.txvChargingTotalCost = Utils.findRequiredViewAsType(source, R.id.txv_charging_total_cost, "field 'txvChargingTotalCost'", TextView.class);
    target.txvHintC = Utils.findRequiredViewAsType(source, R.id.txv_hint_c, "field 'txvHintC'", TextView.class);
    // These fields hold the ViewStub objects themselves. Once a stub is inflated it is replaced in
    // the hierarchy, so these references then point at the detached stub, not at the inflated
    // layout.
    target.viewStubChargingDetailAlternatingCurrent = Utils.findRequiredViewAsType(source, R.id.view_stub_charging_detail_alternating_current, "field 'viewStubChargingDetailAlternatingCurrent'", ViewStub.class);
    target.viewStubChargingDetailDirectCurrent = Utils.findRequiredViewAsType(source, R.id.view_stub_charging_detail_direct_current, "field 'viewStubChargingDetailDirectCurrent'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingDetailsFragment target = this.target;
    // Failing fast here keeps a second call from reaching the already nulled listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment no longer holds its views; any later use of these fields must handle
    // null.
    target.btnEndCharge = null;
    target.viewStatusBar = null;
    target.imvHeadLeft = null;
    target.txvHeadLeftTitle = null;
    target.relTheIncHead = null;
    target.txvHint = null;
    target.txvHint1 = null;
    target.txvChargingElectricCurrent = null;
    target.imvA = null;
    target.txvChargingVoltage = null;
    target.imvB = null;
    target.txvChargingPower = null;
    target.imvC = null;
    target.relRing = null;
    target.txvChargingChargedAmount = null;
    target.txvChargingTotalCost = null;
    target.txvHintC = null;
    target.viewStubChargingDetailAlternatingCurrent = null;
    target.viewStubChargingDetailDirectCurrent = null;

    // Detaching the listeners releases the fragment captured by each anonymous listener.
    viewBtnEndCharge.setOnClickListener(null);
    viewBtnEndCharge = null;
    viewImvHeadLeft.setOnClickListener(null);
    viewImvHeadLeft = null;
    viewTxvHeadLeftTitle.setOnClickListener(null);
    viewTxvHeadLeftTitle = null;
  }
}
