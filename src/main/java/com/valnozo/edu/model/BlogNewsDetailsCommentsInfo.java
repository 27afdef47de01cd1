/*
 * Comment on a blog news detail, stored in the afinal table "blogNewsDetailsCommentsInfo". It
 * carries links to its table row, root and parent, the author's id, name and avatar, and the
 * content and add time. It also keeps the comment and praise counts as strings.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogNewsDetailsCommentsInfo")
public class BlogNewsDetailsCommentsInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 7855275572898595116L;
	private String id;
	/**
	 * Same field name as in BlogNewsDetailsInfo and BlogNewsDetailsPraisesInfo, so the three types
	 * can be matched on it.
	 */
	private String tableId;
	private String rootId;
	/**
	 * parentId next to rootId allows replies nested under another comment rather than only under
	 * the root.
	 */
	private String parentId;
	private String type;
	private String userId;
	private String userName;
	private String avarst;
	private String content;
	private String addTime;
	/**
	 * Both counts are Strings, so they must be parsed before any arithmetic, and a null value
	 * means unset, not zero.
	 */
	private String commentCount;
	private String praiseCount;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTableId() {
		return tableId;
	}
	public void setTableId(String tableId) {
		this.tableId = tableId;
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
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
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
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
}
