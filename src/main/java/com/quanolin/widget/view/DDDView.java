/*
 * Draws a circular control with two phases. In the pause phase a dot orbits a ring once every five
 * seconds around a smaller circle labelled with the pause text. Releasing a touch inside that
 * circle stops the orbit and switches to the choice phase, which shows an outlined done circle on
 * the left and a filled continue circle on the right. Done returns to a stopped pause phase and
 * continue to a spinning one, each reporting through GestureListener. Geometry is set in
 * onSizeChanged and must exist before a phase is built, so the first phase is created in onDraw,
 * and each phase writes the shared Region fields that onTouchEvent tests.
 */
package com.quanolin.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.v.magicmotion.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

// PAUSE -> DONE(left) Continue(right)
public class DDDView extends View  implements SkinCompatSupportable {

    private TextPaint labelPaint;// 文本画笔
    private Paint ringPaint,trackPaint,dotPaint;
    private int circleColor,circleColorRes;
    private GestureListener gestureListener;
    /**
     * isRunning holds, from detach to reattach, whether the orbit was spinning.
     */
    private boolean isEnabled,isRunning;
    /**
     * innerRadius is the radius of the pause and choice circles, ringRadius the orbit radius, and
     * (dotX, dotY) the orbiting dot's centre; onSizeChanged sets all of them.
     */
    private float textSize,innerRadius,ringRadius,centerX, centerY,dotRadius,dotX, dotY;
    private int reservedCount,reservedIndex;
    private int reservedOffset;
    /**
     * Used for both sides when the size is not given as EXACTLY.
     */
    private final float defaultSize = dpToPx(100);

    /**
     * Null until the first onDraw, then replaced on each handled touch.
     */
    private Phase phase;


    /**
     * Each phase's constructor rebuilds its regions, and transitions empty the old ones so they no
     * longer match touches.
     */
    private Region pauseRegion;
    private Path pausePath;

    private Region doneRegion;
    private Path donePath;
    private Region continueRegion;
    private Path continuePath;

    /**
     * Read at construction; PausePhase shrinks the shared label paint until the widest of these
     * fits its circle.
     */
    String pauseText = getResources().getString(R.string.kegel_pause);
    String doneText = getResources().getString(R.string.term_done);
    String continueText = getResources().getString(R.string.term_continue);

    private static final int DEFAULT_LINE_LENGTH = 60;

    public DDDView(Context context) {
        this(context, null);
    }
    public DDDView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public DDDView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.DDDView, 0, 0);
        circleColor = t.getColor(0, getResources().getColor(R.color.colorPrimary));
        // getDimension returns pixels; dividing by density here and converting back with dpToPx
        // below leaves the radius in pixels, with 5dp as the default.
        dotRadius= t.getDimension(1, dpToPx(5)) / getResources().getDisplayMetrics().density;
        // Kept so applySkin can re-resolve the colour when it came from a resource reference.
        circleColorRes = SkinCompatHelper.checkResourceId(circleColorRes = t.getResourceId(0, 0));
        t.recycle();
        dotRadius = dpToPx(dotRadius);
    }

    public void pauseAnimation() {
        // Only the pause phase has an animator; in the choice phase this does nothing.
        if (phase!=null&&phase instanceof PausePhase){
            PausePhase phase = (PausePhase) this.phase;
            phase.stop();
        }
    }

    public void resumeAnimation() {
        if (phase!=null&&phase instanceof PausePhase){
            PausePhase phase = (PausePhase) this.phase;
            // ValueAnimator.start begins again from the first value, so the dot restarts at the
            // top of the ring.
            phase.start();
        }
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private Rect measureTextBounds(String text) {
        Rect bounds = new Rect();
        // Bounds are relative to the baseline, so top is negative and bottom is the descent below
        // it; the draw calls use them to centre text vertically.
        labelPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }

    /**
     * Called from onSizeChanged, so the paints are null before the first layout; setCircleColor
     * checks for that.
     */
    private void initPaints(){
        ringPaint = new Paint();
        ringPaint.setColor(circleColor);
        ringPaint.setStrokeWidth(dpToPx(3));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);

        trackPaint = new Paint();
        // The track uses the same colour at 5% of its alpha.
        trackPaint.setColor(withAlpha(circleColor,0.05F));
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(dpToPx(3));
        trackPaint.setStyle(Paint.Style.STROKE);

        dotPaint = new Paint();
        dotPaint.setColor(circleColor);
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        textSize = spToPx(28);
        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(textSize);
        // No colour is set here; each phase sets the label colour before it draws.
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void applySkin() {
        if(circleColorRes != 0){
            setCircleColor(SkinCompatResources.getColor(getContext(), circleColorRes));
        }
    }

    private int measureDimension(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        return specMode == MeasureSpec.EXACTLY ? specSize: defaultSize;
    }
    private float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public int withAlpha(int color, float alpha) {
        // Scales only the alpha channel: an opaque colour (alpha 255) with 0.05 gives round(12.75)
        // = 13.
        int alphaInt = Math.round(Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alphaInt, red, green, blue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built here because PausePhase reads centerX, centerY and innerRadius, which exist only
        // after onSizeChanged.
        if(phase==null){
            phase = new PausePhase();
        }
        phase.draw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureDimension(widthMeasureSpec, (int) defaultSize);
        int height = measureDimension(heightMeasureSpec, (int) defaultSize);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //以较小一边为准
        float width = Math.min(w, h);
        // The smaller side sets both centre coordinates, so on a non-square view the drawing sits
        // in its top-left square.
        centerX=centerY=width/2;
        // The orbit leaves room for the dot at the edge, and innerRadius is half of it: a 300px
        // side with a 10px dot radius gives ringRadius 140 and innerRadius 70.
        ringRadius = (this.innerRadius=(width-dotRadius*2)/2);
        innerRadius = ringRadius/2;
        // (centerX, dotRadius) is the top of the ring, the same spot where the spin starts at -90
        // degrees.
        dotX=centerX;
        dotY=dotRadius;
        // Paints are rebuilt on every size change, which also resets the label size to 28sp.
        initPaints();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only ACTION_UP triggers a transition.
            case MotionEvent.ACTION_UP:
                // Pause circle hit: empty the old regions, stop the orbit, then show the choices;
                // pauseAnimation must run before phase changes because it only acts on a
                // PausePhase.
                if(pauseRegion!=null&&pauseRegion.contains((int) event.getX(),(int) event.getY())){
                    //Choices
                    if(doneRegion!=null){
                        doneRegion.setEmpty();
                    }
                    pauseRegion.setEmpty();
                    pauseAnimation();
                    phase = new ChoicePhase();
                    if(gestureListener!=null){
                        gestureListener.onPauseClicked();
                    }
                }else if(doneRegion!=null&&doneRegion.contains((int) event.getX(),(int) event.getY())){
                    if(gestureListener!=null){
                        gestureListener.onDoneClicked();
                    }
                    if(continueRegion!=null){
                        continueRegion.setEmpty();
                    }
                    // Clear the choices and the pause region; the new PausePhase below rebuilds
                    // the pause region and its freshly started orbit is stopped at once, leaving
                    // the pause phase idle.
                    doneRegion.setEmpty();
                    pauseRegion.setEmpty();
                    phase = new PausePhase();
                    PausePhase phase = (PausePhase) this.phase;
                    phase.stop();
                }else if(continueRegion!=null&&continueRegion.contains((int) event.getX(),(int) event.getY())){
                    if(gestureListener!=null){
                        gestureListener.onContinueClicked();
                    }
                    continueRegion.setEmpty();
                    doneRegion.setEmpty();
                    // A new PausePhase rebuilds the pause region and starts the orbit again.
                    phase = new PausePhase();
                }
                break;
        }
        // Consuming every event is what lets ACTION_UP arrive, since returning false on
        // ACTION_DOWN would end the gesture for this view.
        return true;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility==View.VISIBLE){
            applySkin();// 可见时重新应用皮肤颜色
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume only an orbit that was spinning when the view was detached, and clear the flag so
        // it is used once.
        if(isRunning){
            isRunning = false;
            resumeAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Record whether the orbit was spinning before stopping it, for onAttachedToWindow.
        isRunning = phase instanceof PausePhase && ((PausePhase) phase).spinAnimator.isRunning();
        pauseAnimation();
    }

    //////////////////////////////////////////////////////////// Public Interface ////////////////////////////////////////////////////////////
    public void setCircleColor(int circleColor){
        this.circleColor=circleColor;
        // Paints exist only after onSizeChanged; before that only the stored colour changes, and
        // initPaints picks it up later.
        if(ringPaint!=null){
            ringPaint.setColor(circleColor);
            trackPaint.setColor(withAlpha(circleColor,0.05f));
            dotPaint.setColor(circleColor);
            labelPaint.setColor(circleColor);
            invalidate();
        }
    }

    public void setOnGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    ///////////////////////////////////////////////////////////// Helper Class ////////////////////////////////////////////////////////////

    private abstract class Phase{
        public abstract void draw(Canvas canvas);
    }

    private class ChoicePhase extends Phase{

        public ChoicePhase() {
            // A one-second animator whose updates just post redraws.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animator.setDuration(1000);
            animator.start();
            doneRegion = new Region();
            donePath = new Path();
            // The done circle touches the left edge (centre x = innerRadius) and is inset 2dp so
            // the 3dp stroke stays inside the view.
            donePath.addCircle(innerRadius, centerY, innerRadius - dpToPx(2), Path.Direction.CW);
            // The local Region is only the clip rectangle; setPath keeps the part of the circle
            // path inside it, so the hit area stored in the field is round.
            Region doneRegion = new Region(0, (int) (centerY - innerRadius + dpToPx(2)), (int) (innerRadius + innerRadius - dpToPx(2)), (int) (centerY + innerRadius - dpToPx(2)));
            DDDView.this.doneRegion.setPath(donePath, doneRegion);

            continueRegion = new Region();
            continuePath = new Path();
            // The continue circle touches the right edge, since the full width is 2*centerX.
            continuePath.addCircle(centerX*2-innerRadius, centerY, innerRadius, Path.Direction.CW);
            Region continueRegion = new Region((int) (centerX*2-innerRadius*2), (int) (centerY - innerRadius),(int) (centerX*2), (int) (centerY + innerRadius));
            DDDView.this.continueRegion.setPath(continuePath, continueRegion);
        }

        @Override
        public void draw(Canvas canvas) {
            //donut
            canvas.drawCircle(innerRadius, centerY, innerRadius-dpToPx(2), ringPaint);
            // Filled with the ring colour, which is why its label is drawn in white.
            canvas.drawCircle(centerX*2-innerRadius, centerY, innerRadius, dotPaint);
            Rect labelRect = measureTextBounds(doneText);
            labelPaint.setColor(circleColor);
            // Baseline = centerY + height/2 - bottom centres the glyph box: bounds with top -20
            // and bottom 5 give centerY + 7.5, so the text spans centerY - 12.5 to centerY + 12.5.
            canvas.drawText(doneText, innerRadius, centerY + (labelRect.height() /2f) - labelRect.bottom, labelPaint);
            labelRect = measureTextBounds(continueText);
            labelPaint.setColor(Color.WHITE);
            canvas.drawText(continueText, centerX*2-innerRadius, centerY + (labelRect.height() /2f) - labelRect.bottom, labelPaint);
        }
    }

    private class PausePhase extends Phase{

        private final ValueAnimator spinAnimator;// 旋转动画
        @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
        public PausePhase() {
            pauseRegion = new Region();
            pausePath = new Path();
            // The pause circle is centred in the view with radius innerRadius, and its hit area
            // matches it.
            pausePath.addCircle(centerX, centerY, innerRadius, Path.Direction.CW);
            Region pauseRegion = new Region((int) (centerX - innerRadius), (int) (centerY - innerRadius),(int) (centerX + innerRadius), (int) (centerY + innerRadius));
            DDDView.this.pauseRegion.setPath(pausePath, pauseRegion);
            // -90 to 270 is one full turn starting at the top; with a linear interpolator and
            // infinite repeat the dot loops once every 5000 ms.
            spinAnimator = ValueAnimator.ofFloat(-90, 270);
            spinAnimator.setDuration(5000);
            spinAnimator.setInterpolator(new LinearInterpolator());
            spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
            spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float angle = (float) animation.getAnimatedValue();
                    // Polar to screen coordinates: at angle 0 the dot is at (centerX + ringRadius,
                    // centerY), and at 90 it is at the bottom because y grows downward.
                    dotX = (float) (centerX + ringRadius * Math.cos(Math.toRadians(angle)));
                    dotY = (float) (centerY + ringRadius * Math.sin(Math.toRadians(angle)));
                    invalidate();
                }
            });
            spinAnimator.start();
        }

        @Override
        public void draw(Canvas canvas) {
            //donut
            canvas.drawCircle(centerX, centerY, innerRadius, ringPaint);
            canvas.drawCircle(centerX, centerY, ringRadius, trackPaint);
            canvas.drawCircle(dotX, dotY, dotRadius, dotPaint);
            //Text
            float pauseTextWidth = labelPaint.measureText(pauseText);
            float doneTextWidth = labelPaint.measureText(doneText);
            float continueTextWidth = labelPaint.measureText(continueText);
            float maxTextWidth = Math.max(pauseTextWidth,Math.max(doneTextWidth,continueTextWidth));
            // Shrinks the label until the widest of the three texts fits the inner circle less
            // 5dp; the post-decrement applies the old size, and after that only the pause text is
            // re-measured. textSize keeps the smaller value, and the choice phase draws with the
            // same paint.
            while (maxTextWidth>innerRadius*2-dpToPx(5)){
                labelPaint.setTextSize((textSize--));
                maxTextWidth = labelPaint.measureText(pauseText);
            }
            Rect labelRect = measureTextBounds(pauseText);
            // Set on every draw because ChoicePhase leaves the paint white.
            labelPaint.setColor(circleColor);
            canvas.drawText(pauseText, centerX, centerY + (labelRect.height() /2f) - labelRect.bottom, labelPaint);
        }
        public void stop(){
            // After cancel there are no more updates, so dotX and dotY keep their last values.
            spinAnimator.cancel();
        }
        public void start(){
            spinAnimator.start();
        }
    }
    ///////////////////////////////////////////////////////////// Listener / Callback / Interface ////////////////////////////////////////////////////////////
    public interface GestureListener {
        void onPauseClicked();
        void onDoneClicked();
        void onContinueClicked();
    }
}
