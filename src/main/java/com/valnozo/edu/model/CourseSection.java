/*
 * Holds one section of a course as a plain record that afinal's annotations map to the
 * courseSection SQLite table, with each non-transient field becoming a column. Every value is kept
 * as a String, the start and end times included, so callers format and parse times themselves.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "courseSection")
public class CourseSection implements Serializable {
	/**
	 * Marked transient so the database mapping skips this Java serialization constant instead of
	 * making it a column.
	 */
	@Transient
	private static final long serialVersionUID = 2076708064014114765L;
	private String id;
	private String courseId;
	private String sectionName;
	private String startTime;
	private String endTime;
	private String address;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
