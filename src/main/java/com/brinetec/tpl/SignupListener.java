/*
 * Callback contract AuthManager consults: isSignup picks the sign-up path, and doSignup carries it
 * out.
 */
package com.brinetec.tpl;

import cn.sharesdk.framework.Platform;

public interface SignupListener {
	
	
	public boolean isSignup();
	public boolean doSignup(Platform platform);
}
