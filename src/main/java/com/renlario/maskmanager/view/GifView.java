/*
 * Plays a GIF from a raw resource by decoding it into an android.graphics.Movie and drawing the
 * frame for the elapsed time on each onDraw. The clip comes from the gif attribute or from
 * setMovieResource. mMovieStart records the time of the first draw; while not paused, each draw
 * sets the movie time to the elapsed time modulo the duration and invalidates again, which keeps
 * it looping. Each frame is stretched to fill the view.
 */
package com.renlario.maskmanager.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.renlario.maskmanager.R;

/**
 * 播放 raw 里的 gif 动画，用 Movie 一帧一帧画
 */
public class GifView extends View {
	private Movie mMovie;
	/**
	 * 0 means playback has not started; the next onDraw stores the current uptime here.
	 */
	private long mMovieStart;
	private boolean mPaused;

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 硬件加速下 Movie 画不出来
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView);
		// 0 when the attribute is absent; then no movie is decoded and the view measures and draws
		// as an empty View.
		int movieResourceId = array.getResourceId(R.styleable.GifView_gif, 0);
		mPaused = array.getBoolean(R.styleable.GifView_paused, false);
		array.recycle();
		if (movieResourceId != 0) {
			mMovie = Movie.decodeStream(getResources().openRawResource(movieResourceId));
		}
	}

	/**
	 * 换一个 gif，从头播放
	 */
	public void setMovieResource(int movieResId) {
		mMovie = Movie.decodeStream(getResources().openRawResource(movieResId));
		// Resetting to 0 makes the next draw restart the new clip from its first frame.
		mMovieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mMovie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
				resolveSize(mMovie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mMovie == null || mMovie.width() == 0 || mMovie.height() == 0) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		if (mMovieStart == 0) {
			mMovieStart = now;
		}
		int duration = mMovie.duration();
		if (duration == 0) {
			// A GIF with no duration, such as a single frame, would make the modulo below divide
			// by zero, so one second is used.
			duration = 1000;
		}
		if (!mPaused) {
			mMovie.setTime((int) ((now - mMovieStart) % duration));
		}
		// 缩放到控件大小
		canvas.save();
		// Width and height scale separately: a 200×100 GIF in a 400×400 view is scaled by 2 and 4,
		// so the aspect ratio is not kept.
		canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
		mMovie.draw(canvas, 0, 0);
		canvas.restore();
		if (!mPaused) {
			invalidate();
		}
	}
}
