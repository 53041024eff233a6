/*
 * Checks how StreamingItemHolder fills the plug_streaming_card layout for a live streaming and for
 * a recorded video. Both binds set the nickname, title, grouped view and like counts, and the
 * count icons. A live item shows the live icon and hides the play time and play overlay. A video
 * shows its play time as h:mm:ss or m:ss, appends its creation date to the nickname, and keeps the
 * encoding cover visible until encoded is true. The en-US locale and UTC fix the number and date
 * formats.
 */
package com.naver.glink.android.sdk.ui.streaming.streamings.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.naver.glink.android.sdk.R;
import com.naver.glink.android.sdk.Waiting;
import com.naver.glink.android.sdk.api.streaming.StreamingVideosResponse;
import com.naver.glink.android.sdk.api.streaming.StreamingsResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public class StreamingItemHolderTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View card = activity.getLayoutInflater().inflate(R.layout.plug_streaming_card, null);
    private final StreamingItemHolder holder = new StreamingItemHolder(card);

    private TextView text(int id) {
        return (TextView) card.findViewById(id);
    }

    private int visibility(int id) {
        return card.findViewById(id).getVisibility();
    }

    private int icon(int id) {
        // Index 0 is the left compound drawable; getCreatedFromResId gives the resource it was
        // loaded from, so the icon can be compared by id.
        return shadowOf(text(id).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void bindsALiveStreaming() throws Exception {
        StreamingsResponse.Streaming streaming = new StreamingsResponse.Streaming();
        streaming.thumbnailImage = "file:///android_asset/PushAlarm.png";
        streaming.nickName = "Raid Leader";
        streaming.title = "Boss night";
        streaming.viewCount = 12345;
        streaming.likeCount = 678;

        holder.bindStreaming(activity, streaming);

        assertEquals(View.GONE, visibility(R.id.play_time));
        assertEquals(View.VISIBLE, visibility(R.id.live_icon));
        assertEquals(View.GONE, visibility(R.id.live_encoding));
        assertEquals(View.GONE, visibility(R.id.play_thumb));
        assertEquals("Raid Leader", text(R.id.streamer_nickname_time).getText().toString());
        assertEquals("Boss night", text(R.id.streaming_title).getText().toString());
        // 12345 is grouped as "12,345".
        assertEquals("12,345", text(R.id.view_count).getText().toString());
        assertEquals("678", text(R.id.like_count).getText().toString());
        assertEquals(R.drawable.cf_icon_liveread_s, icon(R.id.view_count));
        assertEquals(R.drawable.cf_icon_dublelike_3_s, icon(R.id.like_count));

        final ImageView thumbnail = (ImageView) card.findViewById(R.id.streaming_thumbnail);
        // The thumbnail starts INVISIBLE and becomes VISIBLE only once the image has loaded, hence
        // the wait.
        assertEquals(View.INVISIBLE, thumbnail.getVisibility());
        Waiting.until(() -> thumbnail.getVisibility() == View.VISIBLE);
        assertNotNull(thumbnail.getDrawable());
    }

    @Test
    public void bindsARecordedVideoAndCoversItUntilEncoded() {
        // Sets the default zone for the rest of the JVM, so the date is formatted in UTC rather
        // than in the host's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        StreamingVideosResponse.StreamingVideo video = new StreamingVideosResponse.StreamingVideo();
        video.thumbnailImage = "file:///android_asset/PushAlarm.png";
        video.nickName = "Raid Leader";
        video.title = "Boss night replay";
        video.playTime = 3723;
        video.viewCount = 1500;
        video.videoLikeCount = 42;
        video.createDateTime = 1709985600000L; // 2024-03-09 12:00 UTC

        holder.bindVideo(activity, video);

        assertEquals(View.VISIBLE, visibility(R.id.play_time));
        // 3723 s is 1 h, 2 min and 3 s, so the text is "1:02:03".
        assertEquals("1:02:03", text(R.id.play_time).getText().toString());
        assertEquals(View.GONE, visibility(R.id.live_icon));
        assertEquals(View.VISIBLE, visibility(R.id.live_encoding));
        assertEquals(View.VISIBLE, visibility(R.id.play_thumb));
        // Nickname, a space, a middle dot, a space, then the date as year.month.day.
        assertEquals("Raid Leader \u00b7 2024.03.09", text(R.id.streamer_nickname_time).getText().toString());
        assertEquals("1,500", text(R.id.view_count).getText().toString());
        assertEquals(R.drawable.cf_icon_vod_play_s, icon(R.id.view_count));
        // Videos use the VOD play and plain like icons rather than the live ones.
        assertEquals(R.drawable.cf_icon_like_3_s, icon(R.id.like_count));

        // Rebinding with encoded set hides the cover; 90 s has no hour part and shows as "1:30".
        video.encoded = true;
        video.playTime = 90;
        holder.bindVideo(activity, video);
        assertEquals(View.GONE, visibility(R.id.live_encoding));
        assertEquals("1:30", text(R.id.play_time).getText().toString());
    }
}
