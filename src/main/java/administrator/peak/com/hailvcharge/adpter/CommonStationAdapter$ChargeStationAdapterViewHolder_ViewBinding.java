/*
 * Binds the station row holder's view fields to the views with matching ids in the row layout, and
 * sends clicks on the navigation text and the details block to the holder's onClick. The
 * constructor does all lookups once per holder. unbind reverses the work by clearing the fields
 * and detaching both listeners, and it can succeed only once per binding.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonStationAdapter$ChargeStationAdapterViewHolder_ViewBinding
  implements Unbinder
{
  /**
   * Holds the holder while the binding is live; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private CommonStationAdapter.ChargeStationAdapterViewHolder target;
  /**
   * Kept only so unbind can remove the click listener from the navigation view.
   */
  private View navigationView;
  /**
   * Kept only so unbind can remove the click listener from the details block.
   */
  private View detailsView;
  
  /**
   * target is final because the anonymous listeners below capture it. Each required lookup throws
   * IllegalStateException when the id is absent from source, and the quoted description names the
   * field in that message.
   */
  @UiThread
  public CommonStationAdapter$ChargeStationAdapterViewHolder_ViewBinding(final CommonStationAdapter.ChargeStationAdapterViewHolder target, View source)
  {
    this.target = target;
    
    target.imvListStationPicture = Utils.findRequiredViewAsType(source, R.id.imv_list_station_picture, "field 'imvListStationPicture'", ImageView.class);
    target.txvListStationPictureTotal = Utils.findRequiredViewAsType(source, R.id.txv_list_station_picture_total, "field 'txvListStationPictureTotal'", TextView.class);
    target.txvListStationName = Utils.findRequiredViewAsType(source, R.id.txv_list_station_name, "field 'txvListStationName'", TextView.class);
    target.txvListStationDistance = Utils.findRequiredViewAsType(source, R.id.txv_list_station_distance, "field 'txvListStationDistance'", TextView.class);
    target.txvListStationType = Utils.findRequiredViewAsType(source, R.id.txv_list_station_type, "field 'txvListStationType'", TextView.class);
    target.txvTxvListStationQuick = Utils.findRequiredViewAsType(source, R.id.txv_txv_list_station_quick, "field 'txvTxvListStationQuick'", TextView.class);
    target.txvListStationSlow = Utils.findRequiredViewAsType(source, R.id.txv_list_station_slow, "field 'txvListStationSlow'", TextView.class);
    // Looked up as a plain View first, because the same view is stored both as a typed field and
    // as a click source; the description names both so a failed lookup reports each use.
    View view = Utils.findRequiredView(source, R.id.txv_list_station_navigation, "field 'txvListStationNavigation' and method 'onClick'");
    target.txvListStationNavigation = Utils.castView(view, R.id.txv_list_station_navigation, "field 'txvListStationNavigation'", TextView.class);
    navigationView = view;
    // The debouncing listener drops rapid repeat taps and passes the tapped view to the holder's
    // onClick, which decides what to do by switching on its id.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    // The same steps as for the navigation text: a typed field, a saved reference for unbind, and
    // a debounced forward to onClick.
    view = Utils.findRequiredView(source, R.id.rel_charge_station_details, "field 'relChargeStationDetails' and method 'onClick'");
    target.relChargeStationDetails = Utils.castView(view, R.id.rel_charge_station_details, "field 'relChargeStationDetails'", RelativeLayout.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    target.imvListStationChecked = Utils.findRequiredViewAsType(source, R.id.imv_list_station_checked, "field 'imvListStationChecked'", ImageView.class);
  }
  
  /**
   * Copies target and nulls it before clearing anything, so a repeated call fails at the check
   * instead of touching fields a second time.
   */
  @Override
  @CallSuper
  public void unbind()
  {
    CommonStationAdapter.ChargeStationAdapterViewHolder local = target;
    if (local == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;
    
    local.imvListStationPicture = null;
    local.txvListStationPictureTotal = null;
    local.txvListStationName = null;
    local.txvListStationDistance = null;
    local.txvListStationType = null;
    local.txvTxvListStationQuick = null;
    local.txvListStationSlow = null;
    local.txvListStationNavigation = null;
    local.relChargeStationDetails = null;
    local.imvListStationChecked = null;
    
    // Removing the listeners drops the anonymous instances, which still hold the captured holder.
    navigationView.setOnClickListener(null);
    navigationView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
  }
}
