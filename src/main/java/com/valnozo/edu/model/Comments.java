/*
 * Mutable record for one comment, stored by afinal in the SQLite table comments and Serializable;
 * besides plain accessors it normalizes the add time on write and can reformat it to minute
 * precision on read.
 */
package com.valnozo.edu.model;

import android.content.Context;
import android.text.TextUtils;

import com.ray.commonapi.utils.TimeUtil;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name="comments")
public class Comments  implements Serializable {
	 
	@Transient 
	private static final long serialVersionUID = 8897425078172963737L;
	private String addTime;
	private String content;
	private String id ;
	private String rankPoint;// 评星
	private String userName;// 用戶名
	private String userId; // 用户ID
	private String avarst;// 头像
	private String type;
	
	/**
	 * Starts false and is changed here only through setDelete.
	 */
	private boolean isDelete=false;// 是否正在删除中
	private String rootId;


	public String getRootId() {
		return rootId;
	}
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
	public boolean isDelete() {
		return isDelete;
	}
	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getAvarst() {
		return avarst;
	}
	public void setAvarst(String avarst) {
		this.avarst = avarst;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Returns an empty string for a null or empty stored time; otherwise parses it with the
	 * pattern yyyy-MM-dd HH:mm:ss and formats it again with yyyy-MM-dd HH:mm, so the seconds are
	 * dropped while the stored field stays unchanged.
	 */
	public String getAddTime(Context mContext) {
		String addTime = null;
		if (TextUtils.isEmpty(this.addTime)) {
			addTime = "";
		} else {
			addTime = TimeUtil.dateToString(
					TimeUtil.stringToDate(this.addTime, "yyyy-MM-dd HH:mm:ss"),
					"yyyy-MM-dd HH:mm");
		}
		return addTime;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		// Null or empty input becomes an empty string, so after this setter runs getAddTime()
		// returns "" rather than null.
		this.addTime = TextUtils.isEmpty(addTime) ? "" : addTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	

	public String getRankPoint() {
		return rankPoint;
	}
	public void setRankPoint(String rankPoint) {
		this.rankPoint = rankPoint;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
