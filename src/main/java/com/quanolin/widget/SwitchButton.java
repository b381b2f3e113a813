/*
 * A two-state switch drawn from bitmaps: a background image fills the view and a thumb image is
 * drawn over it at a horizontal offset. A click flips the checked flag. applyState then moves the
 * thumb to the matching end, swaps in the on or off background, tells the change listener and
 * redraws. The view is always measured to the size of the current background bitmap.
 */
package com.quanolin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.v.magicmotion.R;

public class SwitchButton extends View implements View.OnClickListener {

    private Paint paint;
    private Bitmap background;
    private Bitmap thumb;
    private boolean checked = false;
    /**
     * Left edge of the thumb in pixels, kept between 0 and maxThumbTravel.
     */
    private float thumbPosition;
    private boolean clickEnabled = true;
    private boolean dragEnabled = true;

    private Bitmap thumbPressed;
    private Bitmap thumbDisabled;
    private Bitmap onBackground;
    private Bitmap offBackground;
    private int maxThumbTravel;

    private OnChangeListener changeListener;

    public SwitchButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Pins thumbPosition into range and requests a redraw; with maxThumbTravel 70, -5 becomes 0
     * and 90 becomes 70.
     */
    private void clampPosition() {
        if (thumbPosition < 0) {
            thumbPosition = 0;
        }

        if (thumbPosition > maxThumbTravel) {
            thumbPosition = maxThumbTravel;
        }

        invalidate();
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        paint = new Paint();
        paint.setAntiAlias(true);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton, defStyle, 0);
            //这里xml中是使用drawable把图像填充进去了
            thumb = ((BitmapDrawable)a.getDrawable(23)).getBitmap();
            thumbPressed = ((BitmapDrawable)a.getDrawable(24)).getBitmap();
            thumbDisabled = ((BitmapDrawable)a.getDrawable(25)).getBitmap();

            background = ((BitmapDrawable)a.getDrawable(0)).getBitmap();
            offBackground = ((BitmapDrawable)a.getDrawable(2)).getBitmap();
            onBackground = ((BitmapDrawable)a.getDrawable(1)).getBitmap();

            // The TypedArray has to be recycled after reading; the bitmaps already taken from it
            // stay usable.
            a.recycle();
        }

        // With a 120-px background and a 50-px thumb this is 70, so a checked switch draws the
        // thumb at x = 70.
        maxThumbTravel = background.getWidth() - thumb.getWidth();

        setOnClickListener(this);
    }

    /**
     * Hit test on the thumb's resting place: for a 120-px view and a 50-px thumb, a checked switch
     * accepts x above 70, and an unchecked one accepts x up to 50.
     */
    private boolean isTouchOnThumb(MotionEvent event) {
        int thumbWidth = thumb.getWidth();
        int width = getWidth();
        int touchPosX = (int) event.getX();

        if (checked)  {
            return (width - thumbWidth) < touchPosX;
        } else {
            return touchPosX <= thumbWidth;
        }
    }

    /**
     * Called after checked has already been changed, so the listener receives the new state.
     */
    private void applyState() {
        if (checked) {
            thumbPosition = maxThumbTravel;
            background = onBackground;
            if (changeListener != null){
                changeListener.onChanged(true);
            }

        } else {
            background = offBackground;
            thumbPosition = 0;
            if (changeListener != null){
                changeListener.onChanged(false);
            }
        }

        clampPosition();
    }

    /**
     * Sets the same fields as applyState without calling the listener.
     */
    public void setChecked(boolean check){
        if (check) {
            thumbPosition = maxThumbTravel;
            background = onBackground;
            checked = true;
        } else {
            background = offBackground;
            thumbPosition = 0;
            checked = false;
        }
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Acts only on a real change, so the listener is not called when the switch is already off.
     */
    public void turnOff() {
        if (checked) {
            checked = false;
            applyState();
        }

    }

    public void turnOn() {
        if (!checked) {
            checked = true;
            applyState();
        }
    }

    /**
     * Ignored while clickEnabled is false; code can still switch the state through turnOn and
     * turnOff.
     */
    @Override
    public void onClick(View view) {
        if (clickEnabled) {
            checked = !checked;
            applyState();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background first, so the thumb is drawn on top of it.
        canvas.drawBitmap(background, 0, 0, paint);
        canvas.drawBitmap(thumb, thumbPosition, 0, paint);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs.
        setMeasuredDimension(background.getWidth(),background.getHeight());
    }

    public interface OnChangeListener {
        void onChanged(boolean checked);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.changeListener = listener;
    }
}
