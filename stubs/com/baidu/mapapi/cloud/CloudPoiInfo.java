// Stand-in for the Baidu cloud search API: one point of interest with its custom columns in extras.
package com.baidu.mapapi.cloud;

import java.util.Map;

public class CloudPoiInfo {
	public String title;
	public String address;
	public double latitude;
	public double longitude;
	public Map<String, Object> extras;
}
