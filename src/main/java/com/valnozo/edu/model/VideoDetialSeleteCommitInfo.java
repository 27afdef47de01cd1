/*
 * Serializable bean of eight string fields with plain accessors, stored through afinal in the
 * table named by @Table. Because every value is a string, starScore must be parsed before any
 * averaging and addTime before any date comparison. The class applies no checks, so whatever is
 * set is exactly what gets stored and returned.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "videoDetialSeleteCommitInfo")
public class VideoDetialSeleteCommitInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 5662621102579051264L;
	private String id;
	private String userId;
	private String userAppId;
	private String userName;
	private String photo;
	private String content;
	private String starScore;
	private String addTime;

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
	public String getUserAppId() {
		return userAppId;
	}
	public void setUserAppId(String userAppId) {
		this.userAppId = userAppId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getStarScore() {
		return starScore;
	}
	public void setStarScore(String starScore) {
		this.starScore = starScore;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
