/*
 * Class shared with a classmate, stored in the afinal table "blogMyClassmatesCommonClass". It
 * holds both ids and the class name.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogMyClassmatesCommonClass")
public class BlogMyClassmatesCommonClass implements Serializable {
	@Transient
	private static final long serialVersionUID = 3462602291482589903L;
	/**
	 * Nothing here builds the combined value; the caller must set it to match classId and
	 * memberId.
	 */
	private String id;// classId_memberId
	private String classId;
	private String className;
	private String memberId;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
