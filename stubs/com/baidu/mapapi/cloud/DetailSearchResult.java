// Stand-in for the Baidu cloud search API: the result of a detail search.
package com.baidu.mapapi.cloud;

public class DetailSearchResult {
}
