/*
 * Drives a registration screen where the user edits a generated nickname, must tick a consent
 * checkbox, and then either registers with the current account's uuid or starts a social login.
 * Launch extras read in initData decide whether a notice dialog appears on open and whether going
 * back opens MainActivity2. Clicks go through ViewClickThrottle to private handlers. register()
 * checks the network, the nickname and consent before handing values to the MultiParamPresenter.
 * Presenter callbacks return through the two view interfaces: loading calls show or dismiss the
 * shared ProgressDialog, onCheckUserResult can trigger registerUser, and onLoginSuccess opens
 * ProfileActivity and finishes.
 */
package com.quanolin.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.vt.magicmotion.R;
import com.quanolin.domain.DomainActivity;
import com.quanolin.manager.AccountManager;
import com.quanolin.mvp.presenter.ContextPresenter;
import com.quanolin.mvp.presenter.MultiParamPresenter;
import com.quanolin.share.utils.VTSocialUtils;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.SpanUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.utils.WebUrls;
import com.quanolin.widget.NickNameTextWatcher;
import com.quanolin.widget.dialog.CustomDialog;

import contract.RegisterContract;
import contract.ThirdPartyLoginContract;

/**
 * Implements both the third-party login view and the register view, so one instance receives
 * callbacks from both presenters created in initData.
 */
public class RegisterActivity extends DomainActivity implements ThirdPartyLoginContract.LoginView, RegisterContract.ContextView {

    private static final String TAG = "RegisterActivity";

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(com.v.magicmotion.R.id.nick_et)
    EditText mNickEt;
    @BindView(com.v.magicmotion.R.id.pri_pol_cb)
    CheckBox mPriPolCb;
    @BindView(com.v.magicmotion.R.id.pri_pol_tv)
    TextView mPriPolTv;
    @BindView(io.rong.imkit.R.id.rootView)
    ConstraintLayout mRootView;
    @BindView(com.v.magicmotion.R.id.priBox)
    LinearLayout mPriBox;
    @BindView(com.v.magicmotion.R.id.register_tv)
    TextView mRegisterTv;
    @BindView(com.v.magicmotion.R.id.login_way)
    TextView mLoginWay;
    @BindView(com.v.magicmotion.R.id.wechat_login)
    ImageView mWechatLogin;
    @BindView(com.v.magicmotion.R.id.qq_login)
    ImageView mQqLogin;

    /**
     * Intent extra keys; both are read with a false default, so a launch that omits one behaves as
     * if it were false.
     */
    private static final String EXTRA_SHOW_DIALOG = "IS_SHOW_DIALOG";
    private static final String EXTRA_TO_MAIN_ACTIVITY = "TO_MAIN_ACTIVITY";

    /**
     * Copied from the launch intent in initData; isShowDialog is used in initView, toMainActivity
     * in onBackPressed.
     */
    private boolean isShowDialog;
    private boolean toMainActivity;

    private int getDefaultTextColor() {
        return getResources().getColor(com.v.magicmotion.R.color.color_333);
    }

    /**
     * Loaded in initView and replayed on the consent box each time the user proceeds without
     * ticking the checkbox.
     */
    private Animation shakeAnimation;

    /**
     * Assigned in both initAfterView and initView; showLoading and hideLoading act on whichever
     * instance was assigned last.
     */
    private ProgressDialog progressDialog;

    private MultiParamPresenter registerPresenter;
    private ContextPresenter thirdPartyPresenter;


    @Override
    protected void initAfterView() {
        super.initAfterView();
        mNickEt.addTextChangedListener(new NickNameTextWatcher());
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getText(com.v.magicmotion.R.string.paint_gesture_loading));
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        mBack.setImageResource(com.v.magicmotion.R.mipmap.back_icon);
        mRegisterTv.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPrimaryColor()));
        shakeAnimation = AnimationUtils.loadAnimation(context, com.v.magicmotion.R.anim.animation_shake_x);

        // The checkbox starts unticked, so consent must be given on each visit before register or
        // a social login proceeds.
        mPriPolCb.setChecked(false);

        // Builds the consent sentence from four pieces: a plain lead-in, a clickable privacy
        // policy, a plain joiner and a clickable user agreement; the two links use the skin's
        // primary color.
        SpanUtils.with(mPriPolTv)
                .append(getResources().getString(com.v.magicmotion.R.string.acc_i_read)).setForegroundColor(getDefaultTextColor())
                .append(getResources().getString(com.v.magicmotion.R.string.appPrivacyPolicyString)).setForegroundColor(SkinHelper.getPrimaryColor()).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        ScreenUtils.hideSoftInput(mNickEt);
                        WebViewActivity.start(RegisterActivity.this, WebUrls.getPrivacyPolicyUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // super applies the default link paint, and only the underline is then
                        // turned off.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                })
                .append(getString(com.v.magicmotion.R.string.loginPrivacyTipWith)).setForegroundColor(getDefaultTextColor())
                .append(getString(com.v.magicmotion.R.string.appUserProtocolString)).setForegroundColor(SkinHelper.getPrimaryColor()).setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        ScreenUtils.hideSoftInput(mNickEt);
                        WebViewActivity.start(RegisterActivity.this, WebUrls.getUserAgreementUrl());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                })
                .create();

        progressDialog = new ProgressDialog(this);

        // Relies on isShowDialog having been read from the intent in initData; the dialog's only
        // button just dismisses it.
        if (isShowDialog) {
            CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
            builder.setTitle(getResources().getString(com.v.magicmotion.R.string.prompt));
            builder.setMessage(getResources().getString(com.v.magicmotion.R.string.acc_delete_success));
            builder.setPositiveButton(getResources().getString(com.v.magicmotion.R.string.game_sure),
                    (dialog, which) -> dismissDialog(dialog, which));
            builder.create().show();
        }
        // Kotlin's nextInt excludes the upper bound, so ran is 100000 to 999998 and always six
        // digits; e.g. 482913 gives the acc_user string followed by 482913.
        int ran = kotlin.random.Random.Default.nextInt(100000, 999999);
        String nickName = getString(com.v.magicmotion.R.string.acc_user) + ran;
        mNickEt.setText(nickName);
        // Puts the cursor at the end, so typing appends to the generated name.
        mNickEt.setSelection(nickName.length());
        // The keyboard request is deferred by 300 ms through the field's message queue.
        mNickEt.postDelayed(this::showKeyboard, 300);
    }

    /**
     * Static because it needs only the dialog passed in; used as the positive-button listener.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void showKeyboard() {
        ScreenUtils.showSoftInput(mNickEt);
    }

    @Override
    protected void initData() {
        isShowDialog = getIntent().getBooleanExtra(EXTRA_SHOW_DIALOG, false);
        toMainActivity = getIntent().getBooleanExtra(EXTRA_TO_MAIN_ACTIVITY, false);

        registerPresenter = new MultiParamPresenter(this);
        thirdPartyPresenter = new ContextPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_register;
    }

    @Override
    protected void initListener() {
        // Every click handler is registered through ViewClickThrottle; only the nickname field's
        // editor action is attached directly.
        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mPriPolTv, this::onPrivacyTextClick);
        ViewClickThrottle.setDefaultThrottledClick(mRegisterTv, this::onRegisterClick);
        ViewClickThrottle.setDefaultThrottledClick(mWechatLogin, this::onWechatLoginClick);
        ViewClickThrottle.setDefaultThrottledClick(mQqLogin, this::onQqLoginClick);
        ViewClickThrottle.setDefaultThrottledClick(mRootView, this::onRootClick);
        mNickEt.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Passes false for the main-screen flag and sets no dialog extra, so neither the dialog nor
     * the MainActivity2 redirect happens.
     */
    public static void start(Context context) {
        startWithMainFlag(context, false);
    }

    public static void startWithMainFlag(Context context, boolean toMainActivity) {
        Intent i = new Intent(context, RegisterActivity.class);
        i.putExtra(EXTRA_TO_MAIN_ACTIVITY, toMainActivity);
        context.startActivity(i);
    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Flips the checkbox, so a tap on the consent text ticks or unticks it.
     */
    private void onPrivacyTextClick(View view) {
        mPriPolCb.setChecked(!mPriPolCb.isChecked());
    }

    private void onRegisterClick(View view) {
        register();
    }

    private void onWechatLoginClick(View view) {
        // Install status is checked before consent, so a missing client shows a toast even when
        // the box is ticked. The same number selects the platform for both VTSocialUtils and the
        // presenter.
        if (!VTSocialUtils.isInstall(3)) {
            ToastUtils.showShortRes(com.v.magicmotion.R.string.acc_no_install);
            return;
        }
        if (mPriPolCb.isChecked()) {
            thirdPartyPresenter.loadContext(this, 3);
        } else {
            showPrivacyNotice();
        }
    }

    /**
     * Same flow as onWechatLoginClick, with a different platform number.
     */
    private void onQqLoginClick(View view) {
        if (!VTSocialUtils.isInstall(1)) {
            ToastUtils.showShortRes(com.v.magicmotion.R.string.acc_no_install);
            return;
        }
        if (mPriPolCb.isChecked()) {
            thirdPartyPresenter.loadContext(this, 1);
        } else {
            showPrivacyNotice();
        }
    }

    /**
     * A tap on empty space in the root layout dismisses the keyboard.
     */
    private void onRootClick(View view) {
        ScreenUtils.hideSoftInput(mRegisterTv);
    }

    /**
     * Only actionId 6 triggers register(); returning false leaves the action unconsumed, so
     * default handling still runs.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == 6) {
            register();
        }
        return false;
    }

    /**
     * Shakes the consent box and shows a toast made by inserting both document titles into the
     * unSelectedPactToast format string.
     */
    private void showPrivacyNotice() {
        mPriBox.startAnimation(shakeAnimation);
        ToastUtils.showShortText(String.format(getString(com.v.magicmotion.R.string.unSelectedPactToast),
                getString(com.v.magicmotion.R.string.appPrivacyPolicyString), getString(com.v.magicmotion.R.string.appUserProtocolString)));
    }

    /**
     * Creates a fresh anonymous account and submits its uuid as the first and third arguments and
     * the encoded uuid as the fourth. The nickname is re-read from the field at call time.
     */
    private void registerUser() {

        String name = mNickEt.getText().toString().trim();
        String uuid = new AccountManager().createAnonymousAccount().getUuuId();
        String psw = uuid;
        String sex = ScreenUtils.encodeUuid(uuid);

        registerPresenter.submitMultiParam(uuid, name, psw, sex);
    }

    /**
     * Unlike startWithMainFlag, this sets only the dialog extra, so toMainActivity is false for
     * this launch.
     */
    public static void startShowDialog(Context context, boolean isShowDialog) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(EXTRA_SHOW_DIALOG, isShowDialog);
        context.startActivity(intent);
    }

    /**
     * The guards run in order: network, then nickname, then consent. For example, offline with an
     * empty name shows only the network toast. A whitespace-only name trims to empty and is
     * rejected.
     */
    public void register() {
        ScreenUtils.hideSoftInput(mRegisterTv);
        String nickName = mNickEt.getText().toString().trim();
        // Fetched before any guard runs, so getCurrentAccount is called even when validation later
        // returns early.
        String phone = new AccountManager().getCurrentAccount().getUuuId();
        if (!ScreenUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(com.v.magicmotion.R.string.mm_network_failed);
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.showShortRes(com.v.magicmotion.R.string.acc_username_not_empty);
            mNickEt.requestFocus();
            return;
        }
        if (!mPriPolCb.isChecked()) {
            showPrivacyNotice();
            return;
        }

        // The current account uuid fills the first and third arguments, and its encoded form fills
        // the fourth.
        registerPresenter.submitMultiParam(phone, nickName, phone, ScreenUtils.encodeUuid(phone));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onLoginSuccess() {
        ScreenUtils.hideSoftInput(mNickEt);
        ProfileActivity.startWithFlag(this, true);
        finish();
    }

    @Override
    public void onPrivacyAgreed() {
        ConfigStore store = new ConfigStore();
        store.put(ConfigStore.ConfigKey.PERMISSION_DATA_SHARE, "true");
        new ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_COLLECT, "true");
        if (AccountManager.getInstance().getCurrentAccount().isLogin()) {
            onLoginSuccess();
        }
    }

    @Override
    public void onCheckUserResult(String result) {
        // Only the exact value USER_EXISTS leads to registerUser. Because equals is called on the
        // literal, a null result does nothing and cannot throw.
        if ("USER_EXISTS".equals(result)) {
            registerUser();
        }
    }

    @Override
    public void applyPrivacyPermissions() {
        ConfigStore store = new ConfigStore();
        store.put(ConfigStore.ConfigKey.PERMISSION_DATA_SHARE, "true");
        new ConfigStore().put(ConfigStore.ConfigKey.PERMISSION_DATA_COLLECT, "true");
    }

    @Override
    public void onLoginFailed(String msg) {
        // The failure message is formatted into the acc_login_failed string.
        ToastUtils.showShortResFormat(com.v.magicmotion.R.string.acc_login_failed, msg);
    }


    @Override
    public void onBackPressed() {
        ScreenUtils.hideSoftInput(mNickEt);
        // With the flag set, the back button is disabled and MainActivity2 is started before super
        // finishes this activity.
        if (toMainActivity) {
            mBack.setEnabled(false);
            MainActivity2.start(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void onEmptyData() {

    }
}
