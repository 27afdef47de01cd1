/*
 * Serializable holder of an int status, a message, several further strings and one untyped Object,
 * with a getter and setter for each private field. It has no table mapping, so it exists only in
 * memory or in serialized form.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

public class ResData implements Serializable {
	private static final long serialVersionUID = 1731311507101036799L;
	private int status;
	private String msg;
	private String data;
	/**
	 * Declared as Object, so callers must cast it back to whatever type they stored.
	 */
	private Object obj;
	private String id;
	private String url;
	private String login;
	private String linkCategoryId;
	private String linkLabel;
	/**
	 * Public and without accessors, unlike the other fields, so it is read and written directly.
	 */
	public String type;

	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public Object getObj() {
		return obj;
	}
	public void setObj(Object obj) {
		this.obj = obj;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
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
