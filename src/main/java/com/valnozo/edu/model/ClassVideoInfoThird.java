/*
 * Third-level video entry persisted by afinal in the classVideoInfoThird table and keyed by id.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "classVideoInfoThird")
public class ClassVideoInfoThird implements Serializable {
	@Transient
	private static final long serialVersionUID = 5523712228960479686L;
	/**
	 * The composed id is set directly and is never built from secId here, so the caller must keep
	 * the two consistent.
	 */
	private String id;// secId_thirdId
	private String secId;
	/**
	 * osecId is a separate String from secId, and neither setter touches the other.
	 */
	private String osecId;
	private String name;
	private String level;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getSecId() {
		return secId;
	}
	public void setSecId(String secId) {
		this.secId = secId;
	}
	public String getOsecId() {
		return osecId;
	}
	public void setOsecId(String osecId) {
		this.osecId = osecId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
}
