/*
 * Hosts a blog post editor with an optional photo: typed text is kept trimmed in text, and tapping
 * the photo icon opens a two-row chooser that starts the camera or the album. When the host
 * activity later calls sendBitmap with a file path, the text and path go to the activity's
 * ISendBlogButtonListener. A global layout listener measures the soft keyboard to show or hide an
 * emoji panel sized to it. Back presses with unsent text ask for confirmation first. onAttach must
 * run before sendBitmap, and onCreateView before any click or layout callback.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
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
import android.widget.ImageView;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.BlogDetailsActivity;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.ISelectPhotolListener;
import com.valnozo.edu.util.ImageUtils;
import com.valnozo.edu.util.Utils;
import com.ray.commonapi.utils.CommUtil;
import com.ray.commonapi.view.ChooseDialog;
import com.syrolin.emoji.ShareEmojiView;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BlogSendPhotoFragment extends BaseFragment implements
		View.OnClickListener,TextWatcher,ISelectPhotolListener,ViewTreeObserver.OnGlobalLayoutListener{

	private EditText mEtArticle;
	private ImageView ivAddPic;
	private AppListener.ISendBlogButtonListener mSendBlogListener;
	private ChooseDialog chooseDialog;
	private ShareEmojiView emojiView;
	/**
	 * Keyboard height in pixels, captured on the first layout pass that finds the keyboard shown;
	 * 0 means not yet measured.
	 */
	private int softInputHeight;
	private View emojiLayout;

	/**
	 * Latest trimmed editor content, refreshed on every edit; sendBitmap reads this field rather
	 * than the EditText.
	 */
	private String text="";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a BlogDetailsActivity is told to deliver picked photos back through sendBitmap; any
		// host must still implement the send listener below.
		if(activity instanceof BlogDetailsActivity){
			((BlogDetailsActivity)activity).setSelectPhotolListener(this);
		}
		try {
			mSendBlogListener = (AppListener.ISendBlogButtonListener)activity;
		} catch (Exception e) {
			// A host without the listener fails here at attach time rather than later, when
			// sendBitmap runs.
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
		// initView sets the fields that every later callback relies on, so it must run before the
		// view is returned.
		initView();
		return view;
	}

	@Override
	protected void initView() {
		mEtArticle = (EditText)view.findViewById(R.id.et_article);
		mEtArticle.addTextChangedListener(this);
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

                        // The match runs over the whole inserted source, and any hit drops the
                        // entire insertion, so a paste of plain text with one matching character
                        // inserts nothing.
                        Matcher emojiMatcher = emoji.matcher(source);
                        if (emojiMatcher.find()) {
                            return "";
                        }
                        return source;
                    }

                } });
		ivAddPic = (ImageView)view.findViewById(R.id.iv_photo);
		ivAddPic.setVisibility(View.VISIBLE);
		ivAddPic.setOnClickListener(this);
		// Called here so the chooser dialog exists before the photo icon can be clicked.
		initData();
	}

	@Override
	protected void initData() {
		chooseDialog = new ChooseDialog(mContext);
		chooseDialog.setItemContent(R.string.camera,R.string.album, -1);
		// The fragment is also the dialog's row listener, so onClick below handles the icon and
		// both chooser rows.
		chooseDialog.setOneOnClickListener(this);
		chooseDialog.setTwoOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The icon is matched by reference; any other view is treated as a chooser row and
		// dispatched by its id.
		if (v == ivAddPic) {
			if (chooseDialog != null) {
				chooseDialog.show();
			}
		} else {
			switch (v.getId()) {
			case R.id.tv_one:// 从相机获取
				Utils.takePhoto(mContext, null);
				chooseDialog.dismiss();

				break;
			case R.id.tv_two:// 从相册获取
				Utils.openPhotoAlbum(mContext, null);
				chooseDialog.dismiss();

				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		text=s.toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		mBackPressListener.setSelectedFragment(this);
	}
	
	@Override
	public boolean onBackPressed() {
		// Back is consumed (returns true) only when the editor holds non-blank text, and the
		// confirm button then finishes the activity and hides the keyboard; an empty editor
		// returns false so normal back handling proceeds.
		if(mEtArticle.getText().toString().trim().length()>0){
			final DialogDoubleButton ddb=new DialogDoubleButton(mContext, "是否取消发表？", "确定");
			ddb.show();
			System.out.println("DialogDoubleButton...");
			ddb.setRightBttonOnClickistener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					ddb.dismiss();
					getActivity().finish();
					CommUtil.hideSoftInputMethod(mContext);
				}
			});
			return true;
		}
		return false;
	}
	
	@Override
	public void sendBitmap(String path) {
		// Pairs the text captured by afterTextChanged with the picked photo's path; this needs
		// onAttach to have set the listener.
		mSendBlogListener.isSendBlog(text, path);
	}
	
	public void setIvAddPic(String path){
		// Passes 720 and 1280 as the target size to ImageUtils.decodeFile before the result is
		// shown in the icon.
		Bitmap adjustBitmap = ImageUtils.decodeFile(new File(path),720,
				1280);
		ivAddPic.setImageBitmap(adjustBitmap);
	}

	@Override
	public void onGlobalLayout() {
		Rect r = new Rect();
		mEtArticle.getWindowVisibleDisplayFrame(r);
		int screenHeight = mEtArticle.getRootView().getHeight();
		// Root height minus visible frame height estimates the keyboard height; for example, root
		// 1920 and a visible frame from 0 to 1200 give 720, which reads as shown, while a gap
		// under 100 reads as hidden.
		int heightDifference = screenHeight- (r.bottom - r.top);
		
		// 软件盘隐藏
		if (heightDifference < 100) {
			System.out.println("it is hidden soft input....");
			
			// Hides the panel unless the emoji view reports an emoji click; the flag is then
			// cleared, so it spares only the current hidden pass.
			if(!emojiView.isEmojiClick()){
				 emojiView.setVisibility(View.GONE);
				 emojiLayout.setVisibility(View.GONE);
			}
			emojiView.setEmojiClick(false);

		// 软件盘显示出来
		} else {
			// Later heights are ignored, so the panel keeps the first measured height (720 in the
			// example above).
			if (softInputHeight == 0) {
				softInputHeight = heightDifference;
			}
			// Only a hidden panel is shown and resized, so repeated layout passes with the
			// keyboard up change nothing.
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
