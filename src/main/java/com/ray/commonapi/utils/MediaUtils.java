/*
 * Opens a video file in an outside app through ACTION_VIEW, and shows a ChooseDialog for picture
 * or video actions. isVideo is set before each show to mark which kind the dialog is for. The
 * dialog is built once, on first use, and then reused. The album, camera and recording methods,
 * initAlert and the callback class all have empty bodies.
 */
package com.ray.commonapi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ray.commonapi.view.ChooseDialog;

/**
 *  多媒体操作工具类 拍照获取 相册选择 打开视频
 */
public class MediaUtils {
    private ChooseDialog dialog;
    private boolean isVideo;
    private ShotOnClickListener shotOnClickListener;
    private Context context;
    public MediaUtils(Context context) {

    }

    /** 显示图片操作弹窗 */
    public void showImageAlert(boolean showShot) {
        if (dialog == null) {
            initAlert();
        }
        isVideo = false;
        dialog.show();
    }

    /** 显示视频操作弹窗*/
    public void showVideoAlert() {
        if (dialog == null) {
            initAlert();
        }
        isVideo = true;
        dialog.show();
    }

    /** 初始化Dialog */
    private void initAlert() {
    }

    /*图片回调*/
    class ShotOnClickListener {

    }


    /**
     * Stores the callback for later picture results. Passing null clears it.
     */
    public void setShotOnClickListener(ShotOnClickListener shotOnClickListener) {
        this.shotOnClickListener = shotOnClickListener;
    }
     /** 打开照片 */
    private void openPhotoAlbum() {
    }


     /** 拍照 */
    private void takePhoto() {
    }


     /** 录像 */
    private void takeVideo() {
    }

    /** 打开video视频选择本地视频文件 */
    private void openVideoAlbum() {
    }


    /**
     * 开启video视频
     * @param filepath
     */
    public static void startVideoPlayer(Context context,String filepath) {


        // A null or empty path does nothing, so no intent is started.
        if (!TextUtils.isEmpty(filepath)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the call start an activity from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.parse(filepath);
            intent.setDataAndType(uri, "video/*");
            context.startActivity(intent);
       }
    }
}
