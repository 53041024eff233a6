/*
 * Uses the SDK the way a game would and prints the results instead of asserting them. It prints
 * the device id. It then binds a live Streaming and a recorded StreamingVideo into two inflated
 * streaming cards through StreamingItemHolder and prints the text fields and badges each card
 * shows. Last, it points SdkConfig's apiUrl at a local ApiServer and reports a connected Wi-Fi
 * network. It sets up a VideoPlayerController on the player layout, clicks the thumbnail, and
 * waits until the inline VideoView has a URI and the server has counted a play of video 1001.
 */
package com.naver.glink.android.sdk.ui.viewer.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.SdkConfig;
import com.naver.glink.android.sdk.Waiting;
import com.naver.glink.android.sdk.a.DeviceUtils;
import com.naver.glink.android.sdk.api.server.ApiServer;
import com.naver.glink.android.sdk.api.streaming.StreamingVideosResponse;
import com.naver.glink.android.sdk.api.streaming.StreamingsResponse;
import com.naver.glink.android.sdk.ui.streaming.streamings.card.StreamingItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Uses the SDK as the game would: the device id, a live and a recorded streaming card, and one video played
 * in the inline player from the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("device id: " + DeviceUtils.getDeviceId(game));

        StreamingsResponse.Streaming live = new StreamingsResponse.Streaming();
        // An android_asset URI loads the thumbnail from the app's assets, not the network.
        live.thumbnailImage = "file:///android_asset/PushAlarm.png";
        live.nickName = "Raid Leader";
        live.title = "Boss night";
        live.viewCount = 12345;
        live.likeCount = 678;
        View card = game.getLayoutInflater().inflate(R.layout.plug_streaming_card, null);
        new StreamingItemHolder(card).bindStreaming(game, live);
        print("live card", card);

        StreamingVideosResponse.StreamingVideo video = new StreamingVideosResponse.StreamingVideo();
        video.thumbnailImage = "file:///android_asset/PushAlarm.png";
        video.nickName = "Raid Leader";
        video.title = "Boss night replay";
        // playTime is in seconds, so 5025 is 1 hour, 23 minutes and 45 seconds.
        video.playTime = 5025;
        video.viewCount = 1500;
        video.videoLikeCount = 42;
        // createDateTime is in milliseconds since the epoch, the unit currentTimeMillis gives.
        video.createDateTime = System.currentTimeMillis();
        card = game.getLayoutInflater().inflate(R.layout.plug_streaming_card, null);
        new StreamingItemHolder(card).bindVideo(game, video);
        print("video card", card);

        ApiServer server = new ApiServer();
        // start() returns the server's base address. PlayRequests and VideoInfoRequests read
        // apiUrl when they build each URL, so it has to be set before the player makes its
        // requests.
        SdkConfig.getConfig().apiUrl = server.start();
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected Wi-Fi network as active. NetworkUtils.isConnected and isWifiConnected
        // both read this as true.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        game.setContentView(R.layout.plug_video_player);
        // The controller gets the root of the content view set just above, so setContentView must
        // come first.
        VideoPlayerController controller = new VideoPlayerController(game.findViewById(R.id.video_view).getRootView(), false);
        controller.setupPlayer(game, "1001", "file:///android_asset/PushAlarm.png");
        game.findViewById(R.id.video_thumb).performClick();
        // PlugVideoView adds the Android VideoView as its first child in its constructor. The
        // shadow records the URI that view was given.
        final ShadowVideoView media = shadowOf((VideoView) controller.videoView.getChildAt(0));
        // Waiting.until polls up to 500 times, 20 ms apart, and idles the main looper so callbacks
        // posted there run. It fails the run if the URI or the play count never appears.
        Waiting.until(() -> media.getVideoURIString() != null && server.playCount("1001") > 0);
        System.out.println("player plays " + media.getVideoURIString() + ", plays counted: " + server.playCount("1001"));
        server.stop();
    }

    /**
     * Lists the card's text fields in a fixed order and keeps only the visible ones, so a field
     * the holder hid adds no brackets. The live icon and the encoding marker are added as words
     * only when they are visible.
     */
    private static void print(String name, View card) {
        StringBuilder shown = new StringBuilder(name + ":");
        int[] ids = {R.id.streaming_title, R.id.streamer_nickname_time, R.id.play_time, R.id.view_count, R.id.like_count};
        for (int id : ids) {
            TextView text = (TextView) card.findViewById(id);
            if (text.getVisibility() == View.VISIBLE) {
                shown.append(" [").append(text.getText()).append(']');
            }
        }
        shown.append(card.findViewById(R.id.live_icon).getVisibility() == View.VISIBLE ? " LIVE" : "");
        shown.append(card.findViewById(R.id.live_encoding).getVisibility() == View.VISIBLE ? " (encoding)" : "");
        System.out.println(shown);
    }
}
