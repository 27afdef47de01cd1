/*
 * Shows a list of ClassInfo courses taken from the fragment arguments under "KEY_MAP_LIST", and
 * opens the detail screen for the tapped course. initView registers the item listener and then
 * calls initData, which binds the adapter.
 */
package com.valnozo.edu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.adapter.MainClassAdapter;
import com.valnozo.edu.model.ClassInfo;

import java.util.ArrayList;

public class MapClassFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView mListView;

	private ArrayList<ClassInfo> classList = new ArrayList<ClassInfo>();
	private MainClassAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_map_class_info, container, false);
		initView();
		return view;
	}

	@Override
	protected void initView() {
		mListView = (ListView) view.findViewById(R.id.list_view);
		mListView.setOnItemClickListener(this);
		initData();
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		// Without that argument no adapter is set, so the list stays blank and classList stays
		// empty.
		if (bundle != null && bundle.getSerializable("KEY_MAP_LIST") != null) {
			classList = (ArrayList<ClassInfo>) bundle.getSerializable("KEY_MAP_LIST");

			adapter = new MainClassAdapter(classList, mContext);
			mListView.setAdapter(adapter);

		}

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * position indexes classList, the same list the adapter shows. The course id goes to
	 * DetailsActivity with the "FRAGMENT_CLASS_DETAILS" screen key.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		ClassInfo courseData = classList.get(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_COURSE_ID", courseData.getId());
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS");
		DetailsActivity.startActivity(mContext, bundle);
	}

}
