/*
 * Binds a list of GestureData to swipeable rows showing name, creation time, duration and a
 * strength waveform. Rows whose gestureDistance is the string "null" are built-in patterns: their
 * points come from an asset picked by row position, and they hide the time and arrow and cannot be
 * swiped or renamed. Other rows parse their own stored JSON for points and a distance array for
 * the waveform. Only the row at playingPosition animates its waveform, and taps reach
 * OnRhythmActionListener depending on whether the row's swipe is open or closed.
 */
package com.quanolin.handPaint;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.gson.Gson;
import com.v.magicmotion.R;
import com.quanolin.database.table.FingerChannel;
import com.quanolin.database.table.FingerPoint;
import com.quanolin.database.table.GestureData;
import com.quanolin.handPaint.finger.PaintPatternList;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.widget.MusicWaveView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RhythmListAdapter extends RecyclerSwipeAdapter<RhythmListAdapter.RhythmViewHolder> {
    private List<GestureData> gestureList;
    private final Context context;
    private final Gson gson;
    /**
     * Row whose waveform animates; defaults to the first row.
     */
    private int playingPosition = 0;

    public class RhythmViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView timeView;
        TextView durationView;
        TextView deleteView;
        MusicWaveView strengthView;
        SwipeLayout swipeLayout;
        ImageView ivArrow;
        ConstraintLayout rhythmBox;
        LinearLayout itemBg;
        public RhythmViewHolder(@NonNull View itemView) {
            super(itemView);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            itemBg = itemView.findViewById(R.id.itemBg);
            rhythmBox = itemView.findViewById(R.id.rhythm_box);
            nameView = itemView.findViewById(R.id.rhythm_name);
            timeView = itemView.findViewById(R.id.rhythm_time);
            durationView = itemView.findViewById(R.id.rhythm_duration);
            deleteView = itemView.findViewById(com.vt.magicmotion.R.id.delete);
            strengthView = itemView.findViewById(R.id.strength_view);
            swipeLayout = itemView.findViewById(R.id.swipe);
        }
    }

    /**
     * Row callbacks: a tap on a closed row, a tap on the name area of a user row, and delete on an
     * open row.
     */
    public interface OnRhythmActionListener {
        void onItemClick(int position);

        void onItemNameClick(int position, String name);

        void onDeleteClick(int position);
    }

    private OnRhythmActionListener itemClickListener;

    public RhythmListAdapter(Context context) {
        this.context = context;
        this.gson = new Gson();
    }


    @Override
    public RhythmViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myrhythm, parent, false);
        return new RhythmViewHolder(view);
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        // Rebinds every row, since both the old and the new playing row must change.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RhythmViewHolder holder, int position) {
        GestureData gesturePattern = gestureList.get(position);
        holder.nameView.setText(gesturePattern.getName());
        holder.timeView.setText(gesturePattern.getCreatTime());

        holder.itemBg.setBackground(DrawableUtils.createCornerDrawable(8, 0, 0, SkinHelper.getPressedColor()));

        // getGestureDistance must be non-null, since equals is called on it.
        boolean hasDistance = !gesturePattern.getGestureDistance().equals("null");
        holder.swipeLayout.setSwipeEnabled(hasDistance);
        if (!hasDistance) {
            holder.timeView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
        }
        holder.ivArrow.setVisibility(hasDistance ? View.VISIBLE : View.INVISIBLE);
        if (!hasDistance) {
            // 没有距离信息，说明是默认节奏
            String json = ScreenUtils.readAsset(context, PaintPatternList.postures[position]);
            if (!TextUtils.isEmpty(json)) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Only the asset's data object holds the channels; a missing key or malformed
                    // JSON leaves the duration text as the holder last had it.
                    if (jsonObject.has("data")) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            FingerChannel fingerChannel = gson.fromJson(data.toString(), FingerChannel.class);
                            if (fingerChannel != null) {
                                List<FingerPoint> fingerPoints = fingerChannel.getChannel0();
                                // Duration comes from channel 0's point count; an empty channel
                                // leaves the previous text in place.
                                if (fingerPoints.size() > 0) {
                                    holder.durationView.setText(ScreenUtils.formatTime(PaintPatternList.getDurationText(fingerPoints.size())));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            FingerChannel fingerChannel = gson.fromJson(gesturePattern.getData(), FingerChannel.class);
            if (fingerChannel != null) {
                List<FingerPoint> fingerPoints = fingerChannel.getChannel0();
                // Same duration rule as for built-in rows.
                if (fingerPoints.size() > 0) {
                    holder.durationView.setText(ScreenUtils.formatTime(PaintPatternList.getDurationText(fingerPoints.size())));
                }
            }
            try {
                String gestureDistance = gesturePattern.getGestureDistance();
                if (!TextUtils.isEmpty(gestureDistance) && !gestureDistance.equals("null")) {
                    JSONArray json = new JSONArray(gestureDistance);
                    // One byte per entry; entries equal to -10000 stay 0 and others are truncated
                    // toward zero, e.g. "3.7" becomes 3.
                    byte[] data = new byte[json.length()];
                    for (int i = 0; i < json.length(); i++) {
                        // Entries must be JSON strings; any other element throws, is caught below
                        // and leaves the waveform as it was.
                        float distance = Float.parseFloat((String) json.get(i));
                        if (distance != -10000) {
                            data[i] = (byte) distance;
                        }
                    }
                    holder.strengthView.setData(data, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Stopping first matters for recycled holders that were animating another row.
        holder.strengthView.stop();
        if(position == playingPosition) {
            holder.strengthView.start();
        }
        holder.deleteView.setOnClickListener(view -> {
            // Delete acts only while the row is swiped open, and passes the holder's current
            // adapter position.
            if (itemClickListener != null && holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                itemClickListener.onDeleteClick(holder.getAdapterPosition());
            }
        });
        holder.rhythmBox.setOnClickListener(view -> {
            // Name taps act only for user rows and only while the row is closed.
            if (hasDistance && itemClickListener != null && holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                itemClickListener.onItemNameClick(holder.getAdapterPosition(), gesturePattern.getName());
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (itemClickListener != null && holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
                // Passes the position captured when this row was bound.
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return gestureList == null ? 0 : gestureList.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<GestureData> gestureList) {
        this.gestureList = gestureList;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRhythmActionListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, the one the holder looks up.
        return R.id.swipe;
    }
}
