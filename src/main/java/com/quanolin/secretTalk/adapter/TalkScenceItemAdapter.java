/*
 * Shows scene items as square cells in a RecyclerView and drives each cell's animation from the
 * selected position and the item's playing state. A full bind sets the level and colors, starts
 * the animation for a selected playing item, resets the background for a selected item that is not
 * playing, and stops it on other rows. updateSpeed sends a payload so only the animation speed of
 * one row changes. Clicks report the bound position to the listener.
 */
package com.quanolin.secretTalk.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;
import com.quanolin.widget.view.NNNView;

import java.util.List;

/**
 * @Description: 悄悄话 场景适配
 */
public class TalkScenceItemAdapter extends RecyclerView.Adapter<TalkScenceItemAdapter.ViewHolder> {


    private static final String TAG = "TalkScenceItemAdapter";
    private List<model.SceneItem> scences;
    private OnScenceItemClickListener itemClickListener;
    /**
     * -1 means no row is selected, so every bound row stops its animation.
     */
    private int selectedPosition = -1; // 当前选中的 item
    private final int itemSize;

    /**
     * One speed shared by the whole adapter; updateSpeed overwrites it and the payload bind reads
     * it.
     */
    private float speed = 1.0f;

    private String speedPayload = "SPEEDD";

    public TalkScenceItemAdapter(List<model.SceneItem> scenceList) {
        this.scences = scenceList;
        // Cells are 0.2667 of the screen width, truncated by the int cast: a width of 1080 gives
        // 288.
        itemSize = (int) (ScreenUtils.getScreenWidth() * 0.2667);
    }

    private void notifyItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        model.SceneItem item = scences.get(position);
        holder.mNNNView.setLevel(item.getLevel());
        holder.mNNNView.setPlayLineColor(-1);
        holder.mNNNView.setPlayBgColor(Color.parseColor("#64DC7B"));
        if (selectedPosition == position) {
            if (item.isPlaying()) {
                holder.mNNNView.startAnimation();
            } else {
                holder.mNNNView.resetBgColor();
            }
        } else {
            holder.mNNNView.stopAnimation();
        }
        ViewClickThrottle.setDefaultThrottledClick(holder.itemView, v -> {
            notifyItemClick(position, v);
        });

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // When the speed payload is present only the speed is applied, and only if the item is
        // playing; any other payload list, empty or not, triggers the full bind.
        if (payloads.contains(speedPayload)) {
            model.SceneItem item = scences.get(position);
            if (item.isPlaying()) {
                holder.mNNNView.setSpeed(speed);
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scence_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.scence_item)
        NNNView mNNNView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Every holder forces its view to the same square size.
            ViewGroup.LayoutParams layoutParams = mNNNView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            mNNNView.setLayoutParams(layoutParams);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds all rows so the previously selected row stops animating and the new one starts
        // or resets.
        notifyDataSetChanged();
    }

    public void updateSpeed(int position, float speed) {
        this.speed = speed;
        notifyItemChanged(position, speedPayload);
    }


    @Override
    public int getItemCount() {
        return (scences == null) ? 0 : scences.size();
    }

    public void setOnItemClickListener(OnScenceItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnScenceItemClickListener {

        public void onItemClick(int position);

    }
}
