/*
 * Shows a paginated list of classes filtered by three drop-down tabs (category, audience, sort
 * order) plus a search keyword. Filters start from the fragment arguments read in onAttach and
 * change when a tab selection arrives. Every load goes through getClassInfoToType, which builds a
 * JSON request from the shared filter fields and hands it to ClassListTask. Its callback either
 * appends the page to classList or swaps in a no-data adapter. The pullUp and pageId fields decide
 * whether a load replaces the list or appends the next page.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.adapter.BlogListNoDataAdapter;
import com.valnozo.edu.adapter.MainClassAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.SearchModel;
import com.valnozo.edu.task.ClassListTask;
import com.valnozo.edu.util.GsonUtil;
import com.valnozo.edu.util.TaskUtil;
import com.valnozo.edu.view.ExpandTabView;
import com.valnozo.edu.view.ViewLeft1;
import com.valnozo.edu.view.ViewMiddle1;
import com.valnozo.edu.view.ViewRight1;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainClassFragment2 extends BaseFragment implements
		IDataCallBack,PullToRefreshBase.OnRefreshListener<ListView>,
        RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener,View.OnClickListener
{

	/**
	 * Static, so it is shared by every instance of this fragment; onCreate sets it before initView
	 * checks it.
	 */
	private static String LAST_TYPE_FLAG = "";
	private ExpandTabView expandTabView;
	private ArrayList<View> mViewArray = new ArrayList<View>();
    private String LinkLabel;
	private ViewLeft1 viewLeft;
	private ViewMiddle1 viewMiddle;
	private ViewRight1 viewRight;
	private ListView mListView;

    private MainClassAdapter adapter;
    private boolean noDataAdapterShown = false;
    private PullToRefreshListView mPullListView;

    private String lastId = "";
	private int scale = 1;
	private String lastName = "";
	private String lastNearName = "";
    private String linkType;
    private String classNearId = "";
	/**
	 * Default sort value, sent under the "keyword" request parameter until the right-hand tab
	 * picks another.
	 */
	private String classOpenId = "30";
	private String selectOpenName = "";
    /**
     * Set to "up" only by pull-up; getClassInfoToType reads it to keep the current list, then
     * clears it.
     */
    private String pullUp = "";
    boolean visibility_Flag_Classify = true;
    boolean visibility_Flag_Nearby = true;
    boolean visibility_Flag_Open = true;
    boolean first = true;
    private ArrayList<ClassInfo> classList = new ArrayList<ClassInfo>();
    /**
     * Holds just the rows of the latest page, so the end-of-data check can count them separately
     * from classList.
     */
    private ArrayList<ClassInfo> localList = new ArrayList<ClassInfo>();
    private SearchModel searchModel = new SearchModel();
    private int pageId = 1;
    /**
     * Set by the middle tab; the value 1 makes the request label come from lastNearName instead of
     * LinkLabel.
     */
    private int lastType = 0;
    private String keyword = "";
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires an arguments bundle set before attach; absent keys leave these fields null.
        linkType = getArguments().getString("KEY_LINKTYPE");
        lastId = getArguments().getString("KEY_CLASS_ID");
        lastName = getArguments().getString("KEY_TYPE_NAME");
        lastNearName = getArguments().getString("KEY_TYPE_NAME1");
        LinkLabel = getArguments().getString("KEY_TYPE_LABELNAME");
        keyword = getArguments().getString("keyword");
        Log.i("edu", "linkType=" + linkType);
        Log.i("edu", "keyword=" + keyword);
        Log.i("edu", "lastId=" + lastId);
        Log.i("edu", "lastName=" + lastName);
        Log.i("edu", "lastNearName=" + lastNearName);
        Log.i("edu", "LinkLabel=" + LinkLabel);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        LAST_TYPE_FLAG = TaskUtil.API_CLASS_LIST1;

	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_myclass, container, false);

		 initView();
		return view;

	}
    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment so back presses are routed to onBackPressed below.
        mBackPressListener.setSelectedFragment(this);
    }

    @Override
    protected void initView() {
        noDataView = view.findViewById(R.id.inc_no_data);
        tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        expandTabView = (ExpandTabView) view.findViewById(R.id.rg_tab);
        viewLeft = new ViewLeft1(mContext);
        viewMiddle = new ViewMiddle1(mContext);
        viewRight = new ViewRight1(mContext);
        mListView = mPullListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新数据
                pageId = 1;
                getClassInfoToType(LAST_TYPE_FLAG);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //加载更多数据
                pageId += 1;
                pullUp = "up";
                getClassInfoToType(LAST_TYPE_FLAG);
            }
        });
        // Holds after onCreate has run, so the adapter is attached and the first load starts here.
        if ( LAST_TYPE_FLAG.equals(TaskUtil.API_CLASS_LIST1)){
            adapter = new MainClassAdapter(classList, mContext);
            mListView.setAdapter(adapter);
            initData();
        }
    }


    @Override
	protected void initData() {

        System.out.println("LAST_TYPE_FLAG: " + LAST_TYPE_FLAG);

		// The first request is sent before the tabs are built.
		getClassInfoToType(LAST_TYPE_FLAG);
		initListener();
		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewRight);
		ArrayList<String> mTextArray = new ArrayList<String>();
		// Empty or missing preset names fall back to the placeholder tab titles.
		if (lastName == null || "".equals(lastName)){
			mTextArray.add("课程分类");
		}else{
			mTextArray.add(lastName);
		}
		if (lastNearName == null || "".equals(lastNearName)){
			mTextArray.add("适合人群");
		}else{
			mTextArray.add(lastNearName);
		}
		mTextArray.add("排序");
		// Titles and views share indexes 0 to 2, which getPositon relies on to find the tab title
		// to update.
		expandTabView.setValue(mTextArray, mViewArray);
	}



	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeft1.OnSelectListener() {

			@Override
			public void getValue(String showText ,String Id,int mScale) {
				lastId = Id;
				scale = mScale;



				// Placeholder or "all" labels clear lastName so the request falls back to
				// categoryId "all". Clearing linkType stops the argument-driven category override
				// in getClassInfoToType from applying after a manual choice.
				if ("课程分类".equals(showText) || "全部课程".equals(showText)) {
					lastName = "";
				} else {
					lastName = showText;
				}
                linkType = "";
				onRefresh(viewLeft,showText);
			}
		});


		viewMiddle.setOnSelectListener(new ViewMiddle1.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText,int type) {
				classNearId = distance;
				lastType = type;
				// As with the left tab, a placeholder label clears the audience name so no
				// audience label is sent.
				if ("适合人群".equals(showText) || "全部课程".equals(showText)) {
					lastNearName = "";
				} else {
					lastNearName = showText;
				}
				onRefresh(viewMiddle, showText);
			}
		});

		viewRight.setOnSelectListener(new ViewRight1.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				classOpenId = distance;
				if ("排序".equals(showText)) {
					selectOpenName = "";
				} else {
					selectOpenName = showText;
				}
				onRefresh(viewRight, showText);
			}
		});
	}
    /**
     * Closes the open drop-down, renames its tab when the chosen text differs, then reloads from
     * page 1 (pullUp is empty here).
     */
    private void onRefresh(View view, String showText) {
        expandTabView.onPressBack();
        int position = getPositon(view);
        if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
            expandTabView.setTitle(showText, position);
        }
        getClassInfoToType(LAST_TYPE_FLAG);
    }
	/**
	 * Matches by reference against the tab views; returns -1 for a view not in mViewArray, which
	 * makes onRefresh skip the title update.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
    /**
     * Stores the keyword only; it takes effect on the next load.
     */
    public  void changeKeyWord(String word)
    {
        keyword = word;
    }

    /**
     * Builds the request for url and starts it. The body is built only for
     * TaskUtil.API_CLASS_LIST1; for any other url, data stays null.
     */
    private  void getClassInfoToType(String url)
    {
        localList.clear();
        // A fresh load (not a pull-up) empties the shown list, restarts at page 1 and shows the
        // progress dialog.
        if ("".equals(pullUp)){
            classList.clear();
            pageId = 1;
            pg.show();
        }
        pullUp = "";
        String data = null;
        if (url.equals(TaskUtil.API_CLASS_LIST1)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("memberId", mStoreUtils.getUserInfo().getId());
            // Category choice: with no category name, categoryId is "all". With a name, lastId is
            // sent, and scale 1 gives isAllCategory "0" while scale 2 gives "1"; any other scale
            // omits isAllCategory.
            if (TextUtils.isEmpty(lastName) && TextUtils.isEmpty(lastNearName) && TextUtils.isEmpty(selectOpenName)) {
                map.put("isAllCategory", "0");
                map.put("categoryId", "all");
            }else{
                if (TextUtils.isEmpty(lastName)) {
                    map.put("isAllCategory", "0");
                    map.put("categoryId", "all");
                }else{
                    if (scale == 1){
                        map.put("isAllCategory", "0");
                    }else if (scale == 2){
                        map.put("isAllCategory", "1");
                    }
                    map.put("categoryId", lastId);
                }
            }

            // linkType "4" or "5" from the arguments overrides the tab result and always sends
            // lastId, with isAllCategory "0" or "1" respectively.
            if ("4".equals(linkType)) {
                map.put("isAllCategory", "0");
                map.put("categoryId", lastId);
            } else if ("5".equals(linkType)) {
                map.put("isAllCategory", "1");
                map.put("categoryId", lastId);
            }

            map.put("message", keyword);
            // Example: lastType 1 with lastNearName empty sends an empty label; any other lastType
            // sends LinkLabel or "".
            if (lastType == 1){
                map.put("label", !TextUtils.isEmpty(lastNearName) ? lastNearName : "");
            }else{
                map.put("label", !TextUtils.isEmpty(LinkLabel) ? LinkLabel : "");
            }

            // The search text travels as "message", while the sort value travels as "keyword".
            map.put("keyword", classOpenId);
            map.put("page",String.valueOf(pageId));
            // Page size 10 matches the end-of-data check in the success callback.
            map.put("pageSize", "10");
            data = GsonUtil.toJson(map);
            Log.i("edu", "response: " + data + "综合搜索");
        }
        ClassListTask classListTask = new ClassListTask(mContext, data, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                // A previous failure replaced the list adapter, so the real adapter is put back
                // before new rows arrive.
                if (noDataAdapterShown) {
                    mListView.setAdapter(adapter);
                    noDataAdapterShown = false;
                }
                ResData res = (ResData)o;
                System.out.println("onSuccessresponse: "+ res.getData());

                if (!isNullData(res)){
                    noDataView.setVisibility(View.GONE);
                    for(ClassInfo in: (ArrayList< ClassInfo>) res.getObj()){
                        localList.add(in);
                    }
                    // Appends this page so pulled-up pages accumulate after earlier ones.
                    classList.addAll(localList);
                    adapter.notifyDataSetChanged();
                    mPullListView.onRefreshComplete();

                    // When nothing matched at all, the message joins the active keyword, category,
                    // audience and sort names with " & ", e.g. keyword plus a sort name gives
                    // "keyword & sortname".
                    if (classList.size() == 0){
                        StringBuilder tips = new StringBuilder();
                        Log.i("edu", "classListTask-keyword=" + keyword);
                        if (!"".equals(keyword)){
                            tips.append(keyword);
                        }
                        if (!"".equals(lastName) && lastName != null){
                            if (tips.length() > 0){
                                tips.append(" & ");
                            }
                            tips.append(lastName);
                        }
                        if (!"".equals(lastNearName) && lastNearName != null){
                            if (tips.length() > 0){
                                tips.append(" & ");
                            }
                            tips.append(lastNearName);
                        }

                        if (!"".equals(selectOpenName)){
                            if (tips.length() > 0){
                                tips.append(" & ");
                            }
                            tips.append(selectOpenName);
                        }
                        noDataView.setVisibility(View.VISIBLE);
                        if ("".equals(tips.toString())){
                            tvNoDataView.setText("抱歉，没有找到相关的课程。");
                        }else{
                            tvNoDataView.setText("抱歉，没有找到与“" + tips +  "”相关的课程，请您重新搜索！");
                        }

                    }

                    // Passes the keyword used for this load back to MainActivity.
                    if (getActivity() instanceof MainActivity){
                        MainActivity ma = (MainActivity)getActivity();
                        ma.changeKeyWord(keyword);
                    }
                    // A short page after the first means the end was reached; e.g. page 3
                    // returning 4 rows shows the "no more classes" toast.
                    if (localList.size() < Integer.valueOf("10") && pageId != 1){
                        Toast.makeText(mContext,"没有更多课程了",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                mPullListView.onRefreshComplete();
                // Shows the no-data adapter in place of the list; the flag lets the next success
                // restore the real adapter.
                mListView.setAdapter(new BlogListNoDataAdapter(mContext,""));
                noDataAdapterShown = true;

            }
        });
        classListTask.getClassList(url);

    }

    @Override
    public void onCheckedChanged(RadioGroup rg, int checkedId) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is reduced by one for the header row that the pull-to-refresh list places above
        // the data rows.
        String classId = classList.get(position-1).getId();
        openClassDetails(classId);
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onClick(View v) {
        if (null == v)
            return;
        int id = v.getId();
        switch (id) {
            case R.id.iv_distance_map:
                // The map icon carries its ClassInfo in the view tag.
                ClassInfo classInfo = (ClassInfo) v.getTag();
                openMapInfo(classInfo);
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onBackPressed() {
        boolean consumed = false;
        if (!TextUtils.isEmpty(keyword)) {
            keyword = "";
            searchModel.setKeyword("");
            getClassInfoToType(LAST_TYPE_FLAG);
            consumed = true;
        }
        return consumed;
    }
    @Override
    public void onSuccess(Object o) {
        pg.dismiss();

    }

    @Override
    public void onFailure(String strMsg) {
        pg.dismiss();
    }

}
