/*
 * Provides three user-info requests that share one callback: getCenterUserInfo, getUserInfoSave
 * and getUserInfoMsg. Each posts client and uid, but they differ in what else they send and where:
 * the first sends no data field; the second builds and encrypts its own data payload; the third
 * posts to a raw constant URL. Both getCenterUserInfo and getUserInfoSave parse with
 * parsCenterUserInfo, but only getCenterUserInfo passes the whole ResData on.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;
import com.ray.commonapi.utils.MyEncrypt;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;

/**
 * @ClassName CenterUserInfoTask
 */
public class CenterUserInfoTask extends BaseTask {

    /**
     * Takes no data string, so encryptREQ is never sent by these methods; getUserInfoSave builds
     * its payload itself.
     */
    public CenterUserInfoTask(Context mContext, IDataCallBack callBack) {
        super(mContext);
        this.callBack = callBack;
    }

    public void getCenterUserInfo() {
        try {
            AjaxParams params = new AjaxParams();
            params.put("client", client);
            params.put("uid", userId);
            // Only client and uid are posted, with no data field.
            http.post(getServer(TaskUtil.API_CENTER_USERINFO), params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    ResData res = jsonUtil.parsCenterUserInfo(t.toString(), userId);
                    if (callBack != null) {
                        callBack.onSuccess(res);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if (callBack != null) {
                        callBack.onFailure(strMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUserInfoSave() {
        try {
            // The JSON holds the same three values that also go out as plain form fields below, so
            // the server receives them both in clear and in encrypted form.
            JSONObject req = new JSONObject();
            req.put("client", client);
            req.put("uid", userId);
            req.put("memberId", userId);
            AjaxParams params = new AjaxParams();
            params.put("client", client);
            params.put("uid", userId);
            params.put("memberId", userId);
            // The payload is encrypted with encryptDES2, keyed by getUserKey(userId), so the key
            // follows the current user; any change to the key or cipher must match the server's
            // decoding.
            params.put("data", MyEncrypt.encryptDES2(req.toString(), getUserKey(userId)));
            http.post(getServer(TaskUtil.API_USERINFO_SAVE_KC), params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    ResData res = jsonUtil.parsCenterUserInfo(t.toString(), userId);
                    if (callBack != null) {
                        // Unlike getCenterUserInfo, which uses the same parser, this hands the
                        // callback res.getData() instead of the ResData itself, so callers of the
                        // two methods receive different objects.
                        callBack.onSuccess(res.getData());
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if (callBack != null) {
                        callBack.onFailure(strMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUserInfoMsg() {
        try {
            AjaxParams params = new AjaxParams();
            params.put("client", client);
            params.put("uid", userId);
            // TaskUtil.API_USERINFO_MSG is posted to as is, without going through getServer, so it
            // must already be a complete URL.
            http.post(TaskUtil.API_USERINFO_MSG, params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    ResData res = jsonUtil.parsUserInfoMsg(t.toString(), userId);
                    if (callBack != null) {
                        callBack.onSuccess(res);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    if (callBack != null) {
                        callBack.onFailure(strMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
