/*
 * Serves a course-detail screen with two requests that share the constructor's data and callback:
 * getClassDetails posts to API_CLASS_DETAILS, and shareCallback posts to API_CLASS_SHARE_CALLBACK.
 * Because both send the same encryptREQ and report through one callBack, a caller that runs both
 * on one instance must tell the two ResData results apart itself.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * @Description 课程详情
 */
public class ClassDetailsTask extends BaseTask {

    public ClassDetailsTask(Context mContext, String data, IDataCallBack callBack) {
        super(mContext, data, false);
        this.callBack = callBack;
    }

    public void getClassDetails() {
        try {
            AjaxParams params = new AjaxParams();
            params.put("client", client);
            // The uid comes from getUserEmptyId() here, while shareCallback uses getUserId(); the
            // parser is still given the userId field.
            params.put("uid", getUserEmptyId());
            params.put("data", encryptREQ);
            // Prints the form parameters to standard output before posting; the failure message is
            // printed the same way below.
            System.out.println("params" + params);
            http.post(getServer(TaskUtil.API_CLASS_DETAILS), params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    ResData res = jsonUtil.parsClassDetails(t.toString(), userId);
                    if (callBack != null) {
                        callBack.onSuccess(res);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    System.out.println("strMsg: " + strMsg);
                    if (callBack != null) {
                        callBack.onFailure(strMsg);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the same encryptREQ as getClassDetails, so the constructor's data string must suit
     * both endpoints.
     */
    public void shareCallback() {
        try {
            System.out.println("shareCallback ...");
            AjaxParams params = new AjaxParams();
            params.put("client", client);
            params.put("uid", getUserId());
            params.put("data", encryptREQ);
            System.out.println("params" + params);
            // The constant is used as the URL directly, without getServer, unlike the details
            // request above.
            http.post(TaskUtil.API_CLASS_SHARE_CALLBACK, params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    ResData res = jsonUtil.parsClassShareCallback(t.toString(), userId);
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
