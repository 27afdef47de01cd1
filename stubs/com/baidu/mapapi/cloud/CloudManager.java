// Stand-in for the Baidu cloud search manager: runs no search and never calls back.
package com.baidu.mapapi.cloud;

public class CloudManager {
	private static CloudManager instance;

	public static CloudManager getInstance() {
		if (instance == null) {
			instance = new CloudManager();
		}
		return instance;
	}

	public void destroy() {
		instance = null;
	}
}
