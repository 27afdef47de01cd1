/*
 * Fixed three-row price filter list that reports the chosen value code and label through
 * OnSelectListener. The adapter wraps the items array directly, and itemsVaule gives the code at
 * the same index.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.TextLeftVideoAdapter;

/**内容选择控件，二级*/
public class ViewMiddleVideo extends RelativeLayout {

	private ListView mListView;
	private TextLeftVideoAdapter adapter;
	private final String[] items = { "全部","免费","收费" };
	/**
	 * Codes for items by index, e.g. "免费" at index 1 maps to "21".
	 */
	private final String [] itemsVaule={"20","21","22"};
	/**
	 * Stays "全部课程" until a row is clicked while a listener is set, then holds the label last
	 * reported.
	 */
	private String showText = "全部课程";

	private Context mContext;

	public ViewMiddleVideo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ViewMiddleVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewMiddleVideo(Context context) {
		super(context);
		init(context);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		mContext = context;

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance_video, this,true);
		mListView = (ListView) findViewById(R.id.listView1);
		adapter = new TextLeftVideoAdapter(context, items);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		
		adapter.setOnItemClickListener(new TextLeftVideoAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
					if (null != mOnSelectListener) {
						// Row 0 reports code "20" with the label "价格" instead of its own row text
						// "全部"; other rows report their own text.
						if (position == 0) {
							showText = "价格";
							mOnSelectListener.getValue(itemsVaule[position],showText);
						} else {
							showText = items[position];
							mOnSelectListener.getValue(itemsVaule[position],items[position]);
							
						}
					}
				}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	private OnSelectListener mOnSelectListener;
	public interface OnSelectListener {
		public void getValue(String id,String showText);
	}

}
