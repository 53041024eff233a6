/*
 * Plain data for one live streaming; StreamingItemHolder binds its public fields into a card.
 */
package com.naver.glink.android.sdk.api.streaming;

public class StreamingsResponse {

    /** A live streaming. */
    public static class Streaming {
        public String thumbnailImage;
        public String nickName;
        public String title;
        public int viewCount;
        public int likeCount;
    }
}
