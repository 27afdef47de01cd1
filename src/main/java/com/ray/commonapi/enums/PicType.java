package com.ray.commonapi.enums;

/**
 * 处理时 选择本地图片 还是 相机图片
 */
public enum PicType {
    /**
     * Append new constants at the end if any caller relies on ordinal() or stored positions.
     */
    Photo,
    Normal,
    Local
    ;
}
