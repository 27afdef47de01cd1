/*
 * Shows the details of one bonus-point goods item and starts its exchange. onCreate reads the
 * goods id from the arguments, and onCreateView binds the views and calls initView, then initData,
 * which parses the user's point balance and requests the details from the server. The success
 * callback fills the views, stores the exchange type and the cost, and grays out the button when
 * the item is off shelf or out of stock. It also starts a thread that reads only the description
 * image's pixel size and posts it to handler, which resizes the description view. onClick compares
 * the balance with the cost and asks the parent activity to switch to the virtual or physical
 * exchange screen; onResume and onClick use parentActivity without a null check, so the host must
 * be BonusPointShopActivity.
 */
package com.valnozo.edu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnozo.Const;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BonusPointGoodsDetails;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.BonusGoodsDetailsTask;
import com.valnozo.edu.util.DensityUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.InputStream;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class BonusPointGoodsDetailsFragment extends BaseFragment
        implements View.OnClickListener {

    private BonusPointShopActivity parentActivity;

    private String goodsId;

    private SimpleDraweeView ivGoodsPic;

    private TextView tvExchangeType;

    private TextView tvNeedPoint;

    private TextView tvRemainNum;

    private TextView tvCurrentPoint;

    private SimpleDraweeView ivDescription;

    private TextView tvTitleGoodsName;

    private TextView tvGoodsName;

    private Button btnExchange;

    /**
     * Exchange type parsed from the details response; onClick treats 1 as physical and 2 as
     * virtual. It stays 0 until the details arrive, so an earlier click with enough points does
     * nothing.
     */
    private int exchangeType;

    /**
     * Points the item costs, from the details response; 0 until it loads.
     */
    private int needPoint;

    /**
     * The user's balance from the locally held user, set in initData and compared with needPoint
     * in onClick.
     */
    private int nowPoint;

    private RelativeLayout rlBuy;

    /**
     * Bound to the looper of the thread that creates the fragment, so the size found by the
     * download thread is applied to the view on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int width = data.getInt("width");
            int height = data.getInt("height");

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivDescription.getLayoutParams();
            // Width is the window width minus 32dp, and height keeps the image's ratio: with a
            // 1080 px window at density 3, width is 1080 - 96 = 984, and a 600x400 image gives 984
            // * 400 / 600 = 656.
            params.width = Const.WINDOW_WIDTH - DensityUtil.dip2px(mContext, 32F);
            params.height = params.width * height / width;
            ivDescription.setLayoutParams(params);
        }
    };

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
        // goodsId is set only when the argument is present; getArguments() itself must not be null
        // or this line throws.
        if (getArguments().getString("GoodsId") != null) {
            goodsId = getArguments().getString("GoodsId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_point_goods_details,
                container, false);

        ivGoodsPic = (SimpleDraweeView) view.findViewById(R.id.goods_pic);
        // Ratio is width over height, so a 900 px wide picture is shown 600 px tall.
        ivGoodsPic.setAspectRatio(1.5F);
        tvExchangeType = (TextView) view.findViewById(R.id.tv_exchange_type);
        tvNeedPoint = (TextView) view.findViewById(R.id.tv_need_point);
        tvRemainNum = (TextView) view.findViewById(R.id.tv_remain_num);
        tvCurrentPoint = (TextView) view.findViewById(R.id.tv_current_point);
        ivDescription = (SimpleDraweeView) view.findViewById(R.id.iv_description);
        tvTitleGoodsName = (TextView) view.findViewById(R.id.tv_title_goods_name);
        tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
        btnExchange = (Button) view.findViewById(R.id.make_exchange);
        btnExchange.setOnClickListener(this);
        rlBuy = (RelativeLayout) view.findViewById(R.id.rl_buy_class);

        initView();

        return view;
    }

    @Override
    public void onResume() {
        // The action bar title is set each time the fragment becomes visible again, so it is
        // restored after another screen changed it.
        parentActivity.initActionbar("商品详情");
        super.onResume();
    }

    @Override
    protected void initView() {
        initData();
    }

    @Override
    protected void initData() {

        // The balance string must be a decimal integer, or Integer.valueOf throws
        // NumberFormatException.
        nowPoint = Integer.valueOf(user.getBonusPoint());
        getGoodsDetails();
    }

    /**
     * 获取商品详情
     */
    private void getGoodsDetails() {

        // 传递json数据设置
        StringBuffer data = new StringBuffer();
        // Builds the body by hand, for example {"id":"42"} for goods id 42.
        data.append("{");
        data.append("\"id\":");
        data.append("\"" + goodsId + "\"");
        data.append("}");
        // 获取商品详情任务
        BonusGoodsDetailsTask mBonusGoodsDetailsTask
                = new BonusGoodsDetailsTask(mContext, data.toString(), new IDataCallBack() {
            @Override
            public void onSuccess(Object o) {
                ResData res = (ResData) o;
                // Only status 0 fills the screen; any other status leaves the views as inflated
                // and the button enabled.
                if (res.getStatus() == 0) {
                    BonusPointGoodsDetails goodsDetails = (BonusPointGoodsDetails) res.getObj();
                    ivGoodsPic.setImageURI(Uri.parse(goodsDetails.getGoodsPic()));

                    tvTitleGoodsName.setText(goodsDetails.getGoodsName());
                    tvGoodsName.setText(goodsDetails.getGoodsName());

                    // "1" shows the physical item label and any other value shows the platform
                    // course label.
                    if ("1".equals(goodsDetails.getExchangeType())) {
                        tvExchangeType.setText("实体物品");
                    } else {
                        tvExchangeType.setText("平台课程");
                    }
                    tvNeedPoint.setText(String.valueOf(goodsDetails.getPoints()));
                    tvRemainNum.setText(String.valueOf(goodsDetails.getRemainNum()));
                    tvCurrentPoint.setText(String.valueOf(goodsDetails.getMyPoints()));
                    ivDescription.setImageURI(Uri.parse(goodsDetails.getDescription()));

                    // The description URL is read twice: once by the image view above and once
                    // here to learn the image's size for the layout.
                    final String gdurl = goodsDetails.getDescription();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 构建图片的url地址
                                URL url = new URL(gdurl);
                                url.openConnection();
                                InputStream is = url.openStream();
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                opts.inSampleSize = 1;
                                // With inJustDecodeBounds, decodeStream only fills outWidth and
                                // outHeight and allocates no bitmap, so the whole image is not
                                // decoded just to size the view.
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeStream(is,null,opts);
                                is.close();
                                int width = opts.outWidth;
                                int height = opts.outHeight;
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putInt("width", width);
                                data.putInt("height", height);
                                msg.setData(data);
                                // The size goes through the handler because views may only be
                                // changed on the thread that owns them.
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                // On any error the description view keeps its layout size.
                                e.printStackTrace();
                            }
                        }
                    }).start();

                    exchangeType = Integer.parseInt(goodsDetails.getExchangeType());
                    // getPoints() is turned into text and parsed back to an int for the comparison
                    // in onClick.
                    needPoint = Integer.valueOf(String.valueOf(goodsDetails.getPoints()));
                    // Off shelf ("0") or fewer than 1 left disables the button and grays it and
                    // the bar. Only the off-shelf case changes the button text; an out-of-stock
                    // item keeps its label.
                    if ("0".equals(goodsDetails.getShelfStatus()) ||
                            goodsDetails.getRemainNum() < 1) {
                        btnExchange.setEnabled(false);
                        btnExchange.setTextColor(mContext.getResources().getColor(R.color.gray));
                        if ("0".equals(goodsDetails.getShelfStatus())) {
                            btnExchange.setText("该商品已下架");
                        }
                        btnExchange.setBackgroundColor(mContext.getResources().getColor(R.color.gray_leve0));
                        rlBuy.setBackgroundColor(mContext.getResources().getColor(R.color.gray_leve0));
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {

            }
        });
        // Sends the request; the callback above runs when the task reports back.
        mBonusGoodsDetailsTask.getGoodsDetailsInfo();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The balance check runs first, so with 80 points against a cost of 100 the dialog shows
        // and no screen change happens.
        if (nowPoint < needPoint) {
            DialogSingleButton alertDialog = new DialogSingleButton(mContext, "当前积分小于商品积分，无法兑换！");
            alertDialog.show();
        } else {
            // Only types 2 and 1 switch screens; any other type does nothing after the balance
            // check.
            if (v == btnExchange && exchangeType == 2) {
                parentActivity.updateDetailsFlag("FRAGMENT_POINT_EXCHANGE_VIRTUAL");
            }
            if (v == btnExchange && exchangeType == 1) {
                parentActivity.updateDetailsFlag("FRAGMENT_POINT_EXCHANGE_ACTUAL");
            }
        }
    }
}
