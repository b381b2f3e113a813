/*
 * Shows a popup that animates the host Activity window's alpha and dismisses on the Back key or an
 * outside touch. The constructor applies defaults through initDefaults, which goes through the
 * overridden setOutsideTouchable. That override ties focusability to outside-touchability and
 * hands the stored background to the framework only while outside touches are enabled. The four
 * show overrides call the framework first and then animate the window alpha from 1 to baseAlpha
 * over 360 ms; dismiss animates it from baseAlpha back to 1 over 320 ms. The context must be an
 * Activity, because setWindowAlpha casts it to one.
 */
package com.quanolin.drkegel.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 描述   : 自定义的PopupWindow，有初次创建时的背景半遮
 */
public class FadingPopupWindow extends PopupWindow {
    /**
     * Stored here because the no-argument PopupWindow constructor is used; setWindowAlpha casts it
     * to Activity to reach the host window.
     */
    private final Context context;
    /**
     * Kept across setOutsideTouchable calls and handed to the framework only while outside touches
     * are enabled; the first enable with no drawable set creates a transparent ColorDrawable.
     */
    private Drawable backgroundDrawable;
    private float baseAlpha = 1f;


    public FadingPopupWindow(Context context) {
        this.context = context;
        initDefaults();
    }

    /**
     * Makes the content focusable so it can receive key events. Every Back key event is consumed
     * by dismissing, other keys return false and pass on, and null content is ignored.
     */
    private void bindBackKeyListener(View content) {
        if (content != null) {
            content.setFocusable(true);
            content.setFocusableInTouchMode(true);
            content.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 创建一个动画设置背景半遮消失
     *
     * @return 属性动画
     */
    private ValueAnimator createFadeInAnimator() {
        ValueAnimator fadeInAnimatorAlpha = ValueAnimator.ofFloat(baseAlpha, 1f);
        fadeInAnimatorAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        fadeInAnimatorAlpha.setDuration(320L);
        return fadeInAnimatorAlpha;
    }

    /**
     * 初始化一个PopupWindow的默认设置
     */
    private void initDefaults() {
        setAnimationStyle(android.R.style.Animation_Dialog);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        // 设置背景以响应返回键
        setFocusable(true);
    }

    /**
     * 设置父布局Alpha透明度
     *
     * @param alpha 透明度
     */
    private void setWindowAlpha(float alpha) {
        // Throws ClassCastException when the context is not an Activity; the edited attributes
        // take effect only once written back with setAttributes.
        Window window = ((Activity) getContext()).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    private ValueAnimator createFadeOutAnimator() {
        ValueAnimator fadeOutAnimatorAlpha = ValueAnimator.ofFloat(1f, baseAlpha);
        fadeOutAnimatorAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        fadeOutAnimatorAlpha.setDuration(360L);
        return fadeOutAnimatorAlpha;
    }

    public Context getContext() {
        return context;
    }


    @Override
    public void dismiss() {
        super.dismiss();
       createFadeInAnimator().start();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The drawable is only stored here; re-applying the current flag sends it through
        // setOutsideTouchable, which passes it to the framework when touchable and passes null
        // otherwise.
        backgroundDrawable = background;
        setOutsideTouchable(isOutsideTouchable());
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        if (contentView != null) {
            // Measuring with 0, 0 uses UNSPECIFIED specs, so the content reports its natural size
            // through getMeasuredWidth and getMeasuredHeight before the popup is shown.
            contentView.measure(0, 0);
            super.setContentView(contentView);
            bindBackKeyListener(contentView);
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        // Turning outside touches off also makes the popup unfocusable, and an unfocusable popup
        // window does not deliver key events to the Back listener on its content.
        setFocusable(touchable);
        if (touchable) {
            // 方便响应返回键
            if (backgroundDrawable == null) {
                backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            }
            super.setBackgroundDrawable(backgroundDrawable);
        } else {
            super.setBackgroundDrawable(null);
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        createFadeOutAnimator().start();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        createFadeOutAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);
        createFadeOutAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);
        createFadeOutAnimator().start();
    }
}
