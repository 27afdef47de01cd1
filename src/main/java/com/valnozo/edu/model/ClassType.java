/*
 * Course-category node mapped by afinal to the classType table; pid is stored as a plain String,
 * and nothing here checks that it matches another row's id.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "classType")
public class ClassType implements Serializable {
	@Transient
	private static final long serialVersionUID = 3679631873108079303L;
	private String id;
	private String pid;
	private String name;
	private boolean checked;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPid() {
		return pid;
	}
	public void setPid(String pid) {
		this.pid = pid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
