/*
 * Finds the focused EditText in a form layout and shows or hides the soft keyboard for it.
 * hideKeyboardFor combines the two: it locates the focused field, then hides the keyboard from
 * that field's window and clears its focus.
 */
package com.naver.glink.android.sdk.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.naver.glink.android.sdk.ui.parent.plugfragment.FragmentView;

public class SoftKeyboardUtils {

	private static final Logger LOG = Logger.forTag(SoftKeyboardUtils.class.getSimpleName());

	public static EditText findFocusedEditText(ViewGroup formLayout) {
		EditText focused = null;
		if (formLayout != null) {
			View formLayoutFocused;
			// FragmentView reports its deepest focused descendant; for other groups only the
			// direct focused child counts, so an EditText nested inside a child layout is not
			// found and null is returned.
			if (formLayout instanceof FragmentView) {
				formLayoutFocused = ((FragmentView) formLayout).getDeepestFocusedChild();
			} else {
				formLayoutFocused = formLayout.getFocusedChild();
			}
			if (formLayoutFocused instanceof EditText) {
				focused = (EditText) formLayoutFocused;
			}
		}
		return focused;
	}

	public static void showKeyboard(Context context, View editText) {
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Errors, including a null context, are logged instead of thrown.
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			LOG.logError(e);
		}
	}

	public static void hideKeyboardFor(Context context, ViewGroup formLayout) {
		if (context != null) {
			hideKeyboard(context, findFocusedEditText(formLayout));
		}
	}

	public static void hideKeyboard(Context context, EditText editText) {
		if (context != null && editText != null) {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 hides the keyboard whether it was shown explicitly or implicitly.
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			// Focus is cleared after hiding, so findFocusedEditText no longer returns this field.
			editText.clearFocus();
		}
	}

}
