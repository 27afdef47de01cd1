/*
 * Describes one index category entry as a row of the indexCategory table, with an icon, a type, a
 * target url and link fields. All eight fields are Strings, so callers compare even type and login
 * as text.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "indexCategory")
public class IndexCategory implements Serializable {
	/**
	 * Transient so the afinal mapping leaves this serialization constant out of the table's
	 * columns.
	 */
	@Transient
	private static final long serialVersionUID = 4263760791990695391L;
	private String id;
	private String name;
	private String icon;
	private String type;
	private String url;
	private String login;
	private String linkCategoryId;
	private String linkLabel;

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
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getLogin() {
		return login;
	}
	public void setLogin(String login) {
		this.login = login;
	}
	public String getLinkCategoryId() {
		return linkCategoryId;
	}
	public void setLinkCategoryId(String linkCategoryId) {
		this.linkCategoryId = linkCategoryId;
	}
	public String getLinkLabel() {
		return linkLabel;
	}
	public void setLinkLabel(String linkLabel) {
		this.linkLabel = linkLabel;
	}
}
