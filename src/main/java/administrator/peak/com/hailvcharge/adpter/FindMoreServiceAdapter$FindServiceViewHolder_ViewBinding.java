/*
 * Binds the four views of a service row holder (container, icon, name and hint) by id, and clears
 * those fields in unbind, which can succeed only once.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FindMoreServiceAdapter$FindServiceViewHolder_ViewBinding
  implements Unbinder
{
  private FindMoreServiceAdapter.FindServiceViewHolder target;
  
  @UiThread
  public FindMoreServiceAdapter$FindServiceViewHolder_ViewBinding(FindMoreServiceAdapter.FindServiceViewHolder target, View source)
  {
    // Each lookup throws IllegalStateException naming the field if the id is missing from source.
    this.target = target;
    
    target.relFindMoreService = Utils.findRequiredViewAsType(source, R.id.rel_find_more_service, "field 'relFindMoreService'", RelativeLayout.class);
    target.imvFindMoreServiceIcon = Utils.findRequiredViewAsType(source, R.id.imv_find_more_service_icon, "field 'imvFindMoreServiceIcon'", ImageView.class);
    target.txvFindMoreServiceName = Utils.findRequiredViewAsType(source, R.id.txv_find_more_service_name, "field 'txvFindMoreServiceName'", TextView.class);
    target.txvFindMoreServiceHint = Utils.findRequiredViewAsType(source, R.id.txv_find_more_service_hint, "field 'txvFindMoreServiceHint'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    // target is nulled before the fields, so a second unbind reaches the check and throws.
    FindMoreServiceAdapter.FindServiceViewHolder local = target;
    if (local == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    
    local.relFindMoreService = null;
    local.imvFindMoreServiceIcon = null;
    local.txvFindMoreServiceName = null;
    local.txvFindMoreServiceHint = null;
  }
}
