/*
 * Serializable holder of a caption, an int level and a list of integers, with no table mapping.
 */
package com.valnozo.edu.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TreeElement implements Serializable {
	private static final long serialVersionUID = 2571934349549502071L;
	private String caption;
	private int level;
	/**
	 * Initialized empty, so getSpaceList never returns null unless setSpaceList is given null.
	 */
	private ArrayList<Integer> spaceList = new ArrayList<Integer>();

	public String getCaption() {
		return caption;
	}
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public ArrayList<Integer> getSpaceList() {
		return spaceList;
	}
	public void setSpaceList(ArrayList<Integer> spaceList) {
		this.spaceList = spaceList;
	}
}
