/*
 * Checks the game app's push and launch paths under Robolectric. deliver builds the intent a
 * Firebase message arrives as, starts the given service with it and returns what the
 * NotificationManager shadow holds. text reads one notification extra as a string. GameExample
 * reuses both helpers. The tests cover the title and body reaching an inbox-style notification
 * that opens the game, data fields winning over the notification block, and no notification when
 * neither is present. They also cover FellowShortCut as launcher and Unity's current activity, and
 * a permission request stopping once granted.
 */
package com.DRASARIX.fellow.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {

    /**
     * extras are key, value pairs in order: ("message_title", "Event") becomes the extra
     * message_title=Event. An odd count makes the last key read past the end of the array.
     */
    public static List<Notification> deliver(Class<? extends Service> service, String... extras) {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the action Firebase messages are delivered with, and setClass sends the intent
        // straight to the given service.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setClass(context, service);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // create, then startCommand with flags 0 and start id 1, hands the intent to the service
        // the way the platform does.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns every notification posted in the application so far, not only this call's.
        return shadowOf(manager).getAllNotifications();
    }

    public static String text(Notification notification, String key) {
        // String.valueOf turns a missing extra into the text "null" instead of throwing.
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    @Test
    public void pushMessageShowsInboxNotificationThatOpensTheGame() {
        List<Notification> posted = deliver(MyFirebaseMessagingService.class,
                "message_title", "Event", "message_body", "Double rewards today");

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Event", text(notification, Notification.EXTRA_TITLE));
        assertEquals("Double rewards today", text(notification, Notification.EXTRA_TEXT));
        assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
        assertNotNull(notification.getLargeIcon());
        // EXTRA_TEMPLATE holds the style's class name, so this shows that InboxStyle was applied.
        assertEquals(Notification.InboxStyle.class.getName(), notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // getSavedIntent gives the intent inside the PendingIntent, so the tap target is checked
        // without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FellowShortCut.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void dataPayloadWinsOverTheNotificationPart() {
        // Both the notification block and the data fields are present, and the data title is
        // expected to win.
        Notification notification = deliver(MyFirebaseMessagingService.class,
                FirebaseMessagingService.EXTRA_NOTIFICATION_TITLE, "Notice",
                FirebaseMessagingService.EXTRA_NOTIFICATION_BODY, "From the block",
                "message_title", "Data", "message_body", "From the data").get(0);
        assertEquals("Data", text(notification, Notification.EXTRA_TITLE));

        // With no data fields, the notification block's title and body are expected.
        notification = deliver(MyFirebaseMessagingService.class,
                FirebaseMessagingService.EXTRA_NOTIFICATION_TITLE, "Notice",
                FirebaseMessagingService.EXTRA_NOTIFICATION_BODY, "From the block").get(0);
        assertEquals("Notice", text(notification, Notification.EXTRA_TITLE));
        assertEquals("From the block", text(notification, Notification.EXTRA_TEXT));
    }

    @Test
    public void messageWithNeitherPartPostsNothing() {
        // With no extras at all, the service posts nothing.
        assertTrue(deliver(MyFirebaseMessagingService.class).isEmpty());
    }

    @Test
    public void launcherActivityBecomesTheUnityPlayersActivity() {
        Context context = RuntimeEnvironment.getApplication();
        // Reads the manifest's launcher entry for this package.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(FellowShortCut.class.getName(), launch.getComponent().getClassName());

        Activity game = Robolectric.buildActivity(FellowShortCut.class, launch).setup().get();
        // Creating the activity sets it as UnityPlayer.currentActivity.
        assertSame(game, UnityPlayer.currentActivity);
    }

    @Test
    public void permissionIsRequestedUntilGranted() {
        Activity game = Robolectric.buildActivity(FellowShortCut.class).setup().get();
        String permission = android.Manifest.permission.READ_PHONE_STATE;

        assertFalse(PermissionManager.hasPermission(permission));
        PermissionManager.requestPermission(permission);
        assertEquals(permission, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(game.getApplication()).grantPermissions(permission);
        assertTrue(PermissionManager.hasPermission(permission));
        // After the grant, a fresh activity records no request, so requestPermission asks only
        // while the permission is missing.
        Activity restarted = Robolectric.buildActivity(FellowShortCut.class).setup().get();
        PermissionManager.requestPermission(permission);
        assertNull(shadowOf(restarted).getLastRequestedPermission());
    }
}
