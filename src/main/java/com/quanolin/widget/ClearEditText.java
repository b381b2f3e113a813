/*
 * An EditText that shows a clear icon as its right compound drawable while it holds text, and
 * clears the text when an up event lands in the icon's horizontal band. It listens to its own
 * focus and text changes to show or hide the icon, and reports each clear to an optional
 * ClearListener before emptying the text. It also builds a horizontal shake animation.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.v.magicmotion.R;
import com.quanolin.utils.ScreenUtils;

/**
 * 自定义带清除效果的EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon(context);
    }

    private void initClearIcon(Context context) {
        // Takes a right drawable set in the layout if there is one, else a bundled icon; explicit
        // bounds are set because setCompoundDrawables draws with the drawable's own bounds.
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.back_icon);
        }

        clearIcon.setBounds(0, 0, ScreenUtils.dp2px(context, 20), ScreenUtils.dp2px(context, 20));
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度 和
     * EditText的宽度 - 图标到控件右边的间距之间 我们就算点击了图标，
     * 竖直方向没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only while the icon is shown and checks x alone, using the icon's intrinsic width;
        // e.g. width 300, right padding 10 and a 48 px icon accept 242 < x < 290. The empty text
        // fires onTextChanged, which hides the icon, and the event still goes to the EditText.
        boolean touch = false;
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                touch = (event.getX() > (getWidth() - getPaddingRight() - clearIcon
                        .getIntrinsicWidth())) && (event.getX() < ((getWidth()
                        - getPaddingRight())));
                if (touch) {
                    if (clearListener != null) {
                        clearListener.onClear();
                    }
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {

            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Replaces only the right drawable, keeping the other three as they are.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the icon for any non-empty text, with or without focus.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation createShakeAnimation(int counts) {
        // CycleInterpolator runs counts sine cycles over the 1000 ms, so the view swings up to 10
        // px either side of its place counts times per second.
        Animation mTransAnimtion = new TranslateAnimation(0, 10, 0, 0);
        mTransAnimtion.setInterpolator(new CycleInterpolator(counts));
        mTransAnimtion.setDuration(1000);
        return mTransAnimtion;
    }

    /**
     * 开始晃动
     */
    public void startShake() {
        this.startAnimation(createShakeAnimation(5));
    }

    /**
     * Optional; called before the text is cleared.
     */
    ClearListener clearListener;

    /**
     * 删除按钮的点击事件监听器
     */
    public interface ClearListener {
        void onClear();
    }

    public void setClearListener(ClearListener clearListener) {
        this.clearListener = clearListener;
    }
}
