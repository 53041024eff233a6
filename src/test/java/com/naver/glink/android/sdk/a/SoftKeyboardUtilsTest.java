/*
 * Checks finding the focused EditText and showing or hiding the soft keyboard. nestedField puts a
 * field inside a LinearLayout inside the given top view, makes that the activity's content and
 * focuses the field. With a FragmentView on top, the nested focused field is expected to be found,
 * while a plain LinearLayout finds only a focused field that is its direct child. Keyboard state
 * is read from the shadow InputMethodManager.
 */
package com.naver.glink.android.sdk.a;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.naver.glink.android.sdk.ui.parent.plugfragment.FragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoftKeyboardUtilsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** A form whose field sits one layout below the top. */
    private EditText nestedField(ViewGroup top) {
        LinearLayout form = new LinearLayout(activity);
        EditText field = new EditText(activity);
        form.addView(field);
        top.addView(form);
        // The tree is made the activity's content before the field is focused, so focus is taken
        // within the activity's view hierarchy.
        activity.setContentView(top);
        field.requestFocus();
        return field;
    }

    @Test
    public void showsAndHidesTheKeyboardForTheFocusedFieldOfAFragmentView() {
        FragmentView screen = new FragmentView(activity);
        EditText field = nestedField(screen);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        assertSame(field, SoftKeyboardUtils.findFocusedEditText(screen));
        // Shown for the field itself.
        SoftKeyboardUtils.showKeyboard(activity, field);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // Hidden by passing the top FragmentView rather than the field.
        SoftKeyboardUtils.hideKeyboardFor(activity, screen);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void plainLayoutFindsOnlyADirectlyFocusedField() {
        LinearLayout top = new LinearLayout(activity);
        nestedField(top);
        // The focused field sits one layout down, so a plain layout is expected to return null.
        assertNull(SoftKeyboardUtils.findFocusedEditText(top));

        EditText direct = new EditText(activity);
        // A field added straight under the top layout is found once it holds focus.
        top.addView(direct);
        direct.requestFocus();
        assertSame(direct, SoftKeyboardUtils.findFocusedEditText(top));
    }
}
