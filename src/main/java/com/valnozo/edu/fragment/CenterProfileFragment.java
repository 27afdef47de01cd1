/*
 * Shows and edits the signed-in user's profile: an account line, real name, email, and a
 * city/district/street address picked from three cascading spinners. Loading begins in initView
 * with a province request. When that succeeds, two requests start without waiting on each other:
 * the city list for the first province, and the stored profile. Each request's callback reads its
 * results through dbUtil and fills its widgets. Choosing a city fetches that city's districts, and
 * choosing a district fetches its streets, so each level is rebuilt from the level above. Submit
 * validates the form, sends it as a JSON string and, on a "success" reply, writes the new values
 * into the stored UserInfo.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.adapter.SimpleSpinnerAdapter;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.CenterUserAddressInfo;
import com.valnozo.edu.model.CenterUserInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.CenterUpdataUserInfoTask;
import com.valnozo.edu.task.CenterUserAddressInfoTask;
import com.valnozo.edu.task.CenterUserInfoTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

public class CenterProfileFragment extends BaseFragment implements View.OnClickListener,IDataCallBack{
	
	private TextView tvUserInfo;
	private Button btnModifyPassword,btnSubmit;
	
	private EditText etTrueName,etEmail,etDetailAddress;
	private Spinner spnCity,spnDistrict,spnStreet;
	
	private SimpleSpinnerAdapter mUserCityAddressAdapter,mUserDistrictAddressAdapter,mUserStreetAddressAdapter;
	
	/**
	 * Profile read back from dbUtil after the user-info request succeeds; it stays null until
	 * then, and getLocalUserInfo fills nothing while it is null.
	 */
	private CenterUserInfo mCenterUserInfo = null;
	
	/**
	 * Rows for each address level as read from dbUtil.getCenterUserAddressInfo(); a spinner
	 * position p greater than 0 maps to row p-1 of its level's list, because position 0 is the
	 * placeholder.
	 */
	private ArrayList<CenterUserAddressInfo> mCenterUserProvinceAddressData = new ArrayList<CenterUserAddressInfo>();
	private List<CenterUserAddressInfo> mCenterUserCityAddressData = new ArrayList<CenterUserAddressInfo>();
	private List<CenterUserAddressInfo> mCenterUserDistrictAddressData = new ArrayList<CenterUserAddressInfo>();
	private List<CenterUserAddressInfo> mCenterUserStreetAddressData = new ArrayList<CenterUserAddressInfo>();
	
	/**
	 * Codes of the current spinner selections, sent on submit; "0" means the placeholder is
	 * selected, and each stays null until its spinner reports a selection.
	 */
	private String provinceCode,cityCode,districtCode,streetCode;
	/**
	 * Display names looked up on a successful submit; they start empty so an unmatched level adds
	 * nothing to the joined address, and otherwise they keep the previous submit's value.
	 */
	private String cityName="",districtName="",streetName="";
	
	/**
	 * Parallel name and code lists per spinner: index 0 holds the placeholder with code "0", and
	 * index i holds row i-1, so a code's index in the code list is also its spinner position.
	 */
	List<String> cityList = new ArrayList<String>();
	List<String> cityCodeList = new ArrayList<String>();
	List<String> districtList = new ArrayList<String>();
	List<String> districtCodeList = new ArrayList<String>();
	List<String> streetList = new ArrayList<String>();
	List<String> streetCodeList = new ArrayList<String>();
	
	/**
	 * Codes taken from the saved profile and used to reselect the spinners when their lists
	 * arrive; "" means the profile has not loaded yet and "0" means no stored value.
	 */
	private String currentCityCode = "",currentDistrictCode = "",currentStreetCode = "";
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_center_profile, container,
				false);
		initView();
		
		return view;
	}

	@Override
	protected void initView() {
		
		tvUserInfo = (TextView)view.findViewById(R.id.tv_account);
		
		btnModifyPassword = (Button)view.findViewById(R.id.btn_modify_passsword);
		
		etTrueName = (EditText)view.findViewById(R.id.et_true_name);
		etEmail = (EditText)view.findViewById(R.id.et_email);
		
		spnCity  = (Spinner)view.findViewById(R.id.spn_city);
		spnDistrict = (Spinner)view.findViewById(R.id.spn_district);
		spnStreet  = (Spinner)view.findViewById(R.id.spn_street);
		
		etDetailAddress = (EditText)view.findViewById(R.id.et_detail_address);
		
		etDetailAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Returning true marks an Enter key event as handled, so the field's default Enter
				// action does not run; IME actions arrive with a null event and fall through to
				// false.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
				   	 return true;
				}
				
				return false;
			}
		});
		
		btnSubmit = (Button)view.findViewById(R.id.btn_submit);
		
		btnModifyPassword.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		
		initData();
	}

	@Override
	protected void initData() {
		getProvinceData();
	}
	
	private void getProvinceData(){
		
		// The progress dialog stays up across the province and profile requests; it is dismissed
		// on a failure, on a false province result, or when the profile request finishes.
		pg.show();
		
		// Request body is built by hand as {"type":"province","filter":"086"}; the city, district
		// and street requests use the same shape, with the parent level's code as the filter.
		StringBuffer data = new StringBuffer();
		data.append("{\"type\":");
		data.append(String.format("\"%s\"", "province"));	
		data.append(",");
		data.append("\"filter\":");
		data.append(String.format("\"%s\"", "086"));	
		data.append("}");
		
		System.out.println("CenterUserAddressInfoTask data: " + data.toString());
		CenterUserAddressInfoTask mCenterUserAddressInfoTask = new CenterUserAddressInfoTask(mContext,data.toString(),new IDataCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				
				ResData res = (ResData)obj;
				// Both follow-ups start only on a true result, and they run independently, so
				// either the city list or the profile may arrive first.
				if((Boolean)res.getObj()){
					
					getLocalUserProvinceAddressInfo();
					
					getCenterUserInfo();
				}else{
					pg.dismiss();
				}
			}
			
			@Override
			public void onFailure(String strMsg) {
				pg.dismiss();
			}
		});
		mCenterUserAddressInfoTask.getUserAddressInfo();
	}
	
	/**
	 * Fetches the stored profile; on a true result getLocalUserInfo fills the form. Either outcome
	 * closes the progress dialog that getProvinceData opened.
	 */
	private void getCenterUserInfo(){
		
		System.out.println("getCenterUserInfo......");
		
		CenterUserInfoTask mCenterUserInfoTask = new CenterUserInfoTask(mContext, new IDataCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				
				pg.dismiss();
				
				ResData res = (ResData)obj;
				if((Boolean)res.getObj()){
					System.out.println("onSuccess");
					getLocalUserInfo();
				}
			}
			
			@Override
			public void onFailure(String strMsg) {
				pg.dismiss();
			}
		});
		mCenterUserInfoTask.getCenterUserInfo();
	}
	
	private void getLocalUserInfo(){
		
		mCenterUserInfo = dbUtil.getCenterUserInfoById(UserInfo.getInstance().getId());
		
		if(mCenterUserInfo != null){
			
			// Account line is shown as loginName/phone.
			StringBuffer userName = new StringBuffer();
			userName.append(mCenterUserInfo.getLoginName());
			userName.append("/");
			userName.append(mCenterUserInfo.getPhone());
			
			tvUserInfo.setText(userName.toString());
			
			etTrueName.setText(mCenterUserInfo.getRealName());
			etEmail.setText(mCenterUserInfo.getEmail());
			
			etDetailAddress.setText(mCenterUserInfo.getDetailAddress());
			
			// Stored address fields are code@name strings: "A@B" splits to ["A","B"] and gives
			// code "A". A value with no "@", including "", splits to one element and gives "0",
			// meaning no stored code.
			String[] cityArr = mCenterUserInfo.getCity().split("@");
			if(cityArr.length == 1)
				currentCityCode = "0";
			else
				currentCityCode = cityArr[0];
			
			String[] districtArr = mCenterUserInfo.getDistrict().split("@");
			if(districtArr.length == 1)
				currentDistrictCode = "0";
			else
				currentDistrictCode = districtArr[0];
			
			String[] streetArr = mCenterUserInfo.getStreet().split("@");
			if(streetArr.length == 1)
				currentStreetCode = "0";
			else
				currentStreetCode = streetArr[0];
			
			// Both this method and getLocalUserCityAddress try to select the stored city, which
			// covers either arrival order. If the city list is already loaded, pos is the city's
			// index here; if not, the code list is empty, pos is -1, and getLocalUserCityAddress
			// selects the city later. The pos > 0 test also skips the placeholder.
			int pos = ArrayUtils.indexOf(cityCodeList.toArray(new String[cityCodeList.size()]), currentCityCode);
			
			System.out.println("currentCityCode: " + currentCityCode);
			System.out.println("currentDistrictCode: " + currentDistrictCode);
			System.out.println("currentStreetCode: " + currentStreetCode);
			
			System.out.println("pos: " + pos);
			
			if(pos > 0)
				spnCity.setSelection(pos);
		}
	}
	
	private void getLocalUserProvinceAddressInfo(){
		
		mCenterUserProvinceAddressData.clear();
		mCenterUserProvinceAddressData.addAll(dbUtil.getCenterUserAddressInfo());
		
		System.out.println("mCenterUserAddressData:" + mCenterUserProvinceAddressData.size());
		
		// The first row is taken as the province, so the province list needs at least one row; an
		// empty list makes get(0) throw IndexOutOfBoundsException.
		provinceCode = mCenterUserProvinceAddressData.get(0).getCode();
		
		getUserCityAddress(provinceCode);
	}
	
	/**
	 * Requests the cities under provinceCode; a failure is ignored and the city spinner stays as
	 * it was.
	 */
	private void getUserCityAddress(String provinceCode) {
		
		StringBuffer data = new StringBuffer();
		data.append("{\"type\":");
		data.append(String.format("\"%s\"", "city"));	
		data.append(",");
		data.append("\"filter\":");
		data.append(String.format("\"%s\"", provinceCode));	
		data.append("}");
		
		System.out.println("CenterUserAddressInfoTask data: " + data.toString());
		CenterUserAddressInfoTask mCenterUserAddressInfoTask = new CenterUserAddressInfoTask(mContext,data.toString(),new IDataCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				
				ResData res = (ResData)obj;
				if((Boolean)res.getObj()){
					getLocalUserCityAddress();
				}
			}
			
			@Override
			public void onFailure(String strMsg) {}
		});
		mCenterUserAddressInfoTask.getUserAddressInfo();
	}
	
	private void getLocalUserCityAddress(){
		
		// Clearing and refilling keeps the same list object, so the selection listener below,
		// which reads this field, sees the current rows.
		mCenterUserCityAddressData.clear();
		mCenterUserCityAddressData.addAll(dbUtil.getCenterUserAddressInfo());
		
		// The placeholder goes first, so each later entry's position matches its code's index and
		// row index + 1.
		cityList   = new ArrayList<String>();
		cityCodeList  = new ArrayList<String>();
		cityList.add("请选择");
		cityCodeList.add("0");
		
		for(int i=0;i<mCenterUserCityAddressData.size();i++){
			cityList.add(mCenterUserCityAddressData.get(i).getName());
			cityCodeList.add(mCenterUserCityAddressData.get(i).getCode());
		}
		
		mUserCityAddressAdapter = new SimpleSpinnerAdapter(cityList.toArray(new String[cityList.size()]),mContext);
		spnCity.setAdapter(mUserCityAddressAdapter);
		spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				
				System.out.println("position: " + position);
				
				// Position 3, for example, maps to row 2 of the city data, because position 0 is
				// the placeholder.
				if(position == 0)
					cityCode = "0";
				else
					cityCode = mCenterUserCityAddressData.get(position-1).getCode();
				
				System.out.println("ciytCode:" + cityCode);
				
				// Choosing the placeholder resets district and street to placeholders; a real city
				// loads its districts, which in turn rebuilds the street spinner.
				if("0".equals(cityCode)){
					initSpinner(3);
				}else{
					getUserDistricAddress(cityCode);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		// With no stored city yet, the lower spinners are reset. Otherwise the stored city is
		// selected, which fires the listener above and loads that city's districts.
		if("".equals(currentCityCode) || "0".equals(currentCityCode)){
			initSpinner(3);
		}else{
			int pos = ArrayUtils.indexOf(cityCodeList.toArray(new String[cityCodeList.size()]), currentCityCode);
			spnCity.setSelection(pos);
		}
	}
	
	/**
	 * Resets the given spinner and all spinners below it to the single placeholder entry.
	 * @param spnIndex 2 = city, 3 = district, 4 = street
	 */
	private void initSpinner(int spnIndex){
		
		// Cases have no break, so each one falls through: 2 resets city, district and street; 3
		// resets district and street; 4 resets street only. Any other value does nothing.
		switch (spnIndex)
		{
			case 2:
				List<String> cityList;				
				cityList = new ArrayList<String>();
				cityList.add("请选择");
				
				mUserCityAddressAdapter = new SimpleSpinnerAdapter(cityList.toArray(new String[1]),mContext);
				spnCity.setAdapter(mUserCityAddressAdapter);
			case 3:
				
				List<String> districtList;				
				districtList = new ArrayList<String>();
				districtList.add("请选择");
				
				mUserDistrictAddressAdapter = new SimpleSpinnerAdapter(districtList.toArray(new String[1]),mContext);
				spnDistrict.setAdapter(mUserDistrictAddressAdapter);
			case 4:
				
				List<String> streetList;				
				streetList = new ArrayList<String>();
				streetList.add("请选择");
				
				mUserStreetAddressAdapter = new SimpleSpinnerAdapter(streetList.toArray(new String[1]),mContext);
				spnStreet.setAdapter(mUserStreetAddressAdapter);
			default:
				break;
		}
	}
	
	/**
	 * Same request as getUserCityAddress one level down, with the city code as the filter; a
	 * failure leaves the district spinner unchanged.
	 */
	private void getUserDistricAddress(String citycode) {
		
		StringBuffer data = new StringBuffer();
		data.append("{\"type\":");
		data.append(String.format("\"%s\"", "district"));	
		data.append(",");
		data.append("\"filter\":");
		data.append(String.format("\"%s\"", citycode));	
		data.append("}");
		
		System.out.println("CenterUserAddressInfoTask data: " + data.toString());
		CenterUserAddressInfoTask mCenterUserAddressInfoTask = new CenterUserAddressInfoTask(mContext,data.toString(),new IDataCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				
				ResData res = (ResData)obj;
				if((Boolean)res.getObj()){
					getLocalUserDistrictAddress();
				}
			}
			
			@Override
			public void onFailure(String strMsg) {}
		});
		mCenterUserAddressInfoTask.getUserAddressInfo();
	}
	
	private void getLocalUserDistrictAddress(){
		
		mCenterUserDistrictAddressData.clear();
		mCenterUserDistrictAddressData.addAll(dbUtil.getCenterUserAddressInfo());
		
		districtList   = new ArrayList<String>();
		districtCodeList  = new ArrayList<String>();
		districtList.add("请选择");
		districtCodeList.add("0");
		
		for(int i=0;i<mCenterUserDistrictAddressData.size();i++){
			districtList.add(mCenterUserDistrictAddressData.get(i).getName());
			districtCodeList.add(mCenterUserDistrictAddressData.get(i).getCode());
		}
		
		mUserDistrictAddressAdapter = new SimpleSpinnerAdapter(districtList.toArray(new String[districtList.size()]),mContext);
		spnDistrict.setAdapter(mUserDistrictAddressAdapter);
		spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				
				System.out.println("spnDistrict position:" + position);
				
				// Same mapping as the city spinner: position 0 gives code "0", and position p
				// gives the code of row p-1.
				if(position == 0)
					districtCode = "0";
				else
					districtCode = mCenterUserDistrictAddressData.get(position-1).getCode();
				
				// The placeholder resets only the street spinner; a real district requests its
				// streets.
				if("0".equals(districtCode)){
					initSpinner(4);
				}else{
					getLocalUserStreetAddress(districtCode);
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	
		if("".equals(currentDistrictCode) || "0".equals(currentDistrictCode)){
			initSpinner(4);
		}else{
			// A stored district that is not in the new list falls back to position 0, the
			// placeholder.
			int pos = ArrayUtils.indexOf(districtCodeList.toArray(new String[districtCodeList.size()]), currentDistrictCode);
			
			if(pos < 0){
				pos = 0;
			}
			
			spnDistrict.setSelection(pos);
		}
	}
	
	/**
	 * This overload issues the street request; the no-argument overload below reads the result and
	 * fills the spinner.
	 */
	private void getLocalUserStreetAddress(String districtCode) {
		
		StringBuffer data = new StringBuffer();
		data.append("{\"type\":");
		data.append(String.format("\"%s\"", "street"));	
		data.append(",");
		data.append("\"filter\":");
		data.append(String.format("\"%s\"", districtCode));	
		data.append("}");
		
		System.out.println("CenterUserAddressInfoTask data: " + data.toString());
		CenterUserAddressInfoTask mCenterUserAddressInfoTask = new CenterUserAddressInfoTask(mContext,data.toString(),new IDataCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				
				ResData res = (ResData)obj;
				if((Boolean)res.getObj()){
					getLocalUserStreetAddress();
				}
			}
			
			@Override
			public void onFailure(String strMsg) {}
		});
		mCenterUserAddressInfoTask.getUserAddressInfo();
	}
	
	private void getLocalUserStreetAddress(){
		
		mCenterUserStreetAddressData.clear();
		mCenterUserStreetAddressData.addAll(dbUtil.getCenterUserAddressInfo());
		
		streetList   = new ArrayList<String>();
		streetCodeList  = new ArrayList<String>();
		streetList.add("请选择");
		streetCodeList.add("0");
		
		for(int i=0;i<mCenterUserStreetAddressData.size();i++){
			streetList.add(mCenterUserStreetAddressData.get(i).getName());
			streetCodeList.add(mCenterUserStreetAddressData.get(i).getCode());
		}
		
		mUserStreetAddressAdapter = new SimpleSpinnerAdapter(streetList.toArray(new String[streetList.size()]),mContext);
		spnStreet.setAdapter(mUserStreetAddressAdapter);
		// Street is the last level, so a selection here only records streetCode.
		spnStreet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
				
				if(position == 0)
					streetCode = "0";
				else
					streetCode = mCenterUserStreetAddressData.get(position-1).getCode();
				
				System.out.println("streetCode:" + streetCode);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
	
		// There is no "" check here: an unloaded or absent stored code gives -1 and falls back to
		// the placeholder.
		int pos = ArrayUtils.indexOf(streetCodeList.toArray(new String[streetCodeList.size()]), currentStreetCode);
		
		System.out.println("currentStreetCode: " + currentStreetCode);
		if(pos < 0)
			pos = 0;
		spnStreet.setSelection(pos);
	}
	
	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSuccess(Object obj) {}

	@Override
	public void onFailure(String strMsg) {}
	
	//判断是否为中文
	public boolean isChinese(char c) {
		// Returns true for chars from 0x4E00 upward and for ASCII letters A–Z and a–z; digits,
		// spaces and punctuation return false.
		if( (c >= 0x4e00) && (c <= 0x29FA5) || (c >= 0x0041 && c <= 0x005A) // 大写的A-Z
				|| (c >= 0x0061 && c <= 0x007A) // 小写的a-z
				)
			return true;
		return false;
	}

	/**
	 * Returns true when every char is an ASCII letter, and also for an empty string because the
	 * loop never runs. Since && binds tighter than ||, a char fails when it is below 'A', or when
	 * it is above 'Z' and outside 'a'–'z'.
	 */
	public boolean isEnglish(String name) {
		for (int i = 0; i < name.length(); i++) {
			if((name.charAt(i)  < 'A' || name.charAt(i)  > 'Z' && (name.charAt(i) < 'a' || name.charAt(i) > 'z')))
				return false;
		}
		return true;
	}
	
	//检查是中文
	public boolean checkNameChese(String name)
	{
		// Starts true, so an empty name passes; validateOrderInfo rejects empty names before it
		// calls this.
		boolean result = true;
		char[] cTemp = name.toCharArray();
		
		for (int i = 0; i < name.length(); i++)
		{
			if (!isChinese(cTemp[i]))
			{
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	private boolean validateOrderInfo() {
		
		// Checks run in a fixed order and only the first failing one shows its dialog, so the user
		// gets one message per tap.
		boolean valid = false;
		
		if("".equals(etTrueName.getText().toString())){
			
			DialogSingleButton alertDialog = new DialogSingleButton(
					mContext, "姓名不能为空！");
			alertDialog.show();
			
		}else if(!checkNameChese(etTrueName.getText().toString())){
			
			DialogSingleButton alertDialog = new DialogSingleButton(
					mContext, "姓名格式不正确！");
			alertDialog.show();
			
		}else if("0".equals(cityCode)){
			
			DialogSingleButton alertDialog = new DialogSingleButton(
					mContext, "请选择所在地区。");
			alertDialog.show();
			
		}else if("0".equals(districtCode)){
			
			DialogSingleButton alertDialog = new DialogSingleButton(
					mContext, "请选择所在地区。");
			alertDialog.show();
			
		}else if("0".equals(streetCode)){
			
			DialogSingleButton alertDialog = new DialogSingleButton(
					mContext, "请选择所在地区。");
			alertDialog.show();
			
		}else if("".equals(etDetailAddress.getText().toString())){
			
			DialogSingleButton alertDialog = new DialogSingleButton(
					mContext, "详细地址不能为空！");
			alertDialog.show();
			
		}else if(etEmail.getText().toString().length() < 6 && etEmail.getText().toString().length()>0) {
		
			DialogSingleButton alertDialog = new DialogSingleButton(
					mContext, "邮编格式不正确！");
			alertDialog.show();
			
		}else if("".equals(etEmail.getText().toString())){
			
			DialogSingleButton alertDialog = new DialogSingleButton(
					mContext, "邮编不能为空！");
			alertDialog.show();
			
		}else{
			valid = true;
		}
				
		return valid;
	}

	@Override
	public void onClick(View view) {
		
		// Buttons are told apart by identity, because both register this fragment as their
		// listener.
		if(view == btnModifyPassword){
			
			System.out.println("btnModifyPassword clicked...");
			
			CenterDetailsActivity.startActivity(mContext, "FRAGMENT_CENTER_PROFILE_MODIFYPWD");
			
		}else if(view == btnSubmit){
			
			if(validateOrderInfo()){
				
				StringBuffer data = new StringBuffer();
				data.append("{\"realName\":");
				data.append(String.format("\"%s\"", etTrueName.getText().toString()));	
				data.append(",");
				data.append("\"province\":");
				data.append(String.format("\"%s\"", provinceCode));	
				data.append(",");
				data.append("\"city\":");
				data.append(String.format("\"%s\"", cityCode));	
				data.append(",");
				data.append("\"district\":");
				data.append(String.format("\"%s\"", districtCode));	
				data.append(",");
				data.append("\"street\":");
				data.append(String.format("\"%s\"", streetCode));	
				data.append(",");
				data.append("\"detailAddress\":");
				// escape backslashes and quotes so free text cannot break the JSON
				data.append(String.format("\"%s\"", etDetailAddress.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"")));	
				data.append(",");
				data.append("\"email\":");
				// Backslashes are doubled before quotes are escaped. In the other order, the
				// backslash added before each quote would itself be doubled, turning a"b into
				// a\\"b instead of a\"b.
				data.append(String.format("\"%s\"", etEmail.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"")));	
				data.append("}");
				
				System.out.println("submit data: " + data.toString());
				CenterUpdataUserInfoTask mCenterUpdataUserInfoTask = new CenterUpdataUserInfoTask(mContext,data.toString(),new IDataCallBack() {
					
					@Override
					public void onSuccess(Object obj) {
						
						ResData res = (ResData)obj;
						
						if(res != null){
							
							String msg = res.getMsg();
							
							// Only a reply whose message is "success" updates local storage; any
							// other message shows nothing to the user.
							if(msg.equals("success")){
								
								UserInfo user = mStoreUtils.getUserInfo();
								user.setName(etTrueName.getText().toString());
								user.setEmail(etEmail.getText().toString());
								
								String detailAddress = etDetailAddress.getText().toString();
								if(detailAddress == null)
									detailAddress = "";

								
								// Each name is found by the selected code's index in the code
								// list, which is also its index in the parallel name list; pos > 0
								// skips the placeholder.
								int pos = ArrayUtils.indexOf(cityCodeList.toArray(new String[cityCodeList.size()]), cityCode);
								if(pos > 0)
									cityName = cityList.get(pos);
								
								
								pos = ArrayUtils.indexOf(districtCodeList.toArray(new String[districtCodeList.size()]), districtCode);
								if(pos > 0)
									districtName = districtList.get(pos);
								
								pos = ArrayUtils.indexOf(streetCodeList.toArray(new String[streetCodeList.size()]), streetCode);
								if(pos > 0)
								    streetName = streetList.get(pos);
								
								// The full address joins the names and the detail text with no
								// separator: city "X", district "Y", street "Z" and detail "No. 5"
								// give "XYZNo. 5".
								user.setAddress(cityName + districtName + streetName + detailAddress);
								user.setDetailAddress(detailAddress);
								user.setCityCode(cityCode);
								user.setDistrictCode(districtCode);
								user.setStreetCode(streetCode);
								
								System.out.println("update user info: " + user.getName());
								
								// The address and the full user info are both written back to
								// mStoreUtils; the log line after them reads the stored name back.
								mStoreUtils.setUserAddress(user);
								
								mStoreUtils.setUserInfo(user);
								
								System.out.println("update user info: " + mStoreUtils.getUserInfo().getName());
								
								showToast("修改成功");
							}
						}
					}
					
					@Override
					public void onFailure(String strMsg) {
						showToast("修改失败");
					}
				});
				mCenterUpdataUserInfoTask.getUpdataUserInfo();
				
			}
		}
	}
}
