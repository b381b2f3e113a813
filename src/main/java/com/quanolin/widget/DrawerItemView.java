/*
 * A drawer row that inflates its layout into itself, reads an icon, a label and a label color from
 * XML attributes and applies them to the inflated views; the two setters change the icon or label
 * later.
 */
package com.quanolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.v.magicmotion.R;

public class DrawerItemView extends RelativeLayout {

    private String rightText;
    private int rightTextColor;
    private int leftImageRes;

    private ImageView leftImageView;
    private TextView rightTextView;

    public DrawerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as root attaches the children now, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.drawer_item_layout, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawerItemView);
        // Indices follow the DrawerItemView styleable order: 0 icon, 1 text, 2 text color; missing
        // ones fall back to menu_connected, null text and #E5006E.
        leftImageRes = typedArray.getResourceId(0, R.mipmap.menu_connected);
        rightText = typedArray.getString(1);

        rightTextColor = typedArray.getColor(2, Color.parseColor("#E5006E"));

        typedArray.recycle();

        leftImageView = findViewById(R.id.leftImage);
        setLeftImageResource(leftImageRes);
        rightTextView = findViewById(R.id.rightString);
        rightTextView.setText(rightText);
        rightTextView.setTextColor(rightTextColor);

    }

    public void setLeftImageResource(int imgRes) {
        leftImageView.setImageResource(imgRes);
    }

    public void setRightString(String string) {
        rightTextView.setText(string);
    }
}
