/*
 * Holds one classmate entry for the blog screens, stored by afinal in table blogMyClassmates and
 * serializable for passing between screens. Besides its identity fields, it carries sameNum and
 * isAttention as Strings and a list of BlogMyClassmatesCommonClass courses.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogMyClassmates")
public class BlogMyClassmatesInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 846666441941481148L;

	private String id;
	private String avarst;// 用户头像
	private String memberId;// 用户识别码
	private String userName;// 用户昵称
	private String sameNum;
	/**
	 * Kept as a String, so callers compare its text rather than a boolean.
	 */
	private String isAttention;
	/**
	 * Has no initializer, so getCourses returns null until setCourses is called.
	 */
	private List<BlogMyClassmatesCommonClass> courses;

	public String getAvarst() {
		return avarst;
	}

	public void setAvarst(String avarst) {
		this.avarst = avarst;
	}

	public String getIsAttention() {
		return isAttention;
	}

	public void setIsAttention(String isAttention) {
		this.isAttention = isAttention;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getSameNum() {
		return sameNum;
	}

	public void setSameNum(String sameNum) {
		this.sameNum = sameNum;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public List<BlogMyClassmatesCommonClass> getCourses() {
		return courses;
	}

	public void setCourses(List<BlogMyClassmatesCommonClass> courses) {
		this.courses = courses;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
