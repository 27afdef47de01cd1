/*
 * Requests the data behind API_CENTER_MY_TEST_CERTIFICATE and delivers it, parsed by
 * parsCenterMyTestCertification, to the IDataCallBack stored by the constructor. getDetail builds
 * the form from client, uid and encryptREQ. The constructor passes true as BaseTask's third
 * argument.
 */
package com.valnozo.edu.task;

import android.content.Context;

import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.util.TaskUtil;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * @Description 我的证书
 */
public class CenterMyTestCertificatTask extends BaseTask {

    public CenterMyTestCertificatTask(Context mContext, String data, IDataCallBack callBack) {
        super(mContext, data, true);
        this.callBack = callBack;
    }

    public void getDetail() {
        try {
            AjaxParams params = new AjaxParams();
            params.put("client", client);
            params.put("uid", userId);
            params.put("data", encryptREQ);
            // The post carries only the three inherited values, so what is asked for depends
            // entirely on the data string given to the constructor.
            http.post(getServer(TaskUtil.API_CENTER_MY_TEST_CERTIFICATE), params, new AjaxCallBack<Object>() {
                @Override
                public void onSuccess(Object t) {
                    ResData res = jsonUtil.parsCenterMyTestCertification(t.toString(), userId);
                    if (callBack != null) {
                        callBack.onSuccess(res);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    // Only strMsg is passed on; the Throwable and errorNo are dropped, so callers
                    // cannot tell a network failure from a server error.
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
