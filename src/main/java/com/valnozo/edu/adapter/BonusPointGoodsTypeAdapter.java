/*
 * Renders each BonusPointGoodsType as a button in a newly inflated row, and the row at
 * selectedIndex gets the highlighted background. All buttons share one click listener and carry
 * their BonusPointGoodsType as tag. selectedIndex is read only inside getView, so after
 * setSelectedIndex the list must be redrawn before the highlight moves.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BonusPointGoodsType;

import java.util.List;

/**
 * 
 * 积分商品类型
 *
 */
@SuppressLint({ "ViewHolder", "InflateParams" })
public class BonusPointGoodsTypeAdapter extends BaseAdapter {

	private Context mContext;
	private HolderView holderView = new HolderView();
	private List<BonusPointGoodsType> datas;
	private View.OnClickListener onClickListener;
	private int selectedIndex;

	class HolderView{
		Button btnType;
	}

	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}

	public BonusPointGoodsTypeAdapter(Context con, List<BonusPointGoodsType> datas, int selectedIndex) {
		mContext = con;
		this.datas = datas;
		this.selectedIndex = selectedIndex;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		BonusPointGoodsType data = datas.get(position);
		// Stores the row's position on the model itself, so the object placed in the button tag
		// carries its own index.
		data.setSelectIndex(position);
		
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.list_item_bonus_type, null);
		holderView.btnType = (Button) contentView.findViewById(R.id.btn_goods_type);
		holderView.btnType.setText(data.getName());
		holderView.btnType.setOnClickListener(onClickListener);
		holderView.btnType.setTag(data);

		System.out.println("adapater index: " + selectedIndex);
		// No else branch is needed, because every call inflates a new view that starts with the
		// layout's own background.
		if (position == selectedIndex) {
			holderView.btnType.setBackground(mContext.getResources().getDrawable(R.drawable.corners_blue_bonus));
		}
		return contentView;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
}
