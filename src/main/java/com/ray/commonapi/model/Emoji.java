/*
 * Serializable face item: an image resource id, a string resource id for its name, and a character
 * string; EmojiAdapter draws the image id and treats 0 as no image.
 */
package com.ray.commonapi.model;

import java.io.Serializable;

public class Emoji implements Serializable {
	private static final long serialVersionUID = 9171446406841916991L;
	private int id;// 图片资源id
	private int name;// 名称字符串资源id
	private String character;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getName() {
		return name;
	}
	public void setName(int name) {
		this.name = name;
	}
	public String getCharacter() {
		return character;
	}
	public void setCharacter(String character) {
		this.character = character;
	}
}
