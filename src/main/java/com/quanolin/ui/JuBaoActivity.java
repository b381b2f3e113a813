/*
 * Collects a report with a reason passed in by the launcher, a free-text description and up to
 * four photos picked from the camera or gallery. The add tile in the photo grid checks the storage
 * or media and camera permissions for the Android version, asks for them through a dialog if
 * needed, then offers a camera or gallery choice. Picker results come back through
 * onActivityResult and replace the grid's data. Submitting checks the network, gathers the text,
 * photo paths and type into a bean, then calls onSubmitSuccess, which shows a toast and closes the
 * screen.
 */
package com.quanolin.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vt.magicmotion.R;
import com.quanolin.adapter.JubaoPhotoAdapter;
import com.quanolin.permission.PermissionDialogFragment;
import com.quanolin.permission.VTPermission;
import com.quanolin.dream.bean.JuBaoBean;
import com.quanolin.mvp.presenter.JuBaoPresenter;
import com.quanolin.pictureselecter.PictureSelectorHelper;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ToastUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.utils.DrawableUtils;

import contract.JuBaoContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view callbacks; the presenter is created in initView().
 */
public class JuBaoActivity extends BaseActivity implements JuBaoContract.IView{

    /**
     * Intent key for the report reason string, written by start() and read in initData().
     */
    public static final String EXTRA_PARAM = "param";

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.et_content)
    EditText mEtContent;
    @BindView(com.v.magicmotion.R.id.rvPhoto)
    RecyclerView mRvPhoto;
    @BindView(com.v.magicmotion.R.id.tvSubmit)
    TextView mTvSubmit;
    @BindView(com.v.magicmotion.R.id.jubao_reason_value)
    TextView reasonValue;

    private JubaoPhotoAdapter photoAdapter;

    private JuBaoPresenter presenter;

    RxPermissions permissions;
    private String reportType;


    /**
     * Launches the screen with the reason text that initData() shows and stores as reportType.
     */
    public static void start(Context context, String param) {
        Intent intent = new Intent(context, JuBaoActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_jubao;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(com.v.magicmotion.R.string.jubao);
        mTitle.setTextColor(getResources().getColor(com.v.magicmotion.R.color.white));
        mBack.setImageResource(com.v.magicmotion.R.mipmap.back_white);

        // Photos are laid out three per row.
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new JubaoPhotoAdapter(this);
        // A static limit shared through PictureSelectorHelper; the camera check and
        // applySelectedMedia() both compare against it.
        PictureSelectorHelper.maxSelectNum = 4;
        mRvPhoto.setAdapter(photoAdapter);

        mTvSubmit.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0,
                SkinHelper.getPrimaryColor()));

        presenter = new JuBaoPresenter(this);
        permissions = new RxPermissions(this);
    }

    @Override
    protected void initData() {
        // May be null if the activity is started without the extra, and that null is then shown
        // and used as the type.
        reportType = getIntent().getStringExtra(EXTRA_PARAM);
        reasonValue.setText(reportType);
    }

    @Override
    protected void initListener() {
        // Clicks on back and submit are throttled, so fast repeated taps do not run the action
        // twice.
        ViewClickThrottle.setDefaultThrottledClick(mBack, view -> onBackClick(view));

        ViewClickThrottle.setDefaultThrottledClick(mTvSubmit, view -> submitReport(view));

        photoAdapter.setOnItemClickListener(new JubaoPhotoAdapter.PhotoActionListener() {
            @Override
            public void onAddClick() {
                String[] permissionLists;
                boolean permitted = false;
                // On Android 13 and later media read access replaces the external storage
                // permissions, so the required set differs by version; all listed permissions must
                // be granted to skip the dialog.
                if (ScreenUtils.isAndroid13OrLater()) {
                    permissionLists = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.CAMERA};

                    permitted = (permissions.isGranted(Manifest.permission.READ_MEDIA_IMAGES)) &&
                            (permissions.isGranted(Manifest.permission.CAMERA));
                } else {
                    permissionLists = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA};
                    permitted = (permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) &&
                            (permissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) &&
                            (permissions.isGranted(Manifest.permission.CAMERA));
                }

                if (permitted) {
                    showPhotoSourceDialog();
                } else {
                    // The dialog requests the listed permissions and reports one combined result;
                    // granted opens the source chooser, otherwise a toast explains the camera
                    // permission is needed.
                    PermissionDialogFragment permissionDialog = new PermissionDialogFragment()
                            .setPermission(new VTPermission(getString(com.v.magicmotion.R.string.permission_title_pic),
                                    getString(com.v.magicmotion.R.string.permission_desc_pic),
                                    getString(com.v.magicmotion.R.string.needCameraPermission),
                                    permissionLists))
                            .setCallback(new PermissionDialogFragment.Callback() {
                                @Override
                                public void onResult(@NonNull Permission permission) {
                                    if (permission.granted) {
                                        showPhotoSourceDialog();
                                    } else {
                                        ToastUtils.showShortRes(com.v.magicmotion.R.string.needCameraPermission);
                                    }
                                }
                            });
                    permissionDialog.show(getSupportFragmentManager(), "ProfileActivity");
                }
            }

            @Override
            public void onPhotoClick(int position) {
                ArrayList<LocalMedia> medias = photoAdapter.getData();
                // Preview opens only when there is at least one photo; deleting in the preview
                // removes the same position from the adapter.
                if (medias.size() > 0) {
                    PictureSelectorHelper.getInstance().startPreview(getContext(), position, medias, new OnExternalPreviewEventListener() {
                        @Override
                        public void onPreviewDelete(int position) {
                            photoAdapter.removeItem(position);
                        }

                        @Override
                        public boolean onLongPressDownload(Context context, LocalMedia media) {
                            // Returning false leaves long-press handling to the preview library.
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns the activity so picker helper calls can take this screen as their context.
     */
    public Context getContext() {
        return this;
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Stops with a toast when there is no network; otherwise collects each photo's compressed path
     * and fills the bean with type and description before reporting success.
     */
    private void submitReport(View view) {
        if (!ScreenUtils.isNetworkAvailable(this)){
            ToastUtils.showShortRes(com.v.magicmotion.R.string.network_not_available);
            return;
        }
        String message = mEtContent.getText().toString();
        List<String> filePathList = new ArrayList<>();
        for (LocalMedia media : photoAdapter.getData()) {
            filePathList.add(media.getCompressPath());
        }
        JuBaoBean juBaoBean = new JuBaoBean();
        juBaoBean.setType(reportType);
        juBaoBean.setDesc(message);
        onSubmitSuccess();
    }

    /**
     * Picks the background from the selection state before flipping it, so a selected view gets
     * the second theme colour as it becomes unselected.
     */
    private void toggleSelected(TextView view) {
        view.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0,
                view.isSelected() ? SkinHelper.getSecondThemeColor() : SkinHelper.getPrimaryColor()));
        view.setSelected(!view.isSelected());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 and 909 are the request codes passed to the gallery and camera launches in
        // onPhotoSourceChosen(); cancelled picks leave the grid unchanged.
        if (resultCode == RESULT_OK && (requestCode == 188 ||
                requestCode == 909)) {
            showSelectedMedia(PictureSelector.obtainSelectorList(data));
        }
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtils.showShortRes(com.v.magicmotion.R.string.jubaoSuccess);
        finish();
    }

    /**
     * Show and hide the base activity's loading indicator when the presenter asks.
     */
    @Override
    public void onLoadingStart() {
        showLoading();
    }

    @Override
    public void onLoadingEnd() {
        dismissLoading();
    }

    @Override
    public void onSubmitError() {

    }

    private void showPhotoSourceDialog() {
        new AlertDialog.Builder(this)
                .setItems(new String[]{this.getString(com.v.magicmotion.R.string.photoFromCamera), this.getString(com.v.magicmotion.R.string.photoFromGallery)}, (dialog, which) -> onPhotoSourceChosen(dialog, which))
                .setNegativeButton(com.v.magicmotion.R.string.cancel, (dialog, which) -> onCancelClick(dialog, which))
                .show();
    }

    /**
     * Item 0 is the camera entry; the camera opens only below the limit, so with 4 photos and a
     * limit of 4 a toast naming 4 is shown instead, while the gallery opens at any count.
     */
    private void onPhotoSourceChosen(DialogInterface dialog, int which) {
        if (which == 0) {
            boolean canAdd = photoAdapter.getData().size() < PictureSelectorHelper.maxSelectNum;
            if (canAdd) {
                PictureSelectorHelper.getInstance().openCamera(getContext(), false, photoAdapter.getData())
                        .forResultActivity(909);
            } else {
                ToastUtils.showShortText(this.getString(com.v.magicmotion.R.string.ps_message_max_num, String.valueOf(PictureSelectorHelper.maxSelectNum)));
            }
        } else {
            PictureSelectorHelper.getInstance().openGallery(getContext(), photoAdapter.getData()).forResult(188);
        }
    }

    private static void onCancelClick(DialogInterface dialog, int which) {
    }

    /**
     * Moves the update to the UI thread before the adapter's data is touched.
     */
    private void showSelectedMedia(ArrayList<LocalMedia> list) {
        runOnUiThread(() -> applySelectedMedia(list));
    }

    /**
     * Replaces the adapter data with the picked list; when the new list reaches the limit, one
     * extra row is reported removed, so 2 old photos and 4 new ones remove 3 rows and insert 4.
     */
    private void applySelectedMedia(ArrayList list) {
        boolean isEmptyAdd = list.size() == PictureSelectorHelper.maxSelectNum;
        int oldSize = photoAdapter.getData().size();
        photoAdapter.notifyItemRangeRemoved(0, isEmptyAdd ? oldSize + 1 : oldSize);
        photoAdapter.getData().clear();
        photoAdapter.getData().addAll(list);
        photoAdapter.notifyItemRangeInserted(0, list.size());
    }


}
