/*
 * Serializable bean for one chapter record, stored through afinal in the table named by @Table,
 * with nine string fields and a getter and setter for each. It carries a courseId alongside its
 * own id, so several rows can hold the same course value. Numeric-looking values such as titleNum
 * and timeLength are stored as text, so they sort as strings ("10" before "2") unless parsed
 * first. URL fields are stored exactly as set.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "videoClassDetailChapterInfo")
public class VideoClassDetailChapterInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 2436514132611037330L;
	private String id;
	private String courseId;
	private String title;
	private String titleNum;
	private String description;
	private String picUrl;
	private String timeLength;
	private String videoUrl;
	private String videoFormat;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleNum() {
		return titleNum;
	}
	public void setTitleNum(String titleNum) {
		this.titleNum = titleNum;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getTimeLength() {
		return timeLength;
	}
	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}
	public String getVideoUrl() {
		return videoUrl;
	}
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	public String getVideoFormat() {
		return videoFormat;
	}
	public void setVideoFormat(String videoFormat) {
		this.videoFormat = videoFormat;
	}
}
