/*
 * Shows a three-level picker for class types, read from a local database through dbUtil. Two radio
 * buttons hold the first two root types, the parent grid lists the children of the chosen root,
 * and the child grid lists the children of the chosen parent. initView wires the listeners and
 * calls initData, which loads root types from local storage; if there are none, it starts
 * ClassTypeTask and reloads from local storage in onSuccess. Choosing the left or right button or
 * a grid item updates lastId and a ">"-joined path name, and both are passed to the hosting
 * activity through the static listener.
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
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.adapter.ClassTypeChildAdapter;
import com.valnozo.edu.adapter.ClassTypeParentAdapter;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassType;
import com.valnozo.edu.task.ClassTypeTask;

import java.util.ArrayList;

public class ClassTypeFragment extends BaseFragment implements TextWatcher,
		View.OnClickListener, IDataCallBack, RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener {
	/**
	 * Static, so one reference is shared by every instance of this fragment; it is set in onAttach
	 * and cleared in onDetach.
	 */
	private static AppListener.ISendClassTypeIdListener mSendClassTypeIdListener;
	private RadioButton radBtnAll, radBtnLeft, radBtnRight;
	private RadioGroup radioGroup;

	private GridView gvParent, gvChild;
	private ArrayList<ClassType> rootList = new ArrayList<ClassType>();
	private ArrayList<ClassType> parentList = new ArrayList<ClassType>();
	private ArrayList<ClassType> childList = new ArrayList<ClassType>();
	private ClassTypeParentAdapter adapter;
	private ClassTypeChildAdapter mAdapter;
	/**
	 * The three names build the path label sent to the listener; lastId holds the id of the most
	 * recent selection.
	 */
	private String rootName, parentName, childName, lastId;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast becomes a ClassCastException, so attaching to an activity without the
			// listener interface fails at once.
			mSendClassTypeIdListener = (AppListener.ISendClassTypeIdListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ " must implements ISendBlogTypeListener ");
		}
	}

	@Override
	public void onDetach() {
		// The static field is cleared only if it still points to the activity being detached, so a
		// listener set by another attachment is kept.
		if (mSendClassTypeIdListener == getActivity()) {
			mSendClassTypeIdListener = null;
		}
		super.onDetach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_class_type, container, false);
		initView();
		return view;
	}

	@Override
	protected void initView() {
		noDataView = view.findViewById(R.id.inc_no_data);
		radioGroup = (RadioGroup) view.findViewById(R.id.rg_tab);
		radBtnAll = (RadioButton) view.findViewById(R.id.radbtn_all);
		radBtnLeft = (RadioButton) view.findViewById(R.id.radbtn_left);
		radBtnRight = (RadioButton) view.findViewById(R.id.radbtn_right);
		gvParent = (GridView) view.findViewById(R.id.gv_parent);
		gvChild = (GridView) view.findViewById(R.id.gv_child);
		radioGroup.setOnCheckedChangeListener(this);
		gvParent.setOnItemClickListener(this);
		gvChild.setOnItemClickListener(this);
		// The left button starts in the selected colours, matching getLocalData, which shows the
		// first root's data at first.
		radBtnLeft.setTextColor(mContext.getResources().getColor(
				R.color.tint_blue_0));
		radBtnLeft.setBackgroundColor(mContext.getResources().getColor(
				R.color.white));
		initData();
	}

	@Override
	protected void initData() {
		// "-1" is the parent id of the root class types; fetch from server when none are cached
		if (!getLocalData("-1")) {
			getClasstype();
		}
	}

	/**
	 * Labels the two buttons with the first two entries under pid, storing their ids as tags. It
	 * then fills the parent grid from the first root and the child grid from the first parent. It
	 * returns false and hides the radio group when the query gives null or an empty list.
	 */
	private boolean getLocalData(String pid) {
		boolean hasData =false;

		rootList.clear();
		rootList = dbUtil.getClassType(pid);
		if (rootList != null && rootList.size() > 0) {
			rootName = rootList.get(0).getName();
			lastId = rootList.get(0).getId();
			radBtnLeft.setText(rootName);
			radBtnLeft.setTag(lastId);
			radBtnRight.setText(rootList.get(1).getName());
			radBtnRight.setTag(rootList.get(1).getId());
			getParentType(rootList.get(0).getId());
			if (parentList.size() != 0) {
				String id = parentList.get(0).getId();
				// From here on rootName holds the first parent's name, and this becomes the prefix
				// for parentName in onItemClick.
				rootName = parentList.get(0).getName();
				getChildType(id);
				if (null != mAdapter) {
					mAdapter.notifyDataSetChanged();
				}

			}
			// The listener may already have been cleared by onDetach, so it is checked here.
			if (mSendClassTypeIdListener != null)
				mSendClassTypeIdListener.sendClassTypeId(rootName, lastId);
			radioGroup.setVisibility(View.VISIBLE);
			hasData =true;
		} else {
			radioGroup.setVisibility(View.GONE);
			hasData =false;
		}
		return hasData;
	}

	private void getClasstype() {
		// The progress dialog is dismissed in onSuccess or onFailure.
		pg.show();
		// The result comes back through this fragment's IDataCallBack methods.
		new ClassTypeTask(mContext, null,  this)
				.getClassType(1);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		if (group == radioGroup) {
			switch (checkId) {
			// "All" opens MainActivity with the class fragment key and sends no id to the
			// listener.
			case R.id.radbtn_all:
				MainActivity.startActivity(mContext,
						"FRAGMENT_MAIN_CLASS");
				break;
			// The colours are swapped so the checked button looks selected.
			case R.id.radbtn_left:
				rootName = rootList.get(0).getName();
				radBtnLeft.setTextColor(mContext.getResources().getColor(
						R.color.tint_blue_0));
				radBtnLeft.setBackgroundColor(mContext.getResources().getColor(
						R.color.white));

				radBtnRight.setTextColor(mContext.getResources().getColor(
						R.color.white));
				radBtnRight.setBackgroundColor(mContext.getResources()
						.getColor(R.color.tint_blue_0));
				break;
			case R.id.radbtn_right:
				rootName = rootList.get(1).getName();
				radBtnRight.setTextColor(mContext.getResources().getColor(
						R.color.tint_blue_0));
				radBtnRight.setBackgroundColor(mContext.getResources().getColor(
						R.color.white));
				radBtnLeft.setTextColor(mContext.getResources().getColor(
						R.color.white));
				radBtnLeft.setBackgroundColor(mContext.getResources().getColor(
						R.color.tint_blue_0));
				break;
			}
			// The tag holds the root id stored in getLocalData. The parent grid is reloaded, and
			// the child grid is hidden and emptied before it is refilled from the first parent, if
			// there is one.
			if (checkId == R.id.radbtn_left || checkId == R.id.radbtn_right) {
				View radBtnCurrent = group.findViewById(checkId);
				String id = radBtnCurrent.getTag().toString();
				lastId = id;

				// The child grid stays hidden unless getChildType finds children and makes it
				// visible again.
				gvChild.setVisibility(View.GONE);
				getParentType(id);
				childList.clear();
				if (null != mAdapter) {
					mAdapter.notifyDataSetChanged();
				}
				if (parentList.size() != 0) {
					String Id = parentList.get(0).getId();
					rootName = parentList.get(0).getName();
					getChildType(Id);

					if (null != mAdapter) {
						mAdapter.notifyDataSetChanged();
					}

				}
				mSendClassTypeIdListener.sendClassTypeId(rootName, lastId);
			}
		}
	}

	/**
	 * Replaces parentList with the stored children of id and binds a new adapter, so the old
	 * adapter is no longer the one on screen.
	 */
	private void getParentType(String id) {

		parentList.clear();
		parentList = dbUtil.getClassType(id);
		adapter = new ClassTypeParentAdapter(mContext, parentList);
		gvParent.setAdapter(adapter);

	}

	/**
	 * This method only ever makes the grid visible; hiding it is left to the caller.
	 */
	private void getChildType(String id) {
		childList.clear();
		childList = dbUtil.getClassType(id);
		mAdapter = new ClassTypeChildAdapter(mContext, childList);
		gvChild.setAdapter(mAdapter);
		if (childList.size() > 0) {
			gvChild.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		if (adapterView == gvParent) {
			// A click on the parent that is already checked does nothing. Otherwise that parent
			// becomes the only checked item, its children are loaded and the path rootName>parent
			// is sent.
			if (!parentList.get(position).isChecked()) {
				parentName = rootName + ">"
						+ parentList.get(position).getName();
				lastId = parentList.get(position).getId();

				for (int i = 0; i < parentList.size(); i++) {
					if (i == position) {
						parentList.get(i).setChecked(true);
					} else {
						parentList.get(i).setChecked(false);
					}
				}
				adapter.notifyDataSetChanged();

				getChildType(lastId);
				mSendClassTypeIdListener.sendClassTypeId(parentName, lastId);
			}
		} else if (adapterView == gvChild) {
			// The child path extends parentName, which only a parent click sets; for example,
			// parentName "A>B" and child "C" give "A>B>C".
			childName = parentName + ">" + childList.get(position).getName();
			lastId = childList.get(position).getId();
			for (int i = 0; i < childList.size(); i++) {
				if (i == position) {
					childList.get(i).setChecked(true);
				} else {
					childList.get(i).setChecked(false);

				}
			}
			mAdapter.notifyDataSetChanged();

			mSendClassTypeIdListener.sendClassTypeId(childName, lastId);
		}

	}

	@Override
	public void onSuccess(Object result) {
		pg.dismiss();
		// The task's result is cast to Boolean; when it is true, the root types are read back from
		// the local database.
		if ((Boolean) result) {
			getLocalData("-1");
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFailure(String strMsg) {
		// On failure the no-data view is shown and the lists are left as they are.
		pg.dismiss();
		noDataView.setVisibility(View.VISIBLE);
	}
}
