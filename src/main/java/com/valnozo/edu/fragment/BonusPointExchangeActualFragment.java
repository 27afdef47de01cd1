/*
 * Shows an exchange form for one bonus-point goods item. It loads the item's details and a
 * cascading province, city, district and street address picker, checks the requested quantity
 * against stock and the user's points, validates the receiver fields, and submits the order. Each
 * address level is fetched by a CenterUserAddressInfoTask. That task's success callback reads the
 * rows from dbUtil, fills the next spinner and attaches a listener whose selection requests the
 * level below. Selected codes live in cityCode, districtCode and streetCode, where "0" marks the
 * placeholder row, and saveExchange sends them together with the quantity kept in listenerNumInt.
 * The use-person button preloads stored profile codes, and isUsePersonInfo carries them through
 * the asynchronous chain so each level can preselect its match.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;
import com.valnozo.edu.adapter.SimpleSpinnerAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BonusPointGoodsDetails;
import com.valnozo.edu.model.CenterUserAddressInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.BonusGoodsDetailsTask;
import com.valnozo.edu.task.BonusSaveExchangeTask;
import com.valnozo.edu.task.CenterUserAddressInfoTask;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Acts as its own click listener for the buttons and checkbox, and as the TextWatcher for the
 * quantity field.
 */
public class BonusPointExchangeActualFragment extends BaseFragment
	implements View.OnClickListener, TextWatcher {

    /**
     * Set only when attached to a BonusPointShopActivity; it stays null otherwise.
     */
    private BonusPointShopActivity parentActivity;

    private TextView tvExchangeName;
    private TextView tvNeedPoint;
    private TextView tvNowPoint;
    private TextView tvTotalPoint;
    private EditText etExchangeNum;
    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private EditText etPostal;
    private Spinner spnCity;
    private Spinner spnDistrict;
    private Spinner spnStreet;
    private Button btnExchange;
    private Button btnUsePerson;
    private ImageButton ibAddPerson;
    private ImageButton ibCutPerson;
    private CheckBox cbUpdatePerson;

    /**
     * Quantity to exchange, kept in step with etExchangeNum. It starts at 1 and feeds the total,
     * the point validation and the num field of the request.
     */
    private int listenerNumInt = 1;

    /**
     * Codes sent in the order. provinceCode is the first province row returned; the others hold
     * "0" while their spinner shows the placeholder row.
     */
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String streetCode;

    /**
     * While false, the next text change in etExchangeNum is treated as the initial programmatic
     * "1" and is not checked. initClassInfo sets it back to false.
     */
    private boolean isCheckListenerNum = false;

    private String goodsId;
    private BonusPointGoodsDetails goodsDetails;

    /**
     * Rows for each address level as read from dbUtil. Spinner position p above 0 maps to row p -
     * 1, because position 0 is the placeholder.
     */
    private ArrayList<CenterUserAddressInfo> mCenterUserProvinceAddressData = new ArrayList<CenterUserAddressInfo>();
    private List<CenterUserAddressInfo> mCenterUserCityAddressData = new ArrayList<CenterUserAddressInfo>();
    private List<CenterUserAddressInfo> mCenterUserDistrictAddressData = new ArrayList<CenterUserAddressInfo>();
    private List<CenterUserAddressInfo> mCenterUserStreetAddressData = new ArrayList<CenterUserAddressInfo>();

    private String cityName = "";
    private String districtName = "";
    private String streetName = "";

    private SimpleSpinnerAdapter mUserCityAddressAdapter;
    private SimpleSpinnerAdapter mUserDistrictAddressAdapter;
    private SimpleSpinnerAdapter mUserStreetAddressAdapter;

    /**
     * Parallel name and code lists with the placeholder at index 0 and code "0", so an index found
     * by ArrayUtils.indexOf is also the spinner position.
     */
    List<String> cityList = new ArrayList<String>();
    List<String> cityCodeList = new ArrayList<String>();
    List<String> districtList = new ArrayList<String>();
    List<String> districtCodeList = new ArrayList<String>();
    List<String> streetList = new ArrayList<String>();
    List<String> streetCodeList = new ArrayList<String>();

    /**
     * Codes copied from the stored UserInfo by the use-person button; they pick the preselected
     * row at each level as the lists arrive.
     */
    private String currentCityCode = "";
    private String currentDistrictCode = "";
    private String currentStreetCode = "";

    /**
     * True from the use-person click until a city or street list has been preselected, so the
     * asynchronous loads know to restore the stored codes.
     */
    private boolean isUsePersonInfo = false;

    /**
     * Sent as the string "true" or "". It follows the checked state of the checkbox.
     */
    private String isUpdateInfo = "";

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
	// getArguments() must be set when the fragment is created; without a GoodsId entry, goodsId
	// stays null.
	if (getArguments().getString("GoodsId") != null) {
	    goodsId = getArguments().getString("GoodsId");
	}
    }

    @Override
    public void onResume() {
	super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// Inflating also runs initView, which starts both network requests, so data is fetched every
	// time the view is created.
	view = inflater.inflate(R.layout.fragment_point_actual_change,
		container, false);
	initView();

	return view;
    }

    @Override
    protected void initView() {
	tvExchangeName = (TextView) view.findViewById(R.id.tv_exchange_name);
	tvNeedPoint = (TextView) view.findViewById(R.id.tv_need_point);
	tvNowPoint = (TextView) view.findViewById(R.id.tv_now_point);
	tvTotalPoint = (TextView) view.findViewById(R.id.tv_total_point);
	etExchangeNum = (EditText) view.findViewById(R.id.et_exchange_num);
	etName = (EditText) view.findViewById(R.id.et_actual_name);
	etPhone = (EditText) view.findViewById(R.id.et_phone);
	etAddress = (EditText) view.findViewById(R.id.et_address);
	etPostal = (EditText) view.findViewById(R.id.et_postal);
	spnCity = (Spinner) view.findViewById(R.id.spn_city);
	spnDistrict = (Spinner) view.findViewById(R.id.spn_district);
	spnStreet = (Spinner) view.findViewById(R.id.spn_street);
	btnExchange = (Button) view.findViewById(R.id.make_exchange);
	btnUsePerson = (Button) view.findViewById(R.id.btn_use_person);
	ibAddPerson = (ImageButton) view.findViewById(R.id.ibt_increase);
	ibCutPerson = (ImageButton) view.findViewById(R.id.ibt_decrease);
	cbUpdatePerson = (CheckBox) view.findViewById(R.id.update_person);

	ibAddPerson.setOnClickListener(this);
	ibCutPerson.setOnClickListener(this);
	btnExchange.setOnClickListener(this);
	btnUsePerson.setOnClickListener(this);
	cbUpdatePerson.setOnClickListener(this);
	etExchangeNum.addTextChangedListener(this);
	// Selecting all digits on tap lets a newly typed number replace the old one instead of being
	// appended to it.
	etExchangeNum.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		Spannable content = etExchangeNum.getText();
		Selection.selectAll(content);
	    }
	});

	initData();
    }

    @Override
    protected void initData() {
	// Two requests run side by side: the goods details, which fill the quantity area, and the
	// province list, which starts the address chain.
	getExchangeDetails();
	StringBuffer data = new StringBuffer();
	data.append("{\"type\":");
	data.append(String.format("\"%s\"", "province"));
	data.append(",");
	data.append("\"filter\":");
	// The province request uses the fixed filter "086"; on a true result object the rows are then
	// read from dbUtil.
	data.append(String.format("\"%s\"", "086"));
	data.append("}");
	CenterUserAddressInfoTask mCenterUserAddressInfoTask = new CenterUserAddressInfoTask(
		mContext, data.toString(), new IDataCallBack() {

		    @Override
		    public void onSuccess(Object o) {
			ResData res = (ResData) o;
			if ((Boolean) res.getObj()) {
			    getLocalUserProvinceAddressInfo();
			}
		    }

		    @Override
		    public void onFailure(String strMsg) {
		    }
		});
	mCenterUserAddressInfoTask.getUserAddressInfo();
    }

    private void getExchangeDetails() {
	// The progress dialog is dismissed on status 0 or on failure.
	pg.show();
	StringBuffer data = new StringBuffer();
	data.append("{");
	data.append("\"id\":");
	data.append("\"" + goodsId + "\"");
	data.append("}");
	BonusGoodsDetailsTask mBonusGoodsDetailsTask = new BonusGoodsDetailsTask(
		mContext, data.toString(), new IDataCallBack() {

		    @Override
		    public void onSuccess(Object o) {
			ResData res = (ResData) o;
			if (res.getStatus() == 0) {
			    pg.dismiss();
			    goodsDetails = (BonusPointGoodsDetails) res
				    .getObj();
			    initClassInfo();
			}
		    }

		    @Override
		    public void onFailure(String strMsg) {
			pg.dismiss();
			showToast(strMsg);
		    }
		});
	mBonusGoodsDetailsTask.getGoodsDetailsInfo();
    }

    private void initClassInfo() {
	tvExchangeName.setText(goodsDetails.getGoodsName());
	tvNeedPoint.setText(String.valueOf(goodsDetails.getPoints()));
	tvNowPoint.setText(String.valueOf(goodsDetails.getMyPoints()));
	// Clearing the flag before setText makes the programmatic "1" skip the stock and point checks.
	// tvTotalPoint then shows the cost of a single item, e.g. 100 for an item worth 100 points.
	isCheckListenerNum = false;
	etExchangeNum.setText("1");
	tvTotalPoint.setText(String.valueOf(goodsDetails.getPoints()));

    }

    @Override
    public boolean onBackPressed() {
	return false;
    }

    /**
     * Reads the province rows and continues with only the first one, so cities always come from
     * that province; an empty result makes get(0) throw IndexOutOfBoundsException.
     */
    private void getLocalUserProvinceAddressInfo() {
	mCenterUserProvinceAddressData.clear();
	mCenterUserProvinceAddressData.addAll(dbUtil
		.getCenterUserAddressInfo());
	System.out.println("mCenterUserAddressData:"
		+ mCenterUserProvinceAddressData.size());

	provinceCode = mCenterUserProvinceAddressData.get(0).getCode();
	getUserCityAddress(provinceCode);
    }

    /**
     * Requests the city rows under the given province; a true result leads to
     * getLocalUserCityAddress, which builds the city spinner.
     */
    private void getUserCityAddress(String provinceCode) {
	StringBuffer data = new StringBuffer();
	data.append("{\"type\":");
	data.append(String.format("\"%s\"", "city"));
	data.append(",");
	data.append("\"filter\":");
	data.append(String.format("\"%s\"", provinceCode));
	data.append("}");

	System.out.println("CenterUserAddressInfoTask data: "
		+ data.toString());
	CenterUserAddressInfoTask mCenterUserAddressInfoTask = new CenterUserAddressInfoTask(
		mContext, data.toString(), new IDataCallBack() {

		    @Override
		    public void onSuccess(Object o) {
			ResData res = (ResData) o;
			if ((Boolean) res.getObj()) {
			    getLocalUserCityAddress();
			}
		    }

		    @Override
		    public void onFailure(String strMsg) {
		    }
		});
	mCenterUserAddressInfoTask.getUserAddressInfo();
    }

    /**
     * Rebuilds the city spinner from the dbUtil rows and attaches the listener that drives the
     * district level.
     */
    private void getLocalUserCityAddress() {
	mCenterUserCityAddressData.clear();
	mCenterUserCityAddressData.addAll(dbUtil
		.getCenterUserAddressInfo());
	cityList = new ArrayList<String>();
	cityCodeList = new ArrayList<String>();
	cityList.add("请选择");
	cityCodeList.add("0");
	for (int i = 0; i < mCenterUserCityAddressData.size(); i++) {
	    cityList.add(mCenterUserCityAddressData.get(i).getName());
	    cityCodeList.add(mCenterUserCityAddressData.get(i).getCode());
	}

	mUserCityAddressAdapter = new SimpleSpinnerAdapter(
		cityList.toArray(new String[cityList.size()]), mContext);
	spnCity.setAdapter(mUserCityAddressAdapter);
	spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view,
		    int position, long id) {
		System.out.println("position: " + position);
		// Position 0 is the placeholder and resets the district and street spinners; any other
		// position requests the districts of that city.
		if (position == 0) {
		    cityCode = "0";
		} else {
		    cityCode = mCenterUserCityAddressData.get(position - 1)
			    .getCode();
		}
		System.out.println("ciytCode:" + cityCode);
		if ("0".equals(cityCode)) {
		    initSpinner(3);
		} else {

		    getUserDistricAddress(cityCode);
		}
	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {

	    }
	});

	// With stored profile codes pending, the matching city row is selected, which fires the
	// listener and loads districts. Clearing the flag here means the district and street levels
	// that follow open on placeholders. Without pending codes, the lower levels are reset.
	if ((isUsePersonInfo && !"".equals(currentCityCode))
		&& !"0".equals(currentCityCode)) {
	    int pos = ArrayUtils.indexOf(
		    cityCodeList.toArray(new String[cityCodeList.size()]),
		    currentCityCode);
	    spnCity.setSelection(pos);
	    isUsePersonInfo = false;
	} else {
	    initSpinner(3);
	}
    }

    // Resets the given spinner level and every level below it (cases fall through)
    private void initSpinner(int type) {
	switch (type) {
	case 2:
	    // These locals shadow the fields of the same name, so cityList, cityCodeList and the other
	    // field lists keep their last loaded entries.
	    List<String> cityList = new ArrayList<String>();
	    cityList.add("请选择");
	    mUserCityAddressAdapter = new SimpleSpinnerAdapter(
		    cityList.toArray(new String[1]), mContext);
	    spnCity.setAdapter(mUserCityAddressAdapter);
	case 3:
	    List<String> districtList = new ArrayList<String>();
	    districtList.add("请选择");
	    mUserDistrictAddressAdapter = new SimpleSpinnerAdapter(
		    districtList.toArray(new String[1]), mContext);
	    spnDistrict.setAdapter(mUserDistrictAddressAdapter);
	case 4:
	    List<String> streetList = new ArrayList<String>();
	    streetList.add("请选择");
	    mUserStreetAddressAdapter = new SimpleSpinnerAdapter(
		    streetList.toArray(new String[1]), mContext);
	    spnStreet.setAdapter(mUserStreetAddressAdapter);
	}
    }

    /**
     * Requests the districts under the chosen city; a true result leads to
     * getLocalUserDistrictAddress.
     */
    private void getUserDistricAddress(String citycode) {
	StringBuffer data = new StringBuffer();
	data.append("{\"type\":");
	data.append(String.format("\"%s\"", "district"));
	data.append(",");
	data.append("\"filter\":");
	data.append(String.format("\"%s\"", citycode));
	data.append("}");

	System.out.println("CenterUserAddressInfoTask data: "
		+ data.toString());
	CenterUserAddressInfoTask mCenterUserAddressInfoTask = new CenterUserAddressInfoTask(
		mContext, data.toString(), new IDataCallBack() {

		    @Override
		    public void onSuccess(Object o) {
			ResData res = (ResData) o;
			if ((Boolean) res.getObj()) {
			    getLocalUserDistrictAddress();
			}
		    }

		    @Override
		    public void onFailure(String strMsg) {
		    }
		});
	mCenterUserAddressInfoTask.getUserAddressInfo();
    }

    /**
     * Rebuilds the district spinner. Unlike the city level, it leaves isUsePersonInfo set so the
     * street level can still restore its stored code.
     */
    private void getLocalUserDistrictAddress() {
	mCenterUserDistrictAddressData.clear();
	mCenterUserDistrictAddressData.addAll(dbUtil
		.getCenterUserAddressInfo());
	districtList = new ArrayList<String>();
	districtCodeList = new ArrayList<String>();
	districtList.add("请选择");
	districtCodeList.add("0");
	for (int i = 0; i < mCenterUserDistrictAddressData.size(); i++) {
	    districtList.add(mCenterUserDistrictAddressData.get(i).getName());
	    districtCodeList.add(mCenterUserDistrictAddressData.get(i)
		    .getCode());
	}

	mUserDistrictAddressAdapter = new SimpleSpinnerAdapter(
		districtList.toArray(new String[districtList.size()]),
		mContext);
	spnDistrict.setAdapter(mUserDistrictAddressAdapter);
	spnDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view,
		    int position, long id) {
		System.out.println("spnDistrict position:" + position);
		// The placeholder resets only the street spinner; any real district code starts the street
		// request.
		if (position == 0) {
		    districtCode = "0";
		} else {
		    districtCode = mCenterUserDistrictAddressData.get(
			    position - 1).getCode();
		}

		if ("0".equals(districtCode)) {
		    initSpinner(4);
		} else {
		    getLocalUserStreetAddress(districtCode);
		}
	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {

	    }
	});

	if ((isUsePersonInfo && !"".equals(currentDistrictCode))
		&& !"0".equals(currentDistrictCode)) {
	    int pos = ArrayUtils.indexOf(districtCodeList
		    .toArray(new String[districtCodeList.size()]),
		    currentDistrictCode);
	    // A stored district code that is not in the new list falls back to the placeholder row.
	    if (pos < 0) {
		pos = 0;
	    }
	    spnDistrict.setSelection(pos);
	} else {
	    initSpinner(4);
	}
    }

    /**
     * This overload sends the street request for a district code; the no-argument overload below
     * builds the spinner once the result is true.
     */
    private void getLocalUserStreetAddress(String districtCode) {
	StringBuffer data = new StringBuffer();
	data.append("{\"type\":");
	data.append(String.format("\"%s\"", "street"));
	data.append(",");
	data.append("\"filter\":");
	data.append(String.format("\"%s\"", districtCode));
	data.append("}");

	System.out.println("CenterUserAddressInfoTask data: "
		+ data.toString());
	CenterUserAddressInfoTask mCenterUserAddressInfoTask = new CenterUserAddressInfoTask(
		mContext, data.toString(), new IDataCallBack() {

		    @Override
		    public void onSuccess(Object o) {
			ResData res = (ResData) o;
			if ((Boolean) res.getObj()) {
			    getLocalUserStreetAddress();
			}
		    }

		    @Override
		    public void onFailure(String strMsg) {
		    }
		});
	mCenterUserAddressInfoTask.getUserAddressInfo();
    }

    private void getLocalUserStreetAddress() {
	mCenterUserStreetAddressData.clear();
	mCenterUserStreetAddressData.addAll(dbUtil
		.getCenterUserAddressInfo());
	streetList = new ArrayList<String>();
	streetCodeList = new ArrayList<String>();
	streetList.add("请选择");
	streetCodeList.add("0");
	for (int i = 0; i < mCenterUserStreetAddressData.size(); i++) {
	    streetList.add(mCenterUserStreetAddressData.get(i).getName());
	    streetCodeList.add(mCenterUserStreetAddressData.get(i).getCode());
	}

	mUserStreetAddressAdapter = new SimpleSpinnerAdapter(
		streetList.toArray(new String[streetList.size()]), mContext);
	spnStreet.setAdapter(mUserStreetAddressAdapter);
	spnStreet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	    @Override
	    public void onItemSelected(AdapterView<?> parent, View view,
		    int position, long id) {
		if (position == 0) {
		    streetCode = "0";
		} else {
		    streetCode = mCenterUserStreetAddressData.get(
			    position - 1).getCode();
		}
		System.out.println("streetCode:" + streetCode);
	    }

	    @Override
	    public void onNothingSelected(AdapterView<?> parent) {

	    }
	});

	// Without stored codes, the street spinner starts at the placeholder. With them, the matching
	// row is chosen, or the placeholder when indexOf returns -1, and the flag is cleared as the
	// last step of the restore chain.
	int pos = 0;
	System.out.println("currentStreetCode: " + currentStreetCode);
	if (isUsePersonInfo) {
	    pos = ArrayUtils.indexOf(
		    streetCodeList
			    .toArray(new String[streetCodeList.size()]),
		    currentStreetCode);
	    isUsePersonInfo = false;
	}
	System.out.println("pos: " + pos);
	if (pos < 0) {
	    pos = 0;
	}
	spnStreet.setSelection(pos);
    }

    /*
     * 验证手机号码
     */
    public static boolean isMobileNO(String mobiles) {
	// Accepts exactly eleven digits starting with 130–139, 147, 150–159 except 154, 176, 177, 178
	// or 180–189; the class [^4,\D] keeps every digit but 4. For example, 13812345678 passes and
	// 15412345678 fails.
	Pattern p = Pattern
		.compile("^((13[0-9])|(147)|(15[^4,\\D])|(176)|(177)|(178)|(18[0-9]))\\d{8}$");
	Matcher m = p.matcher(mobiles);
	return m.matches();
    }

    public boolean isChinese(char c) {
	// A char never exceeds 65535, so the upper bound excludes nothing: any char from 0x4E00 up
	// passes, as do ASCII A–Z and a–z.
	if ((c >= 0x4e00) && (c <= 171941) || (c >= 65 && c <= 90)
		|| (c >= 97 && c <= 122))
	    return true;
	return false;
    }

    /**
     * True only when every char is an ASCII letter; an empty name returns true.
     */
    public boolean isEnglish(String name) {
	for (int i = 0; i < name.length(); i++) {
	    if ((name.charAt(i) < 65 || name.charAt(i) > 90)
		    && (name.charAt(i) < 97 || name.charAt(i) > 122)) {
		return false;
	    }
	}
	return true;

    }

    /**
     * True when every char passes isChinese, so names mixing CJK characters and ASCII letters
     * pass; an empty name also returns true.
     */
    public boolean checkNameChese(String name) {
	boolean result = true;
	char cTemp[] = name.toCharArray();
	for (int i = 0; i < name.length(); i++) {
	    if (!isChinese(cTemp[i])) {
		result = false;
		break;
	    }
	}

	return result;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
	    int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
	// Each setText below re-enters this method, which re-parses and re-checks the new text and
	// updates listenerNumInt before the outer call continues.
	if (isCheckListenerNum) {
	    // Empty text or a leading zero is replaced by 1; for example, typing 05 becomes 1.
	    if (s.length() == 0 || s.charAt(0) == '0') {
		listenerNumInt = 1;
		etExchangeNum.setText(String.valueOf(listenerNumInt));
	    }
	    listenerNumInt = Integer.valueOf(etExchangeNum.getText().toString());
	    // Above stock, the field is clamped to getRemainNum(). For example, typing 10 with 5 left
	    // shows the dialog and sets 5, and the nested call then checks 5 against the points.
	    if (listenerNumInt > goodsDetails.getRemainNum()) {
		DialogSingleButton alertDialog = new DialogSingleButton(
			mContext, "库存不足无法兑换更多该商品");
		alertDialog.show();
		etExchangeNum.setText(String.valueOf(goodsDetails
			.getRemainNum()));
	    }

	    // Example: with 250 points owned and 100 per item, typing 5 gives 500 > 250, so the count
	    // becomes 250 / 100 = 2 by integer division. With fewer points than one item, the division
	    // gives 0 and the count is set to 1.
	    if (listenerNumInt * goodsDetails.getPoints() > goodsDetails
		    .getMyPoints()) {
		DialogSingleButton alertDialog = new DialogSingleButton(
			mContext, "您的积分不足以兑换更多该商品");
		alertDialog.show();

		listenerNumInt = goodsDetails.getMyPoints()
			/ goodsDetails.getPoints();
		if (listenerNumInt == 0) {
		    listenerNumInt = 1;
		}
		etExchangeNum.setText(String.valueOf(listenerNumInt));
	    }

	    // The total shown is count times unit points, e.g. 2 × 100 = 200.
	    tvTotalPoint.setText(String.valueOf(listenerNumInt
		    * goodsDetails.getPoints()));
	} else {
	    // The first change after the flag is cleared, normally the "1" from initClassInfo, only enables
	    // checking.
	    isCheckListenerNum = true;
	}
    }

    @Override
    public void onClick(View v) {

	if (v == ibAddPerson) {
	    // The increment is only a request: setText runs onTextChanged, which clamps it to stock
	    // and points.
	    listenerNumInt++;
	    etExchangeNum.setText(String.valueOf(listenerNumInt));
	} else if (v == ibCutPerson) {
	    // The decrement happens only when the field reads 2 or more, so this button never takes
	    // the count below 1.
	    if (Integer.parseInt(etExchangeNum.getText().toString()) >= 2) {
		listenerNumInt--;
		etExchangeNum.setText(String.valueOf(listenerNumInt));
	    }
	} else if (v == btnExchange) {
	    validateOrderInfo();

	} else if (v == btnUsePerson) {
	    // Fills the form from the stored profile and keeps its address codes for the spinner
	    // chain.
	    UserInfo userInfo = mStoreUtils.getUserInfo();
	    etName.setText(userInfo.getName());
	    etPhone.setText(userInfo.getMobile());
	    etAddress.setText(userInfo.getDetailAddress());
	    currentCityCode = userInfo.getCityCode();
	    currentDistrictCode = userInfo.getDistrictCode();
	    currentStreetCode = userInfo.getStreetCode();

	    // Resetting to the placeholder and then selecting the stored city, when its index is above
	    // 0, fires the city listener that loads districts. isUsePersonInfo is then set so the
	    // district and street lists, which arrive later through network callbacks, preselect the
	    // stored codes.
	    spnCity.setSelection(0, true);
	    int pos = ArrayUtils.indexOf(
		    cityCodeList.toArray(new String[cityCodeList.size()]),
		    currentCityCode);
	    if (pos > 0) {
		spnCity.setSelection(pos);
	    }
	    isUsePersonInfo = true;
	} else if (v == cbUpdatePerson) {
	    // saveExchange both sends this value and, when it is "true", saves the form into the
	    // stored profile.
	    if (cbUpdatePerson.isChecked()) {
		isUpdateInfo = "true";
	    } else {
		isUpdateInfo = "";
	    }
	}

    }

    /**
     * Checks run in a fixed order and show only the first failing message: points, name, phone,
     * city, district, street, detail address, postal length, then empty postal. Only when all pass
     * does a confirm dialog appear, and its right button calls saveExchange.
     */
    private void validateOrderInfo() {
	// Re-reading the field keeps listenerNumInt equal to what the user sees before the point check
	// and the request.
	listenerNumInt = Integer.valueOf(etExchangeNum.getText().toString());
	if (listenerNumInt * goodsDetails.getPoints() > goodsDetails
		.getMyPoints()) {
	    DialogSingleButton alertDialog = new DialogSingleButton(mContext,
		    "您的积分不足以兑换更多该商品");
	    alertDialog.show();
	} else if (!checkNameChese(etName.getText().toString())) {
	    DialogSingleButton alertDialog = new DialogSingleButton(mContext,
		    "姓名格式不正确！");
	    alertDialog.show();
	} else if (!isMobileNO(etPhone.getText().toString())) {
	    DialogSingleButton alertDialog = new DialogSingleButton(mContext,
		    "手机格式不正确！");
	    alertDialog.show();
	} else if ("0".equals(cityCode)) {
	    DialogSingleButton alertDialog = new DialogSingleButton(mContext,
		    "请选择所在地区。");
	    alertDialog.show();
	} else if ("0".equals(districtCode)) {
	    DialogSingleButton alertDialog = new DialogSingleButton(mContext,
		    "请选择所在地区。");
	    alertDialog.show();
	} else if ("0".equals(streetCode)) {
	    DialogSingleButton alertDialog = new DialogSingleButton(mContext,
		    "请选择所在地区。");
	    alertDialog.show();
	} else if ("".equals(etAddress.getText().toString())) {
	    DialogSingleButton alertDialog = new DialogSingleButton(mContext,
		    "详细地址不能为空！");
	    alertDialog.show();
	} else if ((etPostal.getText().toString().length() < 6)
		&& (etPostal.getText().toString().length() > 0)) {
	    DialogSingleButton alertDialog = new DialogSingleButton(mContext,
		    "邮编格式不正确！");
	    alertDialog.show();
	} else if ("".equals(etPostal.getText().toString())) {
	    DialogSingleButton alertDialog = new DialogSingleButton(mContext,
		    "邮编不能为空！");
	    alertDialog.show();
	} else {
	    final DialogDoubleButton ddb = new DialogDoubleButton(mContext,
		    "您确定要兑换该商品吗？", "取消", "确定");
	    ddb.show();
	    ddb.setRightBttonOnClickistener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		    ddb.dismiss();
		    saveExchange();

		}
	    });

	}
    }

    // Escapes backslashes and quotes so user input stays inside a JSON string value
    private static String escapeJson(String value) {
	// Backslashes are doubled first so the backslashes added before quotes are not doubled again;
	// for example, a"b becomes a\"b and a\b becomes a\\b.
	return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void saveExchange() {
	pg.show();
	StringBuffer strData = new StringBuffer();
	// The JSON is built by hand. Only the typed fields go through escapeJson; goodsId, the count,
	// the codes and isUpdateInfo come from the fragment's own state, and every value is quoted,
	// e.g. "num":"2".
	strData.append("{\"id\":");
	strData.append(String.format("\"%s\"", goodsId));
	strData.append(",");
	strData.append("\"num\":");
	strData.append(String.format("\"%s\"", String.valueOf(listenerNumInt)));
	strData.append(",");
	strData.append("\"receiver\":");
	strData.append(String.format("\"%s\"", escapeJson(etName.getText().toString())));
	strData.append(",");
	strData.append("\"phone\":");
	strData.append(String.format("\"%s\"", escapeJson(etPhone.getText().toString())));
	strData.append(",");
	strData.append("\"province\":");
	strData.append(String.format("\"%s\"", provinceCode));
	strData.append(",");
	strData.append("\"city\":");
	strData.append(String.format("\"%s\"", cityCode));
	strData.append(",");
	strData.append("\"district\":");
	strData.append(String.format("\"%s\"", districtCode));
	strData.append(",");
	strData.append("\"street\":");
	strData.append(String.format("\"%s\"", streetCode));
	strData.append(",");
	strData.append("\"detailAddress\":");
	strData.append(String.format("\"%s\"", escapeJson(etAddress.getText().toString())));
	strData.append(",");
	strData.append("\"isUpdateInfo\":");
	strData.append(String.format("\"%s\"", isUpdateInfo));
	strData.append(",");
	strData.append("\"zip\":");
	strData.append(String.format("\"%s\"", escapeJson(etPostal.getText().toString())));
	strData.append("}");

	String data = strData.toString();
	System.out.println("data" + data);

	// When the checkbox is ticked, codes are mapped back to names through the parallel lists; an
	// index of 0 or -1 leaves the previous name in place.
	if ("true".equals(isUpdateInfo)) {
	    int pos = ArrayUtils.indexOf(
		    cityCodeList.toArray(new String[cityCodeList.size()]),
		    cityCode);
	    if (pos > 0) {
		cityName = cityList.get(pos);
	    }

	    pos = ArrayUtils.indexOf(
		    districtCodeList.toArray(new String[districtCodeList
			    .size()]), districtCode);
	    if (pos > 0) {
		districtName = districtList.get(pos);
	    }

	    pos = ArrayUtils.indexOf(
		    streetCodeList.toArray(new String[streetCodeList.size()]),
		    streetCode);
	    if (pos > 0) {
		streetName = streetList.get(pos);
	    }

	    // The address is saved with setUserAddress before the name and mobile are set, and
	    // setUserInfo then stores the whole profile.
	    UserInfo user = mStoreUtils.getUserInfo();
	    // The stored address is the city, district and street names joined without separators,
	    // followed by the detail text.
	    user.setAddress(cityName + districtName + streetName
		    + etAddress.getText().toString());
	    user.setDetailAddress(etAddress.getText().toString());
	    user.setCityCode(cityCode);
	    user.setDistrictCode(districtCode);
	    user.setStreetCode(streetCode);
	    mStoreUtils.setUserAddress(user);
	    user.setName(etName.getText().toString());
	    user.setMobile(etPhone.getText().toString());
	    mStoreUtils.setUserInfo(user);
	}

	BonusSaveExchangeTask bonusSaveExchangeTask = new BonusSaveExchangeTask(
		mContext, data.toString(), new IDataCallBack() {

		    @Override
		    public void onSuccess(Object o) {
			pg.dismiss();
			ResData res = (ResData) o;
			if (!isNullData(res)) {
			    if ((Boolean) res.getObj()) {
				// New balance = stored points − count × unit points, e.g. 500 − 2 × 100 = 300. It
				// is written to both the user object and mStoreUtils.
				int remainPoint = Integer.parseInt(user
					.getBonusPoint())
					- listenerNumInt
					* goodsDetails.getPoints();
				user.setBonusPoint(String.valueOf(remainPoint));
				mStoreUtils.setBonusPoint(String
					.valueOf(remainPoint));
				Bundle bundle = new Bundle();
				bundle.putString("KEY_FRAGMENT",
					"FRAGMENT_POINT_EXCHANGE_SUCCESS");
				// Opens BonusPointShopActivity with KEY_FRAGMENT set to the success fragment.
				BonusPointShopActivity
					.startActivity(mContext, bundle);
			    } else {
				// A false result object shows the server's message instead.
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
