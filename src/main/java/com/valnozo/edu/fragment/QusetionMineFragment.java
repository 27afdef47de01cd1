/*
 * Shows either the member's own questions or classmates' questions for one course, and lets the
 * member ask a new question through a bottom popup or delete a listed one after confirming. Each
 * request builds its JSON payload by hand from the stored member id plus courseId, questionId or
 * content, then runs a task whose callback reads the result. On a true result, the list is
 * refilled from the local database through dbUtil and the adapter is rebuilt by initData.
 * mDataList is the one list shared by every loader and by the adapter. The progress dialog pg is
 * shown before each request and dismissed in both callbacks.
 */
package com.valnozo.edu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.adapter.QuestionMineAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.QuestionMineInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.QuestionDetialAskedTask;
import com.valnozo.edu.task.QuestionDetialClassMateTask;
import com.valnozo.edu.task.QuestionDetialDeleteTask;
import com.valnozo.edu.task.QuestionDetialTask;
import com.valnozo.edu.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class QusetionMineFragment extends BaseFragment implements
		OnClickListener {

	private RadioButton left, right;
	private String courseId;
	private MyListView listview;
	private PopupWindow popWindow;
	/**
	 * Kept as the same instance for the fragment's life: loaders clear and refill it in place, and
	 * each adapter built in initData is handed this list.
	 */
	private List<QuestionMineInfo> mDataList = new ArrayList<QuestionMineInfo>();
	private TextView commit;
	private Button quested;
	private EditText content;
	private boolean isCommited = true;
	private TextView commited_reight;
	private QuestionMineAdapter mAdapter;
	/**
	 * Text most recently read from the ask popup's input box.
	 */
	private String cont = "";
	private View inflate;
	private Dialog dialog;

	@Override
	protected void initView() {
		// Runs from onCreateView. courseId must be read from the arguments before getData, because
		// getData puts it in the first request.
		listview = (MyListView) view.findViewById(R.id.mine_question_listview);
		view.findViewById(R.id.mine_question_mine_question_rbutton)
				.setOnClickListener(this);
		view.findViewById(R.id.mine_question_classmate_question_rbutton)
				.setOnClickListener(this);
		quested = (Button) view.findViewById(R.id.mine_question_button);
		quested.setOnClickListener(this);
		tvNoDataView = (TextView) view.findViewById(R.id.tv_no_data_msg);
		noDataView = view.findViewById(R.id.inc_no_data);
		bundle = getArguments();
		// getArguments must not be null here. A missing key gives null, and String.format then
		// writes the text "null" into every request.
		courseId = bundle.getString("KEY_COURSE_ID");
		getData();
	}

	@Override
	protected void initData() {
		// Builds a fresh adapter over the shared list each time and sets this fragment as its
		// click listener, so row clicks with id tv_reply_answer reach onClick.
		mAdapter = new QuestionMineAdapter(mContext, mDataList);
		mAdapter.setmClickListener(this);
		listview.setAdapter(mAdapter);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_mine_question, container,
				false);
		initView();
		return view;
	}

	@Override
	public void onClick(View v) {
		// The two radio buttons switch between own and classmate questions. The ask button is
		// shown only in own-questions mode, since asking applies only there.
		switch (v.getId()) {
		case R.id.mine_question_mine_question_rbutton:
			getData();
			quested.setVisibility(View.VISIBLE);
			break;

		case R.id.mine_question_classmate_question_rbutton:
			getDataClassMate();

			quested.setVisibility(View.GONE);
			break;
		case R.id.mine_question_button:
			dialog();

			break;
		case R.id.tv_reply_answer:
			// The clicked row view's tag must hold the question id. It is read before the dialog
			// opens so the confirm callback can capture it.
			final String questionId = v.getTag().toString();
			final DialogDoubleButton ddb = new DialogDoubleButton(mContext,
					"您确定删除吗？", "确定");
			ddb.show();
			// Deletion runs only when the user presses the right-hand confirm button, which also
			// closes the dialog.
			ddb.setRightBttonOnClickistener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					delete(questionId);
					ddb.dismiss();
				}
			});
			break;

		}

	}

	/**
	 * Sends a payload such as {"memberId":"7","questionId":"42"}. On success it always reloads
	 * through getData, and calls initData as well only when the server returns true.
	 */
	private void delete(String questionId) {
		pg.show();
		StringBuffer data = new StringBuffer();
		data.append("{\"memberId\":");
		data.append(String.format("\"%s\"", mStoreUtils.getUserInfo().getId()));
		data.append(",");
		data.append("\"questionId\":");
		data.append(String.format("\"%s\"", questionId));
		data.append("}");
		QuestionDetialDeleteTask centerClassTask = new QuestionDetialDeleteTask(
				mContext, data.toString(), new IDataCallBack() {
					@Override
					public void onSuccess(Object result) {
						pg.dismiss();
						getData();
						ResData res = (ResData) result;
						if (!isNullData(res)) {
							if ((Boolean) res.getObj()) {
								initData();
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
					}
				});
		centerClassTask.getCenterClass();
	}

	/**
	 * Each call inflates a new layout and creates a new PopupWindow, anchored at the bottom centre
	 * of the fragment's view. The submit handler opens LoginActivity when no user is logged in and
	 * leaves the popup open. An exactly empty text shows an alert; text made only of spaces is not
	 * empty, so it is sent.
	 */
	public void dialog() {

		inflate = LayoutInflater.from(mContext).inflate(
				R.layout.fragment_question_ask_dialog, null);
		inflate.setBackgroundColor(getResources().getColor(R.color.white));
		commit = (TextView) inflate.findViewById(R.id.question_ask_submit);
		content = (EditText) inflate.findViewById(R.id.question_ask_content);
		commit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!mStoreUtils.isLogin()) {// 判断用户有没有登录，没有登录跳到登录界面
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				} else {
					cont = content.getText().toString(); // 获取输入框的内容
					if (cont.equals("")) {
						DialogSingleButton alertDialog = new DialogSingleButton(
								mContext, "问题不能为空");

						alertDialog.show();

					} else {
						pg.show();
						ask(cont);
					}
				}
			}
		});
		WindowManager windowManager = getActivity().getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int height = (int) Math.round(display.getHeight() * 0.2); // 手机高度的20%
		popWindow = new PopupWindow(inflate);  // 初始化popuwindow
		popWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);//设置点击外面可以隐藏popuwindow
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

		popWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_map_panel));  //设置popuwindow 的背景
		// This call replaces the mode set a few lines above, so ADJUST_RESIZE is the mode in
		// effect and the window resizes when the keyboard opens.
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);// 设置该popuwindow 的键盘模式ADJUST_RESIZE在点击输入框的时候弹出软键盘
		// super.getView() must already exist, so this works only after onCreateView has returned.
		popWindow.showAtLocation(super.getView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * Sends memberId, courseId and the escaped content. The popup is dismissed only on a true
	 * result, so after a failure it stays open with the typed text.
	 */
	private void ask(String questionContent) {
		pg.show();
		StringBuffer data = new StringBuffer();
		data.append("{\"memberId\":");
		data.append(String.format("\"%s\"", mStoreUtils.getUserInfo().getId()));
		data.append(",");
		data.append("\"courseId\":");
		data.append(String.format("\"%s\"", courseId));
		data.append(",");
		data.append("\"content\":");
		// 转义用户输入，避免破坏JSON结构
		String escapedContent = questionContent.replace("\\", "\\\\")
				.replace("\"", "\\\"").replace("\r", "\\r")
				.replace("\n", "\\n");
		data.append(String.format("\"%s\"", escapedContent));
		data.append("}");
		QuestionDetialAskedTask centerClassTask = new QuestionDetialAskedTask(
				mContext, data.toString(), new IDataCallBack() {
					@Override
					public void onSuccess(Object result) {
						pg.dismiss();
						ResData res = (ResData) result;
						if (!isNullData(res)) {
							if ((Boolean) res.getObj()) {
								showToast(res.getMsg());

								mDataList.addAll(dbUtil
										.getStudentQuestionDetailsMine());
								// getData clears the list before reloading, so the rows added just
								// above are replaced by the reloaded list.
								getData();
								popWindow.dismiss(); // 隐藏popuwindow
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
					}
				});
		centerClassTask.getCenterClass();
	}

	/**
	 * Clears the list before sending, so the list is empty while the request runs. After a true
	 * result the no-data view shows when the refilled list has zero rows and hides otherwise.
	 */
	private void getData() {

		mDataList.clear();
		pg.show();
		StringBuffer data = new StringBuffer();
		data.append("{\"memberId\":");
		data.append(String.format("\"%s\"", mStoreUtils.getUserInfo().getId()));
		data.append(",");
		data.append("\"courseId\":");
		data.append(String.format("\"%s\"", courseId));
		data.append("}");
		QuestionDetialTask centerClassTask = new QuestionDetialTask(mContext,
				data.toString(), new IDataCallBack() {
					@Override
					public void onSuccess(Object result) {
						pg.dismiss();
						ResData res = (ResData) result;
						if (!isNullData(res)) {
							if ((Boolean) res.getObj()) {
								mDataList
										.addAll(dbUtil.getStudentQuestionDetailsMine());
								initData();

								if (mDataList.size() == 0) {
									noDataView.setVisibility(View.VISIBLE);
									tvNoDataView
											.setText(mContext
													.getResources()
													.getString(
															R.string.tips_myclass_question));
								} else {
									noDataView.setVisibility(View.GONE);
								}
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
					}
				});
		centerClassTask.getCenterClass();
	}

	/**
	 * Same payload and result handling as getData, but it runs the classmate task. The ask button
	 * is hidden by onClick before this call.
	 */
	private void getDataClassMate() {

		mDataList.clear();
		pg.show();
		StringBuffer data = new StringBuffer();
		data.append("{\"memberId\":");
		data.append(String.format("\"%s\"", mStoreUtils.getUserInfo().getId()));
		data.append(",");
		data.append("\"courseId\":");
		data.append(String.format("\"%s\"", courseId));
		data.append("}");
		QuestionDetialClassMateTask centerClassTask = new QuestionDetialClassMateTask(
				mContext, data.toString(), new IDataCallBack() {
					@Override
					public void onSuccess(Object result) {
						pg.dismiss();
						ResData res = (ResData) result;
						if (!isNullData(res)) {
							if ((Boolean) res.getObj()) {
								mDataList
										.addAll(dbUtil.getStudentQuestionDetailsMine());
								initData();
								if (mDataList.size() == 0) {
									noDataView.setVisibility(View.VISIBLE);
									tvNoDataView
											.setText(mContext
													.getResources()
													.getString(
															R.string.tips_myclass_question));
								} else {
									noDataView.setVisibility(View.GONE);
								}
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
					}
				});
		centerClassTask.getCenterClass();
	}
}
