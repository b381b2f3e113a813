/*
 * Shows a full-screen, non-cancelable dialog that takes the user through three guide overlays.
 * Each throttled click on the root container hides the current group and shows the next. The third
 * click dismisses the dialog and records in ConfigStore that the guide was seen. Each click also
 * reports the resulting step to an optional StepListener. ButterKnife injects the views in
 * onCreateView and releases them in onDestroyView. onActivityCreated hides groups two and three
 * and wires the click handler, so the flow always starts at group one.
 */
package com.quanolin.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.v.magicmotion.R;
import com.quanolin.utils.ConfigStore;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

public class MaskView extends DialogFragment {

    @BindView(R.id.iv_guide_one)
    ImageView mIvGuideOne;
    @BindView(R.id.tv_guide_one)
    TextView mTvGuideOne;
    @BindView(R.id.view_guide_one)
    RelativeLayout mViewGuideOne;
    @BindView(R.id.tv_guide_two)
    TextView mTvGuideTwo;
    @BindView(R.id.iv_guide_two)
    ImageView mIvGuideTwo;
    @BindView(R.id.tv_guide_three)
    TextView mTvGuideThree;
    @BindView(R.id.iv_guide_three)
    ImageView mIvGuideThree;
    @BindView(R.id.tv_know)
    TextView mTvKnow;
    @BindView(R.id.group_one)
    Group mGroupOne;
    @BindView(R.id.group_two)
    Group mGroupTwo;
    @BindView(R.id.group_three)
    Group mGroupThree;
    @BindView(R.id.clBox)
    ConstraintLayout mClBox;

    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to null the view
     * fields.
     */
    private Unbinder unbinder;

    /**
     * Key under which newInstance stores its offset in the fragment arguments.
     */
    private static final String ARG_OFFSET = "offset";

    /**
     * Values passed to StepListener.onStepChanged. They advance in steps of 100 through one, two,
     * three and done.
     */
    public static final int STEP_ONE = 100;
    public static final int STEP_TWO = 200;
    public static final int STEP_THREE = 300;
    public static final int STEP_DONE = 400;

    private StepListener stepListener;

    /**
     * Source retention only, so the annotation serves lint checks of currentStep and is not kept
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STEP_ONE, STEP_TWO, STEP_THREE, STEP_DONE})
    private @interface CurrentStep {
    }

    /**
     * Only onGuideClicked changes this. A click while in STEP_DONE changes nothing but still
     * reports STEP_DONE to the listener.
     */
    @CurrentStep
    int currentStep = STEP_ONE;

    private void initView() {
        // Group one keeps its visibility from the layout, so it is the only group showing at the
        // start.
        mGroupTwo.setVisibility(View.GONE);
        mGroupThree.setVisibility(View.GONE);
    }

    private void bindClickListener() {
        // The whole container is the tap target, so the user can tap anywhere to advance. The
        // throttle comes from ViewClickThrottle.setDefaultThrottledClick.
        ViewClickThrottle.setDefaultThrottledClick(mClBox, view -> onGuideClicked(view));
    }

    private void onGuideClicked(View view) {
        if (currentStep == STEP_ONE) {
            currentStep = STEP_TWO;
            mGroupOne.setVisibility(View.GONE);
            mGroupTwo.setVisibility(View.VISIBLE);
        } else if (currentStep == STEP_TWO) {
            currentStep = STEP_THREE;
            mGroupTwo.setVisibility(View.GONE);
            mGroupThree.setVisibility(View.VISIBLE);
        } else if (currentStep == STEP_THREE) {
            currentStep = STEP_DONE;
            // The flag is written as the string "true" under MMCONFIGURE_GUIDE_USER after the
            // dismiss call.
            dismiss();
            new ConfigStore().put(ConfigStore.ConfigKey.MMCONFIGURE_GUIDE_USER, String.valueOf(true));
        }
        if (stepListener != null) {
            stepListener.onStepChanged(currentStep);
        }
    }

    /**
     * The offset goes into the arguments Bundle because the framework restores fragment arguments
     * when it recreates a fragment.
     */
    public static MaskView newInstance(int offset) {
        MaskView fragment = new MaskView();
        Bundle args = new Bundle();
        args.putInt(ARG_OFFSET, offset);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        bindClickListener();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The dialog style is set before super.onCreate, so it is in place when the dialog is
        // later built.
        setStyle(STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mask_view_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected view fields after the view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // With cancel disabled, back presses and outside touches cannot skip the guide. Only
            // the third click dismisses it.
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // -1 is the value of MATCH_PARENT, so the dialog window fills the screen in both
            // directions.
            params.width = -1;
            params.height = -1;
            dialog.getWindow().setAttributes(params);
        }
        super.onResume();
    }

    public void setOnSetpListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    public interface StepListener {
        void onStepChanged(int step);
    }

    /**
     * Sets DialogFragment's private mDismissed and mShownByMe flags through reflection, then adds
     * the fragment with commitAllowingStateLoss, so showing after state is saved does not throw.
     * The fields are looked up on the direct superclass, and if a lookup fails the stack trace is
     * printed and the fragment is added anyway.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // 通过反射设置父类的显示状态标记
            Field mDismissField = this.getClass().getSuperclass().getDeclaredField("mDismissed");
            Field mShownByMeField = this.getClass().getSuperclass().getDeclaredField("mShownByMe");
            mDismissField.setAccessible(true);
            mShownByMeField.setAccessible(true);
            mDismissField.setBoolean(this, false);
            mShownByMeField.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
