// Stand-in for the support library's CustomTabsIntent, which no registry here serves: a view intent that
// carries the session extra by which a browser opens it as a Custom Tab.
package android.support.customtabs;

import android.content.Intent;
import android.os.Bundle;

public final class CustomTabsIntent {

    public static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";

    public final Intent intent;

    CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public static final class Builder {
        public CustomTabsIntent build() {
            Bundle extras = new Bundle();
            extras.putBinder(EXTRA_SESSION, null);
            return new CustomTabsIntent(new Intent(Intent.ACTION_VIEW).putExtras(extras));
        }
    }
}
