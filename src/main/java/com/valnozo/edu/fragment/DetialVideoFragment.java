/*
 * Shows one course's detail screen and plays its videos. getDetailInfo requests the course, and on
 * success initData reads the stored detail and chapter list from dbUtil, fills the labels, price,
 * favourite and latest-comment views, and starts playback when the course is free, bought or open
 * to VIP viewing. Playback runs through one MediaPlayer drawn on a SurfaceView. onPlay builds the
 * player and calls surfaceCreated, which chooses a URL from currentUrl and the
 * isEndDefUrl/advertisement flags and calls prepareAsync. onPrepared starts the video, restores
 * the saved position and starts the progress thread; onCompletion advances through the chapters,
 * and surfaceDestroyed saves the position and releases the player. Clicks on favourites,
 * enrolment, comments, the comment list and sharing each go through onClick to a hand-built JSON
 * request task, whose callback updates the shared mDetailInfo fields and the labels.
 */
package com.valnozo.edu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.Constants;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.activity.ClassListActivity;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.activity.UseCouponActivity;
import com.valnozo.edu.adapter.VideoDetialAdapter;
import com.valnozo.edu.adapter.VideoDetialSeleteCommitAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassShare;
import com.valnozo.edu.model.ClassVideoInfoThird;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.VideoClassDetailChapterInfo;
import com.valnozo.edu.model.VideoClassDetailInfo;
import com.valnozo.edu.model.VideoDetialSeleteCommitInfo;
import com.valnozo.edu.model.VideoUrl;
import com.valnozo.edu.task.CommentSaveVideoTask;
import com.valnozo.edu.task.MainClassVideoListFavoriteTask;
import com.valnozo.edu.task.VideoClassDetailCommitTask;
import com.valnozo.edu.task.VideoClassDetailEnrollTask;
import com.valnozo.edu.task.VideoClassDetailIsEndTask;
import com.valnozo.edu.task.VideoClassDetailTask;
import com.valnozo.edu.task.VideoDetiaPlayNoteTask;
import com.valnozo.edu.task.VideoDetialCommentsDeleteTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.core.AsyncTask;

import org.apache.commons.lang3.StringUtils;

/**
 * The fragment is itself the listener for view clicks, ShareSDK results and the share button,
 * surface lifecycle, player prepare and completion, chapter row clicks and rating changes, so each
 * callback below reads and writes the same fields.
 */
@SuppressLint("NewApi")
public class DetialVideoFragment extends BaseFragment implements
		View.OnClickListener, PlatformActionListener, SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		RatingBar.OnRatingBarChangeListener, MediaPlayer.OnVideoSizeChangedListener,
		AdapterView.OnItemClickListener, PlatformListFakeActivity.OnShareButtonClickListener {

	/**
	 * Used only as the log tag in MediaDecoder.
	 */
	private static final String TAG = "MediaDecoder";

	private Display currDisplay;
	private TextView video_time;
	private TextView video_time_all;

	private ImageView fill;
	private ImageView stop;

	private SurfaceView video;
	private Handler handler;

	private TextView listen_test, classdes_title;
	private ImageView close;
	private TextView listen_test_des;
	private TextView dir_title;

	private ImageView back;
	private RelativeLayout lay;

	private LinearLayout buy_layout;
	private LinearLayout detail_content;
	private LinearLayout dir_content;
	private LinearLayout detial_favorite;

	private RadioButton tv_dir;
	private RadioButton tv_detail;
	private String fileLength;
	private TextView detial_share;
	private ScrollView scrollView;
	private TextView classdes_content;
	private SimpleDraweeView re_photo;
	// 正在学习，收藏，开课日期
	private TextView numStudying, numcollect, numDate;
	private ListView lv;

	/** 设置播放 */
	private MediaPlayer player = null;
	private SurfaceHolder holder = null;
	private SeekBar seek;
	private int vWidth;
	private int vHeight;
	private TextView commited_reight;
	String shareTitle;
	private Dialog dialog;
	private View inflate;
	protected FragmentManager fragmentManager;
	private VideoDetialSeleteCommitAdapter mVideoDetialSeleteCommit;
	private ListView select_commit;

	private String classId;

	/**
	 * Seek bar values are in milliseconds, because onPrepared sets the maximum to the player's
	 * duration. onStopTrackingTouch seeks only while the player is playing, so a drag made while
	 * paused moves the thumb but not the playback. onProgressChanged fires on user drags and on
	 * every setProgress call from threadStart, and it refreshes both time labels from the player,
	 * not from the bar value.
	 */
	private SeekBar.OnSeekBarChangeListener change = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			int progress = seekBar.getProgress();
			if (player != null && player.isPlaying()) {
				player.seekTo(progress);
			}

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			if (player != null) {
				int current = player.getCurrentPosition();
				int current_all = player.getDuration();

				// Example: at 65000 ms of a 3725000 ms video, the labels read "1:05/" and "1:2:5".
				video_time.setText(getCurtime(current) + "/");
				video_time_all.setText(getCurtime(current_all));
			}
		}
	};

	VideoDetialSeleteCommitInfo selectedCommitInfo = null;

	/**
	 * Reads the course id from the arguments before any view exists, because getDetailInfo,
	 * getIsEnd and the other request builders put classId into their JSON. The arguments are also
	 * kept in bundle, which backLast reads for PRE_PAGE. getArguments() must not be null here, or
	 * the second call throws.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// 获取参数
		bundle = getArguments();
		classId = getArguments().getString("KEY_COURSE_ID");
		System.out.print(classId);
	}

	private RatingBar rbRating_reply;

	private TextView re_con0, re_num, re_date;
	private RelativeLayout sele_commit;
	private LinearLayout fav_lay;

	private RelativeLayout re_lay;
	private TextView re_name;
	private TextView re_delete;

	private RatingBar rbRating;
	private TextView class_comment;
	private String scoreContent = "";

	private SimpleDraweeView teacher_photo;
	private TextView teacher_name, teacher_commit;

	/**
	 * Starts at -1 and is set only when saveCollection removes a favourite, to the stored
	 * favourites count minus one.
	 */
	private int collectionNum = -1;
	private ClassShare share = new ClassShare();
	private TextView collect_tv;
	private ImageView collect_iv;
	/**
	 * Holds the flag from getIsEnd's response; "1" makes courseIsend visible in getIsEnd and in
	 * onCompletion.
	 */
	private String isEnd = "";
	private boolean isCanPlay = false;
	private boolean isClickVideo = false;

	private String playUrl;
	/**
	 * True while the stop button is in its playing state. The stop click pauses when true and
	 * resumes when false, and the share-button callback sets it back to true after resuming.
	 */
	private Boolean isStop = true;
	private MediaMetadataRetriever retriever = null;
	/**
	 * Millisecond position used for resuming. It is captured on pause (minus one) and in
	 * surfaceDestroyed, then read by the resume click and by the share-button callback.
	 */
	private int currentPosition = 0;
	/**
	 * URL the player was last given and the key of the saved VideoUrl position record. While it is
	 * empty, surfaceCreated picks a default source from mDetailInfo.
	 */
	private String currentUrl = "";
	/**
	 * Loop condition of the threadStart polling thread. Setting it false on share or completion
	 * ends that thread, and it also gates the UI update in getIsEnd's callback.
	 */
	private boolean isPlaying = true;
	private boolean isShare = false;
	/**
	 * True while the video is in its portrait layout; the fill button calls fillScreen when true
	 * and exitFillScreen when false.
	 */
	private boolean isFullScreen = true;
	/**
	 * Index of the chapter row last clicked, so onItemClick can turn that row's text back to
	 * black.
	 */
	private int currentLeftPosition = 0;
	/**
	 * Chapter video URLs in the same order as mChaoterList, rebuilt in initData and read by
	 * onCompletion when it advances.
	 */
	private List<String> itemVideo = new ArrayList<String>();
	private String path;
	/**
	 * Index of the next chapter to auto-play in onCompletion. It is only ever incremented, so once
	 * it reaches the chapter count, completion shows the replay button instead of playing.
	 */
	private int i = 0;
	/**
	 * Both flags become true on the first automatic completion and change which source
	 * surfaceCreated picks when currentUrl is empty.
	 */
	private boolean isEndDefUrl = false;
	/**
	 * Stops a second comment-list request while one is pending. The comment click sets it false
	 * before fetching, and dialogSelect sets it true once the dialog is shown.
	 */
	private boolean isCommited = true;
	private String cont = "";
	/**
	 * Set false after a comment is saved, so the popup's commit button then shows the
	 * one-comment-only message instead of sending.
	 */
	private Boolean first = true;
	/**
	 * True until onCompletion first takes the preview-video branch; after that, completion
	 * advances through chapters instead.
	 */
	private Boolean firstPlay = true;
	private Boolean advertisement = false;
	private Boolean advertisement1 = true;
	private ArrayList<VideoDetialSeleteCommitInfo> mCommitInfo = new ArrayList<VideoDetialSeleteCommitInfo>();
	private TextView commit;
	/**
	 * Timer that hides the player control overlay three seconds after the video is tapped.
	 */
	private TimeCount btnGetIdentifyTimeCount;
	private PopupWindow popWindow;
	TextView no_redata;
	private VideoDetialAdapter videoDetialAdapter;
	private EditText reply_content;
	private VideoClassDetailInfo mDetailInfo = new VideoClassDetailInfo();
	private ArrayList<VideoClassDetailChapterInfo> mChaoterList = new ArrayList<VideoClassDetailChapterInfo>();
	private TextView priceNum;
	/**
	 * Initialised from an empty detail object; the favourite click overwrites it before
	 * saveCollection reads it.
	 */
	private String courseFav = mDetailInfo.getCollection();
	private TextView courseIsend;

	/**
	 * FinalDb handle used to update VideoUrl position records; lookups and first saves go through
	 * dbUtil.
	 */
	private FinalDb db = null;

	/**
	 * Binds every view and sets this fragment as click listener. It must run before getDetailInfo,
	 * whose callback calls initData on these views.
	 */
	@Override
	protected void initView() {
		// 保存播放记录
		db = FinalDb.create(mContext, "education", true, Constants.DB_VERSION, null);
		listen_test = (TextView) view
				.findViewById(R.id.video_detial_video_listen_test);
		courseIsend = (TextView) view
				.findViewById(R.id.video_detial_video_my_test);
		courseIsend.setOnClickListener(this);
		listen_test_des = (TextView) view
				.findViewById(R.id.video_detial_video_listen_test_des);

		listen_test.setOnClickListener(this);
		lv = (ListView) view.findViewById(R.id.video_detial_class_content);
		lv.setOnItemClickListener(this);

		scrollView = (ScrollView) view
				.findViewById(R.id.video_dir_content_scrollview);

		// The description scroll view stays hidden until the detail tab is picked.
		scrollView.setVisibility(View.GONE);
		stop = (ImageView) view.findViewById(R.id.video_detial_video_stop);
		stop.setOnClickListener(this);
		fill = (ImageView) view.findViewById(R.id.video_detial_video_fill);
		fill.setOnClickListener(this);
		lay = (RelativeLayout) view.findViewById(R.id.video_detial_video_layout);
		back = (ImageView) view.findViewById(R.id.video_detial_video_back);
		back.setOnClickListener(this);
		dir_title = (TextView) view.findViewById(R.id.video_detial_dir_title);

		detial_share = (TextView) view.findViewById(R.id.video_detial_share);
		detial_favorite = (LinearLayout) view
				.findViewById(R.id.video_detial_favorite);
		fav_lay = (LinearLayout) view.findViewById(R.id.video_detial_favorite_fav);

		fav_lay.setOnClickListener(this);

		buy_layout = (LinearLayout) view.findViewById(R.id.video_detial_layout_buy);
		priceNum = (TextView) view.findViewById(R.id.video_detial_pay_num);
		tv_dir = (RadioButton) view.findViewById(R.id.video_detial_rb_dir);
		collect_iv = (ImageView) view.findViewById(R.id.video_detial_favorite_iv);
		collect_tv = (TextView) view.findViewById(R.id.video_detial_favorite_tv);
		video_time = (TextView) view.findViewById(R.id.video_detial_video_time);
		video_time_all = (TextView) view
				.findViewById(R.id.video_detial_video_time_all);

		numStudying = (TextView) view.findViewById(R.id.video_dir_title_left);
		numcollect = (TextView) view.findViewById(R.id.video_dir_title_center);
		numDate = (TextView) view.findViewById(R.id.video_dir_title_right);
		classdes_title = (TextView) view.findViewById(R.id.video_dir_title_rig);
		classdes_content = (TextView) view
				.findViewById(R.id.video_det_class_des_conent);
		class_comment = (TextView) view
				.findViewById(R.id.video_det_class_reply_title_tv);

		// sele_commit and re_lay are the same view, the latest-comment block. Clicking it opens
		// the full comment list, and initData hides it when the comment count is zero.
		sele_commit = (RelativeLayout) view
				.findViewById(R.id.video_det_class_comment1);
		sele_commit.setOnClickListener(this);

		rbRating = (RatingBar) view.findViewById(R.id.video_relpy_rb_evaluation);
		re_photo = (SimpleDraweeView) view
				.findViewById(R.id.video_relpy_header_view);
		re_name = (TextView) view.findViewById(R.id.video_relpy_tv_reply_name_);
		// The comment header shares the comment block's click case, so both open the comment list.
		view.findViewById(R.id.video_det_class_relpy_title)
				.setOnClickListener(this);
		re_date = (TextView) view.findViewById(R.id.video_relpy_tv_reply_date);
		re_delete = (TextView) view
				.findViewById(R.id.video_relpy_tv_reply_delete);

		re_num = (TextView) view.findViewById(R.id.video_reply_title_num);
		re_con0 = (TextView) view.findViewById(R.id.video_relpy_tv_reply_content);
		re_lay = (RelativeLayout) view
				.findViewById(R.id.video_det_class_comment1);

		teacher_photo = (SimpleDraweeView) view
				.findViewById(R.id.video_teacher_header_view);
		teacher_name = (TextView) view.findViewById(R.id.video_teacher_tv_reply_name);
		teacher_commit = (TextView) view
				.findViewById(R.id.video_teacher_tv_reply_content);

		commited_reight = (TextView) view.findViewById(R.id.video_detial_pay);
		tv_dir.setOnClickListener(this);
		tv_detail = (RadioButton) view.findViewById(R.id.video_detial_rb_det);
		tv_detail.setOnClickListener(this);

		detail_content = (LinearLayout) view
				.findViewById(R.id.video_detial_layout);
		dir_content = (LinearLayout) view
				.findViewById(R.id.video_dir_content_layout);
		dir_title.setOnClickListener(this);

		video = (SurfaceView) view.findViewById(R.id.video_detial_video);
		seek = (SeekBar) view.findViewById(R.id.video_detial_video_seekbar);
		video.setOnClickListener(this);

		// Writes the String carried in msg.obj into the current-time label; a message must carry a
		// String, or the cast fails.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				video_time.setText((String) msg.obj);
			}
		};
	}

	/**
	 * Reads the duration metadata, a millisecond count as text, into fileLength. An empty or null
	 * path skips the work, leaving retriever and fileLength unchanged.
	 */
	public void MediaDecoder(String file) {
		if (!TextUtils.isEmpty(file)) {
			retriever = new MediaMetadataRetriever();
			Log.i("6", "61");
			retriever.setDataSource(file);
			fileLength = retriever
					.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			Log.i(TAG, "fileLength : " + fileLength);

		}
	}

	/**
	 * Converts milliseconds to text by whole-second division. With hours, no field is padded
	 * (3725000 gives "1:2:5"). Without hours, only seconds get a leading zero (65000 gives
	 * "1:05").
	 */
	public static String getCurtime(int progress) {
		int i, m, h, s;
		String j;
		i = progress / 1000;
		h = i / 3600;
		m = i % 3600 / 60;
		s = i % 60;

		if (h > 0) {
			j = h + ":" + m + ":" + s;
		} else {
			if (s < 10) {
				j = m + ":" + "0" + s;
			} else {
				j = m + ":" + s;
			}
		}
		return j;
	}

	/**
	 * Blocking download, so it runs only from DownloadImageTask's background step. An IOException
	 * is logged and leaves the result null, and the stream is closed in finally even if decoding
	 * fails.
	 */
	private Drawable loadImageFromNetwork(String imageUrl) {
		Drawable drawable = null;
		try {
			InputStream in = new URL(imageUrl).openStream();
			try {
				drawable = Drawable.createFromStream(in, null);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.d("skythinking", e.getMessage());
		}
		if (drawable == null) {
			Log.d("skythinking", "null drawable");
		} else {
			Log.d("skythinking", "not null drawable");
		}

		return drawable;
	}

	/**
	 * Static variant that opens a URLConnection and decodes the response as a drawable named
	 * "background.jpg". It returns null on an IOException.
	 */
	public static Drawable getDrawable(String urlpath) {
		Drawable d = null;
		try {
			URL url = new URL(urlpath);
			URLConnection conn = url.openConnection();
			conn.connect();
			d = Drawable.createFromStream(conn.getInputStream(),
					"background.jpg");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * Downloads the first URL off the main thread, then sets the result as the video surface
	 * background so a picture shows before playback. onPlay clears that background again.
	 */
	private class DownloadImageTask extends AsyncTask<String, Void, Drawable> {

		@Override
		protected Drawable doInBackground(String... urls) {
			return loadImageFromNetwork(urls[0]);
		}

		@Override
		protected void onPostExecute(Drawable result) {
			video.setBackground(result);

		}

	}

	/**
	 * Called from getDetailInfo's success callback, so it works on what dbUtil holds for classId
	 * at that moment. A null detail leaves every view untouched.
	 */
	@Override
	protected void initData() {
		mDetailInfo = dbUtil.findVideoClassDetailData(classId);

		mChaoterList.clear();
		mChaoterList.addAll(dbUtil.getClassVideoDetialList());

		detial_share.setOnClickListener(this);
		detial_favorite.setOnClickListener(this);
		buy_layout.setOnClickListener(this);
		itemVideo.clear();
		// Keeps itemVideo parallel to mChaoterList, so index i in onCompletion points at the same
		// chapter in both.
		for (int i = 0; i < mChaoterList.size(); i++) {
			itemVideo.add(mChaoterList.get(i).getVideoUrl());
		}
		if (mDetailInfo != null) {
			dir_title.setText(mDetailInfo.getName());

			// "0.00" tuition marks a free course. A paid course the user bought plays at once. An
			// unbought paid course gets the preview picture as background, fetched only when a
			// cover URL is present.
			if (!mDetailInfo.getTuitionFree().equals("0.00")) {
				if (!mDetailInfo.getIsBuy().equals("0")) {
					onPlay();
				} else {
					if (!TextUtils.isEmpty(mDetailInfo.getCoverPicUrl())) {
						new DownloadImageTask().execute(mDetailInfo
								.getPreviewVideoPicUrl());
					}
				}
			}

			videoDetialAdapter = new VideoDetialAdapter(mChaoterList, mContext);
			lv.setAdapter(videoDetialAdapter);

			numStudying.setText(mDetailInfo.getBuyNum() + "人正在学习");
			numcollect.setText(mDetailInfo.getFavoritesCount() + "人收藏");
			re_num.setText(mDetailInfo.getCommentCount());
			classdes_content.setText(mDetailInfo.getDescription());
			// A collection value of "0" means not favourited, and the icon and label offer to add
			// it; any other value offers removal.
			if (mDetailInfo.getCollection().equals("0")) {
				collect_iv.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.ic_praise02));
				collect_tv.setText("收藏");
			} else {
				collect_iv.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.ic_favorite1));
				collect_tv.setText("取消收藏");
			}

			if (!mDetailInfo.getTuitionFree().equals("0.00")) {

				// The price shows only for an unbought paid course without VIP viewing, that is
				// when either isVip or isVipView is not "1".
				if ((mDetailInfo.getIsBuy().equals("0"))
						&& (!mDetailInfo.getIsVip().equals("1") || !mDetailInfo
								.getIsVipView().equals("1"))) {
					priceNum.setText("￥" + mDetailInfo.getTuitionFree());
					priceNum.setVisibility(View.VISIBLE);

				} else {
					// A commentIsSubmit other than "0" offers writing a comment. It becomes "0"
					// after commitEvaluation succeeds, and then the label offers viewing comments.
					if (!mDetailInfo.getCommentIsSubmit().equals("0")) {
						commited_reight.setText("我要评论");
						priceNum.setVisibility(View.GONE);
						first = true;
						if (mStoreUtils.isLogin()) {

							// For a bought paid course, onPlay already ran at the top, so the null
							// check keeps it from building a second player.
							if (player == null) {
								onPlay();
							}
						} else {
							// Logged-out users get a login image in place of the trial-play text,
							// and the description and courseIsend views are hidden.
							listen_test.setText("");
							listen_test
									.setBackground(getResources().getDrawable(
											R.drawable.fee_login01));
							listen_test_des.setVisibility(View.GONE);
							courseIsend.setVisibility(View.GONE);
						}
					} else {
						priceNum.setVisibility(View.GONE);

						if (mStoreUtils.isLogin()) {
							if (player == null) {
								onPlay();
							}
							commited_reight.setText("查看评论");

						} else {
							listen_test.setText("");
							listen_test
									.setBackground(getResources().getDrawable(
											R.drawable.fee_login01));
							listen_test_des.setVisibility(View.GONE);
							commited_reight.setText("我要评论");
							courseIsend.setVisibility(View.GONE);
						}

					}
				}

			} else {

				if (mStoreUtils.isLogin()) {
					if (player == null) {
						onPlay();
					}

				} else {
					listen_test.setText("");
					listen_test.setBackground(getResources().getDrawable(
							R.drawable.fee_login01));
					listen_test_des.setVisibility(View.GONE);
					courseIsend.setVisibility(View.GONE);
				}

				// For free courses, an unbought course offers enrolment. Otherwise a pending
				// comment offers writing one, and logged-in users with a comment already saved are
				// offered viewing.
				if (mDetailInfo.getIsBuy().equals("0")) {
					commited_reight.setText("报名课程");
				} else {
					if (!mDetailInfo.getCommentIsSubmit().equals("0")
							&& mDetailInfo.getIsBuy().equals("1")) {
						commited_reight.setText("我要评论");
					} else {
						if (mStoreUtils.isLogin()) {
							commited_reight.setText("查看评论");
						} else {
							commited_reight.setText("我要评论");
						}
					}
				}

			}

			// Dates shorter than ten characters are left off. Otherwise the first ten characters
			// of each have '-' turned into '.', the full year text is shortened, and the two are
			// joined with '-'.
			if (mDetailInfo.getStartTime().length() < 10
					|| mDetailInfo.getEndTime().length() < 10) {

			} else {
				String startTime = mDetailInfo.getStartTime().substring(0, 10);
				String endTime = mDetailInfo.getEndTime().substring(0, 10);
				String s1 = startTime.replace('-', '.');
				s1 = s1.replace("2016", "16");
				String s3 = endTime.replace('-', '.');
				s3 = s3.replace("2016", "16");
				numDate.setText(s1 + "-" + s3);

			}

			teacher_photo.setImageURI(Uri.parse(mDetailInfo.getTeacherPic()));
			teacher_name.setText(mDetailInfo.getTeacherName());
			teacher_commit.setText(mDetailInfo.getTeacherDescription());

			re_photo.setImageURI(Uri.parse(mDetailInfo.getCommentPhoto()));

			// The star score is parsed only when present; a non-numeric value would throw
			// NumberFormatException.
			if (!TextUtils.isEmpty(mDetailInfo.getCommentStarScore())) {
				rbRating.setRating(Float.parseFloat(mDetailInfo
						.getCommentStarScore()));
			}
			// commentCount must be an integer string, or parseInt throws. A zero count hides the
			// comment block, leaving its space with INVISIBLE.
			if (Integer.parseInt(mDetailInfo.getCommentCount()) <= 0) {
				re_lay.setVisibility(View.INVISIBLE);
			} else {
				re_lay.setVisibility(View.VISIBLE);
				re_name.setText(mDetailInfo.getCommentUserName());
				re_date.setText(mDetailInfo.getCommentAddTime());

				re_con0.setText(mDetailInfo.getCommentContent());
				String uid = mStoreUtils.getUserInfo().getId();
				// The delete label appears only when the latest comment's author id equals the
				// logged-in user's id.
				if (mDetailInfo.getCommentUserId().equals(uid)) {
					re_delete.setVisibility(View.VISIBLE);

				} else {
					re_delete.setVisibility(View.GONE);
				}

			}

		}
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	/**
	 * Builds the write-comment popup over the bottom of the screen and hides the detail tab while
	 * it is open. The rating and text entered here feed commitEvaluation through scoreContent and
	 * cont.
	 */
	public void dialog() {

		detail_content.setVisibility(View.GONE);
		inflate = LayoutInflater.from(mContext).inflate(
				R.layout.fragment_video_class_commit_dialog, null);

		inflate.setBackgroundColor(getResources().getColor(R.color.white));
		// 发表评论
		commit = (TextView) inflate.findViewById(R.id.video_relpy_tv_reply_delete);
		reply_content = (EditText) inflate
				.findViewById(R.id.video_relpy_tv_reply_content1);
		// The favourites bar is hidden while the text box has focus and shown again when focus
		// leaves.
		reply_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {

					detial_favorite.setVisibility(View.GONE);

				} else {

					detial_favorite.setVisibility(View.VISIBLE);

				}
				return;

			}
		});
		rbRating_reply = (RatingBar) inflate
				.findViewById(R.id.video_relpy_rb_evaluation1);

		rbRating_reply.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
				if (ratingBar.getId() == R.id.video_relpy_rb_evaluation1) {
					// Stores the rating truncated to a whole number, so 3.5 stars is sent as "3".
					// If the bar is never touched, scoreContent stays empty.
					scoreContent = String.valueOf((int) rating);

				}
			}
		});
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends only when logged in, when no comment has been saved yet in this fragment,
				// and when the text is non-empty; otherwise it shows a message or opens the login
				// screen.
				if (mStoreUtils.isLogin()) {
					if (first) {
						cont = reply_content.getText().toString();
						if (cont.equals("")) {
							DialogSingleButton alertDialog = new DialogSingleButton(
									mContext, "评论不能为空");
							alertDialog.show();
						} else {
							pg.show();
							commitEvaluation(cont);
						}
					} else {
						pg.cancel();
						DialogSingleButton alertDialog = new DialogSingleButton(
								mContext, "只能评论一次");
						alertDialog.show();
					}
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}

			}
		});
		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay();
		int i = (int) Math.round(0.2 * d.getHeight());

		popWindow = new PopupWindow(inflate);

		popWindow.setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(true);

		popWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);

		popWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_map_panel));
		// Adjust-resize lets the window shrink for the keyboard so the text box stays visible. It
		// is the later of the two setSoftInputMode calls, so it is the value the popup keeps.
		popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		popWindow.showAtLocation(super.getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Dims or restores the whole activity window: 1.0 is opaque and smaller values make it more
	 * see-through.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager m = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getActivity().getWindow().setAttributes(lp);
	}

	// 底部弹出对话框
	public void dialogSelect() {

		dialog = new Dialog(mContext, R.style.WhiteDialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflate = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_video_reply_list, null);
		select_commit = (ListView) inflate
				.findViewById(R.id.dialog_video_reply_list);
		no_redata = (TextView) inflate
				.findViewById(R.id.dialog_video_reply_no_data);
		// An empty list shows the no-data text instead of rows.
		if (mCommitInfo.size() <= 0) {
			no_redata.setVisibility(View.VISIBLE);
		} else {
			no_redata.setVisibility(View.GONE);
		}
		close = (ImageView) inflate
				.findViewById(R.id.video_class_detial_reply_close_iv);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		mVideoDetialSeleteCommit = new VideoDetialSeleteCommitAdapter(mContext,
				mCommitInfo);
		mVideoDetialSeleteCommit.setOnClickListener(this);
		select_commit.setAdapter(mVideoDetialSeleteCommit);
		dialog.setContentView(inflate);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.height = (int) (d.getHeight() * 0.6);
		p.width = (d.getWidth() * 1);
		dialogWindow.setAttributes(p);
		dialog.show();
		isCommited = true;
	}

	/**
	 * Order matters: initView binds the views that getDetailInfo's callback fills through
	 * initData. The end-of-course check runs only for logged-in users, because it sends the user
	 * id.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_class_video_detial, null);

		initView();
		getDetailInfo();
		if (mStoreUtils.isLogin()) {
			getIsEnd();
		}
		return view;
	}

	/**
	 * Sends {"client":"<classId>","uid":"<uid>"}; for course 12 and user 7 the body is
	 * {"client":"12","uid":"7"}. On success a response with no data stops silently, and otherwise
	 * initData redraws the whole screen. Failure shows a toast.
	 */
	private void getDetailInfo() {
		String uid = mStoreUtils.getUserInfo().getId();
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"client\":");
		strB.append(String.format("\"%s\"", classId));
		strB.append(",");
		strB.append("\"uid\":");
		strB.append(String.format("\"%s\"", uid));
		strB.append("}");
		String data = strB.toString();
		VideoClassDetailTask medaltask = new VideoClassDetailTask(mContext,
				data, new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (isNullData(res)) {
							return;
						}
						initData();
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast("获取视频详情失败");
					}
				});
		medaltask.getDetail();
	}

	/**
	 * Enrols the user in the course. The success toast shows before the null-data check. Then
	 * isBuy becomes "1", buyNum grows by one ("41" becomes "42"), and the comment button label is
	 * recomputed with the same rules initData uses for free courses.
	 */
	private void getEnrollInfo() {
		String uid = mStoreUtils.getUserInfo().getId();
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"courseId\":");
		strB.append(String.format("\"%s\"", classId));
		strB.append(",");
		strB.append("\"uid\":");
		strB.append(String.format("\"%s\"", uid));
		strB.append("}");
		String data = strB.toString();
		VideoClassDetailEnrollTask medaltask = new VideoClassDetailEnrollTask(
				mContext, data, new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ToastUtils.show(mContext, "报名成功");
						ResData res = (ResData) o;
						if (isNullData(res)) {
							return;
						}
						mDetailInfo.setIsBuy("1");
						// buyNum must be an integer string, or parseInt throws inside the
						// callback.
						int buyNum = Integer.parseInt(mDetailInfo.getBuyNum()) + 1;
						mDetailInfo.setBuyNum(buyNum + "");

						if (!mDetailInfo.getCommentIsSubmit().equals("0")
								&& mDetailInfo.getIsBuy().equals("1")) {
							commited_reight.setText("我要评论");
						} else {
							if (mStoreUtils.isLogin()) {
								commited_reight.setText("查看评论");
							} else {
								commited_reight.setText("我要评论");
							}

						}

					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast("获取视频详情失败");
					}
				});
		medaltask.getDetailEnroll(classId);
	}

	/**
	 * Loads all comments. On success it copies dbUtil's comment list into mCommitInfo before
	 * dialogSelect builds its adapter from that list.
	 */
	private void getDetailCommitList() {
		String uid = mStoreUtils.getUserInfo().getId();
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"courseId\":");
		strB.append(String.format("\"%s\"", classId));
		strB.append(",");
		strB.append("\"memberId\":");
		strB.append(String.format("\"%s\"", uid));
		strB.append("}");
		String data = strB.toString();
		VideoClassDetailCommitTask medaltask = new VideoClassDetailCommitTask(
				mContext, data, new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (isNullData(res)) {
							return;
						}

						mCommitInfo.clear();
						mCommitInfo.addAll(dbUtil.getDetialVideoCommitList());
						dialogSelect();
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast("获取视频详情失败");
					}
				});
		medaltask.getDetail();
	}

	/**
	 * Asks whether the course is finished for this member. The answer comes back in
	 * res.getLogin(), and courseIsend is shown only while isPlaying is true, so a finished share
	 * or completion does not re-show it.
	 */
	private void getIsEnd() {
		String uid = mStoreUtils.getUserInfo().getId();
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"courseId\":");
		strB.append(String.format("\"%s\"", classId));
		strB.append(",");
		strB.append("\"memberId\":");
		strB.append(String.format("\"%s\"", uid));
		strB.append("}");
		String data = strB.toString();
		VideoClassDetailIsEndTask medaltask = new VideoClassDetailIsEndTask(
				mContext, data, new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (isNullData(res)) {
							return;
						}
						isEnd = res.getLogin();

						if (isPlaying) {
							if ("1".equals(isEnd)) {
								courseIsend.setVisibility(View.VISIBLE);
							} else {
								courseIsend.setVisibility(View.GONE);
							}
							System.out.println("isEnd:" + isEnd);
						}

					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast("获取数据失败");
					}
				});
		medaltask.getDetailEnroll();
	}

	/**
	 * Returns to the screen named by PRE_PAGE. A missing PRE_PAGE just finishes the activity. With
	 * no bundle or an unknown value, it opens the class list for this course's category, adding
	 * the course and second-level ids only when dbUtil finds that category.
	 */
	private void backLast() {
		if (bundle != null) {
			String prePage = bundle.getString("PRE_PAGE");
			if (prePage == null) {
				getActivity().finish();
				return;
			}
			if (prePage.equals("SEC_MENU")) {
				MainActivity.startActivity(mContext,
						"FRAGMENT_CLASS_TYPE");
				getActivity().finish();
				return;
			} else if (prePage.equals("VIDIO_TYPE_LIST")) {
				getActivity().finish();
				return;
			} else if (prePage.equals("SEC_COLLECT")) {
				CenterDetailsActivity.startActivity(mContext,
						"FRAGMENT_CENTER_COLLECTION");
				getActivity().finish();
				return;
			} else if (prePage.equals("SEC_COURSE")) {
				CenterDetailsActivity.startActivity(mContext,
						"FRAGMENT_CENTER_COURSE");
				getActivity().finish();
				return;
			} else if (prePage.equals("SEC_ORDER")) {
				CenterDetailsActivity.startActivity(mContext,
						"FRAGMENT_ORDER_INFO");
				getActivity().finish();
				return;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_ORDER_ID", "全部");
		ClassVideoInfoThird cvit = dbUtil.findClassVideoThridByOrg(mDetailInfo
				.getCategoryId());
		if (cvit != null) {
			bundle.putSerializable("KEY_COURSE_ID",
					cvit.getOsecId());
			bundle.putSerializable("secondId", cvit.getSecId());
		}
		bundle.putSerializable("isAllCategory", "0");
		bundle.putSerializable("position", "0");
		bundle.putString("KEY_FRAGMENT",
				"FRAGMENT_CLASS_VIDEO_LIST");
		ClassListActivity.startActivity(mContext, bundle);
	}

	/**
	 * Builds a fresh player for currentUrl. The saved position for the URL held on entry is zeroed
	 * first, so onPrepared, which seeks to the stored position, starts that URL from the
	 * beginning. Any previous player is released before the new one replaces it.
	 */
	private void onPlay() {

		// 重置当前视频的播放位置
		VideoUrl mVideoUrl = new VideoUrl();

		if (dbUtil.findVideoId(currentUrl) != null) {
			mVideoUrl = dbUtil.findVideoId(currentUrl);
			mVideoUrl.setPosition(0);
			db.update(mVideoUrl);
		}
		if (player != null) {
			player.release();
		}
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnVideoSizeChangedListener(this);

		holder = video.getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		video.setBackground(null);

		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		// surfaceCreated is called directly so the source is set and preparation starts now.
		// Registering the callback afterwards makes later surface creation run the same setup
		// again.
		surfaceCreated(holder);
		holder.addCallback(this);

		listen_test.setVisibility(View.GONE);
		listen_test_des.setVisibility(View.GONE);
		courseIsend.setVisibility(View.GONE);
		seek.setOnSeekBarChangeListener(change);

	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until the detail carries an addVideoUrl.
		if (mDetailInfo.getAddVideoUrl() != null) {

			switch (v.getId()) {
			// Tapping the video shows the control overlay, and TimeCount hides it after 3000 ms,
			// ticking each 1000 ms.
			case R.id.video_detial_video:
				if (mStoreUtils.isLogin()) {
					if (player != null) {
						lay.setVisibility(View.VISIBLE);
						btnGetIdentifyTimeCount = new TimeCount(3000, 1000,
								"获取验证码");
						btnGetIdentifyTimeCount.start();
					}
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}

				break;

			case R.id.video_detial_video_back:

				backLast();
				break;

			case R.id.video_detial_video_listen_test:
				if (mStoreUtils.isLogin()) {
					pg.show();
					onPlay();
				} else {
					pg.dismiss();
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}

				break;

			// With no player, one is built first. While isStop is true, the position minus one
			// millisecond (10000 saves 9999) goes to currentPosition and the store, then playback
			// pauses; otherwise playback seeks back to currentPosition and resumes.
			case R.id.video_detial_video_stop:

				if (player == null) {
					pg.show();
					onPlay();
				}
				if (isStop) {

					currentPosition = player.getCurrentPosition() - 1;

					if (mDetailInfo.getAddVideoUrl() != null) {
						String default_time = mDetailInfo.getAddVideoUrl();
						mStoreUtils.setVideoTime(currentPosition + "");
					}
					player.pause();
					isStop = false;
					stop.setBackground(getResources().getDrawable(
							R.drawable.video_detial_stop));

				} else {
					String stuNum = mStoreUtils.getVideoTime();
					Float.parseFloat(stuNum);
					// Resumes at the position captured by the pause, not at the stored time
					// string.
					player.seekTo(currentPosition);

					player.start();

					isStop = true;
					stop.setBackground(getResources().getDrawable(
							R.drawable.video_detial_play));

				}

				break;
			// Toggles between landscape full screen and the portrait layout, hiding the favourites
			// bar while full screen.
			case R.id.video_detial_video_fill:
				if (isFullScreen) {
					this.fillScreen();
					isFullScreen = false;
					detial_favorite.setVisibility(View.GONE);
				} else {
					this.exitFillScreen();
					isFullScreen = true;
					detial_favorite.setVisibility(View.VISIBLE);
				}

				break;

			// The first tab shows detail_content and hides the description scroll view; the second
			// does the reverse and also shows the favourites count.
			case R.id.video_detial_rb_dir:
				detail_content.setVisibility(View.VISIBLE);
				dir_content.setVisibility(View.GONE);
				scrollView.setVisibility(View.GONE);
				numcollect.setVisibility(View.GONE);
				break;
			case R.id.video_detial_rb_det:
				detail_content.setVisibility(View.GONE);
				dir_content.setVisibility(View.VISIBLE);

				scrollView.setVisibility(View.VISIBLE);
				numcollect.setVisibility(View.VISIBLE);
				break;

			case R.id.video_det_class_relpy_title:
			case R.id.video_det_class_comment1:
				// Clears the old list and fetches a new one only if no fetch is already pending;
				// logged-out users go to login.
				if (mStoreUtils.isLogin()) {
					if (isCommited) {
						pg.show();
						mCommitInfo.clear();
						getDetailCommitList();
						isCommited = false;
					}

				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}

				break;

			case R.id.video_detial_share:
				// Clearing isPlaying ends the progress thread before the share sheet opens; the
				// share callbacks restart playback.
				isPlaying = false;
				if (mStoreUtils.isLogin()) {
					showShare();
					if (player != null) {
						player.pause();
					}

				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}

				break;
			case R.id.video_detial_favorite_fav:
				pg.show();
				if (mStoreUtils.isLogin()) {
					// Sends the opposite of the current favourite state: "0" becomes a request for
					// "1", and anything else a request for "0".
					if (mDetailInfo.getCollection().equals("0")) {
						courseFav = "1";
					} else {
						courseFav = "0";
					}
					saveCollection(courseFav);

				} else {
					pg.dismiss();
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}

				break;
			case R.id.video_detial_layout_buy:

				if (mStoreUtils.isLogin()) {
					System.out.println("isBuy:" + mDetailInfo.getIsBuy());
					System.out.println("isVip:" + mDetailInfo.getIsVip());
					System.out.println("isVipView:"
							+ mDetailInfo.getIsVipView());
					System.out.println("isCommentIsSubmit:"
							+ mDetailInfo.getCommentIsSubmit());
					// For a free course, an isBuy of "0" also makes the inner !isBuy.equals("1")
					// term true, so every unbought free course goes to getEnrollInfo. Bought
					// courses open the comment popup while a comment is pending, or the comment
					// list when one was already saved.
					if (mDetailInfo.getTuitionFree().equals("0.00")) {
						if (mDetailInfo.getIsBuy().equals("0")
								&& (!mDetailInfo.getIsVip().equals("1") || !mDetailInfo
										.getIsVipView().equals("1")
										|| !mDetailInfo.getIsBuy().equals("1"))) {

							if (mDetailInfo.getIsBuy().equals("0")) {
								getEnrollInfo();
							} else {
								if (mDetailInfo.getPayCount() != null) {
									Bundle bundle = new Bundle();
									bundle.putString("classId",
											mDetailInfo.getId());

									bundle.putString("courseName",
											mDetailInfo.getName());
									bundle.putString("startDate",
											mDetailInfo.getStartTime());
									bundle.putString("endDate",
											mDetailInfo.getEndTime());
									bundle.putString("state",
											mDetailInfo.getDescription());
									bundle.putString("photo",
											mDetailInfo.getCoverPicUrl());
									bundle.putString("price",
											mDetailInfo.getTuitionFree());
									bundle.putString("isVis", "1");
									bundle.putString("isUseCoupon",
											mDetailInfo.getIsUseCoupon());
									bundle.putString(
											"KEY_FRAGMENT",
											"FRAGMENT_USE_COUPON");
									UseCouponActivity.startActivity(mContext,
											bundle);
								}
							}

						} else {
							if (!mDetailInfo.getCommentIsSubmit().equals("0")) {
								priceNum.setVisibility(View.GONE);
								dialog();
							} else {
								pg.show();
								getDetailCommitList();
							}
						}
					} else {

						// For a paid course, unbought users without VIP viewing go to the coupon
						// screen with the course fields, when payCount is present. Everyone else
						// gets the comment popup or the comment list, as in the free case.
						if ((mDetailInfo.getIsBuy().equals("0"))
								&& (!mDetailInfo.getIsVip().equals("1") || !mDetailInfo
										.getIsVipView().equals("1"))) {
							if (mDetailInfo.getPayCount() != null) {
								Bundle bundle = new Bundle();
								bundle.putString("classId", mDetailInfo.getId());
								bundle.putString("courseName",
										mDetailInfo.getName());
								bundle.putString("startDate",
										mDetailInfo.getStartTime());
								bundle.putString("endDate",
										mDetailInfo.getEndTime());
								bundle.putString("state",
										mDetailInfo.getDescription());
								bundle.putString("photo",
										mDetailInfo.getCoverPicUrl());
								bundle.putString("price",
										mDetailInfo.getTuitionFree());
								bundle.putString("isVis", "1");
								bundle.putString("isUseCoupon",
										mDetailInfo.getIsUseCoupon());
								bundle.putString("KEY_FRAGMENT",
										"FRAGMENT_USE_COUPON");
								UseCouponActivity.startActivity(mContext,
										bundle);
							}
						} else {
							if (!mDetailInfo.getCommentIsSubmit().equals("0")) {
								priceNum.setVisibility(View.GONE);
								dialog();
							} else {
								pg.show();
								getDetailCommitList();
							}

						}
					}

				} else {
					pg.dismiss();
					Intent intent = new Intent();
					intent.setClass(mContext, LoginActivity.class);
					mContext.startActivity(intent);
				}

				break;

			// Asks before deleting. The confirm button sends the id stored as the row's tag; the
			// other button closes the prompt and the comment dialog.
			case R.id.video_relpy_tv_reply_delete_listitem:
				pg.show();
				final DialogDoubleButton alertDialog = new DialogDoubleButton(
						mContext, "您确定要删除这条评论吗?", "确定");
				alertDialog.show();
				alertDialog.setRightBttonOnClickistener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						alertDialog.dismiss();
						String commentId = (String) v.getTag();
						deleteCommited(commentId);
					}
				});
				alertDialog.setLeftBttonOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						pg.dismiss();
						dialog.dismiss();
					}
				});
				break;
			}
		}
	}

	/**
	 * Sends the requested favourite state with the user id as both memberId and userId. A true obj
	 * only shows a success toast. A false obj flips the local state: the icon, label and
	 * mDetailInfo collection value change, and the count label is parsed up to its first "人" and
	 * adjusted by one, so "12人收藏" becomes "11人收藏" on removal.
	 */
	private void saveCollection(String courseFav) {
		String uid = mStoreUtils.getUserInfo().getId();
		StringBuffer data = new StringBuffer();
		data.append("{");
		data.append("\"courseId\":");
		data.append(String.format("\"%s\"", mDetailInfo.getId()));
		data.append(",");
		data.append("\"memberId\":");
		data.append(String.format("\"%s\"", uid));
		data.append(",");
		data.append("\"courseFav\":");
		data.append(String.format("\"%s\"", courseFav));
		data.append(",");
		data.append("\"userId\":");
		data.append(String.format("\"%s\"", uid));
		data.append("}");
		MainClassVideoListFavoriteTask collectionSaveTask = new MainClassVideoListFavoriteTask(
				mContext, data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {

						ResData res = (ResData) o;
						if (isNullData(res)) {
							return;
						}
						res.getStatus();

						Boolean obj = (Boolean) res.getObj();
						if (obj) {
							ToastUtils.show(mContext, "收藏成功");
						} else {
							pg.dismiss();
							// favoritesCount must be an integer string, or parseInt throws before
							// the state flips.
							int colnum = Integer.parseInt(mDetailInfo
									.getFavoritesCount());
							if (mDetailInfo.getCollection().equals("1")) {
								mDetailInfo.setCollection("0");
								collect_iv
										.setImageDrawable(mContext
												.getResources()
												.getDrawable(
														R.drawable.ic_praise02));
								collect_tv.setText("收藏");
								String srtNum = StringUtils.substringBefore(
										numcollect.getText().toString(), "人");
								int num = Integer.parseInt(srtNum);
								numcollect.setText(num - 1 + "人收藏");
								collectionNum = colnum - 1;
							} else {
								mDetailInfo.setCollection("1");
								collect_iv
										.setImageDrawable(mContext
												.getResources()
												.getDrawable(
														R.drawable.ic_favorite1));
								collect_tv.setText("取消收藏");
								String srtNum = StringUtils.substringBefore(
										numcollect.getText().toString(), "人");
								int num = Integer.parseInt(srtNum);
								numcollect.setText(num + 1 + "人收藏");
							}
						}

					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						ToastUtils.show(mContext, strMsg);
					}
				});

		collectionSaveTask.saveCollection();

	}

	/**
	 * Newlines are removed and the text is escaped with formatForJson before it is quoted.
	 * starScore is the truncated rating, or empty if none was chosen. On success the comment is
	 * marked submitted ("0"), the label switches to viewing, the popup closes and first blocks
	 * another send.
	 */
	private void commitEvaluation(String con) {
		String uid = mStoreUtils.getUserInfo().getId();
		StringBuffer data = new StringBuffer();
		data.append("{");
		data.append("\"courseId\":");
		data.append(String.format("\"%s\"", mDetailInfo.getId()));
		data.append(",");
		data.append("\"content\":");
		data.append(String.format("\"%s\"", JsonCreateUtils.getUtil().formatForJson(con.replaceAll("\\n", ""))));
		data.append(",");
		data.append("\"starScore\":");
		data.append(String.format("\"%s\"", scoreContent));
		data.append(",");
		data.append("\"memberId\":");
		data.append(String.format("\"%s\"", uid));
		data.append("}");
		System.out.println("data" + data.toString());

		CommentSaveVideoTask commentSaveTask = new CommentSaveVideoTask(
				mContext, data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						ResData res = (ResData) o;
						if (isNullData(res)) {
							return;
						}

						// res.getObj() must hold a Boolean here; a null obj would fail when
						// unboxed.
						Boolean obj = (Boolean) res.getObj();
						if (obj) {
							showToast("评价成功");
							mDetailInfo.setCommentIsSubmit("0");
							commited_reight.setText("查看评论");

							if (popWindow != null) {
								popWindow.dismiss();
							} else {
								if (popWindow == null) {
									Log.i("", "");
								}
							}
							first = false;
							pg.dismiss();
						} else {

							pg.dismiss();

							showToast(res.getMsg());
						}

					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();

						showToast(strMsg);
					}
				});

		commentSaveTask.saveComment();

	}

	/**
	 * On success it starts a fresh comment-list fetch, whose callback opens a new dialog, and
	 * meanwhile reloads the current dbUtil list into the open adapter and dismisses the open
	 * dialog.
	 */
	private void deleteCommited(String commentId) {
		StringBuffer data = new StringBuffer();
		data.append("{");
		data.append("\"commentId\":");
		data.append(String.format("\"%s\"", commentId));
		data.append(",");
		data.append("\"courseId\":");
		data.append(String.format("\"%s\"", mDetailInfo.getId()));
		data.append("}");
		VideoDetialCommentsDeleteTask deleteTask = new VideoDetialCommentsDeleteTask(
				mContext, data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (isNullData(res)) {
							return;
						}
						Boolean obj = (Boolean) res.getObj();
						if (obj) {
							showToast("删除成功");
							getDetailCommitList();
							mCommitInfo.clear();
							mCommitInfo.addAll(dbUtil
									.getDetialVideoCommitList());
							mVideoDetialSeleteCommit.notifyDataSetChanged();
							if (dialog != null) {
								dialog.dismiss();
							}

						} else {

							showToast(res.getMsg());
						}

					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();

						showToast(strMsg);
					}
				});

		deleteTask.deleteBlogComments();
	}

	/**
	 * Reports a play event. Call sites pair seeType "2" with an empty chapter id for course-level
	 * plays and seeType "3" with a chapter id. playEvent "1" is sent when playback starts and "2"
	 * when a video completes. Success needs no UI change beyond the null check, and failure shows
	 * the message.
	 */
	private void playNote(String chapterId, String seeType, String playEvent) {
		String uid = mStoreUtils.getUserInfo().getId();
		String s = chapterId;
		if (chapterId.equals("")) {
			s = "";
		}
		StringBuffer data = new StringBuffer();
		data.append("{");
		data.append("\"userId\":");
		data.append(String.format("\"%s\"", uid));
		data.append(",");
		data.append("\"courseId\":");
		data.append(String.format("\"%s\"", mDetailInfo.getId()));
		data.append(",");
		data.append("\"chapterId\":");
		data.append(String.format("\"%s\"", s));
		data.append(",");
		data.append("\"seeType\":");
		data.append(String.format("\"%s\"", seeType));
		data.append(",");
		data.append("\"playEvent\":");
		data.append(String.format("\"%s\"", playEvent));
		data.append("}");
		VideoDetiaPlayNoteTask playTask = new VideoDetiaPlayNoteTask(mContext,
				data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (isNullData(res)) {
							return;
						}
						Boolean obj = (Boolean) res.getObj();

					}

					@Override
					public void onFailure(String strMsg) {
						showToast(strMsg);
					}
				});
		playTask.playNote();
	}

	/**
	 * Opens the ShareSDK one-key share sheet. The link is the course share URL with the course id
	 * appended, used for title, page and site URLs. This fragment receives both the result
	 * callbacks and the share-button callback.
	 */
	public void showShare() {
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// title标题，微信、QQ和QQ空间等平台使用
		shareTitle = mStoreUtils.getUserInfo().getName() + "向您推荐"
				+ "“" + mDetailInfo.getName() + "”" + "一起学习赶快报名吧！";
		oks.setTitle(shareTitle);
		// titleUrl QQ和QQ空间跳转链接
		oks.setTitleUrl(mDetailInfo.getShareUrl() + mDetailInfo.getId());
		System.out.println("share.getPic(): " + share.getPic());
		oks.setImageUrl(mDetailInfo.getCoverPicUrl());
		// text是分享文本，所有平台都需要这个字段
		oks.setText(mDetailInfo.getDescription());

		oks.setUrl(mDetailInfo.getShareUrl() + mDetailInfo.getId());

		oks.setComment(mDetailInfo.getDescription());
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite(mDetailInfo.getShareUrl() + mDetailInfo.getId());

		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(mDetailInfo.getShareUrl() + mDetailInfo.getId());

		oks.setCallback(this);
		oks.setOnShareButtonClickListener(this);
		oks.setCurrentPage("video");

		// 修改不同平台分享的内容
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {

				System.out.println("platform: " + platform.getName());
				System.out.println("SinaWeibo.NAME: " + SinaWeibo.NAME);

				// Both WeChat targets get the recommendation title. Weibo gets the title plus
				// share.getUrl() as its text, with the image URL cleared.
				if (WechatMoments.NAME.equals(platform.getName())) {
					paramsToShare.setTitle(shareTitle);
				} else if (Wechat.NAME.equals(platform.getName())) {
					paramsToShare.setTitle(shareTitle);
				} else if (SinaWeibo.NAME.equals(platform.getName())) {
					paramsToShare.setText(shareTitle + " " + share.getUrl());
					paramsToShare.setImageUrl("");
				}
			}
		});

		oks.show(mContext);
	}

	/**
	 * After a cancelled share with no player, the details are fetched again so initData can
	 * restart playback. With a player, currentUrl is set on that player, the surface setup runs
	 * again and the controls are hidden; an exception is printed and the toast still shows.
	 */
	@Override
	public void onCancel(Platform platform, int arg1) {
		System.out.println("onCancel...");
		if (player == null) {
			getDetailInfo();
			showToast("分享取消");
			return;
		}

		try {
			player.setDataSource(currentUrl);
			pg.show();
			video.setBackground(null);
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			surfaceCreated(holder);
			holder.addCallback(this);

			listen_test.setVisibility(View.GONE);
			listen_test_des.setVisibility(View.GONE);
			courseIsend.setVisibility(View.GONE);
			seek.setOnSeekBarChangeListener(change);

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		showToast("分享取消");
	}

	/**
	 * After a successful share with no player, the details are reloaded so playback can restart
	 * through initData.
	 */
	@Override
	public void onComplete(Platform platform, int arg1,
			HashMap<String, Object> arg2) {
		System.out.println("onComplete...");
		if (player == null) {
			getDetailInfo();
		}
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {
		System.out.println("onError..." + arg1 + "   " + arg2);
		showToast("分享失败");
	}

	/**
	 * Does nothing without a player or detail. A non-empty currentUrl is played as is and reported
	 * as a course-level start. Otherwise currentUrl becomes the preview video URL. After the first
	 * completion (isEndDefUrl) it becomes addVideoUrl, and either the preview video plays when
	 * advertisement is set and the URL is non-empty, or addVideoUrl plays. Before any completion,
	 * the preview picture URL is given to the player as its source.
	 */
	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		if (player != null && mDetailInfo != null) {

			if (!currentUrl.equals(null) && !currentUrl.equals("")) {

				try {

					player.setDataSource(currentUrl);

				} catch (IllegalArgumentException e) {

					e.printStackTrace();

				} catch (SecurityException e) {

					e.printStackTrace();

				} catch (IllegalStateException e) {

					e.printStackTrace();

				} catch (IOException e) {

					e.printStackTrace();

				}
				// setDisplay and prepareAsync run even if setDataSource threw, because each
				// exception is only printed.
				player.setDisplay(holder);
				player.prepareAsync();
				playNote("", "2", "1");
			} else {
				currDisplay = ((Activity) mContext).getWindowManager()
						.getDefaultDisplay();
				try {
					currentUrl = mDetailInfo.getPreviewVideoUrl();
					if (isEndDefUrl) {

						currentUrl = mDetailInfo.getAddVideoUrl();
						if (advertisement) {
							if (!mDetailInfo.getPreviewVideoUrl().equals("")) {
								Log.i("7", "71");

								player.setDataSource(mDetailInfo
										.getPreviewVideoUrl());
								player.setDisplay(holder);
								player.prepareAsync();
								playNote("", "2", "1");
								pg.show();
							}

						} else {
							player.setDisplay(holder);
							Log.i("9", "91");
							player.setDataSource(mDetailInfo.getAddVideoUrl());
							player.prepareAsync();
							pg.dismiss();
						}
					} else {
						player.setDisplay(holder);
						Log.i("9", "91");
						player.setDataSource(mDetailInfo.getPreviewVideoPicUrl());
						player.prepareAsync();
						pg.dismiss();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 播放时更新进度条
	public void threadStart() {
		new Thread() {
			@Override
			public void run() {
				try {
					while (isPlaying) {
						int current = 0;
						if (player != null) {
							current = player.getCurrentPosition();
						} else {
							isPlaying = false;
						}
						seek.setProgress(current);

						sleep(500);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			int orientation = newConfig.orientation;
		}
	}

	/**
	 * Starts the prepared video and restores the position saved for currentUrl, but only if that
	 * record belongs to the logged-in user. With no record it seeks to the current position. The
	 * seek bar maximum becomes the duration in milliseconds, and a new progress thread starts.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPrepared(MediaPlayer player) {
		pg.dismiss();
		this.player.start();

		isPlaying = true;
		// 读取播放记录
		VideoUrl mVideoUrl = new VideoUrl();

		if (dbUtil.findVideoId(currentUrl) != null) {
			mVideoUrl = dbUtil.findVideoId(currentUrl);
			if (mVideoUrl.getUid().equals(mStoreUtils.getUserInfo().getId())) {
				int position = mVideoUrl.getPosition();

				this.player.seekTo(position);
			}
		} else {
			this.player.seekTo(this.player.getCurrentPosition());
		}
		seek.setMax(this.player.getDuration());
		stop.setBackground(getResources().getDrawable(R.drawable.video_detial_play));
		this.threadStart();

	}

	/**
	 * Matches the surface buffer to the surface's new width and height whenever a player exists.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if (player != null) {
			vWidth = player.getVideoWidth();
			vHeight = player.getVideoHeight();
			holder.setFixedSize(width, height);
			Log.i("formatformat", "format=" + format + "width=" + width);
		}

	}

	/**
	 * Saves where playback stopped under currentUrl with the user id, updating an existing record
	 * or inserting a new one, and also stores it through mStoreUtils. Releasing and nulling the
	 * player lets later null checks, such as the share callbacks and the progress thread, see that
	 * no player exists.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		if (player != null) {

			isShare = true;

			currentPosition = player.getCurrentPosition();

			mStoreUtils.setVideoTime(currentPosition + "");
			// 保存播放记录
			VideoUrl mVideoUrl = new VideoUrl();
			mVideoUrl.setId(currentUrl);
			mVideoUrl.setPosition(currentPosition);
			mVideoUrl.setUid(mStoreUtils.getUserInfo().getId());

			if (dbUtil.findVideoId(mVideoUrl.getId()) != null) {
				db.update(mVideoUrl);
			} else {
				dbUtil.saveData(mVideoUrl);
			}
			mStoreUtils.setVideoUrl(currentUrl, currentPosition);
			if (player.isPlaying()) {
				player.stop();

			}
			player.release();
			player = null;
		}

	}

	// 视频列表的item
	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// Chapters play only when the course is bought, free, or open to VIP viewing; otherwise a
		// must-buy toast shows.
		if ((mDetailInfo.getIsBuy().equals("1"))
				|| (mDetailInfo.getTuitionFree().equals("0.00"))
				|| (mDetailInfo.getIsVip().equals("1") && mDetailInfo
						.getIsVipView().equals("1"))) {

			final VideoClassDetailChapterInfo chapterInfo = mChaoterList
					.get(position);
			// getChildAt takes an on-screen index, so the old row's offset is its position minus
			// the first visible one; position 5 with row 3 at the top gives child 2. An off-screen
			// row returns null and its colours are skipped.
			View upItem = parent.getChildAt(currentLeftPosition
					- parent.getFirstVisiblePosition());
			TextView upLeftName = upItem == null ? null : (TextView) upItem
					.findViewById(R.id.video_detial_item_left);
			TextView leftNum = (TextView) view
					.findViewById(R.id.video_detial_item_left);
			leftNum.setTextColor(getResources().getColor(R.color.actionbar_backgroud_blue));
			if (upLeftName != null) {
				upLeftName.setTextColor(getResources().getColor(R.color.black));
			}
			TextView upCenterName = upItem == null ? null : (TextView) upItem
					.findViewById(R.id.video_detial_item_center);
			TextView CenterNum = (TextView) view
					.findViewById(R.id.video_detial_item_center);
			CenterNum.setTextColor(getResources().getColor(R.color.actionbar_backgroud_blue));
			if (upCenterName != null) {
				upCenterName.setTextColor(getResources().getColor(R.color.black));
			}
			TextView upRightName = upItem == null ? null : (TextView) upItem
					.findViewById(R.id.video_detial_item_right);
			TextView RightNum = (TextView) view
					.findViewById(R.id.video_detial_item_right);
			RightNum.setTextColor(getResources().getColor(R.color.actionbar_backgroud_blue));
			if (upRightName != null) {
				upRightName.setTextColor(getResources().getColor(R.color.black));
			}
			// When the previous index is still 0, the new row's three labels are coloured blue
			// again, so a reset of row 0 cannot undo them.
			if (currentLeftPosition == 0) {
				leftNum.setTextColor(getResources().getColor(R.color.actionbar_backgroud_blue));
				CenterNum.setTextColor(getResources().getColor(R.color.actionbar_backgroud_blue));
				RightNum.setTextColor(getResources().getColor(R.color.actionbar_backgroud_blue));
			}

			currentLeftPosition = position;
			pg.show();

			if (player != null && player.isPlaying()) {
				player.stop();

			}
			if (player != null) {
				player.release();
			}
			// The clicked chapter becomes currentUrl before onPlay, so surfaceCreated plays it
			// directly. isClickVideo makes the next completion replay this chapter instead of
			// advancing.
			currentUrl = chapterInfo.getVideoUrl();
			isClickVideo = true;
			onPlay();

			playNote(chapterInfo.getId(), "3", "1");

		} else {
			ToastUtils.show(mContext, "课程需要单独购买");
		}
	}

	/**
	 * Without a chapter click, completion either advances or shows the replay button. With no
	 * preview URL it plays chapters by index i. With a preview URL, the first completion plays the
	 * preview (unless the course is finished), and later ones play chapters from itemVideo. On
	 * reaching a new source, the player is reset and onPlay rebuilds it, and surfaceCreated takes
	 * the source from currentUrl and the flags set here.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp != null) {
			if (!isClickVideo) {
				isClickVideo = false;
				advertisement = true;
				isEndDefUrl = true;
				isPlaying = false;

				try {
					if (player.isPlaying()) {
						player.stop();

					}
					player.release();
					player = new MediaPlayer();
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
					if (mDetailInfo.getPreviewVideoUrl().equals("")) {
						if ((mDetailInfo.getIsBuy().equals("1"))
								|| (mDetailInfo.getTuitionFree()
										.equals("0.00"))
								|| (mDetailInfo.getIsVip().equals("1") && mDetailInfo
										.getIsVipView().equals("1"))) {
							// Example: with three chapters, completions play indices 0, 1 and 2;
							// then i is 3, the size is below i + 1, and the replay button appears.
							if (mChaoterList.size() < i + 1) {
								listen_test.setText("重新播放");
								courseIsend.setVisibility(View.VISIBLE);
								listen_test.setVisibility(View.VISIBLE);
								return;
							}
							player.setDataSource(mChaoterList.get(i).getVideoUrl());
							currentUrl = mChaoterList.get(i).getVideoUrl();
							if (i == 0) {
								playNote("", "2", "2");
							}
							playNote(mChaoterList.get(i).getId(), "3", "2");
							i++;

						} else {
							ToastUtils.show(mContext, "课程需要单独购买");
						}
					} else {
						if (firstPlay) {

							// A finished course stops here and offers replay, or continue when the
							// preview picture URL is still the current one.
							if ("1".equals(isEnd)) {
								courseIsend.setVisibility(View.VISIBLE);
								listen_test.setVisibility(View.VISIBLE);
								if (!currentUrl.equals(mDetailInfo
										.getPreviewVideoPicUrl())
										|| currentUrl.equals("")) {
									listen_test.setText("重新播放");
								} else {
									listen_test.setText("继续播放");
								}
								return;

							} else {
								courseIsend.setVisibility(View.GONE);
								Log.i("4", "41");
								playNote("", "2", "2");
								player.setDataSource(mDetailInfo
										.getPreviewVideoUrl());
								firstPlay = false;
							}

						} else {
							if ((mDetailInfo.getIsBuy().equals("1"))
									|| (mDetailInfo.getTuitionFree()
											.equals("0.00"))
									|| (mDetailInfo.getIsVip().equals("1") && mDetailInfo
											.getIsVipView().equals("1"))) {
								// With no chapter URLs, completion reports the end, refreshes the
								// finished flag, and shows the replay button instead of playing.
								if (itemVideo.size() == 0) {
									playNote("", "2", "2");
									getIsEnd();
									listen_test.setVisibility(View.VISIBLE);

									listen_test.setText("重新播放");
									courseIsend.setVisibility(View.VISIBLE);

									if ("1".equals(isEnd) && !isClickVideo) {
										courseIsend.setVisibility(View.VISIBLE);
										listen_test.setVisibility(View.VISIBLE);
										if (!currentUrl.equals(mDetailInfo
												.getPreviewVideoPicUrl())
												|| currentUrl.equals("")) {
											listen_test.setText("重新播放");
											getIsEnd();
										} else {
											listen_test.setText("继续播放");
										}

									} else {
										courseIsend.setVisibility(View.GONE);

									}

									return;
								}

								if (itemVideo.size() < i + 1) {
									listen_test.setText("重新播放");
									courseIsend.setVisibility(View.VISIBLE);
									listen_test.setVisibility(View.VISIBLE);
									return;
								}
								player.setDataSource(itemVideo.get(i));
								currentUrl = mChaoterList.get(i)
										.getVideoUrl();

								if (i == 0) {
									playNote("", "2", "2");
								}
								playNote(mChaoterList.get(i).getId(), "3",
										"2");
								i++;
							} else {
								listen_test.setText("重新播放");
								listen_test.setVisibility(View.VISIBLE);
								listen_test_des.setVisibility(View.VISIBLE);
								if ("1".equals(isEnd)) {
									courseIsend.setVisibility(View.VISIBLE);
								} else {
									courseIsend.setVisibility(View.GONE);
								}

								return;
							}

						}
					}

					pg.show();

					isPlaying = false;

					player.reset();

					onPlay();

				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				if (player.isPlaying()) {
					player.stop();

				}
				player.release();
				onPlay();
				isClickVideo = false;
				listen_test.setText("重新播放");
				listen_test.setVisibility(View.GONE);
				courseIsend.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Resets the main rating bar to zero when it is the one passed in, and empties the comment
	 * text box.
	 */
	public void RatingChangedCallBack(RatingBar ratingBar, float rating,
			boolean fromUser) {
		if (ratingBar.getId() == R.id.video_relpy_rb_evaluation) {
			ratingBar.setRating(0.0f);
		}
		reply_content.setText("");
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

	}

	/**
	 * Requests portrait and sizes the video to the display width with a fixed height of 680
	 * pixels.
	 */
	private void exitFillScreen() {
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		int h = Math.round(d.getHeight());
		int w = Math.round(d.getWidth());
		ViewGroup.LayoutParams lp = video.getLayoutParams();
		lp.width = w;
		lp.height = 680;
		video.setLayoutParams(lp);

	}

	/**
	 * Requests landscape, sizes the video to the display's width and height as read right after
	 * the request, and fixes the surface buffer to that size.
	 */
	private void fillScreen() {
		getActivity().getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
				WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		WindowManager m = getActivity().getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		int h = Math.round(d.getHeight());
		int w = Math.round(d.getWidth());
		ViewGroup.LayoutParams lp = video.getLayoutParams();
		lp.width = w;
		lp.height = h;
		video.setLayoutParams(lp);
		holder.setFixedSize(w, h);

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	/**
	 * Called with a null view when the share sheet's button is handled. Without a player, one is
	 * rebuilt and sought to the position saved when the surface was destroyed. With a player,
	 * playback resumes where it is and the progress thread restarts.
	 */
	@Override
	public void onClick(View v, List<Object> checkPlatforms) {
		if (v == null) {
			if (player == null) {
				onPlay();
				player.seekTo(currentPosition);
				System.out.println(currentPosition);
			} else {
				player.seekTo(player.getCurrentPosition());
				player.start();
				isStop = true;
				this.threadStart();

			}
			stop.setBackground(getResources().getDrawable(R.drawable.video_detial_play));

		}
	}

	/**
	 * Counts down only to hide the control overlay in onFinish. Ticks do nothing, and btnTitle is
	 * stored but not read.
	 */
	class TimeCount extends CountDownTimer {
		private String btnTitle;

		public TimeCount(long millisInFuture, long countDownInterval,
				String btnTitle) {
			super(millisInFuture, countDownInterval);
			this.btnTitle = btnTitle;
		}

		@Override
		public void onFinish() {
			lay.setVisibility(View.INVISIBLE);

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}
}
