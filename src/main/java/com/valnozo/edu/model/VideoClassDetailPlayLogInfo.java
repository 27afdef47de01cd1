/*
 * Serializable bean holding only an id string, stored through afinal in the table named by @Table,
 * so each row records nothing but that id.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "videoClassDetailPlayLogInfo")
public class VideoClassDetailPlayLogInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 2262480137041663528L;
	private String id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
