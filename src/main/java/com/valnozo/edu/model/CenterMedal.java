/*
 * Medal record with id, name and icon strings, persisted by afinal in the centerMedal table, whose
 * lowercase first letter differs from the class name; accessors do nothing beyond plain field
 * access.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "centerMedal")
public class CenterMedal implements Serializable {
	@Transient
	private static final long serialVersionUID = 2260467410059873055L;
	private String id;
	private String name;
	private String icon;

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
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
