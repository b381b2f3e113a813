/*
 * Bar-graph view that draws a rounded bar every 15 px, with heights taken either from an animated
 * sum of sine harmonics or from byte samples passed to setData. Points are created in
 * onSizeChanged. start posts a runnable that recomputes the points every 16 ms and advances phase,
 * and stop or detaching from the window removes it. onDraw moves the origin to the bottom edge, so
 * each point's negative y is a bar height measured upward from the bottom.
 */
package com.quanolin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.v.magicmotion.R;

public class MusicWaveView extends View {
	private static final String TAG = "MusicWaveView";
	private float width;
	private float height;

	private int depth;

	/**
	 * Null until the first size change, and both the runnable and setData skip their work until
	 * then.
	 */
	private WavePoint[] points;
	private Paint paint = new Paint();
	private Paint alphaPaint;
	private float phase;

	private int barWidth=10;

	/**
	 * Created on the constructing thread; waveRunnable reposts itself on this handler.
	 */
	Handler handler = new Handler();

	/**
	 * Selects the harmonic mix and scales the wave in waveRunnable; setWave keeps it at 3 or
	 * above.
	 */
	int waveAmount = 20;// 波动幅度

	Runnable waveRunnable = new Runnable() {
		@Override
		public void run() {
			int length = points == null ? 0 : points.length;
			for (int i = 0; i < length; i ++) {
				float x = i*15;
				float mx = (float) (i / 12.0);

				float mf = 0;
				// At amount 20 with phase 0, mx of 0 gives a sum of 0, while mx of pi/2 gives 1 -
				// 1/3, so mf is about -13.3.
				if (waveAmount <= 30) {
					mf = (-waveAmount)*(sineWave(mx, 1) + sineWave(mx, 3));
				} else if (waveAmount <= 60) {
					mf = (-waveAmount)*(sineWave(mx, 5) + sineWave(mx, 1) + sineWave(mx, 7));
				} else if (waveAmount <= 90) {
					mf = (-waveAmount)*(sineWave(mx, 1) + sineWave(mx, 5) + sineWave(mx, 7));
				} else {
					mf = (-waveAmount)*(sineWave(mx, 1) + sineWave(mx, 3) + sineWave(mx, 5)
							+ sineWave(mx, 7));
				}

				float tx =x ;
				// Every bar is raised by a further 30 percent of the view height on top of the
				// wave.
				float ty =  (float)(mf-height*0.3);

				points[i] = new WavePoint(tx, ty);

			}
			postInvalidate();

			// Advancing phase shifts each harmonic sideways on the next tick.
			phase += 0.1;

			handler.postDelayed(this, 16);
		}
	};

	private float sampleWave(float x){
		float mx = x/15F;
		return (sineWave(mx,1)+sineWave(mx,3))/1F;
	}

	private float sineWave(float mx, float f) {
		// Harmonic f has amplitude 1/f and is shifted by the current phase.
		return (float) (1 / f * Math.sin(mx * f - phase));
	}

	public MusicWaveView(Context context) {
		this(context,null);
	}

	public void start() {
		handler.postDelayed(waveRunnable, 16);
	}

	public MusicWaveView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MusicWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint.setColor(getResources().getColor(R.color.colorPrimary));
		paint.setStrokeWidth(barWidth);
		paint.setStrokeCap(Paint.Cap.ROUND);

		alphaPaint = new Paint();
		alphaPaint.setColor(getResources().getColor(R.color.colorPrimary));
		alphaPaint.setStrokeWidth(barWidth);
		alphaPaint.setStrokeCap(Paint.Cap.ROUND);
		alphaPaint.setAlpha(102);
	}

	public void setData(byte[] data, String type) {
		if (points != null) {
			int length = points.length;
			// Samples are picked at even strides, so 1024 bytes for 64 points gives a stride of
			// 16.
			int step = data.length / length;
			for (int i = 0; i < length; i++) {
				float x = i*15;
				if ("waveform".equalsIgnoreCase(type)) {
					barWidth=8;
					// Bytes are read unsigned as 0 to 255. The waveform type scales them by 0.8,
					// so 255 gives a 204 px bar, while fft adds 40, so 255 gives 295 px. Any other
					// type leaves the points unchanged.
					points[i] = new WavePoint(x, (float)(-(data[i * step] & 0xff)* 0.8));
				} else if ("fft".equalsIgnoreCase(type)) {
					barWidth=8;
					points[i] = new WavePoint(x, -(data[i * step] & 0xff) - 40);
				}
			}
			postInvalidate();
		}
	}

	public void stop() {
		handler.removeCallbacks(waveRunnable);
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.translate(0,height);

		if (points != null) {
			for (int t = 0; t < points.length; t++) {
				WavePoint p=points[t];
				// Each bar spans from the point's y, raised further by depth, down to the bottom
				// edge.
				RectF rectf = new RectF(p.x, p.y-depth, p.x+ barWidth,0);
				// The corner radius uses integer division, so a bar width of 8 gives 4.
				canvas.drawRoundRect(rectf,barWidth/2,barWidth/2,paint);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		width = widthSize;
		height = MeasureSpec.getSize(heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		// One point per 15px of width, e.g. width 300 gives 20 points.
		int length = (int) (width/ 15);
		points = new WavePoint[length];

		float tx;

		for (int t = 0; t < length; t++) {
			tx = t*15;
			float mf = 0;
			float mt = (float) (t*1f / 12);
			// The initial shape is a 60 px base plus a two-harmonic wave scaled by 60.
			mf = -60 -60*(sineWave(mt, 1) + sineWave(mt, 3));

			points[t] = new WavePoint(tx, mf);
		}
	}

	public void setColor(int color) {
		paint.setColor(color);
		alphaPaint.setColor(color);
		alphaPaint.setAlpha(102);
		postInvalidate();
	}

	public void setDepth(int depth) {
		this.depth = depth;
		postInvalidate();
	}

	/**
	 * Values below 3 become 3.
	 */
	public void setWave(int degree) {
		waveAmount = degree;
		if (waveAmount < 3)
			waveAmount = 3;
	}

	class WavePoint {
		float x,y;
		public WavePoint(float tx, float ty) {
			this.x = tx;
			this.y = ty;
		}
	}
}
