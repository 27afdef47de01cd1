/*
 * A bar of equal-width ToggleButtons, each paired by index with a PopupWindow that holds a
 * caller-supplied view. setValue must run first to build both lists, because the title, button and
 * back methods index into them. Each click first closes any open popup through onPressBack before
 * opening its own, and a popup's dismissal unchecks its button.
 */
package com.valnozo.edu.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 筛选栏：一排切换按钮，点击按钮在其下方弹出对应的选择视图，再点或选择后收起
 */
public class ExpandTabView extends LinearLayout {
	private final ArrayList<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
	private final ArrayList<PopupWindow> mPopupWindows = new ArrayList<PopupWindow>();

	public ExpandTabView(Context context) {
		super(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		setValue(textArray, viewArray, 0);
	}

	/** mode：按钮样式，目前各样式相同 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray, int mode) {
		removeAllViews();
		mToggleButtons.clear();
		mPopupWindows.clear();
		// The count comes from viewArray, so textArray needs at least as many entries.
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			final ToggleButton button = new ToggleButton(getContext());
			addView(button, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			mToggleButtons.add(button);
			setTitle(textArray.get(i), i);
			PopupWindow popupWindow = new PopupWindow(viewArray.get(i),
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// A transparent background together with outside-touchable lets a touch outside the
			// popup dismiss it.
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					button.setChecked(false);
				}
			});
			mPopupWindows.add(popupWindow);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 再次点击已展开的按钮则收起
					boolean showing = mPopupWindows.get(position).isShowing();
					// The state is read before onPressBack runs, because onPressBack would close
					// this popup and lose that fact. Its dismissal unchecks the button, and the
					// setChecked call below then sets the final state.
					onPressBack();
					if (!showing) {
						mPopupWindows.get(position).showAsDropDown(ExpandTabView.this);
					}
					button.setChecked(!showing);
				}
			});
		}
	}

	public String getTitle(int position) {
		return mToggleButtons.get(position).getTextOn().toString();
	}

	public void setTitle(String title, int position) {
		ToggleButton button = mToggleButtons.get(position);
		button.setTextOn(title);
		button.setTextOff(title);
		// Setting the same state again makes the ToggleButton redisplay its text, which setTextOn
		// and setTextOff alone do not do.
		button.setChecked(button.isChecked());
	}

	public ToggleButton getToggleButtonPosition(int position) {
		return mToggleButtons.get(position);
	}

	/** 收起展开的选择视图，有收起返回true */
	public boolean onPressBack() {
		for (PopupWindow popupWindow : mPopupWindows) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				return true;
			}
		}
		return false;
	}
}
