/*
 * Lists notices with their title and formatted creation time, appending each new batch to an
 * internal list. addNotices copies the given items in and refreshes every row. A tap on a row
 * reports its bound position and the notice at that position to the NoticeClickListener.
 */
package com.quanolin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;
import com.quanolin.bean.NormalNoticeRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> {
    private List<NormalNoticeRes.Notice> notices;
    private Context context;
    private NoticeClickListener listener;

    public  NoticeAdapter(Context context){
        this.notices = new ArrayList<>();
        this.context = context;
    }

    private void onItemClick(int position, View view){
        // Fetches the notice at the bound position when clicked; nothing happens if no listener is
        // set.
        if(listener != null) listener.onItemClick(position, notices.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeViewHolder holder, int position) {
        // Creation time is given in seconds
        long time = notices.get(position).getCreated();
        // Multiplying by 1000 turns seconds into the milliseconds Date expects; time is a long, so
        // the product stays in long range. For example, 1,000 s becomes 1,000,000 ms.
        // SimpleDateFormat() formats with the default locale's default pattern.
        String dateTime = new SimpleDateFormat().format(new Date(time * 1000));

        holder.titleView.setText(notices.get(position).getTitle());
        holder.timeView.setText(dateTime);
        com.quanolin.drkegel.utils.ViewClickThrottle.setDefaultThrottledClick(holder.itemView, view -> onItemClick(position, view));
    }

    @NonNull
    @Override
    public NoticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notice , parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if(notices == null) return 0;
        return notices.size();
    }

    public void setOnItemClickListener(NoticeClickListener l) {
        listener = l;
    }

    public void addNotices( List<NormalNoticeRes.Notice> data){
        // Each item is appended after the existing ones, and earlier items are kept; an empty
        // batch still refreshes the list.
        for(int i = 0; i < data.size(); i++){
            notices.add(data.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Rows are looked up by id in the constructor instead of through binding annotations.
     */
    class NoticeViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        TextView timeView;
        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.noticeTitle);
            timeView = itemView.findViewById(R.id.noticeTime);
        }
    }

    public interface NoticeClickListener{
        void onItemClick(int position, NormalNoticeRes.Notice item);
    }
}
