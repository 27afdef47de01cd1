/*
 * Serializable record of an id, a description and a picture value, mapped by afinal to the SQLite
 * table UpdataVipInfoDe; accessors pass values through unchanged and nothing is validated.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "UpdataVipInfoDe")
public class UpdataVipInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String vipDescript;
	private String vipPic;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getVipDescript() {
		return vipDescript;
	}
	public void setVipDescript(String vipDescript) {
		this.vipDescript = vipDescript;
	}
	public String getVipPic() {
		return vipPic;
	}
	public void setVipPic(String vipPic) {
		this.vipPic = vipPic;
	}
 
}
