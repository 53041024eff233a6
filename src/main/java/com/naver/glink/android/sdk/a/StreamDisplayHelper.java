/*
 * Keeps a 1x1 presentation virtual display, backed by a MediaProjection, while UnityPlayer is on
 * the classpath. startMirroring schedules release of the previously created display 100 ms later
 * on the calling thread's Handler. It then creates a new display only when no other presentation
 * display is present. The static virtualDisplay field holds the latest display between calls.
 */
package com.naver.glink.android.sdk.a;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Display;

public class StreamDisplayHelper {

    private static final String DISPLAY_NAME = "plug-live-stream-unity";

    private static VirtualDisplay virtualDisplay;

    /**
     * Class.forName detects the Unity runtime by name without needing it at compile time.
     */
    public static boolean isUnityPresent() {
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
            return true;
        } catch (ClassNotFoundException cnfe) {

        }
        return false;
    }

    @TargetApi(21)
    public static boolean startMirroring(Context context, MediaProjection projection,
                                      int densityDpi) {
        if(isUnityPresent()) {
            if(virtualDisplay != null) {
                // release only the display that existed before this call
                final VirtualDisplay previousDisplay = virtualDisplay;
                // new Handler() binds to the calling thread's Looper, so a repeated call must come
                // from a thread that has one.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        previousDisplay.release();
                        // The field is cleared only if no newer display replaced it during the
                        // delay, so a display created below by this call survives the release.
                        if (virtualDisplay == previousDisplay) {
                            virtualDisplay = null;
                        }
                    }
                }, 100);
            }
            Display[] displays = getPresentationDisplays(context);
            if(displays == null) {
                // A missing DisplayManager is the only case that returns false; without Unity the
                // method returns true having done nothing.
                return false;
            }
            // A 1x1 presentation display is created only when no presentation display exists yet;
            // one made by an earlier call is still listed until its release above, so it does not count.
            int otherDisplays = 0;
            for (Display display : displays) {
                if (!DISPLAY_NAME.equals(display.getName())) otherDisplays++;
            }
            if(otherDisplays == 0) {
                // The size is fixed at 1x1 pixels, and only densityDpi comes from the caller.
                virtualDisplay = projection.createVirtualDisplay(DISPLAY_NAME, 1, 1, densityDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, null, null, null);
            }
        }
        return true;
    }

    private static Display[] getPresentationDisplays(Context context) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        if (displayManager == null)
            return null;
        return displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
    }

}
