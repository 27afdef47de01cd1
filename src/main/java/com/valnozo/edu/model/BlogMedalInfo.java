/*
 * Blog medal with id, name and picture, stored in the afinal table "blogMedalInfo".
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogMedalInfo")
public class BlogMedalInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 4998132995521829079L;
	private String id;
	private String name;
	private String pic;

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
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
