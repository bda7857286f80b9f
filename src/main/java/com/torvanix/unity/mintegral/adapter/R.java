package com.torvanix.unity.mintegral.adapter;

public final class R {
}
