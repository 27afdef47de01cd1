/*
 * Receives WeChat payment results and reports them to the server. onCreate and onNewIntent hand
 * the incoming intent to the WeChat API, which calls onResp on this activity. onResp turns the
 * result code into a pay flag of "1" or "0" and calls orderPayCallBack. That method reads the
 * order id, vType and type from static fields on PayActivity, builds a JSON body and runs one of
 * two server tasks chosen by vType. Each task callback dismisses the progress dialog pg, and
 * goPayResult then opens PayActivity with the outcome.
 */
package com.valnozo.edu.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.valnozo.edu.activity.BaseEActivity;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.OrderPayCallBack;
import com.valnozo.edu.task.OrderPayCallBackVideo;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseEActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object must exist before handleIntent, which dispatches to onReq or onResp on
        // this activity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent when the activity is reused
        // instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only success, user cancel and communication error lead to a server call; any other error
        // code falls through with no call and no navigation.
        System.out.println("resp.errCode: " + resp.errCode);
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            orderPayCallBack("1");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            orderPayCallBack("0");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
            orderPayCallBack("0");
        }
    }

    /**
     * Runs when PayActivity.vType is "1"; it adds uid and type to the body and uses
     * OrderPayCallBackVideo. Each value goes between quotes as is, for example orderId A1, payFlag
     * 1, uid 7, type 2 give {"orderId":"A1","payFlag":"1","uid":"7","type":"2"}.
     */
    public void orderPayCallBackV4(String payFlag) {
        String uid = mStoreUtils.getUserInfo().getId();

        pg.show();
        StringBuffer strData = new StringBuffer();
        strData.append("{");

        strData.append("\"orderId\":");
        strData.append(String.format("\"%s\"", PayActivity.orderId));
        strData.append(",");

        strData.append("\"payFlag\":");
        strData.append(String.format("\"%s\"", payFlag));
        strData.append(",");
        strData.append("\"uid\":");
        strData.append(String.format("\"%s\"", uid));
        strData.append(",");
        strData.append("\"type\":");
        strData.append(String.format("\"%s\"", PayActivity.type));

        strData.append("}");

        String data = strData.toString();

        System.out.println("orderPayCallBack: " + data);

        OrderPayCallBackVideo orderPayCallBackTask = new OrderPayCallBackVideo(mContext, data, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData res = (ResData) o;
                // When isNullData(res) is true, pg is dismissed and nothing else happens.
                if (!isNullData(res)) {
                    // The Boolean in getObj picks the result: true sends "1" to the result screen
                    // and false sends "0"; on this path the server message is toasted either way.
                    if ((Boolean) res.getObj()) {
                        goPayResult("1");
                        showToast(res.getMsg());
                    } else {
                        showToast(res.getMsg());
                        goPayResult("0");
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                showToast("处理订单信息时失败。");
                goPayResult("0");
            }
        });
        orderPayCallBackTask.payCallBack();
    }

    public void orderPayCallBack(String payFlag) {
        // Compares vType as a string after a null check, so null or any value other than "1" takes
        // the shorter body with only orderId and payFlag.
        if (PayActivity.vType != null && PayActivity.vType.equals("1")) {
            orderPayCallBackV4(payFlag);
        } else {
            pg.show();
            StringBuffer strData = new StringBuffer();
            strData.append("{");

            strData.append("\"orderId\":");
            strData.append(String.format("\"%s\"", PayActivity.orderId));
            strData.append(",");

            strData.append("\"payFlag\":");
            strData.append(String.format("\"%s\"", payFlag));
            // For example, orderId A1 and flag 0 give {"orderId":"A1","payFlag":"0"}.
            strData.append("}");

            String data = strData.toString();

            OrderPayCallBack orderPayCallBackTask = new OrderPayCallBack(mContext, data, new IDataCallBack() {
                @Override
                public void onSuccess(Object o) {
                    pg.dismiss();
                    ResData res = (ResData) o;
                    if (!isNullData(res)) {
                        // On this path success shows no toast; only the false case toasts the
                        // server message.
                        if ((Boolean) res.getObj()) {
                            goPayResult("1");
                        } else {
                            showToast(res.getMsg());
                            goPayResult("0");
                        }
                    }
                }

                @Override
                public void onFailure(String strMsg) {
                    pg.dismiss();
                    goPayResult("0");
                    showToast("处理订单信息时失败。");
                }
            });
            orderPayCallBackTask.payCallBack();
        }
	}

	/**
	 * Always sets payType to "1" and asks PayActivity for the FRAGMENT_SHOPPING_STEP_THREE
	 * fragment, passing paySuccess "1" or "0" through the bundle.
	 */
	private void goPayResult(String paySuccess) {
        Bundle bundle = new Bundle();
        bundle.putString("payType", "1");
        bundle.putString("paySuccess", paySuccess);
        bundle.putString("KEY_FRAGMENT", "FRAGMENT_SHOPPING_STEP_THREE");
        PayActivity.startActivity(mContext, bundle);
    }

}
