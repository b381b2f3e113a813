/*
 * Shows the privacy prompt and records the user's answer. The prompt has a paragraph with
 * clickable links to the privacy policy and the user agreement, plus five permission notes.
 * initView builds the paragraph with SpanUtils; each link takes the skin's primary color, has no
 * underline and opens WebViewActivity. Each permission note comes from three lookups keyed by the
 * same type code: the target TextView, a title, and a required-or-optional line. Agreeing stores
 * true under the privacy-agreement key and opens RegisterActivity with its main flag; disagreeing
 * stores false. Both then finish the screen.
 */
package com.quanolin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.v.magicmotion.R;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.SpanUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.utils.WebUrls;

public class ProtocolActivity extends BaseActivity {
    /**
     * Filled in by ProtocolActivity_ViewBinding by id; null before binding and after unbind.
     */
    @BindView(R.id.tv_protocol_content)
    TextView mTvProtocolContent;
    @BindView(R.id.tv_bluetooth_info)
    TextView mTvBluetoothInfo;
    @BindView(R.id.tv_location_info)
    TextView mTvLocationInfo;
    @BindView(R.id.tv_album_info)
    TextView mTvAlbumInfo;
    @BindView(R.id.tv_audio_info)
    TextView mTvAudioInfo;
    @BindView(R.id.tv_avatar_info)
    TextView mTvAvatarInfo;
    @BindView(R.id.btn_agree)
    TextView mBtnAgree;
    @BindView(R.id.btn_disagree)
    TextView mBtnDisagree;
    @BindView(R.id.linearLayout)
    LinearLayout mLinearLayout;

    public static void start(Context context) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The agree button's background uses the skin's primary color. The paragraph below
        // alternates plain text with three colored, clickable links. Each setForegroundColor and
        // setClickSpan call applies to the text appended just before it.
        mBtnAgree.setBackground(DrawableUtils.createCornerDrawable(22, 0, 0, SkinHelper.getPrimaryColor()));
        //用户条约/隐私政策
        SpanUtils.with(mTvProtocolContent)
                .append(getString(R.string.app_auth_dialog_content1))
                .append(getString(R.string.appPrivacyPolicyString))
                .setForegroundColor(SkinHelper.getPrimaryColor())
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Both privacy-policy links open the same URL.
                        WebViewActivity.start(ProtocolActivity.this, WebUrls.getPrivacyPolicyUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Clearing the underline keeps the links marked only by color.
                        ds.setUnderlineText(false);
                    }

                })
                .append(getString(R.string.loginPrivacyTipWith))
                .append(getString(R.string.appUserProtocolString))
                .setForegroundColor(SkinHelper.getPrimaryColor())
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        WebViewActivity.start(ProtocolActivity.this, WebUrls.getUserAgreementUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                })
                .append(getString(R.string.app_auth_dialog_content2))
                .append(getText(R.string.appPrivacyPolicyString)).setForegroundColor(SkinHelper.getPrimaryColor())
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // This link's text comes from getText, so any styling in that string
                        // resource is kept, while the first link uses getString, which returns
                        // plain text.
                        WebViewActivity.start(ProtocolActivity.this, WebUrls.getPrivacyPolicyUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                }).append(getString(R.string.app_auth_dialog_content3))
                .create();
        //文案展示
        bindPermissionItem(0);
        // Type codes: 0 bluetooth, 1 location or nearby, 2 avatar, 3 album, 4 microphone. Call
        // order does not matter, because each code writes its own TextView.
        bindPermissionItem(1);
        bindPermissionItem(3);
        bindPermissionItem(4);
        bindPermissionItem(2);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAfterView() {

    }

    @Override
    protected void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(mBtnAgree, this::onAgreeClick);
        ViewClickThrottle.setDefaultThrottledClick(mBtnDisagree, this::onDisagreeClick);
    }

    private void onAgreeClick(View view) {
        // The choice is saved as the string form of the boolean, so "true" here and "false" on
        // disagree.
        new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_USER_PRIVACY_AGREEMENT, String.valueOf(true));
        // finish removes this screen, so back from registration does not return to the prompt.
        RegisterActivity.startWithMainFlag(this, true);
        finish();
    }

    private void onDisagreeClick(View view) {
        new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_USER_PRIVACY_AGREEMENT, String.valueOf(false));
        finish();
    }

    /**
     * The title is appended at size 16 and the description at size 14, in the same TextView.
     */
    private void bindPermissionItem(int type) {
        SpanUtils.with(getInfoView(type))
                .append(getAuthTitle(type)).setFontSize(16, true)
                .append(getAuthText(type)).setFontSize(14, true)
                .create();
    }

    /**
     * Types 0 and 1 get the required text. Every other code, including unknown ones, gets the
     * optional text; for example, type 3 gives app_auth_dialog_optional.
     */
    private String getAuthText(int type) {
        int resId;
        switch (type) {
            case 0: // bluetooth
            case 1: // location / nearby
                resId = R.string.app_auth_dialog_must;
                break;
            default:
                resId = R.string.app_auth_dialog_optional;
                break;
        }
        return getString(resId);
    }

    private String getAuthTitle(int type) {
        int resId;
        switch (type) {
            case 0: // bluetooth
                resId = R.string.app_auth_dialog_ble;
                break;
            case 1: // location / nearby
                // From API level S on, the nearby-devices title is shown; earlier levels show the
                // location title.
                resId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                        R.string.app_auth_dialog_nearby_title :
                        R.string.app_auth_dialog_location_title;
                break;
            case 2: // avatar
                resId = R.string.app_auth_dialog_avatar_title;
                break;
            case 3: // picture
                resId = R.string.app_auth_dialog_album_title;
                break;
            case 4: // microphone
                resId = R.string.app_auth_dialog_microphone_title;
                break;
            default:
                // Unknown codes fall back to the bluetooth title, matching getInfoView's fallback
                // to the bluetooth view.
                resId = R.string.app_auth_dialog_ble;
                break;
        }
        return getString(resId);
    }

    /**
     * Maps a type code to the TextView that shows its note. Codes outside 0 to 4 reuse the
     * bluetooth view and overwrite its text.
     */
    private TextView getInfoView(int auth_type) {
        TextView view;
        switch (auth_type) {
            case 0: // bluetooth
                view = mTvBluetoothInfo;
                break;
            case 1: // location / nearby
                view = mTvLocationInfo;
                break;
            case 2: // avatar
                view = mTvAvatarInfo;
                break;
            case 3: // album
                view = mTvAlbumInfo;
                break;
            case 4: // microphone
                view = mTvAudioInfo;
                break;
            default:
                view = mTvBluetoothInfo;
                break;
        }
        return view;
    }
}
