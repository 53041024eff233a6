package com.naver.glink.android.sdk.ui.parent.plugfragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view group that holds one of the SDK's screens.
 */
public class FragmentView extends FrameLayout {

	public FragmentView(Context context) {
		super(context);
	}

	/**
	 * Follows the focused children down to the innermost one; null when nothing inside has focus.
	 */
	public View getDeepestFocusedChild() {
		View focused = getFocusedChild();
		// Stops at the first view that is not a group, or that has no focused child, and returns
		// that view.
		while (focused instanceof ViewGroup && ((ViewGroup) focused).getFocusedChild() != null) {
			focused = ((ViewGroup) focused).getFocusedChild();
		}
		return focused;
	}
}
