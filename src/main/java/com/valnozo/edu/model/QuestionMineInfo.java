/*
 * Serializable bean of six string fields, each with a getter and setter, mapped to the afinal
 * SQLite table named by @Table, so the same object can be stored locally and passed between
 * components. Nothing is checked or converted: every value is kept as the exact string it was set
 * with.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "questionMineInfo")
public class QuestionMineInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 5287237166443042048L;
	private String id;
	private String memberId;
	private String loginName;
	private String photo;
	private String questionName;
	private String createTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	public String getQuestionName() {
		return questionName;
	}
	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
