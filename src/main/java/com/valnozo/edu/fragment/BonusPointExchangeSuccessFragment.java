/*
 * Shows the screen after a successful point exchange, with two buttons that each reopen
 * BonusPointShopActivity. The back button asks it for the shop index fragment and the other button
 * for the exchange history fragment, chosen by the KEY_FRAGMENT string in the bundle. onCreateView
 * inflates the layout and calls initView, which finds both buttons and registers this fragment as
 * their listener.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;

public class BonusPointExchangeSuccessFragment extends BaseFragment implements
		View.OnClickListener {



	private Button btnBack,btnCheckClass;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_point_exchange_success, container, false);
		
		initView();
		return view;
	}

	@Override
	protected void initView() {
		 btnBack = (Button) view.findViewById(R.id.btn_pay_success);
		 btnCheckClass = (Button) view.findViewById(R.id.btn_check_class);
		 btnBack.setOnClickListener(this);
		 btnCheckClass.setOnClickListener(this);
		 initData();
	}

	@Override
	protected void initData() {

		
	}

	@Override
	public boolean onBackPressed() {

		return false;
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the clicked view is matched against the stored
		// button fields by reference.
		if (v==btnBack) {
			Bundle bundle = new Bundle();
			bundle.putString("KEY_FRAGMENT", "FRAGMENT_POINT_SHOP_INDEX");
			BonusPointShopActivity.startActivity(mContext, bundle);
		}else if(v==btnCheckClass){
			Bundle bundle = new Bundle();
			bundle.putString("KEY_FRAGMENT", "FRAGMENT_POINT_EXCHANGE_HISTORY");
			BonusPointShopActivity.startActivity(mContext, bundle);
		}

	}


}
