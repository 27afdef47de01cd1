/*
 * Mutable record of eight string fields for one course entry, mapped by afinal's @Table to the
 * SQLite table ClassClasstable and Serializable for Java serialization; each getter returns its
 * field unchanged and each setter stores its argument without checks.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="ClassClasstable")
public class ClassClass  implements Serializable {
	private static final long serialVersionUID = 1L; 

	private String id;
	private String courseName;
	private String courseBanner;
	private String memberUpgrade;
	private String onlinePicUrl;
	private String offlindPicUrl;
	private String classId;
	/**
	 * Kept as a String rather than a boolean, so callers compare text and a null means the value
	 * was never set.
	 */
	private String isVip;

	public String getIsVip() {
		return isVip;
	}
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getOfflindPicUrl() {
		return offlindPicUrl;
	}
	public void setOfflindPicUrl(String offlindPicUrl) {
		this.offlindPicUrl = offlindPicUrl;
	}
	public String getOnlinePicUrl() {
		return onlinePicUrl;
	}
	public void setOnlinePicUrl(String onlinePicUrl) {
		this.onlinePicUrl = onlinePicUrl;
	}
	public String getMemberUpgrade() {
		return memberUpgrade;
	}
	public void setMemberUpgrade(String memberUpgrade) {
		this.memberUpgrade = memberUpgrade;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public String getCourseBanner() {
		return courseBanner;
	}
	public void setCourseBanner(String courseBanner) {
		this.courseBanner = courseBanner;
	}
}
