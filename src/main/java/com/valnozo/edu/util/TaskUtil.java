/*
 * Holds the full HTTP addresses the app calls. Each address is made once by joining the base
 * address SERVER_URL with a fixed path. The class also has an Activity hook that loads a stored ip
 * value. The base comes from the edu.server system property, falling back to the built-in default,
 * and is read when the class is first loaded. Java runs static initializers in text order, so
 * SERVER_URL is set before every address below it. Each address keeps the base it saw then, so
 * assigning SERVER_URL later changes only what getServer returns, not the stored fields.
 */
package com.valnozo.edu.util;

import android.app.Activity;
import android.os.Bundle;

/**
 * Extends Activity only so that onCreate can fill ip. The address fields and getServer are static
 * and can be read without any instance, in which case onCreate never runs and ip stays null.
 */
public class TaskUtil extends Activity{

    /**
     * Read once, when the class loads; System.getProperty returns the second argument when
     * edu.server is not set. Each address below is this value followed by a path that starts with
     * a slash, so a base ending in a slash gives a doubled slash in every address. The field is
     * not final, but a later change here reaches only getServer, never the fields already built.
     */
    public static String SERVER_URL = System.getProperty("edu.server", "http://server.example");
    /**
     * Stays null until onCreate of some TaskUtil instance runs, and a later onCreate overwrites
     * the one value shared by all readers. None of the addresses in this class are built from it.
     */
    public static String ip;
    // 用户协议接口地址
    public static String USER_PROTOCAL = new StringBuilder(SERVER_URL)
            .append("/h5/userProtocol.html").toString();
    // 帮助说明接口地址
    public static String HELP_US = new StringBuilder(SERVER_URL)
            .append("/h5/illustrate.html").toString();
    // 关于接口地址
    public static String ABOUT_US = new StringBuilder(SERVER_URL)
            .append("/h5/aboutUs.html").toString();

    /**
     * Built through getServer rather than inline. This works only because SERVER_URL is declared
     * above. From an initializer placed earlier in the text, the static method would see
     * SERVER_URL still null, and the StringBuilder constructor would throw NullPointerException,
     * failing class loading.
     */
    public static String API_SYS_KEY = getServer("/api/sys/key");

    // 发送注册时的验证码
    public static String API_REGISTER_IDENTIFY = new StringBuilder(SERVER_URL)
            .append("/api/user/noteSend").toString();
    // 验证注册时的验证码
    public static String API_VERIFY_IDENTIFY = new StringBuilder(SERVER_URL)
            .append("/api/user/noteVerify").toString();
    /**
     * Sits under /api/user like the code send and verify addresses above. A second password
     * address, API_CENTER_MODIFY_PASSWORD, uses changePwd under the same prefix, so the two are
     * distinct endpoints.
     */
    public static String API_MODIFY_PASSWORD = new StringBuilder(SERVER_URL)
            .append("/api/user/modifyPwd").toString();
    /**
     * Same /api/user prefix as the note send and verify addresses; only the last path segment
     * differs.
     */
    public static String API_EMAIL_SEND = new StringBuilder(SERVER_URL)
            .append("/api/user/emailSend").toString();


    /**
     * Account creation under /api/user. The binding register and login variants below go through
     * /api/train/v9 instead.
     */
    public static String API_REGISTER = new StringBuilder(SERVER_URL)
            .append("/api/user/register").toString();
    /**
     * Uses the /api/train/v9 prefix, shared with the joint login and binding login addresses below
     * and with the test addresses near the end of the class.
     */
    public static String API_REGISTER_BINDING = new StringBuilder(SERVER_URL)
            .append("/api/train/v9/register").toString();
    /**
     * Plain /api/user path; like every field here it is fixed when the class loads.
     */
    public static String API_USERNAME_CHECK = new StringBuilder(SERVER_URL)
            .append("/api/user/check").toString();
    /**
     * Same v9 train prefix as API_REGISTER_BINDING; the path ends in jointLogin rather than
     * register.
     */
    public static String API_THIRD_REGISTER = new StringBuilder(SERVER_URL)
            .append("/api/train/v9/jointLogin").toString();
    /**
     * v9 counterpart of API_LOGIN two lines below, which uses /api/user/login instead.
     */
    public static String API_LOGIN_BINDING = new StringBuilder(SERVER_URL)
            .append("/api/train/v9/login").toString();
    /**
     * Written on one line, but built exactly like the multi-line fields: the base plus a path,
     * evaluated once.
     */
    public static String API_LOGIN = new StringBuilder(SERVER_URL).append("/api/user/login").toString();
    /**
     * The path ends in update under /api/user, so changing this path does not affect
     * API_CENTER_UPDATA_USERINFO, which ends in updateInfo.
     */
    public static String API_BIND_USER = new StringBuilder(SERVER_URL).append("/api/user/update").toString();
    /**
     * Ends in detail, while API_MEMBER_DETAIL further down ends in userdetail; both are under
     * /api/user.
     */
    public static String API_USER_DETAIL = new StringBuilder(SERVER_URL).append("/api/user/detail").toString();
    // 检查更新接口
    public static String API_CHECK_UPDATE = new StringBuilder(SERVER_URL)
            .append("/api/sys/update").toString();
    /**
     * Pairs with API_CHECK_UPDATE above; both sit under /api/sys, like API_SYS_KEY.
     */
    public static String API_UPDATE_DOWN_URL = new StringBuilder(SERVER_URL)
            .append("/api/sys/down").toString();

    /**
     * The constructor argument is split across lines, but the result is the same base-plus-path
     * string.
     */
    public static String API_UPDATE_PUSH_INFO = new StringBuilder(
            SERVER_URL).append("/api/user/updateyuninfo").toString();


    //************************************** 个人中心  start************************************************

    public static String API_MEMBER_DETAIL = new StringBuilder(SERVER_URL).append("/api/user/userdetail").toString();
    /**
     * 我的勋章
     */
    public static String API_CENTER_MEDAL = new StringBuilder(SERVER_URL).append("/api/user/mymedal").toString();
    /**
     * 学生或教师判断
     */
    public static String API_CENTER_IS_TEACHER = new StringBuilder(SERVER_URL).append("/teacherapi/train/v5/isTeacher").toString();
    /**
     * Uses the v4 train prefix, while the teacher check above it uses /teacherapi/train/v5; the
     * two are separate server roots.
     */
    public static String API_CENTER_IS_OPEN=new StringBuilder(SERVER_URL).append("/api/train/v4/isChangeMenus").toString();
    /**
     * 课程导航
     */
    public static String API_CLASS_CLASS = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/courseNavigation").toString();
    /**
     * 推荐班级列表
     */
    public static String API_CLASS_RECOMMENT_CLASS = new StringBuilder(SERVER_URL).append("/api/train/v4/newCourseNavigation").toString();

    /**
     * 录播课
     */
    public static String API_CLASS_VIDEO = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/classifiedNavigation").toString();
    /**
     * 录播课新版
     */
    public static  String API_CLASS_VIDEO_NEW =new StringBuilder(SERVER_URL) .append("/api/train/v4/newClassifiedNavigation").toString();
    /**
     * 视频课程列表
     */
    public static String API_CLASS_VIDEOL_LIST = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/appVideoList").toString();
    /**
     * 视频课程 收藏
     */
    public static String API_CLASS_VIDEOL_LIST_ADD_FAVOR = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/appVideoCourseFav").toString();
    /**
     * 视频课程详情
     */
    public static String API_CLASS_VIDEO_DETAIL = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/newVideoDetails").toString();
    /**
     * 视频课程 报名
     */
    public static String API_CLASS_VIDEO_DETAIL_ENROLL = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/enterFreeCourse").toString();
    /**
     * 视频课程 课程详情的 最后有没有结课测试
     */
    public static String API_CLASS_VIDEO_DETAIL_IS_END = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/isViewTest").toString();
    /**
     * VIP 开通
     */
    public static String API_UPDATA_VIP = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/appVipBuy").toString();
    /**
     * 我的VIP详情
     */
    public static String API_CLASS_MY_VIP = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/myVipDetail").toString();
    /**
     * 优惠券
     */
    public static String API_CENTER_MY_COUPONS = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/appMmeberCoupon").toString();
    /**
     * 我的班级or视频课程
     */
    public static String API_CENTER_MY_CLASS_VIDEO = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/newMyTrains").toString();
    /**
     * 评论提交
     */
    public static String API_CLASS_VIDEO_COMMIT_COMMENT = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/addEvaluate").toString();
    /**
     * 评论查询
     */
    public static String API_CLASS_VIDEO_COMMIT_SELECT = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/allComments").toString();
    /**
     * 评论删除
     */
    public static String API_CLASS_VIDEO_COMMIT_DELETE = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/delEvaluate").toString();
    /**
     * 我的收藏
     */
    public static String API_CENTER_MY_COLLECTION_VIDEO = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/appVideoCourseFavList").toString();
    /**
     * 我的订单
     */
    public static String API_CENTER_MY_ORDER_VIDEO = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/myOrder").toString();
    /**
     * 播放记录
     */
    public static String API_CLASS_VIDEO_PLAY_NOTE = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/VideoCoursePlayLog").toString();
    /**
     * 取消订单
     */
    public static String API_CLASS_VIDEO_CANCLE_VIDEO_ORDER = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/cancelOrder").toString();

//************************************** 个人中心  end************************************************

    //************************************** 首页  start************************************************

    /**
     * 搜索
     */
    public static final String API_CLASS_LIST1 = new StringBuilder(
            SERVER_URL).append("/api/train/v2/searchAppList").toString();
    /**
     * 课程-列表
     */
    public static String API_CLASS_LIST = new StringBuilder(
            SERVER_URL).append("/api/train/v2/appallList").toString();
    /**
     * 热门
     */
    public static String API_CLASS_LIST_HOT = new StringBuilder(
            SERVER_URL).append("/api/train/hotlist").toString();
    /**
     * Same unversioned /api/train prefix as API_CLASS_LIST_HOT; only the final segment, newlist,
     * differs.
     */
    public static String API_CLASS_LIST_NEW = new StringBuilder(
            SERVER_URL).append("/api/train/newlist").toString();
    /**
     * 课程-搜索分类
     */
    public static final String API_CLASS_TYPE1 = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/trainCategory").toString();
    /**
     * Unlike the final API_CLASS_TYPE1 above, this field is not final and uses /api/course rather
     * than a versioned train path. Other code can reassign it at run time without touching the
     * base.
     */
    public static String API_CLASS_TYPE = new StringBuilder(SERVER_URL)
            .append("/api/course/types").toString();
    /**
     * 课程-搜索年龄段
     */
    public static String API_CLASS_AGE = new StringBuilder(SERVER_URL)
            .append("/api/train/v2/appTrainLabels").toString();
    /**
     * 课程-详情
     */
    public static String API_CLASS_DETAILS = new StringBuilder(SERVER_URL)
            .append("/api/train/v2/appdetail").toString();
    /**
     * 课程-分享回调
     */
    public static String API_CLASS_SHARE_CALLBACK = new StringBuilder(SERVER_URL).append("/api/user/shareCallBack").toString();
    /**
     * 获取授课时间安排列表
     */
    public static String API_CLASS_SCHEDULE = new StringBuilder(SERVER_URL)
            .append("/api/train/schedule").toString();
    /**
     * Uses the /api/teacher prefix, which it shares only with API_CENTER_MY_CERTIFICATE at the end
     * of the class.
     */
    public static String API_CLASS_TEACHER = new StringBuilder(
            SERVER_URL).append("/api/teacher/detail").toString();
    /**
     * 课程-签到
     */
    public static String API_CLASS_SIGN = new StringBuilder(SERVER_URL)
            .append("/api/user/sign").toString();
    /**
     * A separate address from API_CLASS_SIGN above: sign versus signIn under the same /api/user
     * prefix.
     */
    public static String API_CLASS_ONE_KEY_SIGN = new StringBuilder(SERVER_URL).append("/api/user/signIn").toString();
    /**
     * 进入首页 的初始数据接口
     */
    public static String API_INDEX_INFO = new StringBuilder(SERVER_URL)
            .append("/api/train/v4/newapphomepage").toString();
    //************************************** 首页  end************************************************

    //************************************** 朋友圈部分接口   start************************************************

    public static String API_BLOG_CLUBS = new StringBuilder(
            SERVER_URL).append("/api/mblog/clubs").toString();
    /**
     * This field and the rest of this group share the /api/mblog prefix. Each field is an
     * independent string, so editing one path changes no other.
     */
    public static String API_BLOG_LIST = new StringBuilder(
            SERVER_URL).append("/api/mblog/list").toString();
    /**
     * The path ends in memberbloglist, unlike the plain list above and friendbloglist below.
     */
    public static String API_MEMBER_BLOG_LIST = new StringBuilder(
            SERVER_URL).append("/api/mblog/memberbloglist").toString();
    /**
     * The text save and picture save addresses differ only in the savetext and savepic segments.
     */
    public static String API_BLOG_SAVE = new StringBuilder(
            SERVER_URL).append("/api/mblog/savetext").toString();
    public static String API_BLOG_SAVE_PIC = new StringBuilder(
            SERVER_URL).append("/api/mblog/savepic").toString();
    /**
     * The praise, reply and del addresses below all take one segment directly after /api/mblog.
     */
    public static String API_BLOG_PRAISE = new StringBuilder(
            SERVER_URL).append("/api/mblog/praise").toString();
    public static String API_BLOG_REPLY = new StringBuilder(
            SERVER_URL).append("/api/mblog/reply").toString();
    /**
     * The path ends in del, while API_BLOG_REPLY_DEL just below ends in delreply; they are
     * distinct endpoints.
     */
    public static String API_BLOG_DEL = new StringBuilder(
            SERVER_URL).append("/api/mblog/del").toString();
    public static String API_BLOG_REPLY_DEL = new StringBuilder(
            SERVER_URL).append("/api/mblog/delreply").toString();
    /**
     * Ends in members under /api/mblog.
     */
    public static String API_BLOG_MEMBERS = new StringBuilder(
            SERVER_URL).append("/api/mblog/members").toString();
    /**
     * Paired with API_DEL_ATTENTION; the two differ only in the add and del part of the last
     * segment.
     */
    public static String API_ADD_ATTENTION = new StringBuilder(
            SERVER_URL).append("/api/mblog/addattention").toString();
    public static String API_DEL_ATTENTION = new StringBuilder(
            SERVER_URL).append("/api/mblog/delattention").toString();
    /**
     * Same prefix; the friendsDynamic address further down is a separate path.
     */
    public static String API_FRIEND_BLOG_LIST = new StringBuilder(
            SERVER_URL).append("/api/mblog/friendbloglist").toString();
    /**
     * 云圈好友动态
     */
    public static String API_MBLOG_FRIENDS_DYNAMIC = new StringBuilder(
            SERVER_URL).append("/api/mblog/friendsDynamic").toString();

//***************************** 消息 START ********************

    /**
     * 云圈消息
     */
    public static String API_MBLOG_NEWS = new StringBuilder(
            SERVER_URL).append("/api/mblog/yunDynamicList").toString();
    /**
     * 云圈消息 详情
     */
    public static String API_MBLOG_NEWS_DETAILS = new StringBuilder(
            SERVER_URL).append("/api/mblog/dynamicDetail").toString();
    /**
     * 我的好友
     */
    public static String API_MBLOG_MY_FRIENDS = new StringBuilder(SERVER_URL)
            .append("/api/mblog/friendsList").toString();
    /**
     * 我的同学
     */
    public static String API_MBLOG_MY_CLASSMATES = new StringBuilder(SERVER_URL)
            .append("/api/mblog/students").toString();
    //***************************** 消息 END ********************
    //************************************** 朋友圈部分接口   end************************************************

    //************************************** 积分商城        start************************************************
    /**
     * 积分商城首页
     */
    public static String API_USER_POINTSHOP = new StringBuilder(SERVER_URL).append("/api/user/pointShop").toString();
    /**
     * 积分商城商品分类
     */
    public static String API_USER_SHOPTYPES = new StringBuilder(SERVER_URL).append("/api/user/shopTypes").toString();
    /**
     * 我的积分记录列表
     */
    public static String API_USER_POINTLIST = new StringBuilder(SERVER_URL).append("/api/user/pointHis").toString();
    /**
     * 我的兑换记录列表
     */
    public static String API_USER_EXCHANGELIST = new StringBuilder(SERVER_URL).append("/api/user/exchangeList").toString();
    /**
     * 积分商城商品详情
     */
    public static String API_USER_SHOPDETAILS = new StringBuilder(SERVER_URL).append("/api/user/shopDetail").toString();
    /**
     * 积分兑换详情
     */
    public static String API_USER_EXCHANGEDTAILS = new StringBuilder(SERVER_URL).append("/api/user/exchangeDetail").toString();
    /**
     * 确定兑换
     */
    public static String API_USER_SAVEEXCHANG = new StringBuilder(SERVER_URL).append("/api/user/saveExchange").toString();
    //************************************** 个人中心 start************************************************
    public static String API_CENTER_UPDATA_USERINFO = new StringBuilder(
            SERVER_URL).append("/api/user/updateInfo").toString();
    /**
     * The second password address; see API_MODIFY_PASSWORD, which uses modifyPwd.
     */
    public static String API_CENTER_MODIFY_PASSWORD = new StringBuilder(
            SERVER_URL).append("/api/user/changePwd").toString();
    /**
     * Under /api/user; the v4 address API_CENTER_MY_CLASS_VIDEO ends in newMyTrains instead.
     */
    public static String API_CENTER_CLASS = new StringBuilder(
            SERVER_URL).append("/api/user/myTrains").toString();
    /**
     * The path order/create sits one level deeper than most /api/user paths.
     */
    public static String API_CENTER_ORDER_CREATE = new StringBuilder(
            SERVER_URL).append("/api/user/order/create").toString();
    /**
     * The list, add and del addresses share the /api/user/favor prefix.
     */
    public static String API_CENTER_COLLECTION_LIST = new StringBuilder(
            SERVER_URL).append("/api/user/favor/list").toString();
    public static String API_CENTER_COLLECTION_ADD = new StringBuilder(
            SERVER_URL).append("/api/user/favor/add").toString();
    public static String API_CENTER_COLLECTION_DEL = new StringBuilder(
            SERVER_URL).append("/api/user/favor/del").toString();
    /**
     * Under /api/train/v2, unlike the v4 address API_CLASS_VIDEO_COMMIT_DELETE earlier, which also
     * ends in delEvaluate.
     */
    public static String API_DELETE_COMMENT_POST = new StringBuilder(
            SERVER_URL).append("/api/train/v2/delEvaluate").toString();
    /**
     * The v2 path ends in evaluate, while the v4 submit address earlier ends in addEvaluate.
     */
    public static String API_COMMENT_POS = new StringBuilder(
            SERVER_URL).append("/api/train/v2/evaluate").toString();
    /**
     * Ends in showInfo, separate from the updateInfo address used for changes.
     */
    public static String API_CENTER_USERINFO = new StringBuilder(
            SERVER_URL).append("/api/user/showInfo").toString();
    /**
     * Nested under /api/user/message, like the message list, read and delete addresses below.
     */
    public static String API_USERINFO_MSG = new StringBuilder(SERVER_URL).append("/api/user/message/newMsgNum").toString();
    /**
     * A v4 train path placed among the /api/user fields; only the string matters, not where the
     * field sits.
     */
    public static String API_USERINFO_SAVE_KC = new StringBuilder(SERVER_URL).append("/api/train/v4/ownPageInfo").toString();
    /**
     * The path ends in getAddressInfo under /api/user.
     */
    public static String API_CENTER_ADDRESSINFO = new StringBuilder(
            SERVER_URL).append("/api/user/getAddressInfo").toString();
    /**
     * Every message address from here down to the delete-all address shares /api/user/message.
     */
    public static String API_CENTER_MESSAGE_LIST = new StringBuilder(
            SERVER_URL).append("/api/user/message/list").toString();
    /**
     * The read and readall addresses differ only in the final segment.
     */
    public static String API_CENTER_MESSAGE_READ = new StringBuilder(
            SERVER_URL).append("/api/user/message/read").toString();
    public static String API_CENTER_MESSAGE_READ_ALL = new StringBuilder(
            SERVER_URL).append("/api/user/message/readall").toString();
    /**
     * The del and delall addresses likewise differ only in the final segment.
     */
    public static String API_CENTER_MESSAGE_DEL = new StringBuilder(
            SERVER_URL).append("/api/user/message/del").toString();
    public static String API_CENTER_MESSAGE_DEL_ALL = new StringBuilder(SERVER_URL)
            .append("/api/user/message/delall").toString();
    /**
     * Plain /api/user path, fixed at class load.
     */
    public static String API_FEED_BACK = new StringBuilder(SERVER_URL)
            .append("/api/user/feedback").toString();

    /**
     * The daily sign check and daily sign addresses share /api/user and differ only in the final
     * segment.
     */
    public static String API_DAILY_SIGN_CHECK = new StringBuilder(
            SERVER_URL).append("/api/user/dailysigncheck").toString();
    public static String API_DAILY_SIGN = new StringBuilder(
            SERVER_URL).append("/api/user/dailysign").toString();
    /**
     * Written with no spaces around the equals sign, but built the same way as the other fields.
     */
    public static String API_UPDATE_PHOTO=new StringBuilder(SERVER_URL).append("/api/user/updatephoto").toString();
    /**
     * 订单费用信息
     */
    public static String API_ORDER_INFO = new StringBuilder(
            SERVER_URL).append("/api/user/myOrder").toString();
    /**
     * 提交订单前调此接口，生成订单id
     */
    public static String API_ORDER_BUY = new StringBuilder(
            SERVER_URL).append("/api/user/goOrderBuy").toString();
    /**
     * 利用订单id提交订单
     */
    public static String API_ORDER_ID = new StringBuilder(
            SERVER_URL).append("/api/user/orderBuy").toString();
    /**
     * 提交订单前调此接口，生成订单id 课程
     */
    public static String API_ORDER_ID_VIDEO = new StringBuilder(
            SERVER_URL).append("//api/train/v4/goOrderBuy").toString();
    /**
     * Under /api/user; API_CLASS_VIDEO_CANCLE_VIDEO_ORDER uses /api/train/v4/cancelOrder, which
     * has the same last segment.
     */
    public static String API_CANCEL_ORDER = new StringBuilder(
            SERVER_URL).append("/api/user/cancelOrder").toString();

    /**
     * The path ends in orderPay under /api/user, separate from the goOrderPay and orderBuy paths
     * around it.
     */
    public static String API_ORDER_PAY = new StringBuilder(SERVER_URL).append("/api/user/orderPay").toString();

    /**
     * 支付回调接口
     */
    public static String API_ORDER_PAYCALLBACK = new StringBuilder(SERVER_URL).append("/api/user/orderPayCallBack").toString();
    /**
     * The v4 counterpart of API_ORDER_PAYCALLBACK: the same last segment under a different prefix.
     */
    public static String API_ORDER_VIDEO_PAYCALLBACK = new StringBuilder(SERVER_URL).append("/api/train/v4/orderPayCallBack").toString();
    /**
     * 从我的订单里继续提交订单
     */
    public static String API_GO_ORDER_PAY = new StringBuilder(SERVER_URL).append("/api/user/goOrderPay").toString();
    /**
     * The path is /api/train/v4/orderBuy, which matches the last segment of API_ORDER_ID rather
     * than goOrderPay.
     */
    public static String API_GO_ORDER_PAY_VIDEO = new StringBuilder(SERVER_URL).append("/api/train/v4/orderBuy").toString();
//************************************** 个人中心 end************************************************

    //************************************** 习题部分接口   start************************************************
    public static String API_QUESTION_DETAIL_MINE = new StringBuilder(SERVER_URL).append("/teacherapi/train/v5/myQuestion").toString();
    /**
     * The teacherapi v5 question addresses differ only in their last segment.
     */
    public static String API_QUESTION_DETAIL_CLASS_MATE = new StringBuilder(SERVER_URL).append("/teacherapi/train/v5/othersQuestion").toString();
    public static String API_QUESTION_DETAIL_ASK = new StringBuilder(SERVER_URL).append("/teacherapi/train/v5/sendQuestion").toString();
    public static String API_QUESTION_DETAIL_DELETE = new StringBuilder(SERVER_URL).append("/teacherapi/train/v5/deleteQuestion").toString();
    /**
     * The offline, online and certification test addresses all use the /api/train/v9 prefix.
     */
    public static String API_CENTER_MY_TEST_OFF = new StringBuilder(SERVER_URL).append("/api/train/v9/offlineTest").toString();
    public static String API_CENTER_MY_TEST_ON = new StringBuilder(SERVER_URL).append("/api/train/v9/onlineTest").toString();
    public static String API_CENTER_MY_TEST_CERTIFICATE = new StringBuilder(SERVER_URL).append("/api/train/v9/certificationTest").toString();
// 我的班级和自己的订单
    public static String API_CENTER_MY_ORDER_SELF = new StringBuilder(SERVER_URL).append("/api/train/v4/changeMenus").toString();


    /**
     * Uses /api/teacher like API_CLASS_TEACHER, not the teacherapi root used by the question
     * addresses.
     */
    public static String API_CENTER_MY_CERTIFICATE =new StringBuilder(SERVER_URL).append("/api/teacher/myCerfificate").toString();







    //************************************** 习题部分接口   end************************************************

    /**
     * 从本地缓存读取ip
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come first, because Android requires Activity subclasses to call the superclass
        // onCreate and throws SuperNotCalledException otherwise.
        super.onCreate(savedInstanceState);
        // The Activity itself is passed as the Context for the store lookup.
        StoreUtils mStoreUtils = StoreUtils.getInstance(this);
        // Writes the static ip, so every reader of TaskUtil.ip sees the value from the most recent
        // onCreate.
        ip = mStoreUtils.getUserip();

    }

    public static String getServer(String serverAPI) {
        return new StringBuilder(SERVER_URL).append(serverAPI).toString();
    }

}
