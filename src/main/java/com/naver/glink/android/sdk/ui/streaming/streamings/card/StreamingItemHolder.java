/*
 * Binds one card view to either a live stream or a recorded video, reusing the same child views
 * for both kinds. The constructor looks up the child views once. bindStreaming and bindVideo each
 * set the visibility and icons of every view the two kinds share, so a holder that was last bound
 * to the other kind keeps none of its old state. Both bind methods go through loadThumbnail, which
 * keeps the image hidden until Glide delivers the bitmap.
 */
package com.naver.glink.android.sdk.ui.streaming.streamings.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.a.CountFormatter;
import com.naver.glink.android.sdk.a.DateFormatter;
import com.naver.glink.android.sdk.a.DurationFormatter;
import com.naver.glink.android.sdk.api.streaming.StreamingVideosResponse;
import com.naver.glink.android.sdk.api.streaming.StreamingsResponse;

import java.util.concurrent.TimeUnit;

public class StreamingItemHolder {
    private final ImageView thumbnail;
    private final ImageView liveIcon;
    private final TextView playTime;
    private final TextView nicknameTime;
    private final TextView title;
    private final TextView viewCount;
    private final TextView likeCount;
    private final View encodingView;
    private final View playThumb;

    /**
     * Precondition: the layout must contain every one of these ids, because the bind methods use
     * the fields without null checks.
     */
    public StreamingItemHolder(View view) {
        thumbnail = (ImageView) view.findViewById(R.id.streaming_thumbnail);
        liveIcon = (ImageView) view.findViewById(R.id.live_icon);
        playTime = (TextView) view.findViewById(R.id.play_time);
        nicknameTime = (TextView) view.findViewById(R.id.streamer_nickname_time);
        title = (TextView) view.findViewById(R.id.streaming_title);
        viewCount = (TextView) view.findViewById(R.id.view_count);
        likeCount = (TextView) view.findViewById(R.id.like_count);
        encodingView = view.findViewById(R.id.live_encoding);
        playThumb = view.findViewById(R.id.play_thumb);
    }

    /**
     * The live variant hides the duration label, shows the live badge and puts the nickname alone
     * in the nickname/time line.
     */
    public void bindStreaming(Context context, StreamingsResponse.Streaming streaming) {
        loadThumbnail(context, streaming.thumbnailImage);
        playTime.setVisibility(View.GONE);
        liveIcon.setVisibility(View.VISIBLE);
        nicknameTime.setText(streaming.nickName);
        title.setText(streaming.title);
        viewCount.setText(CountFormatter.format(context, streaming.viewCount, Integer.MAX_VALUE));
        likeCount.setText(CountFormatter.format(context, streaming.likeCount, Integer.MAX_VALUE));
        // The encoding badge and play overlay are reset to gone here because a recycled holder may
        // still show them from an earlier bindVideo.
        encodingView.setVisibility(View.GONE);
        playThumb.setVisibility(View.GONE);
        // The drawable resource ids differ per kind, so each bind must set them rather than
        // relying on the layout defaults.
        viewCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cf_icon_liveread_s, 0, 0, 0);
        likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cf_icon_dublelike_3_s, 0, 0, 0);
    }

    public void bindVideo(Context context, StreamingVideosResponse.StreamingVideo video) {
        loadThumbnail(context, video.thumbnailImage);
        playTime.setVisibility(View.VISIBLE);
        // playTime is treated as seconds and converted to milliseconds, e.g. 95 s becomes 95 *
        // 1000 = 95000 ms. The product is cast to int, so it stays exact up to about 2,147,483
        // seconds.
        playTime.setText(DurationFormatter.formatMillis((int) (video.playTime * TimeUnit.SECONDS.toMillis(1))));
        liveIcon.setVisibility(View.GONE);
        title.setText(video.title);
        viewCount.setText(CountFormatter.format(context, video.viewCount, Integer.MAX_VALUE));
        likeCount.setText(CountFormatter.format(context, video.videoLikeCount, Integer.MAX_VALUE));
        // The encoding badge is shown only while the video is not yet encoded.
        encodingView.setVisibility(video.encoded ? View.GONE : View.VISIBLE);
        playThumb.setVisibility(View.VISIBLE);
        // Nickname and formatted creation date are joined with a middle dot, giving text of the
        // form "nick · date".
        nicknameTime.setText(video.nickName + " \u00b7 " + DateFormatter.format(video.createDateTime));
        viewCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cf_icon_vod_play_s, 0, 0, 0);
        likeCount.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cf_icon_like_3_s, 0, 0, 0);
    }

    /**
     * The image is made invisible first so a recycled view never flashes its previous thumbnail.
     * It becomes visible only in onResourceReady, so after a failed load it stays invisible.
     */
    private void loadThumbnail(Context context, String imageUrl) {
        thumbnail.setVisibility(View.INVISIBLE);
        Glide.with(context)
                .load(imageUrl)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's normal path for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap,
                                                   String model,
                                                   Target<Bitmap> target,
                                                   boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        thumbnail.setVisibility(View.VISIBLE);
                        // Returning false lets Glide still put the bitmap into the ImageView after
                        // the view has been made visible.
                        return false;
                    }
                })
                .into(thumbnail);
    }
}
