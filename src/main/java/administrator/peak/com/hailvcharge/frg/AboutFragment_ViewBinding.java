/*
 * Connects AboutFragment to its layout: the constructor finds each view by id, casts it to the
 * field type and assigns it to the fragment. Views that the fragment handles clicks for also get a
 * debouncing listener forwarding to AboutFragment.onClick, and are kept in private fields. unbind
 * clears the fragment's fields and detaches those listeners; it may run only once, because a
 * second call finds the target already cleared and throws.
 */
package administrator.peak.com.hailvcharge.frg;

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


/**
 * 关于我们布局
 *
 */

public class AboutFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind nulls it, and that null is also the guard against a
     * second unbind.
     */
    private AboutFragment target;

    /**
     * Clickable views are kept separately so unbind can still detach their listeners after the
     * fragment's own fields have been cleared.
     */
    private View viewHeadLeftTitle;
    private View viewAboutCopyright;
    private View viewAboutExplain;
    private View viewAboutUseAgreement;
    private View viewAboutCompanyPhone;
    private View viewAboutCheckForUpdates;
    private View viewAboutFollowWechatNo;
    private View viewAboutCompanyWebsite;
    private View viewHeadLeft;

    /**
     * Runs on the UI thread. findRequiredView throws when the layout lacks an id and castView
     * throws when the type differs; the description strings name the field or method in those
     * exception messages.
     */
    @UiThread
    public AboutFragment_ViewBinding(final AboutFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.txv_head_left_title, "field 'txvHeadLeftTitle' and method 'onClick'");
        target.txvHeadLeftTitle = Utils.castView(view, R.id.txv_head_left_title, "field 'txvHeadLeftTitle'", TextView.class);
        viewHeadLeftTitle = view;
        // The listener captures the final target and forwards the click to AboutFragment.onClick;
        // DebouncingOnClickListener suppresses rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are found and cast in a single call and need no separate
        // field here.
        target.imvAboutLogo = Utils.findRequiredViewAsType(source, R.id.imv_about_logo, "field 'imvAboutLogo'", ImageView.class);
        target.txvAboutVersionName = Utils.findRequiredViewAsType(source, R.id.txv_about_version_name, "field 'txvAboutVersionName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txv_about_explain, "field 'txvAboutExplain' and method 'onClick'");
        target.txvAboutExplain = Utils.castView(view, R.id.txv_about_explain, "field 'txvAboutExplain'", TextView.class);
        viewAboutExplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_about_copyright, "field 'txvAboutCopyright' and method 'onClick'");
        target.txvAboutCopyright = Utils.castView(view, R.id.txv_about_copyright, "field 'txvAboutCopyright'", TextView.class);
        viewAboutCopyright = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_about_check_for_updates, "field 'txvAboutCheckForUpdates' and method 'onClick'");
        target.txvAboutCheckForUpdates = Utils.castView(view, R.id.txv_about_check_for_updates, "field 'txvAboutCheckForUpdates'", TextView.class);
        viewAboutCheckForUpdates = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_about_use_agreement, "field 'txvAboutUseAgreement' and method 'onClick'");
        target.txvAboutUseAgreement = Utils.castView(view, R.id.txv_about_use_agreement, "field 'txvAboutUseAgreement'", TextView.class);
        viewAboutUseAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_about_company_website, "field 'txvAboutCompanyWebsite' and method 'onClick'");
        target.txvAboutCompanyWebsite = Utils.castView(view, R.id.txv_about_company_website, "field 'txvAboutCompanyWebsite'", TextView.class);
        viewAboutCompanyWebsite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txv_about_company_phone, "field 'txvAboutCompanyPhone' and method 'onClick'");
        target.txvAboutCompanyPhone = Utils.castView(view, R.id.txv_about_company_phone, "field 'txvAboutCompanyPhone'", TextView.class);
        viewAboutCompanyPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.txvAboutAddress = Utils.findRequiredViewAsType(source, R.id.txv_about_address, "field 'txvAboutAddress'", TextView.class);
        // Wired to onClick like the other entries, so its click reaches the fragment's switch.
        view = Utils.findRequiredView(source, R.id.txv_about_follow_wechat_no, "field 'txvAboutFollowWechatNo' and method 'onClick'");
        target.txvAboutFollowWechatNo = Utils.castView(view, R.id.txv_about_follow_wechat_no, "field 'txvAboutFollowWechatNo'", TextView.class);
        viewAboutFollowWechatNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imv_head_left, "field 'imvHeadLeft' and method 'onClick'");
        target.imvHeadLeft = Utils.castView(view, R.id.imv_head_left, "field 'imvHeadLeft'", ImageView.class);
        viewHeadLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // viewStatusBar is declared as a plain View in the fragment, so no cast is needed.
        target.viewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'viewStatusBar'");
        target.relTheIncHead = Utils.findRequiredViewAsType(source, R.id.rel_the_inc_head, "field 'relTheIncHead'", RelativeLayout.class);
        target.relHead = Utils.findRequiredViewAsType(source, R.id.rel_head, "field 'relHead'", RelativeLayout.class);
    }

    /**
     * Subclasses that override this must call it, because it is what clears the fragment's view
     * references.
     */
    @CallSuper
    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // The target is read into a local before being cleared, so the fields below can still be
        // reset after this.target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the destroyed view tree;
        // AboutFragment.onDestroyView reaches this through its Unbinder.
        target.txvHeadLeftTitle = null;
        target.imvAboutLogo = null;
        target.txvAboutVersionName = null;
        target.txvAboutExplain = null;
        target.txvAboutCopyright = null;
        target.txvAboutCheckForUpdates = null;
        target.txvAboutUseAgreement = null;
        target.txvAboutCompanyWebsite = null;
        target.txvAboutCompanyPhone = null;
        target.txvAboutAddress = null;
        target.txvAboutFollowWechatNo = null;
        target.imvHeadLeft = null;
        target.viewStatusBar = null;
        target.relTheIncHead = null;
        target.relHead = null;

        // Each anonymous listener holds the fragment, so detaching them and dropping the held
        // views keeps the old views from keeping the fragment reachable and the reverse.
        viewHeadLeftTitle.setOnClickListener(null);
        viewHeadLeftTitle = null;
        viewAboutExplain.setOnClickListener(null);
        viewAboutExplain = null;
        viewAboutCopyright.setOnClickListener(null);
        viewAboutCopyright = null;
        viewAboutCheckForUpdates.setOnClickListener(null);
        viewAboutCheckForUpdates = null;
        viewAboutUseAgreement.setOnClickListener(null);
        viewAboutUseAgreement = null;
        viewAboutCompanyWebsite.setOnClickListener(null);
        viewAboutCompanyWebsite = null;
        viewAboutCompanyPhone.setOnClickListener(null);
        viewAboutCompanyPhone = null;
        viewAboutFollowWechatNo.setOnClickListener(null);
        viewAboutFollowWechatNo = null;
        viewHeadLeft.setOnClickListener(null);
        viewHeadLeft = null;
    }
}
