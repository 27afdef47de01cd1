/*
 * Serves as the personal-center screen: it inflates the center layout, puts a fresh
 * UserInfoFragment into the center_user container through the child fragment manager, and sends
 * taps on the profile, orders, dynamic, message, setting and coupons rows to detail activities,
 * each keyed by a fragment name string. Activity results feed two listeners the host registers: a
 * scanned code goes to the sign-code listener, and a camera or album picture is cropped to a 300
 * by 300 square and saved before its path goes to the photo listener. Two public request methods
 * update stored user state and the order label through callbacks that dismiss the inherited
 * progress dialog pg.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnozo.Constants;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.CenterDetailsActivity;
import com.valnozo.edu.activity.DetailsActivity;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.interfaces.ISelectPhotolListener;
import com.valnozo.edu.interfaces.ISendSignCodeListener;
import com.valnozo.edu.model.ClassClass;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.CenterMyOrderTitleTask;
import com.valnozo.edu.task.MainClassVideoTask;
import com.valnozo.edu.util.ImageUtils;
import com.valnozo.edu.util.Utils;
import com.ray.commonapi.view.AlertView;

import java.io.File;
import java.lang.reflect.Field;

public class MainCenterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bound in initView and written by getMyOrderTitle's success callback, so that request needs
     * the view to have been created first or setText has nothing to write to.
     */
    private TextView Tvorder;
    private UserInfoFragment userInfoFragment;

    /**
     * Both listeners are set by the host through the setters below; while one is null, the results
     * meant for it are dropped without any message.
     */
    private ISendSignCodeListener sendSignCodeListener;
    private ISelectPhotolListener selectPhotolListener;

    MainClassFragmentNew mMainClassFragmentNew = new MainClassFragmentNew();
    private FragmentManager fragmentManager;


    public void setSendSignCodeListener(ISendSignCodeListener sendSignCodeListener) {
        this.sendSignCodeListener = sendSignCodeListener;
    }

    public void setSelectPhotolListener(ISelectPhotolListener selectPhotolListener) {
        this.selectPhotolListener = selectPhotolListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child manager is fetched once per creation because setTabSelection uses it from
        // onCreateView; onDetach later clears the framework field behind it.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view is the inherited field that initView reads, so it must be assigned before initView
        // runs.
        view = inflater.inflate(R.layout.fragment_main_mycenter, container, false);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        view.findViewById(R.id.ll_my_profile).setOnClickListener(this);
        view.findViewById(R.id.ll_my_orders).setOnClickListener(this);
        view.findViewById(R.id.ll_my_dynamic).setOnClickListener(this);
        view.findViewById(R.id.ll_my_message).setOnClickListener(this);
        view.findViewById(R.id.ll_my_setting).setOnClickListener(this);
        view.findViewById(R.id.ll_my_coupons).setOnClickListener(this);
        Tvorder = (TextView) view.findViewById(R.id.iv_center_orders_tv);
        initData();
    }

    @Override
    protected void initData() {
        setTabSelection();
    }

    @Override
    public boolean onBackPressed() {
        // Always returns false, so this screen takes no action of its own on back.
        return false;
    }

    /**
     * 设置选中的tab标签和fragment
     */
    private void setTabSelection() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // A new UserInfoFragment replaces whatever is in center_user, so every view creation shows
        // a fresh instance rather than the previous one.
        userInfoFragment = new UserInfoFragment();
        transaction.replace(R.id.center_user, userInfoFragment);
        // commit only schedules the transaction; the child fragment is attached later on the main
        // thread, not before this method returns.
        transaction.commit();
    }

    /**
     * Request codes: SCANNIN_GREQUEST_CODE scan, OPEN_CAMERA camera photo, OPEN_ALBUM picked picture,
     * PHOTO_REQUEST_CUT crop. OPEN_CAMERA and OPEN_ALBUM both lead to startPhotoZoom, which comes back
     * as PHOTO_REQUEST_CUT; only that one hands a path to the listener.
     * Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.SCANNIN_GREQUEST_CODE) {
                // The scanner's text is read from the scan_result extra; a missing or empty value
                // fails the check below and nothing is sent.
                Bundle bundle = data.getExtras();
                String csid = bundle.getString(
                        "scan_result");
                if (sendSignCodeListener != null && !TextUtils.isEmpty(csid)) {
                    sendSignCodeListener.sendSignCSId(csid);
                }
            } else if (requestCode == Constants.OPEN_CAMERA) {
                // The photo is read from the path Utils.getImageFile returns rather than from
                // data, so the camera must have written to that same file.
                File tempFile = new File(Utils.getImageFile().getAbsolutePath()); // 创建File对象用于存储拍照的图片 SDCard
                // A file of 100 bytes or less counts as no picture and the result is dropped with
                // no message.
                if (tempFile.exists() && tempFile.length() > 100) {
                    ImageUtils.saveToSD(tempFile.getAbsolutePath());
                    startPhotoZoom(Uri.fromFile(tempFile));
                }
            } else if (requestCode == Constants.OPEN_ALBUM) {
                chooserPicture(data);
            } else if (requestCode == Constants.PHOTO_REQUEST_CUT) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Because startPhotoZoom sets return-data to true, the crop result carries
                        // the cropped bitmap itself in the data extra.
                        Bitmap photo = extras.getParcelable("data");
                        if (photo != null) {
                            // The bitmap is saved to the same image file path the camera branch
                            // reads; a null return ends handling with no message and no listener
                            // call.
                            String path = ImageUtils.saveToSD(photo, Utils.getImageFile().getAbsolutePath());
                            if (path == null) {
                                return;
                            }
                            File filePhoto = new File(path);
                            System.out.println("photoLength: " + filePhoto.length());
                            // The limit is PHOTO_SIZE, 3,145,728 bytes. Larger files get a
                            // message and never reach the listener.
                            if (filePhoto.length() < Constants.PHOTO_SIZE) {
                                setSendBitmapPath(path);
                            } else {
                                AlertView alertView = new AlertView(mContext);
                                alertView.setContent("文件大小超出限制");
                                alertView.show();
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Each row passes a fragment name string to CenterDetailsActivity, except the dynamic row;
        // ids not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.ll_my_orders:
                //跳转我的订单
                CenterDetailsActivity.startActivity(mContext, "FRAGMENT_ORDER_INFO");

                break;
            case R.id.ll_my_coupons:
                //跳转优惠券
                CenterDetailsActivity.startActivity(mContext, "FRAGMENT_CENTER_COUPONS");

                break;
            case R.id.ll_my_dynamic:
                //跳转我的动态
                Bundle bundle = new Bundle();
                // Unlike the other rows, this one goes to DetailsActivity with a Bundle, since it
                // must also pass the current user's id under KEY_USER_ID.
                bundle.putString("KEY_FRAGMENT", "FRAGMENT_BLOG_SINGLE_LIST");
                bundle.putString("KEY_USER_ID", UserInfo.getInstance().getId());
                DetailsActivity.startActivity(mContext, bundle);
                break;
            case R.id.ll_my_profile:
                //跳转个人资料
                CenterDetailsActivity.startActivity(mContext, "FRAGMENT_CENTER_PROFILE");

                break;
            case R.id.ll_my_message:
                //跳转消息
                CenterDetailsActivity.startActivity(mContext, "FRAGMENT_CENTER_MESSAGE");

                break;
            case R.id.ll_my_setting:
                //跳转设置
                CenterDetailsActivity.startActivity(mContext, "FRAGMENT_CENTER_SETTING");

                break;
            default:

                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets Fragment's private mChildFragmentManager to null by reflection, so
        // getChildFragmentManager has to build a new manager if this instance is attached again;
        // if the field is absent or inaccessible, the checked exception is rethrown as a
        // RuntimeException and detaching fails.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * The picked item is resolved to a file name; null means no file was found and the pick is
     * dropped, otherwise the path saveToSD returns is what gets cropped.
     */
    private void chooserPicture(Intent data) {  // 选取得到的图片
        String fileName = ImageUtils.searchUriFile(mContext, data);
        if (fileName != null) {
            String path = ImageUtils.saveToSD(fileName);
            File filePhoto = new File(path);
            startPhotoZoom(Uri.fromFile(filePhoto));
        }
    }

    private void startPhotoZoom(Uri uri) {
        // Both picture sources end here, so the crop settings below apply to camera and album
        // pictures alike.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX,aspectY 是宽高的比例,这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data true asks the crop activity to put the bitmap in the result rather than
        // write a file, which is why the crop branch reads the data extra; noFaceDetection turns
        // off face detection while cropping.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        // PHOTO_REQUEST_CUT brings the result to the crop branch of onActivityResult.
        startActivityForResult(intent, Constants.PHOTO_REQUEST_CUT);
    }

    /**
     * Last step of the photo path; with no listener set, the cropped file stays saved but nothing
     * is told about it.
     */
    private void setSendBitmapPath(String decodeFile) {
        if (selectPhotolListener != null) {
            selectPhotolListener.sendBitmap(decodeFile);
        }
    }


    //获取个人信息
    public void getIndexInfoUp() {

        // The body is built by hand as one field, so a member id of 42 gives {"memberId":"42"}.
        String commentId = mStoreUtils.getUserInfo().getId();
        StringBuffer strB = new StringBuffer();
        strB.append("{");
        strB.append("\"memberId\":");
        strB.append(String.format("\"%s\"", commentId));
        strB.append("}");
        String data = strB.toString();
        MainClassVideoTask mainclassnew = new MainClassVideoTask(mContext, data,
                new IDataCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        // pg is dismissed first in both callbacks, whatever the outcome.
                        pg.dismiss();
                        ResData res = (ResData) o;
                        System.out.println("1111111---------" + o);

                        // 显示数据界面
                        if (!isNullData(res)) {
                            // obj is read as a Boolean success flag; when it is false, the stored
                            // VIP flag is left as it was.
                            Boolean isOk = (Boolean) res.getObj();
                            if (isOk) {
                                ClassClass mm = new ClassClass();
                                // The VIP state is taken from the ClassClass stored under class in
                                // dbUtil, not from this response: an isVip of 0 stores 0, and any
                                // other value stores 1.
                                mm = dbUtil.findClassClass("class");
                                if (mm.getIsVip().equals("0")) {
                                    mStoreUtils.setUservip("0");
                                } else {
                                    mStoreUtils.setUservip("1");
                                }
                            }
                        }

                    }

                    @Override
                    public void onFailure(String strMsg) {
                        pg.dismiss();
                        showToast("获取失败");
                    }
                });
        mainclassnew.getMainClass();
    }

    //获取我的订单头部信息的数量
    public void getMyOrderTitle() {
        // The request is sent with an empty body string.
        CenterMyOrderTitleTask mainclassnew = new CenterMyOrderTitleTask(mContext, "",
                new IDataCallBack() {

                    @Override
                    public void onSuccess(Object o) {
                        pg.dismiss();
                        ResData res = (ResData) o;

                        // 显示数据界面
                        if (!isNullData(res)) {
                            Boolean isOk = (Boolean) res.getObj();
                            if (isOk) {

                                // On success the label gets the response's url field and the
                                // stored order title gets its login field; a false obj changes
                                // neither.
                                Tvorder.setText(res.getUrl());
                                mStoreUtils.setOrderTitle(res.getLogin());
                            }
                        }

                    }

                    @Override
                    public void onFailure(String strMsg) {
                        pg.dismiss();
                        showToast("获取失败");
                    }

                });
        mainclassnew.getMainClass();
    }
}
