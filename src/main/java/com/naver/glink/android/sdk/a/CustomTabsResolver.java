package com.naver.glink.android.sdk.a;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Finds an installed browser that offers the Custom Tabs service.
 */
public class CustomTabsResolver {

	/**
	 * The action that a Custom Tabs provider's service declares.
	 */
	static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

	/**
	 * The package of the first browser that handles web links and binds the Custom Tabs service, or
	 * null when there is none.
	 */
	public static String resolvePackage(Activity activity) {
		PackageManager pm = activity.getPackageManager();
		// Any http address works here, because it is only used to find the apps that open web
		// links.
		Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
		// Candidates come in the package manager's order and the first match wins, which is not
		// necessarily the default browser.
		for (ResolveInfo info : pm.queryIntentActivities(webIntent, 0)) {
			Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION);
			serviceIntent.setPackage(info.activityInfo.packageName);
			if (pm.resolveService(serviceIntent, 0) != null) {
				return info.activityInfo.packageName;
			}
		}
		// Reached when no browser is installed, or when none of them binds the service.
		return null;
	}
}
