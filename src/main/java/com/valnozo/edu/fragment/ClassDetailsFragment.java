/*
 * Shows one class's details screen. It reads the class id from the fragment arguments and asks the
 * server to refresh that class through ClassDetailsTask. On success or failure alike, it rebuilds
 * its state from the local database and fills a list header with name, dates, price, seats,
 * favourite state and the buy, enroll, exchange, test and question buttons. A radio group switches
 * the list between a description, a course catalogue and a comments tab, and each switch restarts
 * a background thread that asks the root view to redraw every 100 ms. Header, bottom-bar and
 * adapter clicks all pass through one onClick, while the four rating bars keep scores as integer
 * strings until a comment is sent.
 */
package com.valnozo.edu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.BonusPointShopActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.activity.MediaPlayerActivity;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.activity.WebViewActivity;
import com.valnozo.edu.adapter.ClassCourseDetailsAdapter;
import com.valnozo.edu.adapter.ClassReplyDetailsAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.interfaces.ISendSignCodeListener;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.ClassShare;
import com.valnozo.edu.model.Comments;
import com.valnozo.edu.model.CourseInfo;
import com.valnozo.edu.model.CourseSection;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.CenterCollectionSaveTask;
import com.valnozo.edu.task.CenterCollectionTask;
import com.valnozo.edu.task.CenterCommentsDeleteTask;
import com.valnozo.edu.task.ClassDetailsTask;
import com.valnozo.edu.task.ClassSignTask;
import com.valnozo.edu.task.CommentSaveTask;
import com.valnozo.edu.task.DelCollectionTask;
import com.valnozo.edu.util.DownLoadImage;
import com.valnozo.edu.util.JsonCreateUtils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ray.commonapi.view.AlertView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own listener for tab changes, clicks, list touches, rating bars, sign codes from
 * DetailsActivity and ShareSDK share results, so each callback below branches on the source view
 * or its id.
 */
@SuppressLint("NewApi")
public class ClassDetailsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener, View.OnTouchListener, ISendSignCodeListener, RatingBar.OnRatingBarChangeListener,
		PlatformActionListener {
	
	private ListView mListView;
	private View mListHeaderView;
	private RadioGroup radioGroup;
	private RadioButton Radio1, Radio2, Radio3;
	private Button btnBuyClass, btnEnrollClass, btnExchangeClass;
	private LinearLayout rlBottom;
	private View rlHeaderView, rlHeaderBottom, rlHeaderReply;
	private SimpleDraweeView ivUrl;
	private TextView tvPrice, tvName, tvAddress, tvDes, tvAudience,
			tvClassStartDate, tvClassEndDate, tvCourseHours, tvBuyNum,
			tvRemainNum, tvCollection, tvNoPrice, tvPriceNum,tvRemain;
	
	private ImageView ivMap, ivCollection;

	private EditText content1;

	private RatingBar rbRating;
	private AlertView alert = null;

	/**
	 * Last touch y seen by onTouch on the list; callBackRecoveryData also passes it as the rating
	 * argument to RatingChangedCallBack, which does not read that argument.
	 */
	private int mMotionY;

	/**
	 * Set by onTouch when one downward move step covers at least the header height, cleared by any
	 * upward or zero move; ListViewScrollListener reads it to decide whether to show or hide the
	 * info block.
	 */
	private boolean isUp = false;

	private ClassCourseDetailsAdapter courseAdapter;

	private ClassReplyDetailsAdapter replyAdapter;

	
	/**
	 * Id of the shown class, read from the arguments under KEY_COURSE_ID; every request body and
	 * database lookup in this fragment keys on it.
	 */
	private String classID = "";

	/**
	 * Replaced by getLocalClassDetails with the database row; until that runs it is an empty
	 * ClassInfo.
	 */
	private ClassInfo classInfo = new ClassInfo();
	
	private RatingBar rbRatingOther, rbRatingTeacher, rbRatingService,rbRatingEnvironment;
	
	private RadioButton radbtn_comments;
	
	private Button commitEvaluation;
	
	/**
	 * Each score stays an empty string until its rating bar reports a change; the commit click
	 * refuses to send while any of the four is empty.
	 */
	private String scoreContent = "", scoreService = "", scoreTeacher = "",
			scoreClassroom = "";
	
	private String content = "";
	
	private ArrayList<CourseInfo> courseList = new ArrayList<CourseInfo>();
	
	private ArrayList<Comments> replyList = new ArrayList<Comments>();
	
	private ClassShare share = new ClassShare();
	
	/**
	 * Class ids the current user has in the local database; if the shown class is among them,
	 * initClassInfo calls showSignAction.
	 */
	private ArrayList<String> myClassList = new ArrayList<String>();
	
	/**
	 * 0 selects the description tab, 1 the course catalogue, 2 the comments; set in
	 * onCheckedChanged and read by getCourseType, where any other value falls to the description
	 * layout.
	 */
	private int tabFlag = 0;
	
	private TextView to;
	private TextView had_full;
	private TextView tvClassTuition;
	private TextView finished_hava_enroll;
	private TextView finished_xx_houts;
	private RelativeLayout finished_course_;
	private RelativeLayout finished_course_02;
	private TextView finished_show01;
	private TextView finished_shoucang;
	private TextView finished_des;
	private Button testM;
	private Button questionD;

	String shareTitle ;
	
	/**
	 * Copied from classInfo in initClassInfo; on the comments tab the comment form shows only when
	 * it is "1".
	 */
	private String isEvaluate;
	
	private BonusPointShopActivity bonusPointShopActivity;
	
	private AppListener.ITeacherListener teacherListener;
	
	/**
	 * Tuition parsed in initClassInfo, 0 when the text does not parse; a value above 0 routes to
	 * the paid purchase flow, anything else to the free enrollment flow.
	 */
	private Float tutionFee ;
	
	/**
	 * Count of locally stored comments as text, set in getLocalClassDetails and used to build the
	 * comments tab label.
	 */
	private String comment_num ;
	
	private String comment ;
	
	private Button btnTeacher;
	/**
	 * Seats left, parsed in initClassInfo; 0 when the server text is "null" or "0". Enroll and buy
	 * go straight to payment for validation type "0" only while it is above 0.
	 */
	private int remainNum;
	CourseInfo courseInfo=new CourseInfo();
	/**
	 * Sections of the first course, loaded in getLocalClassDetails; kept as before when the course
	 * list is empty.
	 */
	private List<CourseSection> sectionList = new ArrayList<CourseSection>();
	/** The running redraw thread; a new tab or the view's end interrupts it. */
	private Thread gameThread;
	
	@Override
	public void onAttach(Activity activity) {
		// Registers with DetailsActivity so scanned sign codes reach sendSignCSId; other host
		// activities skip this step.
		super.onAttach(activity);
		if (activity instanceof DetailsActivity) {
			((DetailsActivity) activity).setSendSignCodeListener(this);
		}
		
		// The host must also implement ITeacherListener, used to open teacher details; any other
		// host fails here with a ClassCastException naming the activity.
		try {
			teacherListener = (AppListener.ITeacherListener) activity;
			} catch (Exception e) {
			throw new ClassCastException(activity.toString()
			+ " must implement ITeacherListener");
			}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_class_details, container,
				false);
		// Logs a view event to the stats service before building the screen.
		StatService.onEvent(mContext, "10", "课程详情", 1);
		// initView must run after inflation, since it looks every view up through the view field.
		initView();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Stops the redraw thread so it no longer posts invalidations against a view being torn
		// down.
		gameThread.interrupt();
		super.onDestroyView();
	}

	@Override
	protected void initView() {
		mListView = (ListView) view.findViewById(R.id.list_view);
		btnBuyClass = (Button) view.findViewById(R.id.btn_buy_class);
		btnEnrollClass = (Button) view.findViewById(R.id.btn_enroll_class);
		btnExchangeClass=(Button) view.findViewById(R.id.make_exchange);
		rlBottom=(LinearLayout) view.findViewById(R.id.rl_bottom);
		testM=(Button) view.findViewById(R.id.class_detail_test);
		questionD=(Button) view.findViewById(R.id.class_detail_question);
		
		// The header holding class info, tabs and the comment form is inflated on its own and
		// added to the list, so it scrolls together with the rows.
		mListHeaderView = LayoutInflater.from(mContext).inflate(
				R.layout.list_header_class_details, null);
		
		rlHeaderView = mListHeaderView.findViewById(R.id.rl_view);
		radioGroup = (RadioGroup) mListHeaderView.findViewById(R.id.rg_tab);
		tvName = (TextView) mListHeaderView.findViewById(R.id.tv_course_name);
		tvAddress = (TextView) mListHeaderView.findViewById(R.id.tv_address);
		tvPrice = (TextView) mListHeaderView.findViewById(R.id.price);
		tvPriceNum = (TextView) mListHeaderView.findViewById(R.id.tv_yuan);
		rbRating = (RatingBar) mListHeaderView.findViewById(R.id.rb_evaluation);
		tvNoPrice = (TextView) mListHeaderView.findViewById(R.id.no_price);
		ivCollection = (ImageView) mListHeaderView.findViewById(R.id.iv_collection);
		tvCollection = (TextView) mListHeaderView.findViewById(R.id.tv_collection);
		ivUrl = (SimpleDraweeView) mListHeaderView.findViewById(R.id.iv_class_url);
		// Focus-crops the class picture around a point at the left edge and above the top, which
		// pushes the visible crop toward the image's top left corner.
		ivUrl.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
		PointF focusPoint = new PointF(0.0f, -10.0f);
		ivUrl.getHierarchy().setActualImageFocusPoint(focusPoint);
		ivUrl.setScaleType(ImageView.ScaleType.CENTER);
		tvDes = (TextView) mListHeaderView.findViewById(R.id.tv_class_des);
		tvAudience = (TextView) mListHeaderView.findViewById(R.id.tv_class_audience);
		tvClassStartDate = (TextView) mListHeaderView.findViewById(R.id.tv_class_time_start);
		tvClassTuition = (TextView) mListHeaderView.findViewById(R.id.price_num);
		tvClassEndDate = (TextView) mListHeaderView.findViewById(R.id.tv_class_time_end);
		tvCourseHours = (TextView) mListHeaderView.findViewById(R.id.tv_class_period);
		tvBuyNum = (TextView) mListHeaderView.findViewById(R.id.enroll_num);
		tvRemainNum = (TextView) mListHeaderView.findViewById(R.id.remain_num);
		tvRemain=(TextView) mListHeaderView.findViewById(R.id.remain);
		rlHeaderBottom = mListHeaderView.findViewById(R.id.rl_class_info_bottom);
		rlHeaderReply = mListHeaderView.findViewById(R.id.rl_class_info_reply);

		// Tab changes, header clicks and rating changes all route back into this fragment's
		// listener methods.
		radioGroup.setOnCheckedChangeListener(this);
		ivCollection.setOnClickListener(this);
		
		radbtn_comments=(RadioButton) mListHeaderView.findViewById(R.id.radbtn_comments);
		
		rbRatingOther = (RatingBar) mListHeaderView.findViewById(R.id.rb_evaluation_class_other);
		rbRatingTeacher = (RatingBar) mListHeaderView.findViewById(R.id.rb_evaluation_class_teacher);
		rbRatingService = (RatingBar) mListHeaderView.findViewById(R.id.rb_evaluation_class_service);
		rbRatingEnvironment =(RatingBar) mListHeaderView.findViewById(R.id.rb_evaluation_class_environment);
		btnTeacher=(Button) mListHeaderView.findViewById(R.id.teacher);
		btnTeacher.setOnClickListener(this);
		
		Radio1=(RadioButton) mListHeaderView.findViewById(R.id.radbtn_class_des);
		Radio2=(RadioButton) mListHeaderView.findViewById(R.id.radbtn_course_dir);
		Radio3=(RadioButton) mListHeaderView.findViewById(R.id.radbtn_comments);

		had_full=(TextView) mListHeaderView.findViewById(R.id.had_full);
		to=(TextView) mListHeaderView.findViewById(R.id.to);
		content1=(EditText) mListHeaderView.findViewById(R.id.tv_class_content);
		finished_hava_enroll=(TextView) mListHeaderView.findViewById(R.id.have_enroll);
		finished_xx_houts=(TextView) mListHeaderView.findViewById(R.id.textView1);
		finished_course_=(RelativeLayout) mListHeaderView.findViewById(R.id.rl_course_info_1);
		finished_course_02=(RelativeLayout) mListHeaderView.findViewById(R.id.rl_course_info_2);
		finished_show01=(TextView) mListHeaderView.findViewById(R.id.finished_show01);
		finished_shoucang=(TextView) mListHeaderView.findViewById(R.id.finished_shoucang);
		finished_des=(TextView) mListHeaderView.findViewById(R.id.finished_tv_des);
		finished_shoucang.setOnClickListener(this);
		
		rbRatingOther.setOnRatingBarChangeListener(this);
		rbRatingTeacher.setOnRatingBarChangeListener(this);
		rbRatingService.setOnRatingBarChangeListener(this);
		rbRatingEnvironment.setOnRatingBarChangeListener(this);

		commitEvaluation=(Button)mListHeaderView.findViewById(R.id.commit);
		commitEvaluation.setOnClickListener(this);
		
		btnBuyClass.setOnClickListener(this);
		btnEnrollClass.setOnClickListener(this);
		btnExchangeClass.setOnClickListener(this);
		testM.setOnClickListener(this);
		questionD.setOnClickListener(this);
		
		// The header is added before getCourseType sets any adapter, which older ListView versions
		// require for headers.
		mListView.addHeaderView(mListHeaderView);
		// The touch listener only tracks drag direction; it returns false, so the list still
		// scrolls normally.
		mListView.setOnTouchListener(this);
		
		// initData needs every view found above, because the request callbacks it starts fill
		// those views.
		initData();
	}
	
	/**
	 * Downloads and decodes an image from the given URL on the calling thread; returns null when
	 * the connection or read throws an IOException or when the stream does not decode as a bitmap.
	 */
	public Bitmap getBitmap(String urlpath) {
		Bitmap map = null;
		try {
			URL url = new URL(urlpath);
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream in;
			in = conn.getInputStream();
			map = BitmapFactory.decodeStream(in);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;

	}

	@Override
	protected void initData() {
		// Arguments must carry KEY_COURSE_ID; the progress dialog opened here is closed by the
		// details request callback.
		bundle = getArguments();
		classID = bundle.getString("KEY_COURSE_ID");
		pg.show();
		getClassDetails();
		// Renders the default description tab right away, before the details arrive.
		getCourseType();
	}

	/**
	 * Copies classInfo into the header and decides which buttons, labels and price texts are
	 * visible; it runs again every time getLocalClassDetails reloads.
	 */
	private void initClassInfo() {
		tvName.setText(classInfo.getName());
		// Empty rank text leaves the rating bar at its previous value.
		if (!TextUtils.isEmpty(classInfo.getRankPoint())) {
			rbRating.setRating(Float.parseFloat(classInfo.getRankPoint()));
		}
		tvAddress.setText(classInfo.getAddress());
		// MyThread only posts message 1 to the handler, which renders the HTML description and
		// fetches its images through imgGetter.
		if (!TextUtils.isEmpty(classInfo.getDescription())) {
			new MyThread().start();  
		}
		tvDes.setText(classInfo.getGoal());
		tvAudience.setText(classInfo.getAudience());

		// Dates are split on hyphens and only the second and third parts are shown, so a value
		// a-b-c displays as b-c; fewer than three parts would throw here.
		String[] start = classInfo.getStartDate().split("-");
		String[] end = classInfo.getEndDate().split("-");
		tvClassStartDate.setText(start[1] + "-" + start[2]);
		tvClassEndDate.setText(end[1] + "-" + end[2]);

		tvCourseHours.setText(classInfo.getCourseHours());
		tvBuyNum.setText(classInfo.getBuyNum());
		tvRemainNum.setText(classInfo.getRemainNum());
		ivUrl.setScaleType(ImageView.ScaleType.CENTER);
		ivUrl.setFitsSystemWindows(true);
		ivUrl.setCropToPadding(true);
		ivUrl.setImageURI(Uri.parse(classInfo.getCoursePic()));

		// A tuition text that fails to parse counts as 0, so the class is treated as free below.
		try {
			tutionFee = Float.parseFloat(classInfo.getTuitionFee());
		} catch (Exception e) {
			tutionFee = 0f;
			e.printStackTrace();
		}
		
		isEvaluate=classInfo.getIsEvaluate();

        // Status "3" hides most of the schedule, seat, tab, rating and favourite views and shows
        // the alternate description and favourite text instead; other statuses hide those
        // alternates.
        if("3".equals(classInfo.getStatus())){
        	finished_course_02.setVisibility(View.GONE);
        	tvAudience.setVisibility(View.INVISIBLE);
        	tvClassStartDate.setVisibility(View.INVISIBLE);
        	tvClassEndDate.setVisibility(View.INVISIBLE);
        	tvCourseHours.setVisibility(View.INVISIBLE);
        	tvBuyNum.setVisibility(View.INVISIBLE);
        	tvRemainNum.setVisibility(View.INVISIBLE);
        	radioGroup.setVisibility(View.INVISIBLE);
        	ivCollection.setVisibility(View.INVISIBLE);
        	rbRating.setVisibility(View.INVISIBLE);
        	finished_xx_houts.setVisibility(View.INVISIBLE);
        	tvClassTuition.setVisibility(View.INVISIBLE);
        	finished_hava_enroll.setVisibility(View.INVISIBLE);
        	tvRemain.setVisibility(View.INVISIBLE);
        	tvAddress.setVisibility(View.INVISIBLE);
        	to.setVisibility(View.INVISIBLE);
        	
        	finished_des.setVisibility(View.VISIBLE);
    		finished_shoucang.setVisibility(View.VISIBLE);
        }else{
        	finished_show01.setVisibility(View.INVISIBLE);
    		finished_shoucang.setVisibility(View.GONE);
        }
        
		// Classes with isPoint "1" show a points label in place of a price and switch the seats
		// caption to the exchange wording.
		if ("1".equals(classInfo.getIsPoint())) {
			tvNoPrice.setVisibility(View.VISIBLE);
			tvNoPrice.setText("积分课程");
			tvNoPrice.setTextColor(0xff556b2f);
			tvNoPrice.setTextSize(18);
			tvPrice.setVisibility(View.INVISIBLE);
			tvClassTuition.setVisibility(View.INVISIBLE);
			tvPriceNum.setVisibility(View.INVISIBLE);
			tvRemain.setText("人兑换-剩余名额");
		} else {
			// Tuition is parsed again here; a value that fails to parse stays 0 and is shown as a
			// free class.
			float tmpTuitionFee = 0;
			try {
				tmpTuitionFee = Float.parseFloat(classInfo.getTuitionFee());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A fee of 0 or less shows the free label, hidden too for status "3"; a positive fee
			// shows the fee text after a currency sign, e.g. "99" shows as ￥99.
			if (tmpTuitionFee <= 0) {
				tvNoPrice.setVisibility(View.VISIBLE);
				tvNoPrice.setText("免费课程");
				tvNoPrice.setTextColor(0xffff634d);
				tvNoPrice.setTextSize(18);
				if("3".equals(classInfo.getStatus())){
					tvNoPrice.setVisibility(View.INVISIBLE);
				}
				tvPrice.setVisibility(View.INVISIBLE);
				tvClassTuition.setVisibility(View.INVISIBLE);
				tvPriceNum.setVisibility(View.INVISIBLE);
			} else {
				if("3".equals(classInfo.getStatus())){
					tvClassTuition.setVisibility(View.INVISIBLE);
				}
				tvNoPrice.setVisibility(View.VISIBLE);
				tvNoPrice.setText("￥"+classInfo.getTuitionFee());
				tvNoPrice.setTextColor(0xffff634d);
				tvNoPrice.setTextSize(18);
				tvPrice.setVisibility(View.INVISIBLE);
			}
		}
		
		// Remaining seats arrive as text; "null" or "0" sets remainNum to 0 and shows the full
		// marker instead of the count.
		if(classInfo.getRemainNum().equals("null")||classInfo.getRemainNum().equals("0")){
			tvRemainNum.setText("0");
			remainNum=0;
			tvRemainNum.setVisibility(View.GONE);
			tvRemain.setVisibility(View.GONE);
			had_full.setVisibility(View.VISIBLE);
		}else{
			tvRemainNum.setText(classInfo.getRemainNum());
			// Any other value must be an integer string, since Integer.valueOf throws otherwise.
			remainNum=Integer.valueOf(classInfo.getRemainNum());
			had_full.setVisibility(View.GONE);
			tvRemainNum.setVisibility(View.VISIBLE);
			tvRemain.setVisibility(View.VISIBLE);
			
		}
		
		System.out.println("classInfo.getUserStatus()"+classInfo.getUserStatus());
		// Points classes: not yet bought (alreadyBuy "0") shows the exchange button, bought shows
		// the test and question buttons; buy and enroll stay hidden either way.
		if ("1".equals(classInfo.getIsPoint())) {
			if (classInfo.getAlreadyBuy().equals("0")) {
				btnExchangeClass.setVisibility(View.VISIBLE);
				testM.setVisibility(View.GONE);
				questionD.setVisibility(View.GONE);
			} else {
				btnEnrollClass.setVisibility(View.GONE);
				testM.setVisibility(View.VISIBLE);
				questionD.setVisibility(View.VISIBLE);
				// The test button is greyed when test questions are not enabled; onClick then does
				// nothing for it.
				if(!"1".equals(classInfo.getIsUseTestQuestion())){
					testM.setBackground(mContext.getResources().getDrawable(R.drawable.corner_tint_gray));
					testM.setTextColor(mContext.getResources().getColor(R.color.white));
				}
				
			}
			btnEnrollClass.setVisibility(View.GONE);
			btnBuyClass.setVisibility(View.GONE);
			
			// This local remainNum shadows the field; a parse failure leaves 0, which disables the
			// exchange button below.
			int remainNum = 0;
			try {
				remainNum = Integer.parseInt(classInfo.getRemainNum());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Shelf status "0" or fewer than 1 seat disables exchange and greys the bar; only the
			// shelf case also replaces the button label.
			if("0".equals(classInfo.getShelfStatus()) || remainNum < 1){
				btnExchangeClass.setEnabled(false);
				btnExchangeClass.setTextColor(mContext.getResources().getColor(R.color.gray));
				if("0".equals(classInfo.getShelfStatus())){
					btnExchangeClass.setText("该商品已下架");
				}
				btnExchangeClass.setBackgroundColor(mContext.getResources().getColor(R.color.gray_leve0));
				rlBottom.setBackgroundColor(mContext.getResources().getColor(R.color.gray_leve0));
			}
		}else{
			// User status "4" hides the whole bottom bar with its buy and enroll buttons.
			if ("4".equals(classInfo.getUserStatus())) {
				rlBottom.setVisibility(View.GONE);
				btnEnrollClass.setVisibility(View.GONE);
				btnBuyClass.setVisibility(View.GONE);
			} 
			else {
				// Not bought: a positive fee offers buy, otherwise enroll, and test and question
				// stay hidden; bought: test and question show and both purchase buttons hide.
				if (classInfo.getAlreadyBuy().equals("0")) {
					if (tutionFee > 0) {
						btnEnrollClass.setVisibility(View.GONE);
						btnBuyClass.setVisibility(View.VISIBLE);
					} else {
						btnBuyClass.setVisibility(View.GONE);
						btnEnrollClass.setVisibility(View.VISIBLE);
					}
					testM.setVisibility(View.GONE);
					questionD.setVisibility(View.GONE);
				} else {
					btnBuyClass.setVisibility(View.GONE);
					btnEnrollClass.setVisibility(View.GONE);
					testM.setVisibility(View.VISIBLE);
					questionD.setVisibility(View.VISIBLE);
					if(!"1".equals(classInfo.getIsUseTestQuestion())){
						testM.setBackground(mContext.getResources().getDrawable(R.drawable.corner_tint_gray));
						testM.setTextColor(mContext.getResources().getColor(R.color.white));
					}
				}
			}
		}
		
		// Looks for this class among the user's locally stored class ids; the loop stops at the
		// first match.
		myClassList = dbUtil.findAllClassInfoId(user.getId());

		for (int i = 0; i < myClassList.size(); i++) {
			if (myClassList.get(i).equals(classInfo.getId())) {
				showSignAction();
				break;
			}
		}
		
		// A favourite state other than "1" or "0" leaves the icon and label as they were.
		if("1".equals(classInfo.getIsFavor())){
			ivCollection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_favorite));
			tvCollection.setText(mContext.getResources().getString(R.string.have_collection));
			tvCollection.setTextColor(0xffff634e);
		}else if("0".equals(classInfo.getIsFavor())){
    		ivCollection.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_not_favorite));
            tvCollection.setText(mContext.getResources().getString(R.string.no_collection));
            tvCollection.setTextColor(0xffff634e);
		}
		
		// The comments tab label gets the count in full-width parentheses unless it is "0"; e.g. 5
		// stored comments append (5) to the label.
		if("0".equals(comment_num)){
			comment="评价";
		}else{
			comment="评价（"+comment_num+"）";
		}
		radbtn_comments.setText(comment);
		// After a posted comment, isCommenting makes this reload switch to the comments tab once;
		// the flag is cleared so later reloads do not.
		if(isCommenting){
			radbtn_comments.setChecked(true);
			isCommenting = false;
		}
	}

	private void showSignAction() {
	}

	/**
	 * Rebuilds the list for the tab in tabFlag: the catalogue uses the course adapter, the
	 * comments tab the reply adapter plus comment form, and any other value just the header info
	 * block with no adapter.
	 */
	private void getCourseType() {
		// Interrupts the previous redraw thread before creating a new one, so repeated tab
		// switches do not pile up running threads.
		if (gameThread != null) {
			gameThread.interrupt();
		}
		// Clears the adapter first, so a tab without rows shows only the header.
		mListView.setAdapter(null);
		mListView.setPaddingRelative(0, 0, 0, 0);
		switch (tabFlag) {
		case 1:
			rlHeaderBottom.setVisibility(View.GONE);
			rlHeaderReply.setVisibility(View.GONE);
			courseAdapter = new ClassCourseDetailsAdapter(courseList, mContext);
			// Rows report their clicks, by view id, to this fragment's onClick.
			courseAdapter.setOnClickListener(this);
			mListView.setAdapter(courseAdapter);
			gameThread = new Thread(new GameThread());
			gameThread.start();
			break;
		case 2:
			rlHeaderBottom.setVisibility(View.GONE);
			// The reply section is shown here and then hidden again below unless isEvaluate is
			// "1".
			rlHeaderReply.setVisibility(View.VISIBLE);
			gameThread = new Thread(new GameThread());
			gameThread.start();
			replyAdapter = new ClassReplyDetailsAdapter(replyList, mContext);
			replyAdapter.setOnClickListener(this);
			mListView.setAdapter(replyAdapter);
			
			if("1".equals(isEvaluate)){
				rlHeaderReply.setVisibility(View.VISIBLE);
			}else{
				rlHeaderReply.setVisibility(View.GONE);
			}
			
			break;
		default:
			rlHeaderBottom.setVisibility(View.VISIBLE);
			rlHeaderReply.setVisibility(View.GONE);
			gameThread = new Thread(new GameThread());
			gameThread.start();
			
			break;
		}
	}

	/**
	 * Loads class, courses with their sections, comments and share data from the local database by
	 * classID, then redraws the header; both outcomes of the details request end here.
	 */
	private void getLocalClassDetails() {
		classInfo = dbUtil.findClassInfoId(classID);
		System.out.println("has buy class: " + dbUtil.hasBuyClass(user.getId(), classID));
		// The sign flag mirrors whether the database records a purchase of this class by the
		// current user.
		classInfo.setSign(dbUtil.hasBuyClass(user.getId(), classID));
		
		// The lists are cleared and refilled in place, because the adapters built in getCourseType
		// hold these same list objects.
		courseList.clear();
		courseList.addAll(dbUtil.findCourseList(classID));
		
		if(replyList != null){
			replyList.clear();
		}else{
			replyList = new ArrayList<Comments>();
		}
		replyList.addAll(dbUtil.findClassComments(classID));
		// The comment count comes from the local rows, so it counts only comments already stored
		// in the database.
		comment_num=String.valueOf(replyList.size());
		
		share = dbUtil.findClassShareById(classID);
		
		// Each course gets its own section list attached before initClassInfo runs.
		for (CourseInfo ci : courseList) {
			ci.setCourseSection(dbUtil.findSectionList(ci.getId()));
		}
		
		if(courseList.size()>0){
			sectionList = dbUtil.findSectionList(courseList.get(0).getId());
		}

		initClassInfo();
	}

	/**
	 * Posts {"id":"<classID>"} to the details service; the callback then reads everything from the
	 * local database rather than from the response.
	 */
	private void getClassDetails() {
		mStoreUtils.getUserInfo().getId();
		StringBuffer strData = new StringBuffer();
		strData.append("{\"id\":");
		// classID is placed between quotes without escaping, so it must not contain a quote or
		// backslash.
		strData.append(String.format("\"%s\"", classID));
		strData.append("}");
		System.out.println("class details request: " + strData);
		ClassDetailsTask classDetailsTask = new ClassDetailsTask(mContext, strData.toString(),
						new IDataCallBack() {
							@Override
							public void onSuccess(Object o) {
								pg.dismiss();
								ResData res = (ResData) o;
								// When isNullData reports empty data, the progress dialog closes
								// but the header is not refreshed.
								if (!isNullData(res)) {
									Boolean obj = (Boolean) res.getObj();
									getLocalClassDetails();
								}
							}

							@Override
							public void onFailure(String strMsg) {
								pg.dismiss();
								showToast("获取详细课程失败");
								getLocalClassDetails();
							}
						});
		classDetailsTask.getClassDetails();
	}

	/**
	 * Records the chosen tab, highlights its label in blue and greys the other two, then rebuilds
	 * the list.
	 */
	@Override
	public void onCheckedChanged(RadioGroup rg, int checkedId) {
		switch (checkedId) {
		case R.id.radbtn_class_des:
			tabFlag = 0;
			Radio1.setTextColor(Color.rgb(92,194,247));
			Radio2.setTextColor(Color.rgb(128,128,128));
			Radio3.setTextColor(Color.rgb(128,128,128));
			getCourseType();
			break;
		case R.id.radbtn_course_dir:
			tabFlag = 1;
			Radio1.setTextColor(Color.rgb(128,128,128));
			Radio2.setTextColor(Color.rgb(92,194,247));
			Radio3.setTextColor(Color.rgb(128,128,128));
			getCourseType();
			break;
		case R.id.radbtn_comments:
			tabFlag = 2;
			Radio1.setTextColor(Color.rgb(128,128,128));
			Radio2.setTextColor(Color.rgb(128,128,128));
			Radio3.setTextColor(Color.rgb(92,194,247));
			getCourseType();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds a one-key share of this class from the share data loaded from the database; the title
	 * names the logged-in user and the class title.
	 */
	public void showShare() {
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		
		shareTitle = mStoreUtils.getUserInfo().getName()+"向您推荐“"+share.getTitle()+"”一起学习赶快报名吧！";
		oks.setTitle(shareTitle);

		oks.setTitleUrl(share.getUrl());
		System.out.println("share.getPic(): " + share.getPic());
		oks.setImageUrl(share.getPic());
		
		oks.setText(share.getContent());
		oks.setUrl(share.getUrl());
		oks.setComment(share.getContent());
		oks.setSite(share.getTitle());
		oks.setSiteUrl(share.getUrl());
		// This fragment receives the share outcome through onComplete, onCancel and onError.
		oks.setCallback(this);
		
		// Per-platform tweaks: both WeChat targets get the title and content joined into the
		// title, and Weibo gets the title and link as its text.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				System.out.println("platform: " + platform.getName());
				System.out.println("SinaWeibo.NAME: " + SinaWeibo.NAME);
				if(WechatMoments.NAME.equals(platform.getName())){
					paramsToShare.setTitle("[" + shareTitle + "]" + share.getContent());
				}else if(Wechat.NAME.equals(platform.getName())){
					paramsToShare.setTitle("[" + shareTitle + "]" + share.getContent());
				}else if (SinaWeibo.NAME.equals(platform.getName())) {//判断是否是微博
                	paramsToShare.setText(shareTitle + " " + share.getUrl());
                	paramsToShare.setImageUrl("");
                }
				
			}
		});
		// 启动分享GUI
		oks.show(mContext);
		
	}
	@Override
	public void onCancel(Platform platform, int arg1) {
		System.out.println("onCancel...");
		showToast("分享取消");
	}
	@Override
	public void onComplete(Platform platform, int arg1,
			HashMap<String, Object> arg2) {
		System.out.println("onComplete...");
		// A finished share is reported to the server, whose reply may award bonus points.
		classShareCallback();
	}
	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {
		System.out.println("onError..." + arg1 + "   " + arg2);
		showToast("分享失败");
	}
	
	/**
	 * Sends {"id"} to the share callback endpoint; a share value of "0" gets a plain success
	 * dialog, any other value stores the returned point total and shows the gain, e.g. value 5 and
	 * total 120 read as gained 5, now 120.
	 */
	private void classShareCallback() {
		pg.show();
		StringBuffer strData = new StringBuffer();
		strData.append("{\"id\":");
		strData.append(String.format("\"%s\"", classID));
		strData.append("}");
		ClassDetailsTask classDetailsTask = new ClassDetailsTask(mContext,
				strData.toString(), new IDataCallBack() {
					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (!isNullData(res)) {
							// This local share shadows the field and is used only to read the
							// reply.
							ClassShare share = (ClassShare) res.getObj();
							if (share != null) {
								if ("0".equals(share.getShareValue())) {
									DialogSingleButton alertDialog = new DialogSingleButton(mContext, "分享成功");
									alertDialog.show();
									StatService.onEvent(mContext, "8", "分享成功", 1);
								} else {
									mStoreUtils.setBonusPoint(share
											.getBonusPoint());
									DialogSingleButton alertDialog = new DialogSingleButton(mContext, "分享成功，本次获得"
											+ share.getShareValue()
											+ "积分，您当前积分为"
											+ share.getBonusPoint() + "。");
									alertDialog.show();
									StatService.onEvent(mContext, "8", "分享成功", 1);
								}
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						DialogSingleButton alertDialog = new DialogSingleButton(mContext, "分享失败");
						alertDialog.show();
					}
				});
		classDetailsTask.shareCallback();
	}

	/**
	 * Opens PayActivity on the paid shopping flow when tutionFee is above 0, otherwise on the free
	 * enrollment flow, always with an empty order id.
	 */
	private void startClassPayActivity() {
		Bundle bundle = new Bundle();
		if (tutionFee > 0) {
			BuyClassFragment.initClassData();
			bundle.putString("KEY_FRAGMENT",
					"FRAGMENT_SHOPPING_STEP_ONE");
		} else {
			BuyFreeClassFragment.initClassData();
			bundle.putString("KEY_FRAGMENT",
					"FRAGMENT_ENROLL_STEP_ONE");
		}
		bundle.putSerializable("KEY_COURSE_ID", classID);
		bundle.putSerializable("KEY_ORDER_ID", "");
		System.out.println("classID is: " + classID);
		PayActivity.startActivity(mContext, bundle);
	}
	
	/**
	 * Opens the evaluation list of the given user in DetailsActivity.
	 */
	private void startBlogSingle(String userid) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", "FRAGMENT_BLOG_SINGLE_LIST_EVALUE");
		bundle.putString("KEY_USER_ID", userid);
		DetailsActivity.startActivity(mContext, bundle);
		}

	/**
	 * Handles every click source: the switch serves the question and test buttons, then the
	 * if-chain compares view identity or id, so a view is checked by both.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.class_detail_question:
			// Opens the user's questions for this course.
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_COURSE_ID", classID);
			bundle.putString("KEY_FRAGMENT", "FRAGMENT_QUESTION_MINE");
			DetailsActivity.startActivity(mContext, bundle);
			break;
		case R.id.class_detail_test:
			// Opens the H5 test URL with the course id in WebViewActivity, only when test
			// questions are enabled.
			if ("1".equals(classInfo.getIsUseTestQuestion())){
				String url = classInfo.getUrlH5();
				Intent intent = new Intent(getActivity(),WebViewActivity.class);
				intent.putExtra("url",url);
				intent.putExtra("courseId",classID);
				startActivity(intent);
			}
			
			break;
		default:
			break;
		}
		System.out.println("v.getId: " + v.getId());
		if (v == ivMap) { //图片的导航
			openMapInfo(classInfo);
		} else if(v.getId() == R.id.header_view){
			String userid=v.getTag().toString();
			startBlogSingle(userid);
		} else if(v == btnTeacher){//教师
			teacherListener.openTeacherDetails(classInfo.getTeacherId());
		} else if(v == ivCollection || v == finished_shoucang){ //收藏
			// Favouriting needs login; a confirmation dialog precedes both adding and removing,
			// and the confirm button makes the request.
			if (mStoreUtils.isLogin()) {
				if("1".equals(classInfo.getIsFavor())){
					final DialogDoubleButton	ddb = new DialogDoubleButton(mContext, "您确定取消收藏吗？",
							"确定");
					ddb.show();
					ddb.setRightBttonOnClickistener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ddb.dismiss();
							// 取消收藏点击事件
							cancelCollection();
						}
					});
				}else{
					final DialogDoubleButton	ddb = new DialogDoubleButton(mContext, "您确定收藏吗？",
							"确定");
					ddb.show();
					ddb.setRightBttonOnClickistener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// 收藏课程点击事件
							StatService.onEvent(mContext, "7", "收藏课程点击事件", 1);
							ddb.dismiss();
							saveCollection();
						}
					});
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}
		} else if(v == btnExchangeClass){
			// Exchange is blocked when the user's bonus points are below the class's point price,
			// both parsed as integers; e.g. 80 against 100 shows the blocking dialog. A null or
			// empty price skips the check.
			if(!(classInfo.getPoint() == null || "".equals(classInfo.getPoint()))){
				System.out.println("......" + mStoreUtils.getUserInfo().getBonusPoint());
				if(Integer.valueOf(mStoreUtils.getUserInfo().getBonusPoint()) < Integer.valueOf(classInfo.getPoint())){
					new DialogSingleButton(mContext, "当前积分小于商品积分，无法兑换！").show();
					return;
				}
			}
			
			// Opens the virtual exchange page for the class's goods id.
			Bundle bundle = new Bundle();
			bundle.putString("GoodsId", classInfo.getGoodsId());
			bundle.putString("KEY_FRAGMENT",
					"FRAGMENT_POINT_EXCHANGE_VIRTUAL");
			BonusPointShopActivity.startActivity(mContext, bundle);
		} else if (v == btnBuyClass || v == btnEnrollClass) {
			// Buy and enroll need login; without it the login screen opens.
			if (mStoreUtils.isLogin()) {
				if (v == btnEnrollClass) {
					// Validation type "0" goes straight to payment while seats remain; "1" asks
					// for a code compared with validCode; "2" shows validMsg when set and
					// otherwise goes to payment.
					if ("0".equals(classInfo.getValidType())) {
						if(remainNum > 0){
							startClassPayActivity();
						}
					}
					
					if ("1".equals(classInfo.getValidType())) {
						final Dialog dialog = new Dialog(mContext);
						View conview = LayoutInflater.from(mContext).inflate(
								R.layout.dialog_double_edittext, null);
						dialog.setContentView(conview);
						dialog.setTitle(R.string.toast2);
						dialog.setCanceledOnTouchOutside(true);

						final EditText et1 = (EditText) conview
								.findViewById(R.id.et_msg1);

						Button left1 = (Button) conview
								.findViewById(R.id.btn_left1);
						Button fight1 = (Button) conview
								.findViewById(R.id.btn_right1);

						left1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						fight1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								if (et1.getText().toString()
										.equals(classInfo.getValidCode())) {
									startClassPayActivity();
								} else {
									DialogSingleButton alertDialog = new DialogSingleButton(mContext, "邀请码不正确，请重试");
									alertDialog.show();
								}

							}
						});
						dialog.show();
					}

					if ("2".equals(classInfo.getValidType())
							&& (!TextUtils.isEmpty(classInfo.getValidMsg()))) {
						new DialogSingleButton(mContext,
								classInfo.getValidMsg()).show();
					} else if ("2".equals(classInfo.getValidType())
							&& TextUtils.isEmpty(classInfo.getValidMsg())) {
						startClassPayActivity();

					}

					// A free remaining count of "0" shows the per-course limit dialog and returns,
					// which skips the full-class check at the end.
					if ("0".equals(classInfo.getFreeRemainNum())) {
						new DialogSingleButton(mContext, "抱歉：每门免费课程累计上限为"
								+ classInfo.getFreeLimitNum() + "人，您超过上限。").show();
						return;
					}

				}
				if (v == btnBuyClass) {
					// A class already bought asks to confirm enrolling again and returns; payment
					// opens only from the confirm button.
					if ("1".equals(classInfo.getAlreadyBuy())) {
						final DialogDoubleButton	ddb = new DialogDoubleButton(mContext, "感谢您再次报名此课程，请确认",
								"继续报名");
						ddb.show();
						ddb.setRightBtnStrengthen(true);
						ddb.setRightBttonOnClickistener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								ddb.dismiss();
								startClassPayActivity();
							}
						});
						return;
					}
					if ("0".equals(classInfo.getValidType())) {
						if(remainNum > 0){
							startClassPayActivity();
						}
					}

					// Same code dialog as for enroll, with its own title and error text.
					if ("1".equals(classInfo.getValidType())) {
						final Dialog dialog = new Dialog(mContext);
						View conview = LayoutInflater.from(mContext).inflate(
								R.layout.dialog_double_edittext, null);
						dialog.setContentView(conview);
						dialog.setTitle(R.string.toast1);
						dialog.setCanceledOnTouchOutside(true);

						final EditText et1 = (EditText) conview
								.findViewById(R.id.et_msg1);

						Button left1 = (Button) conview
								.findViewById(R.id.btn_left1);
						Button fight1 = (Button) conview
								.findViewById(R.id.btn_right1);

						left1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						fight1.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								if (et1.getText().toString()
										.equals(classInfo.getValidCode())) {
									startClassPayActivity();
								} else {
									DialogSingleButton alertDialog = new DialogSingleButton(mContext, "验证码不正确，请重试");
									alertDialog.show();
								}

							}
						});
						dialog.show();
					}

					if ("2".equals(classInfo.getValidType())
							&& (!TextUtils.isEmpty(classInfo.getValidMsg()))) {
						new DialogSingleButton(mContext,
								classInfo.getValidMsg()).show();
					} else if ("2".equals(classInfo.getValidType())
							&& TextUtils.isEmpty(classInfo.getValidMsg())) {
						startClassPayActivity();

					}

					if ("0".equals(classInfo.getFreeRemainNum())) {
						new DialogSingleButton(mContext, "抱歉：该课程累计上限为"
								+ classInfo.getFreeLimitNum() + "人，您超过上限。").show();
						return;
					}

				}
				// With no seats left, offers to favourite the class instead of enrolling.
				if(remainNum<=0){
					final DialogDoubleButton	ddb = new DialogDoubleButton(mContext, "该课程报名已满，请收藏该课程并持续关注",
							"收藏");
					ddb.show();
					ddb.setRightBttonOnClickistener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ddb.dismiss();
							saveCollection();
						}
					});
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}
		}else if (v == commitEvaluation) {
			// Posting a comment needs login, all four scores, a pass of the throttle check and a
			// prior purchase.
			if (mStoreUtils.isLogin()) {
				if ("".equals(scoreContent)) {
					new DialogSingleButton(mContext, "请为课程内容评分。").show();
				} else if ("".equals(scoreTeacher)) {
					new DialogSingleButton(mContext, "请为授课教师评分。").show();
				} else if ("".equals(scoreService)) {
					new DialogSingleButton(mContext, "请为课程服务评分。").show();
				} else if ("".equals(scoreClassroom)) {
					new DialogSingleButton(mContext, "请为教学环境评分。").show();
				} else {
					// The stored time is now minus three minutes (180000 ms); on first use it
					// seeds the last-commit time, and the store's isCommited decides whether the
					// user must wait.
					String dataNow = System.currentTimeMillis() - 3 * 60 * 1000L + "";
					if (mStoreUtils.getLastCommited().equals("")) {
						mStoreUtils.setLastCommited(dataNow);
					}
					if (mStoreUtils.isCommited()) {
						DialogSingleButton alertDialog = new DialogSingleButton(mContext, "操作太频繁，请稍后再试。");
						alertDialog.show();
						
					} else {
						// The stored commit time is updated even when the purchase check below
						// then refuses the comment.
						mStoreUtils.setLastCommited(dataNow);
						if(classInfo.getAlreadyBuy().equals("0")){
							DialogSingleButton alertDialog = new DialogSingleButton(mContext, "您沒报名此课程,不能评论");
							alertDialog.show();
						}else{
							content = content1.getText().toString();
							commitEvaluation();
						}
						
					}
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, LoginActivity.class);
				mContext.startActivity(intent);
			}
		}else if(v.getId() == R.id.ib_video_intro){
			// Video buttons carry their path as tag; a null or empty tag shows a no-video toast
			// instead.
			String videoPath = (String) v.getTag();
			System.out.println("video intro ... ");
			if(videoPath != null && !videoPath.equals("")){
				Intent intent = new Intent();
				intent.putExtra("videoPath", videoPath);
				intent.setClass(mContext, MediaPlayerActivity.class);
				mContext.startActivity(intent);
			}else{
				showToast("没有视频");
			}
		}else if(v.getId() == R.id.tv_reply_delete){
			// Delete buttons carry the comment id as tag.
			String commentId = (String) v.getTag();
			deleteCommited(commentId);
		}else if (v.getId() == R.id.tv_teacher_name) {
			if(teacherListener != null){
				String teahcerId = v.getTag().toString();
				teacherListener.openTeacherDetails(teahcerId);
			}
		} else if( v.getId() == R.id.iv_course_map){//课程导航
			System.out.println("iv_course_map ... ");
			// Map buttons carry their CourseInfo; its coordinates overwrite classInfo's before the
			// map opens.
			CourseInfo courseInfo = (CourseInfo) v.getTag();
			classInfo.setLongitude(courseInfo.getLongitude());
			classInfo.setLatitude(courseInfo.getLatitude());
			openMapInfo(classInfo);
		}
	}

	/**
	 * Sends the class id, the JSON-escaped comment text and the four scores as one JSON string; on
	 * a true result it reloads details, flags the comments tab to reopen, resets the form and
	 * shows a success toast.
	 */
	private void commitEvaluation() {
		pg.show();
		
		StringBuffer data = new StringBuffer();
		data.append("{\"classId\":");
		data.append(String.format("\"%s\"", classID));
		data.append(",");
		data.append("\"content\":");
		// Only the content goes through formatForJson; the scores are digit strings from the
		// rating bars.
		data.append(String.format("\"%s\"", JsonCreateUtils.getUtil().formatForJson(content)));
		data.append(",");
		data.append("\"scoreContent\":");
		data.append(String.format("\"%s\"", scoreContent));
		data.append(",");
		data.append("\"scoreService\":");
		data.append(String.format("\"%s\"", scoreService));
		data.append(",");
		data.append("\"scoreTeacher\":");
		data.append(String.format("\"%s\"", scoreTeacher));
		data.append(",");
		data.append("\"scoreClassroom\":");
		data.append(String.format("\"%s\"", scoreClassroom));
		data.append("}");
		
		System.out.println("data" + data);
		CommentSaveTask commentSaveTask = new CommentSaveTask(mContext, data.toString(), new IDataCallBack() {
			
			@Override
			public void onSuccess(Object o) {
				ResData res = (ResData) o;
				if (!isNullData(res)) {
					Boolean obj = (Boolean) res.getObj();
					if (obj) {
						// The reload reads isCommenting in initClassInfo to reopen the comments
						// tab.
						getClassDetails();
						isCommenting = true;
						callBackRecoveryData();
						showToast("评价成功");
					} else {
						// On the success path the dialog stays open until the reload's own
						// callback dismisses it.
						pg.dismiss();
						showToast(res.getMsg());
					}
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
	 * Clears the comment text and sets each of the four rating bars back to 0.
	 */
	protected void callBackRecoveryData() {
		content1.setText("");
		RatingChangedCallBack(rbRatingOther, mMotionY, isCommenting);
		RatingChangedCallBack(rbRatingTeacher, mMotionY, isCommenting);
		RatingChangedCallBack(rbRatingService, mMotionY, isCommenting);
		RatingChangedCallBack(rbRatingEnvironment, mMotionY, isCommenting);
	}
	
	/**
	 * Set after a successful comment so the next initClassInfo checks the comments tab; cleared
	 * there.
	 */
	private boolean isCommenting = false;
	
	/**
	 * Deletes a comment on the server; on a true result it reloads details, removes the row from
	 * the local database and refreshes the reply list.
	 */
	private void deleteCommited(String commentId) {
		StringBuffer data = new StringBuffer();
		data.append("{\"commentId\":");
		data.append(String.format("\"%s\"", commentId));
		data.append("}");
		CenterCommentsDeleteTask deleteTask = new CenterCommentsDeleteTask(mContext, data.toString(), new IDataCallBack() {
			
			@Override
			public void onSuccess(Object o) {
				ResData res = (ResData) o;
				if (!isNullData(res)) {
					Boolean obj = (Boolean) res.getObj();
					if (obj) {
						showToast("删除成功");
						getClassDetails();
						dbUtil.delClassComment(commentId);
						// Refreshes the reply list with whatever replyList holds at that moment.
						replyAdapter.notifyDataSetChanged();
					} else {
						showToast(res.getMsg());
					}
				}
			}
			@Override
			public void onFailure(String strMsg) {
				showToast(strMsg);
			}
		});
		deleteTask.deleteBlogComments();
	}

	/**
	 * Favourites the class by its id; a status other than 1 reloads the collection list and flips
	 * icon, labels and isFavor to favourited, and the Boolean payload picks the success toast or
	 * the server message.
	 */
	private void saveCollection() {
		pg.show();
		StringBuffer data = new StringBuffer();
		data.append("{\"collectId\":");
		data.append(String.format("\"%s\"", classInfo.getId()));
		data.append("}");
		CenterCollectionSaveTask collectionSaveTask = new CenterCollectionSaveTask(
				mContext, data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (!isNullData(res)) {
							if(res.getStatus() != 1){
								CenterCollectionTask collectionTask 
									= new CenterCollectionTask(mContext, null, null);
								collectionTask.getCollectionList();
								ivCollection.setImageResource(R.drawable.ic_favorite);
					            tvCollection.setText(getResources().getString(R.string.have_collection));
					            tvCollection.setTextColor(0xffff634e);
					            finished_shoucang.setText("取消收藏");
					            classInfo.setIsFavor("1");
							}
							if ((Boolean) res.getObj()) {
								showToast("收藏成功");
							} else {
								showToast(res.getMsg());
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
					}
				});
		collectionSaveTask.saveCollection();
	}
	
	/**
	 * Removes the favourite by class id; a status other than 1 reloads the collection list and
	 * flips icon, labels and isFavor back to not favourited, and the Boolean payload picks the
	 * toast.
	 */
	private void cancelCollection() {
		pg.show();
		StringBuffer data = new StringBuffer();
		data.append("{\"id\":");
		data.append(String.format("\"%s\"", classInfo.getId()));
		data.append("}");
		DelCollectionTask collectionDelTask = new DelCollectionTask(mContext, data.toString(), new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						ResData res = (ResData) o;
						if (!isNullData(res)) {
							if(res.getStatus() != 1){
								CenterCollectionTask collectionTask 
								= new CenterCollectionTask(mContext, null, null);
								collectionTask.getCollectionList();
								ivCollection.setImageResource(R.drawable.ic_not_favorite);
								tvCollection.setText(mContext.getResources().getString(R.string.no_collection));
								tvCollection.setTextColor(0xffcccccc);
								finished_shoucang.setText("收藏");
								classInfo.setIsFavor("0");
							}
							
							if ((Boolean)res.getObj()) {
								showToast("取消收藏成功");
							} else {
								showToast(res.getMsg());
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast(strMsg);
					}
				});
		collectionDelTask.delCollection();
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Tracking runs only while the info block is hidden, that is on the catalogue or comments
		// tab; each move compares y with the previous event, e.g. a 300 px step with a 250 px
		// header sets isUp.
		if (v == mListView && (rlHeaderBottom.getVisibility() == View.GONE)) {
			int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mMotionY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				if (y - mMotionY > 0) {
					if (y - mMotionY >= mListHeaderView.getHeight()) {
						isUp = true;
					}
				} else {
					isUp = false;
				}
				mMotionY = y;
				break;
			}
		}
		// Returning false lets the list still receive and scroll on every event.
		return false;
	}

	@Override
	public boolean onBackPressed() {
		// Always returns false, so this fragment never consumes the back press.
		return false;
	}

	@Override
	public void sendSignCSId(String csid) {
		// A scanned code is accepted only when it equals classID; otherwise the user is asked to
		// scan again.
		if(!csid.equals(classID)){
			showToast("二维码与当前课程不符，请重新扫码");
		}else{
			pg.show();
			// Sends the code with type "1" to the sign endpoint; a true result shows a sign-in
			// alert with only a confirm button.
			StringBuffer data = new StringBuffer();
			data.append("{");
			data.append("\"csid\":");
			data.append(String.format("\"%s\"", csid));
			data.append(",");
			data.append("\"type\":");
			data.append(String.format("\"%s\"", "1"));
			data.append("}");
			ClassSignTask signTask = new ClassSignTask(mContext, data.toString(), new IDataCallBack() {
						@Override
						public void onSuccess(Object o) {
							pg.dismiss();
							ResData res = (ResData) o;
							if (!isNullData(res)) {
								if ((Boolean) res.getObj()) {
									alert = new AlertView(mContext);
									alert.setTitle("签到");
									alert.setContent("签到成功");
									alert.show();
									alert.hideCancel();
									alert.setConfirmText("确认");
									alert.setOnConfirmListener(new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0,
												int arg1) {
											// The sign flag is set only when the user confirms the
											// alert, not when the server replies.
											classInfo.setSign(true);
											alert.dismiss();
										}
									});
								} else {
									showToast(res.getMsg());
								}
							}
						}

						@Override
						public void onFailure(String strMsg) {
							pg.dismiss();
							showToast(strMsg);
						}
					});
			signTask.sendClassSign();
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Stores the rating truncated to an int string for the bar picked by id, e.g. 3.5 stars
		// becomes "3".
		if (ratingBar.getId() == R.id.rb_evaluation_class_other) {
			scoreContent = String.valueOf((int) rating);
		} else if (ratingBar.getId() == R.id.rb_evaluation_class_teacher) {
			scoreTeacher = String.valueOf((int) rating);
		} else if (ratingBar.getId() == R.id.rb_evaluation_class_service) {
			scoreService = String.valueOf((int) rating);
		} else if(ratingBar.getId() == R.id.rb_evaluation_class_environment){
			scoreClassroom = String.valueOf((int) rating);
		}
	}
	
	/**
	 * Resets any of the four comment rating bars to 0; the rating and fromUser arguments are not
	 * read.
	 */
	public void RatingChangedCallBack(RatingBar ratingBar, float rating,
			boolean fromUser) {
		if (ratingBar.getId() == R.id.rb_evaluation_class_other) {
			ratingBar.setRating(0);
		} else if (ratingBar.getId() == R.id.rb_evaluation_class_teacher) {
			ratingBar.setRating(0);
		} else if (ratingBar.getId() == R.id.rb_evaluation_class_service) {
			ratingBar.setRating(0);
		} else if(ratingBar.getId() == R.id.rb_evaluation_class_environment){
			ratingBar.setRating(0);
		}
	}
	
	/**
	 * Requests a redraw of the root view every 100 ms until interrupted; postInvalidate may be
	 * called from this background thread.
	 */
	class GameThread implements Runnable {
		public void run() {
			while (!Thread.currentThread().isInterrupted()) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// Catching the interrupt clears the flag, so it is set again to end the loop
					// after one more postInvalidate.
					Thread.currentThread().interrupt();
				}
				view.postInvalidate();
			}
		}
	}
	
	/**
	 * When scrolling stops at the top after a downward drag, fades the info block in over 500 ms
	 * and scrolls so item 1, the first after the header, sits 10 px from the top.
	 */
	class ListViewScrollListener implements AbsListView.OnScrollListener {
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			Animation animation = new AlphaAnimation(0.1f, 1.0f);
			animation.setDuration(500);
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				if (isUp) {
					if (view.getFirstVisiblePosition() == 0) {
						rlHeaderView.setAnimation(animation);
						rlHeaderView.setVisibility(View.VISIBLE);
						mListView.setSelectionFromTop(1, 10);
					}
				}
				break;
			default:
				break;
			}
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// While not dragging down, hides the info block once the header has scrolled off, i.e.
			// the first visible item is not 0.
			if (!isUp) { 
				if (mListView.getHeaderViewsCount() > 0) { 
					if (firstVisibleItem != 0) { 
						rlHeaderView.setVisibility(View.GONE); 
					}
				}
			}
		}
	}

	
	
	/**
	 * Cache folder prefix for description images; imgGetter appends the source's hashCode directly
	 * with no separator.
	 */
	String path = Environment.getExternalStorageDirectory().getPath()
			.toString() + "/img";

	/**
	 * Renders the HTML description into tvDes after four leading spaces; message 100 renders it
	 * without images, any other what renders it with imgGetter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				tvDes.setText(TextUtils.concat("    ", Html.fromHtml(classInfo.getDescription(),
								imgGetter, null)));
				break;

			case 100:
				tvDes.setText(TextUtils.concat("    ", Html.fromHtml(classInfo.getDescription())));
				break;

			default:
				tvDes.setText(TextUtils.concat("    ", Html.fromHtml(classInfo.getDescription(),
						imgGetter, null)));
				break;
			}
		}
	};
	/**
	 * Returns a drawable from the cached file named by the source's hashCode, bounded to its
	 * intrinsic size; when that file is missing it hands the handler to a DownLoadImage task and
	 * returns null, so Html shows no image there.
	 */
	Html.ImageGetter imgGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			Log.e("Image Path", source);

			Drawable d = null;
			// A source whose hashCode is -42 maps to the folder path followed by -42.
			String fileString = path + String.valueOf(source.hashCode());
			if (new File(fileString).exists()) {

				Log.i("DEBUG", fileString + "  eixts");
				d = Drawable.createFromPath(fileString);
				if (d == null) {
					d = null;
				} else
					d.setBounds(0, 0, d.getIntrinsicWidth(),
							d.getIntrinsicHeight());
			} else {
				Log.i("DEBUG", fileString + " Do not eixts");

				new DownLoadImage(handler).execute(source);
				d = null;
			}

			return d;
		}
	};

	/**
	 * Only posts message 1, so the HTML parsing itself runs on the handler's thread.
	 */
	public class MyThread extends Thread {
		@Override
		public void run() {
			handler.sendEmptyMessage(1);
		}
	}
}
