/*
 * Runs the screen for exchanging bonus points for one goods item. The item id comes from the
 * fragment arguments, and the item's details are fetched asynchronously. The user sets a quantity,
 * either by typing or with the plus and minus buttons, and keeps a list of listeners that starts
 * with the stored user. Each quantity change is checked against the number of listeners and
 * against the points the user has, and the result updates the total and the count of free listener
 * slots. isCheckListenerNum lets code-driven text changes skip that check once. After validation
 * and confirmation, the exchange is sent as JSON and the stored bonus points are reduced.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnozo.Const;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;
import com.valnozo.edu.adapter.ClassListenerAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BonusPointGoodsDetails;
import com.valnozo.edu.model.PersonsInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.BonusGoodsDetailsTask;
import com.valnozo.edu.task.BonusSaveExchangeTask;
import com.valnozo.edu.util.DensityUtil;
import com.valnozo.edu.util.StoreUtils;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.fortysevendeg.swipelistview.SwipeListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BonusPointExchangeVirtualFragment extends BaseFragment implements OnClickListener,TextWatcher{
	private BonusPointShopActivity parentActivity;
	private String goodsId;
	private TextView tvExchangeName;
	private TextView tvNeedPoint;
	private TextView tvNowPoint;
	private TextView tvTotalPoint;
	private TextView tvAddPersons;
	private SwipeListView listenerListView;
	private ClassListenerAdapter classListenerAapter;
	private Button ibAddListener;
	private Button btnExchange;
	private ImageButton ibAddPerson;
	private ImageButton ibCutPerson;	

	private EditText etExchangeNum;
	private int listenAddNum ;  //添加听课人数量
	/**
	 * Quantity being exchanged; it mirrors etExchangeNum and drives both the total points and the
	 * "num" field that is submitted.
	 */
	private int listenerNumInt  = 1;
	/**
	 * While false, the next text change in etExchangeNum only sets it back to true, so a setText
	 * made by code is not validated.
	 */
	private boolean isCheckListenerNum = false;
	
	private BonusPointGoodsDetails goodsDetails;
	private List<PersonsInfo> personList = new ArrayList<PersonsInfo>();
	/**
	 * Pixel height of one listener row, 70dp; dynamicSetListenerListViewHeight multiplies it by
	 * the row count.
	 */
	private int LISTENER_LIST_HEIGHT = DensityUtil.dip2px(mContext, 70);
	private SwipeListViewListener swipeListViewListener = new BaseSwipeListViewListener() {
		@Override
		public void onListChanged() {
			// Opened swipe rows are closed whenever the list data changes, so a removed or added
			// row does not leave another row swiped open.
			listenerListView.closeOpenedItems();
		}
	};
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// parentActivity is set only for BonusPointShopActivity; onResume and the save callback
		// call it without checking.
		if(activity instanceof BonusPointShopActivity){			
			parentActivity = (BonusPointShopActivity)activity;			
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("GoodsId: "+getArguments().getString("GoodsId"));
		// goodsId stays null unless the argument is present; getArguments() must be non-null here.
		if(getArguments().getString("GoodsId")!=null){
			goodsId = getArguments().getString("GoodsId");
		}			
	}
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_point_virtual_change, container,false);
		
		initView();
		return view;
	}
	@Override
    public void onResume() {
		// Clearing here while goodsDetails is not loaded makes the first text change, initClassInfo
		// setting "1" after the async load, go unvalidated. That matters because the validation below needs goodsDetails.
		isCheckListenerNum = goodsDetails != null;
		parentActivity.initActionbar("兑换详情");
		super.onResume();
    }
		
	@Override
	protected void initView() {
		tvExchangeName = (TextView)view.findViewById(R.id.tv_exchange_name);
		tvNeedPoint = (TextView)view.findViewById(R.id.tv_need_point);
		tvNowPoint = (TextView)view.findViewById(R.id.tv_now_point);
		tvTotalPoint = (TextView)view.findViewById(R.id.tv_total_point);		
		tvAddPersons = (TextView)view.findViewById(R.id.pay_listener_num);
		etExchangeNum = (EditText)view.findViewById(R.id.et_exchange_num);
		listenerListView = (SwipeListView) view.findViewById(R.id.listener_list_view);
		ibAddListener = (Button)view.findViewById(R.id.ib_add_num);
		btnExchange=(Button)view.findViewById(R.id.make_exchange);
		ibAddPerson = (ImageButton)view.findViewById(R.id.ibt_increase);
		ibCutPerson = (ImageButton)view.findViewById(R.id.ibt_decrease);		
		classListenerAapter = new ClassListenerAdapter(personList, mContext);		
		classListenerAapter.setOnClickListener(this);
		listenerListView.setSwipeListViewListener(swipeListViewListener);		
		listenerListView.setAdapter(classListenerAapter);		
		// The swipe offset is the window width minus 75dp, so an opened row moves until only a
		// 75dp strip of it is left.
		listenerListView.setOffsetLeft(Const.WINDOW_WIDTH-DensityUtil.dip2px(mContext, 75));
		ibAddListener.setOnClickListener(this);
		ibAddPerson.setOnClickListener(this);
		ibCutPerson.setOnClickListener(this);		
		btnExchange.setOnClickListener(this);
		etExchangeNum.addTextChangedListener(this);
		etExchangeNum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field selects all of its text, so typing replaces the current
				// quantity instead of appending to it.
				Spannable content = etExchangeNum.getText();
				Selection.selectAll(content);											
			}
		});		
		initData();
	}
	
	@Override
	protected void initData() {
		// The logged-in user becomes the first listener, so the list is never empty at start and
		// its height is one row.
		UserInfo userInfo = StoreUtils.getInstance(mContext).getUserInfo();
		PersonsInfo personsInfo = new PersonsInfo();
		personsInfo.setName(userInfo.getName());
		personsInfo.setPhone(userInfo.getMobile());
		personList.add(personsInfo);
		dynamicSetListenerListViewHeight();
		getExchangeDetails();
	}
	
	private void getExchangeDetails(){
		pg.show();
		// The request body is {"id":"<goodsId>"}.
		StringBuffer data = new StringBuffer();
		data.append("{");
		data.append("\"id\":");
		data.append("\""+goodsId+"\"");
		data.append("}");	
		BonusGoodsDetailsTask mBonusGoodsDetailsTask = new BonusGoodsDetailsTask(mContext, data.toString(), 
				new IDataCallBack(){
			@Override
			public void onSuccess(Object o) {					
				ResData res = (ResData)o;
				// Only a status of 0 stores the details and fills the views; initClassInfo needs
				// goodsDetails to be set.
				if(res.getStatus()==0){
					pg.dismiss();
					goodsDetails = ((BonusPointGoodsDetails)res.getObj());
					initClassInfo();
				}
			}
			@Override
			public void onFailure(String strMsg) {	
				pg.dismiss();
				showToast(strMsg);
			}});
		mBonusGoodsDetailsTask.getGoodsDetailsInfo();
		
	}
	
	private void initClassInfo(){
		tvExchangeName.setText(goodsDetails.getGoodsName());	
		tvNeedPoint.setText(String.valueOf(goodsDetails.getPoints()));
		tvNowPoint.setText(String.valueOf(goodsDetails.getMyPoints()));
		// Setting "1" fires onTextChanged; the total shown is one unit's points.
		etExchangeNum.setText("1");
		listenerNumInt =  1;
		tvTotalPoint.setText(String.valueOf(goodsDetails.getPoints()));		
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	private void dynamicSetListenerListViewHeight() {
		// The cast requires the list view's parent to be a RelativeLayout. The height is set to
		// rows times 70dp (for example, three listeners give 210dp) so that every row shows
		// without scrolling inside the list.
		RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) listenerListView.getLayoutParams();
		linearParams.height = personList.size()*LISTENER_LIST_HEIGHT;
		listenerListView.setLayoutParams(linearParams);
		classListenerAapter.notifyDataSetChanged();
	}
	/**
	 *  判断手机格式是否正确
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts 11 digits: a prefix of 13x, 147, 15x other than 154, 176 to 178, or 18x,
		// followed by eight digits. For example, 13812345678 matches and 15412345678 does not.
		Pattern p = Pattern
				.compile("^((13[0-9])|(147)|(15[^4,\\D])|(176)|(177)|(178)|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
	@Override
	public void onClick(View v) {
		if(v==ibAddListener){
			// Reads the adapter's list first so that names and phones edited in the rows are part
			// of personList.
			personList = classListenerAapter.getDatas();					
			// tvAddPersons holds the number of paid listener slots that have no person entry yet.
			// Adding a blank row uses one slot, and with no free slots a dialog is shown instead.
			listenAddNum = Integer.valueOf(tvAddPersons.getText().toString());
			if(listenAddNum<1){
				DialogSingleButton alertDialog = new DialogSingleButton(mContext, "请增加听课人数量");
				alertDialog.show();
			}else{
				listenAddNum--;
				personList.add(new PersonsInfo());				
				dynamicSetListenerListViewHeight();	
				tvAddPersons.setText(String.valueOf(listenAddNum));
			}
		}else if(v==ibAddPerson){			
			listenerNumInt++;			
			etExchangeNum.setText(String.valueOf(listenerNumInt));			
		}else if(v==ibCutPerson){
			// The current text must be at least 2, so the minus button never takes the quantity
			// below 1.
			if(Integer.parseInt(etExchangeNum.getText().toString())>=2){
				listenerNumInt--;				
				etExchangeNum.setText(String.valueOf(listenerNumInt));
			}			
			
		}else if(v==btnExchange){
			validateOrderInfo();
		}else{
			switch (v.getId()) {			
			case R.id.delete_person:
				// The delete button's tag holds its row position. Removing that row frees one slot
				// in tvAddPersons.
				int pos = (Integer)v.getTag();	
				personList = classListenerAapter.getDatas();
				personList.remove(pos);
				listenAddNum = Integer.valueOf(tvAddPersons.getText().toString());
				listenAddNum++;
				tvAddPersons.setText(String.valueOf(listenAddNum));
				dynamicSetListenerListViewHeight();
				break;										
			}	
		}
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		if(isCheckListenerNum){			
			personList = classListenerAapter.getDatas();
			// Empty text or a leading zero resets the quantity to 1. The nested setText runs
			// onTextChanged again with the flag off, which only turns the flag back on, so
			// execution continues here with the text now "1".
			if(s.length()==0 || s.charAt(0) == '0'){
				listenerNumInt = 1;
				isCheckListenerNum = false;
				etExchangeNum.setText(String.valueOf(listenerNumInt));
			}else{
				listenerNumInt = Integer.valueOf(etExchangeNum.getText().toString());
			}
			listenerNumInt = Integer.valueOf(etExchangeNum.getText().toString());
			// Free slots are the quantity minus the listeners; for example, a quantity of 4 with 1
			// listener leaves 3.
			listenAddNum = listenerNumInt-personList.size();
			// A quantity below the number of entered listeners is pushed back up to that number.
			if(listenerNumInt<personList.size()){
				DialogSingleButton alertDialog = new DialogSingleButton(mContext, "请先删除听课人信息。");
				alertDialog.show();
				listenAddNum = 0;
				listenerNumInt = personList.size();
				isCheckListenerNum = false;
				etExchangeNum.setText(String.valueOf(personList.size()));
			} else if((listenerNumInt)*goodsDetails.getPoints()>goodsDetails.getMyPoints()){
				DialogSingleButton alertDialog = new DialogSingleButton(mContext, "您的积分不足以兑换更多该商品");
				alertDialog.show();
				// Integer division caps the quantity at what the points allow. For example, 30
				// points each with 100 points owned: typing 5 needs 150, so the quantity becomes 3
				// and the total 90.
				listenerNumInt = Integer.valueOf(goodsDetails.getMyPoints()/goodsDetails.getPoints());
				isCheckListenerNum = false;
				etExchangeNum.setText(String.valueOf(listenerNumInt));
				tvTotalPoint.setText(String.valueOf(listenerNumInt*goodsDetails.getPoints()));
				listenAddNum = listenerNumInt-personList.size();
				tvAddPersons.setText(String.valueOf(listenAddNum));
			}else{
				// Within both limits, the total is quantity times unit points and the free slot
				// count is refreshed.
				tvTotalPoint.setText(String.valueOf(listenerNumInt*goodsDetails.getPoints()));
				tvAddPersons.setText(String.valueOf(listenAddNum));
			}		
		}else{
			isCheckListenerNum = true;
		}
			
	}
	
	
	/**
	 * 验证兑换信息，通过后弹出确认框
	 */
	private void validateOrderInfo(){	
		if(personList.size()!=0){
			personList = classListenerAapter.getDatas();

			for(int i=0;i<personList.size();i++){					
				PersonsInfo person = personList.get(i);
				System.out.println("name: "+person.getName()+"end");
				System.out.println("phone: "+person.getPhone()+"end");
				// An empty name is rejected, and the message gives the listener's 1-based
				// position. An empty phone is allowed, while a null phone or one that fails
				// isMobileNO is rejected.
				if("".equals(person.getName())){
					DialogSingleButton alertDialog = new DialogSingleButton(mContext, "您的第 " + (i+1) + " 个听课人的姓名不能为空");
					alertDialog.show();
					return;
				}else if(!"".equals(person.getPhone())
						&&( person.getPhone() == null || !isMobileNO(person.getPhone()))){
					DialogSingleButton alertDialog = new DialogSingleButton(mContext, "第 " + (i+1) + " 个听课人的手机格式不正确！");
					alertDialog.show();
					return;
				}
			}
		}else{
			DialogSingleButton alertDialog = new DialogSingleButton(mContext, "至少有一个听课人信息，请添加。");
			alertDialog.show();
			return;
		}
		// The quantity is compared with the number of listeners. Fewer only shows a message. More
		// or equal shows a two-button dialog, and only its right button dismisses the dialog and
		// calls saveExchange.
		if(listenerNumInt<personList.size() || personList.size()==0){
			DialogSingleButton alertDialog = new DialogSingleButton(mContext, "听课人数小于听课人信息人数，请修改。");
			alertDialog.show();
		}else if(listenerNumInt>personList.size()){
			final DialogDoubleButton ddb = new DialogDoubleButton(mContext, "听课人数大于听课人信息数，请修改。","返回完善信息","继续报名");
			ddb.show();
			ddb.setRightBttonOnClickistener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {	
					ddb.dismiss();
					saveExchange();
				}					
			});			
		}else{
			final DialogDoubleButton ddb = new DialogDoubleButton(mContext, "您确定要兑换该商品吗？","取消","确定");
			ddb.show();
			ddb.setRightBttonOnClickistener(new OnClickListener(){
				@Override
				public void onClick(View arg0) {	
					ddb.dismiss();
					saveExchange();
				}					
			});
		}			
		
	}

	/**
	 * 转义 JSON 字符串中的反斜杠和双引号，null 仍输出为 "null"
	 */
	private static String escapeJson(String value) {
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again: a"b becomes a\"b.
		return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public void saveExchange() {		
		// Turns text checking back on so that quantity edits after a submit are validated again.
		isCheckListenerNum = goodsDetails != null;
		pg.show();
		StringBuffer strData = new StringBuffer();
		// Builds {"id":"…","num":"3","nameAndPhone":[{"name":"…","phone":"…"},…]}, where num is
		// the quantity as a string.
		strData.append("{\"id\":");
		strData.append(String.format("\"%s\"", goodsId));
		strData.append(",");
		
		strData.append("\"num\":");
		strData.append(String.format("\"%s\"", String.valueOf(listenerNumInt)));
		strData.append(",");
		
		strData.append("\"nameAndPhone\":");
		strData.append("[");
		for(int i=0;i<personList.size();i++){
			PersonsInfo pi = personList.get(i);
			strData.append("{\"name\":");
			strData.append(String.format("\"%s\"", escapeJson(pi.getName())));
			strData.append(",");
			strData.append("\"phone\":");
			strData.append(String.format("\"%s\"", escapeJson(pi.getPhone())));															
			strData.append("}");
			strData.append(",");
		}
		// When reached through validateOrderInfo the list is non-empty, so the character removed
		// here is the comma after the last person.
		strData.deleteCharAt(strData.length() - 1);
		strData.append("]");
		strData.append("}");
		String data = strData.toString();
		System.out.println("data"+data);
		BonusSaveExchangeTask bonusSaveExchangeTask = new BonusSaveExchangeTask(mContext, data.toString(),
				new IDataCallBack() {
			@Override
			public void onSuccess(Object o) {
				pg.dismiss();				
				ResData res = (ResData)o;
				if(!isNullData(res)){
					// On a true result, the spent points are quantity times unit points. For
					// example, 500 owned with 3 × 30 spent leaves 410, which is written to the
					// user object and to storage before the parent activity is told the exchange
					// succeeded.
					if((Boolean)res.getObj()){
						int remainPoint = Integer.parseInt(user.getBonusPoint())-(listenerNumInt*goodsDetails.getPoints());
						user.setBonusPoint(String.valueOf(remainPoint));
						mStoreUtils.setBonusPoint(String.valueOf(remainPoint));
						parentActivity.updateDetailsFlag("FRAGMENT_POINT_EXCHANGE_SUCCESS");
						
					}else{
						showToast(res.getMsg());
					}
				}
			}

			@Override
			public void onFailure(String strMsg) {
				pg.dismiss();
				showToast(strMsg);
			}
		});

		bonusSaveExchangeTask.saveExchange();
	}

}
