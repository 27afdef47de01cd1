/*
 * Gathers the app's shared constants in one interface: debug and log settings, database name and
 * version, response status codes and field names, keys for passing values between screens, names
 * that pick which fragment to show, course and blog type codes, price formats, a mobile-number
 * pattern and request codes. Fields of an interface are implicitly public static final, and these
 * primitive and String values are compile-time constants that Java copies into every class that
 * reads them, so a changed value only takes effect in classes that are compiled again.
 */
package com.valnozo;

/**
 * 应用常量类
 */
public interface Constants {

    /**
     * 调试开关
     */
    boolean IS_DEBUG = true;

    /**
     * log日志标签
     */
    String LOG_TAG = "com.valnozo.edu";

    /**
     * 数据库名称
     */
    String DB_NAME = "education";
    /**
     * 数据库版本
     */
    int DB_VERSION = 2;

    /**
     * Like most String keys here, the value is the constant's own name, so any code that looks the
     * key up by text must use exactly this spelling.
     */
    String IMAGES_PATH = "IMAGES_PATH";

    /**
     * 响应成功码
     */
    int STATUS_SUCCESS = 0;
    /**
     * 响应失败码
     */
    int STATUS_FAIL = 1;

    /**
     * 响应参数--uid
     */
    String TASK_UID = "uid";
    /**
     * 响应参数--last
     */
    String TASK_LAST = "last";

    String TASK_DATA = "data";

    String TASK_CLIENT = "client";

    /**
     * 返回值
     */
    String TASK_USERID = "userId";

    /**
     * Page size is the String "10", not an int, so it must be parsed before any arithmetic such as
     * computing offsets.
     */
    String PAGE_SIZE = "10";

    String OTHER_LOGIN = "OTHER_LOGIN";
    String OTHER_LOGIN_ID = "OTHER_LOGIN_ID";
    String OTHER_LOGIN_NAME = "OTHER_LOGIN_NAME";
    String OTHER_LOGIN_ICON = "OTHER_LOGIN_ICON";

    String PRE_PAGE = "PRE_PAGE";

    String KEY_FRAGMENT = "KEY_FRAGMENT";

    /**
     * The stored text is FRAGMENT_MAIN_INEX, which differs from the constant's name, so anything
     * comparing raw text must match the value. All FRAGMENT_ values in this interface are
     * distinct, so no two screens share a name.
     */
    String FRAGMENT_MAIN_INDEX = "FRAGMENT_MAIN_INEX";

    String FRAGMENT_MAIN_CENTER = "FRAGMENT_MAIN_CENTER";

    String FRAGMENT_MAIN_CLASS = "FRAGMENT_MAIN_CLASS";

    String FRAGMENT_MAIN_SOCIAL = "FRAGMENT_MAIN_SOCIAL";

    String FRAGMENT_MAIN_CLASS_OFFONLIN = "FRAGMENT_MAIN_CLASS_OFFONLIN";
    String FRAGMENT_MAIN_BLOG = "FRAGMENT_MAIN_BLOG";
    String FRAGMENT_MAP_CLASS = "FRAGMENT_MAP_CLASS";

    String FRAGMENT_SHARE_APP = "FRAGMENT_SHARE_APP";

    String FRAGMENT_ENROLL_STEP_ONE = "FRAGMENT_ENROLL_STEP_ONE";

    String FRAGMENT_ENROLL_STEP_TWO = "FRAGMENT_ENROLL_STEP_TWO";

    String FRAGMENT_FORGOT_PWD_INDEX = "FRAGMENT_FORGOT_PWD_INDEX";

    String FRAGMENT_FORGOT_PWD_MOBILE = "FRAGMENT_FORGOT_PWD_MOBILE";
    String FRAGMENT_FORGOT_PWD_EMAIL = "FRAGMENT_FORGOT_PWD_EMAIL";
    String FRAGMENT_FORGOT_PWD_SUCCESS = "FRAGMENT_FORGOT_PWD_SUCCESS";

    String FRAGMENT_CLASS_DETAILS = "FRAGMENT_CLASS_DETAILS";

    String FRAGMENT_CLASS_TYPE = "FRAGMENT_CLASS_TYPE";

    String FRAGMENT_CLASS_TEACHER = "FRAGMENT_CLASS_TEACHER";

    String FRAGMENT_CLASS_SEARCH = "FRAGMENT_CLASS_SEARCH";

    String FRAGMENT_CLASS_UPDATE_VIP = "FRAGMENT_CLASS_UPDATE_VIP";

    String FRAGMENT_CLASS_CLASS_OFFLINE = "FRAGMENT_CLASS_CLASS_OFFLINE";

    String KEY_CLASS_DETAILS = "KEY_CLASS_DETAILS";

    String KEY_TEACHER_ID = "KEY_TEACHER_ID";

    String KEY_CLASS_LIST = "KEY_CLASS_LIST";

    String KEY_CLASS_TREE = "KEY_CLASS_TREE";

    String FRAGMENT_ORDER_INFO = "FRAGMENT_ORDER_INFO";

    String KEY_USER_ID = "KEY_USER_ID";

    String FRAGMENT_SHOPPING_STEP_ONE = "FRAGMENT_SHOPPING_STEP_ONE";

    String FRAGMENT_SHOPPING_STEP_TWO = "FRAGMENT_SHOPPING_STEP_TWO";

    String FRAGMENT_SHOPPING_STEP_VIDEO = "FRAGMENT_SHOPPING_STEP_VIDEO";

    String FRAGMENT_SHOPPING_STEP_THREE = "FRAGMENT_SHOPPING_STEP_THREE";

    String FRAGMENT_SHOPPING_VIP_UPDATE = "FRAGMENT_SHOPPING_VIP_UPDATE";

    String KEY_SHOPPING_CARD = "KEY_SHOPPING_CARD";

    String KEY_COURSE_ID = "KEY_COURSE_ID";

    /**
     * The name says TYPE but the text is KEY_CLASS_ID. No other key here has that text, so it
     * cannot collide with KEY_CLASS_DETAILS, KEY_CLASS_LIST or KEY_CLASS_TREE.
     */
    String KEY_TYPE_ID = "KEY_CLASS_ID";

    String KEY_TYPE_NAME = "KEY_TYPE_NAME";

    String KEY_TYPE_NAME1 = "KEY_TYPE_NAME1";

    String KEY_TYPE_LABELNAME = "KEY_TYPE_LABELNAME";

    String FRAGMENT_SHARE_CLASS_INFO = "FRAGMENT_SHARE_CLASS_INFO";

    String KEY_TYPE = "KEY_TYPE";

    String KEY_ORDER_INFO = "KEY_ORDER_INFO";

    String KEY_ORDER_ID = "KEY_ORDER_ID";

    /**
     * 热门课程类型
     */
    String COURSE_TYPE_RECOMMEND = "1";
    /**
     * Course type codes are Strings "1" to "4", with recommend as "1", so they compare with
     * equals, not ==.
     */
    String COURSE_TYPE_STAR = "2";
    String COURSE_TYPE_NEW = "3";
    String COURSE_TYPE_HOT = "4";
    /**
     * DecimalFormat pattern with grouping and exactly two decimals: 1234.5 becomes "1,234.50" and
     * 0.5 becomes "0.50", because the "0" before the point forces a leading digit.
     */
    String PRICE_FORMAT = "###,###,##0.00";
    /**
     * String.format pattern with two decimals and no grouping: 1234.5 becomes "1234.50".
     */
    String PRICE_FORMAT2 = "%.2f";
    /**
     * 热门课程数量
     */
    String HOT_NUM = "2";
    /**
     * Item counts are Strings ("2", "2", "6", "2"), not ints, like PAGE_SIZE.
     */
    String NEW_NUM = "2";
    String RECOMMEND_NUM = "6";
    String STAR_NUM = "2";

    /**
     * Matches an 11-digit number with nothing before or after it. The number starts with 13x, 147,
     * 15x (any digit but 4), 176, 177, 178 or 18x, followed by exactly 8 digits. So "13812345678"
     * matches, while "15412345678" and "1381234567" (10 digits) do not.
     */
    String MOBILE = "^((13[0-9])|(147)|(15[^4,\\D])|(176)|(177)|(178)|(18[0-9]))\\d{8}$";

    String KEY_LINKTYPE = "KEY_LINKTYPE";

    /**
     * 页面
     */
    String FRAGMENT_POINT_EXCHANGE_SUCCESS = "FRAGMENT_POINT_EXCHANGE_SUCCESS";

    String FRAGMENT_POINT_SHOP_INDEX = "FRAGMENT_POINT_SHOP_INDEX";

    String FRAGMENT_POINT_EXCHANGE_DETAILS = "FRAGMENT_POINT_EXCHANGE_DETAILS";

    String FRAGMENT_POINT_EXCHANGE_HISTORY = "FRAGMENT_POINT_EXCHANGE_HISTORY";

    String FRAGMENT_POINT_EXCHANGE_VIRTUAL = "FRAGMENT_POINT_EXCHANGE_VIRTUAL";

    String FRAGMENT_POINT_EXCHANGE_ACTUAL = "FRAGMENT_POINT_EXCHANGE_ACTUAL";

    String FRAGMENT_QUESTION_MINE = "FRAGMENT_QUESTION_MINE";

    String FRAGMENT_POINT_BONUS_HISTORY = "FRAGMENT_POINT_BONUS_HISTORY";

    String FRAGMENT_CENTER_MESSAGE = "FRAGMENT_CENTER_MESSAGE";

    String FRAGMENT_CENTER_BETEACHER = "FRAGMENT_CENTER_BETEACHER";

    String FRAGMENT_CENTER_TEST = "FRAGMENT_CENTER_TEST";

    String FRAGMENT_CENTER_CERTIFICATE = "FRAGMENT_CENTER_CERTIFICATE";

    String FRAGMENT_CENTER_COUPONS = "FRAGMENT_CENTER_COUPONS";

    String FRAGMENT_CENTER_HELP_CENTER = "FRAGMENT_CENTER_HELP_CENTER";

    String FRAGMENT_CENTER_HELP_MYVIP = "FRAGMENT_CENTER_HELP_MYVIP";

    String FRAGMENT_CENTER_ABOUT_US = "FRAGMENT_CENTER_ABOUT_US";

    String FRAGMENT_CENTER_SETTING = "FRAGMENT_CENTER_SETTING";

    String FRAGMENT_CENTER_FEEDBACK = "FRAGMENT_CENTER_FEEDBACK";

    String FRAGMENT_CENTER_COURSE = "FRAGMENT_CENTER_COURSE";

    String FRAGMENT_CENTER_COLLECTION = "FRAGMENT_CENTER_COLLECTION";

    String FRAGMENT_CENTER_MEDAL = "FRAGMENT_CENTER_MEDAL";

    String FRAGMENT_CENTER_PROFILE = "FRAGMENT_CENTER_PROFILE";

    String FRAGMENT_CENTER_PROFILE_MODIFYPWD = "FRAGMENT_CENTER_PROFILE_MODIFYPWD";

    String FRAGMENT_CENTER_DYNAMIC = "FRAGMENT_CENTER_DYNAMIC";

    String KEY_BLOG_INFO = "KEY_BLOG_INFO";
    String KEY_MAP_INFO = "KEY_MAP_INFO";
    String KEY_MAP_LIST = "KEY_MAP_LIST";

    String FRAGMENT_BLOG_TYPE = "FRAGMENT_BLOG_TYPE";
    String FRAGMENT_BLOG_NEWS_LIST = "FRAGMENT_BLOG_NEWS_LIST";
    String FRAGMENT_BLOG_DETAILS = "FRAGMENT_BLOG_DETAILS";
    String FRAGMENT_BLOG_ADD_TEXT = "FRAGMENT_BLOG_ADD_TEXT";
    String FRAGMENT_BLOG_ADD_PHOTO = "FRAGMENT_BLOG_ADD_PHOTO";

    String FRAGMENT_BLOG_SINGLE_LIST = "FRAGMENT_BLOG_SINGLE_LIST";
    String FRAGMENT_BLOG_SINGLE_LIST_EVALUE = "FRAGMENT_BLOG_SINGLE_LIST_EVALUE";

    String FRAGMENT_USE_COUPON = "FRAGMENT_USE_COUPON";

    String SEC_MENU = "SEC_MENU";

    String SEC_COLLECT = "SEC_COLLECT";

    String SEC_ORDER = "SEC_ORDER";

    String SEC_COURSE = "SEC_COURSE";

    /**
     * Request code 111, distinct from OPEN_ALBUM, OPEN_CAMERA and PHOTO_REQUEST_CUT, so a result
     * handler can tell the four apart.
     */
    int SCANNIN_GREQUEST_CODE = 111;

    /**
     * Blog scope codes 1, 2 and 9 are not contiguous, so code must test each value and cannot use
     * a range.
     */
    int TYPE_BLOG_SINGLE = 1;
    int TYPE_BLOG_CLALL = 2;
    int TYPE_BLOG_ALL = 9;

    /**
     * Only 0 and 2 are defined; 1 is not a blog type here.
     */
    int BLOG_TYPE_PHOTO = 0;
    int BLOG_TYPE_TEXT = 2;

    String BLOG_TYPE_MYCLASSMATES = "BLOG_TYPE_MYCLASSMATES";
    String BLOG_TYPE_MYFRIENDS = "BLOG_TYPE_MYFRIENDS";
    String BLOG_TYPE_DYNAMIC = "BLOG_TYPE_DYNAMIC";

    /**
     * Text forms of the two blog kinds, "LOG" for text and "PICTURE" for photos, separate from the
     * int codes above.
     */
    String BLOG_TEXT = "LOG";
    String BLOG_PHOTO = "PICTURE";

    /**
     * Consecutive from 0, so they can serve as zero-based tab positions.
     */
    int TAB_DES = 0;
    int TAB_DIR = 1;
    int TAB_REPLY = 2;
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes, which is 3 MiB.
     */
    int PHOTO_SIZE = 3 * 1024 * 1024;

    /**
     * Codes 1 to 4 tell which kind of item a praise targets.
     */
    int PRAISE_COURSE = 1;
    int PRAISE_TRAINING_COURSE = 2;
    int PRAISE_BLOG = 3;
    int PRAISE_TEACHER = 4;

    /**
     * Statuses are 1, 2, 3, 5 and 9 with gaps, so they cannot be used as array indices or checked
     * as one range.
     */
    int Class_STATUS_NO_START = 1;
    int Class_STATUS_ONGOING = 2;
    int Class_STATUS_END = 3;
    int Class_STATUS_COLLECTION = 5;
    int Class_STATUS_STOP = 9;


    /**
     * Request codes 11, 12 and 13 run in the order album, camera, crop.
     */
    int OPEN_ALBUM = 11;
    int OPEN_CAMERA = 12;
    int PHOTO_REQUEST_CUT = 13;

    String UPDATE_URL = "UPDATE_URL";

    String FRAGMENT_CLASS_VIDEO_LIST = "FRAGMENT_CLASS_VIDEO_LIST";

    String FRAGMENT_CLASS_VIDEO_DETAILS = "FRAGMENT_CLASS_VIDEO_DETAILS";

    /**
     * Like the other counts, these are Strings: "3" for ads and "6" for class types.
     */
    String AD_NUM = "3";

    String VIDIO_TYPE_LIST ="VIDIO_TYPE_LIST";

    String CLASS_TYPE_NUM = "6";
}
