/*
 * Runs the game's pieces under Robolectric and prints what each step shows instead of asserting.
 * It launches FellowShortCut, requests READ_PHONE_STATE through PermissionManager and reads the
 * request back from the game activity's shadow. The printed grant state changes only after the
 * shadow application grants the permission. It then sets a device id on the telephony shadow,
 * gives the activity to NativePlugin and prints the device details. Last, it reuses
 * GameAppTest.deliver to push one message to each of the two messaging services.
 */
package com.DRASARIX.fellow.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.brivelor.storagecoresdk.NativePlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the Unity engine's part: starts the game, asks for a permission, reads the device info and
 * delivers one push message to each push service.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void run() {
        // setup() runs create, start and resume. Launching FellowShortCut is what sets
        // UnityPlayer.currentActivity.
        Activity game = Robolectric.buildActivity(FellowShortCut.class).setup().get();
        System.out.println("Unity player's activity: " + UnityPlayer.currentActivity.getClass().getName());

        String permission = android.Manifest.permission.READ_PHONE_STATE;
        System.out.println("READ_PHONE_STATE granted: " + PermissionManager.hasPermission(permission));
        PermissionManager.requestPermission(permission);
        System.out.println("requested: " + shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
        // Granting on the application's shadow is what makes the next hasPermission print true.
        // The request alone grants nothing.
        shadowOf(game.getApplication()).grantPermissions(permission); // the player taps "Allow"
        System.out.println("READ_PHONE_STATE granted: " + PermissionManager.hasPermission(permission));

        // The id must be on the shadow before NativePlugin reads it; NativePluginTest expects
        // GetDeviceID to return this id.
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        NativePlugin plugin = new NativePlugin();
        plugin.setActivity(game);
        System.out.println("device: " + plugin.GetDeviceID() + ", country " + plugin.GetContryCode()
                + ", Android " + plugin.GetOSVersion());

        // deliver puts the key, value pairs on the message intent and returns the notifications
        // the manager holds; get(0) takes the first.
        print("game app", GameAppTest.deliver(MyFirebaseMessagingService.class,
                "message_title", "Event", "message_body", "Double rewards today").get(0));
        print("push module", GameAppTest.deliver(firebase.fellow.nji.com.fellowfirebase.MyFirebaseMessagingService.class,
                "message_title", "Guild", "message_body", "War starts at 9").get(0));
    }

    /**
     * Prints the notification's title and text extras and the class of the activity its tap intent
     * names.
     */
    private static void print(String service, Notification notification) {
        System.out.println(service + " notification: " + GameAppTest.text(notification, Notification.EXTRA_TITLE)
                + " / " + GameAppTest.text(notification, Notification.EXTRA_TEXT) + ", tap opens "
                + shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
