/*
 * Shows the signed-in user's VIP membership: onCreateView inflates the layout, binds the views in
 * initView, then getDetailInfo sends the member id through CenterMyVIPTask. When that request
 * returns data, initData reads the VIP record and the VIP history from the local database through
 * dbUtil. It then fills in the description text, banner image, validity period and price. initView
 * must run before the request is sent, because the callback writes straight into the views it
 * binds.
 */
package com.valnozo.edu.fragment;

import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.CenterMyVipHisInfo;
import com.valnozo.edu.model.CenterMyVipInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterMyVIPTask;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class CenterMyVipFragment extends BaseFragment {

	private SimpleDraweeView iv_title;
	private TextView des_title, des_content, time, fee;
	private CenterMyVipInfo mCenterMyVipInfo = new CenterMyVipInfo();
	private ArrayList<CenterMyVipHisInfo> mCenterMyVipHisList = new ArrayList<CenterMyVipHisInfo>();

	protected void initView() {
		iv_title = (SimpleDraweeView) view.findViewById(R.id.class_upgrade_iv);

		// With FOCUS_CROP, a focus point of (0, 0) keeps the image's top-left corner in view when
		// Fresco crops the picture to fit.
		PointF focusPoint = new PointF(0, 0);
		iv_title.getHierarchy().setActualImageScaleType(
				ScalingUtils.ScaleType.FOCUS_CROP);
		iv_title.getHierarchy().setActualImageFocusPoint(focusPoint);
		iv_title.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		des_title = (TextView) view.findViewById(R.id.center_fragment_class_upgrade_des_title);
		des_content = (TextView) view.findViewById(R.id.center_my_vip_content);
		time = (TextView) view.findViewById(R.id.center_fragment_class_upgrade_time);
		fee = (TextView) view.findViewById(R.id.center_fragment_class_upgrade_fee_title);

	}

	@Override
	protected void initData() {

		// The VIP record is looked up in the local database by the fixed key "2", and the history
		// list is appended from the same database.
		mCenterMyVipInfo = dbUtil.findCenterVip("2");

		mCenterMyVipHisList.addAll(dbUtil.getCateMyVipList());
		if (!mCenterMyVipInfo.equals("null")) {

			// All whitespace is removed, then a line break is added after every Chinese full stop;
			// for example "A。 B。" becomes "A。\nB。\n".
			String des = mCenterMyVipInfo.getVipDescript().replaceAll("\\s*", "");
			String temp_des = des.replaceAll("。", "。" + '\n');
			des_content.setText(temp_des);
			
			iv_title.setImageURI(Uri.parse(mCenterMyVipInfo.getVipPic()));
		}

		for (int i = 0; i < mCenterMyVipHisList.size(); i++) {

			// The first ten characters of each timestamp are kept, which throws if a stored time
			// is shorter than ten characters.
			String St = mCenterMyVipHisList.get(0).getStartTime().substring(0, 10);
			String Et = mCenterMyVipHisList.get(0).getEndTime().substring(0, 10);
			time.setText(St + "至" + Et);

			fee.setText("￥" + mCenterMyVipHisList.get(0).getVipPrice());
		}

	}

	/**
	 * The layout is inflated without a parent, so root layout parameters from a container are not
	 * applied.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.center_my_vip, null);
		initView();

		getDetailInfo();

		return view;

	}
	
	private void getDetailInfo() {

		String uid = mStoreUtils.getUserInfo().getId();
		// Builds the request body {"memberId":"<uid>"} from the stored user's id.
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"memberId\":");
		strB.append(String.format("\"%s\"", uid));
		strB.append("}");

		String data = strB.toString();

		CenterMyVIPTask medaltask = new CenterMyVIPTask(mContext, data,
				new IDataCallBack() {
					@Override
					public void onSuccess(Object obj) {
						pg.dismiss();
						ResData res = (ResData) obj;
						// initData runs only when the response carries data; otherwise the views
						// keep their layout defaults.
						if (!isNullData(res)) {
							initData();
						}

					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast("获取视频详情失败");
					}
				});

		medaltask.getDetail();

	}

	@Override
	public boolean onBackPressed() {
		// Returning false reports the back press as not handled by this fragment.
		return false;
	}
	
}
