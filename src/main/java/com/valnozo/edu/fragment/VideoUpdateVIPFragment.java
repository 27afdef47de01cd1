/*
 * Shows the VIP upgrade screen. After the view is inflated, a request is sent through
 * UpdateVipTask. When that request reports true, the fragment reads the upgrade header and the
 * package list from the local database, fills the banner image and description, and adds one radio
 * button per package. Checking a button looks that package up again by its tag and stores its id,
 * price and record in fields. The buy button then reads those fields to open login, open
 * PayActivity or show a prompt. initView must run before the request, because the success path
 * writes to the views initView finds.
 */
package com.valnozo.edu.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.adapter.VideoUpVipAdapter;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UpdataVipInfo;
import com.valnozo.edu.model.UpdataVipSecondInfo;
import com.valnozo.edu.task.UpdateVipTask;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class VideoUpdateVIPFragment extends BaseFragment implements View.OnClickListener {

	
	/**
	 * Package records copied from the database by initData and turned into radio buttons by
	 * priceNum. The list is cleared before each refill, so it holds only the current database
	 * list.
	 */
	private ArrayList<UpdataVipSecondInfo> upList = new ArrayList<UpdataVipSecondInfo>();

	private VideoUpVipAdapter mVideoUpVipAdapter;

	/**
	 * Holds the button most recently created by priceNum.
	 */
	RadioButton mrRadioButton;
	

	
	private SimpleDraweeView title_iv;
	
	private TextView vip_des;
	private TextView prices;
	private TextView vip_title;
	private UpdataVipInfo mUpdataVipInfo = new UpdataVipInfo();
	/**
	 * Price of the checked package. It stays null until a radio button is checked, and onClick
	 * treats null or empty as no choice made.
	 */
	private String strNum=null;
	private String strtTime;
	private RadioGroup rg_group;

	/**
	 * Tag of the checked radio button, later sent to PayActivity as packageId.
	 */
	private String id;
	/**
	 * Database record for the checked package. It is set in the same step as strNum, so a
	 * non-empty strNum means this record was loaded.
	 */
	private UpdataVipSecondInfo mUpdataVipSecondInfo1;

	@Override
	protected void initView() {
		
		
		
		title_iv = (SimpleDraweeView) view.findViewById(R.id.class_upgrade_iv);;
			
		// With FOCUS_CROP, a focus point of (0,0) keeps the top-left corner of the image in view
		// when it is cropped.
		PointF focusPoint = new PointF(0,0);
		title_iv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
		title_iv.getHierarchy().setActualImageFocusPoint(focusPoint);
		title_iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

	
		vip_des = (TextView) view.findViewById(R.id.class_upgrade_tv);
	
	
		
		vip_title=(TextView) view.findViewById(R.id.class_upgrade_destitle_tv);
		view.findViewById(R.id.class_upgrade_R1_m3).setOnClickListener(this);
		rg_group=(RadioGroup)view.findViewById(R.id.class_upgrade_R);
		rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 // checkedId is the id priceNum gave the button, 2000 plus its list index, so it
				 // resolves inside this fragment's view; the button's tag carries the package id.
				 RadioButton r=(RadioButton)view.findViewById(checkedId); 
				 id = r.getTag().toString();
				 	   mUpdataVipSecondInfo1 = dbUtil.findUpdataVipData(id);
				 	   
				        strNum = mUpdataVipSecondInfo1.getVpiPrice();
				
				   // prices is assigned after this listener is registered, but the listener only
				   // fires once the user checks a button, and by then prices is set.
				   prices.setText(strNum);
				 
				
			}

			
		});
		prices=(TextView)view.findViewById(R.id.class_upgrade_R1_m2);
		// Leaves the price label blank while no package has been chosen.
		if(strNum==null){
			prices.setText("");
			
		}
		

	}
	 /**
	  * Returns a copy of src with dec inserted before index position, so ("abcd", "X", 2) gives
	  * "abXcd". Position must lie between 0 and src.length(), or StringBuffer.insert throws
	  * StringIndexOutOfBoundsException.
	  */
	 public String insertStringInParticularPosition(String src, String dec, int position) {  

	        StringBuffer stringBuffer = new StringBuffer(src);  

	        // inserts the string at the particular index position  

	        return stringBuffer.insert(position, dec).toString();  

	    }  
	 

		
	

	@Override
	protected void initData() {
		
		// Reads the header record stored under key "1" and the full package list.
		mUpdataVipInfo=dbUtil.findUpdataVip("1");
		upList.clear();
		upList.addAll(dbUtil.getCateUpdataVipList());
		
		
		if (!mUpdataVipInfo.equals("null") && !mUpdataVipInfo.equals("")) {
			
			title_iv.setFitsSystemWindows(true);
			title_iv.setCropToPadding(true);
			title_iv.setImageURI(Uri.parse(mUpdataVipInfo.getVipPic()));
		
			// Removes all whitespace, then puts a line break after each full stop 。, so "a b。c"
			// becomes "ab。" followed by a new line and "c".
			String str=mUpdataVipInfo.getVipDescript().trim().replaceAll("\\s*", "").replaceAll("。", "。\n");
			vip_des.setText(str);
		}
		

		
			
			
			
	}
	
	/**
	 * Pads the name with spaces until its byte count in the platform's default charset reaches 40,
	 * then appends ￥. For example, "abc" is 3 bytes, so 37 spaces follow. A name of 40 or more
	 * bytes gets no padding. A character that encodes to several bytes counts several times toward
	 * the 40.
	 */
	public   String   getTitleString(String str){
		int a = str.getBytes().length;
		int d = 40 - a;
		StringBuffer sb   = new   StringBuffer(str);
		for (int i = 0; i < d; i++) {
			sb.append(" ");
		}
		sb.append("￥");
		return  sb.toString(); 
	
	
	}
	
	/**
	 * Builds one radio button per upList entry, in list order, and appends it to rg_group. It
	 * needs initData to have filled upList first.
	 */
	private void priceNum() {
		
		for (int i = 0; i < upList.size(); i++) {
			 UpdataVipSecondInfo mlist= upList.get(i);
			mrRadioButton = new RadioButton(mContext);
			// Label is the padded name ending in ￥, followed by the package price.
			String aa=getTitleString(mlist.getVpiName())+mlist.getVpiPrice();
			Spannable span = new SpannableString(aa);  
			// Characters 0 to 4 are drawn black, and index 8 through the end, which includes the
			// price, in actionbar_backgroud_blue. Characters 5 to 7 keep the button's default
			// color.
			span.setSpan(new ForegroundColorSpan(Color.BLACK), 0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.actionbar_backgroud_blue)), 8, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			mrRadioButton.setText(span);
			mrRadioButton.setGravity(Gravity.CENTER);
			mrRadioButton.setTag(mlist.getId());
			mStoreUtils.setUpVip(mlist.getId());
			// Ids start at 2000 so the checked id can be found in the view. The tag, not the
			// index, carries the package id that the listener looks up.
			mrRadioButton.setId(i+2000);
			
			rg_group.addView(mrRadioButton);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent. initView then wires up the views before getLeftInfo starts
		// the request whose success path writes to them.
		view = inflater.inflate(R.layout.fragment_upgrade_vip, null);
		initView();
		getLeftInfo();
		return view;
	}

	
	
	/** 获取升级VIP信息*/
	private void getLeftInfo() {
		// The request data is an empty string.
		StringBuffer strB = new StringBuffer();
		String data = strB.toString();
		UpdateVipTask mainclassnew = new UpdateVipTask(mContext, data,new IDataCallBack() {

			@Override
			public void onSuccess(Object o) {
				pg.dismiss();
				ResData res = (ResData) o;
				// initData must run before priceNum, because priceNum reads the upList that
				// initData refills. Nothing is loaded or drawn unless the result object is Boolean
				// true.
				if (!isNullData(res)) {
					boolean falg = (Boolean) res.getObj();
					if (falg) {
						initData();
						priceNum();
					}
				}
			}

			@Override
			public void onFailure(String strMsg) {
				// The progress dialog is dismissed on both paths, and the failure message is shown
				// as a toast.
				pg.dismiss();
				showToast(strMsg);
			}
		});
		mainclassnew.getMainClass();
	}
	
	

	@Override
	public boolean onBackPressed() {
		// Returns false on every back press; the fragment takes no action of its own here.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.class_upgrade_R1_m3:
			  	// Branches in order. Not logged in opens LoginActivity. Logged in with no chosen
			  	// price shows a prompt. A user whose stored VIP flag is "1" gets no action. Anyone
			  	// else goes to PayActivity.
			  	prices.setText(strNum);  
			  if (!mStoreUtils.isLogin()) {
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}else {
					
					if(strNum!=null&&!"".equals(strNum)){
					if(mStoreUtils.getUservip().equals("1")){
						
					}else{
						Bundle bundle=new Bundle();    //将bundle携带参数跳转启动
						bundle.putString("type", "1");
						bundle.putString("packageId", id);
						bundle.putString("courseName", "会员升级");
						// orderTotal and days come from mUpdataVipSecondInfo1, the record loaded
						// when the button was checked, so they match packageId.
						bundle.putString("orderTotal", mUpdataVipSecondInfo1.getVpiPrice());
						bundle.putString("days", mUpdataVipSecondInfo1.getVpiDays());
						bundle.putString("KEY_FRAGMENT", "FRAGMENT_SHOPPING_VIP_UPDATE");
						PayActivity.startActivity(mContext, bundle);
					}
					}else{
						ToastUtils.show(mContext, "请选择您要购买的VIP服务");
					}
				}
			  
			  break;	 
		default:
			break;
		}
	}
	

	private String ischicked() {
		int rg_id = rg_group.getCheckedRadioButtonId();
		String num = null;
		if(rg_id>1000){
	  mrRadioButton = finyId(rg_id);
	 mrRadioButton.getText().toString();
	 mrRadioButton.getTag().toString();
	
	
		}else{
			DialogSingleButton alertDialog = new DialogSingleButton(mContext,"请选择要购买的天数");
			alertDialog.show();
			}
		return num;
}  private RadioButton finyId(int rg_id) {
	
	  return mrRadioButton;  
	 }
	

}
