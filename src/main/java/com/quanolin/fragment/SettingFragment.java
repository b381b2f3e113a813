package com.quanolin.fragment;

import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

/**
 * The earlier settings screen, replaced by com.quanolin.settings.MMSettingFragment and shown
 * nowhere: it only holds the views SettingFragment_ViewBinding binds (the later screen dropped the
 * background, LED, overturn and private switches).
 */
public class SettingFragment extends Fragment {
    ConstraintLayout mRootView;
    NestedScrollView mScrollView;
    LinearLayout mStrengthBox;
    Switch mBackgroundControl;
    LinearLayout mBackgroundControlBox;
    Switch mLedControl;
    LinearLayout mLedControlBox;
    Switch mOverturnControl;
    LinearLayout mOverturnControlBox;
    Switch mPrivateControl;
    LinearLayout mPrivateControlBox;
    LinearLayout mLanguageBox;
    TextView mTvLanguage;
    LinearLayout mFeedbackBox;
    LinearLayout mAboutBox;
    LinearLayout mHelpBox;
    LinearLayout mPremisionBox;
    LinearLayout mDelete;
    LinearLayout mChooseColorBox;
    LinearLayout mNoticerBox;
    TextView mTvStrength;
}
