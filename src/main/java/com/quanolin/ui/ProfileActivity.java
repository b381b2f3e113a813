/*
 * Shows and edits the current account's nickname, avatar and gender, and saves changes through
 * ProfileViewModel2. initData fetches the view model and reads the launch flag, and initListener
 * then wires throttled clicks and LiveData observers. bindUserInfo copies the account's nickname
 * and avatar URL into fields and widgets. Avatar picks arrive through AvatarPickCallback, which
 * shows a URL at once or uploads a local path; the uploaded URL, a saved profile and any error
 * each come back through an observer. The toMainActivity flag turns back into a save and makes a
 * successful save open MainActivity2.
 */
package com.quanolin.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vt.magicmotion.R;
import com.quanolin.avatar.AvatarChooseDialog;
import com.quanolin.bean.AccountInfo;
import com.quanolin.database.table.Account;
import com.quanolin.manager.AccountManager;
import com.quanolin.profile.ProfileViewModel2;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.utils.UserPreferences;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.NickNameTextWatcher;
import com.quanolin.widget.bottomdialog.GenderBottomDialog;

import app.error2.ApiException;

@Route(path = "/app/ProfileActivity")
public class ProfileActivity extends BaseActivity {
    private static String TAG = ProfileActivity.class.getName();
    /**
     * The views below are filled in by ProfileActivity_ViewBinding, which looks each one up by id.
     * They are null before binding and again after unbind.
     */
    @BindView(R.id.back)
    ImageView mBack;
    @BindView(butterknife.R.id.title)
    TextView mTitle;
    @BindView(com.v.magicmotion.R.id.userAvatarImage)
    ImageView mUserAvatarImage;
    @BindView(com.v.magicmotion.R.id.userAvatarBox)
    ConstraintLayout mUserAvatarBox;
    @BindView(com.v.magicmotion.R.id.nick_tv)
    EditText mNickTv;
    @BindView(com.v.magicmotion.R.id.userNameBox)
    ConstraintLayout mUserNameBox;
    @BindView(com.v.magicmotion.R.id.tv_gender)
    TextView mTvGender;
    @BindView(com.v.magicmotion.R.id.userGenderBox)
    ConstraintLayout mUserGenderBox;
    @BindView(com.v.magicmotion.R.id.pro_rootview)
    ConstraintLayout mProRootView;

    @BindView(com.v.magicmotion.R.id.ivUserAvatarArrow)
    ImageView mIvUserAvatarArrow;
    @BindView(com.v.magicmotion.R.id.ivUserNameArrow)
    ImageView mIvUserNameArrow;
    @BindView(com.v.magicmotion.R.id.ivUserGenderArrow)
    ImageView mIvUserGenderArrow;

    @BindView(com.v.magicmotion.R.id.tv_save)
    TextView mTvSave;


    /**
     * Intent extra key written by startWithFlag and read in initData; a missing extra reads as
     * false.
     */
    private static final String EXTRA_TO_MAIN_ACTIVITY = "TO_MAIN_ACTIVITY";

    /**
     * Gender code shown in the gender row: 1 displays male and any other value displays female. It
     * starts at 0 and changes only through setGender, from the gender dialog.
     */
    private int gender = 0;
    /**
     * Nickname last read from the account; saveProfile compares the edited text against it to
     * decide whether a request is needed.
     */
    private String nickname;
    /**
     * Starts as the account's avatar URL, is replaced by showAvatar, and is the URL that
     * saveProfile sends.
     */
    private String avatarUrl;
    private ProfileViewModel2 viewModel;
    private Account account;
    /**
     * When true, back saves instead of closing, every save sends a request even without changes,
     * and a successful save opens MainActivity2.
     */
    private boolean toMainActivity;

    /**
     * Opens the screen with toMainActivity false, so back simply closes it.
     */
    public static void start(Context context) {
        startWithFlag(context, false);
    }

    public static void startWithFlag(Context context, boolean toMainKey) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_TO_MAIN_ACTIVITY, toMainKey);
        context.startActivity(intent);
    }

    /**
     * Forwards the avatar dialog's results to the activity held in activity.
     */
    class AvatarPickCallback implements AvatarChooseDialog.OnAvatarChosenListener {

        final ProfileActivity activity;

        AvatarPickCallback(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAvatarConfirmed(@Nullable String url, @Nullable String path) {
            // A non-empty URL is shown and stored as avatarUrl at once. A non-empty local path is
            // uploaded, and the returned URL replaces avatarUrl when onAvatarUploaded runs. If
            // both are given, both steps happen.
            if (!TextUtils.isEmpty(url)) {
                activity.showAvatar(url);
            }
            if (!TextUtils.isEmpty(path)) {
                activity.uploadAvatar(path);
            }
        }

        /**
         * A tap on a preset changes nothing until it is confirmed; cancelling calls neither method.
         */
        @Override
        public void onAvatarSelected(@Nullable String url, @Nullable String path) {
        }
    }

    @Override
    protected int getLayoutId() {
        return com.v.magicmotion.R.layout.activity_profile;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTitle.setText(com.v.magicmotion.R.string.acc_modify_info);
        bindUserInfo();

        // Editing is allowed only when the current account's type is 0. Otherwise the rows and the
        // nickname field are disabled and their arrows are hidden. The click handlers check the
        // same type again through the account field.
        boolean enable = AccountManager.getInstance().getCurrentAccount().getType() == 0;
        mUserAvatarBox.setEnabled(enable);
        mUserGenderBox.setEnabled(enable);
        mUserNameBox.setEnabled(enable);
        mNickTv.setEnabled(enable);
        mIvUserAvatarArrow.setVisibility(enable ? View.VISIBLE : View.GONE);
        mIvUserNameArrow.setVisibility(enable ? View.VISIBLE : View.GONE);
        mIvUserGenderArrow.setVisibility(enable ? View.VISIBLE : View.GONE);

        // The save button background uses the skin's primary color, so it follows the active skin.
        mTvSave.setBackground(DrawableUtils.createCornerDrawable(8,0,0, SkinHelper.getPrimaryColor() ));
    }

    @Override
    protected void initData() {
        // viewModel must be set here, before initListener subscribes to its LiveData.
        viewModel = new ViewModelProvider(this).get(ProfileViewModel2.class);
        Intent intent = getIntent();
        toMainActivity = intent.getBooleanExtra(EXTRA_TO_MAIN_ACTIVITY, false);
    }

    @Override
    protected void initAfterView() {
        mNickTv.addTextChangedListener(new NickNameTextWatcher());
    }

    @Override
    protected void initListener() {

        ViewClickThrottle.setDefaultThrottledClick(mBack, this::onBackClick);
        ViewClickThrottle.setDefaultThrottledClick(mTvSave, this::onSaveClick);

        ViewClickThrottle.setDefaultThrottledClick(mUserAvatarBox, this::onAvatarClick);
        ViewClickThrottle.setDefaultThrottledClick(mUserGenderBox, this::onGenderClick);
        ViewClickThrottle.setDefaultThrottledClick(mNickTv, this::onNickClick);
        ViewClickThrottle.setDefaultThrottledClick(mUserNameBox, this::onNameClick);

        // Taps on empty parts of the screen end nickname editing.
        ViewClickThrottle.setDefaultThrottledClick(mProRootView, this::onRootClick);

        // The observers are tied to this activity's lifecycle. A new AccountInfo only makes
        // bindUserInfo re-read AccountManager; the value passed in is not read.
        viewModel.getAccountInfo().observe(this, this::onAccountInfoChanged);
        viewModel.getUpdatedInfo().observe(this, this::onSaveSuccess);
        viewModel.getAvatarUrl().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String avatarUrl) {
                ProfileActivity.this.onAvatarUploaded(avatarUrl);
            }
        });

        viewModel.getResult().observe(this, this::onSaveError);
    }

    /**
     * 同步用户信息
     */
    private void bindUserInfo() {
        // account is reassigned on every call, so the later type checks and the avatar comparison
        // in saveProfile use the latest current account.
        account = AccountManager.getInstance().getCurrentAccount();
        nickname = account.getNickname();
        avatarUrl = account.getAvatarUrl();
        // An empty nickname or avatar URL leaves the widget as it is instead of clearing it.
        if (!TextUtils.isEmpty(nickname)) {
            mNickTv.setText(nickname);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            UserPreferences.loadAvatar(this, avatarUrl, mUserAvatarImage);
        }
        // The gender text comes from the gender field, not from the account.
        mTvGender.setText(gender == 1 ? com.v.magicmotion.R.string.acc_male : com.v.magicmotion.R.string.acc_female);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first. With toMainActivity set, the screen does not close here.
        // saveProfile runs instead, and the screen closes only after the save succeeds. It stays
        // open if the network is down or the nickname is empty.
        disableNickEditing();
        if (toMainActivity) {
            saveProfile();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 退出
     */
    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onSaveClick(View view) {
        if (!ScreenUtils.isNetworkAvailable(this)) {
            ToastUtils.postShowShortRes(com.v.magicmotion.R.string.mm_network_failed);
            return;
        }
        saveProfile();
    }

    /**
     * 保存用户信息
     */
    private void saveProfile() {
        // Trimming shadows the nickname field. For example, "  Ann " becomes "Ann", and "   "
        // becomes empty and is rejected below.
        String nickname = mNickTv.getText().toString().trim();
        if (!ScreenUtils.isNetworkAvailable(this)) {
            ToastUtils.postShowShortRes(com.v.magicmotion.R.string.mm_network_failed);
            return;
        }

        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.postShowShortRes(com.v.magicmotion.R.string.acc_nick_format);
            return;
        }

        // A request is sent when toMainActivity is set, when the nickname differs from the one
        // last read, or when avatarUrl differs from the account's. If neither value changed and
        // the flag is false, the screen closes with no request.
        if (toMainActivity || !nickname.equals(this.nickname) || !TextUtils.equals(avatarUrl, account.getAvatarUrl())) {
            showLoading(getString(com.v.magicmotion.R.string.acc_save_loading));
            viewModel.updateProfile(nickname, avatarUrl);
        } else {
            // super.onBackPressed is called directly so this class's onBackPressed does not loop
            // back into saveProfile.
            super.onBackPressed();
        }

    }

    /**
     * 更换头像
     */
    private void onAvatarClick(View view) {
        // Each tap builds a new dialog and a new callback bound to this activity.
        if (account.getType() == 0) {
            disableNickEditing();
            new AvatarChooseDialog().setTitle(getString(com.v.magicmotion.R.string.profileChooseAvatar))
                    .setListener(new AvatarPickCallback(this))
                    .show(getSupportFragmentManager());
        }

    }

    /**
     * 选择性别
     */
    private void onGenderClick(View view) {
        if (account.getType() == 0) {
            disableNickEditing();
            showGenderDialog();
        }

    }

    /**
     * The nickname field and its row both make the field editable and raise the keyboard.
     */
    private void onNickClick(View view) {
        if (account.getType() == 0) {
            focusNickInput();
        }
    }

    private void onNameClick(View view) {
        if (account.getType() == 0) {
            focusNickInput();
        }
    }

    /**
     * 点击界面空白处时，取消编辑模式
     */
    private void onRootClick(View view) {
        disableNickEditing();
    }

    private void onAccountInfoChanged(AccountInfo accountInfo) {
        bindUserInfo();
    }

    /**
     * Runs when getUpdatedInfo posts. With toMainActivity set, MainActivity2 starts before this
     * screen closes. super.onBackPressed is used so the overridden back does not save again.
     */
    private void onSaveSuccess(AccountInfo info) {
        ToastUtils.postShowShortRes(com.v.magicmotion.R.string.acc_save_success);
        if (toMainActivity) {
            MainActivity2.start(this);
        }
        super.onBackPressed();
    }

    private void setGender(int gender) {
        this.gender = gender;
        mTvGender.setText(gender == 1 ? com.v.magicmotion.R.string.acc_male : com.v.magicmotion.R.string.acc_female);
    }

    private GenderBottomDialog genderDialog;

    private void showGenderDialog() {
        // One dialog is created on first use and then reused. The listener is set again on each
        // call, and the current gender is passed after show.
        if (genderDialog == null) {
            genderDialog = new GenderBottomDialog(this);
        }
        genderDialog.setOnSelectClickListener(this::setGender);
        genderDialog.show();
        genderDialog.setGender(gender);
    }

    /**
     * 启用昵称编辑模式
     */
    private void focusNickInput() {
        // The focus flags must be turned back on before requestFocus, because disableNickEditing
        // clears them and an unfocusable view cannot take focus.
        ScreenUtils.showSoftInput(mNickTv);
        mNickTv.setFocusable(true);
        mNickTv.setFocusableInTouchMode(true);
        mNickTv.requestFocus();
    }

    private void disableNickEditing() {
        ScreenUtils.hideSoftInput(mNickTv);
        mNickTv.setFocusable(false);
        mNickTv.setFocusableInTouchMode(false);
    }

    /**
     * Replacing avatarUrl means the next saveProfile sends this URL and counts it as a change if
     * it differs from the account's.
     */
    final void showAvatar(String url) {
        this.avatarUrl = url;
        UserPreferences.loadAvatar(context, url, mUserAvatarImage);
    }

    public void uploadAvatar(String avatar) {
        // The loading indicator stays up until the getAvatarUrl or getResult observer dismisses
        // it.
        if (ScreenUtils.isNetworkAvailable(this)) {
            showLoading(getString(com.v.magicmotion.R.string.acc_upload_avatar));
            viewModel.uploadAvatar(avatar);
        } else {
            ToastUtils.postShowShortRes(com.v.magicmotion.R.string.mm_network_failed);
        }
    }

    /**
     * Called by the getAvatarUrl observer. It closes the loading indicator shown by uploadAvatar
     * and displays the uploaded URL, which also becomes avatarUrl.
     */
    public void onAvatarUploaded(String s) {
        dismissLoading();
        showAvatar(s);
        ToastUtils.showShortRes(com.v.magicmotion.R.string.acc_upload_avatar_ok);
    }

    /**
     * Runs for any ApiException posted to getResult. It closes the loading indicator and shows the
     * server's message.
     */
    public void onSaveError(ApiException e) {
        dismissLoading();
        ToastUtils.postShowShortText(e.getErrorMessage());
    }

}
