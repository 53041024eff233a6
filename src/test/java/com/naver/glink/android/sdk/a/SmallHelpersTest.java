/*
 * Checks three small helpers. BackKeyChecker accepts only the release of the back key. DebugLogger
 * writes under a fixed tag, read back through ShadowLog. DelegatingTextWatcher passes each text
 * callback on to the watcher it wraps, while one built without a delegate must let edits through
 * without failing.
 */
package com.naver.glink.android.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {

    @Test
    public void onlyTheBackKeysUpCounts() {
        assertTrue(BackKeyChecker.isBackKeyUp(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        // A press of back, and a release of any other key, both count as false.
        assertFalse(BackKeyChecker.isBackKeyUp(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(BackKeyChecker.isBackKeyUp(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER)));
    }

    @Test
    public void debugLoggerWritesUnderItsTag() {
        DebugLogger.getInstance().logMessage("token refreshed");
        // The first log entry under that tag has to carry the message unchanged.
        assertEquals("token refreshed", ShadowLog.getLogsForTag("🐥Cola🦁").get(0).msg);
    }

    @Test
    public void textWatcherForwardsToItsDelegateAndIgnoresEditsWithout() {
        final List<String> calls = new ArrayList<String>();
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // A watcher with no delegate is added first, so the edit reaches it and the test fails if
        // it throws.
        field.addTextChangedListener(new DelegatingTextWatcher());
        field.addTextChangedListener(new DelegatingTextWatcher(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                calls.add("before");
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calls.add("on " + s);
            }

            public void afterTextChanged(Editable s) {
                calls.add("after " + s);
            }
        }));

        field.setText("gg");

        // One setText fires each callback once, in the order before, on, after; "gg" is already
        // the text in the last two.
        assertEquals("[before, on gg, after gg]", calls.toString());
    }
}
