package com.quanolin.drkegel.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.binding.CourseStatusTipBinding;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.utils.ViewClickThrottle;

/**
 * Shows a non-cancelable choice with three throttled buttons. Continue calls the listener's
 * onConfirm, the other-course button calls onCancel, and the close button only dismisses. The
 * listener is optional and is set through the chaining setListener; without it each button just
 * dismisses.
 */
public class ConfirmDialog extends DialogFragment {
    private static final String TAG = ConfirmDialog.class.getSimpleName();
    private CourseStatusTipBinding binding;
    private ConfirmDialogListener listener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back presses and outside taps are ignored, so only the three buttons close the dialog.
        setCancelable(false);
        // binding comes from onCreateView, which runs before onActivityCreated, so the button
        // views exist here.
        bindButtons();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setStyle(STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CourseStatusTipBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // 获取屏幕宽、高用
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Only the width is changed, to 80% of the display, so a 1080 px wide screen gives 864
            // px; the height is left as it was.
            layoutParams.width = (int) (dm.widthPixels * 0.8f);
            dialog.getWindow().setAttributes(layoutParams);
        }
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindButtons() {
        ViewClickThrottle.setDefaultThrottledClick(binding.continueText, this::onPositiveClicked);
        ViewClickThrottle.setDefaultThrottledClick(binding.openOtherCourse, this::onNegativeClicked);
        ViewClickThrottle.setDefaultThrottledClick(binding.closeButton, this::onCloseClicked);
    }

    private void onPositiveClicked(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private void onNegativeClicked(View view) {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Returns this so the call can be chained after construction; it must be set before the user
     * taps, since a null listener skips the callback.
     */
    public ConfirmDialog setListener(ConfirmDialogListener listener) {
        this.listener = listener;
        return this;
    }
    public interface ConfirmDialogListener {
        void onConfirm();
        void onCancel();
    }
}
