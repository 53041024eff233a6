package com.naver.glink.android.sdk.a;

import android.util.Log;

/**
 * Writes the SDK's messages to android.util.Log under one tag.
 */
public class Logger {

	private final String tag;

	private Logger(String tag) {
		this.tag = tag;
	}

	public static Logger forTag(String tag) {
		return new Logger(tag);
	}

	public void print(String msg) {
		Log.d(tag, msg);
	}

	/**
	 * Formats the message; a throwable as the last argument is logged with its stack trace.
	 */
	public void log(String format, Object... args) {
		// An empty args gives no throwable. The throwable also stays in args, so the format may
		// print it. String.format ignores unused arguments.
		Object last = args.length > 0 ? args[args.length - 1] : null;
		Log.d(tag, String.format(format, args), last instanceof Throwable ? (Throwable) last : null);
	}

	public void logError(Throwable throwable) {
		// String.valueOf turns a null message into the text "null".
		Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
	}
}
