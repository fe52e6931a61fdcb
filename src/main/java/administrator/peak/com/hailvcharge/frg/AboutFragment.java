/*
 * Shows the about screen: it fills fixed labels, themes the header and, once the activity exists,
 * asks the server for the latest version under request code 37. onResponse compares the installed
 * version code with the server record and either shows an upgrade hint dialog or toasts that the
 * app is current. Confirming the dialog runs the storage permission check, and a grant starts a
 * download service with the URL and APK name taken from the stored record. Permission results come
 * back through EasyPermissions; a permanent denial opens system settings, and returning from there
 * repeats the check. Other entries open web pages from aboutEntity or toast that they are not
 * available.
 */
package administrator.peak.com.hailvcharge.frg;

import administrator.peak.com.hailvcharge.act.UrlActivity;
import administrator.peak.com.hailvcharge.api.DownloadTypeHelper;
import administrator.peak.com.hailvcharge.api.ExtraKeys;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.api.ServerUrls;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.dialog.DialogUtil;
import administrator.peak.com.hailvcharge.dialog.HintDialogFragment;
import administrator.peak.com.hailvcharge.download.DownloadFileServices;
import administrator.peak.com.hailvcharge.entity.response.AboutEntity;
import administrator.peak.com.hailvcharge.entity.response.RPGetVersionEntity;
import administrator.peak.com.hailvcharge.entity.response.VersionEntity;
import administrator.peak.com.hailvcharge.frg.web.CurrencyWebFragment;
import administrator.peak.com.hailvcharge.module.common.AppVersion;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge.util.TextFormatUtil;
import administrator.peak.com.hailvcharge_beijing.R;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.bugly.beta.Beta;

import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 关于我们Fragment
 *
 */

public class AboutFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * Handle returned by ButterKnife.bind in onCreateView; onDestroyView unbinds it, after which
     * every bound view field is null.
     */
    Unbinder binder;
    @BindView(R.id.txv_head_left_title)
    TextView txvHeadLeftTitle;
    @BindView(R.id.imv_about_logo)
    ImageView imvAboutLogo;
    @BindView(R.id.txv_about_version_name)
    TextView txvAboutVersionName;
    @BindView(R.id.txv_about_explain)
    TextView txvAboutExplain;
    @BindView(R.id.txv_about_copyright)
    TextView txvAboutCopyright;
    @BindView(R.id.txv_about_check_for_updates)
    TextView txvAboutCheckForUpdates;
    @BindView(R.id.txv_about_use_agreement)
    TextView txvAboutUseAgreement;
    @BindView(R.id.txv_about_company_website)
    TextView txvAboutCompanyWebsite;
    @BindView(R.id.txv_about_company_phone)
    TextView txvAboutCompanyPhone;
    @BindView(R.id.txv_about_address)
    TextView txvAboutAddress;
    @BindView(R.id.txv_about_follow_wechat_no)
    TextView txvAboutFollowWechatNo;
    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;
    @BindView(R.id.rel_head)
    RelativeLayout relHead;
    /**
     * Instantiated at construction so the click handlers can call its getters without a null
     * check; each web entry opens its page only when the matching getter returns a non-empty
     * string.
     */
    private AboutEntity aboutEntity = new AboutEntity();
    /**
     * Latest server version, assigned in onResponse only when the response code is 10000.
     * startDownload dereferences it, so the download path is only safe once a record has arrived;
     * the upgrade dialog is shown only when it is non-null.
     */
    private VersionEntity version;
    /**
     * Upgrade dialog listener: confirming starts the permission check and then the download,
     * whatever request code is passed back; cancelling does nothing.
     */
    private HintDialogFragment.OnHintListener hintListener = new HintDialogFragment.OnHintListener() {
        @Override
        public void onConfirm(int requestCode) {
            checkPermissionAndDownload();
        }

        @Override
        public void onCancel(int requestCode) {

        }
    };

    /**
     * Inflates without attaching, since the container attaches the view itself, and binds the
     * annotated fields and click handlers to the new root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_about, container, false);
        binder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Views are bound by this point, so the status bar and the themed header can be set up here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initStatusBar(viewStatusBar);
        applyHeaderStyle();
    }

    /**
     * Starts the version query with code 37, the same value onResponse switches on, passing this
     * fragment both as first argument and as the response listener.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        txvHeadLeftTitle.setText(R.string.about);
        RequestManager.getInstance(getContext()).request(this, 37, null, this);
        txvAboutVersionName.setText("0.1.4");
        txvAboutFollowWechatNo.setText(getString(R.string.follow_wechat_no, getString(R.string.app_name)));
        txvAboutAddress.setText(getString(R.string.company_address, ""));
        txvAboutCompanyPhone.setText("公司电话");
        txvAboutAddress.setText(getString(R.string.company_address, "示例企业"));
    }

    /**
     * Header colour and background drawable are taken from ThemeManager, so the header follows the
     * current theme instead of fixed layout values.
     */
    private void applyHeaderStyle() {
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));
        ViewUtils.setBackground(relHead, ThemeManager.getInstance().getDrawable(getContext(), R.drawable.amap_navi_landfront_f5));
    }

    /**
     * Handles only code 37. The JSON is parsed with the shared Gson; code 10000 with a non-null
     * record compares version codes, e.g. installed 5 against server 6 shows the upgrade dialog
     * titled with the server version name, while installed 6 against server 6 toasts that it is
     * the latest. Any other code toasts the server message; a null entity or record shows nothing.
     */
    @Override
    public void onResponse(Object requestCode, JSONObject response) {
        super.onResponse(requestCode, response);
        switch ((int)requestCode){
            case 37:
                RPGetVersionEntity entity = JsonParser.getGson().fromJson(response.toString(), RPGetVersionEntity.class);
                if (entity != null) {
                    if (entity.getCode().intValue() == 10000) {
                        version = entity.getRecord();
                        if (version != null) {
                            int localVersionCode = AppVersion.getVersionCode(getContext());
                            if (localVersionCode < version.getVersionCode()) {
                                String title = getString(R.string.version_upgrade_title, version.getVersionName());
                                // The version info goes through TextFormatUtil with the full-width
                                // full stop as second argument before it becomes the dialog body.
                                String info = TextFormatUtil.format(version.getVersionInfo(), "。");
                                // isResumed() and the value 3 are forwarded to DialogUtil together
                                // with the listener that reacts to the confirm button.
                                DialogUtil.showHintDialog(getContext(), getFragmentManager(),
                                        isResumed(), title, info, 3, hintListener);
                            } else {
                                ToastUtils.showToast(getContext(), "已经是最新版本");
                            }
                        }
                    } else {
                        ToastUtils.showToast(getContext(), entity.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * Requests made with this fragment are cancelled before unbind nulls the view fields, so that
     * a late version response is not handled against views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RequestManager.getInstance(getContext()).cancel(this);
        binder.unbind();
    }

    /**
     * The binding class routes clicks from every listed view to this method; the view id picks the
     * branch, and an id without a case does nothing.
     */
    @OnClick({R.id.txv_head_left_title, R.id.imv_head_left, R.id.txv_about_explain, R.id.txv_about_copyright, R.id.txv_about_check_for_updates, R.id.txv_about_use_agreement, R.id.txv_about_company_website, R.id.txv_about_company_phone, R.id.txv_about_follow_wechat_no})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txv_head_left_title:
            case R.id.imv_head_left:
                goBack();
                break;
            // Each web entry puts its URL under ExtraKeys.get(4) and opens CurrencyWebFragment
            // inside UrlActivity; an empty value toasts "未开放" instead.
            case R.id.txv_about_explain:
                if (StringUtil2.isNotEmpty(aboutEntity.getInstructions())) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ExtraKeys.get(4), aboutEntity.getInstructions());
                    startFragment(UrlActivity.class, CurrencyWebFragment.class.getName(), bundle);
                } else {
                    ToastUtils.showToast(getContext(), "未开放");
                }
                break;
            case R.id.txv_about_copyright:
                if (StringUtil2.isNotEmpty(aboutEntity.getCopyright())) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ExtraKeys.get(4), aboutEntity.getCopyright());
                    startFragment(UrlActivity.class, CurrencyWebFragment.class.getName(), bundle);
                } else {
                    ToastUtils.showToast(getContext(), "未开放");
                }
                break;
            // This button uses Bugly's Beta.checkUpgrade rather than the request-37 check that
            // runs when the screen is created.
            case R.id.txv_about_check_for_updates:
                Beta.checkUpgrade();
                break;
            case R.id.txv_about_use_agreement:
                if (StringUtil2.isNotEmpty(aboutEntity.getUseProtocol())) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ExtraKeys.get(4), aboutEntity.getUseProtocol());
                    startFragment(UrlActivity.class, CurrencyWebFragment.class.getName(), bundle);
                } else {
                    ToastUtils.showToast(getContext(), "未开放");
                }
                break;
            case R.id.txv_about_company_website:
                if (StringUtil2.isNotEmpty(aboutEntity.getCompanySite())) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ExtraKeys.get(4), aboutEntity.getCompanySite());
                    startFragment(UrlActivity.class, CurrencyWebFragment.class.getName(), bundle);
                } else {
                    ToastUtils.showToast(getContext(), "未开放");
                }
                break;
            case R.id.txv_about_company_phone:
                ToastUtils.showToast(getContext(), "未开放");
                break;
        }
    }


    /**
     * Called by EasyPermissions once the requested storage permission is granted; starts the
     * download directly.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startDownload();
    }

    /**
     * A permanent denial can no longer be asked for in-app, so AppSettingsDialog sends the user to
     * system settings, and the return arrives in onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
     * Otherwise a toast reports that the update download failed.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            ToastUtils.showToast(getContext(), "权限未授予,下载更新失败");
        }
    }

    /**
     * Forwarding the raw result to EasyPermissions is what makes onPermissionsGranted or
     * onPermissionsDenied run; without it neither callback fires.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Settings answers RESULT_CANCELED whatever was done there, so its return always re-runs
        // the check; any other request needs RESULT_OK.
        if (resultCode == Activity.RESULT_OK || requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            switch (requestCode) {
                // 从系统设置页返回后重新检查权限
                case AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE:
                    checkPermissionAndDownload();
                    break;
            }
        }
    }

    /**
     * Writing the APK needs WRITE_EXTERNAL_STORAGE. If it is already held the download starts at
     * once; otherwise a request with code 0 and a rationale string is made, and the answer returns
     * through the EasyPermissions callbacks.
     */
    private void checkPermissionAndDownload() {
        String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            startDownload();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_sd_permission), 0, perms);
        }
    }

    /**
     * Builds the service intent: the download URL is ServerUrls.get(4) with the record's
     * versionUrl appended, followed by the APK name and DownloadTypeHelper.get(2) as the type.
     * version must be non-null here.
     */
    private void startDownload() {
        Intent intent = new Intent();
        intent.setClass(getContext(), DownloadFileServices.class);
        intent.putExtra(ExtraKeys.get(13), ServerUrls.get(4) + version.getVersionUrl());
        intent.putExtra(ExtraKeys.get(15), version.getApkName());
        intent.putExtra(ExtraKeys.get(14), DownloadTypeHelper.get(2));
        getContext().startService(intent);
    }
}
