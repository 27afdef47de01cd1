/*
 * Loads a course list from an endpoint the caller chooses: getClassList takes the endpoint,
 * resolves it through getServer, posts client, uid and encryptREQ, and passes the
 * parsMainClassInfo result to the stored callback.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ClassListTask extends BaseTask {

    public ClassListTask(Context mContext, String data, IDataCallBack callBack) {
        super(mContext, data, false);
        this.callBack = callBack;
    }

    /**
     * The url parameter is the only thing that changes between lists; every reply is read by the
     * same parser, parsMainClassInfo.
     */
    public void getClassList(String url) {
        try {
            AjaxParams params = new AjaxParams();
            params.put("client", client);
            params.put("uid", getUserId());
            // Prints the userId field and the encrypted payload before sending; the uid actually
            // posted comes from getUserId().
            System.out.println("userId" + userId);
            System.out.println("encryptREQ: " + encryptREQ);
            params.put("data", encryptREQ);

            http.post(getServer(url), params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    ResData res = jsonUtil.parsMainClassInfo(t.toString(), userId);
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
