/*
 * Shows a web page, named by the "url" intent extra, in a WebView, and lets that page's JavaScript
 * call back into the activity through an object registered as "contact". CourseId opens a course
 * screen, and Share opens a ShareSDK OnekeyShare panel whose result comes back through the
 * PlatformActionListener methods. The WebChromeClient swaps the WebView for a full-screen
 * landscape view when the page asks for one, and swaps it back afterwards. It also sends the
 * page's file-upload requests to a system picker, whose result comes back through onActivityResult
 * and the shared mUploadMessage field. The action bar's back controls go to MainActivity and
 * finish this screen, and Baidu statistics are reported in onPause and onResume.
 */
package com.valnozo.edu.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.trinea.android.common.util.ToastUtils;

import com.actionbarsherlock.view.Menu;
import com.baidu.mobstat.StatService;
import com.valnozo.edu.R;
import com.valnozo.edu.model.ClassShare;

import java.io.File;
import java.util.HashMap;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * h5页面：活动详情
 */
@SuppressLint("JavascriptInterface") public class WebBannerActivity extends BaseEActivity
        implements View.OnClickListener, PlatformActionListener {
    @ViewInject(id = R.id.wv_detail) private WebView wvDetail;
    /**
     * Its URL is added to the Sina Weibo share text in Share's customize callback.
     */
    private ClassShare share = new ClassShare();

    private TextView mTvBack;
    private TextView mNavTitle;
    private ImageView mTvBackImage;
    private TextView mTvFunc;
    private FinalDb db = null;
    private int redome_1 = 0;
    /**
     * Host compared against each link's host by MyWebViewClient to decide whether the link stays
     * in this WebView.
     */
    private final String host = "demo.com";
    private final String urlAddress = "http://" + host;

    @SuppressLint("SetJavaScriptEnabled") @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // Share reads this same extra again and uses it as the shared site URL.
        String url = getIntent().getStringExtra("url");

        WebSettings setting = wvDetail.getSettings();
        //设置js可用
        setting.setJavaScriptEnabled(true);
        setting.setAllowFileAccess(true);
        //设置自适应屏幕，两者合用
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//非常重要：排版适应屏幕
        setting.setDisplayZoomControls(true);
        //设置应用支持缩放
        setting.setSupportZoom(true);
        //设置支持手势缩放
        setting.setBuiltInZoomControls(true);
        //设置网页自适应屏幕
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setDefaultFontSize(15);
        setting.setSupportMultipleWindows(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        // File access stays on, but pages loaded from file URLs still may not use script to reach
        // other files or other origins.
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setMediaPlaybackRequiresUserGesture(true);
        // Together with multiple-window support, this lets page script ask to open new windows
        // without a user gesture.
        setting.setJavaScriptCanOpenWindowsAutomatically(true);

        // The app cache path points at a private "cache" directory, but the app cache itself is
        // switched off.
        String cacheDir = mContext.getDir("cache", Context.MODE_PRIVATE).getPath();
        setting.setAppCachePath(cacheDir);
        setting.setAppCacheEnabled(false);

        // Cache and back history are cleared before loading, so the page is fetched fresh and
        // WebView back navigation starts from it.
        wvDetail.clearCache(true);
        wvDetail.clearHistory();
        wvDetail.loadUrl(url);
        /*滚动条覆盖在网页内容上*/
        wvDetail.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Registers this activity as the JavaScript object "contact"; on API 17 and later, page
        // script can call only the @JavascriptInterface methods CourseId and Share.
        wvDetail.addJavascriptInterface(this, "contact");

        String model = Build.MODEL;
        System.out.println("model:" + model);
        //检测手机型号，GRA-、NXT-机型不设置WebViewClient
        if (!(model.indexOf("GRA-") != -1 || model.indexOf("NXT-") != -1)) {
            //自定义WebViewClient重写接口方法onReceivedError，来捕获WebView加载失败的消息
            wvDetail.setWebViewClient(new WebViewClient() {
                // Loads every link in this same WebView and returns true, so the link is not
                // handed to another app.
                @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Load errors are only logged; no error page is shown.
                    System.out.println("errorCode:" + errorCode + "description:" + description + "failingUrl" + failingUrl);
                }

            });
        }

        wvDetail.setWebChromeClient(new WebChromeClient() {
            // The custom view and its callback are shared between onShowCustomView and
            // onHideCustomView; they are non-null only while a full-screen view is up.
            private View myView = null;
            private CustomViewCallback myCallback = null;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // 已有全屏视图时先结束它
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                    return;
                }

                // 横屏
                WebBannerActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WebBannerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                wvDetail.setVisibility(View.INVISIBLE);

                long id = Thread.currentThread().getId();
                System.out.println("asdf:id" + id);
                // Puts the custom view into the WebView's own parent; onHideCustomView reverses
                // this by using that view's parent.
                ViewGroup content = (ViewGroup) wvDetail.getParent();
                String s = content.getClass().getName();
                System.out.println("asdf:s" + s);
                content.removeView(wvDetail);
                content.addView(view);
                myView = view;
                myCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                long id = Thread.currentThread().getId();
                System.out.println("asdf:idonHideCustomView" + id);
                // Window flags, orientation and visibility are restored even when no custom view
                // is held.
                WebBannerActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WebBannerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                wvDetail.setVisibility(View.VISIBLE);
                if (myView == null) {
                    return;
                } else {
                    // The callback may already be null if the repeated-show branch has consumed
                    // it.
                    if (myCallback != null) {
                        myCallback.onCustomViewHidden();
                        myCallback = null;
                    }

                    ViewGroup content = (ViewGroup) myView.getParent();
                    content.removeView(myView);
                    content.addView(wvDetail);
                    myView = null;
                }
            }

            // These overloads carry no @Override; each matches one of the signatures older WebView
            // versions call for a file input. All three ignore acceptType and capture, store the
            // callback, and open an any-type content chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebBannerActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebBannerActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebBannerActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"),
                        FILECHOOSER_RESULTCODE);

            }

        });

    }

    /**
     * 通知onActivityResult方法获得在回调中获得选择结果。
     */
    private final static int FILECHOOSER_RESULTCODE = 1;
    /**
     * Holds at most one pending upload callback; set by openFileChooser and consumed once in
     * onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The page's callback always gets a value, null when the user cancels or no intent comes
        // back. For example, backing out of the picker gives RESULT_CANCELED, so
        // onReceiveValue(null) is called. Clearing the field afterwards stops a later result from
        // reaching a stale callback.
        if (requestCode == FILECHOOSER_RESULTCODE && null != mUploadMessage) {
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    /**
     * Builds the custom action bar: the back text reads "首页" and has a left arrow, while the title
     * and the right button are wired to the click handler but hidden.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(R.layout.view_general_details);
        mTvBack = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_back);
        mTvBack.setEnabled(true);
        mTvBack.setOnClickListener(this);
        mTvBack.setText("首页");
        mTvBack.setVisibility(View.VISIBLE);
        mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(R.id.nav_left_arrrow);
        mTvBackImage.setEnabled(true);
        mTvBackImage.setOnClickListener(this);
        mTvBackImage.setVisibility(View.VISIBLE);
        mNavTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_title);
        mNavTitle.setEnabled(true);
        mNavTitle.setOnClickListener(this);
        mNavTitle.setText(getResources().getString(R.string.login));
        mNavTitle.setVisibility(View.INVISIBLE);
        mTvFunc = (TextView) mActionBar.getCustomView().findViewById(R.id.nav_right_func);
        mTvFunc.setOnClickListener(this);
        mTvFunc.setText(getResources().getString(R.string.register));
        mTvFunc.setVisibility(View.INVISIBLE);

        return true;
    }

    @Override public void onBackPressed() {
        // Back pops the fragment back stack first and leaves the activity only when the stack is
        // empty; it never steps back through WebView history.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override public void onClick(View v) {
        // Both the back text and the arrow clear the WebView, open MainActivity at its main
        // fragment, and finish this activity.
        if (v == mTvBack || v == mTvBackImage) {
            wvDetail.goBack();
            //清除历史记录
            wvDetail.clearHistory();
            //清楚缓存
            wvDetail.clearCache(true);
            //将视图置空
            wvDetail.clearView();

            MainActivity.startActivity(mContext, "FRAGMENT_MAIN_INEX");
            this.finish();
        }
    }

    /**
     * The bundle may be null; the caller is expected to put the page address under "url", which
     * onCreate loads.
     */
    public static void startActivity(Context con, Bundle bundle) {
        Intent intent = new Intent(con, WebBannerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        con.startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 百度统计
    @Override protected void onPause() {
        StatService.onPause(mContext);
        super.onPause();
    }

    @Override protected void onResume() {
        StatService.onResume(mContext);
        super.onResume();
    }

    /**
     * 与js交互时用到的方法，在js里直接调用的
     **/
    @JavascriptInterface @SuppressLint("ShowToast")
    public void CourseId(String classId, String type) {
        // Page script calls contact.CourseId(id, type). Type "0" opens the class details screen;
        // any other value, such as "1", opens the video details screen. A null type throws before
        // any screen opens.
        Bundle bundle = new Bundle();
        if (type.equals("0")) {
            bundle.putSerializable("KEY_COURSE_ID", classId);
            bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS");
            DetailsActivity.startActivity(mContext, bundle);
        } else {
            bundle.putSerializable("KEY_COURSE_ID", classId);
            bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_VIDEO_DETAILS");
            ClassDetailVideoActivity.startActivity(this, bundle);
        }

    }

    /**
     * One panel instance is reused across Share calls, and the listener methods use it to close
     * its platform list.
     */
    OnekeyShare oks = new OnekeyShare();
    String shareTitle;

    /**
     * 与js交互时用到的方法，在js里直接调用的
     **/
    @JavascriptInterface public void Share(final String title, String link, String imgUrl, String content) {
        ShareSDK.initSDK(this);
        // For example, title "春季活动" gives "我正在参与“春季活动”活动，快来加入吧！".
        this.shareTitle = "我正在参与“" + title + "”活动，快来加入吧！";
        oks.setTitle(title);
        oks.setTitleUrl(link);
        oks.setImageUrl(imgUrl);
        oks.setText(content);
        oks.setUrl(link); //链接跳转，仅供微信，微信朋友圈使用
        oks.setComment(content);//设置评论
        oks.setSite(content);//设置分享内容的网站名称

        // The site URL is the page this activity was opened with.
        String url = getIntent().getStringExtra("url");
        oks.setSiteUrl(url);//设置网站的地址

        // Share results arrive in onComplete, onCancel and onError on this activity.
        oks.setCallback(this);
        oks.addHiddenPlatform(SinaWeibo.NAME);

        // WeChat and WeChat Moments get the raw title. Sina Weibo gets a fixed promotional text
        // plus the title and share URL, with an empty image URL.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                } else if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(title);
                } else if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText("快来参与【幸运大转盘】抽奖活动！每天免费抽奖3次～摇一摇、转一转，苹果一体机、iPhone7等大奖轻松转到手！"
                            + title + " " + share.getUrl());
                    paramsToShare.setImageUrl("");

                }
            }
        });
        oks.show(this);
    }

    @Override public void onCancel(Platform platform, int arg1) {
        // Cancel and success both close the platform list before or after their toast; onError
        // only shows a toast.
        oks.getPlatformListFakeActivity().finish();
        showToast("分享取消");
    }

    @Override public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
        ToastUtils.show(mContext, "分享成功");
        oks.getPlatformListFakeActivity().finish();
    }

    @Override public void onError(Platform platform, int arg1, Throwable arg2) {
        showToast("分享失败");
    }

    /**
     * Looks only at the top level of external storage for a file named exactly DATA_RECORD.pcm and
     * returns its path, for example "/sdcard/DATA_RECORD.pcm". A file of that name in a subfolder
     * is not found, and null is returned when there is no match or storage is not mounted.
     */
    private String getFiles() {
        String state = Environment.getExternalStorageState();
        String recordFileAbsolutePath = null;

        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File mFile = Environment.getExternalStorageDirectory();
            File[] files = mFile.listFiles();// 读取
            for (File f : files) {
                if (f.getPath() != null && f.getPath().substring(f.getPath().lastIndexOf("/") + 1).equals("DATA_RECORD.pcm")) {
                    recordFileAbsolutePath = f.getPath();
                    return recordFileAbsolutePath;
                }
            }
        } else {
            Toast.makeText(this, "SD卡不可用!", 300).show();
        }
        return recordFileAbsolutePath;
    }

    private class MyWebViewClient extends WebViewClient {

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //判断URL,只显示url="http://host"的网页,其余使用外部浏览器打开
            Uri uri = Uri.parse(url);
            boolean flag = false;
            if (!uri.getHost().equals(host)) {
                flag = true;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                WebBannerActivity.this.startActivity(intent);

            } else {
                flag = false;
            }
            return flag;
        }

        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
