/*
 * Runs the purchase and enrolment steps on top of FragmentHostActivity. Steps that have a page
 * (buy, enrol, confirm, result) are shown as fragments. The three payment flags have no page, so
 * newFragment returns null and onNoFragment submits the order instead. payOrder sends the String
 * extras as JSON to one of four order tasks, and the returned order id goes to wxPay. wxPay stores
 * the id in the static fields and sends a WeChat pay request.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.BuyClassFragment;
import com.valnozo.edu.fragment.BuyFreeClassFragment;
import com.valnozo.edu.fragment.EnrollClassFragment;
import com.valnozo.edu.fragment.PaySuccessFragment;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.OrderInfo;
import com.valnozo.edu.model.PersonsInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.GetOrderIdTask;
import com.valnozo.edu.task.GetOrderIdVideoTask;
import com.valnozo.edu.task.GoOrderPayTask;
import com.valnozo.edu.task.GoOrderPayVideoTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 购买/报名流程：按KEY_FRAGMENT显示购买、报名、确认报名、支付结果页面；支付步骤（线下课程、视频课程、
 * 会员升级）提交订单后调起微信支付，结果由WXPayEntryActivity回调处理。
 */
public class PayActivity extends FragmentHostActivity implements AppListener.IBackPressListener,
		AppListener.IReplaceFragmentListener {
	/** 正在支付的订单号、视频订单类型（0课程 1会员）、vType为"1"表示视频/会员订单，供WXPayEntryActivity回调使用 */
	public static String orderId, type, vType;

	@Override
	protected BaseFragment newFragment() {
		switch (detailsFlag) {
		case "FRAGMENT_SHOPPING_STEP_ONE":
			titles.put(detailsFlag, "购买课程");
			return new BuyClassFragment();
		case "FRAGMENT_ENROLL_STEP_ONE":
			titles.put(detailsFlag, "报名");
			return new BuyFreeClassFragment();
		case "FRAGMENT_ENROLL_STEP_TWO":
			titles.put(detailsFlag, "确认报名");
			return new EnrollClassFragment();
		case "FRAGMENT_SHOPPING_STEP_THREE":
			// A payType of "0" selects the enrolment-result title; any other value selects the
			// payment-result title.
			titles.put(detailsFlag, "0".equals(bundle.getString("payType")) ? "报名结果" : "支付结果");
			return new PaySuccessFragment();
		default:
			// FRAGMENT_SHOPPING_STEP_TWO、FRAGMENT_SHOPPING_STEP_VIDEO、FRAGMENT_SHOPPING_VIP_UPDATE
			return null;
		}
	}

	/**
	 * 支付步骤没有页面，直接提交订单
	 */
	@Override
	protected void onNoFragment() {
		payOrder();
	}

	/**
	 * 提交订单取得订单号：新订单（线下课程带听课人）生成订单，我的订单中未支付的订单继续提交。
	 * 请求数据为bundle中的文字参数加uid。
	 */
	private void payOrder() {
		JSONObject json = new JSONObject();
		try {
			// Only String extras are copied, so KEY_FRAGMENT and orderId go in too, while lists
			// and ints are left out.
			for (String key : bundle.keySet()) {
				if (bundle.get(key) instanceof String) {
					json.put(key, bundle.get(key));
				}
			}
			json.put("uid", user.getId());
			ArrayList<PersonsInfo> personList = bundle.getParcelableArrayList("personList");
			if (personList != null) {
				JSONArray nameAndPhone = new JSONArray();
				for (PersonsInfo p : personList) {
					nameAndPhone.put(new JSONObject().put("name", p.getName()).put("phone", p.getPhone()));
				}
				json.put("nameAndPhone", nameAndPhone);
				// getInt gives 0 when listenerNum is missing, and the value is sent as a string.
				json.put("buyUserNum", String.valueOf(bundle.getInt("listenerNum")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		IDataCallBack callBack = new IDataCallBack() {
			@Override
			public void onSuccess(Object o) {
				pg.dismiss();
				ResData res = (ResData) o;
				// The tasks return either an OrderInfo or the id itself. A null or empty id means
				// no order, so the server's message is shown instead.
				Object id = res.getObj() instanceof OrderInfo ? ((OrderInfo) res.getObj()).getOrderId() : res.getObj();
				if (id == null || TextUtils.isEmpty(id.toString())) {
					showToast(res.getMsg());
					finishPay();
				} else {
					wxPay(id.toString());
				}
			}

			@Override
			public void onFailure(String strMsg) {
				pg.dismiss();
				showToast("提交订单失败");
				finishPay();
			}
		};
		// Dismissed in both callbacks.
		pg.show();
		// Only the offline class step uses the offline tasks; the video and VIP upgrade steps both
		// use the video tasks.
		boolean offline = "FRAGMENT_SHOPPING_STEP_TWO".equals(detailsFlag);
		// With no orderId extra (null or empty) a new order is created. Otherwise the existing
		// unpaid order is submitted again by its id.
		if (TextUtils.isEmpty(bundle.getString("orderId"))) {
			if (offline) {
				new GetOrderIdTask(mContext, json.toString(), callBack).getOrderId();
			} else {
				new GetOrderIdVideoTask(mContext, json.toString(), callBack).getOrderId();
			}
		} else if (offline) {
			new GoOrderPayTask(mContext, json.toString(), callBack).goOrderPay();
		} else {
			new GoOrderPayVideoTask(mContext, json.toString(), callBack).goOrderPay();
		}
	}

	/**
	 * 记下订单后调起微信支付（后台未给预支付信息，以订单号作prepayId）
	 */
	private void wxPay(String id) {
		// Set before sendReq, so the fields are in place when the payment result comes back.
		orderId = id;
		type = bundle.getString("type");
		// "0" marks an offline class order and "1" a video or VIP order.
		vType = "FRAGMENT_SHOPPING_STEP_TWO".equals(detailsFlag) ? "0" : "1";
		IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.prepayId = id;
		req.packageValue = "Sign=WXPay";
		api.sendReq(req);
		// The payment screen takes over from here, and this call closes the activity only when it
		// holds no pages.
		finishPay();
	}

	/** 支付步骤单独打开时页面为空，结束 */
	private void finishPay() {
		// When a payment step follows a page already held here, the activity stays open so the
		// user comes back to that page.
		if (fragments.isEmpty()) {
			finish();
		}
	}

	/**
	 * 回到本页已有的步骤；该步骤在前一个支付页中时关闭本页回到那里
	 */
	@Override
	public void updateDetailsFlag(String flag) {
		if (!fragments.containsKey(flag)) {
			finish();
			return;
		}
		detailsFlag = flag;
		showFragment(fragmentManager.beginTransaction(), fragments.get(flag));
	}

	public static void startActivity(Context mContext, Bundle bundle) {
		// The extras are read back as the step flag and the page arguments.
		Intent intent = new Intent(mContext, PayActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
}
