/*
 * Serializable pair of an int version and a URL string; because version is an int, it can be
 * compared directly with ints such as the one Utils.getAppVersionCode returns.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

public class UpdateResult implements Serializable {
	private static final long serialVersionUID = 1536321164720951134L;
	private int version;
	private String url;

	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
