/*
 * Shows a flat list of training-session records, each with its time, duration, score, course
 * progress and four metrics with progress bars. Relax degree and grip power feed their bars
 * directly. Duration and control power are scaled against the last value of their JSON range
 * arrays. Both a row tap and the delete button pass the bound position and record to one listener.
 */
package com.quanolin.drkegel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.drkegel.utils.DateUtils;

import course.CourseFormatter;
import app.binding.CalendarHistoryItemBinding;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TrainDetailsAdapter extends RecyclerView.Adapter<TrainDetailsAdapter.TrainDetailsViewHolder> {

    /**
     * Captured in `onCreateViewHolder` and used by `onBindViewHolder` to read the progress format
     * string.
     */
    private Context context;
    private List<KegelTrainDetailsEntity> details;
    private TrainDetailsClickListener listener;
    /**
     * Reused on each bind to parse the range JSON strings.
     */
    private final Gson gson = new Gson();

    /**
     * Replaces the list reference and rebinds every visible row.
     */
    public void setData(List<KegelTrainDetailsEntity> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(TrainDetailsClickListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards the delete tap only when a listener is set.
     */
    private void onDeleteClicked(int position, KegelTrainDetailsEntity details, View view) {
        if (listener != null) {
            listener.onDelete(position, details);
        }
    }

    /**
     * Forwards the row tap only when a listener is set.
     */
    private void onItemClicked(int position, KegelTrainDetailsEntity details, View view) {
        if (listener != null) {
            listener.onItemClick(position, details);
        }
    }

    @NonNull
    @Override
    public TrainDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        CalendarHistoryItemBinding binding =
                CalendarHistoryItemBinding.inflate(LayoutInflater.from(context), parent, false);
        return new TrainDetailsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TrainDetailsViewHolder holder, int position) {
        KegelTrainDetailsEntity detail = details.get(position);
        // Shows the creation time as hours and minutes with the default locale, e.g. "14:05".
        holder.binding.dotTrainDate.setTextString(DateUtils.formatTime(detail.getCreated(), new SimpleDateFormat("HH:mm", Locale.getDefault())));
        holder.binding.tvTrainTime.setText(DateUtils.formatDuration(detail.getTotalTime()));
        holder.binding.tvScore.setText(String.valueOf(detail.getTotalScore()));
        int trainRelaxDegree = detail.getRelaxDegree();
        holder.binding.tvRelaxDegree.setText(String.valueOf(trainRelaxDegree));
        holder.binding.relaxDegreeBar.setProgress(trainRelaxDegree);

        // Held as a double, so the text shows a decimal form; a value of 12 displays as "12.0".
        double trainDuraMax = detail.getDuraMax();
        holder.binding.tvDuraMax.setText(String.valueOf(trainDuraMax));
        List<Double> duraMaxDataList =
                gson.fromJson(detail.getDuraMaxRange(), new TypeToken<List<Double>>() {
                }.getType());
        // The last range element is the standard; for example, [10, 20, 30] gives 30, and a
        // duration of 12 then maps to progress 40.
        double duraMaxStandard = duraMaxDataList.get(duraMaxDataList.size() - 1);
        holder.binding.duraMaxBar.setProgress((int) ((trainDuraMax / duraMaxStandard) * 100));

        int trainControlPower = detail.getControlPower();
        holder.binding.tvControlPower.setText(String.valueOf(trainControlPower));
        List<Double> controlDataList =
                gson.fromJson(detail.getControlPowerRange(), new TypeToken<List<Double>>() {
                }.getType());
        double controlMaxStandard = controlDataList.get(controlDataList.size() - 1);
        // Dividing an int by a double keeps the fraction before scaling; 30 against 60 gives 50
        // rather than 0.
        holder.binding.controlPowerBar.setProgress((int) ((trainControlPower / controlMaxStandard) * 100));

        int trainMaxGripPower = detail.getGripMaxPower();
        holder.binding.tvMaxGripPower.setText(String.valueOf(trainMaxGripPower));
        holder.binding.maxGripPowerBar.setProgress(trainMaxGripPower);

        // Fills the resource format string with the formatted course id and the current level.
        String progress = String.format(context.getString(R.string.kegelDetailCourseInfo2),
                CourseFormatter.format(detail.getCId()), detail.getCurrentLevel());
        holder.binding.trainProgress.setText(progress);

        // Both click handlers are rebound on every bind, capturing the position and record as of
        // that bind.
        ViewClickThrottle.setDefaultThrottledClick(holder.binding.container, view -> onItemClicked(position, detail, view));
        ViewClickThrottle.setDefaultThrottledClick(holder.binding.delete, view -> onDeleteClicked(position, detail, view));
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    /**
     * Both callbacks receive the bound position together with the record itself.
     */
    public interface TrainDetailsClickListener {
        void onItemClick(int position, KegelTrainDetailsEntity details);

        void onDelete(int position, KegelTrainDetailsEntity details);
    }

    /**
     * Holds the generated binding, whose root becomes the item view.
     */
    public class TrainDetailsViewHolder extends RecyclerView.ViewHolder {
        private CalendarHistoryItemBinding binding;

        public TrainDetailsViewHolder(@NonNull CalendarHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
