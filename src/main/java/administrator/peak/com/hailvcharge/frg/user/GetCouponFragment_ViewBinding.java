/*
 * Binds GetCouponFragment's views by id. The back arrow, the right header text and
 * tv_bag_to_center get their field set plus a debounced listener that forwards to
 * GetCouponFragment.onClick, and the other views are only found and cast. unbind nulls every bound
 * field, detaches the three listeners and throws if called again.
 */
package administrator.peak.com.hailvcharge.frg.user;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GetCouponFragment_ViewBinding implements Unbinder {
  private GetCouponFragment target;

  private View headLeftView;

  private View headRightView;

  private View toCenterView;

  @UiThread
  public GetCouponFragment_ViewBinding(final GetCouponFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the layout lacks the id, so the view passed in must contain
    // all nine views, including the app bar that the fragment later hides.
    view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
    target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
    headLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title is bound without a listener, so only the arrow and the two other kept views
    // forward clicks.
    target.txvHeadLeftTitle = Utils.findRequiredViewAsType(source, R.id.txv_head_left_title, "field 'txvHeadLeftTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txv_head_right, "field 'txvHeadRight' and method 'onClick'");
    target.txvHeadRight = Utils.castView(view, R.id.txv_head_right, "field 'txvHeadRight'", TextView.class);
    headRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerViewMyVehicle = Utils.findRequiredViewAsType(source, R.id.recycler_view_my_vehicle, "field 'recyclerViewMyVehicle'", RecyclerView.class);
    target.swipeRefreshMyVehicle = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_my_vehicle, "field 'swipeRefreshMyVehicle'", SwipeRefreshLayout.class);
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.aBar = Utils.findRequiredViewAsType(source, R.id.ab_getbag, "field 'aBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_bag_to_center, "field 'tvBagToCenter' and method 'onClick'");
    target.tvBagToCenter = Utils.castView(view, R.id.tv_bag_to_center, "field 'tvBagToCenter'", TextView.class);
    toCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetCouponFragment target = this.target;
    // Rejects a second unbind; GetCouponFragment calls it once, in onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvHeadLeft = null;
    target.txvHeadLeftTitle = null;
    target.txvHeadRight = null;
    target.recyclerViewMyVehicle = null;
    target.swipeRefreshMyVehicle = null;
    target.viewStatusBar = null;
    target.aBar = null;
    target.tvBagToCenter = null;
    target.relTheIncHead = null;

    // Only the three views given listeners were kept, so only they need detaching.
    headLeftView.setOnClickListener(null);
    headLeftView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;
    toCenterView.setOnClickListener(null);
    toCenterView = null;
  }
}
