/*
 * Shows one row per course with its icon, name, level text, a current-course marker and a finished
 * marker. A tap passes the bound course object to the registered listener. The Context captured in
 * `onCreateViewHolder` is later used by `formatLevelText` during binding. Binding always follows
 * holder creation, so the context is set by the time it is read.
 */
package com.quanolin.drkegel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanolin.drkegel.R;
import com.quanolin.drkegel.bean.KegelCourseInfoBean;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class KegelCourseAdapter extends RecyclerView.Adapter<KegelCourseAdapter.CourseViewHolder> {

    /**
     * Taken from the parent in `onCreateViewHolder` and used for string resources during binding.
     */
    private Context context;
    private List<KegelCourseInfoBean> courses;
    private CourseItemClickListener itemClickListener;

    /**
     * Replaces the list reference and triggers a full rebind.
     */
    public void setData(List<KegelCourseInfoBean> courseList) {
        this.courses = courseList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(CourseItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Positive levels fill the level format string, so level 3 yields that string formatted with
     * 3. Zero or negative levels use the separate no-level string.
     */
    private String formatLevelText(int level) {
        if (level > 0) {
            return String.format(context.getString(R.string.kegelCurrentLevel), level);
        }
        return context.getString(R.string.kegelCurrentLevelNull);
    }

    /**
     * Clicks are dropped when no listener is registered.
     */
    private void onCourseClicked(KegelCourseInfoBean course, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(course);
        }
    }

    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.kegel_layout_course_item, parent, false);
        return new CourseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {
        // Safe to index here: `getItemCount` returns 0 for a null list, so binding never runs
        // without data.
        KegelCourseInfoBean course = courses.get(position);

        final int level = course.getCurrentLevel();

        holder.courseIcon.setImageResource(course.getCourseIconId());
        holder.courseName.setText(course.getCourseName());
        holder.courseLevel.setText(formatLevelText(level));
        // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
        // whether or not they are current or finished.
        holder.selectedView.setVisibility(course.isCurrentCourse() ? View.VISIBLE : View.INVISIBLE);
        holder.courseStatus.setVisibility(course.isFinish() ? View.VISIBLE : View.INVISIBLE);

        // Re-registered on each bind so a recycled view reports the course it now shows.
        ViewClickThrottle.setDefaultThrottledClick(holder.itemView, view -> onCourseClicked(course, view));
    }

    @Override
    public int getItemCount() {
        return courses == null ? 0 : courses.size();
    }

    public interface CourseItemClickListener {
        void onItemClick(KegelCourseInfoBean course);
    }

    /**
     * Looks up the row's views once when the holder is created.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {

        private ImageView courseIcon;
        private TextView courseName;
        private TextView courseStatus;
        private View selectedView;
        private TextView courseLevel;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);

            courseIcon = itemView.findViewById(R.id.course_icon);
            courseName = itemView.findViewById(R.id.course_name);
            courseStatus = itemView.findViewById(R.id.course_status);
            selectedView = itemView.findViewById(R.id.selectedView);
            courseLevel = itemView.findViewById(R.id.course_level);
        }
    }
}
