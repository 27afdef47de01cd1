/*
 * Friend entry stored in the afinal table "blogMyFriendsInfo". It holds the friend's user id,
 * name, avatar, add time and cid. The courses the friend studies are kept only in memory.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.ArrayList;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogMyFriendsInfo")
public class BlogMyFriendsInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 195951532533738269L;
	private String id;
	private String userId;
	private String userName;
	private String avarst;
	private String addTime;
	private String cid;
	@Transient
	private ArrayList<BlogMyFriendsStudyCourse> studyCourses = new ArrayList<BlogMyFriendsStudyCourse>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public ArrayList<BlogMyFriendsStudyCourse> getStudyCourses() {
		return studyCourses;
	}
	/**
	 * Replaces the list reference rather than copying its elements.
	 */
	public void setStudyCourses(ArrayList<BlogMyFriendsStudyCourse> studyCourses) {
		this.studyCourses = studyCourses;
	}
}
