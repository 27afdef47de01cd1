/*
 * Hosts a text-only blog post editor that pushes the trimmed text to the attached activity's
 * ISendBlogButtonListener on every edit. Input containing characters matched by the filter's
 * pattern is refused. A global layout listener measures the soft keyboard to show or hide an emoji
 * panel sized to it. Back presses with non-blank text ask for confirmation before the activity
 * finishes. onAttach must succeed before any text change, because afterTextChanged calls the
 * listener directly.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.valnozo.edu.R;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.interfaces.AppListener;
import com.syrolin.emoji.ShareEmojiView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 写博文，纯文字
 *
 */
public class BlogSendTextFragment extends BaseFragment implements TextWatcher,ViewTreeObserver.OnGlobalLayoutListener{

	private EditText mEtArticle;
	private AppListener.ISendBlogButtonListener mSendBlogListener;
	private ShareEmojiView emojiView;
	/**
	 * Keyboard height captured on the first layout pass with the keyboard shown; 0 means not yet
	 * measured.
	 */
	private int softInputHeight;
	private View emojiLayout;


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// The host activity must implement the send listener; otherwise attaching fails with a
			// ClassCastException.
			mSendBlogListener = (AppListener.ISendBlogButtonListener)activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()+"must implements ISendBlogListener ");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_blog_add, container, false);
		// The fields used by the text, layout and back callbacks are all set in initView, so it
		// runs before the view is returned.
		initView();
		return view;
	}

	@Override
	protected void initView() {
		mEtArticle = (EditText)view.findViewById(R.id.et_article);
		mEtArticle.addTextChangedListener(this);
		
		// Registered on the editor's view tree, so onGlobalLayout runs after each layout pass,
		// including those caused by the keyboard opening or closing.
		mEtArticle.getViewTreeObserver().addOnGlobalLayoutListener(this);

		emojiView=(ShareEmojiView) view.findViewById(R.id.editview);
		emojiView.setMEditMessageEt(mEtArticle);
		emojiLayout=view.findViewById(R.id.add_tool);

		// Reject any input that contains emoji characters
		mEtArticle.setFilters(new InputFilter[] {
				new InputFilter() {
					Pattern emoji = Pattern
					.compile(
							"[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
							Pattern.UNICODE_CASE
							| Pattern.CASE_INSENSITIVE);
					@Override
					public CharSequence filter(CharSequence source, int start,
							int end, Spanned dest, int dstart, int dend) {

						// The whole inserted source is matched, so one matching character discards
						// the entire insertion.
						Matcher emojiMatcher = emoji.matcher(source);
						if (emojiMatcher.find()) {
							return "";
						}
						return source;
					}

				} });
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
        // Sends the trimmed text after every edit, so the activity always holds the latest
        // content; blank input arrives as an empty string.
        mSendBlogListener.isSendBlog(s.toString().trim());
        System.out.println("input stream\uff1a   "+s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		mBackPressListener.setSelectedFragment(this);
	}

	@Override
	public boolean onBackPressed() {
		// Back is consumed only when there is non-blank text, and confirming finishes the host
		// activity; otherwise false lets normal back handling proceed.
		if(mEtArticle.getText().toString().trim().length()>0){
			final DialogDoubleButton ddb=new DialogDoubleButton(mContext, "是否取消发表？", "确定");
			ddb.show();
			System.out.println("DialogDoubleButton...");
			ddb.setRightBttonOnClickistener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					ddb.dismiss();
					getActivity().finish();
				}
			});
			return true;
		}
		return false;
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		mEtArticle.getWindowVisibleDisplayFrame(r);
		int screenHeight = mEtArticle.getRootView().getHeight();
		// Root height minus visible frame height estimates the keyboard height; under 100 pixels
		// counts as hidden, e.g. 1920 minus 1200 gives 720, which counts as shown.
		int heightDifference = screenHeight- (r.bottom - r.top);

		// 软件盘隐藏
		if (heightDifference < 100) {
			System.out.println("it is hidden soft input....");

			// The panel stays up only when the emoji view reports an emoji click, and that flag is
			// cleared after each hidden pass.
			if(!emojiView.isEmojiClick()){
				emojiView.setVisibility(View.GONE);
				emojiLayout.setVisibility(View.GONE);
			}
			emojiView.setEmojiClick(false);

			// 软件盘显示出来
		} else {
			// Only the first measured height is kept and applied whenever the panel reappears.
			if (softInputHeight == 0) {
				softInputHeight = heightDifference;
			}
			if (emojiView.getVisibility() == View.GONE) {
				System.out.println("softInputHeight: " + softInputHeight);
				System.out.println("heightDifference: " + heightDifference);
				emojiView.setVisibility(View.VISIBLE);
				emojiLayout.setVisibility(View.VISIBLE);
				emojiLayout.getLayoutParams().height = softInputHeight;
			}
		}
	}

}
