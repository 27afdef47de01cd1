/*
 * A friend's studied course with its progress, stored in the afinal table
 * "blogMyFriendsStudyCourse". The id combines friend and class so that one friend has one row per
 * class.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogMyFriendsStudyCourse")
public class BlogMyFriendsStudyCourse implements Serializable {
	@Transient
	private static final long serialVersionUID = 3945027801072143582L;
	private String id;// friendId_classId
	private String userId;
	private String classId;
	private String className;
	/**
	 * Progress is stored as text, so any numeric use needs parsing by the caller.
	 */
	private String progress;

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
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public String getProgress() {
		return progress;
	}
	public void setProgress(String progress) {
		this.progress = progress;
	}
}
