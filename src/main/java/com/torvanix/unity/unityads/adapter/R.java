package com.torvanix.unity.unityads.adapter;

public final class R {
}
