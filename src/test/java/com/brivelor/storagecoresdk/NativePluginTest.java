/*
 * Checks what NativePlugin reports once it is given the game activity. With READ_PHONE_STATE
 * granted, a device id set on the telephony shadow and the default locale set to Korea, the test
 * expects that id back, the country as KOR and the platform's release string. With the shadow's
 * phone-state permission switched off, it expects a null device id.
 */
package com.brivelor.storagecoresdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.DRASARIX.fellow.global.FellowShortCut;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NativePluginTest {

    @Test
    public void givesDeviceInfoToUnity() {
        Activity game = Robolectric.buildActivity(FellowShortCut.class).setup().get();
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
        // Locale.setDefault changes the whole JVM's default, so later tests in the same process
        // also see Korea unless it is reset.
        Locale.setDefault(Locale.KOREA);

        NativePlugin plugin = new NativePlugin();
        plugin.setActivity(game);

        assertEquals("356938035643809", plugin.GetDeviceID());
        assertEquals("KOR", plugin.GetContryCode());
        assertEquals(Build.VERSION.RELEASE, plugin.GetOSVersion());
    }

    @Test
    public void deviceIdIsNullWithoutThePhoneStatePermission() {
        Activity game = Robolectric.buildActivity(FellowShortCut.class).setup().get();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setDeviceId("356938035643809");
        // The shadow now refuses device-id reads; the plugin is expected to return null instead of
        // failing.
        telephony.setReadPhoneStatePermission(false);
        NativePlugin plugin = new NativePlugin();
        plugin.setActivity(game);

        assertNull(plugin.GetDeviceID());
    }
}
