/*
 * Picture attached to a blog, stored in the afinal table "blogFilePath". It keeps the thumbnail
 * and the full-size path side by side under the owning rootId.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogFilePath")
public class BlogFilePath implements Serializable {
	@Transient
	private static final long serialVersionUID = 9195943452945833826L;
	private String id;
	/**
	 * Owning blog id; several rows can share one rootId.
	 */
	private String rootId;
	private String filePath;// 缩略图
	private String filePathBig;// 原图

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRootId() {
		return rootId;
	}
	public void setRootId(String rootId) {
		this.rootId = rootId;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getFilePathBig() {
		return filePathBig;
	}
	public void setFilePathBig(String filePathBig) {
		this.filePathBig = filePathBig;
	}
}
