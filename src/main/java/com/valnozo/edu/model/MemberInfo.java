/*
 * Holds a member's id, name, sex, avarst, models title and an attention flag as a row of the
 * memberInfo table, with plain accessors only.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "memberInfo")
public class MemberInfo implements Serializable {
	/**
	 * Transient so it is not stored as a column.
	 */
	@Transient
	private static final long serialVersionUID = 6074736063038226027L;
	private String id;
	private String name;
	private String sex;
	private String avarst;
	private String modelsTitle;
	/**
	 * A primitive boolean, so a member read without this value set reports false.
	 */
	private boolean attention;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getModelsTitle() {
		return modelsTitle;
	}
	public void setModelsTitle(String modelsTitle) {
		this.modelsTitle = modelsTitle;
	}
	public boolean isAttention() {
		return attention;
	}
	public void setAttention(boolean attention) {
		this.attention = attention;
	}
}
