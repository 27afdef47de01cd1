/*
 * Check-in reward popup that shows today's bonus and the running total as two lines of text. It
 * slides in from the bottom over a transparent window background. Both values arrive as strings in
 * the constructor and are joined with string resources in onCreate. Any touch event that reaches
 * the dialog closes it.
 */
package com.valnozo.edu.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.MainActivity;

public class MainIndexDailySignDialog extends Dialog {

	private View view;

	private Context context;

	private TextView tvAttendanceBonus, tvTotalBonus;
	
	private String attendanceBonus, totalBonus;

	public MainIndexDailySignDialog(Context context, String attendanceBonus, String totalBonus) {
		super(context);
		this.context = context;
		this.totalBonus = totalBonus;
		this.attendanceBonus = attendanceBonus;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The context must be a MainActivity, because its inflater is obtained through a cast. Any
		// other context throws ClassCastException here.
		view = ((MainActivity) context).getLayoutInflater().inflate(R.layout.dialog_main_index_daily_sign, null);
		view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top));
		setContentView(view);
		
		tvAttendanceBonus = (TextView) view.findViewById(R.id.my_attendance_bonus);
		tvTotalBonus = (TextView) view.findViewById(R.id.my_total_bonus);
		Resources res = context.getResources();
		// For an attendance value of "5", the line reads: first resource, space, "5", space,
		// second resource. The total line has no space before the value.
		tvAttendanceBonus.setText(res.getString(R.string.daily_sign_bonus_gx) + " " + attendanceBonus + " " + res.getString(R.string.daily_sign_bonus));
		tvTotalBonus.setText(res.getString(R.string.daily_sign_my_bonus) + totalBonus);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The dialog dismisses first and then still hands the event to the default handling.
		dismiss();
		return super.onTouchEvent(event);
	}
}
