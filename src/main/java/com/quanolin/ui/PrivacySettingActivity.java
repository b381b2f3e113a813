/*
 * Shows the privacy settings menu, which has a back button and three rows. One row opens the
 * permission settings screen, and the other two open WebViewActivity with the privacy policy or
 * user agreement URL from WebUrls. The overridden hooks supply the layout, set the title and
 * attach the click handlers. Views reach the annotated fields through the matching _ViewBinding
 * class.
 */
package com.quanolin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.vt.magicmotion.R;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.utils.WebUrls;

/**
 * 隐私设置
 */
public class PrivacySettingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.permission_set_box)
    LinearLayout mPermissionSetBox;
    @BindView(com.v.magicmotion.R.id.pp)
    LinearLayout mPp;
    @BindView(com.v.magicmotion.R.id.user_agreement_box)
    LinearLayout mUserAgreementBox;

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(com.v.magicmotion.R.string.privacySettingTitleLabel);
        // Marks the title view as selected after its text is set.
        mTitle.setSelected(true);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Every handler goes through ViewClickThrottle's default throttle rather than a plain
        // click listener, so fast repeated taps are throttled.
        ViewClickThrottle.setDefaultThrottledClick(mBack,view -> onBackClicked(view));
        ViewClickThrottle.setDefaultThrottledClick(mPermissionSetBox,view -> onPermissionClicked(view));
        ViewClickThrottle.setDefaultThrottledClick(mPp,view ->  onPrivacyPolicyClicked(view));
        ViewClickThrottle.setDefaultThrottledClick(mUserAgreementBox,view ->  onUserAgreementClicked(view));
    }

    @Override
    protected void initAfterView() {

    }

    private void onBackClicked(View view){
        finish();
    }

    private void onPermissionClicked(View view) {
        // Starts the permission screen with this activity as the Context.
        PermissionSettingsActivity.start(this);
    }

    private void onPrivacyPolicyClicked(View view) {
        // The URL comes from WebUrls at click time and is handed to WebViewActivity to display.
        WebViewActivity.start(this, WebUrls.getPrivacyPolicyUrl());
    }

    private void onUserAgreementClicked(View view) {
        WebViewActivity.start(this, WebUrls.getUserAgreementUrl());
    }

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_privacy_setting;
    }

    /**
     * Launches the screen with a plain startActivity and no extras, so no result comes back.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PrivacySettingActivity.class);
        context.startActivity(starter);
    }
}
