/*
 * Flat record of string fields for one recommended course entry, stored by afinal in the SQLite
 * table ClassVideoInfo and Serializable. The fields mix the spellings recommend and recommand, and
 * accessors must be called with those exact names. Fields are declared between the accessors,
 * which Java allows, since a field's position in the class body does not affect the methods that
 * use it. No method derives or checks anything: every getter returns its field and every setter
 * overwrites it.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="ClassVideoInfo")
public class ClassVideoInfo  implements Serializable{
	private static final long serialVersionUID = 1L; 
	private String recommendType;
	private String recommandClassification;
	private String recommendParentId;
	private String recommandAddress ;
	/**
	 * Separate from recommandLevel; no code here copies one into the other, so each must be set on
	 * its own.
	 */
	private String level;
	private String recommandCoursePicUrl;
	public String getRecommandAddress() {
		return recommandAddress;
	}
	public void setRecommandAddress(String recommandAddress) {
		this.recommandAddress = recommandAddress;
	}
	/**
	 * Like the other flags here this is stored as text, so the meaning of its values comes from
	 * whoever fills it.
	 */
	private String recommandLogin;
	public String getRecommandLogin() {
		return recommandLogin;
	}
	public void setRecommandLogin(String recommandLogin) {
		this.recommandLogin = recommandLogin;
	}
	private String recommandCourseId;
	private String recommandLabel;
	public String getRecommandLabel() {
		return recommandLabel;
	}
	public void setRecommandLabel(String recommandLabel) {
		this.recommandLabel = recommandLabel;
	}
	private String recommandKeyword;
	public String getRecommandKeyword() {
		return recommandKeyword;
	}
	public void setRecommandKeyword(String recommandKeyword) {
		this.recommandKeyword = recommandKeyword;
	}
	public String getRecommendParentId() {
		return recommendParentId;
	}
	public void setRecommendParentId(String recommendParentId) {
		this.recommendParentId = recommendParentId;
	}
	public String getRecommendName() {
		return recommendName;
	}
	public void setRecommendName(String recommendName) {
		this.recommendName = recommendName;
	}
	public String getRecommandClassification() {
		return recommandClassification;
	}
	public void setRecommandClassification(String recommandClassification) {
		this.recommandClassification = recommandClassification;
	}
	public String getRecommandLevel() {
		return recommandLevel;
	}
	public void setRecommandLevel(String recommandLevel) {
		this.recommandLevel = recommandLevel;
	}
	private String recommandLevel;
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
	public String getRecommandCourseId() {
		return recommandCourseId;
	}
	public void setRecommandCourseId(String recommandCourseId) {
		this.recommandCourseId = recommandCourseId;
	}
	public String getRecommandCoursePicUrl() {
		return recommandCoursePicUrl;
	}
	public void setRecommandCoursePicUrl(String recommandCoursePicUrl) {
		this.recommandCoursePicUrl = recommandCoursePicUrl;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	private String id;
	private String name;
	private String recommendName;
	
	public String getRecommendType() {
		return recommendType;
	}
	public void setRecommendType(String recommendType) {
		this.recommendType = recommendType;
	}


}
