// Stand-in for Fresco's entry point: SimpleDraweeView loads its images itself, so there is nothing to set up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public class Fresco {
	public static void initialize(Context context) {
	}
}
