/*
 * Runs the bonus-point shop home screen: a list of goods loaded ten per page with pull-to-refresh,
 * under a header with the user's avatar, name and points, a banner of recommended goods, and
 * filter and sort controls. initView builds the header and both adapters, then initData asks for
 * page 1 and for the goods categories. Each filter or sort click changes one query field, clears
 * the goods list and calls getIndexInfo(1). getIndexInfo turns every query field into a JSON
 * string for the request task. When the task reports success, the banner, range buttons and goods
 * list are refilled in place from dbUtil and the adapters are notified.
 */
package com.valnozo.edu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.valnozo.Const;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.adapter.BonusPointGoodsTypeAdapter;
import com.valnozo.edu.adapter.BonusPointShopIndexAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BonusPointGoodsType;
import com.valnozo.edu.model.BonusPointScope;
import com.valnozo.edu.model.BonusPointShopIndexGoods;
import com.valnozo.edu.model.BonusPointShopIndexRecommend;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.BonusPointGoodTypeTask;
import com.valnozo.edu.task.BonusPointShopIndexTask;
import com.valnozo.edu.util.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ray.commonapi.view.GridViewShowAll;

import java.util.ArrayList;
import java.util.List;

/**
 * The class listens for clicks on the header buttons, the banner images and both adapters, and for
 * item clicks on the goods list. So onClick first matches the source by identity and then by view
 * id.
 */
@SuppressLint("InflateParams")
public class BonusPointShopIndexFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set in onAttach only when the host is a BonusPointShopActivity. onResume and the two history
     * buttons call through it.
     */
    private BonusPointShopActivity parentActivity;
    private View mListHeaderView;
    private ListView mListView;
    /**
     * Wraps mListView. A pull down resets the filters and reloads page 1; a pull up loads the next
     * page.
     */
    private PullToRefreshListView ptrListView;

    // top header
    private SimpleDraweeView headerView;
    private TextView tvName;
    private TextView tvPoint;
    private Button btnExchangeHis;
    private Button btnBonusHis;

    /**
     * Its views come from bannerViews, which getLocalPointShopRecommend fills and trims before
     * handing them over again.
     */
    private BGABanner topBanner;
    private TextView tvRecommend;
    /**
     * Set to 5 in initView. getLocalPointShopRecommend uses it to cap the fill loop and to tell
     * whether the view list is still untrimmed.
     */
    private int totalBanner; // banner total num
    /**
     * Created five at a time in initView, then trimmed to between three and five views by the
     * first recommend load.
     */
    private List<View> bannerViews;

    private Button btnExchangeAll, btnExchangeReal, btnExchangeClass;

    private GridViewShowAll gvType;

    private LinearLayout pointScopeLayout;
    /**
     * Point-range filter buttons, fed in order from the stored scopes named bonus_scope0 to
     * bonus_scope3.
     */
    private Button btn12, btn24, btn46, btn68;

    private Button btnOrderPoint, btnOrderTime;

    private TextView tvAllGoods;

    BonusPointGoodsTypeAdapter mBonusPointGoodsTypeAdapter;
    BonusPointShopIndexAdapter mPointShopIndexAdapter;

    /**
     * Query params
     */
    private int page = 1;
    /**
     * Banner source, cleared and refilled from dbUtil on each successful index request.
     */
    ArrayList<BonusPointShopIndexRecommend> mPointShopIndexRecommendDatas = new ArrayList<>();
    /**
     * Backing list for the goods adapter: cleared before every page-1 request and appended to as
     * pages arrive.
     */
    ArrayList<BonusPointShopIndexGoods> mPointShopIndexGoodsDatas = new ArrayList<BonusPointShopIndexGoods>();
    ArrayList<BonusPointGoodsType> mBonusPointGoodsTypeDatas = new ArrayList<BonusPointGoodsType>();

    /**
     * Start and end of each of the four point ranges, read in getLocalPointShopAllGoods. They stay
     * empty until a request succeeds, so an earlier range click sends an empty range.
     */
    private String pointScope1s = "", pointScope1e = "";
    private String pointScope2s = "", pointScope2e = "";
    private String pointScope3s = "", pointScope3e = "";
    private String pointScope4s = "", pointScope4e = "";

    /**
     * Gives the category adapter its first selection and is reset to 0 by clearQueryParams. Later
     * taps go straight to the adapter and are not stored here.
     */
    private int goodTypeSelectedIndex = 0;

    // down, up order
    private Boolean flagUpPoint = false;
    /**
     * Toggle state of the two sort buttons. Each tap picks the order from the old value and then
     * flips the flag. Neither flag is reset by clearQueryParams or by a tap on the other button.
     */
    private Boolean flagDownTime = false;

    private String exchangeType = ""; // ""-全部 "1"-实物 "2"-课程
    /**
     * Set to addTime or bonusPoint by the sort buttons. Together with orderType it starts as
     * addTime descending.
     */
    private String orderBy = "addTime";
    private String orderType = "desc"; // ASC(升序) DESC(降序)
    /**
     * Holds the id of the tapped category cell. It stays empty until a category is tapped and
     * becomes empty again after a reset.
     */
    private String shopType = "";
    /**
     * Sent as point_start and point_end. A range click copies one of the pointScope pairs into
     * these two fields.
     */
    private String pointStart = "", pointEnd = "";

    /**
     * If the host is some other activity, parentActivity stays null.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BonusPointShopActivity) {
            parentActivity = (BonusPointShopActivity) activity;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // view is the BaseFragment field that initView reads, so it must be assigned before
        // initView runs.
        view = inflater.inflate(R.layout.fragment_point_index, container, false);
        initView();

        return view;
    }

    /**
     * Sets the host's action-bar title again on every resume. This relies on parentActivity having
     * been set in onAttach.
     */
    @Override
    public void onResume() {
        parentActivity.initActionbar("积分兑换");
        super.onResume();
    }

    /**
     * Builds the list header and wires every control, then creates the two adapters before calling
     * initData. getIndexInfo notifies mPointShopIndexAdapter first thing, so both adapters must
     * exist before any request is made.
     */
    @Override
    protected void initView() {
        ptrListView = (PullToRefreshListView) view.findViewById(R.id.list_view);

        mListView = ptrListView.getRefreshableView();

        mListView.setOnItemClickListener(this);

        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down is a full reset: the page, the goods list and every query field
                // return to their defaults before page 1 is requested.
                page = 1;
                mPointShopIndexGoodsDatas.clear();
                clearQueryParams();
                getIndexInfo(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page grows on each pull-up and is never reduced, even if the request fails.
                // Only a page-1 request brings it back to 1.
                page++;
                getIndexInfo(page);
            }
        });

        // Inflated without a parent, which is why the class suppresses InflateParams. It is added
        // to the list further down.
        mListHeaderView = LayoutInflater.from(mContext).inflate(R.layout.fragment_point_shop_index_header, null);

        headerView = (SimpleDraweeView) mListHeaderView.findViewById(R.id.icon_header);
        tvName = (TextView) mListHeaderView.findViewById(R.id.tv_name);
        tvPoint = (TextView) mListHeaderView.findViewById(R.id.tv_current_point_num);

        // The avatar loads only when a URL string is present. Name and points show what the user
        // object holds when the view is built; the requests here do not refresh them.
        if (!TextUtils.isEmpty(user.getAvarst())) {
            headerView.setImageURI(Uri.parse(user.getAvarst()));
        }
        tvName.setText(user.getName());
        tvPoint.setText(user.getBonusPoint());

        btnExchangeHis = (Button) mListHeaderView.findViewById(R.id.btn_exchange_history);
        btnExchangeHis.setOnClickListener(this);
        btnBonusHis = (Button) mListHeaderView.findViewById(R.id.btn_point_history);
        btnBonusHis.setOnClickListener(this);

        totalBanner = 5;
        // banner
        topBanner = (BGABanner) mListHeaderView.findViewById(R.id.point_index_view_pager);
        tvRecommend = (TextView) mListHeaderView.findViewById(R.id.tv_recommend);

        // banner
        LinearLayout.LayoutParams topBannerParams = (LinearLayout.LayoutParams) topBanner.getLayoutParams();
        // The banner height is a quarter of the window width (18/72). With WINDOW_WIDTH at 1080 it
        // is 270 px.
        topBannerParams.height = Const.WINDOW_WIDTH * 18 / 72;
        topBanner.setLayoutParams(topBannerParams);


        bannerViews = new ArrayList<>();
        // Five blank placeholder images give the banner views before any recommend data arrives.
        // Each one gets this fragment as its click listener. Until a recommend tags it, a tap on
        // it does nothing in onClick.
        for (int i = 0; i < totalBanner; i++) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) getActivity().getLayoutInflater()
                    .inflate(R.layout.main_index_view_image, null);
            simpleDraweeView.setOnClickListener(this);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER);
            bannerViews.add(simpleDraweeView);
        }
        // banner
        topBanner.setViews(bannerViews);

        // exchange type
        btnExchangeAll = (Button) mListHeaderView.findViewById(R.id.btn_exchange_all);
        btnExchangeReal = (Button) mListHeaderView.findViewById(R.id.btn_exchange_real);
        btnExchangeClass = (Button) mListHeaderView.findViewById(R.id.btn_exchange_class);

        btnExchangeAll.setOnClickListener(this);
        btnExchangeReal.setOnClickListener(this);
        btnExchangeClass.setOnClickListener(this);

        // bonus point type
        gvType = (GridViewShowAll) mListHeaderView.findViewById(R.id.gv_type);

        // bonus point range
        pointScopeLayout = (LinearLayout) mListHeaderView.findViewById(R.id.point_scope_layout);

        btn12 = (Button) mListHeaderView.findViewById(R.id.btn_12);
        btn24 = (Button) mListHeaderView.findViewById(R.id.btn_24);
        btn46 = (Button) mListHeaderView.findViewById(R.id.btn_46);
        btn68 = (Button) mListHeaderView.findViewById(R.id.btn_68);

        btn12.setOnClickListener(this);
        btn24.setOnClickListener(this);
        btn46.setOnClickListener(this);
        btn68.setOnClickListener(this);
        // set height
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) btn12.getLayoutParams();
        // The button height is a quarter of the width left after 70 dp of margins. If WINDOW_WIDTH
        // is 1080 and dip2px(70) returns 210, the height is (1080 - 210) / 4 = 217 px after
        // integer division. All four buttons get the same params object, so a later change to it
        // affects every one of them.
        params1.height = (Const.WINDOW_WIDTH - DensityUtil.dip2px(mContext, 40 + 30)) / 4;
        btn12.setLayoutParams(params1);
        btn24.setLayoutParams(params1);
        btn46.setLayoutParams(params1);
        btn68.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) pointScopeLayout.getLayoutParams();
        // The row is a quarter of the width less 40 dp, a little taller than the buttons. If
        // dip2px(40) returns 120, it is (1080 - 120) / 4 = 240 px.
        params2.height = (Const.WINDOW_WIDTH - DensityUtil.dip2px(mContext, 40)) / 4;
        pointScopeLayout.setLayoutParams(params2);

        // order
        btnOrderPoint = (Button) mListHeaderView.findViewById(R.id.btn_order_point);
        btnOrderTime = (Button) mListHeaderView.findViewById(R.id.btn_order_time);
        btnOrderPoint.setOnClickListener(this);
        btnOrderTime.setOnClickListener(this);
        // This icon matches the default addTime descending order.
        btnOrderTime.setBackground(getResources().getDrawable(R.drawable.ic_bonus_time1));

        mListView.addHeaderView(mListHeaderView);

        mPointShopIndexAdapter = new BonusPointShopIndexAdapter(mContext, mPointShopIndexGoodsDatas);
        mListView.setAdapter(mPointShopIndexAdapter);

        mBonusPointGoodsTypeAdapter = new BonusPointGoodsTypeAdapter(mContext, mBonusPointGoodsTypeDatas, goodTypeSelectedIndex);
        gvType.setAdapter(mBonusPointGoodsTypeAdapter);

        // Clicks inside goods rows and category cells come back to onClick. Category cells are
        // recognised by the btn_goods_type id and carry their BonusPointGoodsType as tag.
        mPointShopIndexAdapter.setOnClickListener(this);
        mBonusPointGoodsTypeAdapter.setOnClickListener(this);

        initData();

    }

    /**
     * Clears the goods list before page 1 so the first load does not append to stale rows. The
     * goods request and the category request run separately and may finish in either order.
     */
    @Override
    protected void initData() {
        mPointShopIndexGoodsDatas.clear();
        getIndexInfo(1);
        getGoodsType();
    }

    /**
     * Returns the query fields and the matching button visuals to the state initView leaves them
     * in: all exchange types, addTime descending, no category, no point range, first category
     * highlighted. It touches the adapter and buttons, so initView must have run first.
     */
    private void clearQueryParams() {
        exchangeType = "";
        orderBy = "addTime";
        orderType = "desc";
        shopType = "";
        pointStart = "";
        pointEnd = "";
        goodTypeSelectedIndex = 0;

        mBonusPointGoodsTypeAdapter.setSelectedIndex(0);

        btnExchangeAll.setBackground(mContext.getResources().getDrawable(R.drawable.corner_red));
        btnExchangeReal.setBackground(mContext.getResources().getDrawable(R.drawable.corner_high_gray));
        btnExchangeClass.setBackground(mContext.getResources().getDrawable(R.drawable.corner_high_gray));

        btnOrderTime.setBackground(getResources().getDrawable(R.drawable.ic_bonus_time1));
        btnOrderPoint.setBackground(getResources().getDrawable(R.drawable.ic_bonus_point3));

        btn12.setBackground(getPointScopeDrawable(1));
        btn12.setTextColor(getResources().getColor(R.color.white));
        btn24.setBackground(getPointScopeDrawable(2));
        btn24.setTextColor(getResources().getColor(R.color.white));
        btn46.setBackground(getPointScopeDrawable(3));
        btn46.setTextColor(getResources().getColor(R.color.white));
        btn68.setBackground(getPointScopeDrawable(4));
        btn68.setTextColor(getResources().getColor(R.color.white));

    }

    /**
     * Sends {"num":8} to the category task. On failure, or on a success whose result object is
     * true, the grid is refilled from the categories stored in dbUtil. A success whose result is
     * false leaves the grid unchanged.
     */
    protected void getGoodsType() {
        StringBuffer data = new StringBuffer();
        data.append("{");
        data.append("\"num\":");
        data.append("8");
        data.append("}");

        System.out.println("getGoodsType: "+ data);

        BonusPointGoodTypeTask bonusPointGoodTypeTask = new BonusPointGoodTypeTask(mContext, data.toString(), new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                ResData res = (ResData) o;
                if ((Boolean) res.getObj()) {
                    getLocalPointGoodsType();
                }
            }

            @Override
            public void onFailure(String strMsg) {
                getLocalPointGoodsType();
            }
        });

        bonusPointGoodTypeTask.getPointGoodsTypeInfo();
    }

    /**
     * Stores the page so that later pull-ups count on from it, shows the progress dialog, and
     * sends every query field as a quoted JSON string. With the defaults and page 1 the body is
     * {"shopType":"","orderBy":"addTime","orderType":"desc","exchangeType":"","point_start":"","point_end":"","page":"1","pageSize":"10"}.
     * Values go between the quotes without escaping.
     */
    private void getIndexInfo(int page) {
        this.page = page;
        // Refreshes the list at once, so rows the caller cleared disappear while the request runs.
        mPointShopIndexAdapter.notifyDataSetChanged();
        pg.show();

        StringBuffer data = new StringBuffer();
        data.append("{");
        data.append("\"shopType\":");
        data.append("\"" + shopType + "\"");
        data.append(",");
        data.append("\"orderBy\":");
        data.append("\"" + orderBy + "\"");
        data.append(",");
        data.append("\"orderType\":");
        data.append("\"" + orderType + "\"");
        data.append(",");
        data.append("\"exchangeType\":");
        data.append("\"" + exchangeType + "\"");
        data.append(",");
        data.append("\"point_start\":");
        data.append("\"" + pointStart + "\"");
        data.append(",");
        data.append("\"point_end\":");
        data.append("\"" + pointEnd + "\"");
        data.append(",");
        data.append("\"page\":");
        data.append("\"" + page + "\"");
        data.append(",");
        data.append("\"pageSize\":");
        data.append("\"10\"");
        data.append("}");

        System.out.println("requst data: " + data.toString());

        BonusPointShopIndexTask pointShopIndexTask = new BonusPointShopIndexTask(mContext, data.toString(), new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The banner and goods are reloaded from dbUtil only when the result object is
                // true. The dialog and the pull-to-refresh spinner are stopped in both callbacks.
                pg.dismiss();
                ResData res = (ResData) o;
                if ((Boolean) res.getObj()) {
                    getLocalPointShopRecommend();
                    getLocalPointShopAllGoods();
                }
                ptrListView.onRefreshComplete();
            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                ptrListView.onRefreshComplete();
            }
        });

        pointShopIndexTask.getPointShopIndexInfo();
    }

    /**
     * Fills banner slots in order from the stored recommends. Each image is tagged with a goods
     * stub holding id, exchange type and class id, which onClick passes to openGoodsDetail. The
     * loop stops at totalBanner or at the current number of views, whichever comes first, so extra
     * recommends are not shown.
     */
    private void getLocalPointShopRecommend() {
        mPointShopIndexRecommendDatas.clear();
        mPointShopIndexRecommendDatas.addAll(dbUtil.getPointShopIndexRecommends());

        int bannerIndex = 0;
        for(BonusPointShopIndexRecommend recommend : mPointShopIndexRecommendDatas){
            if(bannerIndex >= totalBanner || bannerIndex >= bannerViews.size()) break;

            System.out.println("GoodsPic: "+ bannerIndex +"   "+recommend.getGoodsPic());
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) bannerViews.get(bannerIndex);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER);
            simpleDraweeView.setImageURI(Uri.parse(recommend.getGoodsPic()));
            BonusPointShopIndexGoods data = new BonusPointShopIndexGoods();
            data.setId(recommend.getGoodsId());
            data.setExchangeType(recommend.getExchangeType());
            data.setClassId(recommend.getClassId());
            simpleDraweeView.setTag(data);
            simpleDraweeView.setOnClickListener(this);
            bannerIndex++;
        }

        topBanner.setViews(bannerViews);

        // Trimming happens only while all five views remain. The kept count equals the number
        // filled, but never below three: 0 to 3 recommends leave three views, 4 leave four, and 5
        // or more leave five. For example, with 1 recommend bannerIndex goes from 1 to 0, is
        // raised to 2, and views 4 and 3 are removed.
        if(bannerViews.size()==totalBanner){
            bannerIndex--;
            if(bannerIndex<totalBanner){
                if(bannerIndex<2) bannerIndex = 2;
                for(int i=totalBanner-1;i>bannerIndex;i--){
                    bannerViews.remove(i);
                }
            }
        }

        // With fewer than three recommends, the first one is repeated to fill the slots. With one,
        // views 0, 1 and 2 all show it; with two, the order is first, second, first. With none,
        // the banner and its label are hidden.
        int total = mPointShopIndexRecommendDatas.size();
        if(total==0){
            tvRecommend.setVisibility(View.INVISIBLE);
            topBanner.setVisibility(View.INVISIBLE);
        }else if(total==1){
            BonusPointShopIndexRecommend recommend = mPointShopIndexRecommendDatas.get(0);
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) bannerViews.get(1);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER);
            simpleDraweeView.setImageURI(Uri.parse(recommend.getGoodsPic()));
            BonusPointShopIndexGoods data = new BonusPointShopIndexGoods();
            data.setId(recommend.getGoodsId());
            data.setExchangeType(recommend.getExchangeType());
            data.setClassId(recommend.getClassId());
            simpleDraweeView.setTag(data);
            simpleDraweeView.setOnClickListener(this);

            SimpleDraweeView simpleDraweeView1 = (SimpleDraweeView) bannerViews.get(2);
            simpleDraweeView1.setScaleType(ImageView.ScaleType.CENTER);
            simpleDraweeView1.setImageURI(Uri.parse(recommend.getGoodsPic()));
            BonusPointShopIndexGoods data1 = new BonusPointShopIndexGoods();
            data1.setId(recommend.getGoodsId());
            data1.setExchangeType(recommend.getExchangeType());
            data1.setClassId(recommend.getClassId());
            simpleDraweeView1.setTag(data1);
            simpleDraweeView1.setOnClickListener(this);
        }else if(total==2){
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) bannerViews.get(2);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER);
            BonusPointShopIndexRecommend recommend = mPointShopIndexRecommendDatas.get(0);
            simpleDraweeView.setImageURI(Uri.parse(recommend.getGoodsPic()));
            BonusPointShopIndexGoods data = new BonusPointShopIndexGoods();
            data.setId(recommend.getGoodsId());
            data.setExchangeType(recommend.getExchangeType());
            data.setClassId(recommend.getClassId());
            simpleDraweeView.setTag(data);
            simpleDraweeView.setOnClickListener(this);
        }


        // Hands the trimmed and padded list to the banner. The earlier setViews call still held
        // the untrimmed list.
        topBanner.setViews(bannerViews);

    }

    /**
     * Reads the four point ranges and labels their buttons, then appends the stored goods to the
     * list. Each value is split on '-': "100-200" gives start 100, end 200 and the label 100-200分.
     * The first three scopes are expected to have both parts.
     */
    private void getLocalPointShopAllGoods() {
        ArrayList<BonusPointScope> pointScopeList = dbUtil.getBonusPointScope();
        for (int i = 0; i < pointScopeList.size(); i++) {
            BonusPointScope bonusPointScope = pointScopeList.get(i);
            if ("bonus_scope0".equals(bonusPointScope.getName())) {
                String[] scopeVal = bonusPointScope.getValue().split("-");
                pointScope1s = scopeVal[0];
                pointScope1e = scopeVal[1];
                btn12.setText(bonusPointScope.getValue() + "分");
            } else if ("bonus_scope1".equals(bonusPointScope.getName())) {
                String[] scopeVal = bonusPointScope.getValue().split("-");
                pointScope2s = scopeVal[0];
                pointScope2e = scopeVal[1];
                btn24.setText(bonusPointScope.getValue() + "分");
            } else if ("bonus_scope2".equals(bonusPointScope.getName())) {
                String[] scopeVal = bonusPointScope.getValue().split("-");
                pointScope3s = scopeVal[0];
                pointScope3e = scopeVal[1];
                btn46.setText(bonusPointScope.getValue() + "分");
            } else if ("bonus_scope3".equals(bonusPointScope.getName())) {
                // The last scope may be a single number. For example, "800" gives start 800, an
                // empty end and the label 800分以上.
                String[] scopeVal = bonusPointScope.getValue().split("-");
                pointScope4s = scopeVal[0];
                if(scopeVal.length==1) pointScope4e = "";
                else pointScope4e = scopeVal[1];

                if("".equals(pointScope4e))
                    btn68.setText(pointScope4s + "分以上");
                else
                    btn68.setText(bonusPointScope.getValue() + "分");
            }
        }

        // Appends rather than replaces. Callers clear the list before page 1, so page 1 starts
        // fresh and each pull-up page adds to it.
        mPointShopIndexGoodsDatas.addAll(dbUtil.getPointShopIndexGoods());
        System.out.println("PointShopIndexGoods size: " + mPointShopIndexGoodsDatas.size());
        // The no-match toast shows only when the whole list is empty, not when a later page adds
        // nothing.
        if (mPointShopIndexGoodsDatas.size() > 0) {
            System.out.println("mPointShopIndexAdapter!=null");
            mPointShopIndexAdapter.notifyDataSetChanged();
        } else {
            mPointShopIndexAdapter.notifyDataSetChanged();
            showToast("抱歉，没有搜索到符合条件的商品。");
        }
        mBonusPointGoodsTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Refills the category grid from dbUtil. The adapter is notified only when at least one
     * category was read.
     */
    private void getLocalPointGoodsType() {
        mBonusPointGoodsTypeDatas.clear();
        mBonusPointGoodsTypeDatas.addAll(dbUtil.getPointGoodsType());
        System.out.println("GoodsType size: " + mBonusPointGoodsTypeDatas.size());
        if (mBonusPointGoodsTypeDatas.size() > 0) {
            mBonusPointGoodsTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvAllGoods) {
            mPointShopIndexGoodsDatas.clear();
            getIndexInfo(1);
        } else if (v == btn12) {
            // Each range button copies its stored bounds into the query, highlights itself and
            // reloads from page 1. Exchange type, category and sort are kept, so the filters
            // combine.
            pointStart = pointScope1s;
            pointEnd = pointScope1e;

            setPointScopeBtnDrawable(1);

            mPointShopIndexGoodsDatas.clear();
            getIndexInfo(1);
        } else if (v == btn24) {
            pointStart = pointScope2s;
            pointEnd = pointScope2e;

            setPointScopeBtnDrawable(2);

            mPointShopIndexGoodsDatas.clear();
            getIndexInfo(1);
        } else if (v == btn46) {
            pointStart = pointScope3s;
            pointEnd = pointScope3e;

            setPointScopeBtnDrawable(3);

            mPointShopIndexGoodsDatas.clear();
            getIndexInfo(1);
        } else if (v == btn68) {
            pointStart = pointScope4s;
            pointEnd = pointScope4e;

            setPointScopeBtnDrawable(4);

            mPointShopIndexGoodsDatas.clear();
            getIndexInfo(1);
        } else if (v == btnExchangeAll) {
            // The selected exchange button turns red and the other two gray. The range, category
            // and sort filters are kept.
            exchangeType = "";

            btnExchangeAll.setBackground(mContext.getResources().getDrawable(R.drawable.corner_red));
            btnExchangeReal.setBackground(mContext.getResources().getDrawable(R.drawable.corner_high_gray));
            btnExchangeClass.setBackground(mContext.getResources().getDrawable(R.drawable.corner_high_gray));

            mPointShopIndexGoodsDatas.clear();
            getIndexInfo(1);
        } else if (v == btnExchangeReal) {
            exchangeType = "1";

            btnExchangeAll.setBackground(mContext.getResources().getDrawable(R.drawable.corner_high_gray));
            btnExchangeReal.setBackground(mContext.getResources().getDrawable(R.drawable.corner_red));
            btnExchangeClass.setBackground(mContext.getResources().getDrawable(R.drawable.corner_high_gray));

            mPointShopIndexGoodsDatas.clear();
            getIndexInfo(1);
        } else if (v == btnExchangeClass) {
            exchangeType = "2";

            btnExchangeAll.setBackground(mContext.getResources().getDrawable(R.drawable.corner_high_gray));
            btnExchangeReal.setBackground(mContext.getResources().getDrawable(R.drawable.corner_high_gray));
            btnExchangeClass.setBackground(mContext.getResources().getDrawable(R.drawable.corner_red));

            mPointShopIndexGoodsDatas.clear();
            getIndexInfo(1);
        } else if (v == btnExchangeHis) {
            // 兑换记录
            parentActivity.updateDetailsFlag("FRAGMENT_POINT_EXCHANGE_HISTORY");
        } else if (v == btnBonusHis) {
            // 积分记录
            parentActivity.updateDetailsFlag("FRAGMENT_POINT_BONUS_HISTORY");
        }else {
            // The remaining sources are matched by view id: the sort buttons, category cells from
            // the type adapter, and banner images.
            switch (v.getId()) {
                // The time sort starts descending. The first tap gives ascending (flag true, time2
                // icon) and the next goes back to descending (time1). The point button's icon
                // returns to its neutral point3 state, but its flag is kept.
                case R.id.btn_order_time: {
                    // 排序按钮
                    if (flagDownTime) {
                        orderBy = "addTime";
                        orderType = "desc";

                        mPointShopIndexGoodsDatas.clear();
                        getIndexInfo(1);
                        flagDownTime = false;

                        btnOrderTime.setBackground(getResources().getDrawable(R.drawable.ic_bonus_time1));
                    } else {
                        orderBy = "addTime";
                        orderType = "asc";

                        mPointShopIndexGoodsDatas.clear();
                        getIndexInfo(1);
                        flagDownTime = true;

                        btnOrderTime.setBackground(getResources().getDrawable(R.drawable.ic_bonus_time2));
                    }
                    btnOrderPoint.setBackground(getResources().getDrawable(R.drawable.ic_bonus_point3));
                    break;
                }

                case R.id.btn_order_point: {

                    // The first point-sort tap gives descending (point1 icon, flag true) and the
                    // next gives ascending (point2). The time icon goes to its neutral time3
                    // state, while flagDownTime is kept, so the next time tap continues its own
                    // toggle.
                    if (flagUpPoint) {
                        orderBy = "bonusPoint";
                        orderType = "asc";

                        mPointShopIndexGoodsDatas.clear();
                        getIndexInfo(1);
                        btnOrderPoint.setBackground(getResources().getDrawable(R.drawable.ic_bonus_point2));
                        flagUpPoint = false;
                    } else {
                        orderBy = "bonusPoint";
                        orderType = "desc";

                        mPointShopIndexGoodsDatas.clear();
                        getIndexInfo(1);
                        btnOrderPoint.setBackground(getResources().getDrawable(R.drawable.ic_bonus_point1));
                        flagUpPoint = true;
                    }
                    btnOrderTime.setBackground(getResources().getDrawable(R.drawable.ic_bonus_time3));
                    break;
                }
                case R.id.btn_goods_type: {
                    // 积分商品分类
                    BonusPointGoodsType mType = (BonusPointGoodsType) v.getTag();
                    System.out.println("click good index: "+mType.getSelectIndex());
                    // The adapter keeps track of the highlighted cell. The category id becomes
                    // shopType for the page-1 reload.
                    mBonusPointGoodsTypeAdapter.setSelectedIndex(mType.getSelectIndex());

                    shopType = mType.getId();
                    mPointShopIndexGoodsDatas.clear();
                    getIndexInfo(1);
                    System.out.println("btn_goods_type clicked..." + mType.getId());
                    break;
                }
                case R.id.my_image_view: {
                    // 积分商品banner
                    BonusPointShopIndexGoods data = (BonusPointShopIndexGoods) v.getTag();
                    // Placeholder banner views have no tag until recommends load, so taps on them
                    // are ignored.
                    if (data != null) {
                        openGoodsDetail(data);
                    }
                }

            }

        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    /**
     * Highlights one range button with its own fill colour, a 5 px black border and orange text.
     * The other three get plain fills and white text. An index outside 1 to 4 changes none of the
     * buttons.
     */
    private void setPointScopeBtnDrawable(int index) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE); // 设置形状矩形

        drawable.setStroke(5, getResources().getColor(R.color.black)); // 设置边框
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE); // 设置形状矩形
        if (index == 1) {
            drawable.setColor(getResources().getColor(R.color.bonus_btn_1)); // 设置背景颜色(填充整个背景)
            btn12.setBackground(drawable);
            btn12.setTextColor(getResources().getColor(R.color.orange));

            btn24.setBackground(getPointScopeDrawable(2));
            btn24.setTextColor(getResources().getColor(R.color.white));
            btn46.setBackground(getPointScopeDrawable(3));
            btn46.setTextColor(getResources().getColor(R.color.white));
            btn68.setBackground(getPointScopeDrawable(4));
            btn68.setTextColor(getResources().getColor(R.color.white));

        } else if (index == 2) {
            btn12.setBackground(getPointScopeDrawable(1));
            btn12.setTextColor(getResources().getColor(R.color.white));

            drawable.setColor(getResources().getColor(R.color.bonus_btn_2));
            btn24.setBackground(drawable);
            btn24.setTextColor(getResources().getColor(R.color.orange));

            btn46.setBackground(getPointScopeDrawable(3));
            btn46.setTextColor(getResources().getColor(R.color.white));
            btn68.setBackground(getPointScopeDrawable(4));
            btn68.setTextColor(getResources().getColor(R.color.white));
        } else if (index == 3) {
            btn12.setBackground(getPointScopeDrawable(1));
            btn12.setTextColor(getResources().getColor(R.color.white));
            btn24.setBackground(getPointScopeDrawable(2));

            btn24.setTextColor(getResources().getColor(R.color.white));
            drawable.setColor(getResources().getColor(R.color.bonus_btn_3));
            btn46.setBackground(drawable);

            btn46.setTextColor(getResources().getColor(R.color.orange));
            btn68.setBackground(getPointScopeDrawable(4));
            btn68.setTextColor(getResources().getColor(R.color.white));
        } else if (index == 4) {
            btn12.setBackground(getPointScopeDrawable(1));
            btn12.setTextColor(getResources().getColor(R.color.white));

            btn24.setBackground(getPointScopeDrawable(2));
            btn24.setTextColor(getResources().getColor(R.color.white));

            btn46.setBackground(getPointScopeDrawable(3));
            btn46.setTextColor(getResources().getColor(R.color.white));

            drawable.setColor(getResources().getColor(R.color.bonus_btn_4));
            btn68.setBackground(drawable);
            btn68.setTextColor(getResources().getColor(R.color.orange));
        }

    }

    /**
     * Builds a new borderless rectangle on every call, so no two buttons share a drawable
     * instance. An index outside 1 to 4 gives one with no fill colour set.
     */
    private Drawable getPointScopeDrawable(int index) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE); // 设置形状矩形
        if (index == 1) {
            drawable.setColor(getResources().getColor(R.color.bonus_btn_1)); // 设置背景颜色(填充整个背景)
        } else if (index == 2) {
            drawable.setColor(getResources().getColor(R.color.bonus_btn_2)); // 设置背景颜色(填充整个背景)

        } else if (index == 3) {
            drawable.setColor(getResources().getColor(R.color.bonus_btn_3)); // 设置背景颜色(填充整个背景)

        } else if (index == 4) {
            drawable.setColor(getResources().getColor(R.color.bonus_btn_4)); // 设置背景颜色(填充整个背景)
        }
        return drawable;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // two header rows (refresh header and list header) precede the goods
        int index = position - 2;
        // This skips the header rows and any position past the last goods row. Position 2 maps to
        // goods index 0.
        if (index < 0 || index >= mPointShopIndexGoodsDatas.size()) {
            return;
        }
        BonusPointShopIndexGoods data = mPointShopIndexGoodsDatas.get(index);
        openGoodsDetail(data);
    }

    /**
     * Exchange type "1" opens the exchange-details screen through
     * BonusPointShopActivity.startActivity, keyed by GoodsId. Any other value, null included,
     * opens class details through DetailsActivity, keyed by the class id. Banner stubs carry just
     * the three fields these branches read.
     */
    private void openGoodsDetail(BonusPointShopIndexGoods data) {
        if ("1".equals(data.getExchangeType())) {
            Bundle bundle = new Bundle();
            bundle.putString("GoodsId", data.getId());
            bundle.putString("KEY_FRAGMENT", "FRAGMENT_POINT_EXCHANGE_DETAILS");
            BonusPointShopActivity.startActivity(mContext, bundle);
        } else {
            //open goods detail
            Bundle bundle = new Bundle();
            bundle.putString("KEY_COURSE_ID", data.getClassId());
            bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS"); // 入口标志
            DetailsActivity.startActivity(mContext, bundle);
        }
    }

}
