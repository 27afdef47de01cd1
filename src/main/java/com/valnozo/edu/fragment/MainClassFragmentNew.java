/*
 * Builds the course home tab: it inflates the layout, fills the offline, online and VIP-upgrade
 * banners and a recommended-course list from locally stored data, then asks the server for
 * recommendations. When the server answers with a true result, the callback clears the list and
 * runs initData again, so the screen reloads from the local store rather than from the response
 * itself. Banner taps open the offline, online or VIP screens. List taps branch on the item's
 * course type to open a web page, a course detail screen or a filtered course list. initView must
 * run before initData, because initData reads the views it finds.
 */
package com.valnozo.edu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.ClassListActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.activity.NewClassOnlineActivity;
import com.valnozo.edu.activity.WebBannerActivity;
import com.valnozo.edu.adapter.MainClassNewAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassClass;
import com.valnozo.edu.model.MainClassClassRecommend;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.MainClassRecommentVideoTask;
import com.valnozo.edu.task.MainClassVideoTask;
import com.valnozo.edu.view.MyListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 主页课程页面 新
 */
public class MainClassFragmentNew extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private SimpleDraweeView online, offline, up_vip;
    private LinearLayout up_title, recommented_title;
    private TextView tex_title;

    MyListView recommend;

    MainClassNewAdapter recommendAdapter;

    /**
     * Backing list shared with recommendAdapter and read by onItemClick, so positions in the list
     * view index straight into it.
     */
    private ArrayList<MainClassClassRecommend> adlClassClasslist = new ArrayList<MainClassClassRecommend>();

    private ClassClass classClass = new ClassClass();

    private String keyword = "";

    protected FragmentManager fragmentManager;

    public void changeKeyWord(String word) {
        keyword = word;
    }

    /**
     * Looks up every view through the inherited view field and registers this fragment as the
     * listener for the three banners and the recommend list. initData dereferences these fields,
     * so this has to run first.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void initView() {
        online = (SimpleDraweeView) view.findViewById(R.id.video_class_on_line);
        offline = (SimpleDraweeView) view.findViewById(R.id.video_class_off_line);
        up_vip = (SimpleDraweeView) view.findViewById(R.id.main_class_listview_VIP_update);
        up_title = (LinearLayout) view.findViewById(R.id.main_class_listview_VIP_update_title);
        tex_title = (TextView) view.findViewById(R.id.video_class_commented_title_tex);
        recommend = (MyListView) view.findViewById(R.id.main_class_listview_recommend);
        recommend.setOnItemClickListener(this);
        recommented_title = (LinearLayout) view.findViewById(R.id.video_class_commented_title);
        online.setOnClickListener(this);
        offline.setOnClickListener(this);
        up_vip.setOnClickListener(this);
    }

    /**
     * Appends the stored recommendations to the list without clearing it first, so every caller
     * except the first call in onCreateView clears the list before calling this, or the items
     * would be doubled.
     */
    @Override
    protected void initData() {


        adlClassClasslist.addAll(dbUtil.getClassClassList());
        classClass = dbUtil.findClassClass("class");
        offline.setFitsSystemWindows(true);
        offline.setCropToPadding(true);
        // Without a stored "class" record the banners keep their layout defaults and the VIP and
        // title logic below is skipped.
        if (classClass != null) {
            offline.setImageURI(Uri.parse(classClass.getOfflindPicUrl()));
            online.setImageURI(Uri.parse(classClass.getOnlinePicUrl()));
        }
        if (classClass != null) {
            String isUpvip = classClass.getIsVip();//0否 1是
            String memberUpgrade = classClass.getMemberUpgrade();
            // The upgrade banner and its title show only when the member is not VIP ("0") and an
            // upgrade image URL exists. That URL doubles as the banner image. The resulting VIP
            // flag is written to the inherited store so other code can read it.
            if (isUpvip.equals("0") && !TextUtils.isEmpty(memberUpgrade)) {
                mStoreUtils.setUservip("0");
                up_vip.setVisibility(View.VISIBLE);
                up_title.setVisibility(View.VISIBLE);
                up_vip.setFitsSystemWindows(true);
                up_vip.setCropToPadding(true);
                up_vip.setImageURI(Uri.parse(classClass.getMemberUpgrade()));
            } else {
                mStoreUtils.setUservip("1");
                up_vip.setVisibility(View.GONE);
                up_title.setVisibility(View.GONE);
            }
            tex_title.setText(classClass.getCourseName());//title
        }

        // A new adapter is built on each pass over the same list instance.
        recommendAdapter = new MainClassNewAdapter(adlClassClasslist, mContext);
        recommend.setAdapter(recommendAdapter);

        // Hides the "recommended" heading when the list is empty, so no header appears without
        // rows.
        if (adlClassClasslist.size() <= 0) {
            recommented_title.setVisibility(View.GONE);
        } else {
            recommented_title.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Assigns the inherited view field before initView, which finds its child views through it.
     * Local data is shown at once, and getRecomment then refreshes it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main_class_new, container, false);
        initView();
        initData();//首页数据
        getRecomment();//推荐课程
        return view;
    }

    /**
     * Returning false leaves back-press handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_class_off_line:
                // The offline banner opens DetailsActivity with an empty class id and type name,
                // so no single course is chosen.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_FRAGMENT", "FRAGMENT_MAIN_CLASS_OFFONLIN");//离线课程
                bundle.putString("KEY_CLASS_ID", "");
                bundle.putString("KEY_TYPE_NAME", "");
                DetailsActivity.startActivity(mContext, bundle);
                break;
            case R.id.video_class_on_line:
                NewClassOnlineActivity.startActivity(mContext, "FRAGMENT_CLASS_CLASS_OFFLINE");//在线课程
                break;
            case R.id.main_class_listview_VIP_update:
                DetailsActivity.startActivity(mContext, "FRAGMENT_CLASS_UPDATE_VIP");//高级VIP
                break;

            default:
                break;
        }
    }

    //首页数据
    public void getIndexInfo() {
        // Sends the member id as a one-field JSON body. For an id of 42 the body is
        // {"memberId":"42"}. On success it reloads the screen the same way getRecomment does.
        final String commentId = mStoreUtils.getUserInfo().getId();
        // JSON body: {"memberId":"<id>"}
        StringBuffer strB = new StringBuffer();
        strB.append("{\"memberId\":");
        strB.append(String.format("\"%s\"", commentId));
        strB.append("}");
        String data = strB.toString();
        MainClassVideoTask mainclassnew = new MainClassVideoTask(mContext, data, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The progress dialog is dismissed on both success and failure.
                pg.dismiss();
                ResData res = (ResData) o;
                // Reloads only when isNullData does not reject the response and its obj is Boolean
                // true. On any other success result the current list stays as it is.
                if (!isNullData(res) && (Boolean) res.getObj()) {
                    adlClassClasslist.clear();
                    initData();

                }
            }

            @Override
            public void onFailure(final String strMsg) {
                pg.dismiss();
                showToast("获取失败");

            }
        });
        mainclassnew.getMainClass();


    }

    /**
     * 推荐课程
     */
    public void getRecomment() {
        // Builds the same {"memberId":"<id>"} body as getIndexInfo, but for the recommendation
        // task.
        final String commentId = mStoreUtils.getUserInfo().getId();
        StringBuffer strB = new StringBuffer();
        //推荐课程
        strB.append("{\"memberId\":");
        strB.append(String.format("\"%s\"", commentId));
        strB.append("}");
        String data = strB.toString();
        MainClassRecommentVideoTask mainclassnew = new MainClassRecommentVideoTask(mContext, data, new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData res = (ResData) o;
                // A true result means fresh data is available, so the list is cleared and initData
                // rebuilds the banners and list from the local store.
                if (!isNullData(res) && (Boolean) res.getObj()) {
                    adlClassClasslist.clear();
                    initData();

                }
            }

            @Override
            public void onFailure(final String strMsg) {
                pg.dismiss();
                showToast("获取失败");

            }
        });
        mainclassnew.getMainClass();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position maps directly onto adlClassClasslist because the adapter shows that same list.
        String classid = adlClassClasslist.get(position).getId();
        MainClassClassRecommend mMainClassClassRecommend = adlClassClasslist.get(position);
        String courseType = mMainClassClassRecommend.getCourseType();
        String isAllCategory = "0";
        // Type "1" opens the course address in WebBannerActivity. When courseLogin is "1", a
        // logged-out user is sent to LoginActivity instead, and the page is not opened after login
        // from here.
        if (courseType.equals("1")) {
            if (mMainClassClassRecommend.getCourseLogin().equals("1"))//必须登录观看
            {
                // 检验登录状态
                if (mStoreUtils.isLogin()) {
                    Intent intent = new Intent(getActivity(),WebBannerActivity.class);
                    intent.putExtra("url", mMainClassClassRecommend.getCourseAddress());
                    startActivity(intent);

                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(),WebBannerActivity.class);
                intent.putExtra("url", mMainClassClassRecommend.getCourseAddress());
                startActivity(intent);

            }


        } else if (courseType.equals("2")) {
            // Type "2" opens video details for sub-type "0" and course details for "1". Any other
            // sub-type does nothing.
            if (adlClassClasslist.get(position).getType().equals("0")) {
                openClassDetailsVideo(classid, "SEC_MENU");
            } else if (adlClassClasslist.get(position).getType().equals("1")) {
                openClassDetails(classid, "SEC_MENU");
            }
        } else if (courseType.equals("3")) {
            // Type "3" opens a list across all courses, filtered by the course label as keyword.
            // The position goes along as a string, so row 2 becomes "2".
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_COURSE_ID", "all");
            bundle.putSerializable("KEY_ORDER_ID", "");
            bundle.putSerializable("secondId", "");
            bundle.putSerializable("keyWord", mMainClassClassRecommend.getCourseLabel());
            bundle.putSerializable("isAllCategory", isAllCategory);
            bundle.putSerializable("position", position + "");
            bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_LIST");
            ClassListActivity.startActivity(mContext, bundle);
            System.out.print("courseType}" + courseType);


        } else if (courseType.equals("4")) {
            // Type "4" is the same as type 3 except that the keyword is the course keyword instead
            // of the label.
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_COURSE_ID", "all");
            bundle.putSerializable("KEY_ORDER_ID", "");
            bundle.putSerializable("secondId", "");
            bundle.putSerializable("keyWord", mMainClassClassRecommend.getCourseKeyword());
            bundle.putSerializable("isAllCategory", isAllCategory);
            bundle.putSerializable("position", position + "");
            bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_LIST");
            ClassListActivity.startActivity(mContext, bundle);
            System.out.print("courseType}" + courseType);
        } else {
            // Any other type filters by category name, passed as both order id and keyword.
            // secondId is the parent id with a leading minus sign, so parent 7 gives "-7".
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_COURSE_ID", "all");
            bundle.putSerializable("KEY_ORDER_ID", mMainClassClassRecommend.getCategoryName());
            bundle.putSerializable("keyWord", mMainClassClassRecommend.getCategoryName());
            bundle.putSerializable("secondId", "-" + mMainClassClassRecommend.getCourseParentId());
            bundle.putSerializable("isAllCategory", isAllCategory);
            bundle.putSerializable("position", position + "");
            bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_LIST");
            ClassListActivity.startActivity(mContext, bundle);

        }
    }
}
