/*
 * Hosts one blog screen chosen by the KEY_FRAGMENT extra: post details, a text composer or a photo
 * composer, placed in R.id.content by setFragmentSelection. Fragments report back through the
 * listener methods: isSendBlog fills the shared blog, setSelectedFragment registers a back
 * handler, updateDetailsFlag switches screens and deleteBlog starts a deletion that answers to
 * this activity's own onSuccess and onFailure. Send converts a chosen photo to base64 on a worker
 * thread, returns through handler, and saveBlog posts it.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.mobstat.StatService;
import com.valnozo.Constants;
import com.valnozo.EducationApplication;
import com.valnozo.edu.R;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.fragment.BaseFragment;
import com.valnozo.edu.fragment.BlogDetailsFragment;
import com.valnozo.edu.fragment.BlogSendPhotoFragment;
import com.valnozo.edu.fragment.BlogSendTextFragment;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.interfaces.ISelectPhotolListener;
import com.valnozo.edu.model.BlogInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.BlogDeleteTask;
import com.valnozo.edu.task.BlogSavePicTask;
import com.valnozo.edu.task.BlogSaveTask;
import com.valnozo.edu.util.ImageUtils;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.Utils;
import com.ray.commonapi.utils.CommUtil;
import com.ray.commonapi.utils.TimeUtil;

import java.io.File;
import java.util.Date;

public class BlogDetailsActivity extends BaseEActivity implements View.OnClickListener,
    AppListener.IReplaceFragmentListener, AppListener.ISendBlogButtonListener, AppListener.IBackPressListener,
    AppListener.IDeleteBlogListener, IDataCallBack{
	/**
	 * Compared against FRAGMENT_BLOG_DETAILS, FRAGMENT_BLOG_ADD_TEXT, FRAGMENT_BLOG_ADD_PHOTO and
	 * FRAGMENT_BLOG_SINGLE_LIST. It is set from the start extras or by updateDetailsFlag.
	 */
	private String detailsFlag;
	private BlogDetailsFragment mBlogDetailsFragment;
	private BlogSendTextFragment mBlogSendTextFragment;
	private BlogSendPhotoFragment mBlogSendPhotoFragment;
	private MenuItem mMenuItem;
	private Bundle bundle;
	
	/**返回按钮，包括取消、返回*/
	private TextView mTvBack;
	private ImageView mTvBackImage;
	/**发送按钮*/
	private TextView mTvSend;
	/**
	 * The single post being composed. setFragmentSelection sets its type to LOG or PICTURE, and
	 * setBlogInfo fills the rest. For photos, fileStream first holds a file path and is replaced
	 * by the base64 image before sending.
	 */
	private BlogInfo blog = new BlogInfo();
	private String actionBarTitile;
	private ISelectPhotolListener selectPhotolListener;
	private String delBlogId;
	/**
	 * Path of the last camera or album photo, kept only while the photo fragment exists; on send
	 * it is passed to selectPhotolListener.
	 */
	private String blogPicPath;
	
	public void setSelectPhotolListener(
			ISelectPhotolListener selectPhotolListener) {
		this.selectPhotolListener = selectPhotolListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.rg_tab).setVisibility(View.GONE);
		bundle = getIntent().getExtras();
		// Runs before initData, so restored fragments are gone before setFragmentSelection adds a
		// fresh one.
		removeRestoredFragments(savedInstanceState, R.id.content);
		initData();
	}
	
	public void initData() {
		if(bundle != null){
			detailsFlag = bundle.getString("KEY_FRAGMENT");
			setFragmentSelection();
		}
	}
	
	/**
	 * This fragment gets the first chance at each back press; see onBackPressed.
	 */
	private BaseFragment mBackHandedFragment;
	@Override
	public void setSelectedFragment(BaseFragment fragment) {
		this.mBackHandedFragment = fragment;
	}
	
	private void initBlogDetailsActionbar(){
		mActionBar.setDisplayHomeAsUpEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setCustomView(R.layout.view_general_details);
		mTvBack = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_back);
		mTvBack.setEnabled(true);
		mTvBack.setOnClickListener(this);
		
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);
		
		mTvSend = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_right_func);
		mTvSend.setVisibility(View.VISIBLE);
		mTvSend.setEnabled(true);
		mTvSend.setText(getResources().getString(R.string.send_blog));
		mTvSend.setOnClickListener(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		System.out.println("detailsFlag: " + detailsFlag);
		// The list flag keeps the default action bar; only the two composer flags build the custom
		// bar. mTvSend is assigned only in that bar, so the paths that enable send (isSendBlog,
		// onActivityResult) expect a composer screen.
		if(detailsFlag.equals("FRAGMENT_BLOG_SINGLE_LIST")){
			
		}else if(detailsFlag.equals("FRAGMENT_BLOG_ADD_TEXT") || 
				detailsFlag.equals("FRAGMENT_BLOG_ADD_PHOTO")){
			initBlogDetailsActionbar();
		}
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.menu_add_photo:
			showToast(detailsFlag + "拍照");
			break;
		
		default:
			break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// The fragment consumes the press by returning true. Otherwise the fragment back stack is
		// popped, and the activity closes only when that stack is empty.
		if(mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()){
            if(fragmentManager.getBackStackEntryCount() == 0){
            	super.onBackPressed();
            }else{
            	fragmentManager.popBackStack();
            }
        }
	}

	private void setFragmentSelection() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// hideFragments removes rather than hides every fragment this activity added before, so a
		// switch through updateDetailsFlag leaves just the new one. A flag that matches no branch
		// commits a transaction that only removes.
		hideFragments(transaction);
		if (detailsFlag.equals("FRAGMENT_BLOG_DETAILS")) {
			mBlogDetailsFragment = new BlogDetailsFragment();
			transaction.add(R.id.content, mBlogDetailsFragment);
			transaction.show(mBlogDetailsFragment);
			mActionBar.setTitle(R.string.blog_details);
		} else if(detailsFlag.equals("FRAGMENT_BLOG_ADD_TEXT")){
			blog.setType("LOG");
			mBlogSendTextFragment = new BlogSendTextFragment();
			transaction.add(R.id.content, mBlogSendTextFragment);
			transaction.show(mBlogSendTextFragment);
			mActionBar.setTitle(R.string.blog_text);
		}else if(detailsFlag.equals("FRAGMENT_BLOG_ADD_PHOTO")){
			blog.setType("PICTURE");
			mBlogSendPhotoFragment = new BlogSendPhotoFragment();
			transaction.add(R.id.content, mBlogSendPhotoFragment);
			transaction.show(mBlogSendPhotoFragment);
			mActionBar.setTitle(R.string.blog_photo);
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (mBlogDetailsFragment != null) {
			transaction.remove(mBlogDetailsFragment);
		}
		if(mBlogSendTextFragment != null){
			transaction.remove(mBlogSendTextFragment);
		}
		if(mBlogSendPhotoFragment != null){
			transaction.remove(mBlogSendPhotoFragment);
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == mTvSend){
			CommUtil.hideSoftInputMethod(mContext);
			pg.show();
			pg.setMessage("正在发表...");
			setSendBitmapPath(blogPicPath);
			// A type exists only after a composer flag was selected.
			if(blog.getType() != null){
				mTvSend.setEnabled(true);
				if(blog.getType().equals("PICTURE")){//相册
					// Here fileStream holds the picked file path. Decoding with the bounds 720 and
					// 1280 and the base64 conversion run off the UI thread. Message 1 then brings
					// control back to handler.
					if(blog.getFileStream() != null){
						new Thread(new Runnable() {
							@Override
							public void run() {
								Bitmap bitmap = ImageUtils.decodeFile(
										new File(blog.getFileStream()), 720, 1280);
								String b64 = Utils.bitmaptoString(bitmap);
								blog.setFileStream(b64);
				                Message msg = new Message();
								msg.what = 1;
								handler.sendMessage(msg);
							}
						}).start();
					}else{
						pg.dismiss();
						DialogSingleButton dialogSingleButton = new DialogSingleButton(mContext, "亲，请选择一张照片哦~");
						dialogSingleButton.show();
					}
				}else{//文字
					// Content must be non-null; empty text from isSendBlog still passes.
					if(blog.getContent() != null){
						saveBlog(blog);
					}else{
						new DialogSingleButton(mContext, "亲，发表文字不能为空哦~").show();
						pg.dismiss();
					}
				}
			}
		}else if(v == mTvBack || v == mTvBackImage){
			onBackPressed();
		}
	}
	
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and may
	 * show dialogs. Message 1, sent after the base64 conversion, is the only one used.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Checked again because the conversion result has replaced fileStream.
				if(blog.getFileStream() != null){
					saveBlog(blog);
				}else{
					new DialogSingleButton(mContext, "亲，请选择一张照片哦~").show();
				}
				break;

			default:
				break;
			}
		};
	};
	
	/**保存博客*/
	private void saveBlog(BlogInfo blog){//参数说明：内容；图片
		
		// The JSON is built by hand: content every time, plus b64 for pictures. With content hi, a
		// picture gives {"content":"hi","b64":"…"} and a text post gives {"content":"hi"}.
		String strData = new String();
		strData = "{";
		strData += String.format("\"content\":");
		strData += String.format("\"%s\"", JsonCreateUtils.getUtil().formatForJson(blog.getContent()));
		if(blog.getType().equals("PICTURE")){
			strData += String.format(",");
			strData += String.format("\"b64\":");
			strData += String.format("\"%s\"",blog.getFileStream());
			strData += String.format("}");
			BlogSavePicTask blogSavePicTask = new BlogSavePicTask(mContext, strData.toString(), new SendCallBack(blog));
			blogSavePicTask.sendBlogPIC();
		}else{
			strData += String.format("}");
			BlogSaveTask blogSaveTask = new BlogSaveTask(mContext, strData.toString(), new SendCallBack(blog));
			blogSaveTask.sendBlog();
		}
	}
	
	/**
	 * Reply handler for both save tasks. It holds the blog that was sent, so the server's id, file
	 * paths and add time can be merged into it before it is stored and passed on.
	 */
	class SendCallBack implements IDataCallBack{
		private BlogInfo blog = null;
		
		public SendCallBack(BlogInfo blog) {
			this.blog = blog;
		}
		
		@Override
		public void onSuccess(Object data) {
			pg.dismiss();
			ResData res = (ResData) data;
			if(!isNullData(res)){
				showToast("发表成功");
				BlogInfo newBlog = (BlogInfo) res.getObj();
				blog.setId(newBlog.getId());
				// Server file paths are appended to the blog's own list. fileStream is cleared so
				// the base64 image is neither written to the database nor put into the bundle.
				blog.getFilePathList().addAll(newBlog.getFilePathList());
				blog.setAddTime(newBlog.getAddTime());
				blog.setFileStream(null);
				dbUtil.saveData(blog);
				StatService.onEvent(mContext, "4", "同学圈说说发表", 1);//百度统计
				finish();
				Bundle bundle = new Bundle();
				// The merged blog goes to MainActivity as a Serializable extra, together with the
				// fragment key for the blog tab.
				bundle.putSerializable("KEY_BLOG_INFO", blog);
				bundle.putString("KEY_FRAGMENT", "FRAGMENT_MAIN_BLOG");
				MainActivity.startActivity(mContext, bundle);
			}
		}
		@Override
		public void onFailure(String strMsg) {
			pg.dismiss();
			showToast(strMsg);
		}
	}
	
	/**
	 * 构造Bundle，并调用另一个public方法，传递一个基本数据类型
	 * @param mContext
	 * @param value 要传递的值
	 */
	public static void startActivity(Context mContext, String value) {
		Bundle bundle = new Bundle();
		bundle.putString("KEY_FRAGMENT", value);
		startActivity(mContext, bundle);
	}
	
	/**
	 * 使用Context构造Intent并启动，传递一个Bundle对象数据值
	 * @param mContext
	 * @param bundle Bundle对象
	 */
	public static void startActivity(Context mContext, Bundle bundle) {
		Intent intent = new Intent(mContext, BlogDetailsActivity.class);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}
	
	@Override
	public void isSendBlog(String sendText) {
		mTvSend.setEnabled(true);
		setBlogInfo(sendText, null);
	}

	@Override
	public void isSendBlog(String sendText, String filePath) {
		// A photo update with an empty path is ignored, so the earlier content and path stay.
		if(!TextUtils.isEmpty(filePath)){
			mTvSend.setEnabled(true);
			setBlogInfo(sendText, filePath);
		}
	}
	
	/**
	 * Each call overwrites content and file path, copies the author fields from user and stamps
	 * addTime with the current time in the pattern yyyy-MM-dd HH:mm:ss:SSS.
	 */
	private void setBlogInfo(String sendText, String fileStream){
		blog.setContent(sendText);
		blog.setFileStream(fileStream);
		blog.setDelete(true);
		blog.setLoginId(user.getId());
		blog.setUserId(user.getId());
		blog.setUserName(user.getName());
		blog.setAvarst(user.getAvarst());
		blog.setAddTime(TimeUtil.dateToString(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss:SSS"));
	}
	
	@Override
	public void updateDetailsFlag(String fragment) {
		this.detailsFlag = fragment;
		setFragmentSelection();
	}

	@Override
	public void deleteBlog(String blogId) {
		// The id is remembered so onSuccess can remove the same post from the database and forward
		// it; passing this as callback routes the reply to this activity's onSuccess and
		// onFailure.
		this.delBlogId = blogId;
		String data = JsonCreateUtils.getUtil().deleteBlog(blogId);
		BlogDeleteTask blogDeleteTask = new BlogDeleteTask(mContext, data, this);
		blogDeleteTask.getDeleteBlogResult();
	}

	@Override
	public void onSuccess(Object data) {
		ResData res = (ResData) data;
		if(!isNullData(res)){
			// For a delete the reply object is a Boolean; false shows the server message and keeps
			// the screen open.
			if((Boolean) res.getObj()){
				finish();
				showToast("删除成功");
				dbUtil.delBlogInfo(delBlogId, user.getId());
				// The app-wide listener is optional, so the deletion is forwarded only when one is
				// registered.
				if(EducationApplication.getInstance_2().deleteBlogListener != null){
					EducationApplication.getInstance_2().deleteBlogListener.deleteBlog(delBlogId);
				}
			}else{
				showToast(res.getMsg());
			}
		}
	}

	@Override
	public void onFailure(String strMsg) {
		showToast(strMsg);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// OPEN_CAMERA is handled as a capture into Utils.getImageFile() and OPEN_ALBUM as a gallery
		// pick.
		if(resultCode == RESULT_OK ){
			if(requestCode == Constants.OPEN_CAMERA){
				File file = Utils.getImageFile();
				// A file of 100 bytes or less counts as no capture, and nothing changes. The path
				// is kept only when the photo fragment exists, but send is enabled either way.
				if(file.exists() && file.length() > 100){
					ImageUtils.saveToSD(file.getAbsolutePath());
					mTvSend.setEnabled(true);
					if(mBlogSendPhotoFragment != null){
						blogPicPath = file.getAbsolutePath();
						mBlogSendPhotoFragment.setIvAddPic(file.getAbsolutePath());
					}
				}
			}else if(requestCode == Constants.OPEN_ALBUM){
				chooserPicture(data);
			}
		}
	}
	
	/**选着照片后回调*/
	private void chooserPicture(Intent data){
		if(data != null){
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
			if(cursor == null){
				showToast("无法使用该照片,请重新选择");
			}else{
				// Only the first row is read. The DATA column can be missing or yield null, and then
				// nothing changes.
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				cursor.close();
				if(picturePath != null){
					mTvSend.setEnabled(true);
					if(mBlogSendPhotoFragment != null){
						blogPicPath = picturePath;
						mBlogSendPhotoFragment.setIvAddPic(picturePath);
					}
				}
			}
		}
	}
	
	private void setSendBitmapPath(String path){
		// Gives the registered photo listener, if any, the path before sending; the path is null
		// when no photo was picked.
		if(selectPhotolListener != null){
			selectPhotolListener.sendBitmap(path);
		}
	}
	
	@Override
	protected void onPause() {
		// Pause and resume are reported to the Baidu statistics service, the same one SendCallBack
		// sends its post event to.
		StatService.onPause(mContext);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		StatService.onResume(mContext);
		super.onResume();
	}
}
