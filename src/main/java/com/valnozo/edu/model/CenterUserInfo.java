/*
 * User profile record persisted by afinal in the centerUserInfo table and keyed by id. It stores
 * contact data and a postal address split into province, city, district, street and detailAddress,
 * each set on its own with no check that the parts agree.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "centerUserInfo")
public class CenterUserInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 9055115598325798776L;
	private String id;
	/**
	 * Separate from nickName and realName; the three names can differ, and nothing here ties them
	 * together.
	 */
	private String loginName;
	private String nickName;
	private String realName;
	private String sex;
	/**
	 * Kept as a String in whatever format the caller supplies; no date parsing or validation
	 * happens here.
	 */
	private String birthday;
	private String phone;
	private String email;
	/**
	 * These five address fields are independent: setting city does not clear or update district or
	 * street, so a caller changing one part must reset the others itself.
	 */
	private String province;
	private String city;
	private String district;
	private String street;
	private String detailAddress;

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
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getDetailAddress() {
		return detailAddress;
	}
	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}
}
