// Stand-in for the Baidu cloud search API: receives search results (the stand-in CloudManager runs no search, so it is never called).
package com.baidu.mapapi.cloud;

public interface CloudListener {
	void onGetSearchResult(CloudSearchResult result, int error);

	void onGetDetailSearchResult(DetailSearchResult result, int error);
}
