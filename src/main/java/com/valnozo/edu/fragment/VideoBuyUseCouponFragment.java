/*
 * Shows the purchase summary for a video course and an optional coupon discount, then passes the
 * figures on to payment. The arguments bundle sets what it shows: isVis "1" gives a full course
 * description, and isVis "0" gives a coupon result that carries only the new price and coupon
 * data. Most course fields are static, so values from an earlier isVis "1" instance persist and
 * are reused when a later isVis "0" instance is built. onCreateView calls initView and then
 * initData to fill the layout. onClick opens the coupon list or the payment screen.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.PayActivity;
import com.ray.commonapi.view.HeaderView;

public class VideoBuyUseCouponFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Static, so these values are shared by every instance and survive from one fragment to the
     * next; mprice holds the tuition before discount.
     */
    private static String photo, price = "", state, courseName, classId, mprice = "", startDate, endDate;
    private HeaderView headerView;
    private TextView tvCourseName, tvPrice, tvTime, clas, sure_buy, below_name, below_coupons,
            below_facrp, bottom_num;
    private RelativeLayout use_lay;
    private LinearLayout is_view;
    private String orderId = "", misVisable, isVisable, isUseCoupon = "1", morderId = "", mstate = "", couponId = "", couponName = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // Requires an arguments bundle that includes isVis, because both are dereferenced without
        // a null check.
        if (!bundle.isEmpty()) {
            price = bundle.getString("price");
            isVisable = bundle.getString("isVis");//优惠券是否显示
            couponId = bundle.getString("couponId");
            couponName = bundle.getString("couponName");
            //判断是否展示
            if (isVisable.equals("1")) {
                // orderId and state are copied before being overwritten, but price was already
                // replaced above, so mprice becomes this bundle's price.
                morderId = orderId;
                mstate = state;
                mprice = price;
                endDate = bundle.getString("endDate");
                state = bundle.getString("state");
                startDate = bundle.getString("startDate");
                classId = bundle.getString("classId");
                orderId = bundle.getString("orderId");
                courseName = bundle.getString("courseName");
                photo = bundle.getString("photo");
                isUseCoupon = bundle.getString("isUseCoupon");
            }
        }
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) view.findViewById(R.id.header_view);
        tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);//课程名称
        tvPrice = (TextView) view.findViewById(R.id.video_list_item_course_price);//课程价格
        tvTime = (TextView) view.findViewById(R.id.class_video_list_item_tvTime);//课程时间
        clas = (TextView) view.findViewById(R.id.class_video_list_item_classifications);//课程状态
        use_lay = (RelativeLayout) view.findViewById(R.id.video_buy_use_coupons_layout);
        use_lay.setOnClickListener(this);
        is_view = (LinearLayout) view.findViewById(R.id.user_coupon_layout);
        sure_buy = (TextView) view.findViewById(R.id.class_use_R1_m3);
        sure_buy.setOnClickListener(this);
        below_name = (TextView) view.findViewById(R.id.user_coupon_below_name);
        below_coupons = (TextView) view.findViewById(R.id.user_coupon_below_coupons);
        below_facrp = (TextView) view.findViewById(R.id.user_coupon_below_factp);
        bottom_num = (TextView) view.findViewById(R.id.class_use_R1_ma);

    }

    @Override
    protected void initData() {
        // 课程名称
        tvCourseName.setText(courseName);
        // 课程图像
        headerView.setImageResource(photo);
        // 课程价格
        tvPrice.setText("￥" + price);
        bottom_num.setText("￥" + price);
        // 课程状态
        clas.setText(state);

        // With a coupon applied, the discount is the stored full tuition minus the new price:
        // mprice "100" and price "80" give below_coupons "20.0" and below_facrp "80".
        if (isVisable.equals("0")) {

            //实际支付的金额
            float weight = Float.parseFloat(price);
            //学费
            float p1 = Float.parseFloat(mprice);
            //所需抵扣的学费
            String p = p1 - weight + "";
            below_name.setText(couponName);
            below_coupons.setText(p);
            below_facrp.setText(price);
        }
        // Dates are cut to their first ten characters and reformatted, so "2016-03-01..." becomes
        // "16/03/01"; years other than 2016 stay four digits long.
        if (endDate != null && endDate.length() >= 10) {
            String strBegin;
            String strEnd;
            strBegin = (String) startDate.subSequence(0, 10);
            strEnd = (String) endDate.substring(0, 10);
            strBegin = strBegin.replace('-', '/').replace("2016", "16");
            strEnd = strEnd.replace('-', '/').replace("2016", "16");


            tvTime.setText(strBegin + "-" + strEnd);
        }
        if (isVisable.equals("0")) {
            is_view.setVisibility(View.VISIBLE);
        } else {
            is_view.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 创建布局
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied from a
        // container.
        view = inflater.inflate(R.layout.video_buy_use_coupon, null);
        initView();
        initData();
        return view;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //优惠券
            case R.id.video_buy_use_coupons_layout:
                // isUseCoupon is "1" unless an isVis "1" bundle sets it, so only such a bundle can
                // block coupons.
                if (isUseCoupon.equals("0")) {
                    ToastUtils.show(mContext, " 此课程不能使用优惠券");
                } else {
                    Bundle mBundle = new Bundle();
                    // The coupon list gets the full tuition, not the discounted price.
                    mBundle.putString("tuitionFee", mprice);
                    mBundle.putString("KEY_FRAGMENT", "FRAGMENT_CENTER_COUPONS");
                    DetailsActivity.startActivity(mContext, mBundle);
                }
                break;
            case R.id.class_use_R1_m3:
                Log.i("price", price + "mprice" + mprice + "mclassId" + classId);
                Bundle bundle = new Bundle();
                bundle.putString("type", "0");
                bundle.putString("classId", classId);
                bundle.putString("courseName", courseName);
                // tuitionFee is the price after any coupon and orderTotal is the full tuition, so
                // PayActivity receives both amounts along with the coupon id.
                bundle.putString("tuitionFee", price);
                bundle.putString("startDate", startDate);
                bundle.putString("endDate", endDate);
                bundle.putString("couponId", couponId);
                bundle.putString("days", "1");
                bundle.putString("orderTotal", mprice);
                bundle.putString("KEY_FRAGMENT", "FRAGMENT_SHOPPING_STEP_VIDEO");
                PayActivity.startActivity(mContext, bundle);
                break;
        }


    }

}
