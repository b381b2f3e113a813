/*
 * Animates a rocket that climbs while powered and falls when not, using a self-reposting frame
 * runnable that moves height and redraws. setHasPower starts or restarts that loop; onDraw maps
 * height to the rocket's vertical position and adds the flame while powered.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The workout rocket: with power it shows its flame and climbs, the faster the smaller the speed
 * step (1 fastest .. 10 slowest); without power it sinks back.
 */
public class RocketView extends View {

    private static final long FRAME_MS = 30;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path body = new Path();
    private boolean hasPower;
    private int speed = 10;
    /** Height climbed, 0 (ground) .. 1 (top). */
    private float height;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Per 30 ms frame, speed 10 climbs 0.01, so ground to top takes 100 frames (3 s);
            // speed 1 climbs 0.1 (10 frames). Unpowered, 0.02 per frame brings it down from the
            // top in 50 frames. Math.max keeps a speed of 0 or below from dividing by zero.
            float step = hasPower ? 0.1f / Math.max(1, speed) : -0.02f;
            height = Math.max(0f, Math.min(1f, height + step));
            invalidate();
            // The loop ends only once unpowered and on the ground; while powered it keeps posting
            // even at the top.
            if (hasPower || height > 0f) {
                postDelayed(this, FRAME_MS);
            }
        }
    };

    public RocketView(Context context) {
        this(context, null);
    }

    public RocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHasPower(boolean hasPower) {
        this.hasPower = hasPower;
        // Removing the pending frame first keeps a single loop running however often this is
        // called.
        removeCallbacks(frame);
        post(frame);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /** True while the rocket has power, until the next setHasPower(false). */
    public boolean isNext() {
        return hasPower;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float rocketH = getHeight() / 4f;
        // Height 0 puts the rocket's quarter-height box at the bottom of the view, height 1 at the
        // very top.
        float top = (getHeight() - rocketH) * (1f - height);
        body.reset();
        body.moveTo(w / 2f, top);
        body.lineTo(w * 0.7f, top + rocketH * 0.8f);
        body.lineTo(w * 0.3f, top + rocketH * 0.8f);
        body.close();
        paint.setColor(Color.WHITE);
        canvas.drawPath(body, paint);
        if (hasPower) {
            paint.setColor(Color.rgb(255, 140, 0));
            canvas.drawCircle(w / 2f, top + rocketH * 0.9f, w * 0.08f, paint);
        }
    }
}
