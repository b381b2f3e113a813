/*
 * Wraps the platform PopupWindow so that each show call and dismiss starts a ValueAnimator that
 * writes the host Activity window's alpha, stepping between 1 and baseAlpha. The constructor sets
 * wrap-content size, the dialog animation style and outside touch. setOutsideTouchable ties
 * outside touch to focus and decides whether the stored background reaches the platform.
 * setContentView measures the view and routes the back key to dismiss.
 */
package com.quanolin.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * description：带有淡入淡出效果的PopupWindow
 */

public class FadePopupWindow extends PopupWindow {
  private final Context context;
  private Drawable background;
  /**
   * Target alpha for the host window while the popup is up; the show animator runs from 1 to it
   * over 360 ms and the dismiss animator back to 1 over 320 ms, so a value of 0.5 would dim the
   * window to half.
   */
  private float baseAlpha = 1.0f;

  public FadePopupWindow(Context ctx) {
    context = ctx;
    initPopup();
  }

  @Override
  public void dismiss() {
    super.dismiss();
    // Runs after super.dismiss, so the host window is returned to alpha 1 once the popup is gone.
    createDismissAnimator().start();
  }

  public Context getContext() {
    return context;
  }

  @Override
  public void setBackgroundDrawable(Drawable background) {
    // Only stores the drawable; calling setOutsideTouchable with the current flag hands it to the
    // platform when outside touch is on and passes null otherwise.
    this.background = background;
    setOutsideTouchable(isOutsideTouchable());
  }

  @Override
  public void setContentView(View contentView) {
    super.setContentView(contentView);
    if (contentView != null) {
      // Measuring with an unspecified spec makes the content's natural size available from
      // getMeasuredWidth and getMeasuredHeight before the popup is shown.
      contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      super.setContentView(contentView);
      attachKeyListener(contentView);
    }
  }

  @Override
  public void setOutsideTouchable(boolean touchable) {
    super.setOutsideTouchable(touchable);
    // Focus follows the flag, so a popup that ignores outside touches also stops taking key focus.
    setFocusable(touchable);
    if (touchable) {
      if (background == null) {
        // A transparent fallback keeps the platform background non-null whenever outside touch is
        // enabled.
        background = new ColorDrawable(Color.TRANSPARENT);
      }
      super.setBackgroundDrawable(background);
    } else {
      super.setBackgroundDrawable(null);
    }
  }

  @Override
  public void showAsDropDown(View anchor) {
    super.showAsDropDown(anchor);
    createShowAnimator().start();
  }

  @Override
  public void showAsDropDown(View anchor, int xOff, int yOff) {
    super.showAsDropDown(anchor, xOff, yOff);
    createShowAnimator().start();
  }

  @Override
  public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
    super.showAsDropDown(anchor, xOff, yOff, gravity);
    createShowAnimator().start();
  }

  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    createShowAnimator().start();
  }

  private void attachKeyListener(View popupView) {
    if (popupView != null) {
      popupView.setFocusable(true);
      popupView.setFocusableInTouchMode(true);
      // The view must be focusable to receive key events at all; the listener reacts only to the
      // back key.
      popupView.setOnKeyListener(this::handleBackKey);
    }
  }

  private ValueAnimator createDismissAnimator() {
    ValueAnimator animator = ValueAnimator.ofFloat(baseAlpha, 1.0f);
    animator.addUpdateListener(this::applyDismissAlpha);
    animator.setDuration(320L);
    return animator;
  }

  private void initPopup() {
    setAnimationStyle(android.R.style.Animation_Dialog);
    setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    setOutsideTouchable(true);
    setFocusable(true);
  }

  private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      dismiss();
      return true;
    }
    return false;
  }

  private void applyDismissAlpha(ValueAnimator animation) {
    setWindowAlpha((Float) animation.getAnimatedValue());
  }

  private void applyShowAlpha(ValueAnimator animation) {
    setWindowAlpha((Float) animation.getAnimatedValue());
  }

  private void setWindowAlpha(float alpha) {
    // Throws ClassCastException unless the popup was built with an Activity context.
    Window window = ((Activity) getContext()).getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.alpha = alpha;
    window.setAttributes(params);
  }

  private ValueAnimator createShowAnimator() {
    ValueAnimator animator = ValueAnimator.ofFloat(1, baseAlpha);
    animator.addUpdateListener(this::applyShowAlpha);
    animator.setDuration(360L);
    return animator;
  }


}
