/*
 * List view that measures every adapter item once to record each item's top offset, so
 * getComputedScrollY can turn the first visible row and its top into an absolute scroll distance.
 * measureItems needs an adapter and must run before getComputedScrollY.
 */
package com.quanolin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class QuickReturnListView extends ListView
{

	private int listHeight;
	private int itemCount;
	// 每一行的起始偏移量
	private int[] itemOffsets;
	private boolean measured = false;

	
	public QuickReturnListView(Context context)
	{
		super(context);
	}

	public QuickReturnListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void measureItems()
	{
		listHeight = 0;

		itemCount = getAdapter().getCount();
		// The offsets array is reused when large enough and reallocated only when the item count
		// grows.
		if (itemOffsets == null || itemOffsets.length < itemCount)
		{
			itemOffsets = new int[itemCount];
		}
		View item;
		for (int i = 0; i < itemCount; i++)
		{

			// Each item is inflated fresh, with no convertView, and measured unconstrained to get
			// its natural height.
			item = getAdapter().getView(i, null, QuickReturnListView.this);

			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));

			itemOffsets[i] = listHeight;
			listHeight += item.getMeasuredHeight();

			System.out.println(listHeight);

		}
		measured = true;
	}

	public boolean isMeasured()
	{
		return measured;
	}

	public int getComputedScrollY()
	{
		int pos, nScrollY, nItemY;
		View view = null;

		pos = getFirstVisiblePosition();

		view = getChildAt(0);
		nItemY = view.getTop();

		// If row 3 starts at offset 300 and its view top is -40, the scroll distance is 340.
		nScrollY = itemOffsets[pos] - nItemY;

		return nScrollY;
	}

	public int getListHeight()
	{
		return listHeight;
	}
}
