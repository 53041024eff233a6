/*
 * Each request fixes its method, URL and answer type when built and can be executed more than
 * once. execute takes a main-looper Handler, then runs call on a shared cached thread pool. call
 * treats any status other than 200 as an IOException and parses the UTF-8 body into the answer
 * type. A parsed answer is posted back through the Handler only when a listener was given.
 * Exceptions stay inside the worker thread.
 */
package com.naver.plug.android.core.api.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One call to the API: made off the main thread, its JSON answer parsed into T and handed to the
 * listener on the main thread. A failed call is only logged.
 */
public class Request<T> {

    private static final String TAG = "Request";
    /**
     * A cached pool makes threads as needed and reuses idle ones, so requests run at the same time
     * instead of queueing.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();
    /**
     * One Gson serves all threads; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    private final String method;
    private final String url;
    private final Class<T> responseType;

    public Request(String method, String url, Class<T> responseType) {
        this.method = method;
        this.url = url;
        this.responseType = responseType;
    }

    public void execute(Context context) {
        execute(context, null);
    }

    public void execute(Context context, final RequestListener<T> listener) {
        // Bound to the main looper, so the listener runs on the main thread whichever thread
        // called execute.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T response = call();
                    if (listener != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSuccess(response);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Connection, status and parsing failures all end here at debug level, and the
                    // listener is not called.
                    Log.d(TAG, method + " " + url, e);
                }
            }
        });
    }

    private T call() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // Any other status fails the call, including other 2xx codes such as 201.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            try {
                // Fields missing from the JSON keep their default values.
                return GSON.fromJson(reader, responseType);
            } finally {
                reader.close();
            }
        } finally {
            // Runs even when the status check or the parsing throws.
            connection.disconnect();
        }
    }
}
