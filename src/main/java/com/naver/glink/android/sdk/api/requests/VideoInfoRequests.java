/*
 * Builds a GET request for one video's info. Its URL is apiUrl, read at call time, plus /videos/
 * and the encoded id, and the answer parses into VideoInfoResponse.
 */
package com.naver.glink.android.sdk.api.requests;

import android.net.Uri;

import com.naver.glink.android.sdk.SdkConfig;
import com.naver.glink.android.sdk.api.Responses.VideoInfoResponse;
import com.naver.plug.android.core.api.request.Request;

public class VideoInfoRequests {

    public static Request<VideoInfoResponse> videoInfo(String videoId) {
        return new Request<VideoInfoResponse>("GET",
                SdkConfig.getConfig().apiUrl + "/videos/" + Uri.encode(videoId), VideoInfoResponse.class);
    }
}
