/*
 * Coupon record persisted by afinal in the couponsInfo table. Alongside the id key it has separate
 * coupon_id and member_id fields that are never compared with id here, and every field is a String
 * kept exactly as set.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "couponsInfo")
public class CouponsInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 646193355061657007L;
	private String id;
	/**
	 * Snake_case field names give snake_case accessors such as getCoupon_id(), and afinal takes
	 * column names from field names, so renaming a field also changes its column.
	 */
	private String coupon_id;
	private String member_id;
	private String code;
	private String name;
	private String type;
	private String description;
	/**
	 * price and discont must both be parsed before any arithmetic, since "100" + "20" in Java
	 * yields the text 10020.
	 */
	private String price;
	private String discont;
	/**
	 * total and publish_count are independent Strings, and nothing keeps one within the other.
	 */
	private String total;
	private String publish_count;
	private String pic_url;
	/**
	 * The three time fields are text in whatever format arrives, so checking whether a moment lies
	 * between start_time and end_time means parsing both first.
	 */
	private String get_time;
	private String start_time;
	private String end_time;
	/**
	 * is_used, is_delete and isOverdue are String flags; isOverdue is stored as given rather than
	 * computed from end_time, so it can disagree with the dates.
	 */
	private String is_used;
	private String is_delete;
	private String isOverdue;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCoupon_id() {
		return coupon_id;
	}
	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getDiscont() {
		return discont;
	}
	public void setDiscont(String discont) {
		this.discont = discont;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getPublish_count() {
		return publish_count;
	}
	public void setPublish_count(String publish_count) {
		this.publish_count = publish_count;
	}
	public String getPic_url() {
		return pic_url;
	}
	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}
	public String getGet_time() {
		return get_time;
	}
	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getIs_used() {
		return is_used;
	}
	public void setIs_used(String is_used) {
		this.is_used = is_used;
	}
	public String getIs_delete() {
		return is_delete;
	}
	public void setIs_delete(String is_delete) {
		this.is_delete = is_delete;
	}
	public String getIsOverdue() {
		return isOverdue;
	}
	public void setIsOverdue(String isOverdue) {
		this.isOverdue = isOverdue;
	}
}
