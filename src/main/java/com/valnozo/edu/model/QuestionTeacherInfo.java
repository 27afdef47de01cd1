/*
 * Serializable bean of five string fields with plain getters and setters, stored through afinal in
 * the table named by @Table. The answer time is held as a string, so any ordering or date parsing
 * is left to callers.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "questionTeacherInfo")
public class QuestionTeacherInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 5881956817944838445L;
	/**
	 * Because the key joins both ids, two answers to one question get distinct ids.
	 */
	private String id;// questionId_answerId
	private String teacherId;
	private String teacherName;
	private String anwserValue;
	private String anwserTIme;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(String teacherId) {
		this.teacherId = teacherId;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getAnwserValue() {
		return anwserValue;
	}
	public void setAnwserValue(String anwserValue) {
		this.anwserValue = anwserValue;
	}
	public String getAnwserTIme() {
		return anwserTIme;
	}
	public void setAnwserTIme(String anwserTIme) {
		this.anwserTIme = anwserTIme;
	}
}
