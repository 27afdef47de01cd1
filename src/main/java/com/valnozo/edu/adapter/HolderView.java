/*
 * Holds one row's views; the adapters here that declare their own nested HolderView use that one
 * instead.
 */
package com.valnozo.edu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class HolderView {
	ImageView mImgFile;
	TextView name;
	TextView tvOver;
	TextView tvCount;
	TextView tvSTime;
	TextView tvETime;
	TextView tvText;
}
