/*
 * Ad entry, serializable and mapped to the afinal table "adInfo". It holds an id, an index id, a
 * picture address, a type and a link URL.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "adInfo")
public class AdInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 314431704877046721L;
	private String id;
	private String indexId;
	private String pic;// 图片地址
	private String type;
	private String url;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIndexId() {
		return indexId;
	}
	public void setIndexId(String indexId) {
		this.indexId = indexId;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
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
}
