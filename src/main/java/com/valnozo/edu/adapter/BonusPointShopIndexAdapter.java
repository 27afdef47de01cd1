/*
 * Lists BonusPointShopIndexGoods items for the points shop. Each row shows the goods picture,
 * name, exchange-type label, required points and remaining stock. Every getView call inflates a
 * new row and a new holder, so rows share no view state and no reused view has to be reset.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BonusPointShopIndexGoods;
import com.ray.commonapi.view.HeaderView;

import java.util.ArrayList;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class BonusPointShopIndexAdapter extends BaseAdapter {

	private Context mContext;
	private HolderView holder;
	private ArrayList<BonusPointShopIndexGoods> datas = new ArrayList<BonusPointShopIndexGoods> ();
	class HolderView {
		HeaderView goodsPic;
		TextView tvGoodsName;
		TextView tvExchangeType;
		TextView tvPoints;
		TextView tvRemainNuml;
		TextView btnExchange;
	}
	
	private View.OnClickListener onClickListener;
	
	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	
	// Keeps the caller's list as given; getCount and getView index into it directly.
	public BonusPointShopIndexAdapter(Context con, ArrayList<BonusPointShopIndexGoods> datas) {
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
		BonusPointShopIndexGoods data = datas.get(position);

		contentView =  LayoutInflater.from(mContext).inflate(R.layout.fragment_point_shop_index_list, null);
		holder = new HolderView();
		holder.goodsPic = (HeaderView) contentView.findViewById(R.id.goods_pic);
		holder.tvGoodsName = (TextView) contentView.findViewById(R.id.tv_goods_name);
		holder.tvExchangeType = (TextView) contentView.findViewById(R.id.tv_exchage_type);
		holder.tvPoints = (TextView) contentView.findViewById(R.id.tv_need_point);
		holder.tvRemainNuml = (TextView) contentView.findViewById(R.id.tv_remain_num);
		holder.btnExchange = (TextView) contentView.findViewById(R.id.btn_exchang);
		
		holder.goodsPic.setImageResource(data.getGoodsPic());
		holder.tvGoodsName.setText(data.getGoodsName());
		// Only type "1" is labelled as a physical item. Every other value, including unexpected
		// ones, is labelled as a platform course, unlike BonusExchangeHisAdapter, which leaves
		// unknown types unlabelled.
		if (data.getExchangeType().equals("1")) {
			holder.tvExchangeType.setText("实体物品");
		}
		else {
			holder.tvExchangeType.setText("平台课程");
		}
		// Numbers are turned into text with String.valueOf first, because TextView.setText given a
		// bare int would look it up as a string resource id instead of showing the number.
		holder.tvPoints.setText(String.valueOf(data.getPoints()));
		holder.tvRemainNuml.setText(String.valueOf(data.getRemainNum()));
		
		return contentView;
	}

}
