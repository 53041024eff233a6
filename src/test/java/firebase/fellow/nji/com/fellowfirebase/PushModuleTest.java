/*
 * Checks that a data message with message_title and message_body, delivered to
 * MyFirebaseMessagingService, yields a notification carrying that title and text, the lollipop
 * small icon, the color 0x2898A9, a large icon, and a tap intent that opens FellowShortCut.
 * deliver and text come from GameAppTest, and the first notification that deliver returns is the
 * one checked.
 */
package firebase.fellow.nji.com.fellowfirebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.DRASARIX.fellow.global.FellowShortCut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.DRASARIX.fellow.global.GameAppTest.deliver;
import static com.DRASARIX.fellow.global.GameAppTest.text;

@RunWith(RobolectricTestRunner.class)
public class PushModuleTest {

    @Test
    public void pushMessageShowsLollipopNotificationThatOpensTheGamesLauncher() {
        Notification notification = deliver(MyFirebaseMessagingService.class,
                "message_title", "Guild", "message_body", "War starts at 9").get(0);

        assertEquals("Guild", text(notification, Notification.EXTRA_TITLE));
        assertEquals("War starts at 9", text(notification, Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon_lollipop, notification.getSmallIcon().getResId());
        // Masking with 0xFFFFFF drops the alpha byte, so only the RGB part is compared.
        assertEquals(0x2898A9, notification.color & 0xFFFFFF);
        assertNotNull(notification.getLargeIcon());
        // getSavedIntent gives the Intent the PendingIntent was made from, so its target component
        // can be checked.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FellowShortCut.class.getName(), tap.getComponent().getClassName());
    }
}
