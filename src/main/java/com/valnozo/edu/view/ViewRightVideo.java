/*
 * Fixed six-row sort list for videos that reports a sort code and label through OnSelectListener.
 * A TextLeftVideoAdapter shows the items array, and itemsVaule supplies the code at the same
 * index.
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

/**视频*/
public class ViewRightVideo extends RelativeLayout {

	private ListView mListView;
	private TextLeftVideoAdapter adapter;
	private final String[] items = { "综合","热门","最新" ,"播放次数","价格从高到低","价格从低到高"};
	/**
	 * Codes run from "30" to "35" in item order, e.g. "价格从低到高" at index 5 sends "35".
	 */
	private final String [] itemsVaule={"30","31","32","33","34","35"};
	/**
	 * Holds "item1" until a click while a listener is set, then holds the last reported label.
	 */
	private String showText = "item1";

	private Context mContext;

	public ViewRightVideo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ViewRightVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewRightVideo(Context context) {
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
		mListView.setAdapter(adapter);
		
		adapter.setOnItemClickListener(new TextLeftVideoAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
					if (null != mOnSelectListener1) {
						// Row 0's fixed label "综合" equals items[0], so both branches report the
						// row's own text and differ only in where the string comes from.
						if (position == 0) {
							showText = "综合";
							mOnSelectListener1.getValue(itemsVaule[position],showText);
						} else {
							showText = items[position];
							mOnSelectListener1.getValue(itemsVaule[position],items[position]);
							
						}
					}
				}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener1 = onSelectListener;
	}

	/**
	 * The only listener slot, so each call to setOnSelectListener replaces the one set before.
	 */
	private OnSelectListener mOnSelectListener1;

	public interface OnSelectListener {
		public void getValue(String id,String showText);
	}

}
