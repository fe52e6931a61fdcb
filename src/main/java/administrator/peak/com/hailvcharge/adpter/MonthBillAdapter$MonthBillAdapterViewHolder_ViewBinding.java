/*
 * Binds the three views of a monthly bill row to the holder's fields: the month text, the progress
 * bar and the amount text. The constructor fails if any id is missing or has the wrong view type.
 * unbind nulls all three fields and can run only once, because it clears its target first.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MonthBillAdapter$MonthBillAdapterViewHolder_ViewBinding implements Unbinder {
  private MonthBillAdapter.MonthBillAdapterViewHolder target;

  @UiThread
  public MonthBillAdapter$MonthBillAdapterViewHolder_ViewBinding(
      MonthBillAdapter.MonthBillAdapterViewHolder target, View source) {
    this.target = target;

    target.txvMonthBillMonth = Utils.findRequiredViewAsType(source, R.id.txv_month_bill_month, "field 'txvMonthBillMonth'", TextView.class);
    target.progressBarMonthBill = Utils.findRequiredViewAsType(source, R.id.progress_bar_month_bill, "field 'progressBarMonthBill'", ProgressBar.class);
    target.txvMonthBillMoney = Utils.findRequiredViewAsType(source, R.id.txv_month_bill_money, "field 'txvMonthBillMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthBillAdapter.MonthBillAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target now null, a repeated unbind throws at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.txvMonthBillMonth = null;
    target.progressBarMonthBill = null;
    target.txvMonthBillMoney = null;
  }
}
