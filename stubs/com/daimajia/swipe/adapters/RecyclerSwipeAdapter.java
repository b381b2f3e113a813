/*
 * Stand-in for AndroidSwipeLayout (com.daimajia.swipe): a list adapter whose rows hold a
 * SwipeLayout under the id getSwipeLayoutResourceId gives; a row is closed again when it is bound
 * to other data.
 */
package com.daimajia.swipe.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.List;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public abstract int getSwipeLayoutResourceId(int position);

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        View swipe = holder.itemView.findViewById(getSwipeLayoutResourceId(position));
        if (swipe instanceof SwipeLayout && payloads.isEmpty()) ((SwipeLayout) swipe).close();
        super.onBindViewHolder(holder, position, payloads);
    }
}
