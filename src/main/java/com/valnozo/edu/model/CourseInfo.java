/*
 * Scheduled course record persisted by afinal in the courseInfo table and keyed by id, with
 * separate tcid and courseId strings, teacher and place details, a start time, an int status and
 * coordinates. The courseSection list lives only in memory, outside the table.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.ArrayList;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "courseInfo")
public class CourseInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 8527865161454337908L;
	private String id;
	private String tcid;
	private String courseId;
	private String courseName;
	private String teacherId;
	private String teacherName;
	private String address;
	private String buildingName;
	private String briefVideo;
	private String startTime;
	/**
	 * An int, so an unset status reads as 0, the same as an explicit 0.
	 */
	private int status;
	/**
	 * Unset coordinates read as 0.0 each, so a record without a location looks like the point 0,
	 * 0.
	 */
	private double latitude;
	private double longitude;
	@Transient
	private ArrayList<CourseSection> courseSection = new ArrayList<CourseSection>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTcid() {
		return tcid;
	}
	public void setTcid(String tcid) {
		this.tcid = tcid;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getBuildingName() {
		return buildingName;
	}
	public void setBuildingName(String buildingName) {
		this.buildingName = buildingName;
	}
	public String getBriefVideo() {
		return briefVideo;
	}
	public void setBriefVideo(String briefVideo) {
		this.briefVideo = briefVideo;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public ArrayList<CourseSection> getCourseSection() {
		return courseSection;
	}
	/**
	 * Stores the given reference without copying it, so later changes to the passed list show
	 * through getCourseSection(), and passing null makes the getter return null.
	 */
	public void setCourseSection(ArrayList<CourseSection> courseSection) {
		this.courseSection = courseSection;
	}
}
