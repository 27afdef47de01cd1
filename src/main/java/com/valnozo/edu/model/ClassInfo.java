/*
 * Broad course record persisted by afinal in the classInfo table and keyed by id, gathering
 * identity, media, teacher, place, schedule, price, quota, status and flag values in one object.
 * Almost every value is a String, including counts, fees and flags, so callers parse or compare
 * strings themselves; only the coordinates are double and two flags are boolean. No accessor
 * validates, converts or derives anything, and unset fields read as null, 0.0 or false.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "classInfo")
public class ClassInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 2229969979553045410L;
	/**
	 * afinal uses this field as the primary key, so its value must be unique among stored rows.
	 */
	private String id;
	private String loginId;
	private String name;
	private String goodsId;
	private String courseType;
	/**
	 * Four separate image strings; each getter returns only its own field, with no fallback to
	 * another one when it is null.
	 */
	private String coursePic;
	private String smallPicUrl;
	private String picUrl;
	private String phoneIcon;
	private String briefVideo;
	/**
	 * description and summary are independent texts, and setting one never fills the other.
	 */
	private String description;
	private String summary;
	private String goal;
	private String audience;
	private String specialTopic;
	/**
	 * teacherId and teacherName are set separately, and nothing here keeps the name in step with
	 * the id.
	 */
	private String teacherId;
	private String teacherName;
	private String address;
	private String building;
	/**
	 * Primitive doubles default to 0.0, so an unset location cannot be told apart from the real
	 * point at latitude 0, longitude 0.
	 */
	private double latitude;
	private double longitude;
	/**
	 * Dates and day counts are Strings in whatever format arrives; comparing two dates here means
	 * comparing text, which orders correctly only for fixed-width formats such as yyyy-MM-dd.
	 */
	private String startDate;
	private String endDate;
	private String days;
	private String courseHours;
	/**
	 * Fee and point values are Strings, so any arithmetic needs parsing first, and
	 * Integer.parseInt throws NumberFormatException on a null or empty value.
	 */
	private String tuitionFee;
	private String point;
	private String rankPoint;
	/**
	 * Quota fields are Strings too: limitNum "30" and remainNum "12" give the difference 18 only
	 * after both go through Integer.parseInt, and nothing here keeps remainNum at or below
	 * limitNum.
	 */
	private String limitNum;
	private String remainNum;
	/**
	 * The free quota pair is stored apart from limitNum and remainNum and is never combined with
	 * them here.
	 */
	private String freeLimitNum;
	private String freeRemainNum;
	private String buyNum;
	private String alreadyBuy;
	/**
	 * status and statusName are set independently, so changing one leaves the other as it was
	 * unless both are set.
	 */
	private String status;
	private String statusName;
	private String userStatus;
	private String shelfStatus;
	/**
	 * These is-prefixed flags are Strings, not booleans, so compare with the literal first, for
	 * example "x".equals(getIsFavor()), which returns false when unset where
	 * getIsFavor().equals("x") throws NullPointerException.
	 */
	private String isFavor;
	private String isPoint;
	private String isEvaluate;
	private String isUseTestQuestion;
	/**
	 * One of only two boolean fields; it defaults to false, its getter is isAfterBuy() and its
	 * setter is setIsAfterBuy(boolean).
	 */
	private boolean isAfterBuy;
	/**
	 * Defaults to false when never set, unlike the String flags above, which default to null.
	 */
	private boolean sign;
	private String urlH5;
	/**
	 * validCode, validType and validMsg are three independent Strings, and nothing here derives
	 * one from another.
	 */
	private String validCode;
	private String validType;
	private String validMsg;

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
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getCourseType() {
		return courseType;
	}
	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}
	public String getCoursePic() {
		return coursePic;
	}
	public void setCoursePic(String coursePic) {
		this.coursePic = coursePic;
	}
	public String getSmallPicUrl() {
		return smallPicUrl;
	}
	public void setSmallPicUrl(String smallPicUrl) {
		this.smallPicUrl = smallPicUrl;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getPhoneIcon() {
		return phoneIcon;
	}
	public void setPhoneIcon(String phoneIcon) {
		this.phoneIcon = phoneIcon;
	}
	public String getBriefVideo() {
		return briefVideo;
	}
	public void setBriefVideo(String briefVideo) {
		this.briefVideo = briefVideo;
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
	public String getPoint() {
		return point;
	}
	public void setPoint(String point) {
		this.point = point;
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
	public String getFreeLimitNum() {
		return freeLimitNum;
	}
	public void setFreeLimitNum(String freeLimitNum) {
		this.freeLimitNum = freeLimitNum;
	}
	public String getFreeRemainNum() {
		return freeRemainNum;
	}
	public void setFreeRemainNum(String freeRemainNum) {
		this.freeRemainNum = freeRemainNum;
	}
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getAlreadyBuy() {
		return alreadyBuy;
	}
	public void setAlreadyBuy(String alreadyBuy) {
		this.alreadyBuy = alreadyBuy;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getShelfStatus() {
		return shelfStatus;
	}
	public void setShelfStatus(String shelfStatus) {
		this.shelfStatus = shelfStatus;
	}
	public String getIsFavor() {
		return isFavor;
	}
	public void setIsFavor(String isFavor) {
		this.isFavor = isFavor;
	}
	public String getIsPoint() {
		return isPoint;
	}
	public void setIsPoint(String isPoint) {
		this.isPoint = isPoint;
	}
	public String getIsEvaluate() {
		return isEvaluate;
	}
	public void setIsEvaluate(String isEvaluate) {
		this.isEvaluate = isEvaluate;
	}
	public String getIsUseTestQuestion() {
		return isUseTestQuestion;
	}
	public void setIsUseTestQuestion(String isUseTestQuestion) {
		this.isUseTestQuestion = isUseTestQuestion;
	}
	public boolean isAfterBuy() {
		return isAfterBuy;
	}
	public void setIsAfterBuy(boolean isAfterBuy) {
		this.isAfterBuy = isAfterBuy;
	}
	public boolean isSign() {
		return sign;
	}
	public void setSign(boolean sign) {
		this.sign = sign;
	}
	public String getUrlH5() {
		return urlH5;
	}
	public void setUrlH5(String urlH5) {
		this.urlH5 = urlH5;
	}
	public String getValidCode() {
		return validCode;
	}
	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}
	public String getValidType() {
		return validType;
	}
	public void setValidType(String validType) {
		this.validType = validType;
	}
	public String getValidMsg() {
		return validMsg;
	}
	public void setValidMsg(String validMsg) {
		this.validMsg = validMsg;
	}
}
