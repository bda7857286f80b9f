/*
 * A String-to-String HashMap for request parameters; each factory returns a new empty map.
 */
package com.zenrotra.cjmcommonsdk.http;

import android.app.Activity;

import java.util.HashMap;

public class ParamsBuild extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public static ParamsBuild build() {

		return new ParamsBuild();
	}

	public static ParamsBuild build(Activity activity) {
		// The activity is ignored, so this equals build().
		return build();
	}


}
