/*
 * Stand-in for dmlib2 (com.github.xujiaji:dmlib2, JitPack only): a TextureView that runs views
 * added to its controller across itself from right to left, in rows, like on-screen comments. The
 * listener's bind hears each item that enters; its reset hears when the screen has run empty.
 */
package com.xujiaji.dmlib2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.xujiaji.dmlib2.entity.DmEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DMTextureView extends TextureView {
    private static final float SPEED_DP = 2f;
    private static final float GAP_DP = 16f;

    private final Controller controller = new Controller();
    private OnDMAddListener listener;

    public DMTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
    }

    public Controller getController() {
        return controller;
    }

    public void setOnDMAddListener(OnDMAddListener listener) {
        this.listener = listener;
    }

    public interface OnDMAddListener {
        void reset();

        void bind(DmEntity entity);
    }

    public class Controller implements Runnable {
        private final List<View> waiting = new ArrayList<>();
        private final List<DmEntity> showing = new ArrayList<>();
        private boolean paused;
        private boolean released;

        public void add(View view) {
            if (!released) {
                waiting.add(view);
                schedule();
            }
        }

        public void pause() {
            paused = true;
            removeCallbacks(this);
        }

        public void resume() {
            paused = false;
            schedule();
        }

        public void release() {
            released = true;
            removeCallbacks(this);
            waiting.clear();
            showing.clear();
        }

        private void schedule() {
            if (!paused && !released) {
                removeCallbacks(this);
                postOnAnimation(this);
            }
        }

        @Override
        public void run() {
            float density = getResources().getDisplayMetrics().density;
            for (Iterator<DmEntity> it = showing.iterator(); it.hasNext(); ) {
                DmEntity entity = it.next();
                entity.x -= SPEED_DP * density;
                if (entity.x + entity.view.getWidth() < 0) {
                    it.remove();
                }
            }
            launch(GAP_DP * density);
            draw();
            if (!showing.isEmpty() || !waiting.isEmpty()) {
                schedule();
            } else if (listener != null) {
                listener.reset();
            }
        }

        /** Starts the next waiting item in the first row whose last item has moved far enough in. */
        private void launch(float gap) {
            if (waiting.isEmpty() || getWidth() == 0) {
                return;
            }
            View view = waiting.get(0);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            float rowHeight = view.getMeasuredHeight() + gap;
            int rows = Math.max(1, (int) (getHeight() / rowHeight));
            for (int row = 0; row < rows; row++) {
                float rowEnd = 0;
                for (DmEntity entity : showing) {
                    if (entity.y == row * rowHeight) {
                        rowEnd = Math.max(rowEnd, entity.x + entity.view.getWidth() + gap);
                    }
                }
                if (rowEnd <= getWidth()) {
                    waiting.remove(0);
                    DmEntity entity = new DmEntity(view, getWidth(), row * rowHeight);
                    showing.add(entity);
                    if (listener != null) {
                        listener.bind(entity);
                    }
                    return;
                }
            }
        }

        private void draw() {
            Canvas canvas = isAvailable() ? lockCanvas() : null;
            if (canvas == null) {
                return;
            }
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            for (DmEntity entity : showing) {
                canvas.save();
                canvas.translate(entity.x, entity.y);
                entity.view.draw(canvas);
                canvas.restore();
            }
            unlockCanvasAndPost(canvas);
        }
    }
}
