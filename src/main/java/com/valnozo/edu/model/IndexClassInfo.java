/*
 * Carries one class entry shown on the index page and stores it as a row of the indexClassInfo
 * table, with its course data, location coordinates, dates, fees, seat counts and status. Most
 * fields are Strings copied as given; latitude and longitude are doubles, type is an int and
 * afterBuy a boolean. Status is the only field whose setter converts its input: it takes an int
 * and stores its decimal text, so getStatus returns a String and its values are compared as
 * strings.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "indexClassInfo")
public class IndexClassInfo implements Serializable {
	/**
	 * Transient so the table gets no column for this serialization constant.
	 */
	@Transient
	private static final long serialVersionUID = 4241501949872165444L;
	private String id;// indexId_slot
	/**
	 * Kept as its own field so rows that share one indexId, and differ only in the slot part of
	 * id, can be matched on it.
	 */
	private String indexId;
	private String courseType;// 首页分区 1..4
	private String courseMode;
	/**
	 * type is an int while courseType and courseMode are Strings, so each needs its own kind of
	 * comparison.
	 */
	private int type;
	private String name;
	private String url;
	private String picUrl;
	private String smallPicUrl;
	private String description;
	private String summary;
	private String goal;
	private String audience;
	private String specialTopic;
	private String teacherName;
	private String address;
	private String building;
	/**
	 * Coordinates default to 0.0 when unset, so these fields alone cannot tell an unset position
	 * from a real one at 0,0.
	 */
	private double latitude;
	private double longitude;
	private String startDate;
	private String endDate;
	private String days;
	private String courseHours;
	private String tuitionFee;
	/**
	 * Rank points and seat counts stay Strings here; arithmetic on them needs parsing, and parsing
	 * throws on null or non-numeric text.
	 */
	private String rankPoint;
	private String limitNum;
	private String remainNum;
	private String status;// 服务端给int，存成String以便 "3".equals(getStatus())
	private String statusName;
	private String userStatus;
	/**
	 * A primitive, so a row read without this value set reports false rather than null.
	 */
	private boolean afterBuy;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIndexId() {
		return indexId;
	}
	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	public String getCourseMode() {
		return courseMode;
	}
	public void setCourseMode(String courseMode) {
		this.courseMode = courseMode;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getSmallPicUrl() {
		return smallPicUrl;
	}
	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getGoal() {
		return goal;
	}
	public void setGoal(String goal) {
		this.goal = goal;
	}
	public String getAudience() {
		return audience;
	}
	public void setAudience(String audience) {
		this.audience = audience;
	}
	public String getSpecialTopic() {
		return specialTopic;
	}
	public void setSpecialTopic(String specialTopic) {
		this.specialTopic = specialTopic;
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
	public String getBuilding() {
		return building;
	}
	public void setBuilding(String building) {
		this.building = building;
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
	public String getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}
	public String getRemainNum() {
		return remainNum;
	}
	public void setRemainNum(String remainNum) {
		this.remainNum = remainNum;
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Converts the int to its decimal text, e.g. setStatus(3) stores "3", so a later
	 * "3".equals(getStatus()) holds; before any call status stays null and such checks are false.
	 */
	public void setStatus(int status) {
		this.status = String.valueOf(status);
	}
	public String getStatusName() {
		return statusName;
	}
	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}
	public String getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}
	public boolean isAfterBuy() {
		return afterBuy;
	}
	public void setAfterBuy(boolean afterBuy) {
		this.afterBuy = afterBuy;
	}
}
