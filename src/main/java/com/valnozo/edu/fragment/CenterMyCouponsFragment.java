/*
 * Lists the user's coupons, inflating one row per coupon and adding each row to a LinearLayout.
 * Control runs from onCreateView to initView and then to getIndexInfo, which calls
 * CenterMyCouponsTask. When res.getObj() is true, initData loads the coupons from dbUtil and
 * builds the rows. If DetailsActivity hosts the fragment, onAttach reads the tuition fee and sets
 * table to "1", which makes rows selectable. Tapping a row then marks it, stores its code in
 * selectedCouponCode, works out the price after the coupon and opens UseCouponActivity. The rule
 * icon and rule text both open the coupon-rule web page.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.UseCouponActivity;
import com.valnozo.edu.activity.WebBannerActivity;
import com.valnozo.edu.adapter.CenterMyCouponsAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.CouponsInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterMyCouponsTask;

import java.util.ArrayList;

public class CenterMyCouponsFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout mLinearLayout;
    private LinearLayout itme_lay;
    private CenterMyCouponsAdapter myCouponsAdapter;
    private Boolean isView = false;
    private CheckBox isChoose;
    private ImageView iv_coupon;
    private ImageView iv_rule;
    private DetailsActivity mainActivity;
    /**
     * Tuition fee as a string from the arguments. It is set only in DetailsActivity mode and is
     * parsed as a float when a row is tapped.
     */
    private String prices;
    private ListView mListView;
    private TextView title;
    private TextView discounted;
    private TextView startTiem;
    private TextView desTime;
    private ArrayList<CouponsInfo>mlist=new ArrayList<>();
    /**
     * "0" is the plain list mode. onAttach changes it to "1" (selection mode) when the host is
     * DetailsActivity.
     */
    private String table="0";
    private TextView tv_rule;
    /**
     * Static, so the chosen coupon code outlives this fragment instance. When rows are rebuilt in
     * selection mode, the matching row gets its mark again.
     */
    private static String selectedCouponCode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DetailsActivity) {
            mainActivity = (DetailsActivity) activity;
            // In DetailsActivity mode the fragment must have been given arguments, or
            // getArguments() returns null and this line throws.
            prices = getArguments().getString("tuitionFee");
            table = "1";

        }
        System.out.print(prices);
    }

    @Override
    protected void initView() {
        iv_rule = (ImageView) view.findViewById(R.id.my_coupons_count_rule);
        tv_rule = (TextView)view.findViewById(R.id.my_coupons_count_tv);
        iv_rule.setOnClickListener(this);
        tv_rule.setOnClickListener(this);
        mLinearLayout = (LinearLayout) view
                .findViewById(R.id.center_my_coupons_layout);


    }

    @Override
    protected void initData() {
        // Coupons are appended to mlist without clearing it first, and one row is inflated for
        // every entry that mlist then holds.
        mlist.addAll(dbUtil.getCateCouponsList());
        for (int i = 0; i < mlist.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.center_my_coupon_list_item, null);
            final CouponsInfo cInfo=mlist.get(i);
            // These fields are overwritten on each pass, so after the loop they point at the last
            // row's widgets. The click listener finds its own mark through the row view it
            // captures.
            title = (TextView) view.findViewById(R.id.my_coupons_count_name);
            discounted = (TextView) view.findViewById(R.id.my_coupons_conut_num);
            startTiem = (TextView) view.findViewById(R.id.my_coupons_conut_date);
            desTime = (TextView)view.findViewById(R.id.my_coupons_conut_effect_date);
            isChoose = (CheckBox) view
                    .findViewById(R.id.my_coupons_conut_ischecked);
            iv_coupon = (ImageView) view
                    .findViewById(R.id.my_coupons_conut_iv);
            // The stored selection is shown again only in selection mode, and only on the row
            // whose code matches it.
            if (!table.equals("0") && !TextUtils.isEmpty(selectedCouponCode)) {
                if (selectedCouponCode.equals(cInfo.getCode())) {
                    iv_coupon.setVisibility(View.VISIBLE);
                }

            }
            isChoose.setVisibility(View.INVISIBLE);
            itme_lay = (LinearLayout) view
                    .findViewById(R.id.my_coupons_layout);
            itme_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Here view is the row inflated in this iteration, not the fragment root, so
                    // the lookup finds this row's mark.
                    ImageView iv_coupo = (ImageView) view
                            .findViewById(R.id.my_coupons_conut_iv);
                    if (!table.equals("0")) {
                        iv_coupo.setVisibility(View.VISIBLE);
                        selectedCouponCode = cInfo.getCode();
                        isView = true;
                    } else {
                        iv_coupo.setVisibility(View.INVISIBLE);
                    }

                    String p = "";

                    if (table.equals("1") || table.equals(1)) {
                        // Type "0" is a fixed amount that is taken off the fee and floored at
                        // zero. A fee of 100 and a coupon of 30 give "70.0", while a fee of 20 and
                        // a coupon of 30 give "0.00".
                        if (cInfo.getType().equals("0")) {
                            float weight = Float.parseFloat(prices);
                            float we = Float.parseFloat(cInfo.getPrice());
                            float a = weight - we;
                            if (a < 0) {
                                p = "0.00";
                            } else {
                                p = a + "";
                            }
                        } else if (cInfo.getType().equals("1")) {
                            float weight = Float.parseFloat(prices);
                            float we = Float.parseFloat(cInfo.getDiscont());
                            float a = weight * we;
                            p = a + "";
                        }
                        Log.i("table", table + "aaaa");
                        // The extras are built and the activity is started only in selection mode;
                        // in list mode a tap only hides the mark.
                        Bundle bundle = new Bundle();
                        bundle.putString("couponName", cInfo.getName());
                        Log.i("couponId", cInfo.getCode() + "aaaa");
                        bundle.putString("couponId", cInfo.getCoupon_id());
                        Log.i("couponId123", cInfo.getId() + "aaaa");
                        bundle.putString("price", p);
                        bundle.putString("isVis", "0");
                        bundle.putString("KEY_FRAGMENT",
                                "FRAGMENT_USE_COUPON");
                        UseCouponActivity.startActivity(CenterMyCouponsFragment.this.mContext, bundle);
                    }
                }
            });
            // Rows whose type is null get none of the text below and keep the layout's defaults.
            if (cInfo.getType() != null) {
                // An overdue coupon is greyed out: desTime shows the expired text and the validity
                // dates are hidden.
                if (cInfo.getIsOverdue().equals("1")) {
                    title.setText(cInfo.getName());
                    title.setTextColor(getResources().getColor(R.color.video_time_all));
                    desTime.setText("已过期");
                    desTime.setTextColor(getResources().getColor(R.color.video_time_all));
                    startTiem.setVisibility(View.INVISIBLE);
                    if (cInfo.getType().equals("0")) {
                        discounted.setText("￥" + cInfo.getPrice());
                        discounted.setTextColor(getResources().getColor(R.color.video_time_all));
                    }
                    if (cInfo.getType().equals("1")) {
                        // The stored discount is multiplied by 10 for display, so 0.8 is shown as
                        // "8.0" followed by the coupon suffix.
                        float we = Float.parseFloat(cInfo.getDiscont()) ;
                        float p = we*10;
                        discounted.setText(p + "折券");
                        discounted.setTextColor(getResources().getColor(R.color.video_time_all));
                    }

                } else {
                    title.setText(cInfo.getName());
                    // Only the first ten characters of each timestamp are shown, which keeps the
                    // date part of a "yyyy-MM-dd HH:mm:ss" value. If either timestamp is shorter
                    // than that, the date text is left unset.
                    if (cInfo.getStart_time().length() >= 10
                            && cInfo.getEnd_time().length() >= 10) {
                        String strEnd = cInfo.getEnd_time().substring(
                                0, 10);
                        String strStart = cInfo.getStart_time()
                                .substring(0, 10);
                        startTiem.setText(strStart + "-" + strEnd);
                    }

                    if (cInfo.getType().equals("0")) {
                        discounted.setText("￥" + cInfo.getPrice());
                    }

                    if (cInfo.getType().equals("1")) {
                        float we = Float.parseFloat(cInfo.getDiscont());
                        float p = we *10;
                        discounted.setText(p + "折券");
                    }
                }
            }
            mLinearLayout.addView(view);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_coupons, null);
        initView();
        getIndexInfo();
        return view;
    }

    private void getIndexInfo() {
        String uid = mStoreUtils.getUserInfo().getId();
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        strB.append("\"memberId\":").append(String.format("\"%s\"", uid));
        strB.append("}");
        String data = strB.toString();
        CenterMyCouponsTask medaltask = new CenterMyCouponsTask(
                mContext, data, new IDataCallBack() {

            @Override
            public void onSuccess(Object o) {
                pg.dismiss();
                ResData res = (ResData) o;
                if (!isNullData(res)) {
                        // getObj() must hold a Boolean. The cast unboxes it, so a null or
                        // non-Boolean value throws here. Rows are built only when it is true.
                        boolean isFull = (boolean) res.getObj();
                    if (isFull) {
                        initData();

                    }
                }

            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                showToast("获取优惠券失败");

            }
        });
        medaltask.getMedal();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_coupons_count_rule:
            case R.id.my_coupons_count_tv:
                Intent intent = new Intent(getActivity(), WebBannerActivity.class);
                // The base address is read from the edu.coupons system property, with a built-in
                // default when the property is missing, and the rule path is appended to it.
                String url = System.getProperty("edu.coupons", "http://coupons.example") + "/coupon/couponReceive/showCouponRule.do";
                intent.putExtra("url", url);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
