/*
 * Shows one teacher's profile in a list header, with that teacher's comments as the rows below it.
 * initData sends the teacher id from the arguments to TeacherTask, and this fragment is its
 * callback. Both success and failure end in getLocalTeacher, which reads the teacher from the
 * local database and fills the views. The avatar is fetched on a background thread and then set on
 * the UI thread. The host activity must implement IReplaceFragmentListener, which back presses use
 * to return to class details.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.adapter.TeacherReplyDetailsAdapter;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.TeacherInfo;
import com.valnozo.edu.task.TeacherTask;
import com.valnozo.edu.util.Utils;
import com.valnozo.edu.view.CircleImageView;

public class TeacherDetailsFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, android.view.View.OnClickListener,
		IDataCallBack {

	private ListView mListView;
	private View mListHeaderView;
	private CircleImageView hvIcon;
	private TextView tvTeacher;
	private TextView tvSchool;
	private TextView tvDes;
	private TextView tvClassOP;
	private RatingBar rbRating;
	private Bitmap phoneIconBitmap;
	/**
	 * Replaced by getLocalTeacher and read by DownloadImageThread, so the thread uses whatever
	 * object was current when it ran.
	 */
	private TeacherInfo teacherInfo = new TeacherInfo();
	private AppListener.IReplaceFragmentListener mReplaceFragmentListener;
	private Bundle bundle = null;
	private String teacherId = null;
	private TeacherReplyDetailsAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the listener fails here with a ClassCastException
			// naming the activity.
			mReplaceFragmentListener = (AppListener.IReplaceFragmentListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implements IReplaceFragmentListener ");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_teacher_details, container,
				false);

		initView();

		return view;
	}

	@Override
	protected void initView() {

		mListView = (ListView) view.findViewById(R.id.list_view);
		mListHeaderView = LayoutInflater.from(mContext).inflate(
				R.layout.list_header_teacher_details, null);
		hvIcon = (CircleImageView) mListHeaderView.findViewById(R.id.header_view);

		tvTeacher = (TextView) mListHeaderView.findViewById(R.id.tv_teacher_name);
		rbRating = (RatingBar) mListHeaderView.findViewById(R.id.rb_evaluation);
		tvSchool = (TextView) mListHeaderView.findViewById(R.id.tv_teach_school);
		tvClassOP = (TextView) mListHeaderView.findViewById(R.id.tv_class_op);
		tvDes = (TextView) mListHeaderView.findViewById(R.id.tv_teacher_des);
		hvIcon.setOnClickListener(this);
		mListView.addHeaderView(mListHeaderView);
		mListView.setAdapter(null);
		initData();
	}

	@Override
	protected void initData() {

		bundle = getArguments();
		// getArguments must not be null. Without KEY_TEACHER_ID, no request is sent and the header
		// stays blank.
		if (bundle.getString("KEY_TEACHER_ID") != null) {
			teacherId = bundle.getString("KEY_TEACHER_ID");
			StringBuffer data = new StringBuffer();
			pg.show();
			data.append("{\"id\":");
			data.append(String.format("\"%s\"", teacherId));
			data.append("}");
			TeacherTask task = new TeacherTask(mContext, data.toString(), this);
			task.getTeacher();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registers this fragment as the selected one, so back presses are passed to its
		// onBackPressed.
		mBackPressListener.setSelectedFragment(TeacherDetailsFragment.this);
	}

	@Override
	public boolean onBackPressed() {
		// 返回班级详情页面
		mReplaceFragmentListener.updateDetailsFlag("FRAGMENT_CLASS_DETAILS");
		return true;
	}

	@Override
	public void onSuccess(Object result) {
		pg.dismiss();
		ResData res = (ResData) result;
		// When the result has no data, the method returns before the local load, so the views stay
		// blank. A false result shows the server message but still loads the local copy.
		if (isNullData(res)) {
			return;
		}
		if (!(Boolean) res.getObj()) {
			showToast(res.getMsg());
		}
		getLocalTeacher();
	}

	@Override
	public void onFailure(String strMsg) {
		// On failure no message is shown, and whatever copy is already in the local database is
		// displayed.
		pg.dismiss();

		getLocalTeacher();
	}

	private void getLocalTeacher() {
		teacherInfo = dbUtil.findTeacherInfoId(teacherId);
		if (teacherInfo != null) {

			// The avatar is fetched only when the URL is non-empty and its last path segment is
			// not the literal text "null". For example, a URL ending in /null is skipped.
			if (!TextUtils.isEmpty(teacherInfo.getAvarst())
					&& !"null".equals(teacherInfo.getAvarst().substring(
							teacherInfo.getAvarst().lastIndexOf("/") + 1))) {
				new DownloadImageThread().start();
			}
			tvTeacher.setText(teacherInfo.getName());
			tvSchool.setText(teacherInfo.getProfessionalTitle());
			// rankPoint must be an integer string; anything else makes Integer.parseInt throw
			// NumberFormatException.
			rbRating.setRating(Integer.parseInt(teacherInfo.getRankPoint()));
			tvClassOP.setText(teacherInfo.getSkill());
			tvDes.setText(Html.fromHtml(teacherInfo.getDescription()));
			// The adapter is set only when there is at least one comment. Otherwise the list keeps
			// its null adapter.
			if (teacherInfo.getComments() != null
					&& teacherInfo.getComments().size() > 0) {
				adapter = new TeacherReplyDetailsAdapter(
						teacherInfo.getComments(), mContext);
				mListView.setAdapter(adapter);
			}
		}
	}

	/**
	 * Loads the avatar off the main thread, then posts to hvIcon so that setImageBitmap runs on
	 * the UI thread.
	 */
	public class DownloadImageThread extends Thread {

		@Override
		public void run() {
			phoneIconBitmap = Utils.loadImageFromNetwork(teacherInfo
					.getAvarst());

			// 转到UI线程设置头像
			hvIcon.post(new Runnable() {
				@Override
				public void run() {
					hvIcon.setImageBitmap(phoneIconBitmap);
					hvIcon.invalidate();
				}
			});
		}
	};
}
