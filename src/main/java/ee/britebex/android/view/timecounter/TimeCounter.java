package ee.britebex.android.view.timecounter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import app.theme.Theme;

import typeface.AppTypefaces;

import ee.britebex.android.view.text.TextView;

import counter.TextUpdater;

public class TimeCounter extends TextView {
	public boolean running;
	public volatile long elapsed;
	public volatile long startTime;
	public volatile long lastTime;
	public boolean dynamicFontSize = false;

	public Ticker ticker;

	/**
	 * Only the time text colour is applied; the theme is stored for setHighlighted, and the
	 * background is left as is.
	 */
	@Override public void setTheme(Theme theme) {
		this.theme = theme;
		setTextColor(theme.timeText);
	}

	public TimeCounter(Context context, AttributeSet attr) {
		super(context, attr);
		setGravity(Gravity.CENTER);
		setText(formatDuration(0L));
		setTypeface(AppTypefaces.getTypeface(getContext()));
		start();
	}

	/**
	 * Shows the largest non-zero unit and every unit after it. For example, 90061000 ms gives "1D
	 * 1H 1M 1S".
	 */
	public static String formatDuration(long ms) {
		int s = (int) (ms / 1000L) % 60;
		int m = (int) (ms / 60000L % 60L);
		int h = (int) (ms / 3600000L % 24L);
		int d = (int) (ms / 86400000L);
		if (d > 0) {
			return String.format("%dD %dH %dM %dS", d, h, m, s);
		} else if (h > 0) {
			return String.format("%dH %dM %dS", h, m, s);
		} else if (m > 0) {
			return String.format("%dM %dS", m, s);
		} else {
			return String.format("%dS", s);
		}
	}

	@Override public float getTextSize() {
		// When enabled, the size is 90% of the view height, which is 0 before layout.
		return dynamicFontSize ? getHeight() * 0.9f : super.getTextSize();
	}

	public long getTime() {
		if (running) {
			// Elapsed time follows the last tick, not the live clock, so it advances once per
			// second.
			elapsed = lastTime - startTime;
		}
		return elapsed;
	}

	public long getDuration() {
		return getTime();
	}

	/**
	 * Counts on from the time shown.
	 */
	public void start() {
		setDuration(getTime());
		startTicking();
	}

	/**
	 * Keeps the time shown and ends the ticker thread.
	 */
	public void stop() {
		getTime();
		running = false;
		ticker = null;
	}

	/**
	 * A view taken off the screen ends its ticker thread.
	 */
	@Override protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	public void setDuration(long duration) {
		// Back-dates the start so the display shows the given duration at once.
		long startTime = System.currentTimeMillis() - duration;
		setStartTime(startTime);
	}

	public void setDynamicFontSize(boolean dynamicFontSize) {
		this.dynamicFontSize = dynamicFontSize;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
		this.lastTime = System.currentTimeMillis();
		this.elapsed = lastTime - startTime;
		updateDisplay();
	}

	/**
	 * Starts the ticker thread unless it is already running.
	 */
	public final void startTicking() {
		if (!running) {
			running = true;
			updateDisplay();
			ticker = new Ticker();
			new Thread(ticker).start();
		}
	}

	public final void updateDisplay() {
		// Posted to the view because the ticker thread cannot touch the view directly.
		post(new TextUpdater(this, formatDuration(getTime())));
	}

	public final class Ticker implements Runnable {
		@Override public final void run() {
			// wait for the milliseconds on the system time to roll around.
			try {
				Thread.sleep(1000 - System.currentTimeMillis() % 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// A ticker of an earlier start ends when stopped or replaced.
			while (running && ticker == this) {
				lastTime = System.currentTimeMillis();
				updateDisplay();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
