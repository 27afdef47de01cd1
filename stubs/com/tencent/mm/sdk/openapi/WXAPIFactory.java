// Stand-in for the WeChat SDK: the IWXAPI plays an installed WeChat that takes no money. sendReq(PayReq) answers by starting <package>.wxapi.WXPayEntryActivity, whose handleIntent hands a PayResp to onResp; its errCode is -2 (cancelled, unpaid) unless a test set another for the next payment with setPayResultForTest.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
	private static final String PAY_RESULT = "_wxapi_payresp_errcode", PREPAY_ID = "_wxapi_payresp_prepayid",
			EXT_DATA = "_wxapi_payresp_extdata";
	private static int nextPayResult = BaseResp.ErrCode.ERR_USER_CANCEL;

	/** Sets the errCode of the next payment's answer (only that one). */
	public static void setPayResultForTest(int errCode) {
		nextPayResult = errCode;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
						.putExtra(PAY_RESULT, nextPayResult).putExtra(PREPAY_ID, ((PayReq) req).prepayId)
						.putExtra(EXT_DATA, ((PayReq) req).extData);
				nextPayResult = BaseResp.ErrCode.ERR_USER_CANCEL;
				if (!(context instanceof Activity)) {
					answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(answer);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(PAY_RESULT)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(PAY_RESULT, BaseResp.ErrCode.ERR_COMM);
				resp.prepayId = intent.getStringExtra(PREPAY_ID);
				resp.extData = intent.getStringExtra(EXT_DATA);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
