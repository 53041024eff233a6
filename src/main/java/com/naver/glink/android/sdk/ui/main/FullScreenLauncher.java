/*
 * Puts the player into full screen; a second call changes nothing.
 */
package com.naver.glink.android.sdk.ui.main;

import com.naver.glink.android.sdk.ui.widget.video.PlugVideoView;

public class FullScreenLauncher {

    public static void open(PlugVideoView videoView) {
        videoView.setFullscreen(true);
    }
}
