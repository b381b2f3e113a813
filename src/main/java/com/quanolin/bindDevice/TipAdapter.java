/*
 * Lists usage tips in a RecyclerView. Each TipItem binds its image resource to the ImageView and
 * its string resource to the TextView in the item_use_tip layout.
 */
package com.quanolin.bindDevice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.v.magicmotion.R;

import java.util.List;

public class TipAdapter extends RecyclerView.Adapter<TipAdapter.TipViewHolder> {

  private List<TipItem> items;

  public TipAdapter(List<TipItem> items) {
    this.items = items;
  }

  @Override public int getItemCount() {
    // A null list shows zero items.
    return items == null ? 0 : items.size();
  }

  @Override public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
    TipItem item = items.get(position);

    holder.icon.setImageResource(item.getImageRes());
    // setText with an int looks the value up as a string resource ID, so textRes must name an
    // existing string.
    holder.tip.setText(item.getTextRes());
  }

  @NonNull @Override public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_use_tip, parent, false);
    return new TipViewHolder(view);
  }

  class TipViewHolder extends RecyclerView.ViewHolder {

    ImageView icon;
    TextView tip;

    public TipViewHolder(@NonNull View itemView) {
      super(itemView);

      icon = itemView.findViewById(butterknife.R.id.icon);
      tip = itemView.findViewById(R.id.tip);
    }
  }
}
