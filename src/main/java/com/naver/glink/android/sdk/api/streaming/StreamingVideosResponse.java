package com.naver.glink.android.sdk.api.streaming;

/**
 * Gson fills these fields by name. A missing number stays 0, and a missing boolean stays false.
 */
public class StreamingVideosResponse {

    /** A recorded video of a streaming. */
    public static class StreamingVideo {
        public String thumbnailImage;
        public String nickName;
        public String title;
        /** In seconds. */
        public long playTime;
        public int viewCount;
        public int videoLikeCount;
        public boolean encoded;
        /** In milliseconds since the epoch. */
        public long createDateTime;
    }
}
