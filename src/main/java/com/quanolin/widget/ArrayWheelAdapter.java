package com.quanolin.widget;

import com.quanolin.widget.wheelview.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter over a list; the wheel shows each item's text.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }
}
