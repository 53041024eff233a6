/*
 * Gets a request's parsed answer on the main thread, only after success.
 */
package com.naver.plug.android.core.api.request;

public interface RequestListener<T> {
    void onSuccess(T response);
}
