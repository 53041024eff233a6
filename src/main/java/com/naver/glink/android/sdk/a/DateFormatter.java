package com.naver.glink.android.sdk.a;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatter {

	/**
	 * The day of a time in milliseconds, e.g. "2024.03.09".
	 */
	public static String format(long millis) {
		// Locale.US keeps Western digits. The default time zone decides which day the time falls
		// on.
		return new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date(millis));
	}
}
