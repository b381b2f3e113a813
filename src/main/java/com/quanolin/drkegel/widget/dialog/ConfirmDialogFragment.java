/*
 * A dialog with two buttons that reports the user's choice to a caller-supplied ConfirmListener.
 * The caller builds it with newInstance, attaches the listener with setListener and then calls
 * show. The button handlers are wired in onActivityCreated, after onCreateView has inflated the
 * binding. Each button first calls one listener method and then dismisses the dialog.
 */
package com.quanolin.drkegel.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.NoConnectedDialogBinding;

import com.quanolin.drkegel.R;

public class ConfirmDialogFragment extends DialogFragment {

    private NoConnectedDialogBinding binding;
    private ConfirmListener listener;

    /**
     * Handlers are attached only if a listener is already set, and this runs only from
     * onActivityCreated, so a listener set later leaves both buttons without handlers.
     */
    private void bindClickListeners() {

        if (listener != null) {
            binding.btnStartTraining.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button reports onCancel, and the listener runs before the dialog is
                    // dismissed.
                    listener.onCancel();
                    dismiss();
                }
            });

            binding.btnConnectDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This button reports onConfirm, also before dismissing.
                    listener.onConfirm();
                    dismiss();
                }
            });
        }
    }

    public static ConfirmDialogFragment newInstance() {

        return new ConfirmDialogFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        bindClickListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The style is set before super.onCreate, so it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = NoConnectedDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {

        Dialog dialog = getDialog();
        if (dialog != null) {

            // A back-key cancel closes the dialog without calling either listener method.
            dialog.setCancelable(true);
            android.view.Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);

            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is changed, to 90% of the screen; for example, a screen 1080 px wide
            // gives 972 px.
            lp.width = (int) (dm.widthPixels * 0.9f);
            dialog.getWindow().setAttributes(lp);
        }

        super.onResume();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {

        // The fragment is added in its own transaction with commitAllowingStateLoss, so showing it
        // after the host's state is saved does not throw, but the add may be lost if that state is
        // later restored.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns this so that setting the listener can be chained between newInstance and show.
     */
    public ConfirmDialogFragment setListener(ConfirmListener listener) {

        this.listener = listener;
        return this;
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
