/*
 * Plain Serializable record for a collected video entry, with the same nine String fields as
 * MyClassVideo except favMark, and no table annotation.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

public class MyCollectionVideo implements Serializable {
	private static final long serialVersionUID = 9086949460652448668L;
	private String id;
	private String name;
	private String desc;
	private String picUrl;
	/**
	 * begTime and endTime are text and their order is not checked, so an end before the begin is
	 * kept as given.
	 */
	private String begTime;
	private String endTime;
	private String coursePirce;
	/**
	 * Counts are Strings, so a sum or comparison needs Integer parsing, which throws on null or
	 * non-numeric text.
	 */
	private String buyNum;
	private String favCount;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getBegTime() {
		return begTime;
	}
	public void setBegTime(String begTime) {
		this.begTime = begTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getCoursePirce() {
		return coursePirce;
	}
	public void setCoursePirce(String coursePirce) {
		this.coursePirce = coursePirce;
	}
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getFavCount() {
		return favCount;
	}
	public void setFavCount(String favCount) {
		this.favCount = favCount;
	}
}
