/*
 * Callback that receives the PushInfo produced when a push client id is created.
 */
package com.ray.commonapi.listener;

import com.ray.commonapi.model.PushInfo;

public interface IStartPushListener {
    void onCreateUserId(PushInfo clientid);
}
