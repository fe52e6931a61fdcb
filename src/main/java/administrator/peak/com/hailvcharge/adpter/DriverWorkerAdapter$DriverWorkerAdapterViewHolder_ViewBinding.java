/*
 * Binds the driver info text view of the row holder by id and clears it again in unbind, which
 * throws if called a second time.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DriverWorkerAdapter$DriverWorkerAdapterViewHolder_ViewBinding
  implements Unbinder
{
  private DriverWorkerAdapter.DriverWorkerAdapterViewHolder target;
  
  @UiThread
  public DriverWorkerAdapter$DriverWorkerAdapterViewHolder_ViewBinding(DriverWorkerAdapter.DriverWorkerAdapterViewHolder target, View source)
  {
    this.target = target;
    
    target.txvDriverWorkerInfo = Utils.findRequiredViewAsType(source, R.id.txv_driver_worker_info, "field 'txvDriverWorkerInfo'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // Copying and nulling target first makes a repeated unbind fail at the check.
    DriverWorkerAdapter.DriverWorkerAdapterViewHolder local = target;
    if (local == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    
    local.txvDriverWorkerInfo = null;
  }
}
