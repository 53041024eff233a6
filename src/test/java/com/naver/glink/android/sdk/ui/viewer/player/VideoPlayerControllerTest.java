/*
 * Checks VideoPlayerController against a local ApiServer, whose URL becomes SdkConfig's apiUrl.
 * After setupPlayer, a tap on the thumbnail is expected to behave by network: on Wi-Fi it hides
 * the thumbnail, plays the media URL from the server and counts one play; on mobile data it first
 * asks for confirmation; with no network it only shows an alert. A playback error leaves full
 * screen and shows the error view, and videos 1002 and 1003 bring up the encoding overlay without
 * playing. The VideoView is reached as the first child of controller.videoView.
 */
package com.naver.glink.android.sdk.ui.viewer.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.SdkConfig;
import com.naver.glink.android.sdk.Waiting;
import com.naver.glink.android.sdk.api.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControllerTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ApiServer server = new ApiServer();
    private View player;
    private VideoPlayerController controller;
    private ShadowVideoView media;

    @Before
    public void setUp() throws Exception {
        // start returns the server's base URL, and it is set before the controller is built so the
        // controller's requests go to this server.
        SdkConfig.getConfig().apiUrl = server.start();
        activity.setContentView(R.layout.plug_video_player);
        // The root view lets any id in the layout be found from one place.
        player = activity.findViewById(R.id.video_view).getRootView();
        controller = new VideoPlayerController(player, false);
        // Child 0 of controller.videoView is the VideoView; its shadow records the URI and the
        // playback state.
        media = shadowOf((VideoView) controller.videoView.getChildAt(0));
    }

    @After
    public void tearDown() {
        // Stopping the server lets the next test start a fresh one.
        server.stop();
    }

    private void connect(int type) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network; any other type gives a connected network of
        // that type.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private int visibility(int id) {
        return player.findViewById(id).getVisibility();
    }

    private void tapThumbnail(String videoId) {
        // setupPlayer must come before the click, since the click handler acts on the video it
        // set.
        controller.setupPlayer(activity, videoId, "file:///android_asset/PushAlarm.png");
        player.findViewById(R.id.video_thumb).performClick();
    }

    @Test
    public void playsTheVideoThatTheServerGivesAndCountsThePlay() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI);
        tapThumbnail("1001");

        assertEquals(View.GONE, visibility(R.id.video_thumb));
        Waiting.until(() -> media.getVideoURIString() != null);
        // The URI is expected to be apiUrl plus "/media/1001.mp4".
        assertEquals(SdkConfig.getConfig().apiUrl + "/media/1001.mp4", media.getVideoURIString());
        Waiting.until(() -> server.playCount("1001") == 1);
        Waiting.until(() -> controller.videoView.getVisibility() == View.VISIBLE);

        // Before onPrepared, releaseVideo stops playback; once prepared and playing, the later
        // releaseVideo is expected to pause instead.
        controller.releaseVideo();
        assertEquals(ShadowVideoView.STOP, media.getCurrentVideoState());
        media.getOnPreparedListener().onPrepared(null);
        assertTrue(controller.videoView.isPlaybackActive());
        controller.releaseVideo();
        assertEquals(ShadowVideoView.PAUSE, media.getCurrentVideoState());
    }

    @Test
    public void errorLeavesFullScreenAndShowsTheErrorView() {
        tapThumbnail("1001");
        ViewGroup.LayoutParams params = controller.videoView.getLayoutParams();
        int width = params.width;

        ((ViewGroup) controller.videoView).getChildAt(1).performClick();
        // Clicking the second child of videoView is expected to switch to full screen, widening it
        // to MATCH_PARENT.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);

        media.getOnErrorListener().onError(null, 1, 0);
        // After the error, the width saved before full screen is restored.
        assertEquals(width, params.width);
        assertEquals(View.VISIBLE, visibility(R.id.video_error_view));
        assertEquals(activity.getString(R.string.unable_load_videos),
                ((TextView) player.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void withoutANetworkTheTapOnlyAlerts() {
        // With no active network the thumbnail stays and only an alert is shown.
        connect(-1);
        tapThumbnail("1001");

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.internet_not_connected_error), shadowOf(alert).getMessage().toString());
        assertEquals(View.VISIBLE, visibility(R.id.video_thumb));
    }

    @Test
    public void onMobileDataOnlyAConfirmedTapRequestsTheVideo() throws Exception {
        connect(ConnectivityManager.TYPE_MOBILE);
        tapThumbnail("1001");
        // Mobile data brings up the data alert instead of a request.
        assertEquals(View.VISIBLE, visibility(R.id.video_data_alert_layout));

        player.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, visibility(R.id.video_data_alert_layout));
        // Cancel hides the alert and restores the thumbnail without requesting the video.
        assertEquals(View.VISIBLE, visibility(R.id.video_thumb));

        player.findViewById(R.id.video_thumb).performClick();
        // A second tap and then confirm hides the alert, and the play is then counted once.
        player.findViewById(R.id.btn_confirm).performClick();
        assertEquals(View.GONE, visibility(R.id.video_data_alert_layout));
        Waiting.until(() -> server.playCount("1001") == 1);
    }

    @Test
    public void videoNotEncodedOrWithoutAPlayUrlShowsTheEncodingOverlay() throws Exception {
        connect(ConnectivityManager.TYPE_WIFI);
        for (String videoId : new String[] {"1002", "1003"}) {
            tapThumbnail(videoId);
            // The overlay is hidden right after the tap and becomes visible only once the server's
            // answer arrives; no URI is set and no play is counted.
            assertEquals(View.GONE, visibility(R.id.video_encoding_layout));
            Waiting.until(() -> visibility(R.id.video_encoding_layout) == View.VISIBLE);
            assertNull(media.getVideoURIString());
            assertEquals(0, server.playCount(videoId));
        }
    }
}
