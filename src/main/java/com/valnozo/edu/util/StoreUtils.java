/*
 * Persists app-wide settings and the signed-in user's profile in Android SharedPreferences through
 * a single StoreUtils instance obtained from getInstance. Most getters and setters read or write
 * one key in the preferences file named by COMMON. Each setter commits right away. The class-name
 * methods instead use a file named after the given userId. setUserInfo, setUserAddress,
 * clearUserInfo and getUserInfo move a whole UserInfo profile in and out, while setPushInfo and
 * getPushInfo do the same for PushInfo ids.
 */
package com.valnozo.edu.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.valnozo.edu.model.UserInfo;
import com.ray.commonapi.model.PushInfo;

/**
 * The warning is suppressed because MODE_PRIVATE, a static Context constant, is read through the
 * mContext instance all through the class.
 */
@SuppressWarnings("static-access")
public class StoreUtils {
	
	/**
	 * Name of the preferences file that holds nearly every key below; the constants that follow
	 * are entry keys inside it, and changing any value strands data already stored under the old
	 * name.
	 */
	static final String COMMON = "common";
	static final String PUSH_USER_INFO = "PUSH_USER_INFO";
	static final String PUSH_CHANNEL_INFO = "PUSH_CHANNEL_INFO";
	static final String PUSH_APP_INFO = "PUSH_APP_INFO";
	static final String FIRST_START = "FIRST_START";
	static final String LOGIN_START = "LOGIN_START";
	static final String SYS_KEY = "SYS_KEY";
	static final String BLOG_LAST_PAGE = "BLOG_LAST_PAGE";
	static final String IS_FIRST_REQUEST = "IS_FIRST_REQUEST";
	static final String IS_CHECK_UPDATE = "IS_CHECK_UPDATE";
	static final String USER_STREET_CODE = "USER_STREET_CODE";
	static final String USER_DISTRICT_CODE = "USER_DISTRICT_CODE";
	static final String USER_CITY_CODE = "USER_CITY_CODE";
	static final String USER_DETAIL_ADDRESS = "USER_DETAIL_ADDRESS";
	static final String USER_ADDRESS = "USER_ADDRESS";
	static final String USER_IP = "USER_IP";
	static final String USER_NEW_CLASS_ID = "USER_NEW_CLASS_ID";
	static final String USER_NEW_CLASS_NAME = "USER_NEW_CLASS_NAME";
	static final String USER_VIDEO_URL = "USER_VIDEO_URL";
	static final String USER_VIDEO_TIME = "USER_VIDEO_TIME";
	static final String USER_REG_TIME = "USER_REG_TIME";
	static final String USER_EMAIL = "USER_EMAIL";
	static final String USER_PASSWORD = "USER_PASSWORD";
	static final String USER_MEMBRE_TYPE = "USER_MEMBRE_TYPE";
	static final String USER_MOBILE = "USER_MOBILE";
	static final String USER_BONUS_POINT = "USER_BONUS_POINT";
	static final String USER_NEW_COMMENT = "USER_NEW_COMMENT";
	
	static final String SERVER_PATH = "SERVER_PATH";
	
	static final String USER_ID = "USER_ID";
	static final String USER_NAME = "USER_NAME";
	static final String USER_GENDER = "USER_GENDER";
	static final String USER_ICON = "USER_ICON";
	static final String USER_PHONE = "USER_PHONE";
	static final String USER_LOGIN_NAME = "USER_LOGIN_NAME";
	static final String USER_MONEY = "USER_MONEY";
	static final String TODAY_LOGIN_STATUS = "TODAY_LOGIN_STATUS";
	static final String USER_BIRTHDAY = "USER_BIRTHDAY";
	static final String USER_NICK_NAME = "USER_NICK_NAME";
	static final String USER_ACCOUNT = "USER_ACCOUNT";
	static final String USER_POSTCODE = "USER_POSTCODE";
	static final String USER_MSGS = "USER_MSGS";
	static final String USER_VIP = "USER_VIP";
	
	static final String IS_OPEN = "IS_OPEN";
	static final String CURRENT_VERSION = "CURRENT_VERSION";
	static final String IS_FIRST_RUN_APP = "IS_FIRST_RUN_APP";
	static final String IS_SIGN = "IS_SIGN";
	static final String ORDER_TITLE = "ORDER_TITLE";
	
	static final String UP_ID="UP_ID";
	/**
	 * Lazily created by getInstance and kept for the life of the process; every later caller
	 * shares it.
	 */
	private static StoreUtils instance = null;
	
	/**
	 * Context from the first getInstance call, used for every getSharedPreferences lookup.
	 */
	private Context mContext;

	private StoreUtils(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Synchronized so two threads racing on the first call cannot build two instances; only the
	 * first context passed is kept, and the argument of every later call is ignored.
	 */
	public static synchronized StoreUtils getInstance(Context context) {
		if (instance == null) {
			instance = new StoreUtils(context);
		}
		return instance;
	}
	
	/**
	 * Defaults to true, so it reports a first start until setFirstStart has written false; no
	 * method here writes it back to true.
	 */
	public boolean isFirstStart() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getBoolean(FIRST_START, true);
	}
	
	public void setFirstStart() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean(FIRST_START, false);
		edit.commit();
	}
	
	/**
	 * The login flag is kept apart from the profile keys, so clearUserInfo does not reset it;
	 * callers clear it with setLogin(false).
	 */
	public boolean isLogin() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getBoolean(LOGIN_START, false);
	}
	
	public void setLogin(boolean flag) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean(LOGIN_START, flag);
		edit.commit();
	}
	
	public boolean isSign() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getBoolean(IS_SIGN, false);
	}
	
	public void setSign(boolean flag) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean(IS_SIGN, flag);
		edit.commit();
	}
	
	/**
	 * Defaults to true when never stored, like isFirstRunApp below.
	 */
	public boolean isFirstRequestMine(){
		 SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		 return sp.getBoolean(IS_FIRST_REQUEST, true);
	}

	public void setFirstRequestMine(boolean flag) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean(IS_FIRST_REQUEST, flag);
		edit.commit();
	}
	
	public boolean isFirstRunApp() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getBoolean(IS_FIRST_RUN_APP, true);
	}
	
	public void setFirstRunApp(boolean flag) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putBoolean(IS_FIRST_RUN_APP, flag);
		edit.commit();
	}

	/**
	 * Reads the flag with false as the default when the key is absent.
	 */
	public boolean isCheckUpdate() {
		 SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		 return sp.getBoolean(IS_CHECK_UPDATE, false);
	}
	
	public void setAccount(String account) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_ACCOUNT, account);
		edit.commit();
	}
	
	public String getAccount() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(USER_ACCOUNT, "");
	}
	
	/**
	 * Writes the same USER_NAME key that setUserInfo fills and clearUserInfo blanks, so the last
	 * of these calls wins.
	 */
	public void setUserName(String nickName) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_NAME, nickName);
		edit.commit();
	}
	
	public String getUserName() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(USER_NAME, "");
	}

	

	
	public void setUservip(String nickName) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_VIP, nickName);
		edit.commit();
	}
	public String getUservip() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(USER_VIP, "");
	}
	//公开
	public void setIsOpen(String nickName) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(IS_OPEN, nickName);
		edit.commit();
	}
	public String getIsOpen() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE); 
		return sp.getString(IS_OPEN, "");
	}
	
	//标题(id)
	public void setOrderTitle(String nickName) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(ORDER_TITLE, nickName);
		edit.commit();
	}
	public String getOrderTitle() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE); 
		return sp.getString(ORDER_TITLE, "");
	}
	public void setUpVip(String nickName) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(UP_ID, nickName);
		edit.commit();
	}
	public String getUpVip() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE); 
		return sp.getString(UP_ID, "");
	}
	
	public void setUserip(String nickName) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_IP, "http://"+nickName);
		edit.commit();
	}
	public String getUserip() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE); 
		return sp.getString(USER_IP, "");
	}

	public void setUserPhone(String phone) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_PHONE, phone);
		edit.commit();
	}
	
	public String getUserPhone() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(USER_PHONE, "");
	}
	
	public void setUserBirthday(String birthday) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_BIRTHDAY, birthday);
		edit.commit();
	}
	
	public String getUserBirthday() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(USER_BIRTHDAY, "");
	}

	/**
	 * The value is stored as given; clearUserInfo blanks this same key.
	 */
	public void setPasswrod(String password) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_PASSWORD, password);
		edit.commit();
		
	}
	
	public String getPasswrod() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE); 
		return sp.getString(USER_PASSWORD, "");
	}	
	
	/**
	 * Uses userId as the preferences file name rather than COMMON, so each user gets a separate
	 * file: userId "42" writes to file "42". The getter must be called with the same id to read it
	 * back.
	 */
	public void setUserNewClassId(String userId,String classId) {
		SharedPreferences sp = mContext.getSharedPreferences(userId, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_NEW_CLASS_ID, classId);
		edit.commit();
	}

	public void setVideoTime(String time) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_VIDEO_TIME, time);
		edit.commit();
	}
	
	public String getVideoTime(){
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(USER_VIDEO_TIME,"");
	}
	
	/**
	 * The url itself is the key and the playback position its int value, so each video keeps its
	 * own entry in COMMON. A url equal to one of the constant key names would overwrite that
	 * setting.
	 */
	public void setVideoUrl(String url,int position) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(url, position);
		edit.commit();
	}
	
	/**
	 * Returns 0 for a url never saved, so playback starts from the beginning.
	 */
	public int getVideoUrl(String url){
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		int positon = sp.getInt(url, 0);
		return positon;
	}
	
	/**
	 * The time is stored as a string; isCommited parses it as epoch milliseconds, so callers
	 * should store String.valueOf(System.currentTimeMillis()).
	 */
	public void setLastCommited(String time) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_NEW_COMMENT, time);
		edit.commit();
	}
	
	public String getLastCommited(){
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(USER_NEW_COMMENT,"");
	}
	
	/**
	 * True when the stored time is no more than three minutes old. Example: stored 1,000,000 and
	 * now 1,100,000 give an interval of 100,000 ms, below 180,000, so true; now 1,200,001 gives
	 * 200,001, so false. A stored time in the future gives a negative interval and also true.
	 */
	public Boolean isCommited(){
		// Requires setLastCommited to have run with a decimal string; the default "" makes
		// parseLong throw NumberFormatException to the caller.
		Long lastDate=Long.parseLong(getLastCommited());
		Long nowDa=System.currentTimeMillis();  
        // Milliseconds elapsed since the stored time; dividing by 1000 below gives seconds for the
        // printout.
        Long interval = (nowDa - lastDate);//获得时间间隔
        System.out.print(interval/1000+"当前时间");
        System.out.print(lastDate);  
        System.out.print(nowDa);
        // 1000*60*3 is three minutes in milliseconds, 180,000.
        if(interval>1000*60*3){
        	return false;
        }else{
        	return true;
        }
	}
	
	/**
	 * Reads from the per-user file written by setUserNewClassId; an unknown userId yields "".
	 */
	public String getUserNewClassId(String userId){
		SharedPreferences sp = mContext.getSharedPreferences(userId, mContext.MODE_PRIVATE);
		return sp.getString(USER_NEW_CLASS_ID, "");
	}
	
	public void setUserNewClassName(String userId,String classId) {
		SharedPreferences sp = mContext.getSharedPreferences(userId, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_NEW_CLASS_NAME, classId);
		edit.commit();
	}
	
	public String getUserNewClassName(String userId){
		SharedPreferences sp = mContext.getSharedPreferences(userId, mContext.MODE_PRIVATE);
		return sp.getString(USER_NEW_CLASS_NAME, "");
	}
	
	public void setSysKey(String key) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(SYS_KEY, key);
		edit.commit();
	}
	
	public String  getSysKey(){
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(SYS_KEY, "");
	}
	
	/**
	 * Shares the USER_MSGS key with setUserInfo and clearUserInfo, which also write this count.
	 */
	public void setUnreadMsg(int unread) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(USER_MSGS, unread);
		edit.commit();
	}
	
	public int getUnreadMsg(){
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getInt(USER_MSGS, 0);
	}
	
	/**
	 * Stores the text form; getBonusPoint converts it back to an int.
	 */
	public void setBonusPoint(String bonusPoint) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_BONUS_POINT, bonusPoint);
		edit.commit();
	}
	
	/**
	 * Parses with a fallback: "120" gives 120, a missing key reads as "0" and gives 0, and text
	 * such as "12.5" or "" fails parsing and also gives 0.
	 */
	public int getBonusPoint(){
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		// the points are stored as a string
		try {
			return Integer.parseInt(sp.getString(USER_BONUS_POINT, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public void setServerPath(String unread) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(SERVER_PATH, unread);
		edit.commit();
	}
	
	/**
	 * Falls back to TaskUtil.SERVER_URL until setServerPath has stored a value.
	 */
	public String getServerPath(){
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(SERVER_PATH, TaskUtil.SERVER_URL);
	}
	
	/**
	 * Copies the profile fields into one editor and commits them together, so a reader never sees
	 * part of an update. The detail-address and region codes are not written here; setUserAddress
	 * owns them, and both methods write USER_ADDRESS, so the later call decides it.
	 */
	public void setUserInfo(UserInfo user) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_ID, user.getId());
		edit.putString(USER_NAME, user.getName());
		edit.putString(USER_ADDRESS, user.getAddress());
		edit.putString(USER_MOBILE, user.getMobile());
		edit.putString(USER_EMAIL, user.getEmail());
		edit.putString(USER_LOGIN_NAME, user.getLoginName());
		edit.putString(USER_MONEY, user.getMoney());
		edit.putInt(USER_MSGS, user.getMsgs());
		edit.putString(USER_GENDER, user.getSex());
		edit.putString(USER_ICON, user.getAvarst());
		edit.putString(USER_BONUS_POINT, user.getBonusPoint());
		edit.putString(USER_MEMBRE_TYPE, user.getMemberType());
		edit.putString(USER_REG_TIME, user.getRegTime());
		edit.commit();
	}
	/**
	 * Writes only the address fields, leaving the rest of the profile as it was; getUserInfo reads
	 * these same keys.
	 */
	public void setUserAddress(UserInfo user) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_ADDRESS, user.getAddress());
		edit.putString(USER_DETAIL_ADDRESS, user.getDetailAddress());
		edit.putString(USER_CITY_CODE, user.getCityCode());
		edit.putString(USER_DISTRICT_CODE, user.getDistrictCode());
		edit.putString(USER_STREET_CODE, user.getStreetCode());
		edit.commit();
	}
	
	/**
	 * Resets the profile keys in one commit, writing "0.0" for money and "0" for points so a later
	 * getUserInfo returns the same values as when nothing was stored. It also blanks the stored
	 * password. The login flag, account, phone and birthday keys are left as they are.
	 */
	public void clearUserInfo() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(USER_ID, "");
		edit.putString(USER_NAME, "");
		edit.putString(USER_LOGIN_NAME, "");
		edit.putString(USER_MONEY, "0.0");
		edit.putInt(USER_MSGS, 0);
		edit.putString(USER_GENDER, "");
		edit.putString(USER_ICON, "");
		edit.putString(USER_BONUS_POINT, "0");
		edit.putString(USER_ADDRESS, "");
		edit.putString(USER_DETAIL_ADDRESS, "");
		edit.putString(USER_CITY_CODE, "");
		edit.putString(USER_DISTRICT_CODE, "");
		edit.putString(USER_STREET_CODE, "");
		edit.putString(USER_MOBILE, "");
		edit.putString(USER_EMAIL, "");
		edit.putString(USER_MEMBRE_TYPE, "");
		edit.putString(USER_REG_TIME, "");
		edit.putString(USER_PASSWORD, "");
		edit.commit();
	}
	
	/**
	 * Fills the object returned by UserInfo.getInstance() rather than building a new one, so
	 * existing references to that object see the new values. Each field falls back to the same
	 * default that clearUserInfo writes.
	 */
	public UserInfo getUserInfo() {
		UserInfo user = UserInfo.getInstance();
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		user.setId(sp.getString(USER_ID, ""));
		user.setName(sp.getString(USER_NAME, ""));
		user.setLoginName(sp.getString(USER_LOGIN_NAME, ""));
		user.setMoney(sp.getString(USER_MONEY, "0.0"));
		user.setMsgs(sp.getInt(USER_MSGS, 0));
		user.setSex(sp.getString(USER_GENDER, ""));
		user.setAvarst(sp.getString(USER_ICON, ""));
		user.setBonusPoint(sp.getString(USER_BONUS_POINT, "0"));
		user.setAddress(sp.getString(USER_ADDRESS, ""));
		user.setDetailAddress(sp.getString(USER_DETAIL_ADDRESS, ""));
		user.setCityCode(sp.getString(USER_CITY_CODE, ""));
		user.setDistrictCode(sp.getString(USER_DISTRICT_CODE, ""));
		user.setStreetCode(sp.getString(USER_STREET_CODE, ""));
		user.setMobile(sp.getString(USER_MOBILE, ""));
		user.setEmail(sp.getString(USER_EMAIL, ""));
		user.setMemberType(sp.getString(USER_MEMBRE_TYPE, ""));
		user.setRegTime(sp.getString(USER_REG_TIME, ""));
		return user;
	}
	
	/**
	 * Stores the three push ids under separate keys in one commit; getPushInfo reads them back
	 * with "" for any id never stored.
	 */
	public void setPushInfo(PushInfo user) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(PUSH_USER_INFO, user.getUserId());
		edit.putString(PUSH_CHANNEL_INFO, user.getChannelId());
		edit.putString(PUSH_APP_INFO, user.getAppId());
		edit.commit();
	}
	
	/**
	 * Unlike getUserInfo, builds a new PushInfo on each call.
	 */
	public PushInfo getPushInfo() {
		PushInfo pushInfo = new PushInfo();
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		pushInfo.setAppId(sp.getString(PUSH_APP_INFO, ""));
		pushInfo.setUserId(sp.getString(PUSH_USER_INFO, ""));
		pushInfo.setChannelId(sp.getString(PUSH_CHANNEL_INFO, ""));
		return pushInfo;
	}
	
	public void setTodayLoginStatus(String data) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(TODAY_LOGIN_STATUS, data);
		edit.commit();
	}
	
	/**
	 * Returns a fixed literal when no status has been stored yet.
	 */
	public String getTodayLoginStatus() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getString(TODAY_LOGIN_STATUS, "2008-09-12");
	}
	
	public void setCurrentVersion(int currentVersion) {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putInt(CURRENT_VERSION, currentVersion);
		edit.commit();
	}
	
	/**
	 * Returns 0 when no version was stored, so any real version number compares as newer.
	 */
	public int getCurrentVersion() {
		SharedPreferences sp = mContext.getSharedPreferences(COMMON, mContext.MODE_PRIVATE);
		return sp.getInt(CURRENT_VERSION, 0);
	}
}
