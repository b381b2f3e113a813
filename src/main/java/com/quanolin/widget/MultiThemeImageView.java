/*
 * Stacks a full-size ImageView for each drawable in an array resource and tints the second-to-last
 * and last layers with two color state lists. The tint resource ids are resolved again through the
 * skin library on every rebuild. applySkin, setTintResources and setImageArray all lead to
 * rebuildImages, which removes the children and recreates them from imageResIds. Layers are added
 * in array order, so later entries draw on top.
 */
package com.quanolin.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.ImageViewCompat;

import com.v.magicmotion.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class MultiThemeImageView extends RelativeLayout implements SkinCompatSupportable {
    private int[] imageResIds;

    private ColorStateList firstTint;
    private int firstTintResId;

    private ColorStateList secondTint;
    private int secondTintResId;

    public MultiThemeImageView(Context context) {
        this(context,null);
    }

    public MultiThemeImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MultiThemeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable: 0 is the image array, 1 the first tint
        // and 2 the second tint.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiThemeImageView, defStyleAttr, 0);
        int multiResId = a.getResourceId(0, 0);
        firstTint = a.getColorStateList(1);
        firstTintResId = a.getResourceId(1, 0);
        firstTintResId= SkinCompatHelper.checkResourceId(firstTintResId);
        secondTint = a.getColorStateList(2);
        secondTintResId = a.getResourceId(2, 0);
        secondTintResId= SkinCompatHelper.checkResourceId(secondTintResId);
        a.recycle();

        setImageArray(multiResId);
    }

    private void rebuildImages(){
        // With fewer than two images the existing children stay as they are, because the two tints
        // target the last two positions.
        if (imageResIds == null || imageResIds.length<2)return;
        if (getChildCount()!=0)removeAllViews();
        // Only a nonzero id is looked up again; with 0, whatever tint list was read earlier is
        // kept.
        if (firstTintResId!=0)
            firstTint=SkinCompatResources.getColorStateList(getContext(), firstTintResId);
        if (secondTintResId!=0)
            secondTint=SkinCompatResources.getColorStateList(getContext(), secondTintResId);
        for (int i=0;i<imageResIds.length;i++){
            ImageView a = new ImageView(getContext());
            a.setScaleType(ImageView.ScaleType.CENTER_CROP);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            a.setLayoutParams(p);
            a.setImageResource(imageResIds[i]);
            // With four images, index 2 gets the first tint and index 3 the second, while earlier
            // layers keep their drawable colors.
            if (i==imageResIds.length-2 && firstTint!=null){
                ImageViewCompat.setImageTintList(a,firstTint);
            }
            if (i==imageResIds.length-1 && secondTint!=null){
                ImageViewCompat.setImageTintList(a,secondTint);
            }
            addView(a);
        }
    }

    @Override
    public void applySkin() {
        rebuildImages();
    }

    /**
     * Passing 0 for either id keeps whichever tint list was last resolved for that slot.
     */
    public void setTintResources(int first, int second) {
        firstTintResId=first;
        firstTintResId= SkinCompatHelper.checkResourceId(firstTintResId);
        secondTintResId=second;
        secondTintResId= SkinCompatHelper.checkResourceId(secondTintResId);
        rebuildImages();
    }

    public void setImageArray(int resId){
        // An id of 0 is ignored and leaves the current images in place.
        if (resId!=0){
            TypedArray array = getResources().obtainTypedArray(resId);
            imageResIds = new int[array.length()];
            for (int i=0;i<array.length();i++){
                // Entries that are not resources become 0.
                imageResIds[i] = array.getResourceId(i,0);
            }
            array.recycle();
            rebuildImages();
        }
    }
}
