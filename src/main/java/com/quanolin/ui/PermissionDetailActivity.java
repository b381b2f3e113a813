/*
 * Shows the title and explanation for one permission category, chosen by an integer type from the
 * launching intent, together with a privacy-policy line. start stores the type under the "type"
 * extra, initData reads it back, and initView maps it to strings through getTitleText and
 * getDetailText. The numbering runs from 0 for Bluetooth to 5 for notifications, and
 * PermissionSettingsActivity uses the same numbering for its rows. The back button closes the
 * screen.
 */
package com.quanolin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.drkegel.utils.ViewClickThrottle;

public class PermissionDetailActivity extends BaseActivity {

    @BindView(com.vt.magicmotion.R.id.back)
    ImageView mBack;

    @BindView(butterknife.R.id.title)
    TextView mTitle;

    @BindView(R.id.tv_permission_detail)
    TextView mTvPermissionDetail;

    @BindView(R.id.tv_view_policy)
    TextView mTvViewPolicy;

    //0蓝牙，1位置，2相机，3相册,4音频，5通知栏
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_detail;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setSelected(true);
        mTitle.setText(getTitleText(type));

        mTvPermissionDetail.setText(getDetailText(type));

        // The privacy-policy name fills the format placeholder in ps_details_info2.
        mTvViewPolicy.setText(String.format(getString(R.string.ps_details_info2), getString(R.string.auth_mm_privacy_policy)));
    }

    @Override
    protected void initAfterView() {

    }

    private String getTitleText(int type) {
        // The Bluetooth title is preset, so any type outside 0 to 5 falls back to it. For example,
        // type 9 matches no case and returns the Bluetooth title.
        String res = getString(R.string.auth_setting_ble_Title);

        switch (type) {
            case 0:
                res = getString(R.string.auth_setting_ble_Title);
                break;

            case 1:
                res = getString(R.string.auth_setting_location_detail_title);
                break;

            case 2:
                res = getString(R.string.auth_setting_camera_detail_title);
                break;

            case 3:
                res = getString(R.string.auth_setting_album_detail_title);
                break;
            case 4:
                res = getString(R.string.auth_setting_audio_detail_title);
                break;

            case 5:
                res = getString(R.string.auth_setting_notification_detail_title);
                break;

            default:
                break;
        }

        return res;
    }

    private String getDetailText(int type) {
        // Same fallback as getTitleText: an unknown type returns the Bluetooth detail text.
        String res = getString(R.string.auth_setting_ble_detail);

        switch (type) {
            case 0:
                res = getString(R.string.auth_setting_ble_detail);
                break;

            case 1:
                res = getString(R.string.auth_setting_location_detail);
                break;

            case 2:
                res = getString(R.string.auth_setting_camera_detail);
                break;

            case 3:
                res = getString(R.string.auth_setting_album_detail);
                break;

            case 4:
                res = getString(R.string.auth_setting_audio_detail);
                break;

            case 5:
                res = getString(R.string.auth_setting_notification_detail);
                break;

            default:
                break;
        }

        return res;
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which shows the Bluetooth texts.
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * type must be one of the 0 to 5 codes; any other value falls back to the Bluetooth texts.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PermissionDetailActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
