package com.naver.glink.android.sdk.api.requests;

import android.net.Uri;

import com.naver.glink.android.sdk.SdkConfig;
import com.naver.plug.android.core.api.request.Request;

public class PlayRequests {

    /**
     * Counts one play of the video.
     */
    public static Request<PlayResponse> play(String videoId) {
        // POSTs to apiUrl + "/videos/1001/play" for id "1001". The id is URL-encoded, so a "/"
        // inside it stays inside one path segment.
        return new Request<PlayResponse>("POST",
                SdkConfig.getConfig().apiUrl + "/videos/" + Uri.encode(videoId) + "/play", PlayResponse.class);
    }

    /** Nothing in the answer is read. */
    public static class PlayResponse {
    }
}
