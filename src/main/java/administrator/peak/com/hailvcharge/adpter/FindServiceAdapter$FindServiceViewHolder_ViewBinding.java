/*
 * Binds the two views of a find-service list row, an icon and a name, to the holder's fields and
 * later clears them. The constructor looks up each view by id in the row and fails if one is
 * missing or has the wrong type. unbind nulls the fields and works only once.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FindServiceAdapter$FindServiceViewHolder_ViewBinding implements Unbinder {
  private FindServiceAdapter.FindServiceViewHolder target;

  @UiThread
  public FindServiceAdapter$FindServiceViewHolder_ViewBinding(
      FindServiceAdapter.FindServiceViewHolder target, View source) {
    this.target = target;

    target.imvFindServiceIcon = Utils.findRequiredViewAsType(source, R.id.imv_find_service_icon, "field 'imvFindServiceIcon'", ImageView.class);
    target.txvFindServiceName = Utils.findRequiredViewAsType(source, R.id.txv_find_service_name, "field 'txvFindServiceName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindServiceAdapter.FindServiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the null check above
    // instead of running twice.
    this.target = null;

    target.imvFindServiceIcon = null;
    target.txvFindServiceName = null;
  }
}
