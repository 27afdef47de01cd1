package com.valnozo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.TextAdapter;

/**开课时间：值为天数*/
public class ViewRight extends RelativeLayout {

	private final String[] items = { "全部", "7天内", "30天内", "90天内" };
	private final String[] itemsVaule = { "", "7", "30", "90" };

	public ViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewRight(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_distance, this, true);
		ListView mListView = (ListView) findViewById(R.id.listView1);
		TextAdapter adapter = new TextAdapter(context, items);
		mListView.setAdapter(adapter);
		adapter.setSelectedPositionNoNotify(0);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// 第0行（全部）回传标签名
				String showText = position == 0 ? "开课时间" : items[position];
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
