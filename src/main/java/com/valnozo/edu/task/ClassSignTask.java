/*
 * Submits a course sign-up by posting client, uid and encryptREQ to API_CLASS_SIGN and handing the
 * callback a ResData built by parsNoDataJson.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * @ClassName ClassSignTask
 * @Description 课程报名
 */
public class ClassSignTask extends BaseTask {

    public ClassSignTask(Context mContext, String data, IDataCallBack callBack) {
        // Uses the two-argument BaseTask constructor, like CenterUpdataUserInfoTask, and does not
        // assign mContext again.
        super(mContext, data);
        this.callBack = callBack;
    }

    public void sendClassSign() {
        try {
            AjaxParams params = new AjaxParams();
            params.put("client", client);
            params.put("uid", userId);
            params.put("data", encryptREQ);
            http.post(getServer(TaskUtil.API_CLASS_SIGN), params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    // parsNoDataJson takes only the reply text and no userId.
                    ResData res = jsonUtil.parsNoDataJson(t.toString());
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
