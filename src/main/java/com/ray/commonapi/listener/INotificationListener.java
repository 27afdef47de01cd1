/*
 * Callback interface with one no-argument method for push notifications.
 */
package com.ray.commonapi.listener;

/**
 * 推送消息接口
 */
public interface INotificationListener
{
    public void onNotification();
}
