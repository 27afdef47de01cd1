/*
 * Blog category with id, name, description and creation time. It is serializable but carries no
 * afinal table annotation.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

public class BlogType implements Serializable {
	private static final long serialVersionUID = 1269649027425333689L;
	private String id;
	private String name;
	private String description;
	private String createTime;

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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
