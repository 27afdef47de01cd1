/*
 * Keeps one FinalDb handle over the app's local SQLite database named education and exposes it as
 * typed reads, writes and deletes over the model classes. Callers get the shared object from
 * getInstance. Each method then builds a SQL where-fragment, running the values it places inside
 * quotes through escape, and passes it with a model class to FinalDb, which maps rows to objects.
 * Composite readers such as getFriendsDynamic, getBlogSingleInfoList, getMyShoppingCard and
 * findTeacherInfoId load parent rows first, then call the narrower readers here to attach
 * comments, praises, file paths or class details to each row. Failure handling differs by method:
 * some return null, some return an empty or partly filled list, and the id lookups let exceptions
 * through to the caller.
 */
package com.valnozo.edu.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.valnozo.Constants;
import com.valnozo.edu.model.AdInfo;
import com.valnozo.edu.model.BlogComments;
import com.valnozo.edu.model.BlogFilePath;
import com.valnozo.edu.model.BlogInfo;
import com.valnozo.edu.model.BlogMedalInfo;
import com.valnozo.edu.model.BlogMyClassmatesCommonClass;
import com.valnozo.edu.model.BlogMyClassmatesInfo;
import com.valnozo.edu.model.BlogMyFriendsInfo;
import com.valnozo.edu.model.BlogMyFriendsStudyCourse;
import com.valnozo.edu.model.BlogNewsDetailsCommentsInfo;
import com.valnozo.edu.model.BlogNewsDetailsInfo;
import com.valnozo.edu.model.BlogNewsDetailsPraisesInfo;
import com.valnozo.edu.model.BlogNewsInfo;
import com.valnozo.edu.model.BlogPraise;
import com.valnozo.edu.model.BlogRemindData;
import com.valnozo.edu.model.BlogSingleInfo;
import com.valnozo.edu.model.BonusExchangeHistory;
import com.valnozo.edu.model.BonusHisData;
import com.valnozo.edu.model.BonusPointGoodsType;
import com.valnozo.edu.model.BonusPointScope;
import com.valnozo.edu.model.BonusPointShopIndexGoods;
import com.valnozo.edu.model.BonusPointShopIndexRecommend;
import com.valnozo.edu.model.CenterMedal;
import com.valnozo.edu.model.CenterMyCertificateInfo;
import com.valnozo.edu.model.CenterMyTestInfo;
import com.valnozo.edu.model.CenterMyVipHisInfo;
import com.valnozo.edu.model.CenterMyVipInfo;
import com.valnozo.edu.model.CenterUserAddressInfo;
import com.valnozo.edu.model.CenterUserInfo;
import com.valnozo.edu.model.ClassClass;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.ClassShare;
import com.valnozo.edu.model.ClassType;
import com.valnozo.edu.model.ClassVideoInfo;
import com.valnozo.edu.model.ClassVideoInfoSecond;
import com.valnozo.edu.model.ClassVideoInfoThird;
import com.valnozo.edu.model.ClassVideoListInfo;
import com.valnozo.edu.model.Comments;
import com.valnozo.edu.model.CouponsInfo;
import com.valnozo.edu.model.CourseInfo;
import com.valnozo.edu.model.CourseSection;
import com.valnozo.edu.model.IndexCategory;
import com.valnozo.edu.model.IndexClassInfo;
import com.valnozo.edu.model.MainClassClassRecommend;
import com.valnozo.edu.model.MemberInfo;
import com.valnozo.edu.model.MessageInfo;
import com.valnozo.edu.model.MyClassInfo;
import com.valnozo.edu.model.MyCollection;
import com.valnozo.edu.model.MyShoppingCard;
import com.valnozo.edu.model.OtherLoginInfo;
import com.valnozo.edu.model.QuestionMineInfo;
import com.valnozo.edu.model.QuestionTeacherInfo;
import com.valnozo.edu.model.TeacherInfo;
import com.valnozo.edu.model.UpdataVipInfo;
import com.valnozo.edu.model.UpdataVipSecondInfo;
import com.valnozo.edu.model.VideoClassDetailChapterInfo;
import com.valnozo.edu.model.VideoClassDetailInfo;
import com.valnozo.edu.model.VideoClassDetailPlayLogInfo;
import com.valnozo.edu.model.VideoDetialSeleteCommitInfo;
import com.valnozo.edu.model.VideoUrl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.sqlite.DbModel;

public class DBUtil {
	/**
	 * Created lazily by getInstance and kept for the rest of the process, so every caller shares
	 * one FinalDb session.
	 */
	private static DBUtil instance = null;
	/**
	 * Every query, update and delete in this class runs through this one handle.
	 */
	private FinalDb db = null;
	/**
	 * The context from the first getInstance call; the upgrade listener uses it to locate the
	 * database file on disk.
	 */
	private Context mContext;

	/**
	 * Private, so the only way to build one is through getInstance; it opens or creates the
	 * database named education at Constants.DB_VERSION.
	 */
	private DBUtil(Context context) {
		this.mContext = context;
		db = FinalDb.create(context, "education", true, Constants.DB_VERSION, null);
	}

	/**
	 * 数据库升级时逐行读取文件并执行其中的SQL
	 */

	private FinalDb.DbUpdateListener dbUpdateListener = new FinalDb.DbUpdateListener() {
		// Reads the file at the path getDatabasePath returns for education.db and sends each
		// non-empty line to execSQL as one statement, so each statement must fit on a single line
		// of that file.
		@Override
		public void onUpgrade(SQLiteDatabase mDb, int oldVersion,
				int newVersion) {
			Log.i("edu", "oldVersion=" + oldVersion);
			Log.i("edu", "newVersion=" + newVersion);
			// A SQLException on any line ends the loop there, so later lines are not run. The
			// error is only printed, and onUpgrade returns normally either way.
			try {
				File file = mContext.getDatabasePath("education.db");
				FileInputStream fin = new FileInputStream(file);
				BufferedReader bufferedReader = new BufferedReader(
						new InputStreamReader(fin));
				String sqlUpdate = null;
				while ((sqlUpdate = bufferedReader.readLine()) != null) {
					// Only zero-length lines are skipped; a line made only of spaces is not empty
					// to TextUtils and still reaches execSQL.
					if (!TextUtils.isEmpty(sqlUpdate)) {
						mDb.execSQL(sqlUpdate);
					}
				}
				bufferedReader.close();
				fin.close();
			} catch (SQLException e) {
				System.out.println(e.toString());
			} catch (IOException e) {
				System.out.println(e.toString());
			}
		}
	};

	/**
	 * Being synchronized, two threads making the first call at the same time still build a single
	 * instance. The context argument matters only on that first call; later contexts are ignored.
	 */
	public synchronized static DBUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DBUtil(context);
		}
		return instance;
	}

	// 转义SQL字符串字面量中的单引号
	private static String escape(Object value) {
		if (value == null) {
			return null;
		}
		return value.toString().replace("'", "''");
	}

	// 根据班级id获取好友列表
	public ArrayList<BlogMyFriendsInfo> findAllBlogMemberId(String classid) {
		// Matches BlogMyFriendsInfo rows whose cid equals classid. An exception is printed and
		// leaves the starting empty list, and the finally block replaces a null result with an
		// empty list, so callers never receive null.
		ArrayList<BlogMyFriendsInfo> list = new ArrayList<BlogMyFriendsInfo>();
		String strWhere = String.format("  cid = '%s' ", escape(classid));
		try {
			list = (ArrayList<BlogMyFriendsInfo>) db.findAllByWhere(
					BlogMyFriendsInfo.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (list == null)
				list = new ArrayList<BlogMyFriendsInfo>();
		}
		return list;
	}

	// 获取朋友的动态,最新的
	public ArrayList<BlogInfo> getFriendsDynamic(String loginId) {
		// Returns the ten newest BlogInfo rows for loginId; the order by and limit clauses travel
		// inside the where-fragment itself.
		ArrayList<BlogInfo> blogList = new ArrayList<BlogInfo>();
		String strWhere = String
				.format(" loginId = '%s'  order by addtime desc limit 10",
						escape(loginId));
		try {
			blogList = (ArrayList<BlogInfo>) db.findAllByWhere(BlogInfo.class,
					strWhere);
			if (blogList != null) {
				// For each blog, comments and praises are appended to the lists the model already
				// holds; file paths are added only when the type equals PICTURE. An exception on
				// any blog stops the loop, and the list filled so far is returned after the catch
				// prints the error.
				for (int i = 0; i < blogList.size(); i++) {
					String tempId = blogList.get(i).getId();
					ArrayList<BlogComments> coms = getBlogComments(tempId);
					blogList.get(i).getCommentList().addAll(coms);
					ArrayList<BlogPraise> pras = getBlogPraise(tempId);
					blogList.get(i).getPraiseList().addAll(pras);
					if (blogList.get(i).getType().equals("PICTURE")) {
						blogList.get(i).getFilePathList()
								.addAll(getBlogFilePath(tempId));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (blogList == null)
				blogList = new ArrayList<BlogInfo>();
		}
		return blogList;
	}
	
	/**
	 * LIKE treats '_' as a single-character wildcard, so this needs at least one character after
	 * secid. For secid 3-1, ids 3-1_4 and 3-1x both match, while 3-1 itself does not. Nothing is
	 * caught here.
	 */
	public ArrayList<ClassVideoInfoThird> getThirdLevel(String secid){
		String strWhere = " id like  '"+escape(secid)+"_%'";
		return (ArrayList<ClassVideoInfoThird>)db.findAllByWhere(ClassVideoInfoThird.class,  strWhere);		
	}
	
	/**
	 * Selects second-level rows whose id starts with firid and a dash: firid 3 matches 3-1 and
	 * 3-12 but not 31. Exceptions reach the caller.
	 */
	public ArrayList<ClassVideoInfoSecond> getSecLevel(String firid){
		String strWhere = " id like  '"+escape(firid)+"-%'";
		return (ArrayList<ClassVideoInfoSecond>)db.findAllByWhere(ClassVideoInfoSecond.class,  strWhere);
	}

	// 获取用户的全部动态
	public ArrayList<BlogSingleInfo> getBlogSingleInfoList(String loginId,
			String mid, String blogId, boolean isStart) {
		// Without a blogId, returns every BlogSingleInfo row for this loginId and userId pair,
		// newest first.
		ArrayList<BlogSingleInfo> blogList = new ArrayList<BlogSingleInfo>();
		String strWhere = String
				.format(" loginId = '%s' and userId = '%s'  order by addtime desc",
						escape(loginId), escape(mid));
		// With a blogId, the filter compares addtime to that blog's addtime through a subquery on
		// blogSingleInfo. isStart true keeps newer rows (>) and false keeps older rows (<). For
		// example, false with b7 gives addtime < (select addtime ... where id = 'b7'). If b7 is
		// missing, the subquery yields NULL and no row passes.
		if (!TextUtils.isEmpty(blogId)) {
			String flag = ">";
			if (!isStart) {
				flag = "<";
			}
			strWhere = String
					.format(" loginId = '%s' and userId = '%s'  and addtime %s (select addtime from blogSingleInfo where id = '%s') order by addtime desc",
							escape(loginId), escape(mid), flag, escape(blogId));
		}
		try {
			blogList = (ArrayList<BlogSingleInfo>) db.findAllByWhere(
					BlogSingleInfo.class, strWhere);
			// Attaches comments, praises and, for PICTURE entries, file paths in the same way as
			// getFriendsDynamic. A failure part way through returns the list filled up to that
			// blog.
			if (blogList != null) {
				for (int i = 0; i < blogList.size(); i++) {
					String tempId = blogList.get(i).getId();
					ArrayList<BlogComments> coms = getBlogComments(tempId);
					blogList.get(i).getCommentList().addAll(coms);
					ArrayList<BlogPraise> pras = getBlogPraise(tempId);
					blogList.get(i).getPraiseList().addAll(pras);
					if (blogList.get(i).getType().equals("PICTURE")) {
						blogList.get(i).getFilePathList()
								.addAll(getBlogFilePath(tempId));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (blogList == null)
				blogList = new ArrayList<BlogSingleInfo>();
		}
		return blogList;
	}

	// 获取指定动态的评论
	public ArrayList<BlogComments> getBlogComments(String blogId) {
		// Comments whose rootid is the blog id, oldest first. The catch returns its own fresh
		// empty list, while the finally block only covers FinalDb returning null.
		ArrayList<BlogComments> blogComments = new ArrayList<BlogComments>();
		String strWhere = String.format(
				" rootid = '%s' order by addtime  ", escape(blogId));
		try {
			blogComments = (ArrayList<BlogComments>) db.findAllByWhere(
					BlogComments.class, strWhere);
		} catch (Exception e) {
			return new ArrayList<BlogComments>();
		} finally {
			if (blogComments == null)
				blogComments = new ArrayList<BlogComments>();
		}
		return blogComments;
	}

	// 获取指定动态的点赞
	public ArrayList<BlogPraise> getBlogPraise(String blogId) {
		// Praises keyed by rootid, ordered by addtime ascending, with the same empty-list
		// fallbacks as getBlogComments.
		ArrayList<BlogPraise> blogPraises = new ArrayList<BlogPraise>();
		String strWhere = String.format(
				" rootid = '%s' order by addtime  ", escape(blogId));
		try {
			blogPraises = (ArrayList<BlogPraise>) db.findAllByWhere(
					BlogPraise.class, strWhere);
		} catch (Exception e) {
			return new ArrayList<BlogPraise>();
		} finally {
			if (blogPraises == null)
				blogPraises = new ArrayList<BlogPraise>();
		}
		return blogPraises;
	}

	// 获取指定动态的文件路径
	public ArrayList<BlogFilePath> getBlogFilePath(String blogId) {
		// No order clause is given, so file paths come back in whatever order SQLite yields them.
		ArrayList<BlogFilePath> blogFilePath = new ArrayList<BlogFilePath>();
		String strWhere = String.format(" rootid = '%s' ", escape(blogId));
		try {
			blogFilePath = (ArrayList<BlogFilePath>) db.findAllByWhere(
					BlogFilePath.class, strWhere);
		} catch (Exception e) {
			return new ArrayList<BlogFilePath>();
		} finally {
			if (blogFilePath == null)
				blogFilePath = new ArrayList<BlogFilePath>();
		}
		return blogFilePath;
	}

	// 获取朋友信息列表
	public ArrayList<BlogMyFriendsInfo> getBlogFriendsList() {
		// Runs one extra query per friend, loading BlogMyFriendsStudyCourse rows whose userId
		// equals that friend's id and replacing the friend's course list with them. Any exception,
		// including one from the first findAll, makes the method return null.
		ArrayList<BlogMyFriendsInfo> list = new ArrayList<BlogMyFriendsInfo>();
		try {
			list = (ArrayList<BlogMyFriendsInfo>) db
					.findAll(BlogMyFriendsInfo.class);
			for (BlogMyFriendsInfo friendsInfo : list) {
				String strWhere = String.format(" userId = '%s' ",
						escape(friendsInfo.getId()));
				friendsInfo
						.setStudyCourses((ArrayList<BlogMyFriendsStudyCourse>) db
								.findAllByWhere(BlogMyFriendsStudyCourse.class,
										strWhere));
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取同学列表对象
	public ArrayList<BlogMyClassmatesInfo> getBlogMyClassmatesInfosList() {
		// For each classmate, loads BlogMyClassmatesCommonClass rows whose memberId equals the
		// classmate id and prints the counts to standard output. It returns null on any exception.
		ArrayList<BlogMyClassmatesInfo> list = new ArrayList<BlogMyClassmatesInfo>();
		try {
			list = (ArrayList<BlogMyClassmatesInfo>) db
					.findAll(BlogMyClassmatesInfo.class);
			System.out.println("list: " + list.size());
			for (BlogMyClassmatesInfo myclassmateInfo : list) {
				System.out.println("where:" + myclassmateInfo.getId());
				String strWhere = String.format(" memberId = '%s' ",
						escape(myclassmateInfo.getId()));
				myclassmateInfo
						.setCourses(db
								.findAllByWhere(
										BlogMyClassmatesCommonClass.class,
										strWhere));
				System.out.println("list in commonCourses: "
						+ myclassmateInfo.getCourses().size());
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取动态的点赞和评论信息
	public ArrayList<BlogNewsDetailsInfo> getBlogNewsDetailsInfoList() {
		// Builds a single tableId condition per entry and applies it to both the comments table
		// and the praises table. The row id is printed, but only tableId links the children.
		ArrayList<BlogNewsDetailsInfo> list = new ArrayList<BlogNewsDetailsInfo>();
		try {
			list = (ArrayList<BlogNewsDetailsInfo>) db
					.findAll(BlogNewsDetailsInfo.class);
			for (BlogNewsDetailsInfo blogdetails : list) {
				System.out.println(blogdetails.getId());
				String strWhere = String.format(" tableId = '%s' ",
						escape(blogdetails.getTableId()));
				blogdetails
						.setComments(db
								.findAllByWhere(
										BlogNewsDetailsCommentsInfo.class,
										strWhere));
				blogdetails
						.setPraises(db
								.findAllByWhere(
										BlogNewsDetailsPraisesInfo.class,
										strWhere));
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Returns every BlogRemindData row, or null if the read throws.
	 */
	public ArrayList<BlogRemindData> getBlogNewsNum() {
		ArrayList<BlogRemindData> list = new ArrayList<BlogRemindData>();
		try {
			list = (ArrayList<BlogRemindData>) db.findAll(BlogRemindData.class);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取同学新上课信息列表
	public ArrayList<BlogNewsInfo> getBlogNewsList() {
		// Reads all BlogNewsInfo rows with no filter; null on exception.
		ArrayList<BlogNewsInfo> list = new ArrayList<BlogNewsInfo>();
		try {
			list = (ArrayList<BlogNewsInfo>) db.findAll(BlogNewsInfo.class);

		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取消息列表
	public ArrayList<MessageInfo> getMessageList(String loginId) {
		// Messages for loginId, newest sendTime first. Unlike findAllBlogMemberId, a failure
		// returns null, so callers must check for it.
		ArrayList<MessageInfo> list = new ArrayList<MessageInfo>();
		String strWhere = String.format(" loginId = '%s'  order by sendTime desc ",
				escape(loginId));
		try {
			list = (ArrayList<MessageInfo>) db.findAllByWhere(MessageInfo.class,
					strWhere);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取积分商城首页推荐信息列表
	public ArrayList<BonusPointShopIndexRecommend> getPointShopIndexRecommends() {
		// Loads the whole recommend table; the result is null when findAll throws.
		ArrayList<BonusPointShopIndexRecommend> list = new ArrayList<BonusPointShopIndexRecommend>();
		try {
			list = (ArrayList<BonusPointShopIndexRecommend>) db
					.findAll(BonusPointShopIndexRecommend.class);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取积分历史
	public ArrayList<BonusHisData> getPointHis() {
		// Returns the full BonusHisData table, or null on exception.
		ArrayList<BonusHisData> list = new ArrayList<BonusHisData>();
		try {
			list = (ArrayList<BonusHisData>) db.findAll(BonusHisData.class);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取积分兑换历史
	public ArrayList<BonusExchangeHistory> getPointExchangeHistories() {
		ArrayList<BonusExchangeHistory> list = new ArrayList<BonusExchangeHistory>();
		try {
			list = (ArrayList<BonusExchangeHistory>) db
					.findAll(BonusExchangeHistory.class);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * Returns all BonusPointGoodsType rows; null on exception.
	 */
	public ArrayList<BonusPointGoodsType> getPointGoodsType() {
		ArrayList<BonusPointGoodsType> list = new ArrayList<BonusPointGoodsType>();
		try {
			list = (ArrayList<BonusPointGoodsType>) db
					.findAll(BonusPointGoodsType.class);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取积分商城首页商品列表
	public ArrayList<BonusPointShopIndexGoods> getPointShopIndexGoods() {
		ArrayList<BonusPointShopIndexGoods> list = new ArrayList<BonusPointShopIndexGoods>();
		try {
			list = (ArrayList<BonusPointShopIndexGoods>) db
					.findAll(BonusPointShopIndexGoods.class);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取积分范围
	public ArrayList<BonusPointScope> getBonusPointScope() {
		// Returns the full BonusPointScope table, or null if the read throws.
		ArrayList<BonusPointScope> list = new ArrayList<BonusPointScope>();
		try {
			list = (ArrayList<BonusPointScope>) db.findAll(BonusPointScope.class);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * msg.getId() is evaluated before the try, so a null msg throws to the caller. The update
	 * applies only to rows matching both loginId and the message id, and a FinalDb failure is only
	 * printed.
	 */
	public void updateMessageInfo(String loginId, MessageInfo msg) {
		String strWhere = String.format(
				" loginId = '%s' and id = '%s' ", escape(loginId), escape(msg.getId()));
		try {
			db.update(msg, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取个人中心的个人信息
	public ArrayList<CenterUserInfo> getCenterUserInfo() {
		// Reads every CenterUserInfo row with no filter; null on exception.
		ArrayList<CenterUserInfo> list = new ArrayList<CenterUserInfo>();
		try {
			list = (ArrayList<CenterUserInfo>) db.findAll(CenterUserInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 根据id获取用户信息
	public CenterUserInfo getCenterUserInfoById(String id) {
		// Returns FinalDb's lookup result as is. Nothing is caught, so an error from findById
		// reaches the caller, and a missing row is handled by whatever findById returns.
		CenterUserInfo userInfo = db.findById(id, CenterUserInfo.class);
		return userInfo;
	}

	// 获取个人中心我的地址列表
	public ArrayList<CenterUserAddressInfo> getCenterUserAddressInfo() {
		ArrayList<CenterUserAddressInfo> list = new ArrayList<CenterUserAddressInfo>();
		try {
			list = (ArrayList<CenterUserAddressInfo>) db
					.findAll(CenterUserAddressInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 根据ID查询课程信息
	public ClassVideoListInfo findVideoClassInfo(String classId) {
		// Another direct findById with no catch; the id is passed unescaped because FinalDb builds
		// this lookup itself.
		ClassVideoListInfo classInfo = db.findById(classId, ClassVideoListInfo.class);
		return classInfo;
	}
	// 根据ID查询课程信息
	public ClassInfo findClassInfoId(String classId) {
		ClassInfo classInfo = db.findById(classId, ClassInfo.class);
		return classInfo;
	}
	public ClassClass findClassClass(String classId) {
		ClassClass classInfo = db.findById(classId, ClassClass.class);
		return classInfo;
	}
	public OtherLoginInfo findOtherLogin(String classId) {
		OtherLoginInfo classInfo = db.findById(classId, OtherLoginInfo.class);
		return classInfo;
	}
	public CouponsInfo findCoupons(String classId) {
		CouponsInfo classInfo = db.findById(classId, CouponsInfo.class);
		return classInfo;
	}
	public CenterMyTestInfo findMyTest(String classId) {
		CenterMyTestInfo classInfo = db.findById(classId, CenterMyTestInfo.class);
		return classInfo;
	}
	public UpdataVipInfo findUpdataVip(String classId) {
		UpdataVipInfo classInfo = db.findById(classId, UpdataVipInfo.class);
		return classInfo;
	}
	public UpdataVipSecondInfo findUpdataVipData(String classId) {
		UpdataVipSecondInfo classInfo = db.findById(classId, UpdataVipSecondInfo.class);
		return classInfo;
	}
	public CenterMyVipInfo findCenterVip(String classId) {
		CenterMyVipInfo classInfo = db.findById(classId, CenterMyVipInfo.class);
		return classInfo;
	}
	public CenterMyVipHisInfo findCenterListVip(String classId) {
		CenterMyVipHisInfo classInfo = db.findById(classId, CenterMyVipHisInfo.class);
		return classInfo;
	}
	public VideoDetialSeleteCommitInfo findVideoDetialSeleteCommitInfo(String classId) {
		VideoDetialSeleteCommitInfo classInfo = db.findById(classId, VideoDetialSeleteCommitInfo.class);
		return classInfo;
	}
	public VideoClassDetailInfo findVideoClassDetailData(String classId){
		VideoClassDetailInfo classInfo = db.findById(classId, VideoClassDetailInfo.class);
		return classInfo;
	}
	public VideoClassDetailPlayLogInfo findVideoClassDetailPlayLogData(String classId){
		VideoClassDetailPlayLogInfo classInfo = db.findById(classId, VideoClassDetailPlayLogInfo.class);
		return classInfo;
	}
	public VideoClassDetailChapterInfo findVideoClassDetailChapterData(String classId){
		VideoClassDetailChapterInfo classInfo = db.findById(classId, VideoClassDetailChapterInfo.class);
		return classInfo;
	}
	public ClassVideoInfo findClassVideo(String classId){
		ClassVideoInfo classInfo = db.findById(classId, ClassVideoInfo.class);
		return classInfo;
	}
	public ClassVideoInfoSecond findClassVideoSecond(String classId){
		ClassVideoInfoSecond classInfo = db.findById(classId, ClassVideoInfoSecond.class);
		return classInfo;
	}
	
	public ClassVideoInfoThird findClassVideoThrid(String classId){
		ClassVideoInfoThird classInfo = db.findById(classId, ClassVideoInfoThird.class);
		return classInfo;
	}
	
	/**
	 * The pattern needs at least one character before thirdId and then thirdId at the end: 3-1_7
	 * matches thirdId 7, as does 17.
	 */
	public ClassVideoInfoThird findClassVideoThridByOrg(String thirdId){
		String strWhere = " id like  '%_"+escape(thirdId)+"'";
		ArrayList<ClassVideoInfoThird> list = (ArrayList<ClassVideoInfoThird>)db.findAllByWhere(ClassVideoInfoThird.class,  strWhere);
		// A result comes back only when exactly one id matches; zero matches or several matches
		// both give null.
		if(list.size()==1)return list.get(0);
		return null;
	}
	
	public MainClassClassRecommend findClassRecommed(String classId) {
		MainClassClassRecommend classInfo = db.findById(classId, MainClassClassRecommend.class);
		return classInfo;
	}

	// 根据ID查询课程信息
	public MyClassInfo findMyClassInfoId(String classId) {
		MyClassInfo classInfo = db.findById(classId, MyClassInfo.class);
		return classInfo;
	}

	// 根据ID查询证书信息
	public CenterMyCertificateInfo findMyCertificateInfoId(String classId) {
		CenterMyCertificateInfo classInfo = db.findById(classId, CenterMyCertificateInfo.class);
		return classInfo;
	}

	// 根据ID查询课程评论信息
	public Comments findCommentsId(String classId) {
		Comments classInfo = db.findById(classId, Comments.class);
		return classInfo;
	}

	// 根据ID查询BlogComments信息
	public BlogComments findBlogCommentsId(String classId) {
		BlogComments classInfo = db.findById(classId, BlogComments.class);
		return classInfo;
	}

	// 根据id 查询BonusPointGoodsType
	public BonusPointGoodsType findBonusPointGoodsTypeId(String classId) {
		BonusPointGoodsType classInfo = db.findById(classId, BonusPointGoodsType.class);
		return classInfo;
	}

	// 根据id 积分历史
	public BonusHisData findBonusHisDataId(String classId) {
		BonusHisData classInfo = db.findById(classId, BonusHisData.class);
		return classInfo;
	}

	// 根据id 查询CenterUserInfo
	public CenterUserInfo findCenterUserInfoId(String classId) {
		CenterUserInfo classInfo = db.findById(classId, CenterUserInfo.class);
		return classInfo;
	}

	// 根据id 查询CenterUserAddressInfo
	public CenterUserAddressInfo findCenterUserAddressInfoId(String classId) {
		CenterUserAddressInfo classInfo = db.findById(classId, CenterUserAddressInfo.class);
		return classInfo;
	}

	// 根据id 查询ClassType
	public ClassType findClassTypeId(String classId) {
		ClassType classInfo = db.findById(classId, ClassType.class);
		return classInfo;
	}

	// 查询BlogRemindData
	public BlogRemindData findBlogRemindDataId(String classId) {
		BlogRemindData classInfo = db.findById(classId, BlogRemindData.class);
		return classInfo;
	}

	// 查询BlogPraise
	public BlogPraise findBlogPraiseId(String classId) {
		BlogPraise classInfo = db.findById(classId, BlogPraise.class);
		return classInfo;
	}

	// / 查询BlogInfo
	public BlogInfo findBlogInfoId(String classId) {
		BlogInfo classInfo = db.findById(classId, BlogInfo.class);
		return classInfo;
	}

	// / 查询QuestionMineInfo
	public QuestionMineInfo findStudentQuestionDetailsInfoId(String classId) {
		QuestionMineInfo classInfo = db.findById(classId, QuestionMineInfo.class);
		return classInfo;
	}

	// / 查询QuestionTeacherInfo
	public QuestionTeacherInfo findStudentQuestionDetailsTeacherInfoId(
			String classId) {
		QuestionTeacherInfo classInfo = db.findById(classId, QuestionTeacherInfo.class);
		return classInfo;
	}

	// 根据id 查询BlogFilePath
	public BlogFilePath findBlogFilePathId(String classId) {
		BlogFilePath classInfo = db.findById(classId, BlogFilePath.class);
		return classInfo;
	}

	// 根据id 查询BlogSingleInfo
	public BlogSingleInfo findBlogSingleInfoId(String classId) {
		BlogSingleInfo classInfo = db.findById(classId, BlogSingleInfo.class);
		return classInfo;
	}

	// 根据mid获取memberinfo
	public MemberInfo getmemberInfo(String mid) {
		MemberInfo memberInfo = db.findById(mid, MemberInfo.class);
		return memberInfo;
	}

	// 根据mid获取BlogMedalInfo
	public BlogMedalInfo getBlogMedalInfo(String mid) {
		BlogMedalInfo memberInfo = db.findById(mid, BlogMedalInfo.class);
		return memberInfo;
	}
	/* 根据mid获取MessageInfo */
	public MessageInfo findMessageInfoId(String mid) {
		MessageInfo memberInfo = db.findById(mid, MessageInfo.class);
		return memberInfo;
	}
	/* 根据mid获取BonusPointScope */
	public BonusPointScope findBonusPointScopeId(String mid) {
		BonusPointScope memberInfo = db.findById(mid, BonusPointScope.class);
		return memberInfo;
	}
	/*根据mid获取BonusPointShopIndexgoods*/
	public BonusPointShopIndexGoods findBonusPointShopIndexGoodsId(String mid) {
		BonusPointShopIndexGoods memberInfo = db.findById(mid, BonusPointShopIndexGoods.class);
		return memberInfo;
	}
	/* 根据ID查询课程分享信息 */
	public ClassShare findClassShareById(String classId) {
		ClassShare share = db.findById(classId, ClassShare.class);
		return share;
	}
	/* 根据ID查询老师信息及其评论 */
	public TeacherInfo findTeacherInfoId(String teacherId) {
		// Comments are fetched even when no teacher row exists, but they are attached only when
		// the teacher is non-null. A missing teacher yields null.
		TeacherInfo teacher = db.findById(teacherId, TeacherInfo.class);
		ArrayList<Comments> temp = findTeacherComments(teacherId);
		if (teacher != null)
			teacher.setComments(temp);
		return teacher;
	}

	// 获取所提问列表
	public ArrayList<QuestionMineInfo> getStudentQuestionDetailsMine() {
		// If findAll throws, the starting empty list is returned rather than null.
		ArrayList<QuestionMineInfo> medalList = new ArrayList<QuestionMineInfo>();
		try {
			medalList = (ArrayList<QuestionMineInfo>) db
					.findAll(QuestionMineInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return medalList;
	}

	// 获取提问的回答列表
	public ArrayList<QuestionTeacherInfo> getStudentQuestionDetailsAnswer(String secid) {
		// Uses the same prefix-plus-wildcard pattern as getThirdLevel: answers whose id begins
		// with secid followed by at least one character. Exceptions are not caught.
		String strWhere = " id like  '"+escape(secid)+"_%'";
		return (ArrayList<QuestionTeacherInfo>)db.findAllByWhere(QuestionTeacherInfo.class,  strWhere);
	}

	// 获取老师评论
	public ArrayList<Comments> findTeacherComments(String teacherId) {
		// Comments whose rootid equals the teacher id. A null result becomes an empty list, but
		// exceptions are not caught here.
		String strWhere = String.format(" rootid = '%s' ", escape(teacherId));
		ArrayList<Comments> comments = (ArrayList<Comments>) db.findAllByWhere(
				Comments.class, strWhere);
		if (comments == null) {
			comments = new ArrayList<Comments>();
		}
		return comments;
	}

	/* 根据课程id查询课程列表信息 */
	public ArrayList<CourseInfo> findCourseList(String classId) {
		// Selects CourseInfo rows by the tcid column; a null result is turned into an empty list.
		String strWhere = String.format(" tcid = '%s' ", escape(classId));
		ArrayList<CourseInfo> courseInfo = (ArrayList<CourseInfo>) db.findAllByWhere(
				CourseInfo.class, strWhere);
		if (courseInfo == null) {
			courseInfo = new ArrayList<CourseInfo>();
		}
		return courseInfo;
	}
	/* 根据CourseId查询章节列表信息 */
	public ArrayList<CourseSection> findSectionList(String courseId) {
		// Sections whose courseId matches; never returns null, though exceptions propagate.
		String strWhere = String.format(" courseId = '%s' ", escape(courseId));
		ArrayList<CourseSection> courseSection = (ArrayList<CourseSection>) db.findAllByWhere(
				CourseSection.class, strWhere);
		if (courseSection == null) {
			courseSection = new ArrayList<CourseSection>();
		}
		return courseSection;
	}

	/* 根据CourseId删除章节信息 */
	public void delSectionByCourseId(String courseId) {
		// Removes every CourseSection row for the course in one delete; a failure is printed and
		// not reported to the caller.
		String strWhere = String.format(
				" courseId = '%s'  ", escape(courseId));
		try {
			db.deleteByWhere(CourseSection.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/* 根据ID查询课程评论信息 */
	public ArrayList<Comments> findClassComments(String classId) {
		// Runs the same rootid query over Comments as findTeacherComments, and gives the same
		// empty-list handling for null.
		String strWhere = String.format(
				" rootid =  '%s' ", escape(classId));
		ArrayList<Comments> comments = (ArrayList<Comments>) db.findAllByWhere(
				Comments.class, strWhere);
		if (comments == null) {
			comments = new ArrayList<Comments>();
		}
		return comments;
	}

	// 获取所有课程id
	public ArrayList<String> findAllClassInfoId(String loginId) {
		// Collects ids from MyClassInfo rows, not ClassInfo, in localInsertTime ascending order. A
		// null from findAllMyClassInfo gives an empty list.
		ArrayList<String> strings = new ArrayList<String>();
		ArrayList<MyClassInfo> list = findAllMyClassInfo(loginId);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				strings.add(list.get(i).getId());
			}
			return strings;
		} else {
			return strings;
		}
	}

	// 获取我的全部课程
	public ArrayList<MyClassInfo> findAllMyClassInfo(String loginId) {
		// Oldest locally inserted classes come first; an exception makes the result null.
		ArrayList<MyClassInfo> list = new ArrayList<MyClassInfo>();
		String strWhere = String
				.format(" loginId = '%s' order by localInsertTime ASC",
						escape(loginId));
		try {
			list = (ArrayList<MyClassInfo>) db.findAllByWhere(MyClassInfo.class,
					strWhere);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取全部课程
	public ArrayList<ClassInfo> findAllClassInfo(String loginId) {
		// Returns ClassInfo rows for loginId; null on exception, unlike getIndexClassList below.
		ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
		String strWhere = String.format(" loginId = '%s' ", escape(loginId));
		try {
			list = (ArrayList<ClassInfo>) db
					.findAllByWhere(ClassInfo.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 获取首页课程
	public ArrayList<IndexClassInfo> getIndexClassList(String classType) {
		// Filters IndexClassInfo on courseType. An exception leaves the starting empty list, so
		// the result is null only if FinalDb itself returns null.
		ArrayList<IndexClassInfo> list = new ArrayList<IndexClassInfo>();
		String strWhere = String.format(" courseType = '%s' ",
				escape(classType));
		try {
			list = (ArrayList<IndexClassInfo>) db
					.findAllByWhere(IndexClassInfo.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 获取所有广告列表
	public ArrayList<AdInfo> getAdList() {
		// Returns every AdInfo row; a thrown exception returns the empty list created above.
		ArrayList<AdInfo> list = new ArrayList<AdInfo>();
		try {
			list = (ArrayList<AdInfo>) db.findAll(AdInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	public ArrayList<VideoDetialSeleteCommitInfo> getDetialVideoCommitList() {
		ArrayList<VideoDetialSeleteCommitInfo> list = new ArrayList<VideoDetialSeleteCommitInfo>();
		try {
			list = (ArrayList<VideoDetialSeleteCommitInfo>) db.findAll(VideoDetialSeleteCommitInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	// 获取所有课程分类列表
	public ArrayList<IndexCategory> getCategoryList() {
		// All categories with no filter; on exception the empty list is returned.
		ArrayList<IndexCategory> categoryList = new ArrayList<IndexCategory>();
		try {
			categoryList = (ArrayList<IndexCategory>) db
					.findAll(IndexCategory.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categoryList;
	}

	// 获取勋章列表
	public ArrayList<CenterMedal> getCateMedalList(String loginId) {
		ArrayList<CenterMedal> medalList = new ArrayList<CenterMedal>();
		try {
			medalList = (ArrayList<CenterMedal>) db.findAll(CenterMedal.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return medalList;
	}

	// 获取vip开通列表
	public ArrayList<UpdataVipSecondInfo> getCateUpdataVipList() {
		// Returns every UpdataVipSecondInfo row; on exception, the starting empty list.
		ArrayList<UpdataVipSecondInfo> medalList = new ArrayList<UpdataVipSecondInfo>();
		try {
			medalList = (ArrayList<UpdataVipSecondInfo>) db.findAll(UpdataVipSecondInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return medalList;
	}
	// 获取vip开通历史
	public ArrayList<CenterMyVipHisInfo> getCateMyVipList() {
		ArrayList<CenterMyVipHisInfo> medalList = new ArrayList<CenterMyVipHisInfo>();
		try {
			medalList = (ArrayList<CenterMyVipHisInfo>) db.findAll(CenterMyVipHisInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return medalList;
	}
	// 获取考试列表
	public ArrayList<CenterMyTestInfo> getCateMyTestList() {
		ArrayList<CenterMyTestInfo> medalList = new ArrayList<CenterMyTestInfo>();
		try {
			medalList = (ArrayList<CenterMyTestInfo>) db.findAll(CenterMyTestInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return medalList;
	}
	/* 获取证书列表 */
	public ArrayList<CenterMyCertificateInfo> getCateMyCertificateList() {
		// Returns the whole certificate table, falling back to the starting empty list when
		// findAll throws.
		ArrayList<CenterMyCertificateInfo> medalList = new ArrayList<CenterMyCertificateInfo>();
		try {
			medalList = (ArrayList<CenterMyCertificateInfo>) db
					.findAll(CenterMyCertificateInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return medalList;
	}

	/* 获取优惠(全)券列表 */
	public ArrayList<CouponsInfo> getCateCouponsList() {
		ArrayList<CouponsInfo> medalList = new ArrayList<CouponsInfo>();
		try {
			medalList = (ArrayList<CouponsInfo>) db.findAll(CouponsInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return medalList;
	}

	/* 首页课程精品推荐 */
	public ArrayList<MainClassClassRecommend> getClassClassList() {
		// Returns every MainClassClassRecommend row; exceptions leave the empty list.
		ArrayList<MainClassClassRecommend> mList = new ArrayList<MainClassClassRecommend>();
		try {
			mList = (ArrayList<MainClassClassRecommend>) db
					.findAll(MainClassClassRecommend.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}
	
	
	/* 获取课程信息的分类信息 */
	public ArrayList<ClassVideoInfo> getClassVideoList() {
		ArrayList<ClassVideoInfo> mList = new ArrayList<ClassVideoInfo>();
		try {
			mList = (ArrayList<ClassVideoInfo>) db
					.findAll(ClassVideoInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}
	
	/* 获取课程信息的分类信息 */
	public ArrayList<ClassVideoInfoSecond> getClassVideoListSecond() {
		ArrayList<ClassVideoInfoSecond> mList = new ArrayList<ClassVideoInfoSecond>();
		try {
			mList = (ArrayList<ClassVideoInfoSecond>) db
					.findAll(ClassVideoInfoSecond.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}
	
	/* 获取课程信息的分类信息 */
	public ArrayList<ClassVideoInfoThird> getClassVideoListThrid() {
		ArrayList<ClassVideoInfoThird> mList = new ArrayList<ClassVideoInfoThird>();
		try {
			mList = (ArrayList<ClassVideoInfoThird>) db
					.findAll(ClassVideoInfoThird.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}
	
	/* 获取课程视频的章节信息 */
	public ArrayList<VideoClassDetailChapterInfo> getClassVideoDetialList() {
		// Returns all chapter rows across every class; no filter is applied.
		ArrayList<VideoClassDetailChapterInfo> mList = new ArrayList<VideoClassDetailChapterInfo>();
		try {
			mList = (ArrayList<VideoClassDetailChapterInfo>) db
					.findAll(VideoClassDetailChapterInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	// 获取所有课程勋章列表
	public ArrayList<BlogMedalInfo> getMedalInfoList(String loginId) {
		ArrayList<BlogMedalInfo> medalList = new ArrayList<BlogMedalInfo>();
		try {
			medalList = (ArrayList<BlogMedalInfo>) db.findAll(BlogMedalInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return medalList;
	}

	// 验证课程是否已购买
	public boolean hasBuyClass(String loginId, String classId) {
		// Returns true when at least one ClassInfo row matches both loginId and classId. If the
		// query throws, the list stays empty and the answer is false.
		ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
		String strWhere = String.format(" loginId = '%s' and id = '%s'",
				escape(loginId), escape(classId));
		try {
			list = (ArrayList<ClassInfo>) db
					.findAllByWhere(ClassInfo.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list.size() > 0 ? true : false;
	}

	// 获取所有收藏id
	public ArrayList<String> findAllCollectionId(String loginId) {
		// Maps each MyCollection row to its id, keeping query order; a null result from
		// findAllCollection gives an empty list.
		ArrayList<String> strings = new ArrayList<String>();
		ArrayList<MyCollection> list = findAllCollection(loginId);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				strings.add(list.get(i).getId());
			}
			return strings;
		} else {
			return strings;
		}
	}

	// 获取已收藏课程
	public ArrayList<MyCollection> findAllCollection(String loginId) {
		// Returns collection rows for loginId, or null when the query throws.
		ArrayList<MyCollection> list = new ArrayList<MyCollection>();
		String strWhere = String.format(" loginId = '%s' ", escape(loginId));
		try {
			list = (ArrayList<MyCollection>) db.findAllByWhere(MyCollection.class,
					strWhere);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 保存数据
	public void saveData(Object obj) {
		// Inserts through FinalDb without a catch, so insert errors reach the caller.
		db.save(obj);
	}

	// 保存数据并绑定id
	public void saveData(Object obj, String id) {
		// Only obj is handed to saveBindId; the insert and any id handling belong to FinalDb.
		db.saveBindId(obj);
	}

	// 获取我的购物车
	public ArrayList<MyShoppingCard> getMyShoppingCard(String loginId) {
		// Returns cart rows for loginId, newest addtime first. A null from FinalDb is returned as
		// null, and an exception returns the list as filled so far.
		ArrayList<MyShoppingCard> list = new ArrayList<MyShoppingCard>();
		String strWhere = String.format(" loginId = '%s' order by addtime desc ",escape(loginId));
		try {
			list = (ArrayList<MyShoppingCard>) db.findAllByWhere(MyShoppingCard.class,
					strWhere);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					// Each cart row's id doubles as a ClassInfo id. The matching class is appended
					// to that row's classInfos only when the lookup is non-null.
					ClassInfo info = getClassInfoById(list.get(i).getId());
					if (info != null) {
						list.get(i).getClassInfos().add(info);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	// 删除购物车数据
	public boolean deleteMyShoppingCard(String cardId, String loginId) {
		// cardId goes into the in list exactly as given, so the caller must pass a ready list such
		// as 'a','b', which gives id in('a','b'). Only loginId is escaped.
		String strWhere = String.format(" loginid = '%s' and id in(%s)", escape(loginId),cardId);
		boolean result = false;
		try {
			db.deleteByWhere(MyShoppingCard.class, strWhere);
			// true means deleteByWhere returned without throwing. Any exception is swallowed
			// without a trace and leaves false.
			result = true;
		} catch (Exception e) {

		}
		return result;
	}

	// 获取课程信息
	public ClassInfo getClassInfoById(String id) {
		// The blank ClassInfo is returned only when findById throws. Otherwise the caller gets
		// findById's own result, which getMyShoppingCard checks for null.
		ClassInfo info = new ClassInfo();
		try {
			info = db.findById(id, ClassInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	// 获取课程分类
	public ArrayList<ClassType> getClassType(String pid) {
		// Child ClassType rows whose pid equals the given parent id; null on exception.
		ArrayList<ClassType> list = new ArrayList<ClassType>();
		String strWhere = String.format(" pid = '%s' ",escape(pid));
		try {
			 list = (ArrayList<ClassType>) db.findAllByWhere(ClassType.class,
					strWhere);
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	// 取消收藏
	public void delCollection(String id, String loginId) {
		// Both loginid and id must match. SQLite column names ignore case, so loginid here
		// addresses the same column as loginId in the readers.
		String strWhere = String.format(" loginid = '%s' and id ='%s' ", escape(loginId),escape(id));
		try {
			db.deleteByWhere(MyCollection.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 删除消息
	public void delMessage(String id, String loginId) {
		String strWhere = String.format(" loginid = '%s' and id ='%s' ", escape(loginId),escape(id));
		try {
			db.deleteByWhere(MessageInfo.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 删除blog
	public void delBlogInfo(String id, String loginId) {
		// Only the BlogInfo table is touched; rows keyed by rootid in the comment, praise and
		// file-path tables are not part of this delete.
		String strWhere = String.format(" id = '%s' and loginid ='%s' ",escape(id), escape(loginId));
		try {
			db.deleteByWhere(BlogInfo.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 删除blogcomments
	public void delBlogComment(String id) {
		// Deletes BlogComments by its own id, not by rootid, so one comment is removed; failures
		// are only printed.
		String strWhere = String.format(" id = '%s' ",escape(id));
		try {
			db.deleteByWhere(BlogComments.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// / 删除课程comments
	public void delClassComment(String id) {
		String strWhere = String.format(" id = '%s' ",escape(id));
		try {
			db.deleteByWhere(Comments.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除视频评论
	 */
	public void delClassVideoComment(String id) {
		// Deletes one VideoDetialSeleteCommitInfo row by id; an error is printed and not returned.
		String strWhere = String.format(" id = '%s' ",escape(id));
		try {
			db.deleteByWhere(VideoDetialSeleteCommitInfo.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// / 删除好友关注
	public void delAttention(String id) {
		String strWhere = String.format(" id = '%s' ",escape(id));
		try {
			// Applies the same id condition to the friend table and then to the study-course
			// table. If the first delete throws, the second does not run.
			db.deleteByWhere(BlogMyFriendsInfo.class, strWhere);
			db.deleteByWhere(BlogMyFriendsStudyCourse.class,strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 删除用户所有消息
	public void delMessageAll(String loginId) {
		// Clears every MessageInfo row for loginId in a single delete statement.
		String strWhere = String.format(" loginid = '%s'  ", escape(loginId));
		try {
			db.deleteByWhere(MessageInfo.class, strWhere);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 判断表是否存在
	public boolean isTableExist(String tableName) {
		boolean result = false;
		try {
			// Counts sqlite_master entries of type table with this name. The name is escaped like
			// any other quoted value.
			String strSQL = "select count(*) as tableCount from sqlite_master where type='table' and name='"
					+ escape(tableName) + "'";
			DbModel model = db.findDbModelBySQL(strSQL);
			System.out.println(model.get("tableCount"));
			String tableCount = (String) model.get("tableCount");
			// Only a count of exactly 1 gives true. Any exception in the query, the cast to String
			// or the parse leaves the result false.
			if (Integer.parseInt(tableCount) == 1) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据id获取BlogMyFriendsInfo
	 */
	public BlogMyFriendsInfo findBlogMyFriendsInfoId(String id) {
		// Direct id lookup with nothing caught, like the other find methods below.
		BlogMyFriendsInfo classInfo = db.findById(id, BlogMyFriendsInfo.class);
		return classInfo;
	}

	/**
	 * 根据id获取BlogMyClassmatesInfo
	 */
	public BlogMyClassmatesInfo findBlogMyClassmatesInfoId(String id) {
		BlogMyClassmatesInfo classInfo = db.findById(id, BlogMyClassmatesInfo.class);
		return classInfo;
	}

	/**
	 * 根据id获取BlogMyClassmatesCommonClass
	 */
	public BlogMyClassmatesCommonClass findBlogMyClassmatesCommonClassId(
			String id) {
		BlogMyClassmatesCommonClass classInfo = db.findById(id, BlogMyClassmatesCommonClass.class);
		return classInfo;
	}

	/**
	 * 根据id获取BlogNewsInfo
	 */
	public BlogNewsInfo findBlogNewsInfoId(String id) {
		BlogNewsInfo classInfo = db.findById(id, BlogNewsInfo.class);
		return classInfo;
	}

	/**
	 * 根据id获取BlogNewsDetailsCommentsInfo
	 */
	public BlogNewsDetailsCommentsInfo findBlogNewsDetailsCommentsInfoId(
			String id) {
		BlogNewsDetailsCommentsInfo classInfo = db.findById(id, BlogNewsDetailsCommentsInfo.class);
		return classInfo;
	}

	/**
	 * 根据id获取BlogNewsDetailsPraisesInfo
	 */
	public BlogNewsDetailsPraisesInfo findBlogNewsDetailsPraisesInfoId(String id) {
		BlogNewsDetailsPraisesInfo classInfo = db.findById(id, BlogNewsDetailsPraisesInfo.class);
		return classInfo;
	}

	/**
	 * 根据id获取BlogNewsDetailsInfo
	 */
	public BlogNewsDetailsInfo findBlogNewsDetailsInfoId(
			String id) {
		BlogNewsDetailsInfo classInfo = db.findById(id, BlogNewsDetailsInfo.class);
		return classInfo;
	}

	/**
	 * 根据id获取IndexClassInfo
	 */
	public IndexClassInfo findIndexClassInfoId(String id) {
		IndexClassInfo classInfo = db.findById(id, IndexClassInfo.class);
		return classInfo;
	}
	/**
	 * 根据id获取AdInfo
	 */
	public AdInfo findAdinfoId(String id) {
		AdInfo classInfo = db.findById(id, AdInfo.class);
		return classInfo;
	}
	
	/**
	 * 根据id获取VideoUrl
	 */
	public VideoUrl findVideoId(String id) {
		// Reads one VideoUrl by id; the caller must handle whatever findById returns for a missing
		// id.
		VideoUrl classInfo = db.findById(id, VideoUrl.class);
		return classInfo;
	}
	
	/* 根据ID获取Medal */
	public CenterMedal findMedalinfoId(String id) {
		CenterMedal medal = db.findById(id, CenterMedal.class);
		return medal;
	}

	/**
	 * 根据id获取IndexCategory
	 */
	public IndexCategory findIndexCategoryId(String id) {
		IndexCategory classInfo = db.findById(id, IndexCategory.class);
		return classInfo;
	}

	/**
	 * 根据id获取BlogMyFriendsStudyCourse
	 */
	public BlogMyFriendsStudyCourse findBlogMyFriendsStudyCourseId(String id) {
		BlogMyFriendsStudyCourse classInfo = db.findById(id, BlogMyFriendsStudyCourse.class);
		return classInfo;
	}

	/**
	 * 根据id获取课程评论
	 */
	public Comments findClassCommentsId(String id) {
		// Performs the same Comments lookup by id as findCommentsId.
		Comments classInfo = db.findById(id, Comments.class);
		return classInfo;
	}

}
