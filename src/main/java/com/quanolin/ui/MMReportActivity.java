/*
 * Report screen: it shows the reason passed in the launch intent, takes a free-text description
 * and up to four photos in a three-column grid, and hands them to ReportPresenter. Photos come
 * from one of two pickers, started with request codes 909 and 188 and chosen in a two-item dialog,
 * after the matching permissions are checked or requested through PermissionDialogFragment.
 * onActivityResult adds the returned media to the adapter's list, which is the shared state:
 * previews delete from it, picker results fill it, and submit reads each item's compressed path
 * from it. The presenter reports back through the ReportView callbacks, and a successful submit
 * closes the screen.
 */
package com.quanolin.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.v.magicmotion.R;
import com.quanolin.adapter.JubaoPhotoAdapter;
import com.quanolin.dream.bean.JuBaoBean;
import com.quanolin.mvp.presenter.ReportPresenter;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.PermissionGroups;
import com.quanolin.permission.VTPermission;
import com.quanolin.pictureselecter.PictureSelectorHelper;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import java.util.ArrayList;
import java.util.List;

import contract.ReportContract;

/**
 * Acts as the presenter's view, so loading state and success arrive through the overridden
 * ReportView methods below.
 */
public class MMReportActivity extends BaseActivity implements ReportContract.ReportView{

    private static final String TAG = "MMReportActivity";

    /**
     * Intent key for the reason string; launch writes it and initData reads it back.
     */
    public static final String EXTRA_PARAM = "param";
    @BindView(com.vt.magicmotion.R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;

    @BindView(R.id.jubao_reason_value)
    TextView reasonValue;

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.rvPhoto)
    RecyclerView mRvPhoto;
    @BindView(R.id.tvSubmit)
    TextView mTvSubmit;

    private JubaoPhotoAdapter photoAdapter;

    private ReportPresenter presenter;
    /**
     * Read from the intent in initData; it is null when the extra is absent and goes to the bean
     * unchanged.
     */
    private String reportType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jubao;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(R.string.report);
        mTitle.setTextColor(getResources().getColor(R.color.white));
        mBack.setImageResource(R.mipmap.back_icon_white);
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new JubaoPhotoAdapter(this);
        // maxSelectNum is static, so this limit of four holds for every later
        // PictureSelectorHelper user in the process; openPhotoPicker and onActivityResult both
        // check against it.
        PictureSelectorHelper.maxSelectNum = 4;
        mRvPhoto.setAdapter(photoAdapter);

        mTvSubmit.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPrimaryColor()));

        // The presenter holds this activity as its view.
        presenter = new ReportPresenter(this);
    }

    @Override
    public void showLoading8() {
        showLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    protected void initAfterView() {

    }

    @Override
    protected void initData() {
        reportType = getIntent().getStringExtra(EXTRA_PARAM);
        reasonValue.setText(reportType);
    }

    /**
     * The param becomes both the reason shown on screen and the type sent with the report.
     */
    public static void launch(Context context, String param) {
        Intent it = new Intent(context, MMReportActivity.class);
        it.putExtra(EXTRA_PARAM, param);
        context.startActivity(it);
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvSubmit, this::onSubmitClick);

        photoAdapter.setOnItemClickListener(new JubaoPhotoAdapter.PhotoActionListener() {
            @Override
            public void onAddClick() {
                showPhotoSourceDialog();
            }

            @Override
            public void onPhotoClick(int position) {
                // The preview gets the adapter's own list, and position indexes that same list.
                ArrayList<LocalMedia> mPhotoList = photoAdapter.getData();
                if (!mPhotoList.isEmpty()) {
                    PictureSelectorHelper.getInstance().openPreview(getContext(), position, mPhotoList, new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {
                            // removeItem notifies the removed cell, so the grid updates without a
                            // full rebind.
                            photoAdapter.removeItem(position);

                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            return false;
                        }
                    });
                }
            }
        });
    }

    private void openSystemPicker() {
        // Results come back under code 188; the count passed is the full limit, not the slots
        // left, so onActivityResult trims any excess.
        PictureSelectorHelper.getInstance().openSystemGallery(getContext(), PictureSelectorHelper.maxSelectNum)
                .forSystemResultActivity(188);
    }

    private void showPhotoSourceDialog() {
        // Item 0 and item 1 map to the which values that onPickSourceSelected branches on.
        new AlertDialog.Builder(this)
                .setItems(new String[]{getString(R.string.feedback_from_camera), getString(R.string.feedback_from_gallery)},
                   this::onPickSourceSelected)
                .setNegativeButton(R.string.game_cancel, MMReportActivity::onCancelClick)
                .show();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onSubmitClick(View v) {
        // Nothing is read or sent while offline; the user only gets a toast.
        boolean networkConnected = ScreenUtils.isNetworkAvailable(this);
        if (!networkConnected) {
            ToastUtils.postShowShortRes(R.string.mm_network_failed);
            return;
        }
        // Empty text is not rejected here and goes to the presenter as is.
        String reportStr = mEtContent.getText().toString();
        List<String> images = new ArrayList<>();
        // Only compressed paths are sent, in the adapter's display order.
        for (LocalMedia item : photoAdapter.getData()) {
            images.add(item.getCompressPath());
        }

        JuBaoBean bean = new JuBaoBean();
        bean.setType(reportType);
        bean.setDesc(reportStr);

        // The presenter gets the bean and the image paths separately; success arrives later
        // through onReportSuccess.
        presenter.submitReport(bean, images);
    }

    @Override
    public void onReportSuccess() {
        ToastUtils.showShortRes(R.string.report_success);
        finish();
    }

    @Override
    public void release() {

    }


    /**
     * Returns the activity itself for helper calls that need a Context.
     */
    public Context getContext() {
        return this;
    }

    private void toggleTagSelected(TextView view) {
        view.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, view.isSelected() ? SkinHelper.getPressedColor() : SkinHelper.getPrimaryColor()));
        view.setSelected(!view.isSelected());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the current photos untouched.
        if (resultCode == RESULT_OK) {
            ArrayList<LocalMedia> mPhotoList = PictureSelector.obtainSelectorList(data);
            if (requestCode == 909) {
                // 选择后的图片
                photoAdapter.getData().clear();//替换旧数据
            }

            // Items are added only while the list is below maxSelectNum and the rest are dropped;
            // with three photos held and two returned under 188, only the first is added, giving
            // four.
            for (int i = 0; i < mPhotoList.size(); i++) {
                if (photoAdapter.getData().size() < PictureSelectorHelper.maxSelectNum) {
                    photoAdapter.getData().add(mPhotoList.get(i));
                }
            }
            // A full refresh is used because the list may have been cleared as well as appended.
            photoAdapter.notifyDataSetChanged();
        }
    }

    private void onPickSourceSelected(DialogInterface dialog, int which) {
        // which 0 is the first dialog item; any other value takes the second branch.
        if (which == 0) {
            String[] cameraPermissions = PermissionGroups.INSTANCE.getCameraPermissions();
            if (checkPermissions(cameraPermissions)) {
                openPhotoPicker();
            } else {
                // On the dialog's result, onCameraPermissionResult opens the picker or shows a
                // toast.
                new PermissionDialogFragment()
                        .setPermission(new VTPermission(getString(R.string.ps_title_pic), getString(R.string.ps_desc_pic), getString(R.string.ps_reject_pic), cameraPermissions))
                        .setCallback(this::onCameraPermissionResult)
                        .show(getSupportFragmentManager(), TAG);
            }
        } else {
            String[] galleryPermissions = PermissionGroups.INSTANCE.getStoragePermissions();
            // Under scoped storage (isScopedStorage()) the storage check is skipped entirely and the
            // gallery opens directly.
            if (ScreenUtils.isScopedStorage() || checkPermissions(galleryPermissions)) {
                openSystemPicker();
            } else {
                // Same flow for storage, with onStoragePermissionResult handling the answer.
                new PermissionDialogFragment()
                        .setPermission(new VTPermission(getString(R.string.ps_title_sd), getString(R.string.ps_desc_pic), getString(R.string.ps_reject_sd), galleryPermissions))
                        .setCallback(this::onStoragePermissionResult)
                        .show(getSupportFragmentManager(), TAG);
            }
        }
    }

    /**
     * No work here; the negative button closes the dialog by itself.
     */
    private static void onCancelClick(DialogInterface dialog, int which) {
    }

    private void onCameraPermissionResult(Permission result) {
        // A grant opens the same picker as the direct path, so the size limit check there still
        // applies.
        if (result.granted) {
            openPhotoPicker();
        } else {
            ToastUtils.postShowShortRes(R.string.feedback_camera_auth);
        }
    }

    private void onStoragePermissionResult(Permission result) {
        if (result.granted) {
            openSystemPicker();
        } else {
            ToastUtils.postShowShortRes(R.string.ps_reject_sd);
        }
    }

    private void openPhotoPicker() {
        // Opens the 909 picker only while below the limit and passes the current list along; at
        // the limit a toast shows the maximum instead, four here.
        if (photoAdapter.getData().size() < PictureSelectorHelper.maxSelectNum) {
            PictureSelectorHelper.getInstance().openGallery(getContext(), false, photoAdapter.getData()).forResultActivity(909);
        } else {
            ToastUtils.postShowShortText(getString(R.string.ps_message_max_num, String.valueOf(PictureSelectorHelper.maxSelectNum)));
        }

    }

}
