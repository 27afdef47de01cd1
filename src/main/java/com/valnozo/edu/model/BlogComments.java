/*
 * Blog comment, serializable and stored in the afinal table "blogComments". It links to its blog
 * through rootId and to a parent through parentId, and holds the author's id, name and avatar. It
 * also carries the content, type, add time, and a local flag for a delete in progress.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogComments")
public class BlogComments implements Serializable {
	@Transient
	private static final long serialVersionUID = 320942058755044848L;
	private String id;
	private String rootId;// 所属博客编号
	private String parentId;
	private String userId;
	private String userName;
	private String avarst;// 用户头像
	private String content;
	private String type;
	private String addTime;
	private boolean isDelete = false;// 是否正在删除中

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
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public boolean isDelete() {
		return isDelete;
	}
	/**
	 * Bean-style accessor pair isDelete/setDelete for the boolean field.
	 */
	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
}
