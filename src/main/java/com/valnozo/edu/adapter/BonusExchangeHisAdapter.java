/*
 * Builds one row per BonusExchangeHistory record showing goods name, exchange type, points,
 * quantity, time, status and order code, with optional attendee, shipping and receiver sections.
 * Each getView inflates a new row and a new HolderView, so every section starts as the layout
 * declares it and only the branches below make sections visible. The goods name is clickable and
 * carries a ResData tag for the listener set through setOnClickListener. The exchange type chooses
 * the goods-or-course label and whether attendees are listed. The status text chooses the text
 * color and which shipping details appear.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BonusExchangeHistory;
import com.valnozo.edu.model.PersonsInfo;
import com.valnozo.edu.model.ResData;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class BonusExchangeHisAdapter extends BaseAdapter {

	private Context mContext;
	private HolderView holder;
	private ArrayList<BonusExchangeHistory> datas = new ArrayList<BonusExchangeHistory> ();
	// getView overwrites this with the attendee list of the row being bound; nothing in getView
	// depends on its value from an earlier row.
	List<PersonsInfo> personList = new ArrayList<PersonsInfo>();
	class HolderView {
		TextView tvGoodsName;
		TextView tvExchangeType;
		TextView tvNeedPoint;
		TextView tvUsePoint;
		TextView tvTime;
		TextView tvStatus;
		TextView tvNum;
		TextView tvReceiver;
		TextView tvOderCode;
		TextView tvCompany;
		TextView tvOrderNum;
		TextView tvListener;
		RelativeLayout rlTransInfo;
		RelativeLayout rlReceiver;
		RelativeLayout rlListenerInfo;
	}

	private View.OnClickListener onClickListener;
	
	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	
	public BonusExchangeHisAdapter(Context con, ArrayList<BonusExchangeHistory> datas) {
		mContext = con;
		this.datas = datas;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView;
		BonusExchangeHistory data = datas.get(position);

		contentView =  LayoutInflater.from(mContext).inflate(R.layout.fragment_point_exchange_history, null);
		holder = new HolderView();
		holder.tvGoodsName = (TextView) contentView.findViewById(R.id.tv_goods_name);
		holder.tvExchangeType = (TextView) contentView.findViewById(R.id.tv_exchange_type);
		holder.tvNeedPoint = (TextView) contentView.findViewById(R.id.tv_need_point);
		holder.tvUsePoint = (TextView) contentView.findViewById(R.id.tv_use_point);
		holder.tvNum = (TextView) contentView.findViewById(R.id.tv_exchange_num);
		holder.tvTime = (TextView) contentView.findViewById(R.id.tv_exchange_time);
		holder.tvStatus = (TextView) contentView.findViewById(R.id.tv_status);
		holder.tvOderCode = (TextView) contentView.findViewById(R.id.tv_order_code);
		holder.rlTransInfo = (RelativeLayout) contentView.findViewById(R.id.rl_trans_info);
		holder.tvCompany = (TextView) contentView.findViewById(R.id.company);
		holder.tvOrderNum = (TextView) contentView.findViewById(R.id.order_num);
		holder.tvReceiver = (TextView) contentView.findViewById(R.id.receiver_info);
		
		holder.rlListenerInfo = (RelativeLayout) contentView.findViewById(R.id.rl_listener_info);
		holder.rlReceiver = (RelativeLayout) contentView.findViewById(R.id.rl_receiver);
		holder.tvListener = (TextView) contentView.findViewById(R.id.tv_listener);

		holder.tvGoodsName.setText(data.getGoodsName());

		/**
		 * data为兑换类型，msg为商品id，id为课程id
		 * 
		 */
		ResData res = new ResData();
		res.setData(data.getExchangeType());
		res.setMsg(data.getGoodsId());
		if (data.getClassId() != null  || "".equals(data.getClassId())) { // 课程id
			res.setId(data.getClassId());
		}
		// With this tag, a click on the goods name carries the row's exchange type, goods id and
		// class id, and the handler never needs the row position.
		holder.tvGoodsName.setTag(res);
		holder.tvGoodsName.setOnClickListener(onClickListener);

		// Type "1" is labelled as a physical item and "2" as a platform course. Any other value
		// leaves the type label and attendee section as the layout has them.
		if (data.getExchangeType().equals("1")) {
			holder.tvExchangeType.setText("实体物品");
		} else if (data.getExchangeType().equals("2")) {
			holder.tvExchangeType.setText("平台课程");
			holder.rlListenerInfo.setVisibility(View.VISIBLE);
			personList = data.getPersonList();
			StringBuffer sb = new StringBuffer();
			// Builds one line per attendee: a numbered label, then the name, then the phone, with
			// newlines between lines and none after the last. Two attendees give two lines
			// numbered 1 and 2. If the list is empty, tvListener keeps its layout text, because
			// setText runs only inside the loop.
			for (int i = 0; i < personList.size(); i++) {

				sb.append("听课人" + String.valueOf(i + 1) + ": ");
				sb.append(personList.get(i).getName() + "，");
				sb.append(personList.get(i).getPhone());
				if (i < personList.size() - 1) {
					sb.append("\n");
				}
				holder.tvListener.setText(sb.toString());
			}
		}
		
		holder.tvNeedPoint.setText(String.valueOf(data.getPoints()));
		holder.tvNum.setText(String.valueOf(data.getNum()));
		holder.tvUsePoint.setText(String.valueOf(data.getUserPoints()));
		holder.tvTime.setText(data.getExchangeTime());
		holder.tvStatus.setText(data.getStatus());

		// The receiver text joins consignee name, phone, address and zip with full-width commas.
		// It is built for every row but shown only for completed and awaiting-shipment orders, and
		// for exchanged orders of type "1".
		String receiverInfo = data.getConsigneeName() + "，" + data.getConsigneePhone() + "，"+ data.getConsigneeAddress() + "，" + data.getConsigneeZip();
		// Completed orders show the logistics company, waybill number and receiver.
		// Awaiting-shipment orders show only the receiver. Exchanged orders show all three only
		// for physical items. Any other status keeps the default text color and the sections as
		// the layout declares them.
		if (data.getStatus().equals("完成")) {
			holder.tvStatus.setTextColor(0xff008000);
			holder.rlTransInfo.setVisibility(View.VISIBLE);
			holder.rlReceiver.setVisibility(View.VISIBLE);
			holder.tvCompany.setText(data.getLogisticsName());
			holder.tvOrderNum.setText(data.getWaybillNo());
			holder.tvReceiver.setText(receiverInfo);
		}
		else if (data.getStatus().equals("待发货")) {
			holder.tvStatus.setTextColor(Color.RED);
			holder.rlReceiver.setVisibility(View.VISIBLE);
			holder.tvReceiver.setText(receiverInfo);
		}
		else if (data.getStatus().equals("已兑换")) {
			holder.tvStatus.setTextColor(0xff00ce33);
			if (data.getExchangeType().equals("1")) {
				holder.rlTransInfo.setVisibility(View.VISIBLE);
				holder.rlReceiver.setVisibility(View.VISIBLE);
				holder.tvCompany.setText(data.getLogisticsName());
				holder.tvOrderNum.setText(data.getWaybillNo());
				holder.tvReceiver.setText(receiverInfo);
			}
		}
		holder.tvOderCode.setText(data.getOrderCode());
		
		return contentView;
	}
}
