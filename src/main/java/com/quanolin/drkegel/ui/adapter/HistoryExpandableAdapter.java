/*
 * Feeds an expandable list in which each group is one summary entry and its children are the
 * training-session records in that entry's details list. Groups are looked up with
 * `groups.get(groupPosition)`, so the map keys are expected to run from 0 to size-1. Group rows
 * show the formatted month and total time, and the arrow's selected state follows expansion. Child
 * rows show course progress, time, duration, score and four metrics with progress bars; two of the
 * bars are scaled against the last value of a JSON range. A delete tap goes to the registered
 * listener and then closes the row's swipe layout.
 */
package com.quanolin.drkegel.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.report.entity.KegelTrainReportData;
import com.quanolin.drkegel.utils.DateUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.drkegel.widget.KegelChartDotTextView;
import com.quanolin.drkegel.widget.swipe.KegelSwipeExpandableListItemLayout;

import course.CourseFormatter;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class HistoryExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Keyed by group position; each value supplies both the group summary and the child details
     * list. Null means no data has been set yet.
     */
    private HashMap<Integer, KegelTrainReportData> groups;
    private ChildItemClickListener childClickListener;
    /**
     * One Gson instance is reused on every child bind to parse the JSON range strings.
     */
    private final Gson gson = new Gson();

    /**
     * Replaces the whole data set and triggers a full rebind of visible rows.
     */
    public void setGroups(HashMap<Integer, KegelTrainReportData> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public void setOnChildItemClickListener(ChildItemClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    /**
     * Runs only when a listener is registered; without one, the row stays swiped open. The swipe
     * layout is closed after the callback so the row returns to its normal position.
     */
    private void onChildDeleteClicked(int groupPosition, int childPosition, ChildViewHolder holder, View view) {
        if (childClickListener != null) {
            childClickListener.onChildDelete(groupPosition, childPosition);
            holder.swipeLayout.close();
        }
    }

    @Override
    public int getGroupCount() {
        // A null map reports zero groups, so the list can render before `setGroups` is called.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public boolean isEmpty() {
        // Overridden so a null map counts as empty, matching `getGroupCount`.
        return groups == null || groups.isEmpty();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null details list counts as zero children rather than failing.
        List<KegelTrainDetailsEntity> children = groups.get(groupPosition).getDetails();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Group data is not exposed here; `getGroupView` reads the map directly.
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the details list without a null check; it is only reached for groups where
        // `getChildrenCount` reported children.
        return groups.get(groupPosition).getDetails().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why `hasStableIds` returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches the group row's views once per inflated row; the holder is stored as the view's tag.
     */
    private class GroupViewHolder {
        private TextView groupTime;
        private TextView groupDuration;
        private ImageView groupArrow;
    }

    /**
     * Caches every child-row view so recycled rows skip repeated `findViewById` calls.
     */
    private class ChildViewHolder {
        private KegelSwipeExpandableListItemLayout swipeLayout;
        private CardView childCard;
        private ConstraintLayout childLayout;

        private TextView progressText;
        private KegelChartDotTextView dotTrainDate;
        private TextView trainTime;
        private TextView scoreText; // 得分

        private TextView relaxDegreeText;
        private TextView controlPowerText;
        private TextView duraMaxText;
        private TextView maxGripPowerText;
        private ProgressBar relaxDegreeBar;
        private ProgressBar controlPowerBar;
        private ProgressBar duraMaxBar;
        private ProgressBar maxGripPowerBar;

        private ImageView deleteButton;

    }

    /**
     * The callback receives positions rather than the entity, so the receiver resolves the record
     * against its own copy of the groups.
     */
    public interface ChildItemClickListener {
        void onChildDelete(int groupPosition, int childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates only when no recycled view is offered; otherwise the cached holder comes back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kegel_expand_group_item_history_layout, parent, false);
            holder = new GroupViewHolder();
            holder.groupTime = convertView.findViewById(R.id.tvGroupTime);
            holder.groupDuration = convertView.findViewById(R.id.tvGroupDuration);
            holder.groupArrow = convertView.findViewById(R.id.ivGroupArrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.groupTime.setText(DateUtils.formatGroupDate(groups.get(groupPosition).getSummary().getMonth()));
        holder.groupDuration.setText(DateUtils.formatDuration(groups.get(groupPosition).getSummary().getTotalTime()));
        // The selected state lets the arrow's drawable reflect whether the group is expanded.
        holder.groupArrow.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kegel_expand_children_item_history_layout, parent, false);
            holder = new ChildViewHolder();

            holder.swipeLayout = convertView.findViewById(R.id.swipeItemLayout);
            holder.childCard = convertView.findViewById(R.id.childrenContainer);
            holder.childLayout = convertView.findViewById(R.id.childrenItemView);

            holder.progressText = convertView.findViewById(R.id.trainProgress);
            holder.dotTrainDate = convertView.findViewById(R.id.dotTrainDate);
            holder.trainTime = convertView.findViewById(R.id.tvTrainTime);
            holder.scoreText = convertView.findViewById(R.id.tvScore);

            holder.relaxDegreeText = convertView.findViewById(R.id.tvRelaxDegree);
            holder.controlPowerText = convertView.findViewById(R.id.tvControlPowe);
            holder.duraMaxText = convertView.findViewById(R.id.tvDuraMax);
            holder.maxGripPowerText = convertView.findViewById(R.id.tvMaxGripPower);
            holder.deleteButton = convertView.findViewById(R.id.delete);
            holder.relaxDegreeBar = convertView.findViewById(R.id.relaxDegreeBar);
            holder.controlPowerBar = convertView.findViewById(R.id.controlPowerBar);
            holder.duraMaxBar = convertView.findViewById(R.id.duraMaxBar);
            holder.maxGripPowerBar = convertView.findViewById(R.id.maxGripPowerBar);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Takes the record for this row; the same lookup path as `getChild`.
        KegelTrainDetailsEntity detail = groups.get(groupPosition).getDetails().get(childPosition);

        // Fills the resource format string with the formatted course id and the current level.
        String progress = String.format(parent.getContext().getString(R.string.kegelDetailCourseInfo2),
                CourseFormatter.format(detail.getCId()), detail.getCurrentLevel());

        holder.progressText.setText(progress);
        // Builds a SimpleDateFormat from a resource pattern on every bind.
        holder.dotTrainDate.setTextString(DateUtils.formatTime(detail.getCreated(), new SimpleDateFormat(parent.getContext().getString(R.string.kegelReportDetailDialogTimeFormat))));
        holder.trainTime.setText(DateUtils.formatDuration(detail.getTotalTime()));
        holder.scoreText.setText(String.valueOf(detail.getTotalScore()));

        holder.relaxDegreeText.setText(String.valueOf(detail.getRelaxDegree()));

        holder.controlPowerText.setText(String.valueOf(detail.getControlPower()));

        holder.duraMaxText.setText(String.valueOf(detail.getDuraMax()));

        holder.maxGripPowerText.setText(String.valueOf(detail.getGripMaxPower()));

        // Relax degree goes straight into the bar unscaled, unlike control power and duration.
        holder.relaxDegreeBar.setProgress(detail.getRelaxDegree());
        List<Double> controlDataList =
                gson.fromJson(detail.getControlPowerRange(), new TypeToken<List<Double>>() {
                }.getType());
        // The last element of the parsed range is treated as the maximum standard. For example, a
        // range of [20, 40, 60] gives 60.
        double controlMaxStandard = controlDataList.get(controlDataList.size() - 1);
        // Scales to a percentage and truncates. For example, control power 30 against 60 gives 0.5
        // × 100 = 50; values above the standard give more than 100.
        holder.controlPowerBar.setProgress((int) ((detail.getControlPower() / controlMaxStandard) * 100));

        List<Double> duraMaxDataList =
                gson.fromJson(detail.getDuraMaxRange(), new TypeToken<List<Double>>() {
                }.getType());
        // Same scheme as control power. For example, a duration of 12 against a standard of 30
        // gives progress 40.
        double duraMaxStandard = duraMaxDataList.get(duraMaxDataList.size() - 1);
        holder.duraMaxBar.setProgress((int) ((detail.getDuraMax() / duraMaxStandard) * 100));

        // Max grip power is used as the bar progress directly.
        holder.maxGripPowerBar.setProgress(detail.getGripMaxPower());

        // Re-registered on every bind so the lambda captures the positions and holder of the row
        // as now bound, even when the view is recycled.
        ViewClickThrottle.setDefaultThrottledClick(holder.deleteButton, view -> onChildDeleteClicked(groupPosition, childPosition, holder, view));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows be delivered as child clicks.
        return true;
    }
}
