package com.quanolin.dream.widget.flowlayout;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Items for a {@link FlowLayoutScrollView}: each item is inflated from getLayoutId and bound in
 * bindItem; a tap calls onItemClick, a tap on a view with id ivFlowClose calls onItemClose.
 */
public abstract class FlowAdapter<T> {

    private final List<T> items;
    private Runnable observer;

    public FlowAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    public abstract int getLayoutId(int position, T item);

    public abstract void bindItem(ViewHolder2 holder, int position, T item);

    public abstract void onItemClick(View view, int position, T item);

    public abstract void onItemClose(int position, T item);

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyChanged();
    }

    /** Inserts before the last item (or as the only one), keeping a trailing entry last. */
    public void addItemBeforeLast(T item) {
        items.add(Math.max(items.size() - 1, 0), item);
        notifyChanged();
    }

    void setObserver(Runnable observer) {
        this.observer = observer;
    }

    private void notifyChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    public static class ViewHolder2 {
        public final View itemView;

        public ViewHolder2(View itemView) {
            this.itemView = itemView;
        }

        public ViewHolder2 setText2(int viewId, CharSequence text) {
            ((TextView) itemView.findViewById(viewId)).setText(text);
            return this;
        }
    }
}
