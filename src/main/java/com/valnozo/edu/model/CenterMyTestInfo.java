/*
 * Test record persisted by afinal in the centerMyTestInfo table and keyed by id, holding five
 * strings.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "centerMyTestInfo")
public class CenterMyTestInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 1361297237975867563L;
	private String id;
	private String name;
	/**
	 * beginTime, dayOfWeek and score are all plain Strings, so nothing keeps dayOfWeek consistent
	 * with beginTime, and score must be parsed before any numeric comparison; a null score means
	 * it was never set.
	 */
	private String beginTime;
	private String dayOfWeek;
	private String score;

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
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getDayOfWeek() {
		return dayOfWeek;
	}
	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
}
