/*
 * View that draws circles growing from the bottom centre and fading out. start() runs spawnTask,
 * which adds a RippleCircle and reposts itself every spawnInterval ms while running. onDraw draws
 * each circle with a radius and alpha taken from its elapsed time, drops expired circles, and
 * redraws every 10 ms while any remain. stop halts only spawning, so existing circles finish;
 * clear also discards them.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;

import com.v.magicmotion.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RippleView extends View {

    // 起始圆圈半径
    private float initialRadius = 190;
    // 最大半径
    private float maxRadius;
    // 最大圆半径是否主动设置
    private boolean maxRadiusSet;
    // 每个圆圈的动画时长
    private long duration = 2400;
    // 当前圆圈生成的时间
    private long lastSpawnTime;
    // 控制动画开始和停止
    private boolean running;
    // 控制圆圈生成时间间隔
    private int spawnInterval = 800;

    private List<RippleCircle> circles = new ArrayList<>();

    private Interpolator interpolator;

    private Paint paint;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        interpolator = new LinearInterpolator();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        paint.setStyle(Paint.Style.FILL);
    }

    private void spawnCircle() {
        long now = System.currentTimeMillis();
        // Skips spawning when called sooner than the interval, for example after a quick stop and
        // start.
        if (now - lastSpawnTime < spawnInterval) {
            return;
        }
        RippleCircle circle = new RippleCircle();
        circles.add(circle);
        lastSpawnTime = now;
        // onDraw keeps redrawing only while circles exist, so the first circle starts it.
        invalidate();
    }

    public void start() {
        if (!running) {
            running = true;
            // Runs the task at once so the first circle appears immediately.
            spawnTask.run();
        }
    }

    public void stop() {
        // A task already posted sees running as false and does not repost itself.
        running = false;
    }

    public void clear() {
        running = false;
        circles.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<RippleCircle> it = circles.iterator();
        while (it.hasNext()) {
            RippleCircle circle = it.next();
            float radius = circle.getRadius();
            // Circles older than duration are removed through the iterator, which avoids a
            // ConcurrentModificationException during the loop.
            if (System.currentTimeMillis() - circle.startTime < duration) {
                paint.setAlpha(circle.getAlpha());
                // The centre is on the bottom edge, so only the upper half of each circle is
                // visible.
                canvas.drawCircle(getWidth()/2f, getHeight(), radius, paint);
            } else {
                it.remove();
            }
        }
        if (circles.size() > 0) {
            // The 10 ms redraw loop ends by itself once the list is empty.
            postInvalidateDelayed(10);
        }
    }

    private Runnable spawnTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                spawnCircle();
                postDelayed(spawnTask, spawnInterval);
            }
        }
    };

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusSet) {
            // Unless set explicitly, the maximum radius is the larger side of the view.
            maxRadius = Math.max(w, h);
        }
    }

    public void setColor(@ColorInt int color) {
        paint.setColor(color);
        postInvalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        this.maxRadiusSet = true;
    }

    public void setSpeed(int speed) {
        // The value is the spawn gap in milliseconds, so a larger value spawns circles less often.
        this.spawnInterval = speed;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    private class RippleCircle {
        private long startTime = System.currentTimeMillis();

        int getAlpha() {
            // Alpha follows radius progress; with the linear interpolator at 1200 of 2400 ms,
            // progress is 0.5 and alpha is 255 - 127.5, which truncates to 127.
            float progress = (getRadius() - initialRadius) / (maxRadius - initialRadius);
            return (int) (255 - (255 * interpolator.getInterpolation(progress)));
        }

        float getRadius() {
            // With maxRadius 1000, at 600 ms progress is 0.25 and the radius is 190 + 0.25 * 810 =
            // 392.5.
            float progress = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return initialRadius + interpolator.getInterpolation(progress) * (maxRadius - initialRadius);
        }
    }
}
