/*
 * A list of choices where tapping a row reports a value and display text to an OnSelectListener.
 * Rows come from parallel text and value arrays. The public constructors use the distance set, and
 * the package constructor lets subclasses such as ViewRight pass their own rows and label.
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

/**附近课程：距离筛选，值为公里数*/
public class ViewMiddle extends RelativeLayout {

	private static final String[] ITEMS = { "全部课程", "1千米内", "3千米内", "5千米内", "10千米内" };
	private static final String[] VALUES = { "", "1", "3", "5", "10" };

	public ViewMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, ITEMS, VALUES, "附近课程");
	}

	public ViewMiddle(Context context) {
		this(context, ITEMS, VALUES, "附近课程");
	}

	/** items 为各行文字，itemsVaule 为对应的值，第0行（全部）回传标签名 label */
	ViewMiddle(Context context, String[] items, String[] itemsVaule, String label) {
		super(context);
		init(context, items, itemsVaule, label);
	}

	/**
	 * items and itemsVaule must have the same length, since a tap indexes both with the same
	 * position.
	 */
	private void init(Context context, final String[] items, final String[] itemsVaule, final String label) {
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		ListView mListView = (ListView) findViewById(R.id.listView1);
		TextAdapter adapter = new TextAdapter(context, items);
		mListView.setAdapter(adapter);
		adapter.setSelectedPositionNoNotify(0);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Row 0 shows the label instead of its own text; for example, tapping row 2 here
				// sends ("3", "3千米内"). Taps made before a listener is set are dropped.
				String showText = position == 0 ? label : items[position];
				if (null != mOnSelectListener) {
					mOnSelectListener.getValue(itemsVaule[position], showText);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}

	private OnSelectListener mOnSelectListener;

	public interface OnSelectListener {
		public void getValue(String id, String showText);
	}

}
