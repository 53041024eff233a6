/*
 * True for null or zero length; a string of spaces is not empty.
 */
package com.naver.glink.android.sdk.a;

public class StringUtils {

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}
}
