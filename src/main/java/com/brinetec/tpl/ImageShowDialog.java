package com.brinetec.tpl;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.valnozo.edu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ImageShowDialog extends Dialog {
	private SimpleDraweeView drawView;
	private String smallPicUrl;
	
	public ImageShowDialog(Context context) {
		super(context, R.style.ImageloadingDialogStyle);
	}

	public ImageShowDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_imageshow);
		drawView=(SimpleDraweeView) findViewById(R.id.main_image_show);
		// onCreate runs on the first show(); the image is set only when smallPicUrl holds an address,
		// since Uri.parse rejects null.
		if (smallPicUrl != null) {
			drawView.setImageURI(Uri.parse(smallPicUrl));
		}
	}
}
