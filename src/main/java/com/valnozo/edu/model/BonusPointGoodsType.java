/*
 * Data holder mapped by afinal to the BonusPointGoodsType SQLite table, with one column per
 * non-transient field and the field named id as key; each accessor only reads or writes its own
 * field.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "BonusPointGoodsType")
public class BonusPointGoodsType implements Serializable {
	@Transient
	private static final long serialVersionUID = 6287671008495749107L;
	private String id;
	private String pid;
	private String name;
	/**
	 * A primitive int, so an unset value reads as 0 and never as null.
	 */
	private int selectIndex;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSelectIndex() {
		return selectIndex;
	}
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
}
