/*
 * Plain serializable holder for three strings, an id, a picture value and a description, read and
 * written only through its getters and setters, with no table mapping.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

public class CenterMyVipInfo implements Serializable{
	private static final long serialVersionUID = 1L; 
	private String id;
	private String vipPic;
	private String vipDescript;
	
	public String getVipPic() {
		return vipPic;
	}
	public void setVipPic(String vipPic) {
		this.vipPic = vipPic;
	}
	public String getVipDescript() {
		return vipDescript;
	}
	public void setVipDescript(String vipDescript) {
		this.vipDescript = vipDescript;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
