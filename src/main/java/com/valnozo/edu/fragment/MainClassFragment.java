/*
 * Shows a paged, pull-to-refresh list of classes filtered by three drop-down tabs (category,
 * nearby distance and opening time) plus a keyword taken from the fragment arguments. Every first
 * load, pull, filter pick and back-press reload goes through getClassInfoToType, which builds a
 * JSON body from the current filter fields, page number and the app's current position and sends
 * it with ClassListTask. Its callback appends the returned page to classList, which backs the
 * adapter, or shows a no-data message built from the active filters; a failure swaps in a no-data
 * adapter until the next success. The pullUp flag is what tells one request to append a page
 * instead of starting over.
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

import com.valnozo.EducationApplication;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.adapter.BlogListNoDataAdapter;
import com.valnozo.edu.adapter.MainClassAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.SearchModel;
import com.valnozo.edu.task.ClassListTask;
import com.valnozo.edu.util.TaskUtil;
import com.valnozo.edu.view.ExpandTabView;
import com.valnozo.edu.view.ViewLeft;
import com.valnozo.edu.view.ViewMiddle;
import com.valnozo.edu.view.ViewRight;
import com.valnozo.edu.util.JsonCreateUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MainClassFragment extends BaseFragment implements IDataCallBack, PullToRefreshBase.OnRefreshListener<ListView>, RadioGroup.OnCheckedChangeListener,
        AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Static, so every instance shares it; onCreate sets it to API_CLASS_LIST, and initView only
     * creates the adapter and loads when it holds that value.
     */
    private static String LAST_TYPE_FLAG = "";

    private ListView mListView;
    private PullToRefreshListView mPullListView;
    private MainClassAdapter adapter;
    /**
     * True while the failure adapter is installed; the next successful response puts adapter back
     * and clears it.
     */
    private boolean noDataAdapterShown = false;
    private ExpandTabView expandTabView;
    /**
     * Holds the three tab panels in tab order; getPositon finds a panel's tab index by identity in
     * this list.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();

    private ViewLeft viewLeft;
    private ViewMiddle viewMiddle;
    private ViewRight viewRight;
    /**
     * lastId, classNearId and classOpenId are sent as typeId, nearBy and dayNum; lastName and the
     * two select names only feed tab titles and the no-data message.
     */
    private String lastId = "";
    private String lastName = "";
    private String classNearId = "";
    private String classOpenId = "";

    //选中的分类名称
    private String selectNearName = "";
    private String selectOpenName = "";

    /**
     * Set to up only by a pull-up; getClassInfoToType reads it once and clears it, so only that
     * one request keeps the current list and page.
     */
    private String pullUp = "";

    boolean visibility_Flag_Classify = true;
    boolean visibility_Flag_Nearby = true;
    boolean visibility_Flag_Open = true;
    boolean first = true;

    private ArrayList<ClassInfo> classList = new ArrayList<ClassInfo>();
    /**
     * Holds only the page from the latest response; it is emptied at the start of each request and
     * used by the end-of-list check.
     */
    private ArrayList<ClassInfo> localList = new ArrayList<ClassInfo>();
    /**
     * Its keyword is only read and cleared in onBackPressed; requests send the keyword field
     * instead.
     */
    private SearchModel searchModel = new SearchModel();

    /**
     * 1-based page number sent with each request.
     */
    private int pageId = 1;
    private String keyword = "";


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires arguments set before attach, or getArguments returns null here; missing keys
        // leave these fields null, unlike the other filter fields, which start as empty strings.
        lastId = this.getArguments().getString("KEY_CLASS_ID");
        lastName = this.getArguments().getString("KEY_TYPE_NAME");
        keyword = this.getArguments().getString("keyword");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LAST_TYPE_FLAG = TaskUtil.API_CLASS_LIST;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_myclass, container, false);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment with the inherited back-press listener on every start, so its
        // onBackPressed below can be asked to handle back.
        mBackPressListener.setSelectedFragment(this);
    }

    @Override
    protected void initView() {
        noDataView = view.findViewById(R.id.inc_no_data);
        tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        expandTabView = (ExpandTabView) view.findViewById(R.id.rg_tab);
        viewLeft = new ViewLeft(mContext);
        viewMiddle = new ViewMiddle(mContext);
        viewRight = new ViewRight(mContext);

        mListView = mPullListView.getRefreshableView();
        mListView.setOnItemClickListener(this);

        //设置可以上拉下拉
        mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            // 从头刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets the page to 1, and since pullUp is empty, the request also
                // clears the list and shows pg.
                pageId = 1;
                getClassInfoToType(LAST_TYPE_FLAG);
            }

            // 到底部加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up advances the page and sets pullUp so the request appends to classList;
                // after pages 1 and 2 this asks for page 3.
                pageId++;
                pullUp = "up";
                getClassInfoToType(LAST_TYPE_FLAG);
            }
        });

        // getClassInfoToType calls adapter.notifyDataSetChanged, so the first load is started only
        // inside this branch, after the adapter exists.
        if (LAST_TYPE_FLAG.equals(TaskUtil.API_CLASS_LIST)) {
            adapter = new MainClassAdapter(classList, mContext);
            mListView.setAdapter(adapter);
            initData();
        }
    }

    @Override
    protected void initData() {
        System.out.println("LAST_TYPE_FLAG: " + LAST_TYPE_FLAG);
        // The first request is sent before the tab panels are wired; listeners and titles are set
        // while it runs.
        getClassInfoToType(LAST_TYPE_FLAG);
        initListener();
        mViewArray.clear();
        mViewArray.add(viewLeft);
        mViewArray.add(viewMiddle);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        // A category name from the arguments becomes the first tab's title; a null or empty one
        // leaves the default title.
        if (lastName != null && !"".equals(lastName)) {
            mTextArray.add(lastName);
        } else {
            mTextArray.add("课程分类");
        }
        mTextArray.add("附近课程");
        mTextArray.add("开课时间");
        // Titles and panels are paired by index, so both lists must keep the same order.
        expandTabView.setValue(mTextArray, mViewArray);
    }

    private void initListener() {
        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

            @Override
            public void getValue(String showText, String Id) {
                // The chosen Id becomes typeId for the next request; picking the default title
                // clears lastName so it drops out of the no-data message.
                lastId = Id;

                if ("课程分类".equals(showText)) {
                    lastName = "";
                } else {
                    lastName = showText;
                }

                onRefresh(viewLeft, showText);
            }
        });

        viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                // distance becomes nearBy for the next request; either default title clears the
                // name shown in the no-data message.
                classNearId = distance;

                if ("附近课程".equals(showText) || "全部课程".equals(showText)) {
                    selectNearName = "";
                } else {
                    selectNearName = showText;
                }

                onRefresh(viewMiddle, showText);
            }
        });

        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {
            @Override
            public void getValue(String distance, String showText) {
                // distance here becomes dayNum for the next request; the default title clears the
                // name.
                classOpenId = distance;

                if ("开课时间".equals(showText)) {
                    selectOpenName = "";
                } else {
                    selectOpenName = showText;
                }

                onRefresh(viewRight, showText);
            }
        });
    }

    private void onRefresh(View view, String showText) {
        // Closes the open panel, sets that tab's title if it changed, then reloads from page 1,
        // since pullUp is always empty at this point.
        expandTabView.onPressBack();
        int position = getPositon(view);
        // -1 means the view is not one of the three panels, so no title is touched.
        if (position >= 0 && !expandTabView.getTitle(position).equals(
                showText)) {
            expandTabView.setTitle(showText, position);
        }

        getClassInfoToType(LAST_TYPE_FLAG);
    }

    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Only stores the keyword; the list reflects it on the next request.
     */
    public void changeKeyWord(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 根据不同的类型进行不同请求数据
     *
     * @param url
     */
    private void getClassInfoToType(String url) {

        // Emptied on every request so the end-of-list check below counts only the new page.
        localList.clear();
        
        // A fresh load empties the visible list at once and forces pageId back to 1, whatever a
        // pull left there.
        if ("".equals(pullUp)) {
        	classList.clear();
        	adapter.notifyDataSetChanged();
        	pageId = 1;
        	pg.show();
        }
        
        // Cleared before sending, so any later request starts fresh unless another pull-up sets it
        // again.
        pullUp = "";
        String data = null;
        if (url.equals(TaskUtil.API_CLASS_LIST)) {
            // Every value goes in as a quoted string; with lastId 5, keyword math, page 2 and no
            // distance or time chosen, the body reads
            // {"typeId":"5","keyword":"math",...,"nearBy":"","dayNum":"","page":"2","pageSize":"10"}.
            // Only the keyword passes through formatForJson. For any other url, data stays null.
            StringBuffer strB = new StringBuffer();
            strB.append("{");
            strB.append("\"typeId\":");
            strB.append(String.format("\"%s\"", lastId));
            strB.append(",");
            strB.append("\"keyword\":");
            strB.append(String.format("\"%s\"", JsonCreateUtils.getUtil().formatForJson(keyword)));
            strB.append(",");
            strB.append("\"latitude\":");
            strB.append(String.format("\"%s\"",
                    String.valueOf(EducationApplication.getCurrentPosition().latitude)));
            strB.append(",");
            strB.append("\"longitude\":");
            strB.append(String.format("\"%s\"",
                    String.valueOf(EducationApplication.getCurrentPosition().longitude)));
            strB.append(",");
            strB.append("\"nearBy\":");
            strB.append(String.format("\"%s\"", classNearId));
            strB.append(",");
            strB.append("\"dayNum\":");
            strB.append(String.format("\"%s\"", classOpenId));
            strB.append(",");
            strB.append("\"page\":");
            strB.append(String.format("\"%s\"", String.valueOf(pageId)));
            strB.append(",");
            strB.append("\"pageSize\":");
            // Page size 10 matches the end-of-list check, which compares against the same number.
            strB.append(String.format("\"%s\"", "10"));
            strB.append("}");
            data = strB.toString();
        }

        ClassListTask classListTask = new ClassListTask(mContext, data,
                new IDataCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        pg.dismiss();
                        // Both callbacks stop the pull animation and dismiss pg, whether or not pg
                        // was shown for this request.
                        mPullListView.onRefreshComplete();
                        ResData res = (ResData) o;
                        System.out.println("response: " + res);

                        // 显示数据界面
                        if (!isNullData(res)) {
                            noDataView.setVisibility(View.GONE);
                            ArrayList<ClassInfo> sList = (ArrayList<ClassInfo>) res
                                    .getObj();
                            for (ClassInfo in : sList) {
                                localList.add(in);
                            }
                            
                            // For a fresh load classList was already emptied, so after this it
                            // holds just page 1; for a pull-up the page is added after the earlier
                            // ones.
                            classList.addAll(localList);
                            if (noDataAdapterShown) {
                                mListView.setAdapter(adapter);
                                noDataAdapterShown = false;
                            }
                            adapter.notifyDataSetChanged();

                            // An empty list after appending means nothing matched; the message
                            // joins the keyword and chosen names with " & ", so keyword java with
                            // a category picked gives java & that category's name.
                            if ((classList.size() == 0)) {

                                StringBuilder tips = new StringBuilder();
                                Log.i("edu", "classListTask-keyword=" + keyword);
                                if (!"".equals(keyword)) {
                                    tips.append(keyword);
                                }
                                if (!"".equals(lastName)) {
                                    if (tips.length() > 0) {
                                        tips.append(" & ");
                                    }
                                    tips.append(lastName);
                                }
                                if (!"".equals(selectNearName)) {
                                    if (tips.length() > 0) {
                                        tips.append(" & ");
                                    }
                                    tips.append(selectNearName);
                                }

                                if (!"".equals(selectOpenName)) {
                                    if (tips.length() > 0) {
                                        tips.append(" & ");
                                    }
                                    tips.append(selectOpenName);
                                }

                                noDataView.setVisibility(View.VISIBLE);
                                if ("".equals(tips.toString())) {
                                    tvNoDataView.setText("抱歉，没有找到相关的课程。");
                                } else {
                                    tvNoDataView.setText("抱歉，没有找到与“" + tips
                                            + "”相关的课程，请您重新搜索！");
                                }

                                // Only when hosted by MainActivity is the keyword cleared after an
                                // empty result, so the next request searches without it.
                                if (getActivity() instanceof MainActivity) {
                                    MainActivity activity = (MainActivity) getActivity();
                                    keyword = "";
                                }
                            }
                            
                            // A page shorter than 10 after page 1 means the end was reached: page
                            // 3 with 4 items shows the no-more toast, while a short page 1 shows
                            // none.
                            if (localList.size() < Integer.valueOf("10") && pageId != 1) {
                            	Toast.makeText(mContext, "没有更多课程了", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String strMsg) {
                        pg.dismiss();
                        mPullListView.onRefreshComplete();
                        // Failure leaves classList as it is but hides it behind a no-data adapter.
                        mListView.setAdapter(new BlogListNoDataAdapter(mContext, ""));
                        noDataAdapterShown = true;
                    }
                });
        // url selects the endpoint, and the callback above handles its answer.
        classListTask.getClassList(url);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * Positions are offset by one because the pull-to-refresh ListView puts its own header row
     * first, so position 1 opens classList item 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //课程详情
        String classId = classList.get(position - 1).getId();
        openClassDetails(classId);

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_distance_map:
                    //课程地图
                    ClassInfo classIn_ma = (ClassInfo) v.getTag();
                    openMapInfo(classIn_ma);
                    break;
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean isFalg = false;
        // Back is consumed only when searchModel holds a keyword: it is cleared and the list
        // reloads from page 1; otherwise false is returned.
        if (!TextUtils.isEmpty(searchModel.getKeyword())) {
            isFalg = true;
            searchModel.setKeyword("");
            getClassInfoToType(LAST_TYPE_FLAG);
        }

        return isFalg;
    }

    /**
     * These IDataCallBack methods only close pg; the requests in this class use their own
     * anonymous callbacks.
     */
    @Override
    public void onSuccess(Object o) {
        pg.dismiss();
    }

    @Override
    public void onFailure(String strMsg) {
        pg.dismiss();
    }

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
	}

}
