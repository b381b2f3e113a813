/*
 * Builds the main settings screen: a column of entries, each opening another screen through a
 * throttled click, plus a strength mode picker. The strength mode is kept in ConfigStore as an
 * integer string (0 soft, 1 normal, 2 crazy), and setupClickListeners shows its label. A bottom
 * sheet, rebuilt on each open, lets the user pick a new value, which updates the label, is stored
 * and closes the sheet. Views are bound in onCreateView and unbound in onDestroyView.
 */
package com.quanolin.settings;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.v.magicmotion.R;
import com.quanolin.dream.widget.NestedScrollAdapter;
import com.quanolin.fragment.GestureBaseFragment;
import com.quanolin.language.LanguageActivity;
import com.quanolin.manager.AccountManager;
import com.quanolin.ui.AboutActivity;
import com.quanolin.ui.ChooseColorActivity;
import com.quanolin.ui.DeleteUserActivity;
import com.quanolin.ui.FeedBackActivity;
import com.quanolin.ui.NoticeActivity;
import com.quanolin.ui.PrivacySettingActivity;
import com.quanolin.ui.WebViewActivity;
import com.quanolin.utils.ConfigStore;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.utils.WebUrls;
import app.context.LocaleHelper;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

public class MMSettingFragment extends GestureBaseFragment {
    @BindView(io.rong.imkit.R.id.rootView)
    ConstraintLayout mRootView;
    @BindView(io.rong.imkit.R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.feedbackBox)
    LinearLayout mFeedbackBox;
    @BindView(R.id.aboutBox)
    LinearLayout mAboutBox;
    @BindView(com.vt.magicmotion.R.id.strengthBox)
    LinearLayout mStrengthBox;
    @BindView(R.id.app_control)
    LinearLayout mAppControlBox;
    @BindView(R.id.helpBox)
    LinearLayout mHelpBox;
    @BindView(R.id.premisionBox)
    LinearLayout mPremisionBox;
    @BindView(R.id.deleteBox)
    LinearLayout mDelete;
    @BindView(R.id.chooseColor)
    LinearLayout mChooseColorBox;
    @BindView(R.id.noticeBox)
    LinearLayout mNoticerBox;


    @BindView(R.id.tv_strength)
    TextView mTvStrength;

    @BindView(R.id.languageBox)
    LinearLayout mLanguageBox;

    @BindView(R.id.tv_language)
    TextView mTvLanguage;

    /**
     * Strength mode values as stored in ConfigStore; getStrengthModeName and the bottom sheet both
     * rely on them.
     */
    private static final int SOFT_MODE = 0;
    private static final int NORMAL_MODE = 1;
    private static final int CRAZY_MODE = 2;
    private static final int DEFAULT_STRENGTH_MODE = 0;
    /**
     * Returned by ButterKnife.bind in onCreateView and used to clear the bound views in
     * onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Created on first use and reused after that; only its content view is replaced on each open.
     */
    private BottomSheetDialog strengthDialog;

    /**
     * Also reports the view as inactive while the inherited paused flag is set.
     */
    @Override
    protected boolean isViewActive() {
        return super.isViewActive() && !paused;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.setting_layout, container, false);
        // Binding must come before initView and setupClickListeners, because both use the bound
        // fields.
        unbinder = ButterKnife.bind(this, v);
        initView();
        setupClickListeners();
        return v;
    }

    private void initView() {
        // The choose-color entry is hidden, though setupClickListeners still attaches its click
        // handler.
        mChooseColorBox.setVisibility(View.GONE);
        int languageId = LocaleHelper.getSavedLanguage();
        // Saved language id 0 means follow the system; other ids are looked up in localeItems.
        if (languageId == 0) {
            mTvLanguage.setText(R.string.languageSystem);
        } else {
            mTvLanguage.setText(LocaleHelper.localeItems.get(languageId).getLabel());
        }
        // Reads the theme's action bar height in pixels; getDimension falls back to 0 when the
        // attribute is absent, which leaves only the status bar height as the margin.
        TypedArray typedArray = activity.obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        float val = typedArray.getDimension(0, 0);
        typedArray.recycle();
        ConstraintSet set = new ConstraintSet();
        set.clone(mRootView);
        // Started before applyTo so the margin change animates. For example, an action bar of 168
        // px and a status bar of 72 px give setFrameLayout a top margin of 240 px, which keeps the
        // content below both bars.
        TransitionManager.beginDelayedTransition(mRootView);
        set.setMargin(R.id.setFrameLayout, ConstraintSet.TOP, (int) val + ScreenUtils.getStatusBarHeight());
        set.applyTo(mRootView);
        // Adds the library's vertical bounce effect to mScrollView; the decorator instance is not
        // stored.
        new VerticalOverScrollBounceEffectDecorator(new NestedScrollAdapter(mScrollView));
    }

    private void setupClickListeners() {
        final String strength = new ConfigStore().get(ConfigStore.ConfigKey.MMCONFIGURE_STRENGTH_MODE);
        // The stored mode must be an integer string; Integer.parseInt throws NumberFormatException
        // on anything else.
        mTvStrength.setText(getStrengthModeName(Integer.parseInt(strength)));

        ViewClickThrottle.setDefaultThrottledClick(mStrengthBox, this::onStrengthBoxClicked);
        ViewClickThrottle.setDefaultThrottledClick(mAppControlBox, this::onAppControlClicked);
        ViewClickThrottle.setDefaultThrottledClick(mLanguageBox, this::onLanguageClicked);
        ViewClickThrottle.setDefaultThrottledClick(mNoticerBox, this::onNoticeClicked);
        ViewClickThrottle.setDefaultThrottledClick(mFeedbackBox, this::onFeedbackClicked);
        ViewClickThrottle.setDefaultThrottledClick(mAboutBox, this::onAboutClicked);
        ViewClickThrottle.setDefaultThrottledClick(mHelpBox, this::onHelpClicked);
        ViewClickThrottle.setDefaultThrottledClick(mPremisionBox, this::onPermissionClicked);
        ViewClickThrottle.setDefaultThrottledClick(mDelete, this::onDeleteClicked);
        ViewClickThrottle.setDefaultThrottledClick(mChooseColorBox, this::onChooseColorClicked);
    }

    /**
     * A new content view is set on every open so the selection marks match the mode stored at that
     * moment. The Material design_bottom_sheet container is made transparent so only the inflated
     * layout's own background shows.
     */
    private void showStrengthDialog() {
        if (strengthDialog == null) {
            strengthDialog = new BottomSheetDialog(activity);
            strengthDialog.setCanceledOnTouchOutside(true);
        }
        View view = createStrengthDialogView();
        strengthDialog.setContentView(view);
        FrameLayout bottomSheet = strengthDialog.findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);
        strengthDialog.show();
    }

    private View createStrengthDialogView() {
        // Inflated with a null parent because setContentView in showStrengthDialog attaches it.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_bottom_strength_mode, null);
        bindStrengthModeViews(view);
        return view;
    }

    private void bindStrengthModeViews(View view) {
        TextView modeSoft = view.findViewById(R.id.modeSoft);
        TextView modeNormal = view.findViewById(R.id.modeNormal);
        TextView modeCrazy = view.findViewById(R.id.modeCrazy);
        TextView strengthCancel = view.findViewById(R.id.strengthCancel);
        ConfigStore configStore = new ConfigStore();
        // For a stored 0, 1 or 2, exactly one of the three modes is marked selected; any other
        // integer marks none.
        int currentMode = Integer.parseInt(configStore.get(ConfigStore.ConfigKey.MMCONFIGURE_STRENGTH_MODE));
        modeCrazy.setSelected(currentMode == CRAZY_MODE);
        modeNormal.setSelected(currentMode == NORMAL_MODE);
        modeSoft.setSelected(currentMode == SOFT_MODE);
        // The three handlers share this one ConfigStore instance.
        ViewClickThrottle.setDefaultThrottledClick(modeSoft, v -> onSoftModeSelected(configStore, v));
        ViewClickThrottle.setDefaultThrottledClick(modeNormal, v -> onNormalModeSelected(configStore, v));
        ViewClickThrottle.setDefaultThrottledClick(modeCrazy, v -> onCrazyModeSelected(configStore, v));
        ViewClickThrottle.setDefaultThrottledClick(strengthCancel, this::onStrengthCancelClicked);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields; calling unbind a second time would throw.
        unbinder.unbind();
    }

    private void onStrengthBoxClicked(View view) {
        showStrengthDialog();
    }

    private void onAppControlClicked(View view) {
        AppControlActivity.start(activity);
    }

    private void onLanguageClicked(View v) {
        LanguageActivity.start(activity);
    }

    private void onNoticeClicked(View v) {
        NoticeActivity.Starter.start(activity);
    }

    private void onFeedbackClicked(View view) {
        FeedBackActivity.start(activity);
    }

    private void onAboutClicked(View view) {
        startActivity(new Intent(activity, AboutActivity.class));
    }

    private void onHelpClicked(View view) {
        WebViewActivity.startWithShare(activity, WebUrls.getCatalogUrl(), true);
    }

    private void onPermissionClicked(View v) {
        PrivacySettingActivity.start(getActivity());
    }

    private void onDeleteClicked(View v) {
        // The delete screen opens only for a logged-in account; otherwise a short toast asks the
        // user to log in.
        if (AccountManager.getInstance().getCurrentAccount().isLogin()) {
            DeleteUserActivity.Starter.start(getActivity());
        } else {
            ToastUtils.showShortRes(R.string.acc_tip_login);
        }
    }

    private void onChooseColorClicked(View view) {
        ChooseColorActivity.start(getActivity());
    }

    /**
     * strengthDialog is already set here, because these handlers are attached only to views inside
     * the sheet shown by showStrengthDialog. Each handler updates the label, stores the mode as
     * its integer string and closes the sheet.
     */
    private void onSoftModeSelected(ConfigStore configStore, View v) {
        mTvStrength.setText(R.string.softmode);
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_STRENGTH_MODE, String.valueOf(SOFT_MODE));
        strengthDialog.dismiss();
    }

    private void onNormalModeSelected(ConfigStore configStore, View v) {
        mTvStrength.setText(R.string.normalmode);
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_STRENGTH_MODE, String.valueOf(NORMAL_MODE));
        strengthDialog.dismiss();
    }

    private void onCrazyModeSelected(ConfigStore configStore, View v) {
        mTvStrength.setText(R.string.crazymode);
        configStore.put(ConfigStore.ConfigKey.MMCONFIGURE_STRENGTH_MODE, String.valueOf(CRAZY_MODE));
        strengthDialog.dismiss();
    }

    /**
     * Closes the sheet without changing the stored mode.
     */
    private void onStrengthCancelClicked(View view) {
        strengthDialog.dismiss();
    }

    /**
     * Maps a stored mode to its label text; any value outside 0–2 falls back to the soft mode
     * label, so 5 shows as soft.
     */
    public String getStrengthModeName(int mode) {
        int nameRes;
        switch (mode) {
            case SOFT_MODE:
                nameRes = R.string.softmode;
                break;
            case NORMAL_MODE:
                nameRes = R.string.normalmode;
                break;
            case CRAZY_MODE:
                nameRes = R.string.crazymode;
                break;
            default:
                nameRes = R.string.softmode;
        }
        return getString(nameRes);
    }
}
