/*
 * Binds video and VIP orders into the shared order row layout and works out each row's payment
 * state. It shows a countdown while an unpaid order is still inside its payment window. Click
 * handling is left to the one listener passed to setOnClickListener. That listener reads a ResData
 * tag on the pay button and on the cancel button to tell which order and which row was tapped. The
 * countdown is recomputed from the device clock on every getView, so calling setServerVideoTime
 * every second keeps it moving.
 */
package com.valnozo.edu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.OrderVideoInfo;
import com.valnozo.edu.model.ResData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 视频课程/VIP订单，同MyOrderAdapter：未支付订单下单后1小时内显示倒计时和取消
 */
public class MyVideOrderAdapter extends BaseAdapter {
	private ArrayList<OrderVideoInfo> datas;
	private Context mContext;
	/**
	 * Shared by the pay and cancel buttons of every row. It must be set before the list is shown,
	 * since rows bound earlier keep whatever listener was set then.
	 */
	private OnClickListener onClickListener;

	public MyVideOrderAdapter(ArrayList<OrderVideoInfo> datas, Context mContext, Activity activity) {
		this.datas = datas;
		this.mContext = mContext;
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/** 每秒调用一次，刷新倒计时 */
	public void setServerVideoTime(int serverTime) {
		// Only triggers a rebind; the countdown in getView is taken from System.currentTimeMillis,
		// not from the argument.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Row setup that only runs on first inflation. The changed cancel id and the hidden
			// views persist when the row is recycled, so later lookups must use tv_cancel_video.
			view = LayoutInflater.from(mContext).inflate(R.layout.list_item_my_order, null);
			// 取消按钮换成视频订单的id，OrderFragment据此区分
			view.findViewById(R.id.tv_cancel).setId(R.id.tv_cancel_video);
			for (int id : new int[] { R.id.tv_class_address, R.id.rb_pay_evaluation, R.id.class_remain_num,
					R.id.remain_num, R.id.tv_class_pay_hour }) {
				view.findViewById(id).setVisibility(View.GONE);
			}
		}
		OrderVideoInfo data = datas.get(position);
		setText(view, R.id.tv_class_name, data.getName());
		setText(view, R.id.tv_order_num, data.getOrderCode());
		setText(view, R.id.tv_class_begin, data.getStartDate());
		setText(view, R.id.tv_class_over, data.getEndDate());
		setText(view, R.id.tv_listen_num, String.valueOf(data.getBuyNum()));
		// Fee shown with two decimals, for example 99.5 becomes "99.50".
		setText(view, R.id.tv_total_num, String.format("%.2f", data.getTuitionFee()));
		String orderTime = data.getOrderTime() == null ? "" : data.getOrderTime();
		// Keeps the first 16 characters of a "yyyy-MM-dd HH:mm:ss" value, which drops the seconds.
		// A null order time becomes an empty string.
		setText(view, R.id.tv_order_time, orderTime.length() >= 16 ? orderTime.substring(0, 16) : orderTime);

		// 支付按钮：msg为订单状态，data为订单号，id为课程id
		ResData res = new ResData();
		res.setMsg(data.getOrderStatus());
		res.setData(data.getOrderId());
		res.setId(data.getItemId());
		View btnPay = view.findViewById(R.id.btn_pay_money);
		btnPay.setTag(res);
		btnPay.setOnClickListener(onClickListener);
		// 取消：data为订单号，status为所在行
		ResData cancel = new ResData();
		// The row position lets the listener remove or update that row after a cancel.
		cancel.setStatus(position);
		cancel.setData(data.getOrderId());
		View tvCancel = view.findViewById(R.id.tv_cancel_video);
		tvCancel.setTag(cancel);
		tvCancel.setOnClickListener(onClickListener);

		// 距支付截止（下单后1小时）的秒数
		int endTimes = 0;
		try {
			// Seconds left equal the order time plus one hour, minus now. For an order placed 10
			// minutes ago that is 3600 - 600 = 3000. A time shorter than 19 characters or one that
			// does not parse throws here, and endTimes then stays 0.
			endTimes = (int) ((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(orderTime.substring(0, 19)).getTime()
					+ 3600 * 1000 - System.currentTimeMillis()) / 1000);
		} catch (Exception e) {
			// 下单时间缺失或格式不对时不显示倒计时
		}
		// Three states: paying means status "0" with 0 < endTimes < 3600; paid means status "1";
		// anything else, including an expired unpaid order, falls to the third button image.
		boolean paying = "0".equals(data.getOrderStatus()) && endTimes > 0 && endTimes < 3600;
		boolean paid = "1".equals(data.getOrderStatus());
		int countdown = paying ? View.VISIBLE : View.GONE;
		view.findViewById(R.id.iv_clock).setVisibility(countdown);
		view.findViewById(R.id.pay_minute).setVisibility(countdown);
		// INVISIBLE rather than GONE, so the label keeps its space in the layout when hidden.
		view.findViewById(R.id.tv_time).setVisibility(paying ? View.VISIBLE : View.INVISIBLE);
		tvCancel.setVisibility(countdown);
		// Set even when hidden. 3000 seconds gives "50:00"; 0 gives "00:00".
		setText(view, R.id.pay_minute, String.format("%02d:%02d", endTimes / 60, endTimes % 60));
		view.findViewById(R.id.pay_time).setVisibility(paid ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tv_pay_time).setVisibility(paid ? View.VISIBLE : View.GONE);
		if (paid && data.getPayTime() != null && data.getPayTime().length() >= 16) {
			setText(view, R.id.tv_pay_time, data.getPayTime().substring(0, 16));
		}
		btnPay.setBackgroundResource(paying ? R.drawable.ic_not_pay
				: paid ? R.drawable.ic_already_pay : R.drawable.ic_over_enroll);
		return view;
	}

	/**
	 * Every id passed here must belong to a TextView in the row, or the cast fails.
	 */
	private void setText(View view, int id, String text) {
		((TextView) view.findViewById(id)).setText(text);
	}
}
