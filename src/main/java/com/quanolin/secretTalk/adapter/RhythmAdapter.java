/*
 * Binds a list of GestureData rows into swipeable items that show a name, a creation time, a
 * formatted duration and a wave view, and passes taps on to an OnRhythmClickListener.
 * onBindViewHolder picks one of two sources for each row: a row whose distance text is "null"
 * reads its pattern text from the asset named at the same index of PaintPatternList.postures, and
 * any other row decodes its own stored JSON. In both cases the duration comes only from the number
 * of channel0 samples in the parsed FingerChannel. Each click handler checks the row's swipe
 * state, so a tap on a swiped row is not also reported as a content or item tap.
 */
package com.quanolin.secretTalk.adapter;

import android.graphics.Color;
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
import com.quanolin.database.table.GestureData;
import com.quanolin.handPaint.finger.PaintPatternList;
import com.quanolin.skin.SkinHelper;
import com.quanolin.utils.MainApplication;
import com.quanolin.utils.DrawableUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.widget.MusicWaveView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 悄悄话-节奏
 *
 */
public class RhythmAdapter extends RecyclerSwipeAdapter<RhythmAdapter.RhythmViewHolder> {

    /**
     * Set through setOnItemClickListener and may stay null; every click handler checks for null
     * before calling it.
     */
    private OnRhythmClickListener listener;
    private final Gson gson;
    /**
     * The caller's list object itself is kept, so the caller must notify the adapter after
     * changing it; a null list is allowed and counts as empty.
     */
    private List<GestureData> gestures;

    public RhythmAdapter(List<GestureData> gestures) {
        this.gestures = gestures;
        gson = new Gson();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id is returned for every position, and it matches the SwipeLayout that the view
        // holder looks up.
        return R.id.swipe;
    }

    @NonNull
    @Override
    public RhythmViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talk_myrhythm, parent, false);
        RhythmViewHolder viewHolder = new RhythmViewHolder(view);
        return viewHolder;
    }

    /**
     * A row whose gesture distance is the literal text "null" takes its pattern from the
     * PaintPatternList.postures file at the same position. Such a row cannot be swiped and hides its
     * arrow and time. Other rows take their pattern from the stored data and draw the distance
     * array in the wave view.
     */
    @Override
    public void onBindViewHolder(@NonNull RhythmViewHolder holder, int position) {
        GestureData gestureData = gestures.get(position);
        holder.nameText.setText(gestureData.getName());
        holder.timeText.setText(gestureData.getCreatTime());
        // Cleared first because holders are recycled; without this, a row with no channel0 data
        // would keep the previous row's duration.
        holder.durationText.setText("");
        holder.itemBg.setBackground(DrawableUtils.createCornerDrawable(8,Color.TRANSPARENT,0, SkinHelper.getPressedColor()));
        // getGestureDistance must not return null here, because equals is called on its result
        // directly.
        boolean isNullDistance = gestureData.getGestureDistance().equals("null");
        holder.swipeLayout.setSwipeEnabled(!isNullDistance);
        holder.arrowView.setVisibility(isNullDistance ? View.INVISIBLE : View.VISIBLE);
        holder.timeText.setVisibility(!isNullDistance ? View.VISIBLE : View.INVISIBLE);
        if (isNullDistance) {
            // The row position is used as an index into PaintPatternList.postures, so these rows must
            // sit at positions that array covers.
            String talkPath = ScreenUtils.readAsset(MainApplication.getContext(), PaintPatternList.postures[position]);
            if (!TextUtils.isEmpty(talkPath)) {
                try {
                    // The asset text must be a JSON object whose "data" key holds the pattern;
                    // that part is mapped onto FingerChannel with Gson.
                    JSONObject talkObject = new JSONObject(talkPath);
                    if (talkObject.has("data")) {
                        JSONObject jsonObject = talkObject.optJSONObject("data");
                        if (jsonObject != null) {
                            FingerChannel talk = gson.fromJson(jsonObject.toString(), FingerChannel.class);
                            // If channel0 is empty or the JSON fails, durationText is not written
                            // and stays empty.
                            if (talk != null && talk.getChannel0().size() > 0) {
                                holder.durationText.setText(ScreenUtils.formatTime(PaintPatternList.getDurationText(talk.getChannel0().size())));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Here the stored data string is itself the FingerChannel JSON. This call sits outside
            // the try block, so malformed data throws out of onBindViewHolder.
            FingerChannel talk = gson.fromJson(gestureData.getData(), FingerChannel.class);
            if (talk != null && talk.getChannel0().size() > 0) {
                holder.durationText.setText(ScreenUtils.formatTime(PaintPatternList.getDurationText(talk.getChannel0().size())));
            }
            try {
                String json = gestureData.getGestureDistance();
                // A blank or "null" distance leaves the wave view without new data, and only the
                // duration is shown.
                if (!TextUtils.isEmpty(json) && !json.equals("null")) {
                    JSONArray array = new JSONArray(json);
                    // One byte per array entry, so the wave view gets exactly as many points as
                    // the distance array has.
                    byte[] bytes = new byte[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        // values of -10000 are skipped and stay 0
                        float x = Float.parseFloat((String)array.get(i)) ;
                        if (x != -10000f) {
                            bytes[i]=(byte)x;
                        }
                    }
                    holder.waveView.setData(bytes,"");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called on both branches, even when setData was skipped.
        holder.waveView.start();
        // isNullDistance and gestureData are captured at bind time, while the listener receives
        // the holder's current adapter position.
        holder.rhythmBox.setOnClickListener(v -> onContentClick(isNullDistance,holder,gestureData,v));
        holder.deleteView.setOnClickListener(v -> onDeleteClick(holder,v));
        // This handler passes the position captured at bind, whereas the content and delete
        // handlers ask the holder for its current adapter position.
        holder.itemView.setOnClickListener(v -> onItemClick(holder,position,v));
    }

    @Override
    public int getItemCount() {
        return gestures == null ? 0 : gestures.size();
    }

    public void setOnItemClickListener(OnRhythmClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the three tap targets of a row: the whole item, its content box and its delete
     * button.
     */
    public interface OnRhythmClickListener {
        void onItemTapped(int position);

        void onContentTapped(int position, String name);

        void onDeleteTapped(int position);
    }

    /**
     * Content taps are ignored on asset-backed rows and on any row whose swipe status is not
     * Close, so a tap that closes a swipe is not also reported.
     */
    private void onContentClick(boolean isNullDistance,RhythmViewHolder holder, GestureData gestureData, View v) {
        if (!isNullDistance && listener != null &&
                holder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
            listener.onContentTapped(holder.getAdapterPosition(), gestureData.getName());
        }

    }

    /**
     * Fires only while the row is fully open. Asset-backed rows have swiping disabled, so they
     * never reach Open and cannot be deleted this way.
     */
    private void onDeleteClick(RhythmViewHolder rhythmViewHolder, View v) {
        if (listener != null &&
                rhythmViewHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
            listener.onDeleteTapped(rhythmViewHolder.getAdapterPosition());
        }
    }

    private void onItemClick(RhythmViewHolder rhythmViewHolder, int position, View v) {
        if (listener != null &&
                rhythmViewHolder.swipeLayout.getOpenStatus() == SwipeLayout.Status.Close) {
            listener.onItemTapped(position);
        }
    }

    /**
     * Holds the views of one item_talk_myrhythm row, looked up once when the holder is created.
     */
    public class RhythmViewHolder extends RecyclerView.ViewHolder {
        MusicWaveView waveView;
        ImageView arrowView;
        ConstraintLayout rhythmBox;
        TextView nameText;
        TextView timeText;
        TextView durationText;
        TextView deleteView;
        SwipeLayout swipeLayout;
        LinearLayout itemBg;

        public RhythmViewHolder(@NonNull View itemView) {
            super(itemView);
            this.arrowView = itemView.findViewById(R.id.iv_arrow);
            this.itemBg = itemView.findViewById(R.id.itemBg);
            this.rhythmBox = itemView.findViewById(R.id.rhythm_box);
            this.nameText = itemView.findViewById(R.id.rhythm_name);
            this.timeText = itemView.findViewById(R.id.rhythm_time);
            this.durationText = itemView.findViewById(R.id.rhythm_duration);
            this.deleteView = itemView.findViewById(com.vt.magicmotion.R.id.delete);
            this.waveView = itemView.findViewById(R.id.strength_view);
            this.swipeLayout = itemView.findViewById(R.id.swipe);
        }
    }


}
