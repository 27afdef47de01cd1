// Stand-in for the Baidu map SDK: the options of an overlay to add to a BaiduMap.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
