/*
 * A single-choice text list over either a List<String> or a String[]. The constructor used decides
 * which source is non-null. Tapping a row reads its position from the view tag, stores it as the
 * selection, redraws and reports it to the OnItemClickListener. The selected position picks the
 * row's text colour, and when a drawable constructor has set flag, the selected text picks its
 * background. Nothing is selected at first, since selectedPos starts at -1, unless the constructor
 * taking a position supplies one.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;

import java.util.List;

public class TextVideoAdapter extends ArrayAdapter<String>{
	private List<String> mListData;
	private String[] mArrayData;
	/**
	 * -1 matches no row position, so no row gets the selected colour until something is selected.
	 */
	private int selectedPos = -1;
	private String selectedText = "";
	private float textSize;
	private boolean flag = false;
	private boolean typeFlag = false;
	private Drawable selectedDrawble;
	private int normalDrawbleId;
	private View.OnClickListener onClickListener;
	private OnItemClickListener mOnItemClickListener;
	private Context mContext;
	private String typeLevel;
	
	public TextVideoAdapter(Context context, List<String> listData, String typeLevel) {
		super(context, R.string.no_collection, listData);
		this.mContext = context;
		this.mListData = listData;
		this.typeLevel=typeLevel;
		init();
	}
	
	public TextVideoAdapter(Context context, List<String> listData, int sId, int nId, String typeLevel) {
		super(context, R.string.no_collection, listData);
		this.mContext = context;
		this.mListData = listData;
		// The selected drawable is loaded once; the normal one is kept as a resource id and loaded
		// on each bind.
		this.selectedDrawble = mContext.getResources().getDrawable(sId);
		this.normalDrawbleId = nId;
		this.flag = true;
		this.typeLevel=typeLevel;
		init();
	}
	
	public TextVideoAdapter(Context context, List<String> listData, int sId, int nId, String typeLevel, int position) {
		super(context, R.string.no_collection, listData);
		this.mContext = context;
		this.mListData = listData;
		this.selectedDrawble = mContext.getResources().getDrawable(sId);
		this.normalDrawbleId = nId;
		this.flag = true;
		this.typeLevel=typeLevel;
		// Only the position is preset, not selectedText, so that row gets the selected text colour
		// but keeps the normal background until setSelectedPosition or a click sets the text.
		this.selectedPos = position;
		init();
	}
	
	public TextVideoAdapter(Context context, String[] arrayData, int sId, int nId) {
		super(context, R.string.no_collection, arrayData);
		this.mContext = context;
		this.mArrayData = arrayData;
		this.selectedDrawble = mContext.getResources().getDrawable(sId);
		this.normalDrawbleId = nId;
		this.flag = true;
		init();
	}
	
	public TextVideoAdapter(Context context, String[] arrayData) {
		super(context, R.string.no_collection, arrayData);
		this.mContext = context;
		this.mArrayData = arrayData;
		init();
	}
	
	/**
	 * Built once and shared by every row; each constructor calls this.
	 */
	private void init(){
		onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getView tags every row with its Integer position, which makes this cast valid.
				selectedPos = (Integer)v.getTag();
				// The redraw is requested before the external callback, so that callback sees the
				// updated selection.
				setSelectedPosition(selectedPos);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, selectedPos);
				}
			}
		};
	}
	
	/**
	 * 设置选中的position,并通知数据发生变化
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		// Only the upper bound is checked, so a negative position fails at get; an out-of-range
		// position leaves the selection and the display unchanged.
		if (mListData != null && position < mListData.size()) {
			selectedPos = position;
			selectedText = mListData.get(position);
			notifyDataSetChanged();
		} else if (mArrayData != null && position < mArrayData.length) {
			selectedPos = position;
			selectedText = (String) mArrayData[position];
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Stores the position even when out of range, keeping the previous text, and requests no
	 * redraw, so the caller must notify.
	 */
	public void setSelectedPositionNoNotify(int position) {
		selectedPos = position;
		if (mListData != null && position < mListData.size()) {
			selectedText = mListData.get(position);
		} else if (mArrayData != null && position < mArrayData.length) {
			selectedText = (String) mArrayData[position];
		}
	}
	
	/**
	 * 获取选中的position
	 */
	public int getSelectedPosition() {
		// With nothing selected this yields -1 through the first matching branch, since -1 is
		// below any length; a position past the end also gives -1.
		if (mArrayData != null && selectedPos < mArrayData.length) {
			return selectedPos;
		} else if (mListData != null && selectedPos < mListData.size()) {
			return selectedPos;
		} else {
			return -1;
		}
	}
	
	/**
	 * 设置字体大小
	 * 
	 * @param size
	 */
	public void setTextSize(float size) {
		textSize = size;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view;
		if (convertView == null) {
			// The cast needs a TextView at the root of the layout; passing parent without
			// attaching gives it the parent's layout params.
			view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.choose_fir_item, parent, false);
		} else {
			view = (TextView) convertView;
		}
		// Reset on every bind because a recycled view may now show a different position.
		view.setTag(position);
		String mString = "";
		
		if (mListData != null) {
			if (position < mListData.size()) {
				mString = mListData.get(position); 
			}
		} else {
			if (mArrayData != null && position < mArrayData.length) {
				mString = (String) mArrayData[position];
			}
		}
		view.setText(mString);
		
		// The automatic click on position 1 runs the shared listener during getView and triggers
		// another redraw; clearing typeFlag makes it happen once. With fewer than two rows the
		// flag stays armed.
		if (typeFlag){
			if("1".equals(typeLevel)){
				if(position==1){
					view.performClick();
					typeFlag = false;
				}
			}else if ("2".equals(typeLevel)){
				if(position==1){
					view.performClick();
					System.out.println("......second clicked ......");
					typeFlag = false;
				}
			}
			
		}
		
		
		// 设置选中效果
		if (selectedPos == position) {
			view.setTextColor(mContext.getResources().getColor(R.color.actionbar_backgroud_blue_pressed));
		} else {
			view.setTextColor(mContext.getResources().getColor(R.color.video_time_all));
		}
		if (selectedText != null && selectedText.equals(mString)) {
			// 需要更换背景图片
			if (flag) {
				view.setBackgroundDrawable(selectedDrawble);
			}
		} else {
			if (flag) {
				view.setBackgroundDrawable(mContext.getResources().getDrawable(normalDrawbleId));
			}
		}
		
		// Attached again on each bind so inflated and recycled views alike carry the shared
		// listener.
		view.setOnClickListener(onClickListener);
		return view;
	}

	public void setTypeFlag(boolean typeFlag) {
		this.typeFlag = typeFlag;
	}
	
	/**
	 * Invoked after every selection made by the shared click listener, including the armed
	 * automatic click.
	 */
	public void setOnItemClickListener(OnItemClickListener l) {
		this.mOnItemClickListener = l;
	}
	
	/**
	 * 父容器Item项的点击事件回调
	 *
	 */
	public interface OnItemClickListener {
		
		/**
		 * click item事件的回调方法，pos为选中的位置比如0,1,2
		 * @param pos
		 */
		void onItemClick(View view, int pos);
	}

}
