/*
 * Shows a course's order details and collects the listeners for it, then hands a validated order
 * to the next payment step. onAttach reads the course and order ids from the arguments, and
 * onCreateView inflates the layout and calls initView, which binds the widgets and ends in
 * initData. initData either fetches the order with GetOrderBuyTask or reuses the static orderInfo
 * and personList kept from an earlier instance; initClassInfo then fills the screen. Changes to
 * the listener count go through onTextChanged, which caps the count and recomputes the total fee.
 * The buy buttons run validateOrderInfo, which calls paySecond to start PayActivity with a Bundle.
 * initClassData clears the static state so the next instance fetches again.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnozo.Const;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.adapter.ClassListenerAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.OrderInfo;
import com.valnozo.edu.model.PersonsInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.GetOrderBuyTask;
import com.valnozo.edu.util.DensityUtil;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.fortysevendeg.swipelistview.SwipeListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BuyClassFragment extends BaseFragment implements View.OnClickListener, TextWatcher {
	// 课程id,订单id
	private String classId = "", orderId = "";;
	// 听课人列表每一项的高度
	private int LISTENER_LIST_HEIGHT = DensityUtil.dip2px(mContext, 70);
	// 课程名称，地址，报名人数，学费，星级
	private TextView tvCourseName, tvAddress, tvCourseHour, tvStartDate, tvEndDate, tvRemainNum, tvYuan, tvTuitionFee, tvTotalFee;
	private RatingBar rbEvaluation;
	private EditText etListener;
	private TextView tvAddPersons;
	private ImageButton  ibAddPerson, ibCutPerson;
	private Button ibAddListener;
	private Button btnBuy;
	private TextView btnEnroll;
	
	/**
	 * Static, so it outlives the fragment; together with personList it decides whether initData
	 * fetches again or reuses this order.
	 */
	private static OrderInfo orderInfo;
	
	/**
	 * Static listener rows shared across instances; an empty list, or no orderInfo, means nothing is
	 * loaded yet, and initData() uses that to decide whether to fetch.
	 */
	private static  List<PersonsInfo> personList = new ArrayList<PersonsInfo>();
	
	private SwipeListView listenerListView;
	// 听课人列表适配器
	private ClassListenerAdapter classListenerAapter;
	
	private float tuitionFee;
	protected FragmentManager fragmentManager;
	private PayActivity payActivity;
	/**
	 * How many more listener rows may still be added, equal to the listener count minus the rows
	 * present; onClick reads it back from tvAddPersons rather than trusting this field.
	 */
	private int listenAddNum;
	/**
	 * While false, the next onTextChanged call skips validation and only sets it back to true; it
	 * is cleared before each programmatic setText so that echo is not validated twice.
	 */
	private boolean isCheckListenerNum = false;
	// 剩余名额、购买上限与听课人数
	private int remainNum,remainNoFreeLimitNum,noFreeLimitNum,listenerNumInt;

	private float tuitionFeeTotal;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if ( activity instanceof PayActivity)
			payActivity = (PayActivity) activity;
		
		System.out.println("on attach ..... ");
		// Arguments must be set with both keys before attach; a missing key leaves the id null,
		// which getOrderBuy writes into the request as the text null.
		classId = getArguments().getString("KEY_COURSE_ID");
		orderId = getArguments().getString("KEY_ORDER_ID");
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		// Set before super.onResume so that edits made once the screen is visible are validated.
		isCheckListenerNum = true;
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_buy_class, container, false);
		initView();
		return view;
	}
	@Override
	protected void initView() {
		tvCourseName = (TextView) view.findViewById(R.id.tv_class_name);
		tvAddress = (TextView) view.findViewById(R.id.tv_class_address);
		tvTuitionFee = (TextView) view.findViewById(R.id.tv_total_num);
		tvTotalFee = (TextView) view.findViewById(R.id.tv_total);
		tvYuan = (TextView) view.findViewById(R.id.tv_yuan);
		rbEvaluation = (RatingBar) view.findViewById(R.id.rb_pay_evaluation);
		etListener = (EditText) view.findViewById(R.id.tv_pay_num);
		tvStartDate = (TextView) view.findViewById(R.id.tv_class_begin);
		tvEndDate = (TextView) view.findViewById(R.id.tv_class_over);
		tvCourseHour = (TextView) view.findViewById(R.id.tv_class_pay_hour);
		tvRemainNum = (TextView) view.findViewById(R.id.class_remain_num);
		tvAddPersons = (TextView) view.findViewById(R.id.pay_listener_num);
		
		ibAddListener = (Button) view.findViewById(R.id.ib_add_num);
		ibAddPerson = (ImageButton) view.findViewById(R.id.ibt_increase);
		ibCutPerson = (ImageButton) view.findViewById(R.id.ibt_decrease);
		
		btnBuy = (Button) view.findViewById(R.id.btn_buy_class);
		btnEnroll = (Button) view.findViewById(R.id.btn_enroll_class);
		
		listenerListView = (SwipeListView) view.findViewById(R.id.listener_list_view);
		
		classListenerAapter = new ClassListenerAdapter(personList, mContext);
		classListenerAapter.setOnClickListener(this);

		listenerListView.setSwipeListViewListener(swipeListViewListener);
		listenerListView.setAdapter(classListenerAapter);
		listenerListView.setOffsetLeft(Const.WINDOW_WIDTH - DensityUtil.dip2px(mContext, 75));
		
		tvYuan.setVisibility(View.VISIBLE);
		
		ibAddListener.setOnClickListener(this);
		ibAddPerson.setOnClickListener(this);
		ibCutPerson.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
		btnEnroll.setOnClickListener(this);
		
		etListener.addTextChangedListener(this);
		etListener.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Spannable content = etListener.getText();
				Selection.selectAll(content);
			}
		});
		// Runs last, so every view is bound before initClassInfo writes into it.
		initData();
	}
	
	@Override
	protected void initData() {
		// On the fetch path the first row is always the stored user's own name and mobile; rows
		// returned by the server are appended after it.
		if(personList.size() == 0 || orderInfo == null){
			personList.clear();
			UserInfo userInfo = mStoreUtils.getUserInfo();
			PersonsInfo personsInfo = new PersonsInfo();
			personsInfo.setName(userInfo.getName());
			personsInfo.setPhone(userInfo.getMobile());
			personList.add(personsInfo);
			getOrderBuy();
		}else{
			initClassInfo();
		}
	}
	
	private void getOrderBuy() {
		pg.show();
		// Builds a small JSON body by hand, for example classId "12" and orderId "" give
		// {"classId":"12","orderId":""}.
		StringBuffer strData = new StringBuffer();
		strData.append("{\"classId\":");
		strData.append(String.format("\"%s\"", classId));
		strData.append(",");
		strData.append("\"orderId\":");
		strData.append(String.format("\"%s\"", orderId));
		strData.append("}");
		String data = strData.toString();
		
		GetOrderBuyTask myorderTask = new GetOrderBuyTask(mContext ,data, new IDataCallBack() {
			
			@Override
			public void onSuccess(Object infos) {
				pg.dismiss();
				ResData res = (ResData) infos;
				// Assumes the result object is an OrderInfo; classId is copied in because
				// paySecond later reads it from the order.
				orderInfo = (OrderInfo) res.getObj();
				orderInfo.setClassId(classId);
				List<PersonsInfo> personsInfoList = orderInfo.getPersons();
				
				if(personsInfoList != null && personsInfoList.size() !=0){
					personList.addAll(personsInfoList);
				}
				initClassInfo();
			}
			
			@Override
			public void onFailure(String strMsg) {
				pg.dismiss();
				showToast(strMsg);
			}
		});
		myorderTask.getOrderBuy();
	}
	
	private void initClassInfo() {
		tvCourseName.setText(orderInfo.getName());
		tvAddress.setText(orderInfo.getAddress());
		tvCourseHour.setText(orderInfo.getCourseHours());
		tvStartDate.setText(orderInfo.getStartDate());
		tvEndDate.setText(orderInfo.getEndDate());
		rbEvaluation.setRating(orderInfo.getRankPoint());
		
		tvRemainNum.setText(String.valueOf(orderInfo.getRemainNum()));
		tvTuitionFee.setText(String.format("%.2f",orderInfo.getTuitionFee()));
		
		// These limits are copied into fields because onClick, onTextChanged and validateOrderInfo
		// all check against them.
		remainNum = orderInfo.getRemainNum();
		tuitionFee = orderInfo.getTuitionFee();
		noFreeLimitNum = orderInfo.getNoFreeLimitNum();
		remainNoFreeLimitNum = orderInfo.getRemainNoFreeLimitNum();
		// This setText fires onTextChanged, which computes the fee total and the add count from
		// the new value.
		etListener.setText(String.valueOf(orderInfo.getListenerNumInt()));
		// Only the field is reset here; tvAddPersons keeps the value onTextChanged just wrote.
		listenAddNum = 0;
		listenerNumInt = orderInfo.getListenerNumInt();
		
		btnEnroll.setVisibility(View.GONE);
		btnBuy.setVisibility(View.VISIBLE);
		
		dynamicSetListenerListViewHeight();
	}
	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	
	/**
	 * Sets the list height to rows times row height, so 3 rows give 210dp, which lets every row be
	 * laid out at full size.
	 */
	private void dynamicSetListenerListViewHeight(){
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams)listenerListView.getLayoutParams(); //取控件当前的布局参数
		linearParams.height = personList.size() * LISTENER_LIST_HEIGHT;
		listenerListView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
		classListenerAapter.notifyDataSetChanged();
		
	}

	@Override
	public void onClick(View v) {
		if( v == ibAddListener){
			
			personList = classListenerAapter.getDatas();
			// Parses the remaining count shown on screen, for example 2; when it is at least 1 a
			// blank row is added and 1 is shown.
			listenAddNum = Integer.valueOf(tvAddPersons.getText().toString());
			
			if(listenAddNum < 1){
				DialogSingleButton alertDialog = new DialogSingleButton(mContext, "请增加听课人数量");
				alertDialog.show();
			}else{
				listenAddNum--;
				personList.add(new PersonsInfo());
				dynamicSetListenerListViewHeight();
				tvAddPersons.setText(String.valueOf(listenAddNum));
			}
		}else if( v == ibAddPerson ){
			// Compares the typed value with the seats left, then raises the count; the setText
			// triggers onTextChanged, which applies the limits again.
			int num = Integer.parseInt(etListener.getText().toString());
			
			if( num > remainNum){
				DialogSingleButton alertDialog = new DialogSingleButton(mContext, "该课程剩余名额为" + String.valueOf(remainNum) + "人");
				alertDialog.show();
			}else{
				listenerNumInt++;
				etListener.setText(String.valueOf(listenerNumInt));
				orderInfo.setListenerNumInt(listenerNumInt);
			}
		}else if( v == ibCutPerson){
			// Keeps the count at 1 or more.
			if (Integer.parseInt(etListener.getText().toString()) >= 2) {
				listenerNumInt--;
				etListener.setText(String.valueOf(listenerNumInt));
				orderInfo.setListenerNumInt(listenerNumInt);
			}
		} else if( v == btnBuy || v == btnEnroll){
			validateOrderInfo();
		}else{
			switch (v.getId()) {
				case R.id.delete_person:
					// The delete button's tag holds the row position; deleting a row returns one
					// slot to the add count.
					int pos = (Integer) v.getTag();
					personList = classListenerAapter.getDatas();
					personList.remove(pos);
					
					listenAddNum = Integer.valueOf(tvAddPersons.getText().toString());
					listenAddNum++;
					tvAddPersons.setText(String.valueOf(listenAddNum));
					dynamicSetListenerListViewHeight();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Accepts exactly 11 digits that begin with 13x, 147, 15x other than 154, 176, 177, 178 or
	 * 18x, as in 13812345678; the pattern is compiled on every call.
	 */
	public static boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(147)|(15[^4,\\D])|(176)|(177)|(178)|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}
	
	/**
	 * Checks in order: at least one row, each row's name and phone, seats left, the purchase cap,
	 * then the count against the rows; the first failure shows a dialog and stops.
	 */
	private void validateOrderInfo() {
		if( personList.size() == 0){
			DialogSingleButton alertDialog = new DialogSingleButton(mContext, "至少有一个听课人信息，请添加。");
			alertDialog.show();
			return;
		}
		
		personList = classListenerAapter.getDatas();
		
		// 校验填写过的听课人信息
		for (int i = 0; i < personList.size(); i++) {
			PersonsInfo person = personList.get(i);
			System.out.println("name: " +person.getName() +"end");
			System.out.println("phone: " +person.getPhone() + "end" );
			// An empty name stops validation; a phone is optional, but a null phone is rejected as
			// a bad format because "".equals(null) is false.
			if(!"".equals(person.getName())) {
				if(!"".equals(person.getPhone())  ){
					if (  person.getPhone() == null || !isMobileNO(person.getPhone())) {
						DialogSingleButton alertDialog = new DialogSingleButton(mContext, "第 " + (i + 1) + " 个听课人的手机格式不正确！");
						alertDialog.show();
						return;
					}
				}
			} else {
				DialogSingleButton alertDialog = new DialogSingleButton(mContext, "请您填写第 " + (i + 1) + " 个听课人的姓名");
				alertDialog.show();
				return;
			}
		}
		
		listenerNumInt = Integer.valueOf(etListener.getText().toString());
		if(listenerNumInt > remainNum) {
			DialogSingleButton alertDialog = new DialogSingleButton(mContext, "该课程仅剩" + String.valueOf(remainNum) +"席，请修改您的报名人数");
			alertDialog.show();
			return;
		}
		
		// remainNoFreeLimitNum is what is left of the per-course cap, while the message quotes the
		// full cap noFreeLimitNum.
		if (listenerNumInt > remainNoFreeLimitNum) {
			DialogSingleButton alertDialog = new DialogSingleButton(mContext, "抱歉：每门课程累计上限为" + String.valueOf(noFreeLimitNum) + "人，您超过上限");
			alertDialog.show();
			return;
		}

		if (listenerNumInt < personList.size() || personList.size() == 0) {
			DialogSingleButton alertDialog = new DialogSingleButton(mContext, "听课人数小于听课人信息人数，请修改。");
			alertDialog.show();
			return;
		}
		
		// More seats than named rows is allowed, but only after the user confirms with the
		// right-hand button of the dialog.
		if(listenerNumInt > personList.size()){
			DialogDoubleButton ddb = new DialogDoubleButton(mContext,"听课人数大于听课人信息数，请修改。","继续报名");
			ddb.show();
			ddb.setRightBttonOnClickistener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ddb.dismiss();
					paySecond();
				}
			});
		}else{
			paySecond();
		}

	}
	
	/**
	 * Packs the order for the second step of PayActivity; tuitionFee carries the total worked out
	 * in onTextChanged, as a string.
	 */
	public void paySecond() {
		Bundle bundle = new Bundle();
		bundle.putString("classId",orderInfo.getClassId());
		bundle.putString("orderId", orderId);
		bundle.putString("courseName",orderInfo.getName());
		bundle.putString("address",orderInfo.getAddress());
		bundle.putString("tuitionFee",String.valueOf(tuitionFeeTotal));
		orderInfo.setListenerNumInt(listenerNumInt);
		bundle.putInt("listenerNum",orderInfo.getListenerNumInt());
		bundle.putString("courseHour",orderInfo.getCourseHours());
		bundle.putString("startDate",orderInfo.getStartDate());
		bundle.putString("endDate",orderInfo.getEndDate());
		bundle.putInt("remainNum",orderInfo.getRemainNum());
		bundle.putFloat("evaluation",orderInfo.getRankPoint());
		// The cast requires the adapter's list to be an ArrayList of Parcelable items.
		bundle.putParcelableArrayList("personList", (ArrayList) personList);
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_SHOPPING_STEP_TWO");
		PayActivity.startActivity(mContext, bundle);
	}	
	
	/**
	 * Closes any swiped-open row whenever the list data changes.
	 */
	private SwipeListViewListener swipeListViewListener = new BaseSwipeListViewListener() {
		@Override
		public void onListChanged() {
			// 相应链表的事件
			listenerListView.closeOpenedItems();
		}
	};

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * setText calls made from inside this method re-enter it at once; the flag makes that nested
	 * call only re-arm, except in the seats-left branch, where the nested call validates the
	 * capped value again.
	 */
	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		if(isCheckListenerNum){
			
			// Empty text or a leading zero becomes 1, so typing 0 shows 1.
			if (s.length() != 0 && s.charAt(0) != '0') {
				listenerNumInt = Integer.valueOf(etListener.getText().toString());
			} else {
				listenerNumInt = 1;
				isCheckListenerNum = false;
				etListener.setText(String.valueOf(listenerNumInt));
			}
			
			if (listenerNumInt > remainNoFreeLimitNum) {
				DialogSingleButton alertDialog = new DialogSingleButton(mContext, "抱歉：该课程累计购买上限为" + String.valueOf(noFreeLimitNum) + "，您已超过上限。");
				alertDialog.show();
				isCheckListenerNum = false;
				etListener.setText(String.valueOf(remainNoFreeLimitNum));
			}else if(listenerNumInt > remainNum) {
				DialogSingleButton alertDialog = new DialogSingleButton(mContext, "该课程仅剩" + String.valueOf(remainNum) +"席，请修改您的报名人数");
				alertDialog.show();
				etListener.setText(String.valueOf(remainNum));
			}
			
			// Re-reads the text because it may have been capped above.
			listenerNumInt = Integer.valueOf(etListener.getText().toString());
			listenAddNum = listenerNumInt - personList.size();
			// The count may not fall below the rows already present; for example, typing 1 with 2
			// rows resets it to 2.
			if (listenerNumInt < personList.size()) {
				DialogSingleButton alertDialog = new DialogSingleButton(mContext, "请先删除听课人信息。");
				alertDialog.show();
				listenAddNum = 0;
				listenerNumInt = personList.size();
				isCheckListenerNum = false;
				etListener.setText(String.valueOf(personList.size()));
			}else{
				// With a fee of 99.5 and 3 listeners, the total shows 298.50 and the add count
				// becomes 3 minus the row count.
				tuitionFeeTotal = tuitionFee * listenerNumInt;
				tvTuitionFee.setText(String.format("%.2f", tuitionFeeTotal));
				tvAddPersons.setText(String.valueOf(listenAddNum));
			}
			
		}else{
			isCheckListenerNum = true;;
		}
	}
	
	/**
	 * Swaps in a new empty list and clears the order, so the next initData fetches again; it does
	 * nothing while the list is empty.
	 */
	public static void initClassData() {
		if ( personList != null && personList.size() > 0) {
			personList = new ArrayList<PersonsInfo>();
			orderInfo = null;
		}
	}
	
	
}
