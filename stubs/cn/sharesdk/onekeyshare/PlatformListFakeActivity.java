// Stand-in for the customised one-key share's platform chooser: finish() closes it once and tells the share-button listener so with a null view.
package cn.sharesdk.onekeyshare;

import android.view.View;

import java.util.List;

public class PlatformListFakeActivity {
	private final OnShareButtonClickListener listener;
	private boolean finished;

	PlatformListFakeActivity(OnShareButtonClickListener listener) {
		this.listener = listener;
	}

	public void finish() {
		if (!finished && listener != null) {
			listener.onClick(null, null);
		}
		finished = true;
	}

	public interface OnShareButtonClickListener {
		void onClick(View v, List<Object> checkPlatforms);
	}
}
