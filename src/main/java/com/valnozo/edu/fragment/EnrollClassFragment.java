/*
 * Confirms enrollment in a free class. It shows the class details and listener list passed in the
 * arguments. On confirm it posts classId, orderId, the listener count and each listener's name and
 * phone through GetOrderIdTask, then opens PayActivity with a success flag. onAttach must run
 * first, since it fills the fields and personsList, and the host activity must implement
 * IReplaceFragmentListener.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.adapter.PayListenerAdapter;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.PersonsInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.GetOrderIdTask;
import com.ray.commonapi.view.ListViewShowAll;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费课程报名：确认课程与听课人信息
 *
 */
public class EnrollClassFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Used by onBackPressed to switch the host back to the first enrollment step.
	 */
	private AppListener.IReplaceFragmentListener mReplaceFragmentListener;
	private TextView tvCourseName, tvAddress, tvTuitionFee,
					tvListener,tvStartDate,tvEndDate,tvCourseHour,tvRemainNum;
	private RatingBar rbEvaluation;
	private CheckBox cbAskReceipt;
	private Button ibMakePay;
	private ListViewShowAll mListView;
	
	private PayListenerAdapter personInfoAdapter;
	private String classId = "";
	private String orderId = "";
	private String courseName = "";
	private String address = "";
	private int listenerNum = 0;
	private String courseHour = "";
	private String startDate = "";
	private String endDate = "";
	private float evaluation = 0.0f;
	private int remainNum = 0;
	/**
	 * personList holds the raw parcelables from the arguments and is what the request is built
	 * from; personsList holds the same entries cast to PersonsInfo for the adapter.
	 */
	private ArrayList<Parcelable> personList = new ArrayList<Parcelable>();
	private List<PersonsInfo> personsList = new ArrayList<PersonsInfo>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement the listener is reported as a ClassCastException that
		// names the activity.
		try {
			mReplaceFragmentListener = (AppListener.IReplaceFragmentListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implements IReplaceFragmentListener ");
		}
		Bundle bundle = getArguments();
		classId = bundle.getString("classId");
		orderId = bundle.getString("orderId");
		courseName = bundle.getString("courseName");
		address = bundle.getString("address");
		// getInt and getFloat return 0 when a key is missing.
		listenerNum = bundle.getInt("listenerNum");
		courseHour = bundle.getString("courseHour");
		startDate = bundle.getString("startDate");
		evaluation = bundle.getFloat("evaluation");
		endDate = bundle.getString("endDate");
		remainNum = bundle.getInt("remainNum");
		personList = bundle.getParcelableArrayList("personList");
		// Every element must be a PersonsInfo, or the cast throws ClassCastException.
		for(int i=0;i<personList.size();i++){
			PersonsInfo p = (PersonsInfo) personList.get(i);  
			personsList.add(p);
	    }  
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_buy_class_detail, container, false);
		initView();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		mBackPressListener.setSelectedFragment(EnrollClassFragment.this);
	}

	@Override
	public boolean onBackPressed() {
		// Always consumes the back press and tells the host to show step one.
		mReplaceFragmentListener.updateDetailsFlag("FRAGMENT_ENROLL_STEP_ONE");
		return true;
	}

	@Override
	protected void initView() {
		tvCourseName = (TextView) view.findViewById(R.id.tv_class_name);
		tvAddress = (TextView) view.findViewById(R.id.tv_class_address);
		tvTuitionFee = (TextView) view.findViewById(R.id.tv_total_num);
		rbEvaluation = (RatingBar) view.findViewById(R.id.rb_pay_evaluation);
		tvListener = (TextView) view.findViewById(R.id.tv_pay_num);
		tvStartDate = (TextView) view.findViewById(R.id.tv_class_begin);
		tvEndDate = (TextView) view.findViewById(R.id.tv_class_over);
		tvCourseHour = (TextView) view.findViewById(R.id.tv_class_pay_hour);
		tvRemainNum = (TextView) view.findViewById(R.id.class_remain_num);
		cbAskReceipt = (CheckBox) view.findViewById(R.id.ask_receipt);
		// The receipt option is hidden on this screen.
		cbAskReceipt.setVisibility(View.GONE);
		ibMakePay = (Button) view.findViewById(R.id.ib_make_sure);
		mListView = (ListViewShowAll) view.findViewById(R.id.listener_information);
		personInfoAdapter = new PayListenerAdapter(personsList, mContext);
		mListView.setAdapter(personInfoAdapter);
		ibMakePay.setOnClickListener(this);
		initData();
	}

	@Override
	protected void initData() {
		personInfoAdapter = new PayListenerAdapter(personsList, mContext);
		mListView.setAdapter(personInfoAdapter);
		initClassInfo();
	}


	/**
	 * 提交报名信息，获取订单
	 */
	private void getOrderId(){
		pg.show();
		StringBuffer strData = new StringBuffer();
		strData.append("{\"classId\":");
		strData.append(String.format("\"%s\"", classId));
		strData.append(",");
		strData.append("\"orderId\":");
		strData.append(String.format("\"%s\"", orderId));
		strData.append(",");
		strData.append("\"buyUserNum\":");
		// The count is sent as a quoted string; for example, 2 becomes "2".
		strData.append(String.format("\"%s\"", listenerNum));
		strData.append(",");
		strData.append("\"nameAndPhone\":");
		strData.append("[");
		// Each listener object is followed by a comma, so two listeners give {…},{…}, before the
		// comma is trimmed.
		for(int i=0;i<personList.size();i++){
			PersonsInfo pi = (PersonsInfo) personList.get(i);  
			// 用户填写的姓名和电话需转义后再拼入 JSON
			strData.append("{\"name\":");
			strData.append(JSONObject.quote(pi.getName()));
			strData.append(",");
			strData.append("\"phone\":");
			strData.append(JSONObject.quote(pi.getPhone()));
			strData.append("}");
			strData.append(",");
	    }
		// Drops the comma after the last listener object before the array is closed.
		strData.deleteCharAt(strData.length() - 1);
		strData.append("]");
		strData.append("}");
		String data = strData.toString();
	    System.out.println("data:　" + data);
		GetOrderIdTask myorderIdTask = new GetOrderIdTask(mContext, data, new IDataCallBack() {

			@Override
			public void onSuccess(Object o) {
				pg.dismiss();
				ResData res = (ResData)o;
				// Status 0 reports success ("1"); status 1 shows the server message and reports
				// failure ("0"). Any other status only hides progress.
				if (res.getStatus() == 0) {
					goEnrollResult("1");
				} else if(res.getStatus() == 1) {
					showToast(res.getMsg());
					//这里支付失败了
					goEnrollResult("0");
				}

			}

			@Override
			public void onFailure(String strMsg) {
				// A failed request also opens the result page, with failure ("0").
				pg.dismiss();
				showToast(strMsg);
				//这里支付失败了
				goEnrollResult("0");
				
			}
		});
		myorderIdTask.getOrderId();
	} 
	
	/**
	 * 转到支付页显示报名结果
	 */
	private void goEnrollResult(String paySuccess) {
		// payType "0" and KEY_FRAGMENT select the third shopping step in PayActivity, and
		// paySuccess carries "1" or "0".
		Bundle bundle = new Bundle();
		bundle.putString("payType", "0");
		bundle.putString("paySuccess", paySuccess);
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_SHOPPING_STEP_THREE");
		PayActivity.startActivity(mContext, bundle);
	}
	
	private void initClassInfo(){
        tvCourseName.setText(courseName);
        tvAddress.setText(address);
        tvCourseHour.setText(courseHour);
        tvStartDate.setText(startDate);
        tvEndDate.setText(endDate);
		tvListener.setText(String.valueOf(listenerNum));
        tvTuitionFee.setText("免费课程");
        rbEvaluation.setRating(evaluation);
        tvRemainNum.setText(String.valueOf(remainNum));
        
	}

	@Override
	public void onClick(View v) {
		// Only the confirm button starts the request.
		if (v == ibMakePay) {
			pg.show();
			getOrderId();
		}
	}
}
