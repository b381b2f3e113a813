/*
 * Shows training history as an expandable list, with one group per month and that month's sessions
 * as its children. The months come from the activity-scoped view model's calendar summary. A
 * group's sessions are fetched the first time it is clicked and are placed in trainByMonth by the
 * month the view model reports. A child's delete button opens a confirm dialog whose negative
 * button, through DeleteChildListener, hands the record to the view model. The view model's id
 * pair then removes that child here, while a published position or a new report reloads the month
 * list.
 */
package com.quanolin.drkegel.ui.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.binding.HistoryListStyleBinding;
import app.viewbinding.RootBinding;

import com.orhanobut.logger.Logger;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.report.KegelTrainReportViewModel;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.report.entity.KegelTrainReportData;
import com.quanolin.drkegel.report.entity.MonthlyTrainSummary;
import com.quanolin.drkegel.ui.activity.KegelTrainDetailsActivity;
import com.quanolin.drkegel.ui.adapter.HistoryExpandableAdapter;
import com.quanolin.drkegel.ui.base.KegelBaseFragment;
import com.quanolin.drkegel.widget.dialog.ExitDialog;

import java.util.HashMap;
import java.util.List;

public class KegelHistoryListFragment extends KegelBaseFragment{
    private static final String TAG = "KegelHistoryListStyleFr";
    private HistoryListStyleBinding binding;
    /**
     * Keys are group positions 0..n-1 in the order the months were loaded; it is package-visible
     * because DeleteChildListener reads record ids from it.
     */
    HashMap<Integer, KegelTrainReportData> trainByMonth;
    private HistoryExpandableAdapter expandableAdapter;

    private View emptyView;

    /**
     * Shared with the calendar fragment through the activity scope; package-visible for
     * DeleteChildListener.
     */
    KegelTrainReportViewModel viewModel;

    public static KegelHistoryListFragment newInstance() {
        KegelHistoryListFragment fragment = new KegelHistoryListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RootBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        binding = HistoryListStyleBinding.inflate(inflater,container,false);
        return binding;
    }

    @Override
    protected void initListener() {
        // Reloads the month summaries, which rebuilds all groups and drops any children already
        // loaded.
        viewModel.loadCalendar();
    }

    @Override
    protected void initArguments() {
        viewModel = new ViewModelProvider(getActivity()).get(KegelTrainReportViewModel.class);
    }

    @Override
    protected void initData() {

        binding.expandedList.setOnGroupClickListener((parent, v, groupPosition, id) -> onGroupClick(parent, v, groupPosition, id));
        binding.expandedList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onChildClick(parent, v, groupPosition, childPosition, id));

        //删除训练报告
        expandableAdapter.setOnChildItemClickListener((groupPosition, childPosition) -> confirmDeleteChild(groupPosition, childPosition));

        viewModel.getCalendar().observe(this,new Observer<List<MonthlyTrainSummary>>() {
            @Override
            public void onChanged(List<MonthlyTrainSummary> months) {
                onMonthsLoaded(months);
            }
        });
        // Month details loaded by the calendar fragment also arrive here, since both fragments
        // observe the same view model.
        viewModel.getMonthDetails().observe(this, new Observer<List<KegelTrainDetailsEntity>>() {
            @Override
            public void onChanged(List<KegelTrainDetailsEntity> list) {
                onMonthDetailsLoaded(list);
            }
        });

        viewModel.getIds().observe(this, new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> pair) {
                // The list holds the group index first and the child index second.
                removeChild(pair.get(0),pair.get(1));
            }
        });
        viewModel.getPosition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pos) {
                // A position published by the calendar's delete refers to its day list, not to
                // these groups, so the whole list is reloaded.
                initListener();
            }
        });
        viewModel.getReportData().observe(this, new Observer<KegelTrainDetailsEntity>() {
            @Override
            public void onChanged(KegelTrainDetailsEntity kegelTrainDetailsEntity) {
                //添加数据后刷新数据
                initListener();
            }
        });
    }

    /**
     * Requests a month's sessions only while its group has none loaded; returning false leaves
     * expanding and collapsing to the ExpandableListView.
     */
    private boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        KegelTrainReportData data = trainByMonth.get(groupPosition);
        if(data != null){
            List<KegelTrainDetailsEntity> details = data.getDetails();
            MonthlyTrainSummary summary = data.getSummary();
            if(details == null || details.isEmpty()){
                // The loaded details come back through getMonthDetails and are placed by
                // onMonthDetailsLoaded.
                viewModel.loadMonthDetails(summary.getMonth());
            }
        }
        return false;
    }

    private boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        ExpandableListAdapter adapter = parent.getExpandableListAdapter();
        KegelTrainDetailsEntity obj = (KegelTrainDetailsEntity) adapter.getChild(groupPosition, childPosition);
        KegelTrainDetailsActivity.start(context, obj);
        // Returning true marks the child click as handled.
        return true;
    }

    private void confirmDeleteChild(final int groupPosition, final int childPosition) {
        ExitDialog confirm = new ExitDialog(context);
        confirm.setTitleRes(R.string.kegelDeleteReportMessage).
                setPositiveTextRes(R.string.kegelDetermine).
                setNegativeTextRes(R.string.kegelCancel).
                setListener(new DeleteChildListener(this, groupPosition, childPosition));
        confirm.show();
    }

    @Override
    protected void initView() {
        //设置适配器
        expandableAdapter = new HistoryExpandableAdapter();
        binding.expandedList.setAdapter(expandableAdapter);
        // The empty view is added to the list's parent because setEmptyView only toggles the
        // visibility of a view that must already be in the layout.
        emptyView = LayoutInflater.from(context).inflate(R.layout.kegel_layout_empty, (ViewGroup) binding.expandedList.getParent(), false);
        ((ViewGroup)binding.expandedList.getParent()).addView(emptyView);
        binding.expandedList.setEmptyView(emptyView);
    }
    /**
     * Rebuilds the map from scratch, one entry per month in list order, so loaded children are
     * dropped until their group is clicked again.
     */
    public void onMonthsLoaded(List<MonthlyTrainSummary> months){
        trainByMonth = new HashMap<>();
        for(int i =0;i<months.size();i++){
            KegelTrainReportData data = new KegelTrainReportData();
            data.setSummary(months.get(i));
            trainByMonth.put(i,data);
        }
        expandableAdapter.setGroups(trainByMonth);
    }

    public void onMonthDetailsLoaded(List<KegelTrainDetailsEntity> details){
        // The details go to the group of the month they were loaded for, not the last clicked one.
        int group = -1;
        // If several groups match, the last match wins; with no match, group stays -1, get returns
        // null and the error is logged.
        for (int i = 0; i < trainByMonth.size(); i++) {
            if (viewModel.getDetailsMonth().equals(trainByMonth.get(i).getSummary().getMonth())) {
                group = i;
            }
        }
        KegelTrainReportData report = trainByMonth.get(group);
        if(report != null) {
            report.setDetails(details);
            trainByMonth.put(group,report);
            expandableAdapter.setGroups(trainByMonth);
        } else {
            Logger.e("getTrainMonthSuccess: trainByMonth is null" );
        }

    }

    /**
     * Removes by index from the group's loaded sessions, and a child index outside that list
     * throws. A missing group or an unloaded list is only logged, and a null map is ignored.
     */
    public void removeChild(int group, int child) {
        if(trainByMonth !=null){
            KegelTrainReportData report = trainByMonth.get(group);
            if(report != null){
                List<KegelTrainDetailsEntity> childList = report.getDetails();
                if(childList !=null) {
                    childList.remove(child);
                    expandableAdapter.notifyDataSetChanged();
                } else {
                    Log.e("TAG", "deleteReportError: childList is null");
                }
            } else {
                Log.e("TAG", "deleteReportError: trainByMonth is null");
            }

        }

    }

}
