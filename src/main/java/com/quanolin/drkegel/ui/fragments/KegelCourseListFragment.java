/*
 * Shows the Kegel courses as a two-column grid of cards and opens a course's intro screen on tap.
 * Course names, descriptions and level limits come from the course manager's JSON. Per-course
 * progress comes either from a summary cached in AppFlowUtils, when its data version matches the
 * current one, or from a summary the view model loads, which is then cached. Each progress entity
 * is paired by index with its model and with the icon tables to build the beans handed to the
 * adapter.
 */
package com.quanolin.drkegel.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.binding.CourseListBinding;
import app.course.KegelCourseManager;
import app.viewbinding.RootBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.drkegel.bean.KegelCourseInfoBean;
import com.quanolin.drkegel.models.KegelCategory;
import com.quanolin.drkegel.report.KegelTrainReportViewModel;
import com.quanolin.drkegel.report.entity.KegelTrainCourseEntity;
import com.quanolin.drkegel.ui.activity.kegelCourseV2Activity;
import com.quanolin.drkegel.ui.adapter.KegelCourseAdapter;
import com.quanolin.drkegel.ui.base.KegelBaseFragment;
import com.quanolin.drkegel.utils.AppFlowUtils;

import course.CourseFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 配合toolbar使用 改变toolbar的title
 */
public class KegelCourseListFragment extends KegelBaseFragment {

    private KegelCourseAdapter courseAdapter;
    private CourseListBinding binding;
    /**
     * Rebuilt by every showCourses call, with one bean per course model in the same order.
     */
    private List<KegelCourseInfoBean> courseInfoList;

    private List<KegelCategory> courseModels;
    private Gson gson = new Gson();

    private KegelTrainReportViewModel viewModel;

    @NonNull
    private KegelCourseInfoBean buildCourseInfo(KegelTrainCourseEntity course,int index, KegelCategory model) {
        KegelCourseInfoBean courseInfoBean = new KegelCourseInfoBean();
        courseInfoBean.setCourseType(course.getCSeq());
        courseInfoBean.setFinish(course.getCourseFinish() == 1);
        // A course is marked current when its sequence equals the one AppFlowUtils has saved as
        // current.
        courseInfoBean.setCurrentCourse(AppFlowUtils.getCurrentCourse() == course.getCSeq());
        int iconId = CourseFormatter.courseIconIds.get(index);
        courseInfoBean.setCourseIconId(iconId);
        iconId = CourseFormatter.courseDetailIconIds.get(index);
        courseInfoBean.setCourseDetailIconId(iconId);
        courseInfoBean.setCourseName(model.getName());
        courseInfoBean.setCourseDesc(model.getDesc());
        courseInfoBean.setMaxLevel(model.getMaxLevel());
        // The level is clamped to the entity's own max, so a stored level of 7 with a max of 5
        // shows as 5.
        courseInfoBean.setCurrentLevel(Math.min(course.getCurrentLevel(), course.getMaxLevel()));
        return courseInfoBean;
    }

    private void openCourseIntro(KegelCourseInfoBean info) {
        //实例化介绍界面的Fragment,并传入单条课程的课程模型
        startFragment(KegelIntroFragment.newInstance(info));
    }

    public static KegelCourseListFragment newInstance() {
        KegelCourseListFragment fragment = new KegelCourseListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RootBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        binding = CourseListBinding.inflate(inflater, container, false);
        return binding;
    }

    @Override
    protected void initListener() {
        // Runs with viewModel already set by initArguments; the course models are parsed first
        // because showCourses returns early without them.
        String modelJson = KegelCourseManager.getInstance().getCourseListJson();
        courseModels = gson.fromJson(modelJson, new TypeToken<List<KegelCategory>>() {
        }.getType());
        int courseTotal = AppFlowUtils.getCourseDataVersion();
        int totalCount = AppFlowUtils.getCachedCourseDataVersion();
        String json = AppFlowUtils.getCachedCourseSummary();
        // The cache is used only when the stored data version equals the current one and the
        // cached JSON is non-empty; otherwise a fresh summary is requested and arrives through
        // onRecordsChanged.
        if (courseTotal == totalCount && !TextUtils.isEmpty(json)) {
            List<KegelTrainCourseEntity> summary = gson.fromJson(json, new TypeToken<List<KegelTrainCourseEntity>>() {
            }.getType());
            for (KegelTrainCourseEntity item : summary) {
                // Progress is read from the per-course level stored in AppFlowUtils, not from the
                // cached JSON: with a max level of 5, a stored level of 5 marks the course
                // finished, and a stored level of 3 leaves it open at level 3.
                int level = AppFlowUtils.getCourseLevel(item.getCSeq());
                if(level == item.getMaxLevel()){
                    item.setCourseFinish(1);
                } else {
                    item.setCourseFinish(0);
                }
                item.setCurrentLevel(level);
            }
            showCourses(summary);
        } else {
            showLoading();
            viewModel.loadSummary();
        }
    }

    @Override
    protected void initArguments() {
        viewModel = new ViewModelProvider(this).get(KegelTrainReportViewModel.class);
    }

    @Override
    protected void initData() {
        //提供回调参数实例
        courseAdapter.setOnItemClickListener(this::openCourseIntro);
        // Each summary the view model publishes replaces the grid and the cache; courseAdapter
        // must already exist from initView.
        viewModel.getSummary().observe(this, this::onRecordsChanged);
    }

    private void onRecordsChanged(List<KegelTrainCourseEntity> courseSummaries) {
        hideLoading();
        // Caching here is what lets initListener skip the load next time.
        AppFlowUtils.saveCourseSummary(gson.toJson(courseSummaries));

        showCourses(courseSummaries);
    }

    /**
     * Does nothing while either the summary or the course models are empty. course must hold at
     * least as many entries as courseModels, in the same order, because entries are read by index.
     */
    public void showCourses(List<KegelTrainCourseEntity> course) {
        if(course == null || course.isEmpty()){
            return;
        }
        if(courseModels == null || courseModels.isEmpty()){
            return;
        }
        // Recording the current data version marks the cached summary as valid for the next
        // initListener check.
        AppFlowUtils.setCachedCourseDataVersion(AppFlowUtils.getCourseDataVersion());
        courseInfoList = new ArrayList<>();
        KegelCourseInfoBean infoBean;
        for (int i = 0; i < courseModels.size(); i++) {
            infoBean = buildCourseInfo(course.get(i),i, courseModels.get(i));
            courseInfoList.add(infoBean);
        }

        courseAdapter.setData(courseInfoList);
    }

    @Override
    protected void initView() {
        binding.recyclerCourse.setLayoutManager(new GridLayoutManager(context, 2));
        //设置适配器
        courseAdapter = new KegelCourseAdapter();
        binding.recyclerCourse.setAdapter(courseAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        // 这里监听Fragment的显示/隐藏状态变化
        super.onHiddenChanged(hidden);
        // A reshown list clears the toolbar title, which the intro fragment sets to its own title.
        if (!hidden) {
            ((kegelCourseV2Activity) activity).setToolbarTitle("");
        }
    }
}
