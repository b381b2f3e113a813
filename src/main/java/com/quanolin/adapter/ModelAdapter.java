/*
 * Shows scene items as square cells, each holding an NNNView whose level comes from its item.
 * Selection and speed are kept as adapter state. setSelectedPosition stores the chosen index and
 * rebinds all cells, while setSpeed sends a "SPEED" payload so that only that cell's speed
 * changes. Animation is started, reset or stopped in onViewAttachedToWindow, based on whether the
 * cell sits at the selected index and whether its item reports being selected. Clicks are
 * throttled and forwarded with the bound position.
 */
package com.quanolin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.widget.view.NNNView;

import app.context.LocaleHelper;
import model.SceneItem;

import java.util.List;

public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ViewHolder> {
    private ModelClickListener listener;
    private List<SceneItem> models;
    /**
     * Index that attached cells are compared against; it starts at the first item.
     */
    private int selectedPosition = 0;
    private final int itemSize;
    /**
     * The last speed passed to setSpeed. It is shared by all cells but applied only to selected
     * items.
     */
    private float speed = 1f;
    /**
     * Marker sent with notifyItemChanged and matched with List.contains, which compares by equals.
     */
    private String speedPayload = "SPEED";

    public ModelAdapter(List<SceneItem> models){
        this.models = models;
        // Each cell is about 26.67% of the screen width, truncated; a 1080 px screen gives 288.
        this.itemSize = (int) (ScreenUtils.getScreenWidth() * 0.2667);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_scence_item, parent, false);
        return new ViewHolder(view);
    }

    private void onItemClick(int position, View view) {
        // With no listener, clicks do nothing.
        if(listener != null) listener.onItemClick(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SceneItem item = models.get(position);
        holder.mItemModelChatView.setContentDescription(String.format(LocaleHelper.getAppContext().getString(R.string.im_sequence), position + 1));
        holder.mItemModelChatView.setLevel(item.getLevel());
        // position is captured when the row is bound, so the click reports that index.
        com.quanolin.drkegel.utils.ViewClickThrottle.setDefaultThrottledClick(holder.itemView, view -> onItemClick(position, view));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A speed payload updates only the speed, and only for a selected item. Any other payload,
        // or an empty list, falls back to super, which runs the full two-argument bind.
        if(payloads.contains(speedPayload)){
            if(models.get(position).isSelected()) {
                holder.mItemModelChatView.setSpeed(speed);
            }
        }else{
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Animation state is set on attach rather than bind, so a cell that scrolls back into view
        // picks up the current selection.
        int position = holder.getAbsoluteAdapterPosition();
        SceneItem item = models.get(position);
        // At the selected index, a selected item animates and an unselected one has its line
        // colour reset; cells at any other index stop animating.
        if(selectedPosition == position){
            if(item.isSelected()) {
                holder.mItemModelChatView.startAnimation();
            }else{
                holder.mItemModelChatView.resetLineColor();
            }
        }else{
            holder.mItemModelChatView.stopAnimation();
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every cell so each one reflects the new selection.
        notifyDataSetChanged();
    }
    public void setSpeed(int position, float speed){
        this.speed = speed;
        // Because the payload is passed, the three-argument bind only updates speed instead of
        // doing a full rebind.
        notifyItemChanged(position, speedPayload);
    }

    @Override
    public int getItemCount() {
        if(models == null) return 0;
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_model_chatview)
        NNNView mItemModelChatView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Sizes the inner NNNView, not the row itself.
            ViewGroup.LayoutParams params = mItemModelChatView.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            mItemModelChatView.setLayoutParams(params);
        }
    }

    public interface ModelClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ModelClickListener l) {
        listener = l;
    }
}
