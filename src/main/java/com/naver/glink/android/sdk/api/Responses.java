package com.naver.glink.android.sdk.api;

/**
 * The API's answers, as parsed from its JSON.
 */
public class Responses {

    /**
     * Gson fills these fields by name and leaves missing keys as false or null.
     */
    public static class VideoInfoResponse {
        public boolean isEncodingComplete;
        public String playUrl;
    }
}
