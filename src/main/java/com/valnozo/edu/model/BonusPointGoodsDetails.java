/*
 * Details of a points-mall item: name, picture, description picture address, exchange type, linked
 * class, shelf status, price in points, the user's current points and remaining stock. It is
 * serializable with no afinal table annotation.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

public class BonusPointGoodsDetails implements Serializable {
	private static final long serialVersionUID = 399972215117655938L;
	private String id;
	private String goodsName;
	private String goodsPic;
	/**
	 * Despite its name, this holds a picture address, so it should be loaded as an image, not
	 * shown as text.
	 */
	private String description;// 详情图片地址 (descPicUrl)
	private String exchangeType;
	private String classId;
	private String className;
	/**
	 * Shelf status is kept as text; this type interprets none of its values.
	 */
	private String shelfStatus;
	/**
	 * points, myPoints and remainNum are ints defaulting to 0. Comparing myPoints with points and
	 * remainNum with 0 is left to the caller.
	 */
	private int points;
	private int myPoints;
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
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
	public String getShelfStatus() {
		return shelfStatus;
	}
	public void setShelfStatus(String shelfStatus) {
		this.shelfStatus = shelfStatus;
	}
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public int getMyPoints() {
		return myPoints;
	}
	public void setMyPoints(int myPoints) {
		this.myPoints = myPoints;
	}
	public int getRemainNum() {
		return remainNum;
	}
	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}
}
