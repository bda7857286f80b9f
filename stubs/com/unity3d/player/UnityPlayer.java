// Stand-in for Unity's player (com.unity3d.player.UnityPlayer): UnitySendMessage delivers a message to a
// method of a game object in the Unity scene. Here it logs object, method and message under tag "UnityPlayer".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("UnityPlayer", "UnitySendMessage " + obj + "." + method + ": " + msg);
    }
}
