/*
 * Serializable wrapper around a single keyword string, with no table mapping and no checks on the
 * value.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

public class SearchModel implements Serializable {
	private static final long serialVersionUID = 5869569563706515350L;
	private String keyword;

	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
