/*
 * Holds one course order as it is shown and edited. It carries order identity and status, payment
 * time and type, and the class ordered with its address and dates. Fees and rank points are
 * floats, seat counts are ints, and invoice and delivery fields sit beside the list of attendees.
 * It has no table annotation and no logic, and every accessor reads or replaces one field. Two
 * fields start with values other than Java defaults: listenerNumInt starts at 1 and persons starts
 * as an empty list.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 7102123044517821648L;
	private String id;
	private String orderId;
	private String orderCode;
	private String orderStatus;
	private String orderTime;
	private String payTime;
	private String payType;
	private String classId;
	private String name;
	private String address;
	private String startDate;
	private String endDate;
	private String courseHours;
	/**
	 * Fee and rank points are floats, so a fee of 19.9 is held as the nearest float value, not
	 * exactly 19.9.
	 */
	private float tuitionFee;
	private float rankPoint;
	/**
	 * The seat counts are ints that default to 0, and nothing here ties them together; a relation
	 * such as remainNum not exceeding limitNum rests on whoever sets them.
	 */
	private int buyNum;
	private int limitNum;
	private int remainNum;
	private int freeLimitNum;
	private int noFreeLimitNum;
	private int remainNoFreeLimitNum;
	private int userLimitNum;
	/**
	 * Starts at 1 rather than 0, so an order built without setting it counts one listener.
	 */
	private int listenerNumInt = 1;
	private String userStatus;
	/**
	 * A String, not a boolean, and its getter keeps the prefix as getIsReceipt, so property-name
	 * mapping sees isReceipt.
	 */
	private String isReceipt;
	private String invoiceTitle;
	private String receiveType;
	private String postAddress;
	/**
	 * Starts as an empty list, so getPersons is non-null until setPersons passes null; the setter
	 * stores the given list itself, so later changes to that list show here.
	 */
	private ArrayList<PersonsInfo> persons = new ArrayList<PersonsInfo>();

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
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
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
	public String getCourseHours() {
		return courseHours;
	}
	public void setCourseHours(String courseHours) {
		this.courseHours = courseHours;
	}
	public float getTuitionFee() {
		return tuitionFee;
	}
	public void setTuitionFee(float tuitionFee) {
		this.tuitionFee = tuitionFee;
	}
	public float getRankPoint() {
		return rankPoint;
	}
	public void setRankPoint(float rankPoint) {
		this.rankPoint = rankPoint;
	}
	public int getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}
	public int getLimitNum() {
		return limitNum;
	}
	public void setLimitNum(int limitNum) {
		this.limitNum = limitNum;
	}
	public int getRemainNum() {
		return remainNum;
	}
	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}
	public int getFreeLimitNum() {
		return freeLimitNum;
	}
	public void setFreeLimitNum(int freeLimitNum) {
		this.freeLimitNum = freeLimitNum;
	}
	public int getNoFreeLimitNum() {
		return noFreeLimitNum;
	}
	public void setNoFreeLimitNum(int noFreeLimitNum) {
		this.noFreeLimitNum = noFreeLimitNum;
	}
	public int getRemainNoFreeLimitNum() {
		return remainNoFreeLimitNum;
	}
	public void setRemainNoFreeLimitNum(int remainNoFreeLimitNum) {
		this.remainNoFreeLimitNum = remainNoFreeLimitNum;
	}
	public int getUserLimitNum() {
		return userLimitNum;
	}
	public void setUserLimitNum(int userLimitNum) {
		this.userLimitNum = userLimitNum;
	}
	public int getListenerNumInt() {
		return listenerNumInt;
	}
	public void setListenerNumInt(int listenerNumInt) {
		this.listenerNumInt = listenerNumInt;
	}
	public String getUserStatus() {
		return userStatus;
	}
	public void setUserStatus(String userStatus) {
		this.userStatus = userStatus;
	}
	public String getIsReceipt() {
		return isReceipt;
	}
	public void setIsReceipt(String isReceipt) {
		this.isReceipt = isReceipt;
	}
	public String getInvoiceTitle() {
		return invoiceTitle;
	}
	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}
	public String getReceiveType() {
		return receiveType;
	}
	public void setReceiveType(String receiveType) {
		this.receiveType = receiveType;
	}
	public String getPostAddress() {
		return postAddress;
	}
	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}
	/**
	 * Returns the held list itself, so adding attendees through it changes this order directly.
	 */
	public ArrayList<PersonsInfo> getPersons() {
		return persons;
	}
	public void setPersons(ArrayList<PersonsInfo> persons) {
		this.persons = persons;
	}
}
