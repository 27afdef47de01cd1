/*
 * Binds OrderInfo records to order rows showing course details, fee, enrolment counts and a pay
 * button. The button's background and the visible time fields depend on the order status and on
 * whether the tuition fee is above zero. An unpaid order shows a mm:ss countdown to one hour after
 * its order time, computed from the device clock on every bind. setServerTime calls
 * notifyDataSetChanged, which makes the list call getView again and so refreshes the countdown.
 * Both the pay button and the cancel link report to one listener, and their ResData tags identify
 * the order.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.fragment.OrderFragment;
import com.valnozo.edu.model.OrderInfo;
import com.valnozo.edu.model.ResData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MyOrderAdapter extends BaseAdapter {
	private ArrayList<OrderInfo> datas;	
	private Context mContext = null;	
	private HolderView holder = null;
	private OrderFragment orderFragment =new OrderFragment();
	/**
	 * Scratch text for the countdown's minutes and seconds, overwritten on each bind that shows a
	 * countdown.
	 */
	String mins;
	String secs;
	private int serverTime=0;
	private OnClickListener onClickListener;
	
	public void setServerTime(int serverTime) {
		this.serverTime = serverTime;
		notifyDataSetChanged();
		System.out.println("notifyDataSetChanged....");
	}

	
	public MyOrderAdapter(ArrayList<OrderInfo> datas, Context mContext) {
		this.datas = datas;
		this.mContext = mContext;
	}
	/**
	 * Call this before the list builds its rows. The pay button gets the listener only when a row
	 * is inflated, while the cancel link gets it again on every bind.
	 */
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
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
			holder = new HolderView();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_my_order, null);

			holder.tvCourseName = (TextView) view
					.findViewById(R.id.tv_class_name);
			holder.tvAddress = (TextView) view
					.findViewById(R.id.tv_class_address);
			holder.tvTuitionFee = (TextView) view
					.findViewById(R.id.tv_total_num);
			holder.tvTotalFee = (TextView) view.findViewById(R.id.tv_total);
			holder.tvYuan = (TextView) view.findViewById(R.id.tv_yuan);
			holder.rbEvaluation = (RatingBar) view
					.findViewById(R.id.rb_pay_evaluation);
			holder.tvListener = (TextView) view
					.findViewById(R.id.tv_listen_num);
			holder.tvOrderNum = (TextView) view
					.findViewById(R.id.tv_order_num);
			holder.tvStartDate = (TextView) view
					.findViewById(R.id.tv_class_begin);
			holder.tvEndDate = (TextView) view.findViewById(R.id.tv_class_over);
			holder.tvCourseHour = (TextView) view
					.findViewById(R.id.tv_class_pay_hour);
			holder.tvRemainNum = (TextView) view
					.findViewById(R.id.class_remain_num);
			holder.tvClassStatus = (TextView) view
					.findViewById(R.id.remain_num);
			holder.btnPay = (Button) view.findViewById(R.id.btn_pay_money);
			
			holder.ivClock = (ImageView) view.findViewById(R.id.iv_clock);
			holder.tvMinute = (TextView) view.findViewById(R.id.pay_minute);
			
			holder.tvOrderTime = (TextView) view.findViewById(R.id.tv_order_time);			
			holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
			holder.tvPay = (TextView) view.findViewById(R.id.pay_time);
			holder.tvPayTime = (TextView) view.findViewById(R.id.tv_pay_time);
			holder.tvCancel=(TextView)view.findViewById(R.id.tv_cancel);
			holder.btnPay.setOnClickListener(onClickListener);			
			view.setTag(holder);
		} else {
			holder = (HolderView) view.getTag();
		}
		OrderInfo data = datas.get(position);	
		holder.tvCourseName.setText(data.getName());

		holder.tvListener.setText(String.valueOf(data.getBuyNum()));
		holder.tvOrderNum.setText(data.getOrderCode());
		holder.tvStartDate.setText(data.getStartDate());
		holder.tvEndDate.setText(data.getEndDate());
		holder.tvCourseHour.setText(data.getCourseHours());
		holder.tvAddress.setText(data.getAddress());
		// The order time must have at least 16 characters. This keeps the date and time up to
		// minutes of the yyyy-MM-dd HH:mm:ss layout parsed below.
		holder.tvOrderTime.setText(data.getOrderTime().subSequence(0, 16));
		holder.tvCancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The cancel link's tag carries the row position in status and the order id in data, so
		// the shared listener knows which row and which order to act on.
		ResData tQResData=new ResData();
		tQResData.setStatus(position);
		tQResData.setData(data.getOrderId());
		holder.tvCancel.setTag(tQResData);	
		holder.tvCancel.setOnClickListener(onClickListener);
		if (data.getTuitionFee() > 0) {
			holder.tvTotalFee.setVisibility(View.VISIBLE);
			holder.tvYuan.setVisibility(View.VISIBLE);
			// The amount paid is buy count times unit fee, so 3 × 12.5 shows as 37.50.
			float actualPay=data.getBuyNum()* data.getTuitionFee();
			holder.tvTuitionFee.setText(String.format("%.2f",actualPay));
			
			
		} else {
			holder.tvTotalFee.setVisibility(View.GONE);
			holder.tvYuan.setVisibility(View.GONE);
			holder.tvTuitionFee.setText("");
		}
		// A user status of "4" shows the course-ended text; any other status shows the remaining
		// count.
		if ("4".equals(data.getUserStatus())) {
			holder.tvClassStatus.setText("课程结束");
		} else {
			holder.tvClassStatus.setText("");
			holder.tvRemainNum.setText(String.valueOf(data.getRemainNum()));
		}		
		holder.rbEvaluation.setRating(data.getRankPoint());		
		// The pay button's tag carries the order id, the order status and the record id for the
		// shared listener.
		ResData res = new ResData();
		res.setData(data.getOrderId());
		res.setMsg(data.getOrderStatus());
		res.setId(data.getId());
		holder.btnPay.setTag(res);		
		// The status branches below apply only to paid courses. For free courses, only status "1"
		// changes the row.
		if (data.getTuitionFee() > 0) {
			if (data.getOrderStatus().equals("0")) {
				holder.btnPay.setBackgroundResource(R.drawable.ic_not_pay);	     
				holder.tvTime.setVisibility(View.VISIBLE);
				holder.tvPay.setVisibility(View.GONE);
				holder.tvPayTime.setVisibility(View.GONE);
				holder.tvCancel.setVisibility(View.VISIBLE);
				
				// The deadline is the order time parsed in the device's default time zone plus one
				// hour, and endTimes is the number of seconds left until it.
				if (!"".equals(data.getOrderTime())) {
					try {
						String orderDate=data.getOrderTime().substring(0, 19);
						SimpleDateFormat formatter = new SimpleDateFormat (
								"yyyy-MM-dd HH:mm:ss");
						Date myDate = formatter.parse(orderDate);
						Calendar c = Calendar.getInstance();
						c.setTime(myDate);
						c.add(Calendar.HOUR, 1);
						
						int currentTime=(int) (System.currentTimeMillis() / 1000);
						int endTimes = (int) (c.getTimeInMillis() / 1000)- currentTime;
						// The countdown shows only while between 1 and 3599 seconds remain. With
						// 125 seconds left, min is 125 / 60 = 2 and sec is 125 % 60 = 5, so the
						// text reads "02:05".
						if (endTimes > 0&&endTimes < 3600) {
							holder.ivClock.setVisibility(View.VISIBLE);
							holder.tvMinute.setVisibility(View.VISIBLE);

							StringBuffer sb = new StringBuffer();
							int nd = 8640000;
							int nh = 360000;
							int nm = 60;// 一分钟的秒数

							long day =endTimes / nd;
							long hour = (endTimes % nd / nh + day * 24);
							long min =endTimes / nm;// 计算差多少分钟
							long sec = (endTimes % nm);// 计算差多少秒
							if (min > 9) {
								sb.append(min);
								mins=min+":";
							} else {
								sb.append("0" + min);
								mins="0"+min+":";
								sb.append(":");
							}
							if (sec > 9) {
								sb.append(sec);
								secs=sec + "";
							} else {
								sb.append("0" + sec);
								secs="0" + sec;
							}
							
							holder.tvMinute.setText(mins + secs);
						} else {
							holder.ivClock.setVisibility(View.GONE);
							holder.tvMinute.setVisibility(View.GONE);							
							holder.tvCancel.setVisibility(View.GONE);
							holder.tvPayTime.setVisibility(View.INVISIBLE);
							holder.btnPay
							.setBackgroundResource(R.drawable.ic_over_enroll);
							holder.tvOrderTime.setText(data.getOrderTime()
								.subSequence(0, 10));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}			
			} else if (data.getOrderStatus().equals("1")||data.getOrderStatus().equals("3")||data.getOrderStatus().equals("4")) {
				holder.btnPay
						.setBackgroundResource(R.drawable.ic_already_pay);
				holder.tvPay.setVisibility(View.VISIBLE);
				holder.tvPayTime.setVisibility(View.VISIBLE);
				if (data.getPayTime() != null) {
					holder.tvPayTime.setText(data.getPayTime().substring(0, 16));
				}
				holder.tvTime.setVisibility(View.INVISIBLE);
				holder.ivClock.setVisibility(View.INVISIBLE);
				holder.tvMinute.setVisibility(View.INVISIBLE);
				holder.tvCancel.setVisibility(View.GONE);
			} else if (data.getOrderStatus().equals("9")){
				holder.btnPay.setBackgroundResource(R.drawable.ic_over_enroll);
				holder.tvPay.setVisibility(View.GONE);
				holder.tvPayTime.setVisibility(View.GONE);
				holder.ivClock.setVisibility(View.GONE);
				holder.tvMinute.setVisibility(View.GONE);
				holder.tvTime.setVisibility(View.INVISIBLE);
				holder.tvCancel.setVisibility(View.GONE);
			}else if(data.getOrderStatus().equals("2")) {
				holder.btnPay.setBackgroundResource(R.drawable.ic_class_return_fee);
				holder.tvPay.setVisibility(View.GONE);
				holder.tvPayTime.setVisibility(View.GONE);
				holder.ivClock.setVisibility(View.GONE);
				holder.tvMinute.setVisibility(View.GONE);
				holder.tvTime.setVisibility(View.INVISIBLE);
				holder.tvCancel.setVisibility(View.GONE);
			}
		} else {
			// A free course with status "1" shows the enrolled image and hides the time and cancel
			// fields.
			if (data.getOrderStatus().equals("1")) {
				holder.ivClock.setVisibility(View.INVISIBLE);
				holder.tvMinute.setVisibility(View.INVISIBLE);
				holder.tvPay.setVisibility(View.GONE);
				holder.tvPayTime.setVisibility(View.GONE);
				holder.btnPay.setBackgroundResource(R.drawable.ic_already_enroll);
				holder.tvTime.setVisibility(View.INVISIBLE);
				holder.tvCancel.setVisibility(View.GONE);
			}
			
		}


		return view;
	}	
	class HolderView {
		TextView tvCourseName;// 课程名称
		TextView tvAddress;
		TextView tvTuitionFee;//实付款
		TextView tvYuan;
		TextView tvTotalFee;//订单总额
		RatingBar rbEvaluation;// 星星
		TextView tvListener;// 报名人数
		TextView tvRemainNum;// 剩余份数
		TextView tvStartDate;// 开课时间
		TextView tvEndDate;// 结束时间
		TextView tvCourseHour;// 课程时间
		TextView tvClassStatus;
		Button btnPay;//报名状态
		ImageView ivClock;
		TextView tvMinute;
		TextView tvSecond;
		TextView tvTime;//订单提交时间显示
		TextView tvTimeDivider;//分隔线
		TextView tvPayTime;//支付时间
		TextView tvPay;
		TextView tvOrderTime;
		TextView tvOrderNum;
		TextView tvCancel;//取消订单
	}	

}
