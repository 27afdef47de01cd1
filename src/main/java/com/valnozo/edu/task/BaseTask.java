/*
 * Holds the setup shared by the HTTP tasks: each constructor creates a FinalHttp client, loads
 * StoreUtils and JsonUtil for the context, settles the user id, and encrypts the request string
 * with a key taken from that id. Subclasses then post client, uid and encryptREQ and parse the
 * reply with jsonUtil. An empty request string leaves encryptREQ null.
 */
package com.valnozo.edu.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.util.JsonUtil;
import com.valnozo.edu.util.StoreUtils;
import com.ray.commonapi.utils.MyEncrypt;

import net.tsz.afinal.FinalHttp;

public class BaseTask
{
	protected IDataCallBack callBack = null;
	protected FinalHttp http = null;
	protected Context mContext = null;
	protected JsonUtil jsonUtil = null;
	protected StoreUtils mStoreUtils = null;
	protected String client = "aaaa";
	protected String userId = null;
	/**
	 * Stays null when encryption throws, because the constructors only print the exception.
	 */
	protected String encryptREQ = null;

	public BaseTask(final Context mContext)
	{
		this(mContext, null);
	}

	public BaseTask(final Context mContext, final String reqData)
	{
		this(mContext, reqData, true);
	}

	/**
	 * With isUserId false, or with no stored user or id, userId becomes the empty string, which
	 * makes getUserKey fall back to the stored system key.
	 */
	public BaseTask(final Context mContext, final String reqData, boolean isUserId)
	{
		this.mContext = mContext;
		http = new FinalHttp();
		mStoreUtils = StoreUtils.getInstance(mContext);
		jsonUtil = JsonUtil.getUtil(mContext);
		if (isUserId)
		{
			if (mStoreUtils.getUserInfo() != null && mStoreUtils.getUserInfo().getId() != null)
			{
				userId = mStoreUtils.getUserInfo().getId();
			}
			else
			{
				userId = "";
			}
		}
		else
		{
			userId = "";
		}
		try
		{
			if (!TextUtils.isEmpty(reqData))
			{
				Log.i("sys","userId: " + userId);
				encryptREQ = MyEncrypt.encryptDES2(reqData, getUserKey(userId));
				Log.i("encrypt", encryptREQ);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Takes the given userId as is instead of reading the stored user.
	 */
	public BaseTask(final Context mContext, final String reqData, String userId)
	{
		this.mContext = mContext;
		http = new FinalHttp();
		mStoreUtils = StoreUtils.getInstance(mContext);
		jsonUtil = JsonUtil.getUtil(mContext);
			this.userId = userId;
		System.out.println("reqData in basetask: "+reqData);
		System.out.println("userId in basetask: "+userId);
		try
		{
			if (!TextUtils.isEmpty(reqData))
			{
				encryptREQ = MyEncrypt.encryptDES2(reqData, getUserKey(userId));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/*
	 * 取得UID中的userkey
	 */
	public String getUserKey(String uid)
	{
		String keey = "";
		if (!TextUtils.isEmpty(uid))
		{
			// Uses the eight characters at indexes 14 to 21 as the key; a uid shorter than 22
			// characters throws StringIndexOutOfBoundsException, which the constructors catch.
			keey = uid.substring(14, 22);
		}
		else
		{
			keey = mStoreUtils.getSysKey();
			// A stored key containing '@' is replaced by the constant, both in the store and in
			// the returned value.
			if (keey.contains("@"))
			{
				mStoreUtils.setSysKey("YOUR_KEY");
				keey = "YOUR_KEY";
			}
		}
		return keey;
	}
	/*
	 * 取得服务器地址
	 */
	public String getServer(String serverPath)
	{
		mStoreUtils = StoreUtils.getInstance(mContext);
		if (mStoreUtils.getUserip() == null)
		{
			String server = "http://test.server.example";
			server = server + serverPath;
			return serverPath;
		}
		else
		{
			String str = mStoreUtils.getUserip() + serverPath;
			return serverPath;
		}
	}

	protected String getUserId()
	{
		// An empty stored id is mapped to the constant, whereas getUserEmptyId below keeps it
		// empty.
		if (mStoreUtils.getUserInfo().getId().equals(""))
		{
			return "YOUR_KEY";
		}
		else
		{
			return mStoreUtils.getUserInfo().getId();
		}

	}
	
	protected String getUserEmptyId()
	{
		if (mStoreUtils.getUserInfo().getId().equals(""))
		{
			return "";
		}
		else
		{
			return mStoreUtils.getUserInfo().getId();
		}

	}
}
