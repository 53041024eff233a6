/*
 * Drives an inline video player area. setupPlayer resets the area to a thumbnail with a play
 * overlay, wires the click paths and installs a PlayRequestListener. That listener picks by
 * network state between a no-connection dialog, an in-layout mobile-data prompt and requestVideo.
 * requestVideo fetches the video info and shows the encoding layout when no playable URL is ready.
 * Otherwise it sets the URI with autoplay on and then sends a play request. notifyListener does
 * nothing until setupPlayer has installed the listener.
 */
package com.naver.glink.android.sdk.ui.viewer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.a.UrlParser;
import com.naver.glink.android.sdk.api.Responses.VideoInfoResponse;
import com.naver.glink.android.sdk.api.requests.PlayRequests;
import com.naver.glink.android.sdk.api.requests.VideoInfoRequests;
import com.naver.glink.android.sdk.ui.AlertDialogFragmentView;
import com.naver.glink.android.sdk.ui.main.FullScreenLauncher;
import com.naver.glink.android.sdk.ui.widget.video.PlugVideoView;
import com.naver.plug.android.core.util.NetworkUtils;
import com.naver.plug.android.core.api.request.Request;

class VideoPlayerController {

    private static final String TAG = VideoPlayerController.class.getSimpleName();

    public PlugVideoView videoView;
    public View errorView;
    private View encodingLayout;
    private ImageView thumb;
    private ImageView thumbPlay;
    private View dataAlertLayout;
    private View cancelButton;
    private View confirmButton;
    /**
     * Set by setupPlayer and replaced on each call to it; the thumbnail and confirm button clicks
     * reach it through notifyListener.
     */
    private PlayRequestListener listener;

    public interface PlayRequestListener {
        void onPlayRequest(boolean shouldShowDialog);
    }

    /**
     * When shouldHideFullScreenButton is true, the player's fullscreen button is removed from
     * layout.
     */
    public VideoPlayerController(View view, boolean shouldHideFullScreenButton) {
        videoView = (PlugVideoView) view.findViewById(R.id.video_view);
        errorView = view.findViewById(R.id.video_error_view);
        encodingLayout = view.findViewById(R.id.video_encoding_layout);
        thumb = (ImageView) view.findViewById(R.id.video_thumb);
        thumbPlay = (ImageView) view.findViewById(R.id.video_thumb_play);
        dataAlertLayout = view.findViewById(R.id.video_data_alert_layout);
        confirmButton = view.findViewById(R.id.btn_confirm);
        cancelButton = view.findViewById(R.id.cancel);

        if (shouldHideFullScreenButton) {
            videoView.setFullButtonVisibility(View.GONE);
        }
    }

    /**
     * Returns early on a null context or missing video view, which leaves the overlays and
     * listeners from any earlier setup in place.
     */
    public void setupPlayer(final Context context, final String videoId, String thumbImage) {
        if (context == null || videoView == null) {
            return;
        }

        // Initial state: only the thumbnail and its play icon are visible, and all alert, error
        // and encoding overlays are hidden.
        dataAlertLayout.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        encodingLayout.setVisibility(View.GONE);
        thumb.setVisibility(View.VISIBLE);
        thumbPlay.setVisibility(View.VISIBLE);

        videoView.resetPlayback();
        // Autoplay stays off until requestVideo sets a URI. Taps only start toggling the controls
        // after onPrepared, once the media is ready.
        videoView.setShouldAutoplay(false);
        videoView.setControlsToggleEnabled(false);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.setControlsToggleEnabled(true);
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 현재는 아무 동작 안함.
            }
        });
        videoView.setOnFullScreenListener(new PlugVideoView.OnFullScreenListener() {
            @Override
            public void onFullScreen() {
                FullScreenLauncher.open(videoView);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Fullscreen is left before the error view is shown. Returning false tells
                // MediaPlayer the error was not handled here.
                videoView.setFullscreen(false);
                showError(context.getString(R.string.unable_load_videos));
                return false;
            }
        });

        // thumbnail
        if (!TextUtils.equals(thumbImage, (String) thumb.getTag(R.id.glide_image_url_tag))) {
            thumb.setTag(R.id.glide_image_url_tag, thumbImage);
            Glide.with(context)
                    .load(thumbImage)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            thumb.setTag(R.id.glide_image_url_tag, null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource,
                                                       String model,
                                                       Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            // The video view is made visible only once the thumbnail has actually
                            // loaded.
                            videoView.setVisibility(View.VISIBLE);
                            thumb.setTag(R.id.glide_image_url_tag, null);
                            return false;
                        }
                    })
                    .dontAnimate()
                    .into(thumb);
        }

        // A thumbnail tap allows the mobile-data prompt. The confirm button then passes false so
        // the prompt is not shown a second time.
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyListener(true);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataAlertLayout.setVisibility(View.GONE);
                notifyListener(false);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataAlertLayout.setVisibility(View.GONE);
            }
        });

        setListener(new PlayRequestListener() {
            @Override
            public void onPlayRequest(boolean shouldShowDialog) {
                // The checks run in order: no connection shows a dialog; not on Wi-Fi with
                // shouldShowDialog true shows the prompt; anything else requests the video.
                // Example: on mobile data, a thumbnail tap (true) shows the prompt, and confirm
                // (false) reaches requestVideo.
                if (!NetworkUtils.isConnected(context)) {
                    AlertDialogFragmentView.create(context, context.getString(R.string.internet_not_connected_error)).show();
                } else if (shouldShowDialog && !NetworkUtils.isWifiConnected(context)) {
                    dataAlertLayout.setVisibility(View.VISIBLE);
                } else {
                    requestVideo(context, videoId);
                }
            }
        });
    }

    /**
     * Does nothing if no listener has been set yet.
     */
    public void notifyListener(boolean shouldShowDialog) {
        if (listener != null) {
            listener.onPlayRequest(shouldShowDialog);
        }
    }

    public void showThumbnail() {
        thumb.setVisibility(View.VISIBLE);
        thumbPlay.setVisibility(View.VISIBLE);
    }

    /**
     * errorView must contain a TextView with id message.
     */
    public void showError(String errorMsg) {
        ((TextView) errorView.findViewById(R.id.message)).setText(errorMsg);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing for an empty videoId. The thumbnail is hidden before the info response arrives,
     * so the player area shows while the request is in flight.
     */
    private void requestVideo(final Context context, final String videoId) {
        if (context != null && !TextUtils.isEmpty(videoId)) {
            thumb.setVisibility(View.GONE);
            thumbPlay.setVisibility(View.GONE);

            Request<VideoInfoResponse> request = VideoInfoRequests.videoInfo(videoId);
            request.execute(context, new com.naver.plug.android.core.api.request.RequestListener<VideoInfoResponse>() {
                @Override
                public void onSuccess(@NonNull VideoInfoResponse response) {
                    onVideoInfo(response);
                }

                public void onVideoInfo(@NonNull VideoInfoResponse videoInfo) {
                    // An unfinished encoding or an empty URL shows the encoding layout and returns
                    // before any play request is sent.
                    if (!videoInfo.isEncodingComplete || TextUtils.isEmpty(videoInfo.playUrl)) {
                        encodingLayout.setVisibility(View.VISIBLE);
                        return;
                    }

                    Uri uri = UrlParser.parse(videoInfo.playUrl);
                    // A failure while setting the URI is only logged, and execution continues to
                    // the play request.
                    try {
                        videoView.setVideoURI(uri);
                        videoView.setShouldAutoplay(true);
                        dataAlertLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.d(TAG, "", e);
                    }
                    requestPlayData(context, videoId);
                }
            });
        }
    }

    private void requestPlayData(Context context, String videoId) {
        Request<PlayRequests.PlayResponse> request = PlayRequests.play(videoId);
        // PlayRequests.play may return null, in which case nothing is sent. The request runs
        // without a listener, so its response is not used here.
        if (request != null) {
            request.execute(context);
        }
    }

    /**
     * Only pauses an active playback; it does not reset the player or its listeners.
     */
    public void releaseVideo() {
        if (videoView.isPlaybackActive()) {
            videoView.pausePlayback();
        }
    }

    public PlayRequestListener getListener() {
        return listener;
    }

    public void setListener(PlayRequestListener listener) {
        this.listener = listener;
    }
}
