/*
 * Grid view that lets one child be drawn over its neighbours: setCurrentPosition picks the child
 * index, and getChildDrawingOrder swaps that index with the last drawing slot so the child is
 * painted last.
 */
package com.quanolin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

	private int currentPosition = 0;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Custom drawing order is switched on only in this constructor, so the swap applies only
		// to grids built through it, such as those inflated from XML.
		this.setChildrenDrawingOrderEnabled(true);
	}

	// Draws the current item last so it appears on top; swaps its slot with the last one
	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		if (i == childCount - 1) {
			return currentPosition;
		}
		if (i == currentPosition) {
			return childCount - 1;
		}
		return i;
	}

	@SuppressLint("NewApi")
	@Override
	protected void setChildrenDrawingOrderEnabled(boolean enabled) {
		super.setChildrenDrawingOrderEnabled(enabled);

	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

}
