package com.naver.glink.android.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Lets Glide's and the requests' threads finish, running what they post to the main thread. */
public class Waiting {

    public static void until(Callable<Boolean> condition) throws Exception {
        // Up to 500 checks 20 ms apart, about 10 seconds in all. It stops as soon as the condition
        // holds.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            // Runs whatever the worker threads have posted to the main looper, such as Request's
            // listener calls.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more, so a timeout fails as an assertion instead of passing silently.
        assertTrue(condition.call());
    }
}
