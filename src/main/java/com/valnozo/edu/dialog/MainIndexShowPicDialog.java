/*
 * Full-screen picture popup that loads one image from the URL string given at construction and
 * closes from its close button. The window background is made transparent and the content slides
 * in from the bottom.
 */
package com.valnozo.edu.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.valnozo.edu.R;
import com.facebook.drawee.view.SimpleDraweeView;

@SuppressLint("NewApi")
public class MainIndexShowPicDialog extends Dialog {

	private Context context;
	private Button btnClose;

	private String smallPicUrl;
	private SimpleDraweeView ivPic;

	private View view;

	public MainIndexShowPicDialog(Context context, String smallPicUrl) {
		super(context);
		this.context = context;
		this.smallPicUrl = smallPicUrl;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		view = LayoutInflater.from(context).inflate(R.layout.dialog_main_index_show_pic, null);
		view.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_bottom_to_top));
		setContentView(view);

		// -1 is MATCH_PARENT, so the window fills the full width and height once the content has
		// been set.
		getWindow().setLayout(-1, -1);

		ivPic = (SimpleDraweeView) view.findViewById(R.id.show_small_pic);
		// A null URL string throws NullPointerException in Uri.parse, so the caller must pass a
		// non-null address.
		ivPic.setImageURI(Uri.parse(smallPicUrl));
		
		btnClose = (Button) view.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
