package com.valnozo;

/**
 * 常量类，保存手机分辨率及密度
 */
public class Const {

    /**
     * 屏幕宽度
     */
    public static int WINDOW_WIDTH;

    /**
     * 屏幕高度
     */
    public static int WINDOW_HEIGHT;

    /**
     * 屏幕密度
     */
    public static float DENSITY;

}
