/*
 * Binds the five views of a coupon row to the holder's fields: four texts and the root layout that
 * carries the background. The constructor looks up each view by id and fails if one is missing or
 * has the wrong type. unbind clears its target first and then nulls every field, so it can run
 * only once.
 */
package administrator.peak.com.hailvcharge.adpter;

import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyBagAdapter$bagAdapterViewHolder_ViewBinding implements Unbinder {
  private MyBagAdapter.bagAdapterViewHolder target;

  @UiThread
  public MyBagAdapter$bagAdapterViewHolder_ViewBinding(MyBagAdapter.bagAdapterViewHolder target,
      View source) {
    this.target = target;

    target.tvbag1 = Utils.findRequiredViewAsType(source, R.id.tv_item_mybag_1, "field 'tvbag1'", TextView.class);
    target.tvbag2 = Utils.findRequiredViewAsType(source, R.id.tv_item_mybag_2, "field 'tvbag2'", TextView.class);
    target.tvbag3 = Utils.findRequiredViewAsType(source, R.id.tv_item_mybag_3, "field 'tvbag3'", TextView.class);
    target.tvbag4 = Utils.findRequiredViewAsType(source, R.id.tv_item_mybag_4, "field 'tvbag4'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.ll_item_mybag_root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBagAdapter.bagAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target already null, any second unbind call throws at the check above.
    this.target = null;

    target.tvbag1 = null;
    target.tvbag2 = null;
    target.tvbag3 = null;
    target.tvbag4 = null;
    target.root = null;
  }
}
