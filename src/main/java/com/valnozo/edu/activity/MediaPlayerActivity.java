/*
 * Plays the video at the videoPath extra full screen with standard playback controls, and closes
 * itself when playback completes.
 */
package com.valnozo.edu.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * 播放课程介绍视频：extras中videoPath为视频地址，播完关闭
 */
public class MediaPlayerActivity extends BaseEActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		VideoView videoView = new VideoView(mContext);
		setContentView(videoView);
		videoView.setMediaController(new MediaController(mContext));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoPath")));
		videoView.start();
	}
}
