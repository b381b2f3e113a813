/*
 * Renders AppControlItem rows as a title, an optional description and a switch, and reports user
 * toggles through OnSwitchListener with the row's key. The item list is shared with the caller.
 * The adapter writes checked states into it both on toggles and through updateItemChecked.
 */
package com.quanolin.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;

import java.util.List;

public class AppControlAdapter extends RecyclerView.Adapter<AppControlAdapter.ItemViewHolder> {
    private List<AppControlItem> items;
    private OnSwitchListener listener;

    public AppControlAdapter(List<AppControlItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_control, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Sets the checked state on every item whose key matches, then redraws all rows; with no match
     * nothing changes, but the list is still rebound.
     */
    public void updateItemChecked(String key, boolean isSuccess) {
        for (int i = 0; i < items.size(); i++) {
            if (key.equals(items.get(i).getKey())) {
                items.get(i).setChecked(isSuccess);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        AppControlItem item = items.get(position);
        holder.nameView.setText(item.getTitleRes());
        if (item.getDescRes() != 0) {
            holder.descView.setText(item.getDescRes());
            holder.descView.setVisibility(View.VISIBLE);
        }
        // Clearing the listener before setChecked keeps the programmatic change on a recycled
        // holder from firing the callback of the item it last showed, which would report a toggle
        // the user never made.
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(item.isChecked());
        holder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onItemSwitchChanged(item, buttonView, isChecked);
        });
    }

    private void onItemSwitchChanged(AppControlItem item, CompoundButton buttonView, boolean isChecked) {
        // The model is updated first so later rebinds show the new state; listener is called
        // without a check, so it must be set before a user can toggle.
        item.setChecked(isChecked);
        listener.onSwitchChanged(item.getKey(), isChecked);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descView;
        SwitchCompat switchView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            descView = itemView.findViewById(R.id.desc);
            switchView = itemView.findViewById(R.id.sw);
        }
    }

    public void setListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchListener {
        void onSwitchChanged(String key, boolean isSwitch);
    }
}
