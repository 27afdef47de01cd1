/*
 * Stores a login's id, uid, name and photo as a row of the otherLoginInfo table, with plain String
 * accessors only.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "otherLoginInfo")
public class OtherLoginInfo implements Serializable {
	/**
	 * Transient so the afinal mapping does not store this serialization constant.
	 */
	@Transient
	private static final long serialVersionUID = 4968294368524775214L;
	private String id;
	private String uid;
	private String name;
	private String photo;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
}
