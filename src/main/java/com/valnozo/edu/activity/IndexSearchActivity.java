/*
 * Shows the index search layout, initializing Fresco first so that setContentView can inflate its
 * image views.
 */
package com.valnozo.edu.activity;

import android.os.Bundle;

import com.valnozo.edu.R;
import com.facebook.drawee.backends.pipeline.Fresco;

public class IndexSearchActivity extends BaseEActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fresco.initialize(mContext);
		setContentView(R.layout.activity_index_search);
	}
}
