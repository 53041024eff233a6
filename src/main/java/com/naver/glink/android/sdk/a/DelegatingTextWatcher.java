/*
 * TextWatcher that forwards all three callbacks to an optional wrapped watcher and does nothing
 * when none was given, so subclasses can override only the callbacks they need.
 */
package com.naver.glink.android.sdk.a;

import android.text.Editable;
import android.text.TextWatcher;

public class DelegatingTextWatcher implements TextWatcher {

	/**
	 * Null when built with the no-argument constructor, which is why each callback checks it
	 * before forwarding.
	 */
	private final TextWatcher delegate;

	public DelegatingTextWatcher() {
		delegate = null;
	}

	public DelegatingTextWatcher(TextWatcher delegate) {
		this.delegate = delegate;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (delegate != null) delegate.beforeTextChanged(s, start, count, after);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (delegate != null) delegate.onTextChanged(s, start, before, count);
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (delegate != null) delegate.afterTextChanged(s);
	}
}
