/*
 * Represents one shopping cart entry for a login, stored in the myShoppingCard table with its add
 * time and a selection flag, while the attached ClassInfo list lives only in memory.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.ArrayList;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "myShoppingCard")
public class MyShoppingCard implements Serializable {
	@Transient
	private static final long serialVersionUID = 624393817108205196L;
	private String id;
	private String loginId;
	private String addTime;
	private boolean select;
	/**
	 * Transient, so the list is neither a column nor loaded back from the table; a freshly built
	 * instance starts with an empty list, and the getter stays non-null until setClassInfos passes
	 * null.
	 */
	@Transient
	private ArrayList<ClassInfo> classInfos = new ArrayList<ClassInfo>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	public ArrayList<ClassInfo> getClassInfos() {
		return classInfos;
	}
	public void setClassInfos(ArrayList<ClassInfo> classInfos) {
		this.classInfos = classInfos;
	}
}
