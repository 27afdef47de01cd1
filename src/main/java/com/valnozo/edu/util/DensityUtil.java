package com.valnozo.edu.util;

import android.content.Context;

import com.valnozo.Const;

/**
 * 手机像素精度获取
 */
public class DensityUtil {
	/** 
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素) 
     */  
    public static int dip2px(Context context, float dpValue) {  
        float scale = Const.DENSITY;  
        // Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, so 5
        // px.
        return (int) (dpValue * scale + 0.5f);  
    }  
      
    /** 
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
     */  
    public static int px2dip(Context context, float pxValue) {  
        float scale = Const.DENSITY;  
        return (int) (pxValue / scale + 0.5f);  
    }
}
