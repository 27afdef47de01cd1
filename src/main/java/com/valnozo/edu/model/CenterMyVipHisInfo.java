/*
 * Holds one VIP history entry: start and end times, the plan's price, name, description and day
 * count, and an id, all as Strings. It carries the afinal table name CenterMyVipHisInfo and is
 * serializable for passing between screens. Unlike the blog models, it declares no @Transient
 * fields.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * VIP历史记录实体类
 */
@Table(name = "CenterMyVipHisInfo")
public class CenterMyVipHisInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String startTime;    // 开始时间
    private String endTime;      // 结束时间
    
    /**
     * Price and days are Strings, so any arithmetic on them needs parsing first.
     */
    private String vipPrice;
    private String vipName;
    private String vipDescrip;
    private String vipDays;
    
   	private String id;
    
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}


	public String getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}

	public String getVipName() {
		return vipName;
	}

	public void setVipName(String vipName) {
		this.vipName = vipName;
	}
	
	public String getVipDescrip() {
		return vipDescrip;
	}

	public void setVipDescrip(String vipDescrip) {
		this.vipDescrip = vipDescrip;
	}

	public String getVipDays() {
		return vipDays;
	}

	public void setVipDays(String vipDays) {
		this.vipDays = vipDays;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
    
}
