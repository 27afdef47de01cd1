// Stand-in for the Baidu cloud search API: a list of points of interest.
package com.baidu.mapapi.cloud;

import java.util.List;

public class CloudSearchResult {
	public List<CloudPoiInfo> poiList;
}
