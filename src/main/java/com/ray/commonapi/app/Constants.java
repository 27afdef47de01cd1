/*
 * Holds shared constants: a preference file name and preference keys, broadcast action strings,
 * notification extra keys, push host and port keys, callback activity keys, a picture file name,
 * and three integer request codes.
 */
package com.ray.commonapi.app;

public interface Constants {
	/**
	 * Preference file name; the key strings that follow are plain literals equal to their own
	 * constant names.
	 */
	public static final String SHARED_PREFERENCE_NAME = "client_preferences";
	public static final String REGISTER = "REGISTER";
	public static final String USER_ID = "USER_ID";
	public static final String FIRST_START = "FIRST_START";
	public static final String LOGIN_START = "LOGIN_START";
	public static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
	public static final String SETTINGS_VIBRATE_ENABLED = "SETTINGS_VIBRATE_ENABLED";
	public static final String SETTINGS_NOTIFICATION_ENABLED = "SETTINGS_NOTIFICATION_ENABLED";
	public static final String SETTINGS_TOAST_ENABLED = "SETTINGS_TOAST_ENABLED";
	public static final String NOTIFICATION_API_KEY="NOTIFICATION_API_KEY";

	/**
	 * Action strings carry the package prefix so they stay distinct from actions sent by other
	 * apps.
	 */
	public static final String ACTION_SHOW_NOTIFICATION = "com.ray.commonapi.SHOW_NOTIFICATION";
	public static final String ACTION_NOTIFICATION_CLICKED = "com.ray.commonapi.NOTIFICATION_CLICKED";
	public static final String ACTION_NOTIFICATION_CLEARED = "com.ray.commonapi.NOTIFICATION_CLEARED";

	public static final String NOTIFICATION_ICON = "NOTIFICATION_ICON";
	public static final String NOTIFICATION_TITLE = "NOTIFICATION_TITLE";
	public static final String NOTIFICATION_MESSAGE = "NOTIFICATION_MESSAGE";
	public static final String NOTIFICATION_ID = "NOTIFICATION_ID";
	public static final String NOTIFICATION_URI = "NOTIFICATION_URI";
	public static final String NOTIFICATION_INTENT = "NOTIFICATION_INTENT";

	public static final String PUSH_HOST = "PUSH_HOST";
	public static final String PUSH_PORT = "PUSH_PORT";

	public static final String CALLBACK_ACTIVITY_PACKAGE_NAME = "CALLBACK_ACTIVITY_PACKAGE_NAME";
	public static final String CALLBACK_ACTIVITY_CLASS_NAME = "CALLBACK_ACTIVITY_CLASS_NAME";
	
	public static final String PICTURE_NAME = "userIcon.jpg";
	
	/**
	 * Distinct values 0, 1 and 2 so a result for each of these three actions can be told apart.
	 */
	public final static int INTENT_ACTION_PICTURE = 0x00;
	public final static int INTENT_ACTION_CAREMA = 0x01;
	public final static int INTENT_ACTION_CROP = 0x02;
}
