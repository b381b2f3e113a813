/*
 * Shows training history as a month calendar, with a list of the selected day's sessions below it.
 * Day picks, month changes and the list's delete and tap actions go through an activity-scoped
 * view model that this fragment shares with the list-style history fragment. The view model's day
 * and month detail streams fill the list and mark the calendar's days. A delete request here comes
 * back as a position that drops one row, while id lists and new reports reload the selected day
 * and the shown month. A mask guide dialog is placed below the calendar when AppFlowUtils asks for
 * it.
 */
package com.quanolin.drkegel.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.HistoryCalendarBinding;
import app.viewbinding.RootBinding;

import com.haibin.calendarview.CalendarView;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.report.KegelTrainReportViewModel;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.ui.activity.KegelTrainDetailsActivity;
import com.quanolin.drkegel.ui.adapter.TrainDetailsAdapter;
import com.quanolin.drkegel.ui.base.KegelBaseFragment;
import com.quanolin.drkegel.utils.AppFlowUtils;
import com.quanolin.drkegel.utils.DateUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.drkegel.widget.dialog.ExitDialog;
import com.quanolin.drkegel.widget.dialog.OffsetDialog;
import com.quanolin.drkegel.widget.swipe.KegelSwipeRecyclerViewItemLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class KegelHistoryCalendarFragment extends KegelBaseFragment{
    private static final String TAG = "KegelHistoryCalendarFra";
    private TrainDetailsAdapter historyAdapter;
    private HistoryCalendarBinding binding;
    /**
     * First day of the month shown after a month change; initView starts it at the current moment.
     */
    private Calendar calendar;
    /**
     * Day-of-month passed with the next month change; it starts as today and becomes 1 after the
     * first change.
     */
    private int selectedDay;
    private KegelTrainReportViewModel viewModel;
    /**
     * The last picked day in yyyy-MM-dd form, null until a day is selected; it is used to skip
     * reloading the same day.
     */
    private String selectedDate;

    /**
     * The last day list from the view model, which removeDetail edits by index.
     */
    private List<KegelTrainDetailsEntity> mAllDetails;
    public static KegelHistoryCalendarFragment newInstance() {
        KegelHistoryCalendarFragment fragment = new KegelHistoryCalendarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected RootBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        binding = HistoryCalendarBinding.inflate(inflater, container, false);
        return binding;
    }

    @Override
    protected void initListener() {
        // The selected day (today when no day is picked yet) and the shown month are reloaded.
        String currenDate = TextUtils.isEmpty(selectedDate) ? DateUtils.formatDate(Calendar.getInstance().getTime(),new SimpleDateFormat("yyyy-MM-dd")) : selectedDate;
        viewModel.loadDayDetails(currenDate);
        // The shown month is taken from calendar, so a reload after a month change keeps that
        // month.
        viewModel.loadMonthDetails(DateUtils.formatDate(calendar.getTime(),new SimpleDateFormat("yyyy-MM")));
    }

    @Override
    protected void initArguments() {
        // Scoped to the activity, so the list-style history fragment receives the same LiveData
        // updates.
        viewModel = new ViewModelProvider(getActivity()).get(KegelTrainReportViewModel.class);
    }


    @Override
    protected void initData() {
        ViewClickThrottle.setDefaultThrottledClick(binding.btnLeftArrow, this::onPrevClick);
        ViewClickThrottle.setDefaultThrottledClick(binding.btnRightArrow, this::onNextClick);
        historyAdapter.setOnItemClickListener(new TrainDetailsAdapter.TrainDetailsClickListener() {
            @Override
            public void onDelete(int position,KegelTrainDetailsEntity report) {
                // The dialog listener captures the tapped row's position and record id for the
                // view model.
                ExitDialog confirm = new ExitDialog(context);
                confirm.setTitleRes(R.string.kegelDeleteReportMessage).
                        setPositiveTextRes(R.string.kegelDetermine).
                        setNegativeTextRes(R.string.kegelCancel).
                        setListener(new ExitDialog.ExitDialogListener() {
                            @Override
                            public void onCancel() {//取消时删除本条记录
                                // The removal reaches the list only through the getPosition
                                // observer below, which calls removeDetail with this position.
                                viewModel.selectPosition(position,report.getRId());
                            }

                            @Override
                            public void onConfirm() {//不操作，等待监听列表改变触发删除本条数据；
                            }
                        });
                confirm.show();
            }

            @Override
            public void onItemClick(int position, KegelTrainDetailsEntity model) {
                KegelTrainDetailsActivity.start(context,model);
            }

        });
        binding.calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
                // The picked day is formatted to yyyy-MM-dd, the same form initListener uses for
                // today.
                String date = DateUtils.formatMillis(calendar.getTimeInMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                // Picking the same day again does not trigger a second load.
                if(!Objects.equals(selectedDate, date)){
                    selectedDate = date;
                    viewModel.loadDayDetails(date);
                }
            }
        });
        binding.calendarView.setOnMonthChangeListener((year, month) -> onMonthChanged(year, month));

        viewModel.getDayDetails().observe(this, new Observer<List<KegelTrainDetailsEntity>>() {
            @Override
            public void onChanged(List<KegelTrainDetailsEntity> kegelTrainDetailsEntities) {
                // Each day load replaces the list and the empty view state.
                onDetailsLoaded(kegelTrainDetailsEntities);
            }
        });

        viewModel.getMonthDetails().observe(this, new Observer<List<KegelTrainDetailsEntity>>() {
            @Override
            public void onChanged(List<KegelTrainDetailsEntity> kegelTrainDetailsEntities) {
                updateSchemeDates(kegelTrainDetailsEntities);
            }
        });
        viewModel.getPosition().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer pos) {//监听删除第几个position;
                // A published position removes that row from the day list without a reload.
                removeDetail(pos);
            }
        });
        viewModel.getIds().observe(this, new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> integers) {
                // These ids hold list-view group and child indexes, which do not match this day
                // list, so the day and month are reloaded instead.
                initListener();
            }
        });
        viewModel.getReportData().observe(this, new Observer<KegelTrainDetailsEntity>() {
            @Override
            public void onChanged(KegelTrainDetailsEntity kegelTrainDetailsEntity) {
                initListener();//插入单条数据后更新数据
            }
        });
    }

    private void onNextClick(View view) {
        binding.calendarView.C(true);
    }

    private void onPrevClick(View view) {
        binding.calendarView.E(true);
    }

    @Override
    protected void initView() {
        calendar = Calendar.getInstance();
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        binding.currentMonthTextView.setText(DateUtils.formatDate(calendar.getTime(),new SimpleDateFormat(getString(R.string.kegelHistoryTitleTimeFormat))));
        // Calendar.MONTH is zero-based, so one is added to give a 1-12 month, the same form
        // onMonthChanged passes.
        binding.calendarView.w(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,selectedDay);
        historyAdapter = new TrainDetailsAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.addOnItemTouchListener(new KegelSwipeRecyclerViewItemLayout.SwipeTouchListener(getContext()));
        binding.recyclerView.setAdapter(historyAdapter);
    }
    /**
     * Removes by index from mAllDetails, the list last received in onDetailsLoaded, then refreshes
     * the whole adapter; a position outside that list throws. When the removed row was the last
     * one, the empty view is shown.
     */
    public void removeDetail(int position){
        if(mAllDetails != null){
            mAllDetails.remove(position);
            historyAdapter.notifyDataSetChanged();
        } else {
            Log.e("TAG", "deleteReportError: mAllDetails is null");
        }
        if(mAllDetails != null && mAllDetails.isEmpty()){
            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
        }
    }
    public void onDetailsLoaded(List<KegelTrainDetailsEntity> details){
        //记录全部详情
        mAllDetails = details;
        historyAdapter.setData(details);
        // The empty view is shown for an empty day and hidden otherwise, so it follows each
        // reload.
        if(details.isEmpty()){
            binding.emptyView.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.getRoot().setVisibility(View.GONE);
        }
        if(AppFlowUtils.shouldShowMaskGuide()) {
            int[] path = new int[2];
            binding.calendarBox.getLocationInWindow(path);
            int y = path[1];
            int height = binding.calendarBox.getHeight();
            int px = ScreenUtils.dp2px(context, 5f);
            int statusBarHeight = ScreenUtils.getStatusBarHeight();
            // The offset is the calendar box's bottom edge measured from below the status bar,
            // minus 5dp. With the box at y 300, a height of 900, a status bar of 60 and 5dp as
            // 15px, it is 300 - 60 + 900 - 15 = 1125.
            int offsetHeight = y - statusBarHeight + height - px;
            OffsetDialog dialog = OffsetDialog.newInstance(offsetHeight);
            dialog.show(requireActivity().getSupportFragmentManager(),"MaskView");
        }

    }
    /**
     * Builds the map of marked days for the shown month from that month's sessions.
     */
    public void updateSchemeDates(List<KegelTrainDetailsEntity> details) {
        Map<String, com.haibin.calendarview.Calendar> schemeMap = new HashMap<>();
        for(KegelTrainDetailsEntity detail:details) {
            Calendar cd = Calendar.getInstance();
            // created is in seconds, hence the factor of 1000 to get milliseconds.
            cd.setTimeInMillis(detail.getCreated()*1000L);
            // The month is shifted to 1-12 and the scheme text is left empty, so each session's
            // day is marked without a label.
            schemeMap.put(createScheme(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH) + 1, cd.get(Calendar.DAY_OF_MONTH),"").toString(),
                    createScheme(cd.get(Calendar.YEAR), cd.get(Calendar.MONTH) + 1, cd.get(Calendar.DAY_OF_MONTH),""));
        }
        binding.calendarView.setSchemeDate(schemeMap);
    }
    private com.haibin.calendarview.Calendar createScheme(int year, int month, int day, String text) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setScheme(text);
        return calendar;
    }
    //月份改变
    private void onMonthChanged(int year, int month) {
        // The listener's month is 1-12; calendar is reset to day 1 of that month so that the title
        // and the yyyy-MM load both follow it.
        calendar = Calendar.getInstance();
        calendar.set(year,month-1,1);
        binding.currentMonthTextView.setText(DateUtils.formatDate(calendar.getTime(),new SimpleDateFormat(getString(R.string.kegelHistoryTitleTimeFormat))));
        viewModel.loadMonthDetails(DateUtils.formatDate(calendar.getTime(),new SimpleDateFormat("yyyy-MM")));
        // selectedDay is passed before it is reset to 1, so only the first month change after
        // initView carries today's day (say 17); every later change passes day 1.
        binding.calendarView.w(year,month,selectedDay);
        selectedDay = 1;
    }

}
