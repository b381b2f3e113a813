// Stand-in for skin-support (skin.support:skin-support, not served by any registry): keeps the
// ids of a TextView's text colour (direct or from its text appearance) and compound drawables,
// and reloads them through the skin on applySkin.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatTextHelper {
    private final TextView view;
    private int textColorResId;
    /** left, top, right, bottom, or start, top, end, bottom when relative is true. */
    private final int[] drawableIds = new int[4];
    private boolean relative;

    private SkinCompatTextHelper(TextView view) {
        this.view = view;
    }

    public static SkinCompatTextHelper create(TextView view) {
        return new SkinCompatTextHelper(view);
    }

    /**
     * Reads only the text colour and the compound drawable ids. The skin-support library's helper
     * also keeps the textColorHint id, set directly or through the text appearance, and reskins
     * the hint. This stub never does, so a skin change leaves hint colours as they were.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        int appearance = SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, android.R.attr.textAppearance);
        if (appearance != 0) {
            textColorResId = textColorOf(context, appearance);
        }
        int textColor = SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, android.R.attr.textColor);
        if (textColor != 0) {
            textColorResId = textColor;
        }
        int start = SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableStart);
        int end = SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableEnd);
        relative = start != 0 || end != 0;
        drawableIds[0] = relative ? start : SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableLeft);
        drawableIds[1] = SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableTop);
        drawableIds[2] = relative ? end : SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableRight);
        drawableIds[3] = SkinCompatHelper.readResourceId(context, attrs, defStyleAttr, android.R.attr.drawableBottom);
        applySkin();
    }

    private static int textColorOf(Context context, int styleResId) {
        TypedArray array = context.obtainStyledAttributes(styleResId, new int[]{android.R.attr.textColor});
        int resId = array.getResourceId(0, 0);
        array.recycle();
        return SkinCompatHelper.checkResourceId(resId);
    }

    public void onSetTextAppearance(Context context, int resId) {
        int textColor = textColorOf(context, resId);
        if (textColor != 0) {
            textColorResId = textColor;
            applySkin();
        }
    }

    public void onSetCompoundDrawablesWithIntrinsicBounds(int left, int top, int right, int bottom) {
        setDrawableIds(false, left, top, right, bottom);
    }

    public void onSetCompoundDrawablesRelativeWithIntrinsicBounds(int start, int top, int end, int bottom) {
        setDrawableIds(true, start, top, end, bottom);
    }

    private void setDrawableIds(boolean relative, int... ids) {
        this.relative = relative;
        for (int i = 0; i < drawableIds.length; i++) {
            drawableIds[i] = SkinCompatHelper.checkResourceId(ids[i]);
        }
        applySkin();
    }

    public void applySkin() {
        Context context = view.getContext();
        if (textColorResId != 0) {
            view.setTextColor(SkinCompatResources.getColorStateList(context, textColorResId));
        }
        if (drawableIds[0] == 0 && drawableIds[1] == 0 && drawableIds[2] == 0 && drawableIds[3] == 0) {
            return;
        }
        android.graphics.drawable.Drawable[] drawables = new android.graphics.drawable.Drawable[4];
        for (int i = 0; i < drawables.length; i++) {
            drawables[i] = drawableIds[i] != 0 ? SkinCompatHelper.getDrawable(context, drawableIds[i]) : null;
        }
        if (relative) {
            view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }
}
