/*
 * Serializable user record, stored through afinal in the table named by @Table, that also offers
 * one shared in-memory copy through getInstance. Most values, money and bonus points included, are
 * strings. The message count is an int and two flags are booleans, so on a fresh object they read
 * as 0 and false. The setters change the shared copy for everyone who holds it, and nothing in
 * this class writes that copy to the table.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "userInfo")
public class UserInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 7611544435412203666L;
	@Transient
	private static UserInfo instance;
	private String id;
	private String loginName;
	private String paswd;
	private String name;
	private String sex;
	private String avarst;
	private String email;
	private String mobile;
	private String memberType;
	/**
	 * isThird is a String rather than a boolean, so its getter is getIsThird and callers compare
	 * its text.
	 */
	private String isThird;
	private String regTime;
	private String money;
	private String bonusPoint;
	private int msgs;
	private String address;
	private String detailAddress;
	private String cityCode;
	private String districtCode;
	private String streetCode;
	/**
	 * attendance and ruleStatus use is-prefixed getters, the usual bean form for booleans.
	 */
	private boolean attendance;
	private String attendanceBonus;
	private String uninterruptDay;
	private boolean ruleStatus;

	/**
	 * Synchronized so that two threads calling at the same moment cannot both see null and build
	 * separate objects; after the first call, every caller of this method gets the same object.
	 */
	public static synchronized UserInfo getInstance() {
		if (instance == null) {
			instance = new UserInfo();
		}
		return instance;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getPaswd() {
		return paswd;
	}
	public void setPaswd(String paswd) {
		this.paswd = paswd;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAvarst() {
		return avarst;
	}
	public void setAvarst(String avarst) {
		this.avarst = avarst;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMemberType() {
		return memberType;
	}
	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}
	public String getIsThird() {
		return isThird;
	}
	public void setIsThird(String isThird) {
		this.isThird = isThird;
	}
	public String getRegTime() {
		return regTime;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getBonusPoint() {
		return bonusPoint;
	}
	public void setBonusPoint(String bonusPoint) {
		this.bonusPoint = bonusPoint;
	}
	public int getMsgs() {
		return msgs;
	}
	public void setMsgs(int msgs) {
		this.msgs = msgs;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDetailAddress() {
		return detailAddress;
	}
	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}
	public String getCityCode() {
		return cityCode;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public String getDistrictCode() {
		return districtCode;
	}
	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}
	public String getStreetCode() {
		return streetCode;
	}
	public void setStreetCode(String streetCode) {
		this.streetCode = streetCode;
	}
	public boolean isAttendance() {
		return attendance;
	}
	public void setAttendance(boolean attendance) {
		this.attendance = attendance;
	}
	public String getAttendanceBonus() {
		return attendanceBonus;
	}
	public void setAttendanceBonus(String attendanceBonus) {
		this.attendanceBonus = attendanceBonus;
	}
	public String getUninterruptDay() {
		return uninterruptDay;
	}
	public void setUninterruptDay(String uninterruptDay) {
		this.uninterruptDay = uninterruptDay;
	}
	public boolean isRuleStatus() {
		return ruleStatus;
	}
	public void setRuleStatus(boolean ruleStatus) {
		this.ruleStatus = ruleStatus;
	}
}
