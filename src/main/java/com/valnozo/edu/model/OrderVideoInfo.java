/*
 * Holds one video order with order identity, status, time and payment fields, the ordered item's
 * id, name and type, and a date range. The fee is a float and buyNum an int, while playCount and
 * vipDays are Strings. It shares OrderInfo's order fields by name and type, but has no attendee
 * list, seat counts or invoice fields, and no table annotation.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

public class OrderVideoInfo implements Serializable {
	private static final long serialVersionUID = 1415714369009720824L;
	private String id;
	private String orderId;
	private String orderCode;
	private String orderStatus;
	private String orderTime;
	private String payTime;
	private String payType;
	private String name;
	/**
	 * itemId, itemName and itemType sit beside name; the two names are set separately and nothing
	 * here keeps them in step.
	 */
	private String itemId;
	private String itemName;
	private String itemType;
	private String startDate;
	private String endDate;
	/**
	 * A float fee as in OrderInfo, so it holds the nearest float to the value given.
	 */
	private float tuitionFee;
	private int buyNum;
	/**
	 * playCount and vipDays are Strings while buyNum is an int, so only buyNum can be used in
	 * arithmetic without parsing.
	 */
	private String playCount;
	private String vipDays;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getItemId() {
		return itemId;
	}
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getItemType() {
		return itemType;
	}
	public void setItemType(String itemType) {
		this.itemType = itemType;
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
	public float getTuitionFee() {
		return tuitionFee;
	}
	public void setTuitionFee(float tuitionFee) {
		this.tuitionFee = tuitionFee;
	}
	public int getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
	public String getPlayCount() {
		return playCount;
	}
	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}
	public String getVipDays() {
		return vipDays;
	}
	public void setVipDays(String vipDays) {
		this.vipDays = vipDays;
	}
}
