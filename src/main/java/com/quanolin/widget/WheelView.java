/*
 * Configures the scrolling gallery base class as a centered, vertical wheel without scroll bars or
 * sound. After the children are drawn, it paints a selection background and two edge gradients on
 * top. onLayout recomputes the selection rect around the gallery's center on each layout pass,
 * using the first child's measured height, so rows are taken to share one height. setOrientation
 * is overridden to reject the value 1.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.view.View;

import com.v.magicmotion.R;

/**
 * 可以上下滚动的滚轮控件
 */
public class WheelView extends TosGallery {

  /**
   * All three stops are identical, so each gradient has no color change along its length.
   */
  private static final int[] gradientColors = { 0x00FFFFFF, 0x00FFFFFF, 0x00FFFFFF };

  private Drawable wheelDrawable = null;

  private Rect wheelRect = new Rect();

  private GradientDrawable topGradient = null;

  private GradientDrawable bottomGradient = null;

  public WheelView(Context context) {
    super(context);
    initWheel(context);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initWheel(context);
  }

  public WheelView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    initWheel(context);
  }

  /**
   * 画选中区域的底
   */
  private void drawWheelDrawable(Canvas canvas) {
    if (null != wheelDrawable) {
      wheelDrawable.setBounds(wheelRect);
      wheelDrawable.draw(canvas);
    }
  }

  /**
   * 画上下的渐变
   */
  private void drawGradients(Canvas canvas) {
    // Each gradient strip is twice the selection row's height; with a 50 px row, 100 px strips
    // cover the top and bottom edges.
    final int height = (int) (wheelRect.height() * 2.0);

    topGradient.setBounds(0, 0, getWidth(), height);

    topGradient.draw(canvas);

    bottomGradient.setBounds(0, getHeight() - height, getWidth(), getHeight());

    bottomGradient.draw(canvas);
  }

  private void initWheel(Context context) {
    /*禁用竖直方向滚动条*/
    setVerticalScrollBarEnabled(false);
    /*设置为居中选择*/
    setSlotInCenter(true);
    /*设置为竖直方向，水平居中*/
    setOrientation(2);
    setGravity(Gravity.CENTER_HORIZONTAL);
    /*设置非选中项的透明度*/
    setUnselectedAlpha(1.0f);
    /*允许该ViewGroup进行绘制*/
    setWillNotDraw(false);

    // Loaded once here; drawWheelDrawable skips drawing if it is null.
    wheelDrawable = getContext().getResources().getDrawable(R.drawable.wheel_val);

    topGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
    bottomGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);

    /*设置不使用声音效果*/
    setSoundEffectsEnabled(false);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    // The children are drawn first, so the selection background and gradients appear over the
    // items.
    super.dispatchDraw(canvas);

    drawWheelDrawable(canvas);

    drawGradients(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    final int wheelBgMidY = getCenterOfGallery();

    // Fallback row height used when the wheel has no children yet.
    int midItemHeight = 50;

    View child = getChildAt(0);

    if (null != child) {
      midItemHeight = child.getMeasuredHeight();
    }

    // The row is centered on the gallery's center; with a center of 300 and a 60 px child the rect
    // spans 270 to 330, inset by the horizontal padding.
    final int wheelBgTopY = wheelBgMidY - midItemHeight / 2;

    wheelRect.set(getPaddingLeft(), wheelBgTopY, getWidth() - getPaddingRight(), wheelBgTopY + midItemHeight);
  }

  @Override
  protected void selectionChanged() {
    super.selectionChanged();
    // The click only sounds if sound effects are enabled again, since initWheel turns them off.
    playSoundEffect(SoundEffectConstants.CLICK);
  }

  @Override
  public void setOrientation(int orientation) {
    /*只允许竖直方向*/
    if (1 == orientation) {
      throw new IllegalArgumentException("The orientation must be VERTICAL");
    } else {
      super.setOrientation(orientation);
    }
  }

}
