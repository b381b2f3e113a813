/*
 * Shows a summary of one training record, passed in as a Parcelable argument, beside the signed-in
 * user's avatar and nickname. newInstance stores the record in the fragment's arguments. Once the
 * view exists, onActivityCreated reads the record back, fills the views and binds three throttled
 * click handlers in that order. One handler closes the dialog, one switches the main activity to
 * tab 1 and closes, and one opens the details screen while leaving the dialog open. The dialog
 * cannot be cancelled with the back key and takes 90% of the screen width and 80% of its height.
 */
package com.quanolin.drkegel.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import account.Account2;

import app.binding.TrainDetailBinding;

import course.CourseFormatter;

import gesture.GestureDataManager;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.ui.activity.KegelMainActivity;
import com.quanolin.drkegel.ui.activity.KegelTrainDetailsActivity;
import com.quanolin.drkegel.utils.AppFlowUtils;
import com.quanolin.drkegel.utils.AppManager;
import com.quanolin.drkegel.utils.DateUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import java.text.SimpleDateFormat;

public class ReportDetailDialogFragment extends DialogFragment {
    /**
     * The bundle key that newInstance writes and readArguments reads.
     */
    private static String ARG_ENTITY = "REPORT";

    private KegelTrainDetailsEntity entity;

    private TrainDetailBinding binding;

    private void initView() {

        // With no account, the header keeps its layout defaults. An empty avatar falls back to the
        // default image, and an empty nickname leaves the name text untouched.
        Account2 weAccount = GestureDataManager.getInstance().getAccount();
        if (weAccount != null) {
            String avatar = weAccount.getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                AppFlowUtils.loadImage(getContext(), avatar, binding.ivUserHead);
            } else {
                binding.ivUserHead.setBackgroundResource(R.mipmap.kegel_default_head);
            }
            String nick = weAccount.getNick();
            if (!TextUtils.isEmpty(nick)) {
                binding.tvUserName.setText(nick);
            }
        }
        // A null record leaves every score and metric view as the layout defines it.
        if (entity != null) {
            binding.tvScore.setText(String.valueOf(entity.getTotalScore()));
            // The creation time is formatted with a pattern from resources and then placed into
            // the train-time template.
            binding.tvTrainTime.setText(String.format(getString(R.string.kegelReportDetailDialogTrainTime), DateUtils.formatDate(entity.getCreated(), new SimpleDateFormat(getString(R.string.kegelReportDetailDialogTimeFormat)))));
            // The template receives the course name looked up by cId and the current level.
            binding.tvTrainCourse.setText(String.format(getString(R.string.kegelDetailCourseInfo2), CourseFormatter.getCourseName(entity.getCId()),entity.getCurrentLevel()));
            binding.tvTrainDuration.setText(DateUtils.formatDuration(entity.getTotalTime()));

            binding.tvRelaxDegreeTitle.setValue(String.valueOf(entity.getRelaxDegree()));
            binding.tvDuraMaxTitle.setValue(String.valueOf(entity.getDuraMax()));
            binding.tvMaxGripPowerTitle.setValue(String.valueOf(entity.getGripMaxPower()));
            binding.tvControlPowerTitle.setValue(String.valueOf(entity.getControlPower()));
        }
    }

    private void readArguments() {

        Bundle bundle = getArguments();
        // getArguments is only non-null when the fragment was built through newInstance; otherwise
        // this line throws a NullPointerException.
        entity = bundle.getParcelable(ARG_ENTITY);
    }

    private void bindClickListeners() {

        // Every handler is registered through ViewClickThrottle's default throttle rather than
        // with a plain click listener.
        ViewClickThrottle.setDefaultThrottledClick(binding.ivClose, this::onCloseClicked);
        ViewClickThrottle.setDefaultThrottledClick(binding.tvHistoricalData, this::onHomeClicked);
        ViewClickThrottle.setDefaultThrottledClick(binding.tvTrainingDetails, this::onDetailsClicked);
    }

    private void onCloseClicked(View view) {

        dismiss();
    }

    /**
     * The top activity from AppManager must be a KegelMainActivity, or the cast throws a
     * ClassCastException before the dialog is dismissed.
     */
    private void onHomeClicked(View view) {

        ((KegelMainActivity) AppManager.getInstance().currentActivity()).switchTab(1);
        dismiss();
    }

    private void onDetailsClicked(View view) {
        // The dialog is not dismissed here, so it is still showing when the user returns from the
        // details screen.
        KegelTrainDetailsActivity.start(getContext(), entity);
    }

    /**
     * Storing the record in the arguments lets it be restored when the fragment is recreated.
     */
    public static ReportDetailDialogFragment newInstance(KegelTrainDetailsEntity entity) {

        ReportDetailDialogFragment fragment = new ReportDetailDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putParcelable(ARG_ENTITY, entity);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The record must be read before initView uses it. The binding already exists because
        // onCreateView ran earlier.
        readArguments();
        initView();
        bindClickListeners();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        setStyle(STYLE_NORMAL, R.style.Dialog);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = TrainDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back presses do not close this dialog; only the close and tab-switch buttons dismiss
            // it.
            dialog.setCancelable(false);
            android.view.Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);

            android.view.WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a 1080 x 2340 px screen gives a 972 x 1872 px window.
            lp.width = (int) (dm.widthPixels * 0.9f);
            lp.height = (int) (dm.heightPixels * 0.8f);
            dialog.getWindow().setAttributes(lp);
        }
        super.onResume();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {

        // Shown through its own transaction with commitAllowingStateLoss, as in the confirm
        // dialog.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
