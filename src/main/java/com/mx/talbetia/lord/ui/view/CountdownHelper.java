/*
 * Wraps CountDownTimer, ticking once a second, and splits each remaining time into four text
 * views.
 */
package com.mx.talbetia.lord.ui.view;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down to an end, writing the days, hours, minutes and seconds left into four views each
 * second.
 */
public class CountdownHelper extends CountDownTimer {

	private final TextView day, hour, minute, second;

	public CountdownHelper(long millisLeft, TextView day, TextView hour, TextView minute, TextView second) {
		super(millisLeft, 1000);
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
		// Filled at once so the views aren't blank until the first tick.
		show(millisLeft);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		show(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		show(0);
	}

	private void show(long millis) {
		long seconds = Math.max(0, millis / 1000);
		// Example: 90061000 ms is 90061 s, shown as 1, 01, 01, 01; a negative time shows zeros.
		day.setText(String.valueOf(seconds / 86400));
		hour.setText(String.format("%02d", seconds / 3600 % 24));
		minute.setText(String.format("%02d", seconds / 60 % 60));
		second.setText(String.format("%02d", seconds % 60));
	}
}
