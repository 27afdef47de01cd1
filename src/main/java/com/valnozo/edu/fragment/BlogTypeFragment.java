/*
 * Lists blog types fetched by BlogTypeTask and reports a tapped type back to the host activity.
 * Creating the view binds the adapter to blogTypeList and starts the request behind a progress
 * dialog. onSuccess refills that same list and notifies the adapter, while a failure or a
 * null-data response shows the no-data view. A tap passes the type's name and id to the host
 * through ISendBlogTypeIdListener, which the host must implement or onAttach throws a
 * ClassCastException. The text-watcher and click callbacks do nothing.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.BlogTypeAdapter;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BlogType;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.BlogTypeTask;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 博客类型选择列表
 */
public class BlogTypeFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener, IDataCallBack,AdapterView.OnItemClickListener {
	private ListView mListView;
	private BlogTypeAdapter adapter;
	
	/**
	 * Shared with the adapter, which is built over this same instance, so refilled contents show
	 * after notifyDataSetChanged.
	 */
	private ArrayList<BlogType> blogTypeList = new ArrayList<BlogType>();
	
	private AppListener.ISendBlogTypeIdListener mSendBlogTypeListener;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	      try {
	    	  mSendBlogTypeListener = (AppListener.ISendBlogTypeIdListener) activity;
	       } catch (Exception e) {
	          throw new ClassCastException(activity.toString()+" must implements ISendBlogTypeListener ");
	  }


	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_blog_type, container, false);
		initView();
		return view;
	}

	protected void initView() {
		mListView = (ListView) view.findViewById(R.id.list_view);
		noDataView = view.findViewById(R.id.inc_no_data);
		adapter = new BlogTypeAdapter(blogTypeList,mContext);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(this);
		initData();
	}

	protected void initData() {
		getClasstype();

	}

	/**
	 * @Description: 获取博客类型数据
	 */
	private void getClasstype() {
		pg.show();
		// The request carries null data and reports back to this fragment's onSuccess and
		// onFailure.
		BlogTypeTask classTypeTask = new BlogTypeTask(mContext,null, this);
		classTypeTask.getBlogType();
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

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has no header view, so the click position indexes blogTypeList directly.
		String blogTypeID = blogTypeList.get(position).getId();
		String blogTypeName = blogTypeList.get(position).getName();
		this.mSendBlogTypeListener.sendTypeId(blogTypeName, blogTypeID);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onSuccess(Object o) {
		pg.dismiss();
		ResData res = (ResData)o;
		if(!isNullData(res)){
			// obj is cast unchecked to a collection of BlogType. A second successful response
			// replaces the existing types.
			blogTypeList.clear();
			blogTypeList.addAll((Collection<BlogType>)res.getObj());
			System.out.println("blogTypeList: "+blogTypeList);
			adapter.notifyDataSetChanged();
		}else{
			// The progress dialog is already closed at this point, so only the no-data view
			// remains on screen.
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(String strMsg) {
		pg.dismiss();
		noDataView.setVisibility(View.VISIBLE);
	}

}
