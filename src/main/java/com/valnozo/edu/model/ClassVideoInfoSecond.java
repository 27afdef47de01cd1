/*
 * Second-level video entry with id, name and level strings, persisted by afinal in the
 * classVideoInfoSecond table.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "classVideoInfoSecond")
public class ClassVideoInfoSecond implements Serializable {
	@Transient
	private static final long serialVersionUID = 6693337022151920245L;
	/**
	 * Nothing here builds or splits this value; whoever sets it must produce the composed form and
	 * keep it unique, since it is the afinal key.
	 */
	private String id;// firstId-secondId
	private String name;
	private String level;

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
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
}
