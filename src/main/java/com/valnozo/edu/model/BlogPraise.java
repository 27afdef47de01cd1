/*
 * Praise on a blog, stored in the afinal table "blogPraise". It records the praising user's id,
 * name and avatar with the add time, under the blog's rootId.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogPraise")
public class BlogPraise implements Serializable {
	@Transient
	private static final long serialVersionUID = 7512878320269529018L;
	private String id;
	/**
	 * Owning blog id; the same field name is used in BlogComments and BlogFilePath.
	 */
	private String rootId;
	private String userId;
	private String userName;
	private String avarst;
	private String addTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRootId() {
		return rootId;
	}
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAvarst() {
		return avarst;
	}
	public void setAvarst(String avarst) {
		this.avarst = avarst;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
