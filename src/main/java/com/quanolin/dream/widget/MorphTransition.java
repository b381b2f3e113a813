/*
 * Extends the bounds transition so that the moving view also changes its background colour and
 * corner radius, and its children fade in or out. The start and end values come from the
 * constructor or setters, not from the view, and are recorded only for views with a positive width
 * and height. createAnimator puts a RoundRectDrawable with the start values behind the end view
 * and runs the bounds, radius and colour animators together for 300 ms. The child fades run
 * separately through each child's own animator.
 */
package com.quanolin.dream.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class MorphTransition extends ChangeBounds {

    /**
     * Keys under which colour and radius are stored in TransitionValues; getTransitionProperties
     * appends them to the bounds keys.
     */
    private static final String CORNER_RADIUS_PROPERTY = "cornerRadius";
    private static final String COLOR_PROPERTY = "color";

    private static final String[] PROPERTIES = {
            COLOR_PROPERTY,
            CORNER_RADIUS_PROPERTY,
    };

    private int startColor = 0;
    private int endColor = 0;

    private int startCornerRadius = 0;
    private int endCornerRadius = 0;

    private boolean fadeInChildren = false;

    public MorphTransition(
            int colorFrom,
            int colorTo,
            int cornerRadiusFrom,
            int cornerRadiusTo,
            boolean fadeInChildren) {
        setStartColor(colorFrom);
        setEndColor(colorTo);
        setStartCornerRadius(cornerRadiusFrom);
        setEndCornerRadius(cornerRadiusTo);
        setFadeInChildren(fadeInChildren);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MorphTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStartColor(int color) {
        startColor = color;
    }

    public void setEndColor(int color) {
        endColor = color;
    }

    public void setStartCornerRadius(int radius) {
        startCornerRadius = radius;
    }

    public void setEndCornerRadius(int radius) {
        endCornerRadius = radius;
    }


    public void setFadeInChildren(boolean fadeInChildren) {
        this.fadeInChildren = fadeInChildren;
    }

    @Override
    public String[] getTransitionProperties() {
        // Builds a new array holding the bounds keys followed by the colour and radius keys.
        String[] boundsProperties = super.getTransitionProperties();
        String[] properties = new String[boundsProperties.length + PROPERTIES.length];
        System.arraycopy(boundsProperties, 0, properties, 0, boundsProperties.length);
        System.arraycopy(PROPERTIES, 0, properties, boundsProperties.length, PROPERTIES.length);
        return properties;
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        View view = transitionValues.view;
        // Zero-sized views get only bounds values, so createAnimator finds no colour or radius for
        // them and returns null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        transitionValues.values.put(COLOR_PROPERTY, startColor);
        transitionValues.values.put(CORNER_RADIUS_PROPERTY, startCornerRadius);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        View view = transitionValues.view;
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        transitionValues.values.put(COLOR_PROPERTY, endColor);
        transitionValues.values.put(CORNER_RADIUS_PROPERTY, endCornerRadius);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Animator createAnimator(
            ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        // There is no animation when no bounds animator exists or either side of the change is
        // missing.
        Animator changeBoundsAnimator = super.createAnimator(sceneRoot, startValues, endValues);
        if (changeBoundsAnimator == null || startValues == null || endValues == null) {
            return null;
        }

        Integer startColor = (Integer) startValues.values.get(COLOR_PROPERTY);
        Integer startRadius = (Integer) startValues.values.get(CORNER_RADIUS_PROPERTY);
        Integer endColor = (Integer) endValues.values.get(COLOR_PROPERTY);
        Integer endRadius = (Integer) endValues.values.get(CORNER_RADIUS_PROPERTY);

        if (startColor == null || startRadius == null || endColor == null || endRadius == null) {
            return null;
        }

        RoundRectDrawable cornerDrawable = new RoundRectDrawable(startColor, startRadius);
        // The drawable replaces the end view's background as soon as the animator is created, so
        // the view shows the start colour and radius before playback.
        endValues.view.setBackground(cornerDrawable);

        // Given one value, each ObjectAnimator starts from the drawable's current property and
        // ends at the target; ofArgb blends each colour channel separately and needs API 21, as
        // the method annotation states.
        Animator colorAnimator = ObjectAnimator.ofArgb(
                cornerDrawable,
                RoundRectDrawable.colorProperty,
                endColor);

        Animator radiusAnimator = ObjectAnimator.ofFloat(
                cornerDrawable,
                RoundRectDrawable.cornerRadiusProperty,
                endRadius);

        int staggerDuration = 150;
        if (fadeInChildren) {
            View view = endValues.view;
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                // Each child starts transparent and lower by a third of the group's height, and
                // the offset grows 1.8 times per child, so height 300 gives 100, 180 and 324; all
                // share one delay and duration, so later children only travel farther.
                float translation = viewGroup.getHeight() / 3;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    child.setTranslationY(translation);
                    child.setAlpha(0f);
                    child.animate()
                            .alpha(1f)
                            .translationY(0f)
                            .setDuration(staggerDuration)
                            .setStartDelay(staggerDuration)
                            .setInterpolator(AnimationUtils.loadInterpolator(viewGroup.getContext(),
                                    android.R.interpolator.fast_out_slow_in))
                            .start();
                    translation *= 1.8f; // Increase the translation for the next child for a pseudo-staggered effect
                }
            }
        } else {
            // Without fade-in, the children fade out and drop by a third of their own height in 50
            // ms, with no delay.
            View view = endValues.view;
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    child.animate()
                            .alpha(0f)
                            .translationY(child.getHeight() / 3)
                            .setStartDelay(0)
                            .setDuration(staggerDuration / 3)
                            .setInterpolator(AnimationUtils.loadInterpolator(viewGroup.getContext(),
                                    android.R.interpolator.fast_out_linear_in))
                            .start();
                }
            }
        }

        // setDuration on the set overrides the durations of all three animators; the child
        // animations started above run on their own timing and are not part of this set.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(changeBoundsAnimator, radiusAnimator, colorAnimator);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(AnimationUtils.loadInterpolator(sceneRoot.getContext(),
                android.R.interpolator.fast_out_slow_in));

        return animatorSet;
    }
}
