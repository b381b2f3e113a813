/*
 * Shows one course's introduction from the bean passed in the arguments: its icon, name,
 * scrollable description, level progress and a start or continue button. For an unfinished course,
 * the button saves it as the current course with its level and finishes the activity with
 * RESULT_OK. For a finished course, a confirm dialog asks first, and CourseStatusListener then
 * either does the same or pops back to the list.
 */
package com.quanolin.drkegel.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.CourseIntroductionBinding;
import app.course.KegelCourseManager;
import app.viewbinding.RootBinding;

import com.google.gson.Gson;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.bean.KegelCourseInfoBean;
import com.quanolin.drkegel.models.KegelTrainingRecord;
import com.quanolin.drkegel.ui.activity.kegelCourseV2Activity;
import com.quanolin.drkegel.ui.base.KegelBaseFragment;
import com.quanolin.drkegel.utils.AppFlowUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.drkegel.widget.dialog.ConfirmDialog;

public class KegelIntroFragment extends KegelBaseFragment {
    /**
     * Bundle key under which newInstance stores the course bean and initArguments reads it.
     */
    private static final String ARG_PARAM = "param1";
    private CourseIntroductionBinding binding;
    private KegelCourseInfoBean courseInfo;
    /**
     * Course sequence number, copied from the bean's course type in initListener and saved by
     * returnResult.
     */
    private int courseIndex;
    private int totalCount;
    /**
     * Number of completed levels; 0 means no level has been started.
     */
    private int finishedCount;

    public static KegelIntroFragment newInstance(KegelCourseInfoBean param1) {
        KegelIntroFragment fragment = new KegelIntroFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RootBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        binding = CourseIntroductionBinding.inflate(inflater, container, false);
        return binding;
    }

    @Override
    protected void initListener() {
        // Nothing is bound when the arguments held no bean.
        if (courseInfo != null) {
            courseIndex = courseInfo.getCourseType();
            finishedCount = courseInfo.getCurrentLevel();
            totalCount = courseInfo.getMaxLevel();

            KegelCourseManager courseServices = KegelCourseManager.getInstance();
            // Level 0 is queried as level 1, the same mapping returnResult uses when saving.
            String currentLevelJson = courseServices.getStatsJson(courseIndex, finishedCount == 0 ? 1 : finishedCount);
            Gson gson = new Gson();
            KegelTrainingRecord courses = gson.fromJson(currentLevelJson, KegelTrainingRecord.class);

            //是否完成
            binding.courseStatus.setVisibility(courseInfo.isFinish() ? View.VISIBLE : View.INVISIBLE);
            binding.courseDetailLogo.setImageResource(courseInfo.getCourseDetailIconId());
            binding.courseDetailName.setText(courseInfo.getCourseName());
            binding.courseDetailDesc.setText(courseInfo.getCourseDesc());
            binding.courseDetailDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
            binding.tvLevelProgress.setText(finishedCount + "/" + totalCount);
            // Percentage of levels done, rounded: 3 of 5 gives 60.
            int progress = Math.round((float) finishedCount * 1f / totalCount * 100f);
            binding.levelProgress.setProgress(progress);
            // The current course reads "continue" and any other course reads "start".
            binding.tvSure.setText(courseInfo.isCurrentCourse()? R.string.kegelCourseContinuTraining : R.string.kegelCourseStartTraining);
            binding.tvSure.setBackgroundResource(courseInfo.isFinish()? R.drawable.kegel_bg_round_light_btn : R.drawable.kegel_button_round_bg_f5b3df);
        }
    }

    @Override
    protected void initArguments() {
        if (getArguments() != null) {
            courseInfo = getArguments().getParcelable(ARG_PARAM);
        }
    }

    @Override
    protected void initData() {
        ViewClickThrottle.setDefaultThrottledClick(binding.tvSure, this::onStartClick);
    }

    @Override
    protected void initView() {
        ((kegelCourseV2Activity) activity).setToolbarTitle(getResources().getString(R.string.kegelIntroduceTitle));
    }

    private void onStartClick(View view) {
        if (courseInfo.isFinish()) {//已完成时弹出提示框
            ConfirmDialog confirmDialog = new ConfirmDialog().setListener(new CourseStatusListener(this));
            confirmDialog.show(getParentFragmentManager(), "CourseStatusTipDialog");
        } else {
            returnResult();
        }
    }

    /** Back to the course list, nothing saved. */
    final void goBack() {
        getParentFragmentManager().popBackStack();
    }

    final void returnResult() {
        // Saves the course and its level, with level 0 stored as 1; the activity's caller receives
        // under "isFinish" whether the course was already finished.
        AppFlowUtils.saveCurrentCourse(courseIndex, finishedCount == 0 ? 1 : finishedCount);
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("isFinish", courseInfo.isFinish()));
        activity.finish();
    }
}
