// Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity): the Activity that hosts the
// Unity game. Here a plain Activity; the SDK's Unity activities extend it and override its lifecycle hooks.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
