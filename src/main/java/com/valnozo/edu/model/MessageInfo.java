/*
 * Stores one message as a row of the messageInfo table, with its sender, send time, content, a
 * read flag and a loginId field beside its own id.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "messageInfo")
public class MessageInfo implements Serializable {
	/**
	 * Transient so the table mapping skips this serialization constant.
	 */
	@Transient
	private static final long serialVersionUID = 4057862321585739667L;
	private String id;
	private String loginId;
	private String sender;
	private String senderId;
	/**
	 * sendTime is text, so ordering messages by it sorts the characters unless callers parse it
	 * first.
	 */
	private String sendTime;
	private String content;
	private boolean reader;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLoginId() {
		return loginId;
	}
	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}
	public String getSender() {
		return sender;
	}
	public void setSender(String sender) {
		this.sender = sender;
	}
	public String getSenderId() {
		return senderId;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public String getSendTime() {
		return sendTime;
	}
	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public boolean isReader() {
		return reader;
	}
	public void setReader(boolean reader) {
		this.reader = reader;
	}
}
