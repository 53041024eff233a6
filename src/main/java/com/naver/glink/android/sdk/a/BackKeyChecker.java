/*
 * Tells whether a key event is the release of the back key.
 */
package com.naver.glink.android.sdk.a;

import android.view.KeyEvent;

public class BackKeyChecker {

	public static boolean isBackKeyUp(KeyEvent event) {
		return (event.getAction() == KeyEvent.ACTION_UP) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK);
	}
}
