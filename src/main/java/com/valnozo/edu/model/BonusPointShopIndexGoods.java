/*
 * Data holder for one goods entry, stored by afinal in the table named PointShopIndexGoods rather
 * than one named after the class, so renaming the class leaves the table name unchanged. Strings
 * default to null and the two int fields to 0, and no accessor validates or converts its value.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "PointShopIndexGoods")
public class BonusPointShopIndexGoods implements Serializable {
	@Transient
	private static final long serialVersionUID = 5896515622485179526L;
	private String id;
	private String goodsName;
	private String goodsPic;
	private String exchangeType;
	private String classId;
	private String className;
	/**
	 * An int, unlike the String counts in ClassInfo, so callers get values they can do arithmetic
	 * on with no parsing; a missing value reads as 0.
	 */
	private int points;
	private int remainNum;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	public String getGoodsPic() {
		return goodsPic;
	}
	public void setGoodsPic(String goodsPic) {
		this.goodsPic = goodsPic;
	}
	public String getExchangeType() {
		return exchangeType;
	}
	public void setExchangeType(String exchangeType) {
		this.exchangeType = exchangeType;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public int getRemainNum() {
		return remainNum;
	}
	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}
}
