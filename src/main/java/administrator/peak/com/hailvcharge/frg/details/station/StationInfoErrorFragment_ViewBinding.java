/*
 * Binds the fragment's views to its fields and sends clicks on the back icon, title and submit
 * button to the fragment's onClick. The constructor looks up each required view by id, casts it to
 * the field's type, and keeps the three clickable views so their listeners can be detached later.
 * unbind clears the fields and those listeners and works once only.
 */
package administrator.peak.com.hailvcharge.frg.details.station;

import administrator.peak.com.hailvcharge.module.noscroll.NoScrollGridView;
import administrator.peak.com.hailvcharge_beijing.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StationInfoErrorFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private StationInfoErrorFragment target;

  /**
   * The three clickable views are kept only so unbind can remove their click listeners.
   */
  private View imvHeadLeftView;
  private View txvHeadLeftTitleView;
  private View btnErrorInfoSubmitView;

  @UiThread
  public StationInfoErrorFragment_ViewBinding(final StationInfoErrorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the message names the field
    // and the method bound to it.
    view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
    target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
    imvHeadLeftView = view;
    // The debouncing listener drops rapid repeated clicks, then calls the fragment's onClick with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txv_head_left_title, "field 'txvHeadLeftTitle' and method 'onClick'");
    target.txvHeadLeftTitle = Utils.castView(view, R.id.txv_head_left_title, "field 'txvHeadLeftTitle'", TextView.class);
    txvHeadLeftTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_error_info_submit, "field 'btnErrorInfoSubmit' and method 'onClick'");
    target.btnErrorInfoSubmit = Utils.castView(view, R.id.btn_error_info_submit, "field 'btnErrorInfoSubmit'", Button.class);
    btnErrorInfoSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.grvStationErrorInfoPicture = Utils.findRequiredViewAsType(source, R.id.grv_station_error_info_picture, "field 'grvStationErrorInfoPicture'", NoScrollGridView.class);
    target.edtStationErrorInfo = Utils.findRequiredViewAsType(source, R.id.edt_station_error_info, "field 'edtStationErrorInfo'", EditText.class);
    target.scrollViewErrorInfo = Utils.findRequiredViewAsType(source, R.id.scroll_view_error_info, "field 'scrollViewErrorInfo'", ScrollView.class);
    // Bound as a plain View, so no cast is needed.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
    target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationInfoErrorFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvHeadLeft = null;
    target.txvHeadLeftTitle = null;
    target.btnErrorInfoSubmit = null;
    target.grvStationErrorInfoPicture = null;
    target.edtStationErrorInfo = null;
    target.scrollViewErrorInfo = null;
    target.viewStatusBar = null;
    target.relTheIncHead = null;

    // Listeners are cleared so the views no longer hold references back to the fragment.
    imvHeadLeftView.setOnClickListener(null);
    imvHeadLeftView = null;
    txvHeadLeftTitleView.setOnClickListener(null);
    txvHeadLeftTitleView = null;
    btnErrorInfoSubmitView.setOnClickListener(null);
    btnErrorInfoSubmitView = null;
  }
}
