/*
 * Shows the become-a-teacher form: onCreateView inflates its layout, and initView looks up its
 * nine text fields and keeps them for other code to read. Nothing is loaded into the fields, since
 * initData is empty and never called, and back presses are never consumed.
 */
package com.valnozo.edu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valnozo.edu.R;

public class BecomeTeacherFragment extends BaseFragment
{
	protected EditText international;
	protected EditText national;
	protected EditText political_landscape;
	protected EditText level_of_educationr;
	protected EditText working_time;
	protected EditText work_units;
	protected EditText native_place;
	protected EditText edu_experience;
	protected EditText note;
	/**
	 * Hides BaseFragment's view field, so the layout inflated here is stored only in this field
	 * and not in the base one.
	 */
	protected View view;
	
	@Override
	protected void initView()
	{
		international = (EditText) view.findViewById(R.id.international);
		national = (EditText) view.findViewById(R.id.national);
		political_landscape = (EditText) view.findViewById(R.id.political_landscape);
		level_of_educationr = (EditText) view.findViewById(R.id.level_of_educationr);
		working_time = (EditText) view.findViewById(R.id.working_time);
		work_units = (EditText) view.findViewById(R.id.work_units);
		native_place = (EditText) view.findViewById(R.id.native_place);
		edu_experience = (EditText) view.findViewById(R.id.edu_experience);
		note = (EditText) view.findViewById(R.id.note);
	}
	
	@Override
	protected void initData()
	{
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflated with attachToRoot false because the fragment manager adds the returned view to
		// the container itself.
		view = inflater.inflate(R.layout.fragment_center_become_teacher, container, false);
		initView();
		return view;
	}

	@Override
	public boolean onBackPressed()
	{
		return false;
	}

}
