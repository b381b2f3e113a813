/*
 * Shows a full-screen dialog that walks the user through three guide panels, one per tap, and then
 * closes itself. The fragment lifecycle sets this up in order: onCreate picks the dialog style,
 * onCreateView inflates the layout and binds the views, onActivityCreated hides panels two and
 * three and installs the tap handler, and onResume makes the window non-cancelable and full-size.
 * Each throttled tap on the root box moves the step field forward and swaps which group is
 * visible. After the third tap the dialog is dismissed and a flag is stored in ConfigStore. An
 * optional StepListener hears the new step after every tap.
 */
package com.quanolin.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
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

public class ChartMaskView extends DialogFragment {

    /**
     * Restricts step and the StepListener argument to the four constants for lint checks; source
     * retention means it has no runtime effect.
     */
    @IntDef({STEP_ONE, STEP_TWO, STEP_THREE,STEP_DONE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface CurrentStep {
    }


    /**
     * The code only compares steps for equality, so these values just need to be distinct.
     */
    public static final int STEP_ONE = 100;
    public static final int STEP_TWO = 200;
    public static final int STEP_THREE = 300;
    public static final int STEP_DONE = 400;


    /**
     * Starts at STEP_ONE for every new instance and is not written to saved state, so a recreated
     * fragment starts again from the first panel.
     */
    @CurrentStep
    int step = STEP_ONE;

    /**
     * Kept from onCreateView so onDestroyView can release the bound view fields.
     */
    private Unbinder unbinder;

    /**
     * Hides only groups two and three; group one keeps whatever visibility the layout gives it. It
     * needs the bound fields, so it must run after onCreateView.
     */
    private void initView() {
        mGroupTwo.setVisibility(View.GONE);
        mGroupThree.setVisibility(View.GONE);
    }

    /**
     * Filled by ChartMaskView_ViewBinding during ButterKnife.bind and set back to null on unbind.
     */
    @BindView(R.id.iv_guide_one)
    ImageView mIvGuideOne;
    @BindView(R.id.tv_guide_one)
    TextView mTvGuideOne;
    @BindView(R.id.iv_guide_two)
    ImageView mIvGuideTwo;
    @BindView(R.id.tv_guide_two)
    TextView mTvGuideTwo;
    @BindView(R.id.iv_guide_three)
    ImageView mIvGuideThree;
    @BindView(R.id.tv_guide_three)
    TextView mTvGuideThree;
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
     * The whole box is the tap target, so a tap anywhere advances the guide. Trace: the first tap
     * goes from STEP_ONE to STEP_TWO and swaps group one for group two. The second tap goes to
     * STEP_THREE and swaps group two for group three. The third tap goes to STEP_DONE, dismisses
     * the dialog and stores the flag.
     */
    private void setupClickListener() {
        ViewClickThrottle.setDefaultThrottledClick(mClBox, v -> {
            if (step == STEP_ONE) {
                step = STEP_TWO;
                mGroupOne.setVisibility(View.GONE);
                mGroupTwo.setVisibility(View.VISIBLE);
            } else if (step == STEP_TWO) {
                step = STEP_THREE;
                mGroupTwo.setVisibility(View.GONE);
                mGroupThree.setVisibility(View.VISIBLE);
            } else if (step == STEP_THREE) {
                step = STEP_DONE;
                dismiss();
                //本地标志位存储，下次不再显示
                ConfigStore cache = new ConfigStore();
                // Stores true under the chart guide key. Callers can read this key to decide
                // whether to show the guide again.
                cache.put(ConfigStore.ConfigKey.MMCONFIGURE_GUIDE_CHART, String.valueOf(true));
            }
            // Reports the value after the transition, so the first tap reports STEP_TWO and the
            // third reports STEP_DONE.
            if (stepListener != null) {
                stepListener.onStepChanged(step);
            }
        });
    }

    /**
     * Attaches an empty Bundle; the fragment reads no arguments.
     */
    public static ChartMaskView newInstance() {
        ChartMaskView fragment = new ChartMaskView();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Runs after onCreateView, so the ButterKnife fields are already bound when initView and
     * setupClickListener use them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setupClickListener();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style must be set before the dialog is built for its theme to apply.
        setStyle(STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chart_mask_view_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view hierarchy is gone; unbinding a second time would
        // throw.
        unbinder.unbind();
    }

    /**
     * Applied on every resume. Making the dialog non-cancelable means back presses and outside
     * touches do not close it. Setting the window to MATCH_PARENT in both dimensions lets the mask
     * cover the whole screen.
     */
    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }
        super.onResume();
    }

    /**
     * Receives the step value each time the guide box is tapped.
     */
    public interface StepListener {
        void onStepChanged(@CurrentStep int step);
    }

    private StepListener stepListener;

    /**
     * Holds a single listener, so a later call replaces the earlier one; passing null stops
     * notifications.
     */
    public void setOnSetpListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    /**
     * Sets, by reflection, the same two private flags the base show() sets, then adds this
     * fragment under tag through manager.beginTransaction() and ft.commitAllowingStateLoss(). getSuperclass() must be DialogFragment,
     * so a subclass of ChartMaskView would get NoSuchFieldException. Both caught exceptions are
     * only printed, and the add still runs.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            Field mDismissed = this.getClass().getSuperclass().getDeclaredField("mDismissed");
            Field mShownByMe = this.getClass().getSuperclass().getDeclaredField("mShownByMe");
            mDismissed.setAccessible(true);
            mShownByMe.setAccessible(true);
            mDismissed.setBoolean(this, false);
            mShownByMe.setBoolean(this, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Unlike commit(), this does not throw when called after the host has saved its state, but
        // the add can be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }
}
