package com.naver.glink.android.sdk.a;

import java.util.Locale;

public class DurationFormatter {

	/**
	 * "m:ss", or "h:mm:ss" from an hour on, e.g. 90000 gives "1:30".
	 */
	public static String formatMillis(int millis) {
		// Leftover milliseconds are dropped, e.g. 5025000 gives "1:23:45" and 999 gives "0:00".
		int seconds = millis / 1000;
		int hours = seconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}
}
