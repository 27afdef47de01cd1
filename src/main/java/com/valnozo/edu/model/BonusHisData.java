/*
 * Points history entry stored in the afinal table "BonusHisData". It holds the event, the points
 * gained as an int, and the time.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "BonusHisData")
public class BonusHisData implements Serializable {
	@Transient
	private static final long serialVersionUID = 6613106645310064583L;
	private String id;
	private String event;
	/**
	 * Named getPoint, so its bean getter comes out as getGetPoint.
	 */
	private int getPoint;
	private String time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public int getGetPoint() {
		return getPoint;
	}
	public void setGetPoint(int getPoint) {
		this.getPoint = getPoint;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
