/*
 * Collects a free-text error report and pictures for a charging station, then submits them in two
 * network steps. The station id comes from the fragment arguments. Tapping a grid slot records its
 * index and opens an album-or-camera dialog, and the chosen picture lands back in that slot
 * through onActivityResult. Submitting checks the id, text and picture list, uploads the pictures'
 * bitmaps under request tag 9, and posts the feedback under tag 51 only when that upload answers
 * with code 10000 and a non-empty file list. A window layout listener keeps the scroll view's
 * bottom margin equal to the height the keyboard covers, and onDestroyView cancels requests and
 * removes that listener before unbinding views.
 */
package administrator.peak.com.hailvcharge.frg.details.station;

import administrator.peak.com.hailvcharge.adpter.StationInfoErrorAdapter;
import administrator.peak.com.hailvcharge.api.ChargeRequests;
import administrator.peak.com.hailvcharge.api.JsonParser;
import administrator.peak.com.hailvcharge.api.RandomStringUtils;
import administrator.peak.com.hailvcharge.api.SelectItemsProvider;
import administrator.peak.com.hailvcharge.api.CameraHelper;
import administrator.peak.com.hailvcharge.base.BaseFragment;
import administrator.peak.com.hailvcharge.dialog.SelectDialogFragment;
import administrator.peak.com.hailvcharge.entity.FileListEntity;
import administrator.peak.com.hailvcharge.entity.StationInfoErrorEntity;
import administrator.peak.com.hailvcharge.entity.UpLoadIconEntity;
import administrator.peak.com.hailvcharge.entity.base.BaseResponseEntity;
import administrator.peak.com.hailvcharge.entity.response.RPUpLoadIconEntity;
import administrator.peak.com.hailvcharge.module.common.ViewUtils;
import administrator.peak.com.hailvcharge.module.common.ToastUtils;
import administrator.peak.com.hailvcharge.module.noscroll.NoScrollGridView;
import administrator.peak.com.hailvcharge.net.RequestManager;
import administrator.peak.com.hailvcharge.ui.ThemeManager;
import administrator.peak.com.hailvcharge.util.UriUtils;
import administrator.peak.com.hailvcharge.util.StringUtil2;
import administrator.peak.com.hailvcharge_beijing.R;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * A simple {@link Fragment} subclass.
 */
public class StationInfoErrorFragment extends BaseFragment implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {


    @BindView(R.id.imv_head_left)
    ImageView imvHeadLeft;
    @BindView(R.id.txv_head_left_title)
    TextView txvHeadLeftTitle;
    @BindView(R.id.rel_the_inc_head)
    RelativeLayout relTheIncHead;
    @BindView(R.id.grv_station_error_info_picture)
    NoScrollGridView grvStationErrorInfoPicture;
    @BindView(R.id.btn_error_info_submit)
    Button btnErrorInfoSubmit;
    @BindView(R.id.edt_station_error_info)
    EditText edtStationErrorInfo;
    @BindView(R.id.scroll_view_error_info)
    ScrollView scrollViewErrorInfo;
    @BindView(R.id.view_status_bar)
    View viewStatusBar;

    /**
     * Filled on the submit click and read again when the tag-9 response builds the tag-51 post, so
     * the feedback sent is the text that passed validation at click time.
     */
    private String errorInfoText;
    Unbinder unbinder;
    /**
     * Grid position tapped last; onActivityResult writes the camera or album picture into this
     * slot, so it is set before the dialog opens.
     */
    private int clickedPictureIndex;
    /**
     * Boxed Long; it stays null only when the fragment was given no arguments, and submit refuses
     * with a toast in that case.
     */
    private Long stationId;
    private StationInfoErrorAdapter stationInfoErrorAdapter;
    /**
     * Kept so the same view tree observer that registered globalLayoutListener can remove it in
     * onDestroyView.
     */
    private View decorView;
    /**
     * Set to the path CameraHelper.takePhoto returns when the camera is launched; request code 1
     * in onActivityResult puts this stored path into the slot instead of reading the result
     * intent.
     */
    private String cameraImagePath = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_station_info_error, container, false);
        // The returned Unbinder is released in onDestroyView; the @BindView fields are null until
        // this binding runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Status bar and theme colours are applied here rather than in onCreateView because they
        // need the bound views.
        initStatusBar(viewStatusBar);
        applyThemeColors();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getLong returns 0 when the key is absent, so a bundle without "stationId"
            // gives 0 rather than null.
            stationId = bundle.getLong("stationId");
        }
        txvHeadLeftTitle.setText(R.string.info_error);
        decorView = getActivity().getWindow().getDecorView();
        // Registered once per view creation and removed in onDestroyView.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);


        stationInfoErrorAdapter = new StationInfoErrorAdapter(this);
        grvStationErrorInfoPicture.setHaveScrollbar(false);
        grvStationErrorInfoPicture.setAdapter(stationInfoErrorAdapter);
        // The adapter is seeded with one entry whose path is empty before any picture has been
        // chosen.
        stationInfoErrorAdapter.addPicture("");

        //设置点击事件
        grvStationErrorInfoPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions 0 to 4 open the picture dialog; taps on later cells are ignored.
                if (position < 5) {
                    clickedPictureIndex = position;
                    showPictureDialog();
                }
            }
        });

    }

    /**
     * 应用主题颜色
     */
    private void applyThemeColors() {
        //头布局背景颜色
        relTheIncHead.setBackgroundColor(ThemeManager.getInstance().getColor(getContext(), R.color.color_inc_head));
        //提交按钮背景色
        ViewUtils.setBackground(btnErrorInfoSubmit,
                ThemeManager.getInstance().getDrawable(getContext(), R.drawable.amap_navi_landback_i));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks change nothing. Request code 2 matches the one openAlbum starts, and
        // code 1 is handled as the camera result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://照相机
                    stationInfoErrorAdapter.setPicture(clickedPictureIndex, cameraImagePath);
                    break;
                case 2://图片库
                    // The album URI is turned into a file path; an empty path shows a toast and
                    // leaves the slot as it was.
                    String imagePath = UriUtils.getPath(data.getData(), getContext());
                    if (StringUtil2.isNotEmpty(imagePath)) {
                        stationInfoErrorAdapter.setPicture(clickedPictureIndex, imagePath);
                    } else {
                        ToastUtils.showToast(getContext(), "图片为空");
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests started with this fragment and the window's layout listener are dropped before
        // the views are released.
        RequestManager.getInstance(getContext()).cancel(this);
        // Uses the decorView saved in onActivityCreated, since the listener must come off the same
        // observer it was added to.
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        unbinder.unbind();
    }

    @OnClick({R.id.imv_head_left, R.id.btn_error_info_submit, R.id.txv_head_left_title})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imv_head_left:
        case R.id.txv_head_left_title:
            goBack();
            break;

        case R.id.btn_error_info_submit:
            // The checks run in order: station id, then non-empty text, then at least one adapter
            // entry. The first one that fails shows a toast and stops the submit.
            if (stationId == null) {
                ToastUtils.showToast(getContext(), "站点错误");
                return;
            }
            errorInfoText = edtStationErrorInfo.getText().toString();
            if (StringUtil2.isEmpty(errorInfoText)) {
                ToastUtils.showToast(getContext(), "反馈信息不能为空");
                return;
            }
            ArrayList<StationInfoErrorEntity> photoBeans = stationInfoErrorAdapter.getPictures();
            if (photoBeans.size() <= 0) {
                ToastUtils.showToast(getContext(), "请至少上传一张图片");
                return;
            }
            //上传图片
            showLoading("上传图片...");
            // Only entries holding a bitmap are uploaded; entries whose getBitmap is null are
            // skipped.
            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            for (StationInfoErrorEntity photoBean : photoBeans) {
                if (photoBean.getBitmap() != null) {
                    bitmaps.add(photoBean.getBitmap());
                }
            }
            String randomKey = RandomStringUtils.generate(9);
            // The tag 9 passed here is the one that onResponse and onRequestError switch on.
            RequestManager.getInstance(getContext())
                    .uploadBitmaps(this,
                            9,
                            randomKey,
                            "files",
                            bitmaps,
                            "icon",
                            this);
            break;
        }
    }

    @Override
    public void onRequestError(Object tag, VolleyError error) {
        super.onRequestError(tag, error);
        // The cast holds because both requests pass an int literal as the tag. Either failure
        // closes the loading indicator, and any other tag is ignored.
        switch ((int) tag) {
            case 9://上传图片失败
            case 51://提交失败
                dismissLoading();
                break;
        }
    }

    @Override
    public void onResponse(Object tag, JSONObject response) {
        super.onResponse(tag, response);
        switch ((int) tag) {
            case 9://上传图片成功
                RPUpLoadIconEntity upLoadIconEntity = JsonParser
                        .getGson().fromJson(response.toString(), RPUpLoadIconEntity.class);
                if (upLoadIconEntity == null) {
                    return;
                }
                // Code 10000 is the only value treated as success; any other code closes loading
                // and shows the server's message.
                if (upLoadIconEntity.getCode() == 10000) {
                    //图片上传成功，提交信息到server
                    UpLoadIconEntity iconEntity = upLoadIconEntity.getRecord();
                    if (iconEntity == null) {
                        return;
                    }
                    ArrayList<FileListEntity> fileEntities = iconEntity.getFileList();
                    if (fileEntities == null || fileEntities.size() <= 0) {
                        dismissLoading();
                        return;
                    }
                    // Every returned file is marked type 0 before the list goes into the feedback
                    // params together with stationId and the text saved at submit.
                    for (FileListEntity fileEntity : fileEntities) {
                        fileEntity.setType(0);
                    }
                    String param = ChargeRequests
                            .buildFeedbackParams(stationId, 0, errorInfoText, fileEntities);
                    // The loading indicator stays up across this second request and closes in the
                    // tag-51 branch or in onRequestError.
                    RequestManager.getInstance(getContext())
                            .post(this, 51, param, this);
                } else {
                    dismissLoading();
                    ToastUtils.showToast(getContext(), upLoadIconEntity.getMessage());
                }
                break;
            case 51://提交成功
                BaseResponseEntity baseResponseEntity = JsonParser
                        .getGson().fromJson(response.toString(), BaseResponseEntity.class);
                if (baseResponseEntity == null) {
                    return;
                }
                // Both outcomes end with dismissLoading, so the indicator closes whatever code the
                // server returns.
                if (baseResponseEntity.getCode() == 10000) {
                    //提交成功
                    ToastUtils.showToast(getContext(), "提交成功");
                } else {
                    ToastUtils.showToast(getContext(), baseResponseEntity.getMessage());
                }
                dismissLoading();
                break;
        }
    }

    /**
     * 弹出图片选择
     */
    private void showPictureDialog() {
        SelectDialogFragment dialogFragment = SelectDialogFragment.getInstance(getContext(),
                getFragmentManager());
        // When getInstance returns null, no dialog is shown. The isShowing check keeps a second
        // tap from showing the same dialog twice.
        if (dialogFragment != null) {
            dialogFragment.setOnItemSelectedListener(selectDialogListener);
            dialogFragment.setTitle(getString(R.string.choice_picture));
            dialogFragment.setItems(SelectItemsProvider.getPictureItems(getContext()));
            if (!dialogFragment.isShowing())
                dialogFragment.show(getFragmentManager(),
                        SelectDialogFragment.class.getName(), isResumed());
        }
    }


    /**
     * 监听键盘的弹出和消失
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //获取当前页面可视的屏幕高度
                    Rect rect = new Rect();
                    // rect.bottom is the lowest visible pixel of the window. For example, with a
                    // root height of 1920 and a visible bottom of 1200, heightDiffer is 720, and
                    // the scroll view gets a 720 px bottom margin.
                    decorView.getWindowVisibleDisplayFrame(rect);

                    //获取当前页面的可视屏幕高度
                    int displayHeight = rect.bottom;

                    //得到手机实际高度
                    int screenHeight = decorView.getRootView().getHeight();

                    //得到键盘弹出高度差
                    int heightDiffer = screenHeight - displayHeight;

                    //重新设置ScrollView的距离底部尺寸
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) scrollViewErrorInfo.getLayoutParams();
                    // Setting the margin and requesting layout fires this listener again; the
                    // equality check stops that loop once the margin already matches.
                    if (layoutParams.bottomMargin != heightDiffer) {
                        layoutParams.setMargins(0, 0, 0, heightDiffer);
                        scrollViewErrorInfo.requestLayout();
                    }

                }
            };

    /**
     * 弹出选择框的监听
     */
    public SelectDialogFragment.OnItemSelectedListener selectDialogListener =
            new SelectDialogFragment.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int itemId) {
                    // Ids other than album and camera are ignored.
                    switch (itemId) {
                        case R.id.album://图片库
                            openAlbum();
                            break;
                        case R.id.camera://照相机
                            openCamera();
                            break;
                    }
                }
            };

    /**
     * 动态权限结果
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Camera is the only permission this fragment requests, so any grant launches the camera
        // and stores its photo path.
        cameraImagePath = CameraHelper.takePhoto(this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The toast is shown only while the denial is not permanent.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ToastUtils.showToast(getContext(), getString(R.string.permissions_camera_error));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 打开相册
     */
    private void openAlbum() {

        // Below KitKat a GET_CONTENT chooser is used, and otherwise ACTION_PICK on external
        // images. Both start with request code 2, which onActivityResult treats as an album pick.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.action_select_picture)), 2);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.action_select_picture)), 2);
        }
    }

    /**
     * 打开照相机
     */
    private void openCamera() {
        String[] perms = {Manifest.permission.CAMERA};
        // Without the permission it is requested first, and the camera is launched later from
        // onPermissionsGranted.
        if (!EasyPermissions.hasPermissions(getContext(), perms)) {
            EasyPermissions.requestPermissions(this, getResources()
                            .getString(R.string.str_request_camera_message),
                    1, perms);
        } else {
            cameraImagePath = CameraHelper.takePhoto(this);
        }
    }
}
