// Stand-in for the Unity engine's player (com.unity3d.player), which can't run here: it holds only the
// activity that the engine's C# scripts reach through currentActivity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's, this has no UnitySendMessage.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
