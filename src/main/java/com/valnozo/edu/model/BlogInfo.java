/*
 * Holds one blog post, stored by the afinal database in table blogInfo and passed between screens
 * through Java serialization. Plain fields map to columns. The @Transient ones, praiseName and the
 * praise, comment and media lists, stay out of the table and are filled separately. The three time
 * methods parse addTime with the pattern yyyy-MM-dd HH:mm:ss and differ only in how they print the
 * result.
 */
package com.valnozo.edu.model;

import android.content.Context;

import com.valnozo.edu.util.JsonCreateUtils;
import com.ray.commonapi.utils.TimeUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "blogInfo")
public class BlogInfo implements Serializable {
	@Transient
	private static final long serialVersionUID = 3205367862018629848L;

	private String id;// 博客编号
	private String addTime;// 提交时间
	private String content;// 博客内容
	private String userId;// 用户编号

	private String avarst;// 用户头像
	/**
	 * isDelete and isPraise default to false until the loaded data sets them.
	 */
	private boolean isDelete = false;
	private String userName;// 用户昵称

	private String cid;
	private String type;
	private String fileStream;

	private boolean isPraise = false;
	private String loginId;
	/**
	 * Kept in memory only, so it is not saved as a column.
	 */
	@Transient
	private String praiseName;
	public String getPraiseName() {
		return praiseName;
	}

	public void setPraiseName(String praiseName) {
		this.praiseName = praiseName;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFileStream() {
		return fileStream;
	}

	public void setFileStream(String fileStream) {
		this.fileStream = fileStream;
	}

	public boolean isPraise() {
		return isPraise;
	}

	public void setPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public String getAvarst() {
		return avarst;
	}

	public void setAvarst(String avarst) {
		this.avarst = avarst;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Transient
	private ArrayList<BlogPraise> praiseList = new ArrayList<BlogPraise>();// 点赞列表

	public ArrayList<BlogPraise> getPraiseList() {
		return praiseList;
	}

	public void setPraiseList(ArrayList<BlogPraise> praiseList) {
		this.praiseList = praiseList;
	}
	@Transient
	private ArrayList<BlogComments> commentList = new ArrayList<BlogComments>();// 回复列表

	public ArrayList<BlogComments> getCommentList() {
		return commentList;
	}

	public void setCommentList(ArrayList<BlogComments> replyList) {
		this.commentList = replyList;
	}

	@Transient
	private ArrayList<BlogFilePath> filePathList = new ArrayList<BlogFilePath>();// 多媒体路径（图片、音频、视频）

	public ArrayList<BlogFilePath> getFilePathList() {
		return filePathList;
	}

	public void setFilePathList(ArrayList<BlogFilePath> filePathList) {
		this.filePathList = filePathList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAddTime() {
		return addTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		JsonCreateUtils.getUtil().formatForJson(content);
		this.content = content;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Both TimeUtil calls receive the parsed Date and the Context; the printed form is decided
	 * inside TimeUtil.
	 */
	public String getBlogSingleTime(Context mContext) {
		Date time = TimeUtil.stringToDate(addTime,"yyyy-MM-dd HH:mm:ss" );
		return TimeUtil.formatDate(time,mContext);
	}

	public String getBlogListTime(Context mContext) {
		Date time = TimeUtil.stringToDate(addTime,"yyyy-MM-dd HH:mm:ss" );
		return TimeUtil.formatDateTime(time, mContext);
	}
	/**
	 * Prints to minute precision, dropping the seconds. A new SimpleDateFormat is built on each
	 * call, so no instance of that non-thread-safe class is shared.
	 */
	public String getBlogListTime1(Context mContext) {
		Date time = TimeUtil.stringToDate(addTime,"yyyy-MM-dd HH:mm:ss" );
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String formatStr =formatter.format(time);
		return formatStr;
	}
	
	
	
}
