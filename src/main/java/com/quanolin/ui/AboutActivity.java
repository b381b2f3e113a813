/*
 * Fills an about screen: it shows the app version, shows the firmware version from DeviceHelper
 * only when one is known, and shows the ICP row only when DeviceLocale reports mainland China.
 * Tapping the ICP row opens a web page through WebViewActivity. Seven taps on the brand logo
 * within three seconds of the first tap open a debug dialog built from themeOptions, and
 * onDebugOptionSelected handles the choice. BaseActivity.onCreate calls the hooks in the order
 * initData, initView, initListener, initAfterView, so themeOptions is filled before any tap can be
 * handled.
 */
package com.quanolin.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.vt.magicmotion.R;
import com.quanolin.bindDevice.DeviceHelper;
import com.quanolin.utils.DeviceLocale;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import velsaren.DreamAlarmManager;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.v.magicmotion.R.id.ivBrandLogo)
    ImageView mIvBrandLogo;
    @BindView(com.v.magicmotion.R.id.tvVersion)
    TextView mTvVersion;
    @BindView(com.v.magicmotion.R.id.tvFwVersion)
    TextView mTvFWVersion;

    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.icp)
    TextView mIcp;

    /**
     * Taps in the current run on the logo; reset to 0 after the seventh tap whatever its timing.
     */
    private int clickCount = 0;
    /**
     * Time of the first tap in the current run, the start of the timing window.
     */
    private long lastClickTime;
    /**
     * Longest span, in milliseconds, allowed between the first and the seventh tap.
     */
    private long clickIntervalMs = 3000L;

    /**
     * Dialog item labels, filled in initView; their index order must match the case numbers in
     * onDebugOptionSelected.
     */
    private String[] themeOptions = new String[2];


    @Override
    protected void initData() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(com.v.magicmotion.R.string.setting_about);
        mBack.setColorFilter(getResources().getColor(com.v.magicmotion.R.color.color_333));
        mTvVersion.setText("v4.9.37");
        // TextUtils.isEmpty is true for null as well as "", so either hides the row with GONE and
        // it takes no space.
        String currentFirmwareVersion = DeviceHelper.getInstance().getFirmwareVersion();
        if (!TextUtils.isEmpty(currentFirmwareVersion)) {
            mTvFWVersion.setVisibility(View.VISIBLE);
            mTvFWVersion.setText(currentFirmwareVersion);
        } else {
            mTvFWVersion.setVisibility(View.GONE);
        }
        themeOptions[0] = "主题色";
        themeOptions[1] = "梦境";
        // Outside mainland China the row is GONE, so its click handler can never fire there.
        mIcp.setVisibility(DeviceLocale.isChinaMainland() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.about_activity;
    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mIcp, this::onIcpClick);
        // The logo gets a plain listener rather than the throttled helper, so each tap reaches
        // onLogoClick and is counted.
        mIvBrandLogo.setOnClickListener(this::onLogoClick);
    }

    @Override
    protected void initAfterView() {

    }

    private void onIcpClick(View view) {
        WebViewActivity.startWithShare(this, "https://beian.miit.gov.cn", false);
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onLogoClick(View view) {
        if (clickCount == 0) {
            lastClickTime = System.currentTimeMillis();
        }
        clickCount++;
        // Example: first tap at 0 ms and seventh at 2900 ms gives 2900 ≤ 3000, so the dialog
        // opens; a seventh tap at 3500 ms opens nothing.
        if (clickCount == 7) {
            long timeDiff = System.currentTimeMillis() - lastClickTime;
            if (timeDiff <= clickIntervalMs) {
                // 符合条件，调出调试功能弹窗
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择调试的功能");

                builder.setItems(themeOptions, (dialog, which) -> {
                    onDebugOptionSelected(dialog, which);
                });
                Dialog dialog = builder.create();
                // Only outside touches are blocked from closing it; the dialog stays cancelable,
                // so the back key still dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }


            // Reset runs whether or not the dialog opened, so a slow run needs seven fresh taps.
            clickCount = 0;
        }
    }

    /**
     * which is the index of the tapped item in themeOptions; any other value falls to default and
     * does nothing.
     */
    private void onDebugOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0: {
                // 主题色
                ChooseColorActivity.start(this);
                break;
            }
            case 1: {
                // 梦境
                DreamAlarmManager.INSTANCE.setDebugEnabled(true);
                ToastUtils.postShowShortText("梦境调试功能已开启，请返回梦境界面进行操作");
                break;
            }
            default:
                break;
        }
    }

}
