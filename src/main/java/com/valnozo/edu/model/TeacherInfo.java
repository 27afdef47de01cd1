/*
 * Serializable teacher bean, stored through afinal in the table named by @Table, plus an in-memory
 * list of Comments. Counts and scores such as rankPoint, fans and follow are kept as strings, so
 * any arithmetic on them needs parsing first. The comments list is marked @Transient and so is
 * left out of the table.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.ArrayList;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "teacherInfo")
public class TeacherInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 7109880957746059402L;
	private String id;
	private String name;
	private String sex;
	private String avarst;
	private String professionalTitle;
	private String skill;
	private String description;
	private String workingTime;
	private String rankPoint;
	private String fans;
	private String follow;
	/**
	 * Starts as an empty list, so getComments returns a list rather than null until setComments
	 * replaces it. The setter keeps the caller's own list, not a copy, so later changes to that
	 * list show up here as well.
	 */
	@Transient
	private ArrayList<Comments> comments = new ArrayList<Comments>();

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
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAvarst() {
		return avarst;
	}
	public void setAvarst(String avarst) {
		this.avarst = avarst;
	}
	public String getProfessionalTitle() {
		return professionalTitle;
	}
	public void setProfessionalTitle(String professionalTitle) {
		this.professionalTitle = professionalTitle;
	}
	public String getSkill() {
		return skill;
	}
	public void setSkill(String skill) {
		this.skill = skill;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getWorkingTime() {
		return workingTime;
	}
	public void setWorkingTime(String workingTime) {
		this.workingTime = workingTime;
	}
	public String getRankPoint() {
		return rankPoint;
	}
	public void setRankPoint(String rankPoint) {
		this.rankPoint = rankPoint;
	}
	public String getFans() {
		return fans;
	}
	public void setFans(String fans) {
		this.fans = fans;
	}
	public String getFollow() {
		return follow;
	}
	public void setFollow(String follow) {
		this.follow = follow;
	}
	public ArrayList<Comments> getComments() {
		return comments;
	}
	public void setComments(ArrayList<Comments> comments) {
		this.comments = comments;
	}
}
