package com.naver.plug.android.core.api.request;

import java.util.Locale;

public class RequestHelper {

	/**
	 * The system's language code, e.g. "ko".
	 */
	public static String getSystemLangCode() {
		// Only the language part without the country, e.g. "ko" for ko_KR.
		return Locale.getDefault().getLanguage();
	}
}
