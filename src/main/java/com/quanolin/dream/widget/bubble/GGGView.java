/*
 * View that hosts a BubbleController. After the first layout it builds the controller from the
 * view's size, and a self-reposting frameTask spawns, moves and invalidates bubbles about every 16
 * ms until stopped is set. start sends the first run through the executor, and later runs come
 * through the handler. stop hides the view, ends the reposting and clears the bubbles; onDraw
 * hands the canvas and one shared fill paint to the controller.
 */
package com.quanolin.dream.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.quanolin.utils.AngleUtils;
import com.quanolin.utils.ScreenUtils;

import java.util.Random;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 一个参考气泡融合的View
 */
public class GGGView extends View {
    private String tag = GGGView.class.getSimpleName();
    private boolean stopped = false;
    private float centerX;
    private float centerY;
    private Random random = new Random();
    private float innerPadding = 12;
    private float outerPadding = 8;
    private float circleRadius = 35;
    private int color;
    private float lineSmoothness = 0.3f;
    private float heightOffset = 40;
    /**
     * A fraction of a full turn; initView turns 0.25 into 0.25 × 360 / 2 = 45 degrees before
     * converting to radians.
     */
    private float angle = 0.25f;
    private float minRadius = 5f;
    private float maxRadius = 10f;
    private float shrinkFactor = 0.5f;
    private float spread = 0.1f;
    private float minSpeedY = 10f;
    private float maxSpeedY = 20f;
    private int maxCount = 50;
    private BubbleController controller;
    private Paint paint = new Paint();
    private Handler handler = new Handler();
    private ThreadPoolExecutor executor;
    private Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // Once stopped is true the task neither updates nor reposts, which ends the loop.
            if (!stopped) {
                if (controller != null) {
                    controller.spawnBubble();
                    controller.updateBubbles();
                }
                postInvalidate();
                // Dropping pending copies before reposting keeps at most one frame queued on the
                // handler.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 16);
            }
        }
    };

    public GGGView(Context context) {
        this(context, null);
    }

    public GGGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void setColor(int _color) {
        // Equal colors are skipped because controller.setColor also clears all bubbles. initView
        // calls this before any controller exists, so at that point only the field changes.
        if (_color == color) return;
        color = _color;
        if (controller != null) {
            controller.setColor(color);
        }
    }

    private void initView(Context context) {
        setKeepScreenOn(true);
        // Sizes are converted from dp to pixels once here; speeds, spread and lineSmoothness stay
        // in raw units.
        heightOffset = ScreenUtils.dpToPx(context, heightOffset);
        circleRadius = ScreenUtils.dpToPx(context, circleRadius);
        outerPadding = ScreenUtils.dpToPx(context, outerPadding);
        innerPadding = ScreenUtils.dpToPx(context, innerPadding);
        minRadius = ScreenUtils.dpToPx(context, minRadius);
        maxRadius = ScreenUtils.dpToPx(context, maxRadius);
        final double radians = AngleUtils.degreesToRadians(angle * 360f / 2f);
        setColor(Color.WHITE);
        //布局完成后按控件尺寸创建控制器
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                centerX = getWidth() / 2;
                // The origin sits below the bottom edge by heightOffset scaled through
                // AngleUtils.multiplyByCos at the 45-degree angle.
                centerY = (float) (getHeight() + AngleUtils.multiplyByCos(heightOffset, radians));
                controller = new BubbleController.Builder()
                        .setColor(color)
                        .setRandom(random)
                        .setLineSmoothness(lineSmoothness)
                        .setMinRadius(minRadius)
                        .setMaxRadius(maxRadius)
                        .setShrinkFactor(shrinkFactor)
                        .setSpread(spread)
                        .setMinSpeedY(minSpeedY)
                        .setMaxSpeedY(maxSpeedY)
                        .setMaxCount(maxCount)
                        .setCenterX(getWidth() / 2)
                        .setCenterY((int) circleRadius)
                        .setCircleRadius(circleRadius)
                        .setOriginX(centerX)
                        .setOriginY(centerY)
                        .setOffset(heightOffset)
                        .build();
                // The listener removes itself after its first call, so the controller is built
                // once from the first layout's size and later resizes keep that geometry.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        // Up to 3 core and 5 total threads with room for 8 queued tasks; with core timeout
        // enabled, idle threads exit after 15 seconds.
        executor = new ThreadPoolExecutor(3, 5, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(8));
        executor.allowCoreThreadTimeOut(true);

    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only clears the flag; the loop runs again if a queued frame is still pending or start is
        // called.
        stopped = false;
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopped = true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (controller != null) controller.draw(canvas, paint);
    }

    public void start() {
        setVisibility(VISIBLE);
        stopped = false;
        // Drops any frame already queued on the handler before the executor runs the task once;
        // that run then reposts itself through the handler.
        handler.removeCallbacks(frameTask);
        if (executor != null) {
            executor.execute(frameTask);
        }
    }

    public void stop() {
        setVisibility(GONE);
        // The next run of frameTask sees the flag and does not repost; the controller's bubbles
        // are discarded, so a later start begins with none.
        stopped = true;
        if (null != controller) {
            controller.clear();
        }
    }
}
