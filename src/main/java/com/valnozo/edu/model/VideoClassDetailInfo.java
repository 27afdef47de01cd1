/*
 * Carries one course's detail record as a flat set of string fields, mapped by afinal to the
 * SQLite table VideoClassDetailInfo1 and Serializable through Java serialization. Besides the
 * course itself it holds teacher data, counters, purchase and coupon flags, survey data and the
 * fields of a single comment, all side by side with no nesting. Every getter returns its field and
 * every setter overwrites it; no method parses, checks or derives a value, so any conversion
 * happens in the callers.
 */
package com.valnozo.edu.model;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="VideoClassDetailInfo1")
public class VideoClassDetailInfo  implements Serializable {
	/**
	 * Fixed at 1, so adding or removing fields does not make older serialized instances fail the
	 * version check; fields absent from the stream come back null.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String name;
	/**
	 * Like isBuy, tuitionFree and isUseCoupon, this is a String rather than a boolean, so callers
	 * compare text and null means it was never set.
	 */
	private String isVip;
	private String description;
	private String coverPicUrl; 
	private String detailPicUrl;
	private String previewVideoUrl;
	private String previewVideoPicUrl;
	/**
	 * addVideoUrl and addVideoPicUrl are separate from previewVideoUrl, previewVideoPicUrl and
	 * defaultVideoUrl; no method here picks one over another, so choosing which to use is left to
	 * the caller.
	 */
	private String addVideoUrl;	
	private String addVideoPicUrl ;// 课程视频封面（可以理解成注水视频）
	private String ownerOrgName ;
	private String ownerOrgId ;
	private String collection; 
	private String categoryId ;  // 分类ID
	private String labels ; 
	private String tuitionFree ;  // 是否收费
	/**
	 * Counts such as this one, buyNum, payCount, favoritesCount, commentCount and surverCount are
	 * Strings, so they must be parsed before any arithmetic and nothing here ensures they are
	 * numeric.
	 */
	private String chapterCount ;//  章节数
	private String commentIsSubmit; // 是否提交过评论
	private String buyNum ; //累计售卖
	/**
	 * Capitalized field name: tools that map by field name see Enroll, while bean introspection
	 * through getEnroll and setEnroll sees enroll.
	 */
	private String Enroll;
	private String shareUrl;
	/**
	 * startTime and endTime are kept as raw strings with no parsing or ordering check, so nothing
	 * here ensures the start comes before the end.
	 */
	private String startTime;
	/**
	 * Reads a field declared just below; declaration order inside the class body does not affect
	 * which field a method reaches.
	 */
	public String getDefaultVideoUrl() {
		return defaultVideoUrl;
	}
	public void setDefaultVideoUrl(String defaultVideoUrl) {
		this.defaultVideoUrl = defaultVideoUrl;
	}
	private String defaultVideoUrl;
	public String getUrlH5() {
		return urlH5;
	}
	public void setUrlH5(String urlH5) {
		this.urlH5 = urlH5;
	}
	private String urlH5;
	public String getEnroll() {
		return Enroll;
	}
	public void setEnroll(String enroll) {
		// The parameter differs from the field only in case, so the bare name Enroll refers to the
		// field and no this. prefix is needed.
		Enroll = enroll;
	}
	private String isBuy;
	public String getIsBuy() {
		return isBuy;
	}
	public void setIsBuy(String isBuy) {
		this.isBuy = isBuy;
	}
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	} 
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
	public String getIsVip() {
		return isVip;
	}
	public void setIsVip(String isVip) {
		this.isVip = isVip;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	/**
	 * Accessors for commentIsView sit here while the field itself is declared with the other
	 * comment fields further down.
	 */
	public String getCommentIsView() {
		return commentIsView;
	}
	public void setCommentIsView(String commentIsView) {
		this.commentIsView = commentIsView;
	}
	public String getCoverPicUrl() {
		return coverPicUrl;
	}
	public void setCoverPicUrl(String coverPicUrl) {
		this.coverPicUrl = coverPicUrl;
	}
	public String getDetailPicUrl() {
		return detailPicUrl;
	}
	public void setDetailPicUrl(String detailPicUrl) {
		this.detailPicUrl = detailPicUrl;
	}
	public String getPreviewVideoUrl() {
		return previewVideoUrl;
	}
	public void setPreviewVideoUrl(String previewVideoUrl) {
		this.previewVideoUrl = previewVideoUrl;
	}
	public String getPreviewVideoPicUrl() {
		return previewVideoPicUrl;
	}
	public void setPreviewVideoPicUrl(String previewVideoPicUrl) {
		this.previewVideoPicUrl = previewVideoPicUrl;
	}
	public String getAddVideoUrl() {
		return addVideoUrl;
	}
	public void setAddVideoUrl(String addVideoUrl) {
		this.addVideoUrl = addVideoUrl;
	}
	public String getAddVideoPicUrl() {
		return addVideoPicUrl;
	}
	public void setAddVideoPicUrl(String addVideoPicUrl) {
		this.addVideoPicUrl = addVideoPicUrl;
	}
	public String getOwnerOrgName() {
		return ownerOrgName;
	}
	public void setOwnerOrgName(String ownerOrgName) {
		this.ownerOrgName = ownerOrgName;
	}
	public String getOwnerOrgId() {
		return ownerOrgId;
	}
	public void setOwnerOrgId(String ownerOrgId) {
		this.ownerOrgId = ownerOrgId;
	}
	public String getCollection() {
		return collection;
	}
	public void setCollection(String collection) {
		this.collection = collection;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getLabels() {
		return labels;
	}
	public void setLabels(String labels) {
		this.labels = labels;
	}
	public String getTuitionFree() {
		return tuitionFree;
	}
	public void setTuitionFree(String tuitionFree) {
		this.tuitionFree = tuitionFree;
	}
	public String getChapterCount() {
		return chapterCount;
	}
	public void setChapterCount(String chapterCount) {
		this.chapterCount = chapterCount;
	}
	public String getCommentIsSubmit() {
		return commentIsSubmit;
	}
	public void setCommentIsSubmit(String commentIsSubmit) {
		this.commentIsSubmit = commentIsSubmit;
	}
	public String getBuyNum() {
		return buyNum;
	}
	public void setBuyNum(String buyNum) {
		this.buyNum = buyNum;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getTeacherPic() {
		return teacherPic;
	}
	public void setTeacherPic(String teacherPic) {
		this.teacherPic = teacherPic;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getTeacherDescription() {
		return teacherDescription;
	}
	public void setTeacherDescription(String teacherDescription) {
		this.teacherDescription = teacherDescription;
	}
	public String getIsUseCoupon() {
		return isUseCoupon;
	}
	public void setIsUseCoupon(String isUseCoupon) {
		this.isUseCoupon = isUseCoupon;
	}
	public String getSurverCount() {
		return surverCount;
	}
	public void setSurverCount(String surverCount) {
		this.surverCount = surverCount;
	}
	public String getPayCount() {
		return payCount;
	}
	public void setPayCount(String payCount) {
		this.payCount = payCount;
	}
	public String getFavoritesCount() {
		return favoritesCount;
	}
	public void setFavoritesCount(String favoritesCount) {
		this.favoritesCount = favoritesCount;
	}
	public String getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}
	public String getSurverId() {
		return surverId;
	}
	public void setSurverId(String surverId) {
		this.surverId = surverId;
	}
	public String getIsSurveyActivation() {
		return isSurveyActivation;
	}
	public void setIsSurveyActivation(String isSurveyActivation) {
		this.isSurveyActivation = isSurveyActivation;
	}
	private String endTime;
	private String teacherPic;
	private String teacherName;
	private String teacherDescription;
	private String isUseCoupon;// 是否能使用优惠券
	
	private String surverCount;// 调查问卷数量
	private String payCount;
	private String favoritesCount;
	private String commentCount;
	private String surverId;
	/**
	 * Survey state is kept as a String like the other flags; nothing here ties it to surverId or
	 * surverCount.
	 */
	private String isSurveyActivation;
	/**
	 * This group holds the data of one comment alongside the course fields, so a detail record
	 * carries at most one comment.
	 */
	private String commentId; // 评论Id
	private String commentUserId; // 评论人
	private String commentUserName; // 评论人名
	private String commentAddTime; // 评论时间
	private String commentContent; // 评论内容
	private String commentPhoto;//评论头像
	private String commentStarScore;//评论评星
	private String commentIsView ;//评论显示

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public void setCommentUserId(String commentUserId) {
		this.commentUserId = commentUserId;
	}

	public String getCommentUserName() {
		return commentUserName;
	}

	public void setCommentUserName(String commentUserName) {
		this.commentUserName = commentUserName;
	}

	public String getCommentAddTime() {
		return commentAddTime;
	}

	public void setCommentAddTime(String commentAddTime) {
		this.commentAddTime = commentAddTime;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public String getCommentPhoto() {
		return commentPhoto;
	}

	public void setCommentPhoto(String commentPhoto) {
		this.commentPhoto = commentPhoto;
	}

	public String getCommentStarScore() {
		return commentStarScore;
	}

	public void setCommentStarScore(String commentStarScore) {
		this.commentStarScore = commentStarScore;
	}

	public String getIsVipView() {
		return isVipView;
	}

	public void setIsVipView(String isVipView) {
		this.isVipView = isVipView;
	}

	/**
	 * Declared after its accessors at the end of the class; like the other fields it stays null
	 * until a setter or a mapping tool assigns it.
	 */
	private String isVipView;
	
}
