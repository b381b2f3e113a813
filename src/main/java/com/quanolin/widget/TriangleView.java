package com.quanolin.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quanolin.drkegel.widget.KegelTriangleView;

/**
 * The arrow of the device status popup (popup_device_status_layout): the same partly transparent
 * triangle the kegel popup draws, under the name the main app's layout and binding use.
 */
public class TriangleView extends KegelTriangleView {

    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
