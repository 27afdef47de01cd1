/*
 * Fixed three-row sort list that reports a sort code and label through OnSelectListener. It reuses
 * the view_distance layout with a TextAdapter over the items array, and row 0 starts marked as
 * selected.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.TextAdapter;

/**按课时排序*/
public class ViewRight1 extends RelativeLayout {

	private ListView mListView;
	private TextAdapter adapter;
	private final String[] items = { "默认排序","按开课时间排序","按热度排序" };
	/**
	 * Sort codes by index: "默认排序" sends "30", "按开课时间排序" sends "32" and "按热度排序" sends "33".
	 */
	private final String [] itemsVaule={"30","32","33"};
	/**
	 * Holds "item1" until the first click while a listener is set, then holds the label last
	 * reported.
	 */
	private String showText = "item1";

	private Context mContext;

	public ViewRight1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ViewRight1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewRight1(Context context) {
		super(context);
		init(context);
	}

	public String getShowText() {
		return showText;
	}

	private void init(Context context) {
		mContext = context;

		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_distance, this,true);
		mListView = (ListView) findViewById(R.id.listView1);
		adapter = new TextAdapter(context, items);
		mListView.setAdapter(adapter);
		adapter.setSelectedPositionNoNotify(0);
		
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
					if (null != mOnSelectListener) {
						// Row 0 reports code "30" with the label "排序" in place of its row text;
						// other rows report their own text.
						if (position == 0) {
							showText = "排序";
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
