/*
 * Share payload with title, content, pic, url, shareValue and bonusPoint, persisted by afinal in
 * the classShare table and keyed by id.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "classShare")
public class ClassShare implements Serializable {
	@Transient
	private static final long serialVersionUID = 2354862519855105546L;
	/**
	 * As afinal's key, a given id value can appear in only one classShare row.
	 */
	private String id;// = ClassInfo.id
	private String title;
	private String content;
	private String pic;
	private String url;
	private String shareValue;
	/**
	 * bonusPoint is a String, so a caller adding it to a score must parse it first: 100 + "5" in
	 * Java gives the text 1005, while 100 + Integer.parseInt("5") gives 105.
	 */
	private String bonusPoint;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getShareValue() {
		return shareValue;
	}
	public void setShareValue(String shareValue) {
		this.shareValue = shareValue;
	}
	public String getBonusPoint() {
		return bonusPoint;
	}
	public void setBonusPoint(String bonusPoint) {
		this.bonusPoint = bonusPoint;
	}
}
