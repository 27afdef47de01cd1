/*
 * Shows a two-pane course catalogue. On the left is a list of top-level categories; on the right,
 * each second-level category of the chosen one gets a block holding a grid of third-level entries.
 * onCreateView inflates the layout, initView binds the left list and header image, and
 * getLeftInfoNew starts a network task whose success callback calls initData to read categories
 * through dbUtil. Choosing a left row calls showRightPage, which rebuilds the right pane from
 * scratch. The thirdstatus map tells each rebuild whether a block's grid is cut short or fully
 * expanded. Tapping the header image opens a target chosen by the current category's
 * recommendType.
 */
package com.valnozo.edu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.ClassListActivity;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.activity.WebBannerActivity;
import com.valnozo.edu.adapter.ClassOnlineLeftListAdapter;
import com.valnozo.edu.adapter.ClassOnlineThridAdapter;
import com.valnozo.edu.adapter.ClassesOnlineRightListview;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassVideoInfo;
import com.valnozo.edu.model.ClassVideoInfoSecond;
import com.valnozo.edu.model.ClassVideoInfoThird;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.SearchModel;
import com.valnozo.edu.task.MainClassVideoLeftNewTask;
import com.valnozo.edu.task.MainClassVideoLeftTask;
import com.valnozo.edu.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ShowToast")
public class ClassOnlineFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener{

	/*搜索后的classIDmodel*/
	private SearchModel searchModel = new SearchModel();
	/*二级标题、三级标题*/
	public final Map<String, ClassOnlineThridAdapter> secmap = new HashMap<String, ClassOnlineThridAdapter>();
	/*显示三级目录布局*/
	public final Map<String, MyGridView> mygridview = new HashMap<String, MyGridView>();
	/*三级目录是否显示“全部”*/
	public final Map<String, Boolean> thirdstatus = new HashMap<String, Boolean>();
	/*一级菜单适配器*/
	private ClassOnlineLeftListAdapter mClassOnlineLeftListAdapter;
	/*一级菜单*/
	private ListView mListViewLeft;
	private ListView mListViewRight;
    /*右侧标题图*/
    private ImageView ivtitle;
	/*一级对象列表*/
	private ArrayList<ClassVideoInfo> classlist = new ArrayList<ClassVideoInfo>();
    /*二级对象列表*/
	private ArrayList<ClassVideoInfoSecond> secondclasslist = new ArrayList<ClassVideoInfoSecond>();
	/*二级标题*/
	private TextView gridtitle;
	/*二级列表*/
	LinearLayout content_reight;
	LinearLayout mLinearLayout;
	TextView menuDialog;
	/*当前选中项*/
    private int currentLeftPosition = 0;
	private String currentStr = "";
	/**
	 * Course id used by header types 2 and 7; set on each left-row tap, and filled from the
	 * current category when still empty.
	 */
	private String fristId;
	/*课程对象*/
	private ClassesOnlineRightListview mClassesOnlineRightListview;

	/*初始化界面*/
	@Override
	protected void initView() {
		// Relies on view already being inflated, so it is only called from onCreateView after
		// inflate.
		mListViewLeft =  (ListView)view.findViewById(R.id.online_fragment_Left_list);
        ivtitle = (ImageView)view.findViewById(R.id.fragment_online_class);
		ivtitle.setOnClickListener(this);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_online_classes, container,
				false);
		initView();
		// Runs last so that the callback, which fills the widgets bound above, never sees them
		// unset.
		getLeftInfoNew();

		return view;
	}
	/**
	 * 获取一级目录
	 */
	private void getLeftInfo() {
		// The request body is empty, so the task is sent no filter.
		StringBuffer strB = new StringBuffer();
		String data = strB.toString();
		/*
		 * 获取数据
		 */
		MainClassVideoLeftTask mainclassnew = new MainClassVideoLeftTask(mContext, data,
				new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
				        pg.dismiss();
						ResData res = (ResData) o;
						if (!isNullData(res)) {
							// The result object is read as a Boolean; only true leads to initData
							// reading the stored categories.
							if((Boolean)res.getObj()){
							  initData();	
							}
						}
					}
					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast("获取视频课程列表失败");
					}
				});
		mainclassnew.getMainClass();
	}
    /**
     * 获取一级目录
     */
    private void getLeftInfoNew() {
        // Same flow as getLeftInfo but through the newer task; this is the one onCreateView uses.
        StringBuffer strB = new StringBuffer();
        String data = strB.toString();
        /*
         * 获取数据
         */
        MainClassVideoLeftNewTask mainclassnew = new MainClassVideoLeftNewTask(mContext, data,
                new IDataCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        pg.dismiss();
                        ResData res = (ResData) o;
                        if (!isNullData(res)) {
                            if((Boolean)res.getObj()){
                                initData();
                            }
                        }
                    }
                    @Override
                    public void onFailure(String strMsg) {
                        pg.dismiss();
                        showToast("获取视频课程列表失败");
                    }
                });
        mainclassnew.getMainClass();
    }

	/*
	 * 获取右侧三级及说明
	 */
	public void   showRightPage(final String firid){
		final  String fid = firid;

		// Cleared and reloaded so that repeated calls do not stack blocks from earlier categories.
		secondclasslist.clear();
		secondclasslist.addAll(dbUtil.getSecLevel(fid));

		mLinearLayout = (LinearLayout) view.findViewById(R.id.fragment_online_right_FrameLayout);
		// Old blocks are removed so a redraw, including the one after a "more" or "show" tap,
		// replaces the pane rather than adding to it.
		mLinearLayout.removeAllViews();
		// 循环添加布局
		for (int i = 0; i < secondclasslist.size(); i++) {


			// Null-safe unboxing: an id never toggled has no entry and counts as collapsed.
			Boolean expanded = thirdstatus.get(secondclasslist.get(i).getId());
			if (expanded != null && expanded) {
				expanded = true;
			} else {
				expanded = false;
			}
			// 渲染布局
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.fragment_online_right_classes_item, null);
			// 设置标题颜色
			showColor(view, i);
			// 获取布局参数
			MyGridView gridView = (MyGridView) view
					.findViewById(R.id.gridview1);
			gridtitle = (TextView) view.findViewById(R.id.online_video_item_title);
			gridtitle.setText(secondclasslist.get(i).getName());

			final List<ClassVideoInfoThird> listT = dbUtil
					.getThirdLevel(secondclasslist.get(i).getId());

			ClassVideoInfoThird infor = new ClassVideoInfoThird();
			// The "全部" entry's id is the part after the first '-' of the second-level id, so
			// "12-34" gives "34"; with no '-', indexOf returns -1 and the whole id is kept.
			String infoId = secondclasslist.get(i).getId()
					.substring(secondclasslist.get(i).getId().indexOf("-") + 1);
			
			infor.setId(infoId);
			infor.setName("全部");
			// Inserted at index 0, so index 1 holds the first real third-level entry; the click
			// handler below depends on this layout.
			listT.add(0, infor);
			// The count includes "全部". For example, 12 entries collapsed become sub(listT, 8):
			// "全部" plus 7 entries plus a "more" cell, nine cells in all. Expanded, showMore
			// rebuilds the full list.
			if(listT.size() > 9){
				
				ClassOnlineThridAdapter mClassOnlineThridAdapter;
				if(expanded){
					mClassOnlineThridAdapter = new ClassOnlineThridAdapter(
							showMore(secondclasslist.get(i).getId()), mContext);
				}else{
					mClassOnlineThridAdapter = new ClassOnlineThridAdapter(
							 sub(listT, 8), mContext);
				}
				
				secmap.put(secondclasslist.get(i).getId(),
						mClassOnlineThridAdapter);
				Log.i("secondclasslist",secondclasslist.get(i).getId()+"secmap");
				gridView.setAdapter(mClassOnlineThridAdapter);
				System.out.print(secmap.size());

			}else{
				
				ClassOnlineThridAdapter mClassOnlineThridAdapter = new ClassOnlineThridAdapter(
						listT, mContext);
				secmap.put(secondclasslist.get(i).getId(),
						mClassOnlineThridAdapter);
				Log.i("secmap13123321321",secondclasslist.get(i).getId()+"secmap");
				gridView.setAdapter(mClassOnlineThridAdapter);
			}

			mygridview.put(secondclasslist.get(i).getId(), gridView);
			/*
			 * 三级标题点击事件
			 */
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						final int position, long id) {
					// isAllCategory is "1" for a concrete entry and becomes "0" only for the "全部"
					// cell at position 0.
					String name, isAllCategory = "1";//“全部”项为0，其余为1
					Log.i("listT",listT.size()+"secmap");
					String secid = "";
					// The second-level id is read from the first real entry at index 1, since the
					// inserted "全部" item carries no secId.
					secid = listT.get(1).getSecId();
					MyGridView mgv = mygridview.get(listT.get(1).getSecId());
					// The name check uses the grid's current adapter list, which may be cut short
					// or padded, not listT. "show" collapses the block, "more" expands it, and
					// both redraw the whole pane for the same first-level id.
					if(((ClassOnlineThridAdapter)mgv.getAdapter()).getMlist().get(position).getName().equals("show")){
						thirdstatus.put(secid, false);
						showRightPage(fid);
					}else if(((ClassOnlineThridAdapter)mgv.getAdapter()).getMlist().get(position).getName().equals("more")){
						thirdstatus.put(secid, true);
						showRightPage(fid);
					}else if(!((ClassOnlineThridAdapter)mgv.getAdapter()).getMlist().get(position).getId().equals("")){
						String thirdId = "";
						// Position 0 ("全部") takes the next entry's OsecId. Other positions keep
						// the id after the first '_', so "5_77" gives "77". Positions line up with
						// listT because both the cut-short list and showMore's list begin with
						// "全部" followed by the same entries in order.
						if(position == 0){
					    	thirdId = listT.get(position+1).getOsecId();
					    	isAllCategory = "0";
							name = "全部";
						}else{
					    	thirdId = listT.get(position).getId();
							thirdId = thirdId.substring(thirdId.indexOf("_") + 1);
							name = listT.get(position).getName();
						}

				    	if(!thirdId.equals("")){
				    		String classIdT = listT.get(1).getSecId();
				    		Bundle bundle = new Bundle();
							bundle.putSerializable("KEY_COURSE_ID", thirdId);
							bundle.putSerializable("KEY_ORDER_ID", "");
							// This second put replaces the empty value above, so the receiver gets
							// the tapped entry's name under KEY_ORDER_ID.
							bundle.putSerializable("KEY_ORDER_ID", name);
							bundle.putSerializable("secondId", classIdT);
							bundle.putSerializable("isAllCategory", isAllCategory);
							bundle.putSerializable("position", String.valueOf(position));
							bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_LIST");

								ClassListActivity.startActivity(mContext, bundle);
				    	}
					}
				}
			});
			mLinearLayout.addView(view);
		}

	}
	public List<ClassVideoInfoThird> sub(List<ClassVideoInfoThird> list,int j){
		
        // Copies the first j entries and appends a "more" cell; the list must hold at least j
        // items, which the caller ensures by calling only when there are more than nine.
        List<ClassVideoInfoThird> listtemp = new ArrayList<ClassVideoInfoThird>();
        for (int i=0; i<j; i++){
        	listtemp.add(list.get(i)); 
        }
        ClassVideoInfoThird T2 = new ClassVideoInfoThird();
		T2.setName("more");
		listtemp.add(T2);
		return listtemp;
    }
	/**
	 * 点击了 显示全部
	 * @param i
	 */
	private List<ClassVideoInfoThird> showMore(String i) {
		// Builds the expanded list: "全部" first, then every third-level entry from dbUtil.
		List<ClassVideoInfoThird> listttt = new ArrayList<ClassVideoInfoThird>();
		ClassVideoInfoThird infor = new ClassVideoInfoThird();
				String infoId = i
						.substring(i.indexOf("-") + 1);
				infor.setId(infoId);
				infor.setName("全部");
				listttt.add(infor);
      listttt.addAll(dbUtil.getThirdLevel(i));
      // With at least nine items, filler "aa" cells and a final "show" cell are added so the total
      // is a multiple of three. For example, 10 items (10 % 3 == 1) get "aa" and "show", giving
      // 12, and 9 items get "aa", "aa", "show", also giving 12. Each branch leaves the size at a
      // multiple of three, so the checks after it do not fire again.
      if(listttt.size() + 1> 9){
    	  if(listttt.size() % 3 ==0){
    		  
          	ClassVideoInfoThird T = new ClassVideoInfoThird();
    		T.setName("aa");
    		listttt.add(T);
          	ClassVideoInfoThird T1 = new ClassVideoInfoThird();
    		T1.setName("aa");
    		listttt.add(T1);
          	ClassVideoInfoThird T3 = new ClassVideoInfoThird();
    		T3.setName("show");
    		listttt.add(T3);
    	  }
    	  if(listttt.size() % 3 ==1){
    		  ClassVideoInfoThird T1 = new ClassVideoInfoThird();
      		T1.setName("aa");
      		listttt.add(T1);
            	ClassVideoInfoThird T2 = new ClassVideoInfoThird();
      		T2.setName("show");
      		listttt.add(T2);
    	  }
    	  if(listttt.size() % 3 ==2){
    		  
          	ClassVideoInfoThird T = new ClassVideoInfoThird();
    		T.setName("show");
    		listttt.add(T);
    	  }
		

      }
	
		return listttt;
	}

	/**标题颜色
	 * 设置标题颜色
	 * @param view
	 * @param i
	 */
	private void showColor(View view, int i) {
		// Cycles three title colours by block index, so blocks 0, 3, 6 share one drawable, 1, 4, 7
		// the next, and 2, 5, 8 the last.
		if(i%3 == 0){
		ImageView   title_color = (ImageView) view.findViewById(R.id.online_video_item_title_color);
		title_color.setBackground(getResources().getDrawable(R.drawable.class_online_title_color_second));
		}
         if(i%3 == 1){
        	 ImageView   title_color = (ImageView) view.findViewById(R.id.online_video_item_title_color);
     		title_color.setBackground(getResources().getDrawable(R.drawable.class_online_title_color_third));
		}
         if(i%3 == 2){
        	 ImageView   title_color = (ImageView) view.findViewById(R.id.online_video_item_title_color);
      		title_color.setBackground(getResources().getDrawable(R.drawable.class_online_title_color_first));
		}
	}
	@Override
	protected void initData() {
		// Appends the categories read through dbUtil to the list the left adapter is built on.
		classlist.addAll(dbUtil.getClassVideoList());
		
		 //获取一级分类
			mClassOnlineLeftListAdapter = new ClassOnlineLeftListAdapter(
					classlist, mContext);
			mListViewLeft.setAdapter(mClassOnlineLeftListAdapter);
			mListViewLeft.setOnItemClickListener(this);
		
		 // The first category's blocks are drawn by default, matching currentLeftPosition starting
		 // at 0.
		 if(classlist.size()>0){
			 showRightPage(classlist.get(0).getId());
		 }
		 if(classlist.size()>0){

			 // The header image is hidden when the first category has no picture URL, and
			 // otherwise loaded with a default placeholder.
			 if (TextUtils.isEmpty(classlist.get(0).getRecommandCoursePicUrl())){
				 ivtitle.setVisibility(View.GONE);

			 }else{

				 ivtitle.setVisibility(View.VISIBLE);
				 //加载图片
				 finalBitmap.configLoadingImage(R.drawable.ic_image_default);
				 finalBitmap.display(ivtitle,classlist.get(0).getRecommandCoursePicUrl());
			 }

		 }

	}
	@Override
	public boolean onBackPressed() {
		// A pending search keyword is cleared and back is consumed; otherwise the keyboard is
		// hidden and false lets the host handle back.
		if (!TextUtils.isEmpty(searchModel.getKeyword())) {
			searchModel.setKeyword("");
			return true;
		} else {
			hiddenInput();
			return false;
		}
	}
	
	@Override
	public void onClick(View v) {
		// The header target comes from the highlighted left category, so classlist must be
		// non-empty here.
		ClassVideoInfo mClassVideoInfo = classlist.get(currentLeftPosition);
		String recommendType = mClassVideoInfo.getRecommendType();
		// A category with no recommendType ignores header taps.
		if (null == recommendType) {
			return;
		}
		
		switch (v.getId()) {
		case R.id.fragment_online_class:
			// Type "1" opens the web page. When the category requires login ("1") and the user is
			// not logged in, the login screen opens instead.
			if (recommendType .equals("1")){
				if (mClassVideoInfo.getRecommandLogin().equals("1")) {
					if (mStoreUtils.isLogin()) {
						Intent intent = new Intent(getActivity(), WebBannerActivity.class);
						intent.putExtra("url", mClassVideoInfo.getRecommandAddress());
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						this.mContext.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(getActivity(), WebBannerActivity.class);
					intent.putExtra("url", mClassVideoInfo.getRecommandAddress());
					startActivity(intent);
				}
			} else if (recommendType.equals("2")) {
				//视频课程详情
				if (TextUtils.isEmpty(fristId)){
					fristId = classlist.get(currentLeftPosition).getRecommandCourseId();
				}
				openClassDetailsVideo(fristId, "VIDIO_TYPE_LIST");
			} else if (recommendType.equals("3")) {
				//标签搜索
				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_COURSE_ID", "all");
				bundle.putSerializable("KEY_ORDER_ID", "");
				bundle.putSerializable("secondId", "");
				bundle.putSerializable("keyWord", mClassVideoInfo.getRecommandLabel());
				bundle.putSerializable("isAllCategory", "0");
				bundle.putSerializable("position", String.valueOf(currentLeftPosition));
				bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_LIST");
				ClassListActivity.startActivity(mContext, bundle);
			} else if (recommendType.equals("4")) {
				//关键字搜索
				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_COURSE_ID", "all");
				bundle.putSerializable("KEY_ORDER_ID", "");
				bundle.putSerializable("secondId", "");
				bundle.putSerializable("keyWord", mClassVideoInfo.getRecommandKeyword());
				bundle.putSerializable("isAllCategory", "0");
				bundle.putSerializable("position", String.valueOf(currentLeftPosition));
				bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_LIST");
				ClassListActivity.startActivity(mContext, bundle);
			} else if (recommendType.equals("5")) {
				//分类搜索
				String isAllCategory = "0";
				// A level "2" recommendation is sent with isAllCategory "1"; any other level is
				// sent as "0".
				if (mClassVideoInfo.getRecommandLevel().equals("2")) {
					isAllCategory = "1";
				}
				Bundle bundle = new Bundle();
				bundle.putSerializable("KEY_COURSE_ID", mClassVideoInfo.getRecommandClassification());
				bundle.putSerializable("KEY_ORDER_ID", "");
				bundle.putSerializable("keyWord", mClassVideoInfo.getRecommendName());
				bundle.putSerializable("secondId", "-"+mClassVideoInfo.getRecommendParentId());
				bundle.putSerializable("isAllCategory", isAllCategory);
				// Unlike types 3 and 4, this branch sends a fixed position of "-1" rather than the
				// left-row index.
				bundle.putSerializable("position", "-1");
				bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_LIST");
				
				ClassListActivity.startActivity(mContext, bundle);
			} else if (recommendType .equals("6")) {
				// 不做处理
			} else if (recommendType.equals("7")) {
				
				//指定课程详情
				if (TextUtils.isEmpty(fristId)){
					fristId = classlist.get(currentLeftPosition).getRecommandCourseId();
				}
				openClassDetails(fristId);
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	    // A null URL counts as empty for TextUtils.isEmpty, so both branches hide the image when
	    // there is no picture.
	    String RecPic = classlist.get(position).getRecommandCoursePicUrl();
        if (RecPic == null) {
            if (TextUtils.isEmpty(RecPic)) {
                ivtitle.setVisibility(View.GONE);
                
            }
            
        }else{if (TextUtils.isEmpty(RecPic)) {
            ivtitle.setVisibility(View.GONE);
            
        }else{
            ivtitle.setVisibility(View.VISIBLE);
            //加载图片
            finalBitmap.display(ivtitle,classlist.get(position).getRecommandCoursePicUrl());    
        }}
        fristId = classlist.get(position).getRecommandCourseId();
		showRightPage(classlist.get(position).getId());
		System.out.println("className:"+classlist.get(position).getName() + "    position:"+position +"   type:"+classlist.get(position).getRecommendType()+"    RecId"+classlist.get(position).getRecommandCourseId());
		// 获取当前左侧的view
		View v = mListViewLeft.getChildAt(currentLeftPosition - mListViewLeft.getFirstVisiblePosition());
		if (v == null) {
		    System.out.println("ddddddddddddddddddddddddddddddd");
		} else {

			// Resets the previously highlighted row to normal text colour, hidden marker, and gray
			// background.
			View vw = mListViewLeft.getChildAt(currentLeftPosition - mListViewLeft.getFirstVisiblePosition()); 
			TextView upLeftName = (TextView) vw.findViewById(R.id.item_class_online_left_list);
			upLeftName.setTextColor(getResources().getColor(R.color.font_color));
			((ImageView) vw.findViewById(R.id.item_class_online_left_list_iv)).setVisibility(View.GONE);
			View viewItem = (View) vw.findViewById(R.id.item_class_online_left_item);
			viewItem.setBackgroundColor(getResources().getColor(R.color.gray_leve0));
			// 设置当前内容值
		    TextView mLeftName = (TextView) view.findViewById(R.id.item_class_online_left_list);
			if (!currentStr.equals(mLeftName.getText())) {
				// 暂时没用
			}
			// Highlights the tapped row through the view passed in by the click.
			mLeftName.setTextColor(getResources().getColor( R.color.online_select_font));
			((ImageView)view.findViewById(R.id.item_class_online_left_list_iv)).setVisibility(View.VISIBLE);
			// 设置左边这一条线的颜色
			View viewItem1 = (View) view
					.findViewById(R.id.item_class_online_left_item);
			viewItem1.setBackgroundColor(getResources().getColor(
					R.color.classist_context));
		}
		// 设置为当前选项
		currentLeftPosition = position;
	}
	
}
