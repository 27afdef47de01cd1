/*
 * Keeps a local copy of a class as a row of the myClassInfo table, with its name, address,
 * coordinates, date range, days, status and rank points, plus the loginId it was stored under and
 * a localInsertTime. Unlike IndexClassInfo, status here is set and read as a String with no
 * conversion.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "myClassInfo")
public class MyClassInfo implements Serializable {
	/**
	 * Transient so the afinal mapping leaves it out of the columns.
	 */
	@Transient
	private static final long serialVersionUID = 1677430787333739937L;
	private String id;
	private String loginId;
	private String name;
	private String address;
	/**
	 * Coordinates are doubles that default to 0.0 when never set.
	 */
	private double latitude;
	private double longitude;
	private String startDate;
	private String endDate;
	private String days;
	private String status;
	private String rankPoint;
	/**
	 * Stored as text like the other dates; nothing in this class fills it in, so whoever inserts
	 * the row sets it.
	 */
	private String localInsertTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRankPoint() {
		return rankPoint;
	}
	public void setRankPoint(String rankPoint) {
		this.rankPoint = rankPoint;
	}
	public String getLocalInsertTime() {
		return localInsertTime;
	}
	public void setLocalInsertTime(String localInsertTime) {
		this.localInsertTime = localInsertTime;
	}
}
