/*
 * Checks how IntentHelper opens links, shares text and appends a language code to a URL.
 * installBrowser registers, in the shadow package manager, a browser activity for http and https
 * views, and optionally a service for the Custom Tabs connection action; that service decides
 * whether the started intent is pinned to the browser's package. Links that nothing resolves are
 * expected to go to a market details page. The openUrlWithLang test reads SdkConfig's
 * newTaskLaunched flag, which is shared across tests, so resetConfig clears it after each one.
 */
package com.naver.glink.android.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.customtabs.CustomTabsIntent;

import com.naver.glink.android.sdk.SdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest {

    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * An activity that has been set up, so links opened from it can be read back with
     * getNextStartedActivity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ShadowPackageManager packages = shadowOf(application.getPackageManager());

    @After
    public void resetConfig() {
        // getConfig returns shared state, so a true left here would leak into the next test's
        // assertions.
        SdkConfig.getConfig().newTaskLaunched = false;
    }

    private void installBrowser(boolean withCustomTabs) {
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit activity starts resolve with the DEFAULT category, so without it the filter
        // would not match a plain view intent.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        // The activity must be known before a filter can be attached to it.
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, filter);
        if (withCustomTabs) {
            ComponentName tabs = new ComponentName("org.browser", "org.browser.Tabs");
            packages.addServiceIfNotPresent(tabs);
            // A service answering this action is what marks the browser as one that offers Custom
            // Tabs.
            packages.addIntentFilterForService(tabs, new IntentFilter(CustomTabsResolver.ACTION_CUSTOM_TABS_CONNECTION));
        }
    }

    @Test
    public void webLinkFromAnActivityOpensInACustomTabOfTheBrowserThatOffersThem() {
        installBrowser(true);
        IntentHelper.openUrl(activity, "https://game.example/notice");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://game.example/notice", started.getDataString());
        // org.browser is the only package with the Custom Tabs service, so the tab is expected to
        // be pinned to it.
        assertEquals("org.browser", started.getPackage());
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void customTabIsLeftToAnyBrowserWhenNoneOffersThem() {
        installBrowser(false);
        IntentHelper.openUrl(activity, "http://game.example/");

        Intent started = shadowOf(activity).getNextStartedActivity();
        // With no Custom Tabs service, no package is set and the system picks the handler, yet the
        // session extra is still expected.
        assertNull(started.getPackage());
        assertTrue(started.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void intentLinkDropsItsComponentAndGoesToTheStoreWhenNothingHandlesIt() {
        // The link names the package com.scanner and also a component in another package; that
        // component is expected to be dropped.
        String link = "intent://scan/#Intent;scheme=zxing;package=com.scanner;component=com.other/.Steal;end";
        // Nothing handles zxing yet, so opening is expected to fall back to the store page of the
        // package named in the link.
        assertFalse(IntentHelper.canHandleIntent(activity, new Intent(Intent.ACTION_VIEW, UrlParser.parse("zxing://scan/"))));
        IntentHelper.openUrl(activity, link);
        assertEquals("market://details?id=com.scanner", shadowOf(activity).getNextStartedActivity().getDataString());

        ComponentName scanner = new ComponentName("com.scanner", "com.scanner.Scan");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("zxing");
        packages.addActivityIfNotPresent(scanner);
        // Once a zxing activity is registered, the same link is expected to start the view intent
        // itself instead of the store.
        packages.addIntentFilterForActivity(scanner, filter);
        IntentHelper.openUrl(activity, link);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("zxing://scan/", started.getDataString());
        // The component named in the link is not kept, so the intent resolves only by its data and
        // package.
        assertNull(started.getComponent());
    }

    @Test
    public void linkThatNothingHandlesGoesToTheStorePage() {
        IntentHelper.openUrl(application, "https://game.example/");
        // From the application context, with no browser registered, even an https link is expected
        // to end on a store page.
        assertEquals("market://details?id=null", shadowOf(application).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareTextOffersAChooser() {
        IntentHelper.shareText(activity, "Share", "Join my guild");

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join my guild", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void urlWithLangAddsTheCodeAndANewTaskOnlyWhereNeeded() {
        // A Japanese default locale is expected to give the language code ja.
        Locale.setDefault(Locale.JAPAN);
        IntentHelper.openUrlWithLang(activity, "https://game.example/cafe", 3);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Worked case: the base, then "/3", then "?langCode=ja".
        assertEquals("https://game.example/cafe/3?langCode=ja", started.getDataString());
        // Started from an activity, no NEW_TASK flag is needed, and the config flag stays false.
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertFalse(SdkConfig.getConfig().newTaskLaunched);

        // An index of -1 leaves the base URL unchanged. The application context is not an
        // activity, so the start needs NEW_TASK, and the config records that.
        IntentHelper.openUrlWithLang(application, "https://game.example/cafe", -1);
        started = shadowOf(application).getNextStartedActivity();
        assertEquals("https://game.example/cafe", started.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(SdkConfig.getConfig().newTaskLaunched);
    }
}
