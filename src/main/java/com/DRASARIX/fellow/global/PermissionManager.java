/*
 * Checks and requests Android runtime permissions for the activity held in
 * UnityPlayer.currentActivity. requestPermission consults hasPermission first and asks the system
 * only when the permission is missing on API 23 or later. Below that level hasPermission reports
 * true because permissions are granted at install time.
 */
package com.DRASARIX.fellow.global;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class PermissionManager {

    //-----------------------------------------------------------------------------------
    // 권한 요청                //
    //-----------------------------------------------------------------------------------

    // 권한 요청 함수
    public static void requestPermission(String permissionStr)
    {
        if (!hasPermission(permissionStr))
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The request code is always 0, so the permission result callback cannot tell
                // separate requests apart.
                UnityPlayer.currentActivity.requestPermissions( new String[]{permissionStr}, 0);
            }
        }
    }

    public static boolean hasPermission(String permissionStr) {

        // 마시멜로 이하인 경우 앱 설치할 때 권한이 일괄적으로 부여되기 때문에 true 고정
        boolean hasPermission = true;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Context context = UnityPlayer.currentActivity.getApplicationContext();
            PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
            // Outside an IPC call, checkCallingOrSelfPermission checks the app's own grant.
            hasPermission = context.checkCallingOrSelfPermission(permissionStr) == PackageManager.PERMISSION_GRANTED;
        }

        return hasPermission;
    }
}
