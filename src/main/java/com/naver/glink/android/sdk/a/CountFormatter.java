package com.naver.glink.android.sdk.a;

import android.content.Context;

import java.text.NumberFormat;

public class CountFormatter {

	/**
	 * The count with the grouping of the context's locale, e.g. "12,345"; a count above max shows as
	 * "max+".
	 */
	public static String format(Context context, int count, int max) {
		NumberFormat format = NumberFormat.getIntegerInstance(context.getResources().getConfiguration().locale);
		// With max 9999 in an English locale, 12345 gives "9,999+". A count equal to max shows
		// without the plus.
		return count > max ? format.format(max) + "+" : format.format(count);
	}
}
