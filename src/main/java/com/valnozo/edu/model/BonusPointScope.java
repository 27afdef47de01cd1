/*
 * Data holder with three strings, mapped by afinal to the BonusPointScope table; id acts as key,
 * and name and value are stored exactly as set, or null when unset.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "BonusPointScope")
public class BonusPointScope implements Serializable {
	@Transient
	private static final long serialVersionUID = 1359159791979066932L;
	private String id;
	private String name;
	private String value;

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
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
