/*
 * Blog news list item stored in the afinal table "blogNewsInfo". It holds a title with its id, an
 * icon, the member who replied, the reply content and the reply time. getBlogListTime formats that
 * reply time for display.
 */
package com.valnozo.edu.model;

import android.content.Context;

import com.ray.commonapi.utils.TimeUtil;

import java.io.Serializable;
import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogNewsInfo")
public class BlogNewsInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 4734540502298444309L;
	private String id;
	private String title;
	private String titleId;
	private String icon;
	private String memberId;
	private String memberName;
	private String replyContext;
	private String replyTime;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitleId() {
		return titleId;
	}
	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getReplyContext() {
		return replyContext;
	}
	public void setReplyContext(String replyContext) {
		this.replyContext = replyContext;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	/**
	 * Same as BlogNewsDetailsInfo.getBlogListTime but reads replyTime. The stored value must be
	 * "yyyy-MM-dd HH:mm:ss" for the parse to work.
	 */
	public String getBlogListTime(Context mContext) {
		Date time = TimeUtil.stringToDate(replyTime, "yyyy-MM-dd HH:mm:ss");
		return TimeUtil.formatDateTime(time, mContext);
	}
}
