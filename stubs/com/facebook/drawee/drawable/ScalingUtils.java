// Stand-in for Fresco's ScalingUtils: the scale types GenericDraweeHierarchy applies.
package com.facebook.drawee.drawable;

public class ScalingUtils {
	public enum ScaleType {
		FOCUS_CROP
	}
}
