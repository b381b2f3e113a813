package com.quanolin.widget.wheelview.listener;

/**
 * Told the row a wheel settles on once a drag or fling has ended.
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
