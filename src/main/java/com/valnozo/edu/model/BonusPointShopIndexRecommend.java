/*
 * Data holder for one recommended goods entry, mapped by afinal to the PointShopIndexRecommend
 * table; it carries the same name, picture, exchange type and class fields as
 * BonusPointShopIndexGoods, but no points or remaining count.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "PointShopIndexRecommend")
public class BonusPointShopIndexRecommend implements Serializable {
	@Transient
	private static final long serialVersionUID = 3622166016499876497L;
	/**
	 * afinal uses this field as the row key, so id rather than goodsId identifies a stored row;
	 * the two are set independently and nothing here keeps them equal.
	 */
	private String id;// = goodsId
	private String goodsId;
	private String goodsName;
	private String goodsPic;
	private String exchangeType;
	private String classId;
	private String className;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
}
