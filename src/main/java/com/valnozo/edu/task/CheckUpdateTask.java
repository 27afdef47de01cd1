/*
 * Asks the server whether an update exists by posting client, a blank uid and encryptREQ to
 * API_CHECK_UPDATE. The reply is parsed by parsCheckUpdate and handed to the callback given to the
 * constructor.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CheckUpdateTask extends BaseTask {

    public CheckUpdateTask(Context mContext, String data, IDataCallBack callBack) {
        super(mContext, data, false);
        this.callBack = callBack;
    }

    public void checkUpdate() {
        try {
            AjaxParams params = new AjaxParams();
            params.put("client", client);
            // uid is sent as an empty string rather than userId, so this request does not use the
            // signed-in user's id.
            params.put("uid", "");
            params.put("data", encryptREQ);
            http.post(getServer(TaskUtil.API_CHECK_UPDATE), params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    // parsCheckUpdate takes only the reply text, unlike the other parsers here,
                    // which also receive userId.
                    ResData res = jsonUtil.parsCheckUpdate(t.toString());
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
