/*
 * Builds a category picker from a grid and two lists inflated from one layout, and reports each
 * chosen display name and id through OnSelectListener.getValue. At construction the grid is filled
 * from DBUtil's third-level records for secondId, with a "全部" entry at index 0. The two lists
 * share the parents, childrenItem and childrenItemId collections with their adapters, so a parent
 * click refills the child list in place and then notifies its adapter. A ClassTypeTask request is
 * also started, and its boolean result comes back through onSuccess.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.MainClassOnlineAdapter;
import com.valnozo.edu.adapter.TextAdapter;
import com.valnozo.edu.adapter.TextVideoAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassType;
import com.valnozo.edu.model.ClassVideoInfoThird;
import com.valnozo.edu.task.ClassTypeTask;
import com.valnozo.edu.util.DBUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**视频分类选择控件*/
public class ViewLeftVideo extends RelativeLayout implements IDataCallBack{

	/**
	 * Top level, shown as a grid of the labels in listName; the two ListViews below hold the
	 * second and third levels.
	 */
	private GridView rootListView;
	private ListView parentListView;
	private ListView lastListView;
	private MainClassOnlineAdapter left; 
	protected DBUtil dbUtil;
	
	private TextVideoAdapter rootListViewAdapter;
	private TextAdapter parentListViewAdapter;
	private TextAdapter lastListViewAdapter;
	
	private ArrayList<String> groups= new ArrayList<String>();
	private ArrayList<String> parents= new ArrayList<String>();
	/**
	 * Third-level labels, wrapped by lastListViewAdapter; childrenItemId holds the matching ids at
	 * the same indexes.
	 */
	private LinkedList<String> childrenItem= new LinkedList<String>();
	private SparseArray<LinkedList<String>> children=new SparseArray<LinkedList<String>>();
	
	private ArrayList<String> groupsId= new ArrayList<String>();
	private ArrayList<String> parentsId= new ArrayList<String>();
	private LinkedList<String> childrenItemId= new LinkedList<String>();
	
	private int rootPosition;
	/**
	 * Index of the last clicked non-zero parent row, read back when the third level's first row is
	 * clicked so that row can show the parent's name.
	 */
	private int parentsPosition;
	
	private ArrayList<ClassType> rootList=new ArrayList<ClassType>();// 根classList
	private ArrayList<ClassType> parentList=new ArrayList<ClassType>();
	private ArrayList<ClassType> childList=new ArrayList<ClassType>();// 孩子classList
	
	private ArrayList<String> listT=new ArrayList<String>();
	private ArrayList<String> listName=new ArrayList<String>();
	private ArrayList<String> listId=new ArrayList<String>();
	private ArrayList<ClassType> claList=new ArrayList<ClassType>();
	
	private String secondId="";
	private int tRootPosition=0;
	private int tParentPosition=0;
	private int tLastPosition=0;
	
	private String showString="";
	private String id="";
	private String positon;
	
	public ViewLeftVideo(Context context) {
		super(context);
		init(context);
	}

	public ViewLeftVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Stores the secondId used for the database lookup and the position string that init parses
	 * with Integer.parseInt and passes to TextVideoAdapter; the list reference is kept as given.
	 */
	public ViewLeftVideo(Context context,ArrayList<String> arrList,String secId,String position){
		super(context);
		this.listT=arrList;
		this.secondId=secId;
		this.positon=position;
		init(context);
	}
	
	/**
	 * The layout must be inflated before findViewById, and dbUtil must be set before the
	 * third-level lookup below.
	 */
	private void init(Context context) {
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.view_region_video, this,true);
		
		rootListView=(GridView) findViewById(R.id.listView);
		parentListView = (ListView) findViewById(R.id.listView2);
		lastListView = (ListView) findViewById(R.id.listView3);
		
		dbUtil = DBUtil.getInstance(getContext());

		getClasstype();
        
		
		//二级分类
        listT.clear();
        // This local list shadows the field listT, and the grid's click handler below reads this
        // local list, not the field.
        List<ClassVideoInfoThird> listT=dbUtil.getThirdLevel(secondId);
        listName.add(0,"全部");
        // The empty id pairs with "全部", so listName and listId stay aligned index for index.
        listId.add(0, "");
        for(int i=0;i<listT.size();i++){
        	listName.add(i+1,listT.get(i).getName());
        	String classIdT=listT.get(i).getId();
        	// id 取下划线之后的部分
        	String tId=classIdT.substring(classIdT.indexOf("_")+1);
        	listId.add(i+1,tId);
        }
        
//----一级分类
		int pos=Integer.parseInt(positon);
		rootListViewAdapter = new TextVideoAdapter(context, listName,R.drawable.choose_item_normal,R.drawable.choose_item_normal,"1",pos);
		rootListViewAdapter.setTypeFlag(true);
		rootListView.setAdapter(rootListViewAdapter);
		rootListViewAdapter.setOnItemClickListener(new TextVideoAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// listName一级分类,listId一级分类对应Id
				if (position == 0){
					if (null != mOnSelectListener) {
						showString="全部";
						String seconId=listT.get(0).getOsecId();
						id=seconId;
						parents.clear();
						childrenItem.clear();
						mOnSelectListener.getValue(showString, id);
					}
				}else {
					// Rows 1 to listT.size() map one to one onto listName and listId, because both
					// lists have the "全部" entry at index 0.
					if (position<=listT.size()) {
						//注意位置
						showString = listName.get(position);
						id =listId.get(position);
						mOnSelectListener.getValue(showString, id);
						Log.i("idString", "name="+showString+"id="+id);
						
						rootListViewAdapter.notifyDataSetChanged();
					}
				}
			}
		});
		
		
//----二级分类
		parentListViewAdapter = new TextAdapter(context, parents,"2");
		parentListViewAdapter.setTypeFlag(true);
		parentListView.setAdapter(parentListViewAdapter);
		parentListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						if (position < parents.size()) {
//-------三级分类
							if (position!=0) {
								childrenItem.clear();
								childList.clear();
								childList.addAll(dbUtil
										.getClassType(parentsId.get(position)));
								// Index 0 of the third level is a "全部课程" row that carries the
								// parent's own id, so choosing it selects the whole parent.
								childrenItem.add(0, "全部课程");
								childrenItemId.add(0, parentsId.get(position));

								parentsPosition = position;
								for (int i = 0; i < childList.size(); i++) {
									childrenItem.add(i + 1,
											childList.get(i).getName());
									childrenItemId.add(i + 1, childList.get(i)
											.getId());
								}
								lastListViewAdapter.notifyDataSetChanged();
							} else {
								childrenItem.clear();
								id = parentsId.get(0);
								showString = groups.get(rootPosition);
								if (null != mOnSelectListener) {
									mOnSelectListener.getValue(showString, id);
								}
							}
							
						}
					}
				});

//----三级分类
		lastListViewAdapter = new TextAdapter(context, childrenItem,"3");
		lastListView.setAdapter(lastListViewAdapter);
		lastListViewAdapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						// Row 0 shows the name of the parent stored at parentsPosition, and its id
						// is the parent id inserted at index 0 of childrenItemId.
						if (position == 0) {
							showString = parents.get(parentsPosition);
							id = childrenItemId.get(position);

						} else {
							showString = childrenItem.get(position);
							id = childrenItemId.get(position);
						}
						if (null != mOnSelectListener) {
							mOnSelectListener.getValue(showString, id);
						}

					}
				});

	}

	/**
	 * Returns the label of the last reported selection; it is empty until a click has set it.
	 */
	public String getShowText(){
		return showString;
	}
	

	public void setOnSelectListener(OnSelectListener onSelectListener){
		this.mOnSelectListener=onSelectListener;
	}
	
	private OnSelectListener mOnSelectListener;

	public interface OnSelectListener{
		public void getValue(String showText, String id);
	}
	
	private boolean getLocalData(String pid) {
		return false;
	}

	/**
	 * 获取课程类型
	 */
	private void getClasstype(){
		// Passes null as the second argument and this view as the callback, so the task's result
		// returns through onSuccess or onFailure.
		ClassTypeTask classTypeTask=new ClassTypeTask(getContext(),null,this);
		classTypeTask.getClassType(1);
	}
	
	@Override
	public void onSuccess(Object object) {
		// The result must be a Boolean; a null result would throw on unboxing, and any other type
		// would make the cast throw.
		boolean isRefresh =(Boolean) object;
		if (isRefresh) {
			getLocalData("-1");
		}
	}
	@Override
	public void onFailure(String strMsg) {
		
	}

	
}
