package com.quanolin.widget.wheelview.adapter;

/**
 * Supplies the rows of a {@link com.quanolin.widget.wheelview.view.WheelView}; each row is drawn as
 * the text of its item.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
