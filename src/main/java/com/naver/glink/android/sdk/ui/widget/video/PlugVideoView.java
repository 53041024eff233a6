/*
 * Puts a VideoView and a full-screen button in one frame and passes most calls straight to the
 * VideoView. The constructor installs its own prepared listener on the VideoView. That listener
 * starts playback when autoplay is set, then forwards to the listener given through
 * setOnPreparedListener. Full-screen state is kept in normalSize: entering saves the layout size,
 * and leaving restores it.
 */
package com.naver.glink.android.sdk.ui.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.naver.glink.android.sdk.R;

/**
 * The SDK's player: Android's VideoView with a full-screen button over it, playback controls that taps
 * toggle once enabled, and autoplay once the video is prepared.
 */
public class PlugVideoView extends FrameLayout {

    public interface OnFullScreenListener {
        void onFullScreen();
    }

    private final VideoView videoView;
    private final ImageButton fullButton;
    private final MediaController mediaController;
    /**
     * Held here and called from the constructor's listener, which stays installed on the
     * VideoView.
     */
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private OnFullScreenListener onFullScreenListener;
    /**
     * Read only when the video becomes prepared, so it has to be set before preparation finishes
     * to take effect.
     */
    private boolean shouldAutoplay;
    /** Width and height before full screen; null when not in full screen. */
    private int[] normalSize;

    public PlugVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Added first, so the button added next draws above the video.
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        fullButton = new ImageButton(context);
        fullButton.setImageResource(R.drawable.plug_btn_full_screen);
        fullButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a full-screen listener is set.
                if (onFullScreenListener != null) {
                    onFullScreenListener.onFullScreen();
                }
            }
        });
        addView(fullButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        // Made once and attached only while toggling the controls is enabled.
        mediaController = new MediaController(context);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                if (shouldAutoplay) {
                    videoView.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mediaPlayer);
                }
            }
        });
    }

    public void setOnFullScreenListener(OnFullScreenListener listener) {
        onFullScreenListener = listener;
    }

    public void setFullButtonVisibility(int visibility) {
        fullButton.setVisibility(visibility);
    }

    /**
     * Only stores the listener; it runs after the autoplay start in the constructor's prepared
     * listener.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * Goes straight to the VideoView and replaces any error listener set before.
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        videoView.setOnErrorListener(listener);
    }

    public void setVideoURI(Uri uri) {
        videoView.setVideoURI(uri);
    }

    public void setShouldAutoplay(boolean shouldAutoplay) {
        this.shouldAutoplay = shouldAutoplay;
    }

    public void setControlsToggleEnabled(boolean enabled) {
        // Null detaches the controller, so taps no longer show the playback controls.
        videoView.setMediaController(enabled ? mediaController : null);
    }

    public void resetPlayback() {
        // stopPlayback releases the media player, so playing again needs a new setVideoURI.
        videoView.stopPlayback();
    }

    public boolean isPlaybackActive() {
        return videoView.isPlaying();
    }

    public void pausePlayback() {
        videoView.pause();
    }

    /**
     * Full screen fills the parent and hides the system bars; leaving it restores the size.
     */
    public void setFullscreen(boolean fullscreen) {
        // normalSize is non-null exactly while in full screen, so a request for the current state
        // returns here. For example, a second setFullscreen(true) does not overwrite the saved
        // size with MATCH_PARENT.
        if (fullscreen == (normalSize != null)) {
            return;
        }
        // Edits the view's own params in place; setLayoutParams at the end makes the parent lay it
        // out again.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (fullscreen) {
            // Saves the size to restore later. For example, {-1, 600} means a MATCH_PARENT width
            // and a height of 600 px.
            normalSize = new int[] {params.width, params.height};
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Moves this view to the end of its parent's children so it draws over its siblings.
            bringToFront();
            setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            params.width = normalSize[0];
            params.height = normalSize[1];
            // Cleared after restoring so the early-return check sees normal mode again.
            normalSize = null;
            setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
        }
        setLayoutParams(params);
    }
}
