package com.naver.glink.android.sdk.a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;
import android.util.Log;

import com.naver.glink.android.sdk.SdkConfig;
import com.naver.plug.android.core.api.request.RequestHelper;

import java.util.List;

public class IntentHelper {
    private static final String TAG = "IntentHelper";

    public static void openUrl(Context context, String url) {
        // A null or empty url does nothing.
        if (!TextUtils.isEmpty(url)) {
            if(url.startsWith("intent://")) {
                try {
                    // Parse errors and launch failures are caught and logged, and the URL is then
                    // dropped.
                    Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    // do not let the URL pick an explicit component
                    i.setComponent(null);
                    // The selector is cleared as well, so resolution depends only on the parsed
                    // intent's own action, data and categories.
                    i.setSelector(null);
                    startIntentOrMarket(context, i);
                } catch (Exception e) {
                    Log.d(TAG, e.toString());
                }
            } else if (isWebUrlInActivity(context, url)) {
                openCustomTab((Activity) context, url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(UrlParser.parse(url));
                startIntentOrMarket(context, intent);
            }
        }
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
      boolean can = false;
      if(context != null && intent != null) {
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which is what
        // startActivity can pick for an implicit intent.
        List<ResolveInfo> acts = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(acts != null && acts.size() > 0) {
          can = true;
        }
      }
      return can;
    }

    private static void startIntentOrMarket(Context context, Intent intent) {
      if(context != null && intent != null) {
        if(canHandleIntent(context, intent)) {
          context.startActivity(intent);
        } else {
          try {
            // When the intent names no package, getPackage returns null and the market URL ends in
            // id=null.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                UrlParser.parse("market://details?id="+intent.getPackage())));
          } catch (ActivityNotFoundException anfe) {
            Log.d(TAG, anfe.toString());
          }
        }
      }
    }

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }

    private static boolean isWebUrlInActivity(Context context, String url) {
      return (context instanceof Activity)
          && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private static void openCustomTab(Activity activity, String url) {
      CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
      // When no package is resolved, the intent is not pinned and the system chooses the handler.
      String packageName = CustomTabsResolver.resolvePackage(activity);
      if (!TextUtils.isEmpty(packageName)) {
        customTabsIntent.intent.setPackage(packageName);
      }
      launchCustomTab(activity, customTabsIntent, Uri.parse(url));
    }

    private static void launchCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri) {
      if(customTabsIntent != null) {
        customTabsIntent.intent.setData(uri);
        context.startActivity(customTabsIntent.intent);
      }
    }
    
    public static void openUrlWithLang(Context context, String url, int langCode) {
        StringBuilder sb = new StringBuilder(url);

        if (langCode != -1 && SdkConfig.isLangCodeEnabled()) {
            sb.append("/");
            sb.append(langCode);
            sb.append("?langCode=");
            sb.append(RequestHelper.getSystemLangCode());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));

        // needsNewTask is checked before and after startActivity, and the launch is recorded only
        // after startActivity returned without throwing.
        if (SdkConfig.needsNewTask(context)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);

        if (SdkConfig.needsNewTask(context)) {
            SdkConfig.markNewTaskLaunched(context, true);
        }
    }
}
