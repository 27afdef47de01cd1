/*
 * Lists hot news themes and, when one is tapped, the posts for that theme, both in the same
 * ListView. Each step sends a JSON request through a task. When the reply object is true, the rows
 * are read from dbUtil and bound through the matching adapter, and a no-data adapter is shown when
 * nothing came back.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.BlogListNoDataAdapter;
import com.valnozo.edu.adapter.BlogNewsDetailsAdapter;
import com.valnozo.edu.adapter.BlogNewsListAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.BlogNewsDetailsInfo;
import com.valnozo.edu.model.BlogNewsInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.BlogNewsDetailsTask;
import com.valnozo.edu.task.BlogNewsTask;
import com.ray.commonapi.view.ListViewShowAll;

import java.util.ArrayList;

public class BlogNewsListFragment extends BaseFragment implements View.OnClickListener
{
	private ListViewShowAll mPullListView;
	
	private ListView mListView;
	private BlogNewsListAdapter mBlogNewsListAdapter;
	/**
	 * Initialised here and only appended to, so the list is never null and the adapter built in
	 * initView keeps the same list object.
	 */
	private ArrayList<BlogNewsInfo> mBlogNewsData = new ArrayList<BlogNewsInfo>();
	private int pageIndex;
	
	private ArrayList<BlogNewsDetailsInfo> mBlogNewsDetailsData = new ArrayList<BlogNewsDetailsInfo>();
	
	
	/**
	 * Size of mBlogNewsData just before the latest append from the database.
	 */
	private int lastposition = 0;
	private BlogNewsDetailsAdapter mBlogNewsDetailsAdapter;
	
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		getArguments().containsKey("FRAGMENT_BLOG_NEWS_LIST");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_news_list, container, false);
		initView();
		return view;
	}

	@Override
	protected void initView()
	{
		// Both adapters are built once over the field lists; later loads change those lists and
		// swap which adapter the ListView holds.
		mListView = (ListView) view.findViewById(R.id.list_view);
		mBlogNewsListAdapter = new BlogNewsListAdapter(mContext,
				mBlogNewsData);
		mBlogNewsListAdapter.setOnClickListener(this);
		mBlogNewsDetailsAdapter = new BlogNewsDetailsAdapter(mContext, mBlogNewsDetailsData);
		initData();
	}

	@Override
	protected void initData()
	{
		getNewsList();
	}

	@Override
	public boolean onBackPressed()
	{
		return false;
	}
	
	//返回热点列表
	private void getNewsList()
	{
		// Builds the body {"page":"1","pageSize":"200"}, with both numbers sent as quoted strings.
		StringBuffer data = new StringBuffer();
		data.append("{").append("\"page\":")
				.append(String.format("\"%s\"", "1")).append(",")
				.append("\"pageSize\":")
				.append(String.format("\"%s\"", "200")).append("}");
		System.out.println("news: "+data.toString());
		BlogNewsTask blogNewsTask = new BlogNewsTask(mContext, data.toString(), new IDataCallBack()
		{
			
			@Override
			public void onSuccess(Object o)
			{
				ResData res = (ResData) o;
				// The reply object is read as a Boolean; only true leads to reading the list from
				// the local database, while a false reply or a failure leaves the ListView without
				// an adapter.
				if(res != null && (Boolean) res.getObj())
				{
					getLocalNewsList();
				}
					
			}
			
			@Override
			public void onFailure(String strMsg)
			{
				
			}
		});
		blogNewsTask.getDynamicNews();
	}
	
	//返回本地数据库热点列表信息
	private void getLocalNewsList()
	{
		// Rows are appended, not replaced, so a second load adds to the first; lastposition keeps
		// the count from before this append.
		lastposition = mBlogNewsData.size();
		mBlogNewsData.addAll(dbUtil.getBlogNewsList());
		
		if(mBlogNewsData != null)
		{
			if(mBlogNewsData.size() == 0)
			{
				// An empty result puts BlogListNoDataAdapter with an empty message in place of the
				// list adapter.
				mListView.setAdapter(new BlogListNoDataAdapter(mContext, ""));
			}
			else
			{
				mListView.setAdapter(mBlogNewsListAdapter);
				mBlogNewsListAdapter.notifyDataSetChanged();
			}
		}
		else
		{
			mListView.setAdapter(new BlogListNoDataAdapter(mContext, ""));
		}
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		if(viewId == R.id.rl_blog_news_list)
		{
			// Each news row carries its theme id as a String in its tag; clicks on views with any
			// other id are ignored.
			String themeId = (String) v.getTag();
			getNewsDetails(themeId);
		}
	}

	//返回某热点详情列表
	private void getNewsDetails(String themeId)
	{
		StringBuffer data = new StringBuffer();
		// For theme id 7 the body is {"themeId":"7"}.
		data.append("{").append("\"themeId\":")
				.append(String.format("\"%s\"", themeId))
				.append("}");
		System.out.println("news: "+data.toString());
		BlogNewsDetailsTask blogNewsDetailsTask = new BlogNewsDetailsTask(mContext, data.toString(), new IDataCallBack()
		{
			
			@Override
			public void onSuccess(Object o)
			{
				ResData res = (ResData) o;
				if(res != null && (Boolean) res.getObj())
				{
					// Detail rows replace the previous theme's rows.
					mBlogNewsDetailsData.clear();
					mBlogNewsDetailsData.addAll(dbUtil.getBlogNewsDetailsInfoList());
					
					if(mBlogNewsDetailsData.size() == 0)
					{
						mListView.setAdapter(new BlogListNoDataAdapter(mContext, ""));
					}
					else
					{
						System.out.println("name in mBlogNewsDetailsAdapter: "+mBlogNewsDetailsData.get(0).getComments());
						// The details adapter replaces the news list adapter in the same ListView,
						// so the theme list is not shown again unless getLocalNewsList sets it
						// back.
						mListView.setAdapter(mBlogNewsDetailsAdapter);
						mBlogNewsDetailsAdapter.notifyDataSetChanged();
					}
				}
			}
			
			@Override
			public void onFailure(String strMsg)
			{
				
			}
		});
		blogNewsDetailsTask.getNewsDetails();
	}
}
