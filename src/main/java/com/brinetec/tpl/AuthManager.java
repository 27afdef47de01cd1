/*
 * Routes a third-party login through static state shared by all callers. When a registered
 * SignupListener reports sign-up mode, showDetailPage looks up the Platform for the given ID and
 * passes it to doSignup, which hands it to the listener. Otherwise showDetailPage opens
 * MainActivity. setSignupListener must be called before showDetailPage for the sign-up path to
 * run.
 */
package com.brinetec.tpl;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.valnozo.edu.activity.MainActivity;

public class AuthManager {
    private static PlatformActionListener platformActionListener;
    private static SignupListener signupListener;

    public static void showDetailPage(Context context, int platformID) {

        if (null != signupListener && signupListener.isSignup()) {
            // Converts the numeric platform ID into the name ShareSDK uses to fetch the Platform
            // instance.
            String platName = ShareSDK.platformIdToName(platformID);
            Platform platform = ShareSDK.getPlatform(platName);
            doSignup(platform);
        } else {
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }
    }

    public static boolean doSignup(Platform platform) {

        if (null != signupListener && signupListener.isSignup()) {
            return signupListener.doSignup(platform);
        }
        // Returns false both when no listener is set and when it is not in sign-up mode, so
        // callers cannot tell these cases from a refused sign-up.
        return false;
    }

    @Deprecated
    public static PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    @Deprecated
    public static void setPlatformActionListener(PlatformActionListener thePlatformActionListener) {
        platformActionListener = thePlatformActionListener;
    }

    public static SignupListener getSignupListener() {
        return signupListener;
    }

    public static void setSignupListener(SignupListener theSignupListener) {
        signupListener = theSignupListener;
    }

}
