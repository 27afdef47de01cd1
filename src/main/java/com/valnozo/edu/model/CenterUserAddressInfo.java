/*
 * Address entry with id, code and name, persisted by afinal in the centerUserAddressInfo table.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "centerUserAddressInfo")
public class CenterUserAddressInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 3354198210777726824L;
	private String id;
	/**
	 * A String, so a code such as "010" keeps its leading zero, which an int would drop.
	 */
	private String code;
	private String name;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
