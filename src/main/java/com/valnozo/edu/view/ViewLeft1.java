/*
 * Builds a course category picker over the same three-list layout, with the third column hidden.
 * ClassTypeTask is started on creation, and onSuccess parses the returned ResData with GsonUtil
 * into CourseClass to fill the first column. Each parsed entry carries its second-level items in
 * memory, so clicking a first-column row fills the second column without a database read. Clicks
 * report a display text, an id and a level number to the OnSelectListener. In every column, index
 * 0 is a fixed label row, and each id list stays aligned with its name list.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.MainClassOnlineAdapter;
import com.valnozo.edu.adapter.TextAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassType;
import com.valnozo.edu.model.CourseClass;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.ClassTypeTask;
import com.valnozo.edu.util.DBUtil;
import com.valnozo.edu.util.GsonUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ViewLeft1 extends RelativeLayout implements IDataCallBack  {

	private OnSelectListener mOnSelectListener;
	private TextAdapter rootListViewAdapter;
	private TextAdapter parentListViewAdapter;
	private TextAdapter lastListViewAdapter;
	private ArrayList<String> groups = new ArrayList<String>();
	private ArrayList<String> parents = new ArrayList<String>();
	private LinkedList<String> childrenItem = new LinkedList<String>();
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	private ListView rootListView, parentListView, lastListView;
	private MainClassOnlineAdapter left;
	private ArrayList<String> groupsId = new ArrayList<>();
	private ArrayList<String> parentsId = new ArrayList<>();
	private LinkedList<String> childrenItemId = new LinkedList<>();
	private int rootPosition;
	private int parentsPosition;
	/**
	 * Parsed first-level entries; rootList index i matches groups index i+1 because of the label
	 * row.
	 */
	private ArrayList<CourseClass.DataEntity>rootList=new ArrayList<>();
	private ArrayList<CourseClass.DataEntity.DataSecond>parentList=new ArrayList<>();
	private ArrayList<ClassType>childList=new ArrayList<>();
	protected DBUtil dbUtil;
	private int tRootPosition=0;
	private int tParentPosition=0;
	private int tLastPosition=0;

	private String showString = "";
	private String id = "";



	public String getShowText() {
		return showString;
	}

	public ViewLeft1(Context context, AttributeSet attrs) {
		super(context, attrs);

			init(context);

	}


	public ViewLeft1(Context context) {
		super(context);

		init(context);
	}

	private void init(Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_region, this, true);
		rootListView= (ListView) findViewById(R.id.listView);
		parentListView=(ListView)findViewById(R.id.listView2);
		lastListView=(ListView)findViewById(R.id.listView3);
		LinearLayout ll_content3=(LinearLayout)findViewById(R.id.ll_content3);
		// Hiding the third column leaves this view with two visible levels.
		ll_content3.setVisibility(GONE);
		dbUtil=DBUtil.getInstance(getContext());
		getClasstype();

		rootListViewAdapter = new TextAdapter(context, groups,
				R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector,"1");
		rootListViewAdapter.setTypeFlag(true);
		rootListView.setAdapter(rootListViewAdapter);
		// Marks tRootPosition, which is 0 (the label row), as selected in the first column before
		// any data arrives.
		rootListViewAdapter.setSelectedPositionNoNotify(tRootPosition);
		rootListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The label row clears the second column's names and reports the top-level text
				// with an empty id at level 1.
				if (position==0){
					if (mOnSelectListener != null) {
						showString="课程分类";
						id="";
						parents.clear();
						mOnSelectListener.getValue(showString,id,1);
						Log.i("edu","response:"+showString);
					}
				}else{
					if (position>=groups.size())return;

					parents.clear();
					parentsId.clear();
					parentList.clear();
					parents.add(0,"全部课程");
					parentsId.add(0,"");
					rootPosition=position;
					Log.i("edu","rootPosition"+rootPosition);
					// Position 3 reads rootList.get(2), the third parsed entry; its second-level
					// items become parents[1..] and parentsId[1..], with "" as the label row's id.
					parentList.addAll(rootList.get(position-1).getDataSecond());
					Log.i("edu","parentList="+parentList.size());
					for (int i=0;i<parentList.size();i++){
						parents.add(i+1,parentList.get(i).getName().toString().trim());
						parentsId.add(i+1,parentList.get(i).getId());
					}
					parentListViewAdapter.setTypeFlag(false);
					parentListViewAdapter.notifyDataSetChanged();

				}

			}
		});

		parentListViewAdapter = new TextAdapter(context, parents,"2");
		parentListViewAdapter.setTypeFlag(false);
		parentListView.setAdapter(parentListViewAdapter);
		parentListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
					// The label row reports the root from groupsId[rootPosition] at level 1; other
					// rows report their own name and id at level 2.
					if (position==0){
						id=groupsId.get(rootPosition);
						showString=groups.get(rootPosition);
						Log.i("edu","response: showString 1 第二级分类="+showString);
						Log.i("edu","response:id 1 第二级分类"+id);
						if (mOnSelectListener != null) {
							mOnSelectListener.getValue(showString,id,1);
						}
					}else {
							showString=parents.get(position);
							id = parentsId.get(position);
							Log.i("edu","response: position "+position);
							Log.i("edu","response: showString 2 第二级分类="+showString);
							Log.i("edu","response:id 第二级分类="+id);
						if (mOnSelectListener != null) {
							mOnSelectListener.getValue(showString,id,2);
						}
					}

			}
		});

		lastListViewAdapter = new TextAdapter(context, childrenItem,"3");
		lastListView.setAdapter(lastListViewAdapter);

		lastListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The label row reports the name at parentsPosition with childrenItemId[0]; other
				// rows report their own entry, all at level 3.
				if (position==0){
					showString=parents.get(parentsPosition);
					id=childrenItemId.get(0);
				}else {
					showString=childrenItem.get(position);
					id=childrenItemId.get(position);
				}
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(showString,id,3);
				}

			}
		});

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	/**
	 * The third argument is the level the choice came from: 1, 2 or 3.
	 */
	public interface OnSelectListener {
		public void getValue(String showText, String id, int posi);
	}

	//获取本地数据
	private boolean getLocalData(String id) {
		// Reads nothing and returns false; this view takes its data from onSuccess instead.
		return false;
	}
	private void getClasstype(){
		new ClassTypeTask(getContext(),null,this).getClassType(2);
	}


	@Override
	public void onSuccess(Object obj) {
		// When the result has data, the first column is rebuilt from scratch: it is cleared, the
		// label row with id "" is added, and then each parsed entry's trimmed name and id are
		// appended.
		ResData res=(ResData)obj;
		if (res.getData()!=null){

			CourseClass bean=GsonUtil.changeGsonToBean(res.getData(),CourseClass.class);
			rootList.clear();
			groups.clear();
			groupsId.clear();
			List<CourseClass.DataEntity> rst=bean.getData();
			rootList.addAll(rst);
			groups.add(0,"全部课程");
			groupsId.add(0,"");
			for (int i=0;i<rootList.size();i++){
				groups.add(i+1,rootList.get(i).getName().toString().trim());
				groupsId.add(i+1,rootList.get(i).getId() );
			}
			rootListViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * A failure leaves the columns as they were.
	 */
	@Override
	public void onFailure(String strMsg) {

	}
}
