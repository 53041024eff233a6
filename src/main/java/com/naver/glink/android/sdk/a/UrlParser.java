/*
 * Hands the string to Uri.parse as it is, with no checks.
 */
package com.naver.glink.android.sdk.a;

import android.net.Uri;

public class UrlParser {

	public static Uri parse(String url) {
		return Uri.parse(url);
	}
}
