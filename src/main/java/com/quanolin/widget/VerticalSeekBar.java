/*
 * Turns AppCompatSeekBar upright by swapping width and height during measuring and sizing, then
 * rotating the canvas so the base class draws its horizontal bar from bottom to top. Touches are
 * handled here rather than by the base class: a drag's Y position becomes a progress value with
 * the top at max, and then the stored thumb is moved and the listener held here is notified. Start
 * and stop tracking are reported on down, up and cancel.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * description：竖直方向的SeekBar
 */

public class VerticalSeekBar extends AppCompatSeekBar {

  /**
   * Kept here and not passed to the base class, so change callbacks come only from this class's
   * touch handling.
   */
  private OnSeekBarChangeListener seekBarListener;
  /**
   * Held so positionThumb can shift its bounds directly.
   */
  private Drawable thumb;

  public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public VerticalSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VerticalSeekBar(Context context) {
    super(context);
  }

  private void disallowParentIntercept() {
    // Stops a scrolling parent from taking over the vertical drag.
    if (getParent() != null) {
      getParent().requestDisallowInterceptTouchEvent(true);
    }
  }

  private float dpToPx(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
  }

  private void updateProgress(float progress, boolean fromUser) {
    // Clamps to the range 0 to getMax before the thumb is placed.
    if (progress < 0.0f) {
      progress = 0.0f;
    }
    if (progress > getMax()) {
      progress = getMax();
    }
    if (this.thumb != null) {
      positionThumb(getHeight(), this.thumb, progress);
      invalidate();
    }
    if (seekBarListener != null) {
      // Reports the base class's stored progress, not the float passed in.
      seekBarListener.onProgressChanged(this, getProgress(), fromUser);
    }
  }

  private void positionThumb(int height, Drawable thumb, float touchy) {
    int iheight = height - getPaddingBottom() - getPaddingTop();
    thumb.getIntrinsicWidth();
    int thumbHeight = thumb.getIntrinsicHeight();
    // touchy is treated as a share of getMax() of the free track. For example, 50 with max 100 on a
    // 200px track with a 40px thumb gives 80. It moves the thumb's left and right bounds, because
    // onDraw rotates the canvas.
    int y = (int) (touchy * (iheight - thumbHeight) / (float) getMax() + 0.5f);
    Rect bounds = thumb.getBounds();
    // Top and bottom stay as they were; only the horizontal span is moved, by the offset computed
    // above.
    thumb.setBounds(y, bounds.top, thumbHeight + y, bounds.bottom);
  }

  void notifyStartTracking() {
    if (seekBarListener != null) {
      seekBarListener.onStartTrackingTouch(this);
    }
  }

  void notifyStopTracking() {
    if (seekBarListener != null) {
      seekBarListener.onStopTrackingTouch(this);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Rotating by -90 degrees and shifting by the height maps the base x coordinate to the screen
    // as height minus x, so progress 0 lands at the bottom.
    canvas.rotate(-90);
    canvas.translate(-getHeight(), 0);
    super.onDraw(canvas);
  }

  @Override
  protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The specs are passed in swapped order so the base measures a horizontal bar, and the results
    // are swapped back into vertical dimensions.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // The base class sees its track length as the view's height.
    super.onSizeChanged(h, w, oldh, oldw);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled())
      return false;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        setPressed(true);
        notifyStartTracking();
        break;
      case MotionEvent.ACTION_MOVE:
        // The touch Y is scaled to the range; with height 200, max 100 and y 50 this gives 25, so
        // the value is 75. Touches above or below the view produce values outside the range, which
        // are clamped later.
        int i = (int) (getMax() * event.getY() / getHeight());
        int value = getMax() - i;
        // The base class's progress is set first, so updateProgress reports the new value through
        // getProgress.
        setProgress(value);
        // Drags are reported with fromUser set to true.
        updateProgress(value, true);
        disallowParentIntercept();
        break;
      case MotionEvent.ACTION_UP:
        notifyStopTracking();
        setPressed(false);
        break;
      case MotionEvent.ACTION_CANCEL:
        notifyStopTracking();
        setPressed(false);
      // Cancel falls through into the empty default, which has no effect.
      default:
    }
    // Every event is consumed while enabled; a disabled bar returns false so parents receive the
    // touches.
    return true;
  }

  @Override
  public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
    seekBarListener = l;
  }

  @Override
  public void setThumb(Drawable thumb) {
    this.thumb = thumb;
    // The base class still gets the thumb so it is drawn with the bar.
    super.setThumb(thumb);
  }
}
