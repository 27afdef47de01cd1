/*
 * Blog news detail stored in the afinal table "blogNewsDetailsInfo". The post's own fields are
 * columns. Its comments and praises are kept only in memory as lists of
 * BlogNewsDetailsCommentsInfo and BlogNewsDetailsPraisesInfo. getBlogListTime turns the stored add
 * time into display text.
 */
package com.valnozo.edu.model;

import android.content.Context;

import com.ray.commonapi.utils.TimeUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogNewsDetailsInfo")
public class BlogNewsDetailsInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 3933674618720614761L;
	private String id;
	private String tableId;
	private String type;
	private String userId;
	private String userName;
	private String avarst;
	private String content;
	/**
	 * A single path string; unlike BlogFilePath, this type holds no separate thumbnail and
	 * full-size pair.
	 */
	private String filePath;
	private String addTime;
	private String commentCount;
	private String praiseCount;
	@Transient
	private List<BlogNewsDetailsCommentsInfo> comments = new ArrayList<BlogNewsDetailsCommentsInfo>();
	@Transient
	private List<BlogNewsDetailsPraisesInfo> praises = new ArrayList<BlogNewsDetailsPraisesInfo>();

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTableId() {
		return tableId;
	}
	public void setTableId(String tableId) {
		this.tableId = tableId;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getAvarst() {
		return avarst;
	}
	public void setAvarst(String avarst) {
		this.avarst = avarst;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(String praiseCount) {
		this.praiseCount = praiseCount;
	}
	public List<BlogNewsDetailsCommentsInfo> getComments() {
		return comments;
	}
	/**
	 * Replaces the list reference; the counts in commentCount and praiseCount are not updated to
	 * match.
	 */
	public void setComments(List<BlogNewsDetailsCommentsInfo> comments) {
		this.comments = comments;
	}
	public List<BlogNewsDetailsPraisesInfo> getPraises() {
		return praises;
	}
	public void setPraises(List<BlogNewsDetailsPraisesInfo> praises) {
		this.praises = praises;
	}
	/**
	 * Parses addTime with the "yyyy-MM-dd HH:mm:ss" pattern and hands the Date to
	 * TimeUtil.formatDateTime with the given Context. The stored value must follow that pattern
	 * for the parse to succeed.
	 */
	public String getBlogListTime(Context mContext) {
		Date time = TimeUtil.stringToDate(addTime, "yyyy-MM-dd HH:mm:ss");
		return TimeUtil.formatDateTime(time, mContext);
	}
}
