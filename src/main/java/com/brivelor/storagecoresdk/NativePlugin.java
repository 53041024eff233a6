/*
 * Reports device details to a caller that must first pass an activity through setActivity: the
 * telephony device ID, the default locale's three-letter country code and the OS release string.
 */
package com.brivelor.storagecoresdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

//기기 정보를 제공하는 플러그인 클래스

public class NativePlugin {

    protected Activity mCurrentActivity;

    //application
    private static Activity sApplication;

    //함수들
    public void setActivity(android.app.Activity activity)
    {
        // The activity is also kept in a static field that GetDeviceID reads, so GetDeviceID must
        // not be called before setActivity.
        mCurrentActivity = activity;

        //activity 를 application 으로
        sApplication = activity;
    }

    //기기 ID 반환
    public String GetDeviceID()
    {
        TelephonyManager tm;
        String deviceID = null;
        // Without the phone-state permission getDeviceId throws SecurityException, which is
        // printed and turns into a null result.
        try {
            tm = (TelephonyManager)sApplication.getSystemService(Context.TELEPHONY_SERVICE);
            deviceID = tm.getDeviceId();
        }
        catch(SecurityException ex)
        {
            ex.printStackTrace();
        }

        return deviceID;
    }


    public String GetContryCode()
    {
        Locale locale = Locale.getDefault();
        // getISO3Country returns an empty string when the default locale has no country.
        String countryCode = locale.getISO3Country(); //get 3 letter country code.
        return countryCode;
    }

    //OS 버전
    public String GetOSVersion()
    {
        String osVersion = android.os.Build.VERSION.RELEASE;
        return osVersion;
    }
}
