package com.DRASARIX.fellow.global;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's launcher activity: the Unity player's activity, which becomes UnityPlayer.currentActivity.
 */
public class FellowShortCut extends UnityPlayerActivity {
}
