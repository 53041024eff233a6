/*
 * Checks DeviceUtils against the Robolectric application and SdkConfig's shared prefix flag.
 * SdkConfig holds one static instance, so the @After hook resets skipPrefix; a flag left true
 * would change the ids later tests see.
 */
package com.naver.glink.android.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import com.naver.glink.android.sdk.SdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetConfig() {
        SdkConfig.getConfig().skipPrefix = false;
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void describesTheDevice() {
        // Expects the android_ prefix, then M_, then 32 upper-case hex digits.
        assertTrue(DeviceUtils.getDeviceId(context).matches("android_M_[0-9A-F]{32}"));
        assertEquals("ko", DeviceUtils.getLanguage2(context));
        assertEquals("KR", DeviceUtils.getCountry2(context));
        assertEquals(Build.MANUFACTURER + " " + Build.MODEL, DeviceUtils.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, DeviceUtils.getOsVersion());
    }

    @Test
    public void deviceIdIsStableAndLosesThePlatformPrefixWhenSkipped() {
        String prefixed = DeviceUtils.getDeviceId(context);
        SdkConfig.getConfig().skipPrefix = true;
        // One id seen with and without the prefix shows that the id is stable across calls and
        // that skipping drops exactly "android_".
        assertEquals(prefixed, "android_" + DeviceUtils.getDeviceId(context));
    }
}
