/*
 * Builds a three-column category picker: the inflated layout's three ListViews each show one level
 * of class types, and row 0 of every column is a fixed label row. On creation a ClassTypeTask is
 * started, and when it reports success through onSuccess, the top level is read from DBUtil under
 * parent id "-1". Clicking a row in one column loads that row's children from DBUtil into the next
 * column's backing lists and refreshes its adapter. Clicks that finish a choice store a display
 * text and id and hand both to the OnSelectListener.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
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
import com.valnozo.edu.task.ClassTypeTask;
import com.valnozo.edu.util.DBUtil;

import java.util.ArrayList;
import java.util.LinkedList;

public class ViewLeft extends RelativeLayout implements IDataCallBack  {

	private OnSelectListener mOnSelectListener;
	private TextAdapter rootListViewAdapter;
	private TextAdapter parentListViewAdapter;
	private TextAdapter lastListViewAdapter;
	/**
	 * groups and groupsId are kept in step index for index: index 0 is the label row with id "",
	 * and index i+1 holds the i-th type read from the database.
	 */
	private ArrayList<String> groups = new ArrayList<String>();
	private ArrayList<String> parents = new ArrayList<String>();
	private LinkedList<String> childrenItem = new LinkedList<String>();
	private SparseArray<LinkedList<String>> children = new SparseArray<LinkedList<String>>();
	private ListView rootListView, parentListView, lastListView;
	private MainClassOnlineAdapter left;
	private ArrayList<String> groupsId = new ArrayList<>();
	private ArrayList<String> parentsId = new ArrayList<>();
	private LinkedList<String> childrenItemId = new LinkedList<>();
	/**
	 * Row last clicked in the first column; the second column's label row uses it to report that
	 * root's name.
	 */
	private int rootPosition;
	/**
	 * Row last clicked in the second column; the third column's label row uses it to report that
	 * item's name.
	 */
	private int parentsPosition;
	private ArrayList<ClassType>rootList=new ArrayList<>();
	private ArrayList<ClassType>parentList=new ArrayList<>();
	private ArrayList<ClassType>childList=new ArrayList<>();
	private LinearLayout ll_content3;
	protected DBUtil dbUtil;
	private int tRootPosition=0;
	private int tParentPosition=0;
	private int tLastPosition=0;

	/**
	 * showString and id hold the latest selection, returned by getShowText and passed to the
	 * listener.
	 */
	private String showString = "";
	private String id = "";



	public String getShowText() {
		return showString;
	}

	public ViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);

			init(context);

	}


	public ViewLeft(Context context) {
		super(context);

		init(context);
	}

	private void init(Context context) {

		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.view_region, this, true);
		rootListView= (ListView) findViewById(R.id.listView);
		parentListView=(ListView)findViewById(R.id.listView2);
		lastListView=(ListView)findViewById(R.id.listView3);
		ll_content3=(LinearLayout)findViewById(R.id.ll_content3) ;
		ll_content3.setVisibility(View.VISIBLE);
		dbUtil=DBUtil.getInstance(getContext());
		// The task is started before the adapters exist, so onSuccess checks the root adapter for
		// null; rows added to groups earlier still appear, because the adapter below is built over
		// that same list.
		getClasstype();

		rootListViewAdapter = new TextAdapter(context, groups,
				R.drawable.choose_item_selected, R.drawable.choose_eara_item_selector,"1");
		rootListViewAdapter.setTypeFlag(true);
		rootListView.setAdapter(rootListViewAdapter);
		rootListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The label row clears the lower columns and reports the top-level text with an
				// empty id, but only when a listener is set.
				if (position==0){
					if (mOnSelectListener != null) {
						showString="课程分类";
						id="";
						parents.clear();
						childrenItem.clear();
						parentListViewAdapter.notifyDataSetChanged();
						lastListViewAdapter.notifyDataSetChanged();
						mOnSelectListener.getValue(showString,id);

					}
				}else{
					if (position>=groups.size())return;
					parentList.clear();
					parents.clear();
					parentsId.clear();
					// With groups [label, A, B] and groupsId ["", "7", "9"], clicking position 2
					// loads dbUtil.getClassType("9"), and the second column becomes the label plus
					// B's children.
					parentList.addAll(dbUtil.getClassType(groupsId.get(position)));
					parents.add(0,"全部课程");
					rootPosition=position;
					// The label row's id is the chosen root's own id, so picking the second
					// column's label reports the whole root.
					parentsId.add(0,groupsId.get(position));
					for (int i=0;i<parentList.size();i++){
						parents.add(i+1,parentList.get(i).getName());
						parentsId.add(i+1,parentList.get(i).getId());
					}
					parentListViewAdapter.setTypeFlag(true);
					parentListViewAdapter.notifyDataSetChanged();

					// The third list is emptied. Otherwise it would
					// keep showing children of the earlier choice.
					childList.clear();
					childrenItem.clear();
					childrenItemId.clear();
					lastListViewAdapter.notifyDataSetChanged();

				}

			}
		});

		parentListViewAdapter = new TextAdapter(context, parents,"2");
		parentListViewAdapter.setTypeFlag(true);
		parentListView.setAdapter(parentListViewAdapter);
		parentListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				if (position>=parents.size())return;
				// Label row: reports the root's name at rootPosition with parentsId[0], which is
				// the root id.
				if (position==0){
					childrenItem.clear();
					lastListViewAdapter.notifyDataSetChanged();
					id=parentsId.get(0);
					showString=groups.get(rootPosition);
					if (mOnSelectListener != null) {
						mOnSelectListener.getValue(showString,id);
					}
				}else {

					childrenItem.clear();
					childList.clear();
					// The clicked second-level type's children fill the third column, and that
					// column's label row carries the second-level id.
					childList.addAll(dbUtil.getClassType(parentsId.get(position)));
					childrenItem.add(0,"全部课程");
						childrenItemId.add(0,parentsId.get(position));
					parentsPosition=position;
					for (int i=0;i<childList.size();i++){
						childrenItem.add(i+1,childList.get(i).getName());
						childrenItemId.add(i+1,childList.get(i).getId());
					}
					lastListViewAdapter.notifyDataSetChanged();

				}

			}
		});

		lastListViewAdapter = new TextAdapter(context, childrenItem,"3");
		lastListView.setAdapter(lastListViewAdapter);

		lastListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The label row reports the second-level name at parentsPosition with its id; any
				// other row reports its own name and id.
				if (position==0){
					showString=parents.get(parentsPosition);
					id=childrenItemId.get(0);
				}else {
					showString=childrenItem.get(position);
					id=childrenItemId.get(position);
				}
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(showString,id);
				}

			}
		});

	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		public void getValue(String showText, String id);
	}

	//获取本地数据
	private boolean getLocalData(String id) {
		// Reads the types whose parent is the given id; a non-empty result prepends the label row
		// with id "" and appends each type's name and id, returning true, while an empty or null
		// result returns false and leaves groups unchanged.
		rootList.clear();
		rootList=dbUtil.getClassType(id);
		if (rootList!=null&&rootList.size()>0){
			groups.add(0,"全部课程");
			groupsId.add(0,"");
			for (int i=0;i<rootList.size();i++){
				groups.add(i+1,rootList.get(i).getName());
				groupsId.add(i+1,rootList.get(i).getId());
			}
			return true;
		}
		return false;
	}
	private void getClasstype(){
		new ClassTypeTask(getContext(),null,this).getClassType(1);
	}

	@Override
	public void onSuccess(Object obj) {
		// The task's result is a Boolean; only true triggers reading the top level, stored under
		// parent "-1", from the local database.
		boolean hasData=(boolean) obj;
		if (hasData){
			getLocalData("-1");
			if (rootListViewAdapter != null) {
				rootListViewAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * A failure changes nothing, so the columns stay as they were.
	 */
	@Override
	public void onFailure(String strMsg) {

	}
}
