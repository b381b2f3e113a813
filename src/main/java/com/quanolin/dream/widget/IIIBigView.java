/*
 * Draws a 24-hour circular dial on which two handles mark a bed time and a wake time, with an arc
 * for the sleep span and a second arc, ending at the wake handle, for dream time. Angles run
 * clockwise from the top at 15 degrees per hour: bedAngle and wakeAngle hold the times, and
 * updateBedHandle and updateWakeHandle turn them into handle coordinates and into the handle
 * angles that drawing and hit tests read. A press selects one handle or the arc between them, and
 * each move rotates the chosen angles. Each move also reports the times, rounded to 5-minute
 * steps, to the single OnTimeChangeListener. onSizeChanged derives the handle size from the view
 * size, rebuilds the paints and places the handles.
 */
package com.quanolin.dream.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.v.magicmotion.R;

import java.util.Calendar;

public class IIIBigView extends View {
    private static final String TAG = IIIBigView.class.getSimpleName();

    private static final int MINUTES_IN_HOUR = 60;
    private static final int MINUTES_IN_DAY = 24 * MINUTES_IN_HOUR;
    private static final int STEP_SIZE = 5;
    /**
     * 288 five-minute steps per day; over 360 degrees this gives a stepAngle of 1.25 degrees per
     * step, so one degree is 4 minutes.
     */
    private static final int STEP_COUNT = MINUTES_IN_DAY / STEP_SIZE;

    /**
     * Which part of the dial the current gesture drags; it is set on ACTION_DOWN and reset to
     * TOUCH_NONE on ACTION_UP or ACTION_CANCEL.
     */
    private static final int TOUCH_NONE = -1;
    private static final int TOUCH_BED_TIME = 1;
    private static final int TOUCH_HANDLE_WAKE_UP = 2;
    private static final int TOUCH_BOTH = 3;
    /**
     * Field initializers run after the View super constructor, so getResources is usable here;
     * defaultSize is the measuring fallback and the first diameter, and defaultHandleSize is a
     * ninth of it.
     */
    private final float defaultSize = dpToPx(240);
    private final int defaultHandleSize = Math.round(defaultSize / 9);

    private Paint trackPaint;
    private Paint sleepArcPaint;
    private Paint dreamArcPaint;
    private Paint bedHandlePaint;
    private Paint wakeHandlePaint;
    private Paint bitmapPaint;

    private int sleepArcColor;
    private int dreamArcColor;
    private int trackColor;
    private float trackRadius;
    private int innerDiameter;

    private RectF backgroundBounds = new RectF();
    private RectF wakeIconBounds = new RectF();
    private RectF bedIconBounds = new RectF();

    private Bitmap backgroundBitmap;
    private Bitmap bedIcon;
    private Bitmap wakeIcon;

    /**
     * Bed and wake times as clockwise degrees from the top, kept in [0, 360) by the touch and
     * setter code; 15 degrees is one hour.
     */
    private float bedAngle;
    private float wakeAngle;
    private float dreamSweep; // 梦的时间长度，以角度表示

    private final Context context;
    private int handleSize;
    private int fullCircle = 360;
    private int stepCount = STEP_COUNT;
    private float stepAngle = (float) fullCircle / stepCount;
    /**
     * Sweep limits in degrees: 15 degrees is one hour and 330 degrees is 22 hours; dragging one
     * handle past either limit pushes the other handle along.
     */
    private int minSweepLimit = MINUTES_IN_HOUR / 4;
    private int maxSweepLimit = 330;

    private int diameter;
    private int centerX;
    private int centerY;

    private float arcRadius;
    private float bedHandleX;
    private float bedHandleY;
    private float wakeHandleX;
    private float wakeHandleY;
    private int touchMode;
    /**
     * Previous touch point; in TOUCH_BOTH mode each move measures its rotation from here.
     */
    private float lastTouchX;
    private float lastTouchY;

    /**
     * Normalised copies of wakeAngle and bedAngle that onDraw, getSweepAngle, getStartAngle and
     * isTouchingArc read; they change only in updateWakeHandle and updateBedHandle.
     */
    private float wakeHandleAngle;
    private float bedHandleAngle;

    private OnTimeChangeListener timeListener;

    public interface OnTimeChangeListener {
        void onTimeChanged(int startHour, int startMinute, int endHour, int endMinute);
    }

    public IIIBigView(Context context) {
        this(context, null);
    }

    public IIIBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes must run before initPaints, since the paints take their colours and stroke
     * width from the fields it sets; handle positions are left to onSizeChanged.
     */
    public IIIBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs, defStyleAttr);
        initPaints();
        resetTouchMode();
    }

    /**
     * Changes to bedAngle stay invisible to drawing and hit tests until this copies it into
     * bedHandleAngle and recomputes the handle centre.
     */
    public void updateBedHandle() {
        // Place the bed handle on the circle from the normalized bed angle
        bedHandleAngle = bedAngle % fullCircle;
        double degToRad = Math.toRadians(bedHandleAngle);
        double cosDegToRad = Math.cos(degToRad);
        setBedHandlePosition(cosDegToRad);
    }

    /**
     * Wake counterpart of updateBedHandle; for example, wakeAngle 90 has cosine 0 and puts the
     * handle level with the centre on the right.
     */
    public void updateWakeHandle() {
        wakeHandleAngle = wakeAngle % fullCircle;
        double degToRad = Math.toRadians(wakeHandleAngle);
        double cosDegToRad = Math.cos(degToRad);
        setWakeHandlePosition(cosDegToRad);
    }

    /**
     * Euclidean distance between (x1, y1) and (x2, y2); for example, (0, 0) to (3, 4) gives 5.
     */
    public float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt((double) (x * x + y * y));
    }

    /**
     * Converts density-independent pixels using the display density; for example, 240 dp at
     * density 2 gives 480 px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Only the hour and minute of each Calendar are used and the date is ignored, so a wake time
     * on the next day works.
     */
    public void setBedAndWakeTimes(Calendar bedTime, Calendar wakeTime) {
        int startHour = bedTime.get(Calendar.HOUR_OF_DAY);
        int startMinute = bedTime.get(Calendar.MINUTE);
        int endHour = wakeTime.get(Calendar.HOUR_OF_DAY);
        int endMinute = wakeTime.get(Calendar.MINUTE);
        // 15 degrees per hour, a quarter degree per minute
        float startTime = startHour * 15 + startMinute / 4.0F;
        float endTime = endHour * 15 + endMinute / 4.0F;
        // For example, 23:30 gives 345 + 7.5 = 352.5 degrees; HOUR_OF_DAY and MINUTE keep the
        // result below 360, so the modulo leaves it unchanged.
        bedAngle = startTime < 0 ? startTime + fullCircle : startTime % fullCircle;
        wakeAngle = endTime < 0 ? endTime + fullCircle : endTime % fullCircle;
        // The listener receives the rounded times first; updateHandles then refreshes the handle
        // angles that onDraw reads.
        notifyTimeChanged(bedAngle, wakeAngle);
        updateHandles();
        invalidate();
    }

    /**
     * Converts minutes to degrees of the 24-hour dial; for example, 90 minutes gives 90 / 1440 *
     * 360 = 22.5 degrees, which onDraw lays backwards from the wake end of the sleep arc.
     */
    public void setDreamDuration(int dreamDuration) {
        dreamSweep = (float) dreamDuration / (float) (24*MINUTES_IN_HOUR) * 360f;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // measureSize falls back to defaultSize unless the parent gives an exact size; the result
        // replaces what super.onMeasure set.
        int width = measureSize(widthMeasureSpec, (int) defaultSize);
        int height = measureSize(heightMeasureSpec, (int) defaultSize);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The dial fits the shorter side and the handle is a twelfth of it; for example, 720 x 900
        // gives diameter 720 and handleSize 60, replacing the handle size read from attributes.
        diameter = Math.min(w, h);
        handleSize = diameter / 12;
        // The paints are rebuilt because their stroke widths and innerDiameter depend on
        // handleSize and diameter, and the handles are moved onto the new radius.
        initPaints();
        updateHandles();
    }

    private void initPaints() {
        // A stroke of width handleSize around radius (diameter - handleSize) / 2 covers radii
        // innerDiameter / 2 to diameter / 2, which is the band isTouchingArc accepts.
        innerDiameter = diameter - handleSize * 2;
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setAntiAlias(true);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setAntiAlias(true);
        trackPaint.setDither(false);
        trackPaint.setColor(trackColor);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(handleSize);

        sleepArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sleepArcPaint.setAntiAlias(true);
        sleepArcPaint.setDither(false);
        sleepArcPaint.setStyle(Paint.Style.STROKE);
        sleepArcPaint.setStrokeWidth(handleSize);
        sleepArcPaint.setColor(sleepArcColor);

        dreamArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dreamArcPaint.setAntiAlias(true);
        dreamArcPaint.setDither(false);
        dreamArcPaint.setStrokeCap(Paint.Cap.ROUND);
        dreamArcPaint.setStyle(Paint.Style.STROKE);
        dreamArcPaint.setStrokeWidth(handleSize);
        dreamArcPaint.setColor(dreamArcColor);

        bedHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bedHandlePaint.setDither(false);
        bedHandlePaint.setStyle(Paint.Style.FILL);
        bedHandlePaint.setColor(Color.WHITE);

        wakeHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wakeHandlePaint.setDither(false);
        wakeHandlePaint.setStyle(Paint.Style.FILL);
        wakeHandlePaint.setColor(Color.WHITE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asking the parent not to intercept from the first down event stops a scrolling parent
        // from taking over a drag around the dial.
        if (getParent() != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Rotates bedAngle by the angle between the handle's direction from the centre and
                // the finger's direction, so the handle follows the finger around the circle.
                if (touchMode == TOUCH_BED_TIME) {
                    float deltaY = centerY - bedHandleY;
                    float deltaX = bedHandleX - centerX;

                    // Signed distance of the touch point from the line through the center and the handle
                    double distance = (deltaY * x + deltaX * y + (bedHandleY * centerX - centerY * bedHandleX))
                            / Math.sqrt(deltaY * deltaY + deltaX * deltaX);

                    // Position of the touch point along that line
                    float negDeltaY = -deltaY;
                    double distance2 = (deltaX * x + y * negDeltaY + (-deltaX * centerX - centerY * negDeltaY))
                            / Math.sqrt(deltaX * deltaX + negDeltaY * negDeltaY);
                    // atan2 of the two distances gives the signed angle from the handle to the
                    // finger, positive clockwise; for example, a finger a quarter turn ahead gives
                    // +90.
                    double angle = Math.toDegrees(Math.atan2(distance, distance2));

                    // Math.floor moves in whole degrees and rounds negative steps further down, so
                    // -2.3 becomes -3; the sum lies in [-180, 540), which the add-360-or-modulo
                    // step brings back into [0, 360).
                    bedAngle += Math.floor(angle);
                    bedAngle = bedAngle < 0 ? bedAngle + fullCircle : bedAngle % fullCircle;

                    // This must run before getSweepAngle, which reads bedHandleAngle rather than
                    // bedAngle.
                    updateBedHandle();

                    // 避免bed和wake角度过近或者反方向
                    int sweepAngle = getSweepAngle();
                    // A sweep of 14 degrees or less, or 331 or more, moves wakeAngle by the same
                    // step, so the bed handle pushes the wake handle ahead of it instead of
                    // passing it.
                    if (sweepAngle + 1 <= (minSweepLimit) || sweepAngle - 1 >= (maxSweepLimit)) {
                        wakeAngle += Math.floor(angle);
                        wakeAngle = wakeAngle < 0 ? wakeAngle + fullCircle : wakeAngle % fullCircle;
                        updateWakeHandle();
                    }

                    notifyTimeChanged(bedAngle, wakeAngle);
                    invalidate();
                    return true;
                } else if (touchMode == TOUCH_HANDLE_WAKE_UP) {
                    // Mirror of the bed case with the roles swapped: the wake handle follows the
                    // finger and pushes the bed handle at the limits.
                    float deltaY = centerY - wakeHandleY;
                    float deltaX = wakeHandleX - centerX;

                    // Signed distance of the touch point from the line through the center and the handle
                    double distance = (deltaY * x + deltaX * y + (wakeHandleY * centerX - centerY * wakeHandleX))
                            / Math.sqrt(deltaY * deltaY + deltaX * deltaX);

                    // Position of the touch point along that line
                    float negDeltaY = -deltaY;
                    double distance2 = (deltaX * x + y * negDeltaY + (-deltaX * centerX - centerY * negDeltaY))
                            / Math.sqrt(deltaX * deltaX + negDeltaY * negDeltaY);
                    double angle = Math.toDegrees(Math.atan2(distance, distance2));

                    wakeAngle += Math.floor(angle);
                    wakeAngle = wakeAngle < 0 ? wakeAngle + fullCircle : wakeAngle % fullCircle;
                    updateWakeHandle();

                    // 避免wake和bed角度过近或者反方向
                    int sweepAngle = getSweepAngle();
                    if (sweepAngle + 1 <= (minSweepLimit) || sweepAngle - 1 >= (maxSweepLimit)) {
                        bedAngle += Math.floor(angle);
                        bedAngle = bedAngle < 0 ? bedAngle + fullCircle : bedAngle % fullCircle;
                        updateBedHandle();
                    }

                    notifyTimeChanged(bedAngle, wakeAngle);
                    invalidate();
                    return true;
                } else if (touchMode == TOUCH_BOTH) {
                    // special case when both handles move simultaneously like a slider

                    float deltaY = centerY - lastTouchY;
                    float deltaX = lastTouchX - centerX;

                    // Signed distance of the touch point from the line through the center and the last touch
                    double distance = (deltaY * x + deltaX * y + (lastTouchY * centerX - centerY * lastTouchX))
                            / Math.sqrt(deltaY * deltaY + deltaX * deltaX);

                    // Position of the touch point along that line
                    float negDeltaY = -deltaY;
                    double distance2 = (deltaX * x + negDeltaY * y + (-deltaX * centerX - centerY * negDeltaY))
                            / Math.sqrt(deltaX * deltaX + negDeltaY * negDeltaY);
                    // Here the reference direction is the previous touch point, so angle is the
                    // finger's rotation about the centre since the last event, and both times
                    // shift by it.
                    double angle = Math.toDegrees(Math.atan2(distance, distance2));

                    bedAngle += Math.floor(angle);
                    bedAngle = bedAngle < 0 ? bedAngle + fullCircle : bedAngle % fullCircle;
                    wakeAngle += Math.floor(angle);
                    wakeAngle = wakeAngle < 0 ? wakeAngle + fullCircle : wakeAngle % fullCircle;
                    updateHandles();

                    int sweepAngle = getSweepAngle();
                    if (sweepAngle <= (minSweepLimit) || sweepAngle >= (maxSweepLimit)) {
                        bedAngle += Math.floor(angle);
                        bedAngle = bedAngle < 0 ? bedAngle + fullCircle : bedAngle % fullCircle;
                        updateBedHandle();
                    }

                    notifyTimeChanged(bedAngle, wakeAngle);
                    // Storing this point makes the next move measure only its own rotation, not
                    // the total since the press.
                    lastTouchX = x;
                    lastTouchY = y;
                    invalidate();
                    return true;
                }
                // A move with no active drag mode is left to the default View handling.
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the mode makes later moves fall through until a new press selects a
                // target.
                resetTouchMode();
                break;
            case MotionEvent.ACTION_DOWN:
                // The press point seeds lastTouchX and lastTouchY for arc dragging; the bed handle
                // is tested first, so it wins where the two handles overlap.
                lastTouchX = x;
                lastTouchY = y;
                if (isTouchingBedHandle(x, y)) {
                    touchMode = TOUCH_BED_TIME;
                } else if (isTouchingWakeHandle(x, y)) {
                    touchMode = TOUCH_HANDLE_WAKE_UP;
                } else if (isTouchingArc(x, y)) {
                    touchMode = TOUCH_BOTH;
                } else {
                    // Presses outside the handles and the sleep arc go to the default View
                    // handling; if that returns false, the rest of the gesture is not delivered
                    // here.
                    return super.onTouchEvent(event);
                }
                break;
        }

        return true;
    }

    /**
     * @return The selected sweep angle in degrees
     */
    private int getSweepAngle() {
        float sweepAngle;
        // Clockwise sweep from the bed handle to the wake handle; both wrapping cases reduce to
        // 360 - (bed - wake), so bed 330 and wake 90 give 120, while bed 90 and wake 120 give 30,
        // truncated to int.
        if (bedHandleAngle > 180 && bedHandleAngle > wakeHandleAngle) {
            sweepAngle = Math.abs(Math.abs(bedHandleAngle - 360) + wakeHandleAngle);
        } else if (bedHandleAngle > wakeHandleAngle) {
            sweepAngle = 360 - (bedHandleAngle - wakeHandleAngle);
        } else {
            sweepAngle = Math.abs(bedHandleAngle - wakeHandleAngle);
        }
        return (int) sweepAngle;
    }

    /**
     * @return The angle of the selected start point in degrees
     */
    private float getStartAngle() {
        // Offset by -90 degrees to align our custom angles with
        // the drawArc function's degrees
        float startPoint;
        // Every branch yields bedHandleAngle - 90 up to a full turn; for example, bed 330 gives
        // -120, which drawArc treats the same as 240.
        if (bedHandleAngle > 180 && bedHandleAngle > wakeHandleAngle) {
            startPoint = -Math.abs(bedHandleAngle - 360);
        } else if (bedHandleAngle > wakeHandleAngle) {
            startPoint = bedHandleAngle;
        } else {
            startPoint = bedHandleAngle;
        }
        startPoint -= 90;
        return startPoint;
    }

    private void notifyTimeChanged(float startAngle, float endAngle) {
        if (timeListener != null) {
            // Rounds to the nearest 1.25-degree step of 5 minutes: 97.6 degrees gives 78.08,
            // rounded to 78, times 5 is 390 minutes, or 6:30; 360 degrees wraps to 0:00.
            int startTime = (Math.round(startAngle / stepAngle) * STEP_SIZE) % MINUTES_IN_DAY;
            int startHour = (int) Math.floor(startTime / MINUTES_IN_HOUR);
            int startMinute = (int) Math.floor(startTime % MINUTES_IN_HOUR);
            int endTime = (Math.round(endAngle / stepAngle) * STEP_SIZE) % MINUTES_IN_DAY;
            int endHour = (int) Math.floor(endTime / MINUTES_IN_HOUR);
            int endMinute = (int) Math.floor(endTime % MINUTES_IN_HOUR);
            timeListener.onTimeChanged(startHour, startMinute, endHour, endMinute);
        }
    }

    /**
     * Only the first listener is kept, and later calls are ignored while one is set; the new
     * listener is called at once with the current times.
     */
    public void setOnTimerChangeListener(OnTimeChangeListener listener) {
        if (timeListener == null) {
            this.timeListener = listener;
            notifyTimeChanged(bedAngle, wakeAngle);
        }
    }

    /**
     * The hit box is a square of side handleSize centred on the handle, not a circle.
     */
    private boolean isTouchingWakeHandle(float touchX, float touchY) {
        float xd = Math.abs(wakeHandleX - touchX);
        float yd = Math.abs(wakeHandleY - touchY);
        return xd < handleSize / 2.0F && yd < handleSize / 2.0F;
    }

    /**
     * Accepts touches in the ring between innerDiameter and diameter whose angle lies on the sleep
     * arc from bed to wake.
     */
    private boolean isTouchingArc(float x, float y) {
        float xd = Math.abs(centerX - x);
        float yd = Math.abs(centerY - y);
        // Squared distances are compared with squared radii, so no square root is needed.
        float d = xd * xd + yd * yd;
        if (d < (innerDiameter / 2.0F) * (innerDiameter / 2.0F))
            return false;
        if (d > (diameter / 2.0F) * (diameter / 2.0F))
            return false;

        // Converts the touch to dial degrees clockwise from the top: a point to the right gives
        // -90 + 180 = 90, and a point straight above gives 360 rather than 0.
        double angle = Math.toDegrees(Math.atan2(centerX - x, y - centerY)) + 180;
        // When wake is ahead of bed, the arc is the plain interval between them; otherwise it
        // wraps past the top, so bed 330 and wake 90 accept 10 but reject 200.
        if (wakeHandleAngle > bedHandleAngle && angle > bedHandleAngle && angle < wakeHandleAngle) {
            return true;
        } else if (!(wakeHandleAngle < bedHandleAngle) || (angle > wakeHandleAngle && angle < bedHandleAngle)) {
            return false;
        } else {
            return true;
        }
    }

    private boolean isTouchingBedHandle(float touchX, float touchY) {
        float xd = Math.abs(bedHandleX - touchX);
        float yd = Math.abs(bedHandleY - touchY);
        return xd < handleSize / 2.0F && yd < handleSize / 2.0F;
    }

    /**
     * Returns the parent's size only in EXACTLY mode; every other mode gets the given default.
     */
    private int measureSize(int measureSpec, int defaultSize) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;
            case MeasureSpec.AT_MOST:
                // wrap_content falls back to the default size
                result = defaultSize;
                break;
            case MeasureSpec.EXACTLY:
                // when layout_width or layout_height attributes are set
                // or match_parent is used in layout
                result = specSize;
                break;
            default:
                result = defaultSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre and radii are recomputed on each draw from the current size.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        float arcDiameter = diameter - handleSize;
        arcRadius = arcDiameter / 2;
        trackRadius = (float) innerDiameter / 2;
        // Draw the track

        canvas.drawCircle(centerX, centerY, arcRadius, trackPaint);
        // The background image fills the disc inside the track ring.
        backgroundBounds.set(centerX - trackRadius, centerY - trackRadius, centerX + trackRadius, centerY + trackRadius);
        // Draw background
        canvas.drawBitmap(Bitmap.createScaledBitmap(backgroundBitmap, (int) backgroundBounds.width(),
                (int) backgroundBounds.height(), true), null, backgroundBounds, bitmapPaint);
        // The sleep arc starts at the bed handle and sweeps clockwise to the wake handle.
        float startAngle = getStartAngle();
        float sweepAngle = getSweepAngle();

        // 绘制睡眠弧
        RectF oval = new RectF(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
        // drawArc counts degrees clockwise from the 3 o'clock direction, which the 90-degree
        // offset in getStartAngle accounts for; the dream arc below starts at the wake end and its
        // negative sweep runs back toward the bed handle.
        canvas.drawArc(oval, startAngle, sweepAngle, false, sleepArcPaint);

        // 绘制梦
        canvas.drawArc(oval, startAngle + sweepAngle, -dreamSweep, false, dreamArcPaint);
        float handleRadius = handleSize / 2.0F;
        // Draw the wake handle
        canvas.drawCircle(wakeHandleX, wakeHandleY, handleRadius, wakeHandlePaint);
        // Each icon fills the handle's bounding square, inset by 2 dp on every side.
        wakeIconBounds.set(wakeHandleX - handleRadius + dpToPx(2), wakeHandleY - handleRadius + dpToPx(2),
                wakeHandleX - handleRadius + handleSize - dpToPx(2), wakeHandleY - handleRadius + handleSize - dpToPx(2));
        Bitmap wakeScaledIcon = Bitmap.createScaledBitmap(wakeIcon, (int) wakeIconBounds.width(),
                (int) wakeIconBounds.height(), true);
        canvas.drawBitmap(wakeScaledIcon, null, wakeIconBounds, bitmapPaint);

        // Draw the bed-time handle
        canvas.drawCircle(bedHandleX, bedHandleY, handleRadius, bedHandlePaint);
        // Drawn after the wake handle, the bed handle lies on top where the two overlap, matching
        // its priority on touch down.
        bedIconBounds.set(bedHandleX - handleRadius + dpToPx(2), bedHandleY - handleRadius + dpToPx(2),
                bedHandleX - handleRadius + handleSize - dpToPx(2), bedHandleY - handleRadius + handleSize - dpToPx(2));
        Bitmap bedScaledIcon = Bitmap.createScaledBitmap(bedIcon, (int) bedIconBounds.width(),
                (int) bedIconBounds.height(), true);
        canvas.drawBitmap(bedScaledIcon, null, bedIconBounds, bitmapPaint);
    }

    /**
     * sqrt(1 - cos^2) is the absolute sine, and the 180-degree test supplies its sign; angle 90
     * gives the centre x plus (diameter - handleSize) / 2, and angle 270 gives the centre x minus
     * it.
     */
    private float handleX(double angle, double cosDegToRad) {
        // Angles below 180 degrees lie right of the center, the others left of it
        return angle < 180.0
                ? (float) (getMeasuredWidth() / 2 + Math.sqrt(1 - cosDegToRad * cosDegToRad) * (diameter - handleSize) / 2.0)
                : (float) (getMeasuredWidth() / 2 - Math.sqrt(1 - cosDegToRad * cosDegToRad) * (diameter - handleSize) / 2.0);
    }

    /**
     * Handles sit on radius (diameter - handleSize) / 2, the centre line of the track stroke;
     * angle 180 has cosine -1 and puts the handle at the bottom.
     */
    private float handleY(double cosDegToRad) {
        // Angle 0 points straight up from the center
        return (float) (getMeasuredHeight() / 2 - cosDegToRad * (diameter - handleSize) / 2.0);
    }

    private void setBedHandlePosition(double cosDegToRad) {
        bedHandleX = handleX(bedHandleAngle, cosDegToRad);
        bedHandleY = handleY(cosDegToRad);
    }

    private void setWakeHandlePosition(double cosDegToRad) {
        wakeHandleX = handleX(wakeHandleAngle, cosDegToRad);
        wakeHandleY = handleY(cosDegToRad);
    }

    private void updateHandles() {
        updateBedHandle();
        updateWakeHandle();
    }

    /**
     * Attributes are read by raw index into R.styleable.IIIBigView; the defaults put bed at 0
     * degrees (midnight, at the top) and wake at 90 degrees (6:00).
     */
    private void readAttributes(AttributeSet attrs, int defStyle) {
        // Read attributes from the passed in AttributeSet
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IIIBigView, defStyle, 0);
        bedAngle = typedArray.getFloat(1, 0);
        wakeAngle = typedArray.getFloat(9, 90);
        // Only values above 360 are reduced here; exactly 360 reaches updateBedHandle, whose
        // modulo turns it into 0.
        if (bedAngle > fullCircle) {
            bedAngle %= fullCircle;
        }
        if (wakeAngle > fullCircle) {
            wakeAngle %= fullCircle;
        }

        int bedIconResName = typedArray.getResourceId(2, R.mipmap.icon_clock_bed);
        bedIcon = BitmapFactory.decodeResource(getResources(), bedIconResName);
        int wakeIconResName = typedArray.getResourceId(10, R.mipmap.icon_clock_wake_up);
        wakeIcon = BitmapFactory.decodeResource(getResources(), wakeIconResName);
        // This handle size holds only until onSizeChanged replaces it with a twelfth of the
        // diameter.
        handleSize = typedArray.getInt(3, defaultHandleSize);

        trackColor = typedArray.getColor(6, Color.parseColor("#26345d"));
        sleepArcColor = typedArray.getColor(8, Color.parseColor("#4F59CD"));
        dreamArcColor = typedArray.getColor(7, Color.parseColor("#8E97FD"));
        backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_clock_bg);
        // diameter stays at defaultSize until the first size change.
        diameter = (int) defaultSize;
        // recycle hands the TypedArray back to the framework, so it must not be read after this.
        typedArray.recycle();
    }

    private void resetTouchMode() {
        touchMode = TOUCH_NONE;
    }
}
