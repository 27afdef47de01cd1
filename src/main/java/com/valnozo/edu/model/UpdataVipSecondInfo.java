/*
 * Serializable record of five strings mapped by afinal to the SQLite table UpdataVipSecondInfo111;
 * field and accessor names use the prefix vpi as written, and every accessor only reads or writes
 * its field.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "UpdataVipSecondInfo111")
public class UpdataVipSecondInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	

	private String id;
	private String vpiName;
	/**
	 * Price and days are held as text, so any arithmetic needs parsing first.
	 */
	private String vpiPrice;
	private String vpiDescript;
	private String vpiDays;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVpiName() {
		return vpiName;
	}
	public void setVpiName(String vpiName) {
		this.vpiName = vpiName;
	}
	public String getVpiPrice() {
		return vpiPrice;
	}
	public void setVpiPrice(String vpiPrice) {
		this.vpiPrice = vpiPrice;
	}
	public String getVpiDescript() {
		return vpiDescript;
	}
	public void setVpiDescript(String vpiDescript) {
		this.vpiDescript = vpiDescript;
	}
	public String getVpiDays() {
		return vpiDays;
	}
	public void setVpiDays(String vpiDays) {
		this.vpiDays = vpiDays;
	}
	
	
}
