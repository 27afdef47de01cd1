/*
 * Customizes the ShareSDK authorization screen by hiding its logo and title bar as soon as it is
 * created.
 */
package com.brinetec.adapter;

import android.view.View;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAuthorizeAdapter  extends AuthorizeAdapter {

    @Override
    public void onCreate() {
        hideShareSDKLogo();
        getTitleLayout().setVisibility(View.GONE);
    }

}
