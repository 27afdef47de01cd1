/*
 * Binds each course video record to a list row and lets a logged-in user add or remove it as a
 * favourite from the row. getView fills a cached row holder from the item at that position and
 * marks the row expired once its end date has passed; the date test is isTime, which onClick runs
 * again so taps on expired rows do nothing. A tap on either favourite icon reads the row position
 * from the icon's tag, sends a request through saveCollection, and on a successful reply flips the
 * item's mark and count and redraws the list. A user who is not logged in is sent to the login
 * screen instead.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.fragment.CenterClassFragment;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.MyClassVideo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.MainClassVideoListFavoriteTask;
import com.valnozo.edu.util.StoreUtils;
import com.ray.commonapi.view.HeaderView;
import com.ray.commonapi.view.ProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 课程列表页面适配器
 */
public class CenterClassVideoListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The caller's list itself, not a copy, as assigned by the constructor, so items changed here
     * are visible to the caller and the reverse.
     */
    private ArrayList<MyClassVideo> datas = new ArrayList<MyClassVideo>();
    private Context mContext = null;
    /**
     * Reassigned on every getView call, so it only ever refers to the holder of the row bound
     * last.
     */
    private HolderView holder = null;
    private MyClassVideo mClassVideoList;
    /**
     * 信息保存工具类
     */
    private StoreUtils mStoreUtils;
    /**
     * Created each time a new row is inflated, so the callback dismisses whichever dialog was
     * created last.
     */
    private ProgressDialog pg = null;
    private CenterClassFragment mCenterCollectionFragment = new CenterClassFragment();
    private boolean over = false;

    public CenterClassVideoListAdapter(ArrayList<MyClassVideo> datas, Context context) {
        this.datas = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the item; code that needs the record reads datas
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyClassVideo cvl = datas.get(position);
        if (view == null) {
            holder = new HolderView();

            // mStoreUtils is assigned only here, so onClick can use it once any row has been
            // inflated, which a tap always requires.
            mStoreUtils = StoreUtils.getInstance(mContext);
            pg = new ProgressDialog(mContext);
            pg.setMessage("请稍候......");
            // 创建课程列表
            view = LayoutInflater.from(mContext).inflate(R.layout.list_item_video, null);
            holder.headerView = (HeaderView) view.findViewById(R.id.header_view);
            holder.tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
            holder.tvPrice = (TextView) view.findViewById(R.id.video_list_item_course_price);
            // 收藏数量
            holder.tvFavoriteNum = (TextView) view.findViewById(R.id.video_list_item_tvFavoriteNum);
            // 过期效果
            holder.tvEffect = (TextView) view.findViewById(R.id.class_video_list_item_tv_effect);
            // 列表项背景
            holder.lay = (RelativeLayout) view.findViewById(R.id.front);
            // 取消收藏
            holder.ivFavorite = (ImageView) view.findViewById(R.id.video_list_item_ivFavorite);
            // 收藏
            holder.ivFavoriteCancel = (ImageView) view.findViewById(R.id.video_list_item_ivFavorite_cancel);
            holder.rlMap = (RelativeLayout) view.findViewById(R.id.ll_map);

            // One listener serves both icons; onClick tells them apart by view id.
            holder.ivFavorite.setOnClickListener(this);
            holder.ivFavoriteCancel.setOnClickListener(this);
            holder.ivFavorite.setTag(position);
            holder.ivFavoriteCancel.setTag(position);
            //视频课程过期时间
            holder.tvTime = (TextView) view.findViewById(R.id.class_video_list_item_tvTime);
            //视频课程种类
            holder.clas = (TextView) view.findViewById(R.id.class_video_list_item_classifications);
            //视频课程学习人数
            holder.numStudy = (TextView) view.findViewById(R.id.video_list_item_is_studying);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        // Tags are set again on every bind because a recycled row still carries the position of
        // the item it showed before, and onClick relies on the tag to find its item.
        holder.ivFavorite.setTag(position);
        holder.ivFavoriteCancel.setTag(position);
        holder.ivFavorite.setVisibility(View.VISIBLE);
        holder.ivFavoriteCancel.setVisibility(View.GONE);

        // 网络图片
        holder.headerView.setImageResource(cvl.getPicUrl());
        holder.tvCourseName.setText(cvl.getName());

        // 课程价格
        if (cvl.getCoursePirce().equals("0.00")) {
            holder.tvPrice.setText("免费课程");
        } else {
            holder.tvPrice.setText(cvl.getCoursePirce());
        }

        // 是否收藏
        if (cvl.getFavMark().equals("0")) {
            holder.ivFavorite.setVisibility(View.GONE);
            holder.ivFavoriteCancel.setVisibility(View.VISIBLE);
        } else {
            holder.ivFavorite.setVisibility(View.VISIBLE);
            holder.ivFavoriteCancel.setVisibility(View.GONE);
        }
        // 课程收藏数量
        holder.tvFavoriteNum.setText(cvl.getFavCount());
        holder.clas.setText(cvl.getDesc());
        holder.numStudy.setText(cvl.getBuyNum());
        // The range is set only when both times have at least 10 characters, and then only those
        // first 10 (the date part) are shown, joined by "-".
        if (!(cvl.getBegTime().length() < 10 || cvl.getEndTime().length() < 10)) {
            String strBegin = (String) cvl.getBegTime().subSequence(0, 10);
            String strEnd = cvl.getEndTime().substring(0, 10);
            holder.tvTime.setText(strBegin + "-" + strEnd);
        }
        // An expired item has its id cleared on the model, its time text replaced by the expired
        // label and its row greyed out; the else branch undoes the grey for a recycled row.
        if (isTime(position)) {
            over = true;
            cvl.setId("");
            holder.tvTime.setText("已过期");
            holder.tvEffect.setVisibility(View.GONE);
            holder.lay.setBackgroundColor(mContext.getResources().getColor(R.color.gray_new));
        } else {
            holder.tvEffect.setVisibility(View.VISIBLE);
            holder.lay.setBackgroundDrawable(null);
        }

        return view;
    }

    /**
     * Parses the end time with the pattern yyyy-MM-dd, and text after the first ten characters is
     * ignored, so the item counts as expired from midnight at the start of its end day in the
     * device time zone. If the text cannot be parsed it returns false, so the row is treated as
     * still valid.
     */
    private boolean isTime(int i) {
        MyClassVideo cvl = datas.get(i);
        String isOut = cvl.getEndTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        String dd = null;
        Long now = null;
        try {
            date = sdf.parse(isOut);
            Long it = date.getTime();
            dd = it + "";
            now = System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        long dd1 = Long.parseLong(dd);
        return (dd1 - now) <= 0;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Expiry is tested again at tap time, so an item that expired while the list was on screen
        // ignores taps even though it was drawn as valid.
        if (!isTime(position)) {
            // The clicked item is kept in a field. The async callback updates its own copy, taken
            // in saveCollection when the request is sent.
            mClassVideoList = datas.get(position);
            String classId = mClassVideoList.getId();
            switch (v.getId()) {
                case R.id.video_list_item_ivFavorite:
                    if (mStoreUtils.isLogin()) {
                        // 保存收藏
                        saveCollection(classId, "0", position);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.video_list_item_ivFavorite_cancel:
                    if (mStoreUtils.isLogin()) {
                        // 保存收藏
                        saveCollection(classId, "1", position);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 保存收藏
     *
     * @param classItemId
     * @param courseFav
     * @param position
     */
    private void saveCollection(String classItemId, final String courseFav, final int position) {

        // The logged-in user's id goes into both memberId and userId. Each value is wrapped in
        // double quotes, which gives a body such as
        // {"courseId":"12","memberId":"7","courseFav":"1","userId":"7"}.
        String uid = mStoreUtils.getUserInfo().getId();
        StringBuffer data = new StringBuffer();
        data.append("{\"courseId\":");
        data.append(String.format("\"%s\"", classItemId));
        data.append(",");
        data.append("\"memberId\":");
        data.append(String.format("\"%s\"", uid));
        data.append(",");
        data.append("\"courseFav\":");
        data.append(String.format("\"%s\"", courseFav));
        data.append(",");
        data.append("\"userId\":");
        data.append(String.format("\"%s\"", uid));
        data.append("}");
        final MyClassVideo mClassVideoList = datas.get(position);
        MainClassVideoListFavoriteTask collectionSaveTask = new MainClassVideoListFavoriteTask(mContext, data
                .toString(), new IDataCallBack() {

            @Override
            public void onSuccess(Object t) {
                pg.dismiss();
                ResData res = (ResData) t;
                if (!isNullData(res)) {
                    res.getStatus();
                    // The reply object is cast to Boolean, and the row changes only when it is
                    // false; a true reply leaves the mark and count as they were.
                    Boolean isCancel = (Boolean) res.getObj();
                    if (!isCancel) {
                        String num = mClassVideoList.getFavCount();
                        // The count is stored as text, so it is parsed, changed by one and written
                        // back as text, e.g. "5" becomes "6" after adding and "4" after removing.
                        int num1 = Integer.parseInt(num);
                        // The toggle follows the item's current mark, not the courseFav value that
                        // was sent.
                        if (mClassVideoList.getFavMark().equals("0")) {
                            mClassVideoList.setFavMark("1");
                            mClassVideoList.setFavCount(new StringBuilder(String.valueOf(num1 + 1)).toString());
                            ToastUtils.show(mContext, "收藏成功");
                        } else {
                            mClassVideoList.setFavMark("0");
                            mClassVideoList.setFavCount(new StringBuilder(String.valueOf(num1 - 1)).toString());
                            ToastUtils.show(mContext, "取消收藏成功");
                        }
                        // Writes the updated item back at its position, then notifyDataSetChanged
                        // rebinds the rows so the icons and count shown match the new mark.
                        datas.set(position, mClassVideoList);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // A failure only shows the message; the item's mark and count stay unchanged.
                ToastUtils.show(mContext, strMsg);
            }

        });
        collectionSaveTask.saveCollection();
    }

    /**
     * Caches the looked-up child views of one inflated row; it is stored as the row's tag and
     * reused when that row is recycled.
     */
    class HolderView {
        HeaderView headerView;
        TextView tvCourseName;
        RelativeLayout lay;
        TextView clas;
        TextView tvPrice;
        ClassInfo classInfo;
        TextView tvFavoriteNum;
        ImageView ivFavoriteCancel;
        RelativeLayout rlMap;
        ImageView ivFavorite;
        TextView tvEffect;
        TextView tvTime;
        TextView numStudy;
    }

    /**
     * 判断 是否在网络上取得有效数据
     *
     * @param t
     * @return true : 无效数据 , false : 有效数据
     */
    public boolean isNullData(ResData t) {
        if (t.getObj() == null) {
            return true;
        }
        return false;
    }
}
