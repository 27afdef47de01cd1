/*
 * Holder for an int status, a message string, a data string and five Object-typed course sections,
 * with accessors and a toString that prints every field.
 */
package com.valnozo.edu.model;

public class IndexInfo {
	
	
	private int status;
	private String msg;
	private String data;
	/**
	 * Typed as Object, so whatever the caller sets is kept as is and readers must cast it to the
	 * concrete type they expect.
	 */
	private Object recommendCourses;
	private Object category;//"category": 分类
	private Object hotCourses;//"hotCourses":热门道场
	private Object newCourses;//"newCourses":最新课程 
	private Object starCourses;//"starCourses" :精品课程
	
	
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
	public Object getRecommendCourses() {
		return recommendCourses;
	}
	public void setRecommendCourses(Object recommendCourses) {
		this.recommendCourses = recommendCourses;
	}
	public Object getCategory() {
		return category;
	}
	public void setCategory(Object category) {
		this.category = category;
	}
	public Object getHotCourses() {
		return hotCourses;
	}
	public void setHotCourses(Object hotCourses) {
		this.hotCourses = hotCourses;
	}
	public Object getNewCourses() {
		return newCourses;
	}
	public void setNewCourses(Object newCourses) {
		this.newCourses = newCourses;
	}
	public Object getStarCourses() {
		return starCourses;
	}
	public void setStarCourses(Object starCourses) {
		this.starCourses = starCourses;
	}
	@Override
	public String toString() {
		return "IndexInfo [status=" + status + ", msg=" + msg + ", data="
				+ data + ", recommendCourses=" + recommendCourses
				+ ", category=" + category + ", hotCourses=" + hotCourses
				+ ", newCourses=" + newCourses + ", starCourses="
				+ starCourses + "]";
	}
}
