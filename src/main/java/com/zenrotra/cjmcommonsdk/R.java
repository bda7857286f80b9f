package com.zenrotra.cjmcommonsdk;

public final class R {
	public R() {
	}
}
