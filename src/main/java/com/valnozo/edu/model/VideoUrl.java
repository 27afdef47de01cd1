/*
 * Serializable bean, stored through afinal in the table named by @Table, that pairs an id and a
 * uid string with an int position.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "videoUrl")
public class VideoUrl implements Serializable {
	@Transient
	private static final long serialVersionUID = 5991698561258203054L;
	private String id;
	private String uid;
	/**
	 * An int, so an object whose position was never set reads as 0.
	 */
	private int position;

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
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
}
