package com.zenrotra.channel_umeng;

public final class R {
	public R() {
	}

}
