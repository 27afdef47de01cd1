/*
 * Stores one recommended course entry as a row of the mainClassClassRecommend table, pairing a
 * category name with course fields for name, type, level, label, keyword, login, parent id,
 * address, banner and classification. Every field is a String that is set and returned unchanged.
 * Nothing here checks, parses or derives a value, so any numeric or flag meaning in these fields
 * is left to callers.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "mainClassClassRecommend")
public class MainClassClassRecommend implements Serializable {
	/**
	 * Transient so the afinal mapping does not turn this serialization constant into a column.
	 */
	@Transient
	private static final long serialVersionUID = 4791409549089815914L;
	private String id;
	/**
	 * type sits beside courseType as a separate value; the two are set independently and nothing
	 * here keeps them consistent.
	 */
	private String type;
	private String categoryName;
	private String courseName;
	private String courseType;
	private String courseLevel;
	private String courseLabel;
	private String courseKeyword;
	private String courseLogin;
	/**
	 * A plain String, not an object link, so resolving it to another record is up to callers.
	 */
	private String courseParentId;
	private String courseAddress;
	private String courseBanner;
	private String courseClassification;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	public String getCourseLevel() {
		return courseLevel;
	}
	public void setCourseLevel(String courseLevel) {
		this.courseLevel = courseLevel;
	}
	public String getCourseLabel() {
		return courseLabel;
	}
	public void setCourseLabel(String courseLabel) {
		this.courseLabel = courseLabel;
	}
	public String getCourseKeyword() {
		return courseKeyword;
	}
	public void setCourseKeyword(String courseKeyword) {
		this.courseKeyword = courseKeyword;
	}
	public String getCourseLogin() {
		return courseLogin;
	}
	public void setCourseLogin(String courseLogin) {
		this.courseLogin = courseLogin;
	}
	public String getCourseParentId() {
		return courseParentId;
	}
	public void setCourseParentId(String courseParentId) {
		this.courseParentId = courseParentId;
	}
	public String getCourseAddress() {
		return courseAddress;
	}
	public void setCourseAddress(String courseAddress) {
		this.courseAddress = courseAddress;
	}
	public String getCourseBanner() {
		return courseBanner;
	}
	public void setCourseBanner(String courseBanner) {
		this.courseBanner = courseBanner;
	}
	public String getCourseClassification() {
		return courseClassification;
	}
	public void setCourseClassification(String courseClassification) {
		this.courseClassification = courseClassification;
	}
}
