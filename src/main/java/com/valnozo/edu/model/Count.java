/*
 * Holds two counts as strings, a course number and a favorite number, with plain accessors and no
 * persistence mapping.
 */
package com.valnozo.edu.model;

public class Count {
	private String courseNum;
	private String favNum;
	public String getCourseNum() {
		return courseNum;
	}
	public void setCourseNum(String courseNum) {
		this.courseNum = courseNum;
	}
	public String getFavNum() {
		return favNum;
	}
	public void setFavNum(String favNum) {
		this.favNum = favNum;
	}
}
