// Stand-in for the Unity engine's player activity, which can't run here: when it is created it becomes
// UnityPlayer.currentActivity, as the engine's does; it renders nothing.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike Unity's, this creates no UnityPlayer view.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
