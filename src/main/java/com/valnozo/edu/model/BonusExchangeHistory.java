/*
 * Points-exchange order stored in the afinal table "bonusExchangeHistory". It holds the goods and
 * class, the exchange type, time and status, and the quantity with point totals. It also keeps the
 * consignee's contact and address and the logistics name and waybill number. A list of PersonsInfo
 * is kept only in memory.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "bonusExchangeHistory")
public class BonusExchangeHistory implements Serializable {
	@Transient
	private static final long serialVersionUID = 2324302824495387784L;
	/**
	 * Meant to repeat orderCode, but setId and setOrderCode are independent, so whoever fills the
	 * object must set both to the same value.
	 */
	private String id;// = orderCode
	private String orderCode;
	private String goodsId;
	private String goodsName;
	private String classId;
	private String exchangeType;
	private String exchangeTime;
	/**
	 * num, points and userPoints are ints and default to 0 when a value is never set, so an absent
	 * value cannot be told apart from zero.
	 */
	private int num;
	private int points;
	private int userPoints;
	/**
	 * Status is kept as text; this type interprets none of its values.
	 */
	private String status;
	private String consigneeName;
	private String consigneePhone;
	private String consigneeAddress;
	private String consigneeZip;
	private String logisticsName;
	private String waybillNo;
	@Transient
	private List<PersonsInfo> personList = new ArrayList<PersonsInfo>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getGoodsId() {
		return goodsId;
	}
	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getExchangeType() {
		return exchangeType;
	}
	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}
	public String getExchangeTime() {
		return exchangeTime;
	}
	public void setExchangeTime(String exchangeTime) {
		this.exchangeTime = exchangeTime;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public int getUserPoints() {
		return userPoints;
	}
	public void setUserPoints(int userPoints) {
		this.userPoints = userPoints;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getConsigneeName() {
		return consigneeName;
	}
	public void setConsigneeName(String consigneeName) {
		this.consigneeName = consigneeName;
	}
	public String getConsigneePhone() {
		return consigneePhone;
	}
	public void setConsigneePhone(String consigneePhone) {
		this.consigneePhone = consigneePhone;
	}
	public String getConsigneeAddress() {
		return consigneeAddress;
	}
	public void setConsigneeAddress(String consigneeAddress) {
		this.consigneeAddress = consigneeAddress;
	}
	public String getConsigneeZip() {
		return consigneeZip;
	}
	public void setConsigneeZip(String consigneeZip) {
		this.consigneeZip = consigneeZip;
	}
	public String getLogisticsName() {
		return logisticsName;
	}
	public void setLogisticsName(String logisticsName) {
		this.logisticsName = logisticsName;
	}
	public String getWaybillNo() {
		return waybillNo;
	}
	public void setWaybillNo(String waybillNo) {
		this.waybillNo = waybillNo;
	}
	public List<PersonsInfo> getPersonList() {
		return personList;
	}
	/**
	 * Replaces the list reference rather than copying its elements.
	 */
	public void setPersonList(List<PersonsInfo> personList) {
		this.personList = personList;
	}
}
