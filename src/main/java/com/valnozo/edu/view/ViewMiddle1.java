/*
 * Shows a single list of audience labels fetched from the server and reports the chosen label's id
 * and text to OnSelectListener with type 1. init inflates the layout, starts the ClassTypeTask
 * request and then binds a TextAdapter over the items list. When onSuccess arrives it fills items
 * and the parallel itemsVaule list, with a "全部课程" row and an empty id at index 0, and notifies the
 * adapter. Until that happens the list has no rows.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.TextAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.CrowdBean;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.ClassTypeTask;
import com.valnozo.edu.util.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**内容选择控件，二级*/
public class ViewMiddle1 extends RelativeLayout implements IDataCallBack {

	private ListView mListView;
	private TextAdapter adapter;
	/**
	 * items and itemsVaule are parallel lists: the label at each index has its id at the same
	 * index in the other list.
	 */
	private List<String> items= new ArrayList<String>();
	private List<String> itemsVaule=new ArrayList<String>();
	private String showText = "全部课程";

	private Context mContext;

	public ViewMiddle1(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ViewMiddle1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewMiddle1(Context context) {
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
		getClasstype();
		
		adapter = new TextAdapter(context, items);
		adapter.setTextSize(17);
		mListView.setAdapter(adapter);
		// Marks row 0 as selected without notifying the adapter.
		adapter.setSelectedPositionNoNotify(0);
		
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
					// Without a listener a click is ignored, and showText keeps its old value.
					if (null != mOnSelectListener) {
						// Row 0 reports the empty id with the fixed text "全部课程"; every other row
						// reports its own label and id.
						if (position == 0) {
							showText = "全部课程";
							mOnSelectListener.getValue(itemsVaule.get(position),showText,1);
							Log.i("edu","response:id "+"showText "+items.get(position)+"-"+showText);
							Log.i("edu","response:id 1 适合人群"+itemsVaule.get(position));
						} else {
							showText = items.get(position);
							mOnSelectListener.getValue(itemsVaule.get(position),items.get(position),1);
							
							Log.i("edu","response: showText2 "+items.get(position));
							Log.i("edu","response:id 2 适合人群"+itemsVaule.get(position));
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
		public void getValue(String id,String showText,int type);
	}

	/**获取人群*/
	private void getClasstype(){
		
		// The request body holds an empty userId and the app's versionName; if the package lookup
		// throws, the exception is swallowed and versionNumber is left out of the map.
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("userId", "");
		try {
			PackageManager pm = getContext().getPackageManager();
			PackageInfo packInfo;
			packInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
			String version = packInfo.versionName;
			map.put("versionNumber", version);
			
		} catch (Exception e) {

		}
		System.out.println("response: "+GsonUtil.toJson(map));
		ClassTypeTask classTypeTask=new ClassTypeTask(getContext(),GsonUtil.toJson(map),this);
		classTypeTask.getClassAgeType();
	}
	
	/**请求回来的人群、年龄段*/
	@Override
	public void onSuccess(Object object) {
		ResData res=(ResData)object;
		System.out.println("CrowdBean -response: "+res.getData());
		// A null bean returns before anything is added, so the list stays as it was.
		CrowdBean crowdBean=GsonUtil.changeGsonToBean(res.getData(), CrowdBean.class);
		if(null==crowdBean)
			return;

		// Rows are appended rather than replaced, so a second successful response would add a
		// second set after the first.
		items.add("全部课程");
		itemsVaule.add("");
		for(int i=0;i<crowdBean.getAppLabels().size();i++){
			items.add(crowdBean.getAppLabels().get(i).getName());
			itemsVaule.add(crowdBean.getAppLabels().get(i).getId());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(String strMsg) {
	}
}
