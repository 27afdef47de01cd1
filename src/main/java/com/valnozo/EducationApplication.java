/*
 * Serves as the app's process-wide Application object. onCreate records the instance in a static
 * field, then initialises the Baidu map SDK, starts a one-shot location request, registers itself
 * as the notification and push listener, and initialises Fresco. Screens share state through the
 * instance: listener fields, a download flag and a URL. The first non-null location fix is kept in
 * a static field, and the client is then stopped.
 */
package com.valnozo;

import android.content.Context;
import android.content.Intent;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.valnozo.edu.activity.MainActivity;
import com.valnozo.edu.interfaces.AppListener;
import com.valnozo.edu.interfaces.IUpdateAppListener;
import com.valnozo.edu.interfaces.IUpdateClassIdlIistener;
import com.valnozo.edu.util.StoreUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ray.commonapi.app.AppApplication;
import com.ray.commonapi.listener.INotificationListener;
import com.ray.commonapi.listener.IStartPushListener;
import com.ray.commonapi.model.PushInfo;

public class EducationApplication extends AppApplication implements INotificationListener, IStartPushListener {
    private static EducationApplication mInstance = null;
    public IUpdateClassIdlIistener updateClassIdlIistener;
    public AppListener.IDeleteBlogListener deleteBlogListener;
    public static int serverTime = 0;
    private LocationClient mLocClient;
    private static LatLng currentPosition = null;
    private IUpdateAppListener updateAppListener;
    /**
     * 下载标记
     */
    private boolean isDownload;

    private String url;


    /**
     * Returns the same object as getInstance_2, typed as the base class. Both return null until
     * onCreate has run.
     */
    public static AppApplication getInstance() {
        return getInstance_2();
    }

    public static EducationApplication getInstance_2() {
        return mInstance;
    }

    public void setDeleteBlogListener(AppListener.IDeleteBlogListener deleteBlogListener) {
        this.deleteBlogListener = deleteBlogListener;
    }

    public void setUpdateClassIdlIistener(IUpdateClassIdlIistener updateClassIdlIistener) {
        this.updateClassIdlIistener = updateClassIdlIistener;
    }

    public IUpdateAppListener getUpdateAppListener() {
        return updateAppListener;
    }

    public void setUpdateAppListener(IUpdateAppListener updateAppListener) {
        this.updateAppListener = updateAppListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must come before the SDK and location calls below, which receive mInstance. Moving
        // it later would hand them null.
        mInstance = this;
        isDownload = false;
        SDKInitializer.initialize(mInstance);
        getCurrentPosition(mInstance);
        setNotificationListener(this);
        setStartPushListener(this);
        Fresco.initialize(mInstance);
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean isDownload) {
        this.isDownload = isDownload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onNotification() {
        // A notification only opens MainActivity when a user is logged in; otherwise it does
        // nothing.
        if (StoreUtils.getInstance(mInstance).isLogin()) {
            Intent intent = new Intent(mInstance, MainActivity.class);
            // Starting an activity from an Application context rather than an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, or Android throws an exception.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onCreateUserId(PushInfo pushInfo) {
        // Persists the push info so later code can read it back from StoreUtils.
        StoreUtils.getInstance(mInstance).setPushInfo(pushInfo);
    }

    protected void getCurrentPosition(Context context) {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null fix is ignored and the client keeps scanning until a real one arrives.
                if (bdLocation != null) {
                    currentPosition = new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude());
                    // Stopping here keeps only the first fix; otherwise the 50,000 ms scan span
                    // would replace it every 50 seconds.
                    mLocClient.stop();
                }
            }

            @Override
            public void onReceivePoi(BDLocation bdLocation) {
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests coordinates in Baidu's bd09ll latitude/longitude system, matching the Baidu map
        // SDK initialised in onCreate.
        option.setCoorType("bd09ll");
        option.setScanSpan(50000);
        option.setPriority(LocationClientOption.NetWorkFirst);
        option.setProdName("locSDKDemo2");
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Returns null until the first fix arrives.
     */
    public static LatLng getCurrentPosition() {
        return currentPosition;
    }


}
