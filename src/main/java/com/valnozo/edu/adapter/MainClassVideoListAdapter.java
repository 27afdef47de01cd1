/*
 * Binds ClassVideoListInfo records to list_item_video rows and handles the favorite and unfavorite
 * buttons in each row. getView reuses rows through a HolderView tag and tags both favorite buttons
 * with the row position. It then shows price, favorite count, description, buyer count, favorite
 * state, and either a validity range or an expired state taken from the begin and end times. A
 * click goes to onClick, which reads the position tag, checks login through StoreUtils, and either
 * opens LoginActivity or calls saveCollection. saveCollection posts a JSON body through
 * MainClassVideoListFavoriteTask; on a success reply whose obj is false, it flips the record's
 * favorite mark and count and refreshes the list.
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
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.ClassVideoListInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.MainClassVideoListFavoriteTask;
import com.valnozo.edu.util.StoreUtils;
import com.ray.commonapi.view.HeaderView;
import com.ray.commonapi.view.ProgressDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainClassVideoListAdapter extends BaseAdapter implements
		View.OnClickListener {
	private ArrayList<ClassVideoListInfo> datas = new ArrayList<ClassVideoListInfo>();
	private Context mContext = null;
	private HolderView holder = null;
	private ProgressDialog pg = null;

	public MainClassVideoListAdapter(ArrayList<ClassVideoListInfo> datas,
			Context mContext) {
		this.datas = datas;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself as an Integer, not the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "SimpleDateFormat" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassVideoListInfo cvl = datas.get(position);
		if (convertView == null) {
			holder = new HolderView();
			// mStoreUtils and pg are set only when a row is inflated, and onClick and
			// saveCollection rely on them. This holds because the buttons that call them exist
			// only after inflation. pg is replaced for each new row, so it holds the dialog
			// created last.
			mStoreUtils = StoreUtils.getInstance(mContext);
			pg = new ProgressDialog(mContext);
			pg.setMessage("请稍候......");
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_video, null);
			holder.headerView = (HeaderView) convertView
					.findViewById(R.id.header_view);
			holder.lay = (RelativeLayout) convertView.findViewById(R.id.front);
			holder.tvCourseName = (TextView) convertView
					.findViewById(R.id.tv_course_name);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.video_list_item_course_price);
			holder.tvEffect = (TextView) convertView
					.findViewById(R.id.class_video_list_item_tv_effect);
			holder.tvFavoriteNum = (TextView) convertView
					.findViewById(R.id.video_list_item_tvFavoriteNum);
			holder.ivFavorite = (ImageView) convertView
					.findViewById(R.id.video_list_item_ivFavorite);
			holder.ivFavoriteCancel = (ImageView) convertView
					.findViewById(R.id.video_list_item_ivFavorite_cancel);
			holder.rlMap = (RelativeLayout) convertView
					.findViewById(R.id.ll_map);
			// The adapter handles both buttons itself; the position tag set on every bind below
			// tells onClick which record a reused button belongs to.
			holder.ivFavorite.setOnClickListener(this);
			holder.ivFavoriteCancel.setOnClickListener(this);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.class_video_list_item_tvTime);
			holder.clas = (TextView) convertView
					.findViewById(R.id.class_video_list_item_classifications);
			holder.numStudy = (TextView) convertView
					.findViewById(R.id.video_list_item_is_studying);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.ivFavorite.setTag(position);
		holder.ivFavoriteCancel.setTag(position);
		holder.headerView.setImageResource(cvl.getPicUrl());
		holder.tvCourseName.setText(cvl.getName());

		// "0.00" shows the free label; any other string is shown after a yuan sign.
		if (cvl.getCoursePirce().equals("0.00")) {
			holder.tvPrice.setText("免费");
		} else {

			holder.tvPrice.setText("￥" + cvl.getCoursePirce());
		}
		holder.tvFavoriteNum.setText(cvl.getFavCount());
		holder.clas.setText(cvl.getDesc());
		holder.numStudy.setText(cvl.getBuyNum());
		// favMark "0" shows the cancel image and hides the favorite image; any other value does
		// the reverse.
		if (cvl.getFavMark().equals("0")) {
			holder.ivFavorite.setVisibility(View.GONE);
			holder.ivFavoriteCancel.setVisibility(View.VISIBLE);
		} else {
			holder.ivFavorite.setVisibility(View.VISIBLE);
			holder.ivFavoriteCancel.setVisibility(View.GONE);
		}
		// Only begin and end values longer than 10 characters get a range; otherwise the time text
		// is cleared and the row is shown as active.
		if (cvl.getBegTime().length() > 10 && cvl.getEndTime().length() > 10) {
			String dd = null;
			Long now = null;
			String isOut = cvl.getEndTime();
			// parse reads only the leading "yyyy-MM-dd " part, so the end time is taken as
			// midnight of its end date in the device time zone. dd holds that instant in
			// milliseconds as text.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
			try {
				Date d = sdf.parse(isOut);
				Long it = d.getTime();
				dd = it + "";
				now = System.currentTimeMillis();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			long dd1 = Long.parseLong(dd);
			// A positive difference means the end date is still ahead.
			if (dd1 - now > 0) {

				// Both times are cut to their first 10 characters and rewritten with dots. The
				// "_2" forms shorten 2016 and the "_3" forms shorten 2017, each built from the
				// dotted text.
				String strBegin = (String) cvl.getBegTime().subSequence(0, 10);
				String strEnd = cvl.getEndTime().substring(0, 10);

				// 日期改为"."分隔，2016、2017年显示为两位年份
				String str01_1 = strBegin.replace('-', '.');
				String str01_2 = str01_1.replace("2016", "16");
				String str01_3 = str01_1.replace("2017", "17");
				String str02_1 = strEnd.replace('-', '.');
				String str02_2 = str02_1.replace("2016", "16");
				String str02_3 = str02_1.replace("2017", "17");
				// A begin year of 2017 uses the 2017 forms for both ends, and an end year of 2016
				// uses the 2016 forms. Anything else, such as a 2016 begin and a 2017 end, pairs a
				// 2016-shortened begin with a 2017-shortened end.
				if (Integer.parseInt(str01_1.substring(0, 4)) == 2017) {
					holder.tvTime.setText(str01_3 + "-" + str02_3);
				} else if (Integer.parseInt(str02_1.substring(0, 4)) == 2016) {
					holder.tvTime.setText(str01_2 + "-" + str02_2);
				} else {
					holder.tvTime.setText(str01_2 + "-" + str02_3);
				}

				holder.tvEffect.setVisibility(View.VISIBLE);
				holder.lay
						.setBackgroundColor(mContext.getResources().getColor(
								R.color.white));
			} else {
				// With the id cleared, a later favorite click on this row sends an empty courseId
				// from onClick.
				cvl.setId("");
				holder.tvTime.setText("已过期");
				holder.tvEffect.setVisibility(View.GONE);
				holder.lay.setBackgroundColor(mContext.getResources().getColor(
						R.color.gray_new));
			}
		} else {
			holder.tvTime.setText("");
			holder.tvEffect.setVisibility(View.VISIBLE);
			holder.lay.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}

		return convertView;
	}

	class HolderView {
		RelativeLayout lay;
		HeaderView headerView;
		TextView tvCourseName;
		TextView tvPrice;
		TextView tvEffect;
		TextView tvFavoriteNum;
		ImageView ivFavorite;
		ImageView ivFavoriteCancel;
		RelativeLayout rlMap;
		ClassInfo classInfo;
		TextView tvTime;
		TextView clas;
		TextView numStudy;

	}

	/**
	 * Shared with the callback in saveCollection, which sets it again from datas by position.
	 */
	private ClassVideoListInfo mClassVideoList;

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		mClassVideoList = datas.get(position);
		String classId = mClassVideoList.getId();
		switch (v.getId()) {
		// The favorite image sends courseFav "0" and the cancel image sends "1". If the user is
		// not logged in, LoginActivity is started instead and nothing is sent.
		case R.id.video_list_item_ivFavorite:
			if (mStoreUtils.isLogin()) {
				saveCollection(classId, "0", position);
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.video_list_item_ivFavorite_cancel:
			if (mStoreUtils.isLogin()) {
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

	private void saveCollection(String classItemId, String courseFav,
			final int position) {
		// The user's id fills both memberId and userId, and each value goes between quotes as it
		// is, e.g. {"courseId":"12","memberId":"7","courseFav":"0","userId":"7"}.
		String uid = mStoreUtils.getUserInfo().getId();
		StringBuffer data = new StringBuffer();
		data.append("{");
		data.append("\"courseId\":");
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

		MainClassVideoListFavoriteTask collectionSaveTask = null;
		collectionSaveTask = new MainClassVideoListFavoriteTask(mContext,
				data.toString(), new IDataCallBack() {
					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						String num = "0";
						// Acts only when the reply's obj is non-null and false; a true or null obj
						// leaves the row unchanged.
						if (!isNullData(res)) {
							res.getStatus();
							if (!(Boolean) res.getObj()) {
								mClassVideoList = datas.get(position);
								num = mClassVideoList.getFavCount();
								int num1 = Integer.parseInt(num);
								// Toggles from the current mark, not from the clicked button: mark
								// "0" with count "5" becomes mark "1" and count "6", otherwise the
								// mark becomes "0" and the count drops by one. favCount must be an
								// integer string.
								if (mClassVideoList.getFavMark().equals("0")) {
									mClassVideoList.setFavMark("1");
									mClassVideoList.setFavCount((num1 + 1)
											+ "");
									ToastUtils.show(mContext, "收藏成功");
								} else {
									mClassVideoList.setFavMark("0");
									mClassVideoList.setFavCount((num1 - 1)
											+ "");
									ToastUtils.show(mContext, "取消收藏成功");
								}
								datas.set(position, mClassVideoList);
								// Makes the list call getView again, so the favorite images and
								// count show the new values.
								notifyDataSetChanged();

							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						ToastUtils.show(mContext, strMsg);
					}
				});
		// Starts the request; the callback runs later with the position captured here, so it
		// assumes the list has not been reordered meanwhile.
		collectionSaveTask.saveCollection();
	}

	/**
	 * True only when the reply's obj is null; t itself must not be null.
	 */
	public boolean isNullData(ResData t) {
		if (t.getObj() == null) {
			return true;
		}
		return false;

	}

	private StoreUtils mStoreUtils;
}
