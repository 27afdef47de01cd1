/*
 * Stores one collected class for a login as a row of the myCollection table, with its name, small
 * picture url, address, coordinates, dates, days, hours, fee, rank points, remaining seats and
 * user status. Apart from loginId, every field has the same name and type as a field of
 * IndexClassInfo, so values can be copied across one field at a time.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "myCollection")
public class MyCollection implements Serializable {
	/**
	 * Transient so the table gets no column for it.
	 */
	@Transient
	private static final long serialVersionUID = 340491544638014937L;
	private String id;
	/**
	 * Ties the row to a login; it is a plain field, so any filtering by login is done in queries
	 * by callers.
	 */
	private String loginId;
	private String name;
	private String smallPicUrl;
	private String address;
	private double latitude;
	private double longitude;
	private String startDate;
	private String endDate;
	private String days;
	private String courseHours;
	/**
	 * Fee, rank points and remaining seats are Strings as in IndexClassInfo; OrderInfo holds these
	 * three as float, float and int, so moving values there needs parsing.
	 */
	private String tuitionFee;
	private String rankPoint;
	private String remainNum;
	private String userStatus;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSmallPicUrl() {
		return smallPicUrl;
	}
	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getCourseHours() {
		return courseHours;
	}
	public void setCourseHours(String courseHours) {
		this.courseHours = courseHours;
	}
	public String getTuitionFee() {
		return tuitionFee;
	}
	public void setTuitionFee(String tuitionFee) {
		this.tuitionFee = tuitionFee;
	}
	public String getRankPoint() {
		return rankPoint;
	}
	public void setRankPoint(String rankPoint) {
		this.rankPoint = rankPoint;
	}
	public String getRemainNum() {
		return remainNum;
	}
	public void setRemainNum(String remainNum) {
		this.remainNum = remainNum;
	}
	public String getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}
}
