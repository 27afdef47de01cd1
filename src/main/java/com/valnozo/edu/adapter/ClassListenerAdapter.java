/*
 * Binds an editable list of people where each row shows a name field, a phone field, a delete
 * label and a red asterisk. Edits go straight back into the PersonsInfo objects of the list given
 * to the constructor, so getDatas returns that same edited list. The row index travels in view
 * tags: the name field, the phone field and the delete label each carry their position. The click
 * listener passed to setOnClickListener is attached to every delete label and can read the row
 * from the clicked view's tag.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.PersonsInfo;

import java.util.ArrayList;
import java.util.List;

public class ClassListenerAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this list and keeps it by reference, so edits made through the rows
	 * appear in the caller's list.
	 */
	private List<PersonsInfo> datas = new ArrayList<PersonsInfo>();
	private Context mContext = null;
	private View.OnClickListener onClickListener;

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public ClassListenerAdapter(List<PersonsInfo> datas, Context mContext) {
		this.datas = datas;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new HolderView();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_item_class_listener, null);
			holder.etName = (EditText) convertView.findViewById(R.id.et_name);
			holder.etMobile = (EditText) convertView
					.findViewById(R.id.et_telephone);
			holder.tvDeletePerson = (TextView) convertView
					.findViewById(R.id.delete_person);
			holder.star = (TextView) convertView.findViewById(R.id.tv_star);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		PersonsInfo data = datas.get(position);
		// The watcher reads this tag when the text changes, not a position captured now, so a
		// recycled row writes into the item it currently shows.
		holder.etName.setTag(position);
		holder.etName.setText(data.getName());
		holder.etName.addTextChangedListener(new MyTextWatcher(holder, "1"));
		holder.etMobile.setTag(position);
		holder.etMobile.setText(data.getPhone());
		holder.etMobile.addTextChangedListener(new MyTextWatcher(holder, "2"));
		holder.tvDeletePerson.setTag(position);
		holder.tvDeletePerson.setOnClickListener(onClickListener);
		// A single asterisk, coloured RGB 255, 99, 77 over its one character (span 0 to 1).
		SpannableString commonClassLab = new SpannableString("*");
		commonClassLab.setSpan(new ForegroundColorSpan(Color.rgb(255, 99, 77)),
				0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.star.setText(commonClassLab);

		return convertView;
	}

	/**
	 * Copies edited text back into the list: type "1" writes the name and "2" writes the phone;
	 * any other type writes nothing.
	 */
	class MyTextWatcher implements TextWatcher {

		private HolderView mHolder;
		private String type;

		public MyTextWatcher(HolderView holder, String type) {
			this.mHolder = holder;
			this.type = type;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s != null) {
				if ("1".equals(type)) {
					// getView stored an Integer position in this tag, so the unboxing cast holds.
					int position = (Integer) mHolder.etName.getTag();
					datas.get(position).setName(s.toString());
				} else if ("2".equals(type)) {
					int position = (Integer) mHolder.etMobile.getTag();
					datas.get(position).setPhone(s.toString());
				}
			}
		}

	}

	public List<PersonsInfo> getDatas() {
		return datas;
	}

	class HolderView {
		EditText etName;
		EditText etMobile;
		TextView tvDeletePerson;
		TextView star;
	}

	/**
	 * Shared across getView calls; each call reassigns it first, so it only holds a valid row
	 * during that call.
	 */
	private HolderView holder = null;
}
