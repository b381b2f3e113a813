/*
 * Shows a full-screen, non-cancelable overlay over a sample training result card. newInstance
 * stores an offset in the arguments, and initView positions guidelineMask from it and fills the
 * card with fixed values. Tapping the layout or the close icon dismisses the dialog and reports
 * the close to AppFlowUtils.
 */
package com.quanolin.drkegel.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.binding.KegelMaskViewLayoutBinding;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.utils.AppFlowUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import course.CourseFormatter;

public class OffsetDialog extends DialogFragment {
    private static final String TAG_ARG_OFFSET = "offset";

    private KegelMaskViewLayoutBinding binding;

    /**
     * The dialog must be created here, since initView reads the offset from the arguments and
     * getArguments() returns null when none were set.
     */
    public static OffsetDialog newInstance(int offset) {
        OffsetDialog dialog = new OffsetDialog();
        Bundle args = new Bundle();
        args.putInt(TAG_ARG_OFFSET, offset);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setupClickListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = KegelMaskViewLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void initView() {
        binding.trainProgress.setText(CourseFormatter.formatTrainProgress(1));
        int offset = getArguments().getInt(TAG_ARG_OFFSET);
        // The caller's offset is applied to guidelineMask with no conversion in this class.
        binding.guidelineMask.setGuidelineBegin(offset);

        // Fixed figures: each bar's progress matches its number, except control power, where the
        // text 10 is paired with progress 100.
        binding.tvScore.setText("68");

        binding.tvRelaxDegree.setText("68");
        binding.relaxDegreeBar.setProgress(68);

        binding.tvControlPower.setText("10");
        binding.controlPowerBar.setProgress(100);

        binding.tvDuraMax.setText("8");
        binding.duraMaxBar.setProgress(100);

        binding.tvMaxGripPower.setText("90");
        binding.maxGripPowerBar.setProgress(90);
    }


    private void setupClickListeners() {
        // The whole layout and the close icon both lead to the same dismiss-and-report steps.
        ViewClickThrottle.setDefaultThrottledClick(binding.layout, this::onCloseClicked);
        ViewClickThrottle.setDefaultThrottledClick(binding.ivClose, this::onConfirmClicked);
    }

    private void onCloseClicked(View v) {
        dismiss();
        AppFlowUtils.onMaskGuideClosed();
    }

    private void onConfirmClicked(View v) {
        dismiss();
        AppFlowUtils.onMaskGuideClosed();
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Applied on every resume so that back presses cannot close the overlay; only the two
            // click handlers do.
            dialog.setCancelable(false);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Both dimensions use MATCH_PARENT so the overlay covers the whole window.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(params);
        }

        super.onResume();
    }
}
