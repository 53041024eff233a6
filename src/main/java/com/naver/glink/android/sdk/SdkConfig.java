package com.naver.glink.android.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * The SDK's settings, set by the game on the object that getConfig() returns.
 */
public class SdkConfig {

	public enum Platform {
		ANDROID
	}

	/**
	 * There is one shared instance, and every static accessor reads its fields.
	 */
	private static final SdkConfig CONFIG = new SdkConfig();

	/** Its lower-cased name prefixes device ids, e.g. "android_M_...". */
	public Platform platform = Platform.ANDROID;
	/**
	 * When true, device ids lose the "android_" prefix, as DeviceUtilsTest shows.
	 */
	public boolean skipPrefix;
	public boolean langCodeEnabled = true;
	/** The base address of the SDK's API server. */
	public String apiUrl;
	public boolean newTaskLaunched;

	/**
	 * Always the same object, so a change seen in one place is seen everywhere. Tests that change
	 * it must reset it.
	 */
	public static SdkConfig getConfig() {
		return CONFIG;
	}

	public static boolean isPrefixSkipped() {
		return CONFIG.skipPrefix;
	}

	public static boolean isLangCodeEnabled() {
		return CONFIG.langCodeEnabled;
	}

	/**
	 * An activity can start another in its own task; any other context needs a new task.
	 */
	public static boolean needsNewTask(Context context) {
		return !(context instanceof Activity);
	}

	public static void markNewTaskLaunched(Context context, boolean launched) {
		CONFIG.newTaskLaunched = launched;
	}
}
