/*
 * Praise on a blog news detail, stored in the afinal table "blogNewsDetailsPraisesInfo". It
 * records who praised, with their name and avatar, and when. It is linked to the post through
 * tableId.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogNewsDetailsPraisesInfo")
public class BlogNewsDetailsPraisesInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 1887367383969191435L;
	private String id;
	/**
	 * Links the praise to the detail it belongs to; BlogNewsDetailsInfo keeps the matching praises
	 * in its transient list.
	 */
	private String tableId;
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
	public String getTableId() {
		return tableId;
	}
	public void setTableId(String tableId) {
		this.tableId = tableId;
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
