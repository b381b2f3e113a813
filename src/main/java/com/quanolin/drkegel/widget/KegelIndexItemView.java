/*
 * Stacks a value text above a title text in a centred vertical layout. setValue changes only the
 * value; the title is fixed from the layout attributes when the view is built.
 */
package com.quanolin.drkegel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One score of a report: its value above its title (the title comes from android:text).
 */
public class KegelIndexItemView extends LinearLayout {
    private final TextView valueView;
    private final TextView titleView;

    public KegelIndexItemView(Context context) {
        this(context, null);
    }

    public KegelIndexItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueView = new TextView(context);
        valueView.setTextSize(20);
        titleView = new TextView(context);
        if (attrs != null) {
            // The android:text attribute may be a string resource or plain text. A resource id
            // wins; otherwise the literal text from the attributes is used.
            int textRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            if (textRes != 0) {
                titleView.setText(textRes);
            } else {
                titleView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text"));
            }
        }
        addView(valueView);
        addView(titleView);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public CharSequence getValue() {
        return valueView.getText();
    }
}
