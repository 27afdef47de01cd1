/*
 * Lists courses matching either a category id or, when no id is given, a keyword, both taken from
 * the fragment arguments. onCreateView inflates the layout, and initView binds the views and calls
 * initData. initData reads the arguments, starts the request, and attaches the adapter. The task's
 * success callback fills classList and refreshes the adapter. Only the first page of ten results
 * is requested.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.MainClassAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.ClassListTask;
import com.valnozo.edu.util.TaskUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

/**
 *	搜索版块（课程类别搜索、关键字搜索）
 *
 */
public class ClassSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ArrayList<ClassInfo> classList = new ArrayList<ClassInfo>() ;
	private MainClassAdapter adapter;

	private ListView mListView;
	private TextView mTvClassType;
	
	/**
	 * keywork stays empty when a class id is given, so the request then filters by type only.
	 */
	private String typeId ,  keywork = "";
	

	@Override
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
		view = inflater.inflate(R.layout.fragment_main_myclass,
				container, false);
		initView();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		mBackPressListener.setSelectedFragment(this);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	protected void initView() {
		view.findViewById(R.id.rg_tab).setVisibility(View.GONE);
		
		noDataView = view.findViewById(R.id.inc_no_data);
		// The rows live in the inner ListView of a pull-to-refresh wrapper.
		mListView = ((PullToRefreshListView) view.findViewById(R.id.list_view)).getRefreshableView();
		mTvClassType = (TextView) view.findViewById(R.id.tv_class_type_tag);
		mTvClassType.setVisibility(View.VISIBLE);
		initData();
	}

	@Override
	protected void initData() {
		// Arguments must be set by the caller; they are read without a null check.
		bundle = getArguments();
		typeId = bundle.getString("KEY_CLASS_ID");
		if (TextUtils.isEmpty(typeId)) {
			// With no class id, the type name doubles as the search keyword; it is also shown as
			// the tag text either way.
			keywork = bundle.getString("KEY_TYPE_NAME");
		}
		mTvClassType.setText(bundle.getString("KEY_TYPE_NAME"));
		getClassInfoToType();
		adapter = new MainClassAdapter(classList, mContext);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(adapter);
	}
	

	/**
	 * 获取课程根据类别或关键字
	 */
	private void getClassInfoToType() {
		pg.show();
		classList.clear();
		
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"typeId\":");
		// Formatted with %s, so a null typeId is sent as the text "null".
		strB.append(String.format("\"%s\"", typeId));
		strB.append(",");
		strB.append("\"keyword\":");
		// 关键字需转义，避免引号等字符破坏请求数据
		strB.append(JSONObject.quote(String.valueOf(keywork)));
		strB.append(",");
		strB.append("\"page\":");
		strB.append(String.format("\"%s\"", "1"));
		strB.append(",");
		strB.append("\"pagesize\":");
		strB.append(String.format("\"%s\"", "10"));
		strB.append("}");
		String data = strB.toString();
		/*
		 * 获取数据
		 */
		ClassListTask classListTask = new ClassListTask(mContext, data,
				new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (!isNullData(res)) {
							classList.addAll((Collection<? extends ClassInfo>) res.getObj());
							mListView.setSelection(0);
						}
						// The empty-state view is shown when no courses arrive.
						if (classList.size() < 1) {
							noDataView.setVisibility(View.VISIBLE);
						} 
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast("获取培训班失败");
					}
				});
		classListTask.getClassList(TaskUtil.API_CLASS_LIST);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Offset by one because the pull-to-refresh list puts its header row at position 0.
		String classId = classList.get(position - 1).getId();
		openClassDetails(classId);
	}

	@Override
	public void onClick(View v) {
	}


}
