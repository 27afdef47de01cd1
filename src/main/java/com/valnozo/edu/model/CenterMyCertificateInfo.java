/*
 * Certificate record persisted by afinal in the centerMyCertificateInfo table and keyed by id.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "centerMyCertificateInfo")
public class CenterMyCertificateInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 309613708051377957L;
	private String id;
	private String name;
	/**
	 * Kept as a String, so leading zeros or letters in the number are stored unchanged.
	 */
	private String certificateNum;
	/**
	 * Stored as given; nothing here checks that it is a well-formed address or that it is
	 * non-null.
	 */
	private String picUrl;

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
	public String getCertificateNum() {
		return certificateNum;
	}
	public void setCertificateNum(String certificateNum) {
		this.certificateNum = certificateNum;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
