/*
 * Binds a list of question entries to rows, each showing the asker's photo, name, question text
 * and time, with a nested list of that question's answers read from the local database through
 * DBUtil. getView reuses rows through a holder kept in the view tag. It shows the delete text only
 * when the entry's member id equals the signed-in user's id from StoreUtils. The inner teacher
 * adapter makes the same owner check for each answer against its teacher id, using the mStoreUtils
 * that the outer getView sets before it builds that adapter.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.QuestionMineInfo;
import com.valnozo.edu.model.QuestionTeacherInfo;
import com.valnozo.edu.util.DBUtil;
import com.valnozo.edu.util.StoreUtils;
import com.valnozo.edu.view.MyListView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class QuestionMineAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's list by reference, so later changes to that
	 * list show after notifyDataSetChanged.
	 */
	private List<QuestionMineInfo> mDataList = new ArrayList<QuestionMineInfo>();
	private List<QuestionTeacherInfo> tData =new ArrayList<QuestionTeacherInfo>();
	/**
	 * Both data and holder are overwritten on every getView call and only describe the row
	 * currently being bound.
	 */
	private QuestionMineInfo data;
	private Context context;
	private View.OnClickListener mClickListener;
	private HolderView holder = null;
	protected DBUtil dbUtil;
	protected StoreUtils mStoreUtils;


	public QuestionMineAdapter(Context mcontext, List<QuestionMineInfo> list) {
		this.context = mcontext;
		this.mDataList = list;
	}
	
	/**
	 * Rows bound while this listener is still null get no delete handler until they are bound
	 * again.
	 */
	public void setmClickListener(View.OnClickListener mClickListener) {
		this.mClickListener = mClickListener;
	}

	@Override
	public int getCount() {
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the question entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		data = mDataList.get(position);
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_student_question_details_done, null);
			holder.hvIcon = (SimpleDraweeView) convertView
					.findViewById(R.id.header_view_qd);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_reply_name);
			holder.tvdelete = (TextView) convertView
					.findViewById(R.id.tv_reply_answer);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.rb_evaluation);
			holder.tvDate = (TextView) convertView
					.findViewById(R.id.tv_reply_date);
			holder.listview = ((MyListView) convertView
					.findViewById(R.id.tv_reply_content_layout));
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		holder.hvIcon.setImageURI(Uri.parse(data.getPhoto()));
		holder.tvName.setText(data.getLoginName());
		holder.tvContent.setText(data.getQuestionName());
		holder.tvDate.setText(data.getCreateTime());
		// One shared listener serves every row; the question id in the tag tells it which entry
		// was tapped.
		holder.tvdelete.setOnClickListener(mClickListener);
		holder.tvdelete.setTag(data.getId());
		
		
		dbUtil = DBUtil.getInstance(context);
		mStoreUtils = StoreUtils.getInstance(context);
		String memerId=mDataList.get(position).getMemberId();
		String uid=mStoreUtils.getUserInfo().getId();
		// Requires a non-null member id, since equals is called on it.
		if(memerId.equals(uid)){
			holder.tvdelete.setVisibility(View.VISIBLE);
		}else{
			// Both branches set visibility, so a recycled row never keeps the previous entry's
			// state; INVISIBLE keeps the text's space so the row layout does not shift.
			holder.tvdelete.setVisibility(View.INVISIBLE);
		}
		
		String qid = mDataList.get(position).getId();
		// A database query runs and a new answer adapter replaces the nested list's adapter on
		// every bind, recycled rows included.
		teacher mAdapter = new teacher(dbUtil.getStudentQuestionDetailsAnswer(qid));
		System.out.println("getid1"+mDataList.get(position).getId());
		holder.listview.setAdapter(mAdapter);
		return convertView;
	}

	class HolderView {
		SimpleDraweeView hvIcon;
		TextView tvName;
		TextView tvContent;
		TextView tvDate;
		RatingBar rbRating;
		MyListView listview;
		TextView tvdelete;
	}
	/**
	 * Lists the answers to one question, each with its text and a delete text that only the
	 * answering teacher sees.
	 */
	class teacher extends BaseAdapter {
		private List<QuestionTeacherInfo> listteacher;
		public teacher(List<QuestionTeacherInfo> listr) {
			listteacher = listr;
			System.out.println(listr.toString()+"1");
		}
		@Override
		public int getCount() {
			return listteacher.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call and convertView is ignored, so no state
			// carries over from another answer.
			convertView = LayoutInflater.from(context).inflate(R.layout.student_question_teacher_answer, null);
						TextView tvanswer  = (TextView) convertView.findViewById(R.id.center_question_detail_teacher_answer);
		        TextView tvdelete  = (TextView) convertView.findViewById(R.id.center_question_detail_teacher_answer_delete);
			tvanswer.setText(listteacher.get(position).getAnwserValue());
			String getMemberId=listteacher.get(position).getTeacherId();
			String id=mStoreUtils.getUserInfo().getId();
			if(getMemberId.equals(id)){
				tvdelete.setVisibility(View.VISIBLE);
			}else{
				// GONE removes the delete text's space, unlike the outer row, which uses
				// INVISIBLE.
				tvdelete.setVisibility(View.GONE);
			}
			return convertView;
		}
		
	}
	}
