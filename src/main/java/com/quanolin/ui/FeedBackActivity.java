/*
 * Collects user feedback: one or more problem types chosen by toggling selection, a contact that
 * must be an email or mobile number, free text and up to three photos. It hands a FeedbackBody and
 * the photos' compress paths to FeedbackPresenter. Photo picking first asks for camera or storage
 * permission through PermissionDialogFragment unless the permission is already held. Picker
 * results return through onActivityResult with request code 909 from the in-app picker or 188 from
 * the system picker. The presenter calls back through the FeedbackView methods to show loading and
 * to close the screen on success.
 */
package com.quanolin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.v.magicmotion.R;
import com.quanolin.adapter.FeedBackPhotoAdapter;
import com.quanolin.bean.FeedbackBody;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.mvp.presenter.FeedbackPresenter;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.pictureselecter.PictureSelectorHelper;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.RegexUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import java.util.ArrayList;
import java.util.List;

import contract.FeedbackContract.FeedbackView;

/**
 * 反馈界面
 */
@Route(path = "/app/FeedBackActivity")
public class FeedBackActivity extends BaseActivity implements FeedbackView {
    /**
     * Used as the fragment tag when showing the permission dialogs.
     */
    private static final String LOG_TAG = "FeedBackActivity";

    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.vt.magicmotion.R.id.back)
    ImageView mBack;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;
    @BindView(R.id.tvSuggest)
    TextView mTvSuggest;
    @BindView(R.id.tvAdvisory)
    TextView mTvAdvisory;
    @BindView(R.id.tvComplaint)
    TextView mTvComplaint;
    @BindView(R.id.etContactDetails)
    EditText mEtContactDetails;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rvPhoto)
    RecyclerView mRvPhoto;
    private FeedBackPhotoAdapter photoAdapter;
    private FeedbackPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initAfterView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Opens the picker when response.granted is set; otherwise a toast is shown.
     */
    private void onCameraPermissionResult(com.tbruyelle.rxpermissions2.Permission response) {
        // Called by PermissionDialogFragment once the user answers the camera permission request.
        if (response.granted)
            openPicker();
        else
            ToastUtils.postShowShortRes(R.string.feedback_camera_auth);
    }

    private void onStoragePermissionResult(com.tbruyelle.rxpermissions2.Permission response) {
        if (response.granted)
            openSystemPicker();
        else
            ToastUtils.postShowShortRes(R.string.ps_reject_sd);

    }

    private void onPickSourceSelected(DialogInterface dialog, int which) {
        // 打开照片选择（从相册还是相机）
        if (which == 0) {
            String[] permissions = PermissionGroups.INSTANCE.getCameraPermissions();
            // When the permissions are already held, the picker opens at once without the dialog.
            if (checkPermissions(permissions)) {
                openPicker();
                return;
            }
            new PermissionDialogFragment()
                    .setPermission(new VTPermission(getString(R.string.ps_title_pic),
                            getString(R.string.ps_desc_pic),
                            getString(R.string.ps_reject_pic), permissions))
                    .setCallback(response -> onCameraPermissionResult(response))
                    .show(getSupportFragmentManager(), LOG_TAG);
            return;
        }
        String[] permissions = PermissionGroups.INSTANCE.getStoragePermissions();
        // The permission dialog appears only without scoped storage and when the permissions are
        // not granted; otherwise the system picker opens at once.
        if (!ScreenUtils.isScopedStorage() && !checkPermissions(permissions)) {
            new PermissionDialogFragment()
                    .setPermission(new VTPermission(getString(R.string.ps_title_sd),
                            getString(R.string.ps_desc_pic),
                            getString(R.string.ps_reject_sd), permissions))
                    .setCallback(it -> onStoragePermissionResult(it))
                    .show(getSupportFragmentManager(), LOG_TAG);
            return;
        }
        openSystemPicker();
    }

    /**
     * Nothing to do; the dialog closes on its own when the negative button is pressed.
     */
    private static void onCancelDialog(DialogInterface dialog, int which) {
    }

    public Context getContext() {
        return this;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(R.string.setting_feedback);
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new FeedBackPhotoAdapter(this);
        // maxSelectNum is static, so setting it here changes the limit for every later use of
        // PictureSelectorHelper in the process.
        PictureSelectorHelper.maxSelectNum = 3;
        mRvPhoto.setAdapter(photoAdapter);
        //提交按钮
        mTvSubmit.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPrimaryColor()));
        mTvSuggest.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPrimaryColor()));
        // Suggestion starts selected in the primary color while the other two use the pressed
        // color, so an untouched form submits type 1.
        mTvSuggest.setSelected(true);
        //问题类型
        mTvAdvisory.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPressedColor()));
        mTvComplaint.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPressedColor()));
        presenter = new FeedbackPresenter(this);
    }

    private void openPicker() {
        int size = photoAdapter.getData().size();
        int max = PictureSelectorHelper.maxSelectNum;
        // The in-app picker opens only while fewer than max photos are held, and it receives the
        // current photos as its starting selection.
        if (size < max) {
            PictureSelectorHelper
                    .getInstance()
                    .selectMedia(getContext(), false, photoAdapter.getData())
                    .forResultActivity(909);
        } else {
            ToastUtils.postShowShortText(getString(R.string.ps_message_max_num, String.valueOf(max)));
        }
    }

    private void openSystemPicker() {
        // The system picker is offered the full maxSelectNum whatever is already held;
        // onActivityResult applies the cap of 3.
        PictureSelectorHelper
                .getInstance()
                .selectSystemMedia(getContext(), PictureSelectorHelper.maxSelectNum)
                .forSystemResultActivity(188);
    }

    private void toggleType(TextView textView) {
        // The color is chosen before the flip: a selected view turns to the pressed color and
        // becomes unselected, and an unselected one does the reverse.
        textView.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, textView.isSelected() ? SkinHelper.getPressedColor() : SkinHelper.getPrimaryColor()));
        textView.setSelected(!textView.isSelected());
    }

    private void showPickSourceDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{
                                getString(R.string.feedback_from_camera),
                                getString(R.string.feedback_from_gallery)
                        }, (dialog, which) -> onPickSourceSelected(dialog, which))
                .setNegativeButton(R.string.game_cancel, (dialog, which) -> onCancelDialog(dialog, which))
                .show();
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void initListener() {
        // Each click goes through ViewClickThrottle's default throttling.
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvSubmit, this::submitFeedback);
        ViewClickThrottle.setDefaultThrottledClick(mTvSuggest, this::onSuggestClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvAdvisory, this::onAdvisoryClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvComplaint, this::onComplaintClick);
        photoAdapter.setOnItemClickListener(new FeedBackPhotoAdapter.PhotoActionListener() {
            @Override
            public void onAddClick() {
                showPickSourceDialog();
            }

            @Override
            public void onPhotoClick(int position) {
                ArrayList<LocalMedia> result = photoAdapter.getData();
                // Preview opens only when photos exist; deleting in the preview removes the same
                // position from the adapter.
                if (!result.isEmpty())
                    PictureSelectorHelper.getInstance().previewMedia(FeedBackActivity.this.getContext(), position, result, new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {
                            photoAdapter.removeItem(position);
                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    });
            }
        });
    }

    private void postPhotoList(ArrayList<LocalMedia> selectList) {
        // Moves the list refresh onto the UI thread.
        runOnUiThread(() -> refreshPhotoList(selectList));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            final ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // In-app picker results (909) replace the list because that picker was given the
            // current photos; system picker results (188) are appended.
            if (requestCode == 909)
                photoAdapter.getData().clear();

            for (int i = 0; i < selectList.size(); i++) {
                // The list is capped at 3: with 2 photos held and 2 picked from the system picker,
                // only the first new one is added.
                if (photoAdapter.getData().size() < 3) {
                    photoAdapter.getData().add(selectList.get(i));
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    private String buildDeviceInfo() {
        String deviceName = DeviceHelper.getInstance().getDisplayName();
        // 手机型号和 Android 版本
        String deviceInfo = "Device: " + (TextUtils.isEmpty(deviceName) ? "null" : deviceName) + "\n";
        deviceInfo += "Phone: " + getPhoneModel() + "(" + Build.VERSION.RELEASE + "）\n";
        // app版本
        deviceInfo += "App: v4.9.37\n";
        // fw版本
        deviceInfo += "FW: " + DeviceHelper.getInstance().getFirmwareVersion();
        return deviceInfo;
    }

    private String getPhoneModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The regex strips every whitespace character, so "Pixel 7 Pro" becomes "Pixel7Pro"; a
            // null model becomes an empty string.
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        return model;
    }

    private ArrayList<Integer> collectFeedbackTypes() {
        // Codes are added in the fixed order 1 suggestion, 2 advisory, 3 complaint, whatever order
        // the user tapped them in.
        ArrayList<Integer> types = new ArrayList<>();
        if (mTvSuggest.isSelected()) {
            types.add(1);
        }
        if (mTvAdvisory.isSelected()) {
            types.add(2);
        }
        if (mTvComplaint.isSelected()) {
            types.add(3);
        }
        return types;
    }

    private void refreshPhotoList(ArrayList selectList) {
        // The range removed is one longer when the new list holds exactly maxSelectNum items: with
        // 3 new items and 2 old ones, 3 positions are removed and then 3 inserted.
        boolean fullBefore = selectList.size() == PictureSelectorHelper.maxSelectNum;
        int oldSize = photoAdapter.getData().size();
        photoAdapter.notifyItemRangeRemoved(0, fullBefore ? oldSize + 1 : oldSize);
        photoAdapter.getData().clear();
        photoAdapter.getData().addAll(selectList);
        photoAdapter.notifyItemRangeInserted(0, selectList.size());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void submitFeedback(View view) {
        // Checks run in order (network, contact present, contact format, at least one type,
        // content present); the first failure shows a toast and nothing is submitted.
        if (!ScreenUtils.isNetworkAvailable(this)) {
            ToastUtils.postShowShortRes(R.string.mm_network_failed);
            return;
        }
        String contact = mEtContactDetails.getText().toString();
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showLongRes(R.string.feedback_contact_input);
            return;
        }
        if (!RegexUtils.isEmail(contact) && !RegexUtils.isMobile(contact)) {
            ToastUtils.postShowShortRes(R.string.feedback_contact_error);
            return;
        }
        ArrayList<Integer> types = collectFeedbackTypes();
        if (types.isEmpty()) {
            ToastUtils.showLongRes(R.string.feedback_select_question_type);
            return;
        }
        String contentInput = mEtContent.getText().toString();
        if (TextUtils.isEmpty(contentInput)) {
            ToastUtils.showLongRes(R.string.feedBack_content_error);
            return;
        }
        List<String> imgs = new ArrayList<>();
        StringBuffer feedbackTypeStr = new StringBuffer();
        // Joins the codes with commas and no trailing comma, for example [1, 3] becomes "1,3".
        for (int i = 0; i < types.size(); i++) {
            if (i == types.size() - 1) {
                feedbackTypeStr.append(types.get(i));
            } else {
                feedbackTypeStr.append(types.get(i)).append(",");
            }
        }
        for (LocalMedia media : photoAdapter.getData()) {
            // Sends each photo's compress path rather than its original path.
            imgs.add(media.getCompressPath());
        }
        FeedbackBody feedbackBody = new FeedbackBody();
        feedbackBody.setEmail(contact);
        feedbackBody.setContent(contentInput);
        feedbackBody.setDevice(buildDeviceInfo());
        feedbackBody.setfTypes(feedbackTypeStr.toString());
        // The source field is always "2" from this screen.
        feedbackBody.setSource("2");
        presenter.submitFeedback(feedbackBody, imgs);
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showShortRes(R.string.feedback_thanks);
        finish();
    }

    @Override
    public void onSubmitError() {

    }

    private void onSuggestClick(View view) {
        toggleType(mTvSuggest);
    }

    private void onAdvisoryClick(View view) {
        toggleType(mTvAdvisory);
    }

    private void onComplaintClick(View view) {
        toggleType(mTvComplaint);
    }
}
