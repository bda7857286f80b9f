package com.zenrotra.channel;

public final class R {
}
