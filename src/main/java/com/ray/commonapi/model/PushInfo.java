/*
 * Serializable holder for the identifiers that PushUtils fills in and hands to the start-push
 * listener: an app id, a channel id and a user id.
 */
package com.ray.commonapi.model;

import java.io.Serializable;

public class PushInfo implements Serializable {
	private static final long serialVersionUID = 4827820537828594843L;
	private String appId;
	private String channelId;
	private String userId;

	public String getAppId() {
		return appId;
	}
	public void setAppId(String appId) {
		this.appId = appId;
	}
	public String getChannelId() {
		return channelId;
	}
	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
