/*
 * Turns JSON responses from the app's server into model objects and, for most responses, also
 * writes those objects into the local FinalDb cache or into the StoreUtils user store. Most parse
 * methods first call parsResJson, which reads msg and status from the outer envelope and, only
 * when status is 0, decrypts the data field with a key that getUserKey derives from the user id.
 * Each method then reads the decrypted text as a JSON object, or as an array after wrapping it,
 * and returns a ResData whose obj holds a success flag, a parsed object or list, or null. Many
 * cache writes follow one pattern: clear the table with deleteAll, then look each entry up by id
 * through DBUtil and update it when found or save it otherwise. JsonUtil is a process-wide
 * singleton built from the first context passed to getUtil.
 */
package com.valnozo.edu.util;

import android.content.Context;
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
import com.valnozo.edu.model.BlogType;
import com.valnozo.edu.model.BonusExchangeHistory;
import com.valnozo.edu.model.BonusHisData;
import com.valnozo.edu.model.BonusPointGoodsDetails;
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
import com.valnozo.edu.model.IndexInfo;
import com.valnozo.edu.model.MainClassClassRecommend;
import com.valnozo.edu.model.MemberInfo;
import com.valnozo.edu.model.MessageInfo;
import com.valnozo.edu.model.MyClassInfo;
import com.valnozo.edu.model.MyClassVideo;
import com.valnozo.edu.model.MyCollection;
import com.valnozo.edu.model.MyCollectionVideo;
import com.valnozo.edu.model.OrderInfo;
import com.valnozo.edu.model.OrderVideoInfo;
import com.valnozo.edu.model.PersonsInfo;
import com.valnozo.edu.model.QuestionMineInfo;
import com.valnozo.edu.model.QuestionTeacherInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.TeacherInfo;
import com.valnozo.edu.model.UpdataVipInfo;
import com.valnozo.edu.model.UpdataVipSecondInfo;
import com.valnozo.edu.model.UpdateResult;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.model.VideoClassDetailChapterInfo;
import com.valnozo.edu.model.VideoClassDetailInfo;
import com.valnozo.edu.model.VideoClassDetailPlayLogInfo;
import com.valnozo.edu.model.VideoDetialSeleteCommitInfo;
import com.ray.commonapi.utils.MyEncrypt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * Single shared instance, created lazily by getUtil; once it exists, later calls return it no
	 * matter which context they pass.
	 */
	private static JsonUtil instance = null;
	/**
	 * FinalDb handle on the "education" database; every deleteAll, update, findById, save and
	 * saveBindId in this class goes through it, so all parsers share one store.
	 */
	private FinalDb db = null;
	/**
	 * Helper for id lookups (the findXxx methods), table checks (isTableExist) and inserts
	 * (saveData); a non-null lookup result is what makes a parser call update instead of saveData.
	 */
	private DBUtil dbUtil = null;
	/**
	 * Per-user store that holds the logged-in UserInfo, the unread message count, the chosen class
	 * id and name and the isOpen flag; parsers write to it and parsClassDetails and
	 * parsUserInfoMsg read the user back from it.
	 */
	private StoreUtils mStoreUtils;

	/**
	 * Opens the database under Constants.DB_VERSION and fetches the DBUtil and StoreUtils
	 * singletons for the same context, so all three helpers are ready before any parse method
	 * runs.
	 */
	private JsonUtil(Context mContext) {
		db = FinalDb.create(mContext, "education", true, Constants.DB_VERSION, null);
		dbUtil = DBUtil.getInstance(mContext);
		mStoreUtils = StoreUtils.getInstance(mContext);
	}

	/**
	 * synchronized so two threads calling it at the same time on first use cannot each build an
	 * instance; the context from the very first call is the one the helpers keep.
	 */
	public static synchronized JsonUtil getUtil(Context mContext) {
		if (instance == null)
			instance = new JsonUtil(mContext);
		return instance;
	}

	/**
	 * json转换成登陆实体类
	 */
	public ResData parsLoginJson(String strJson, String userId) {
		// Fills the shared UserInfo singleton from the login response and hands it to StoreUtils.
		// The UserInfo table is cleared before parsing starts, so it is empty even when the login
		// fails. On status 0 obj is the filled UserInfo; on status 1 or a JSON error obj is null;
		// any other status leaves obj as parsResJson returned it. res is non-null inside the catch
		// because parsResJson catches its own errors and always returns an object.
		UserInfo loginInfo = UserInfo.getInstance();
		db.deleteAll(UserInfo.class);

		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			System.out.println("=======================parsLoginJson status:"+res.getStatus());
			if (res.getStatus() == 0) {
				String data = res.getData();
				JSONObject jsonObject = new JSONObject(data);
				System.out.println("parsLoginJson: " + jsonObject.optString("id"));
				loginInfo.setId(jsonObject.optString("id"));
				loginInfo.setName(jsonObject.optString("name"));
				if (jsonObject.optString("address").equals("")) {
					loginInfo.setAddress("");
				} else {
					loginInfo.setAddress(jsonObject.optString("address"));
				}
				loginInfo.setMobile(jsonObject.optString("mobile"));
				loginInfo.setEmail(jsonObject.optString("email"));
				loginInfo.setLoginName(jsonObject.optString("loginName"));
				loginInfo.setSex(jsonObject.optString("sex"));
				loginInfo.setBonusPoint(jsonObject.optString("bonusPoint"));
				loginInfo.setAvarst(jsonObject.optString("avarst"));
				loginInfo.setMoney(jsonObject.optString("money"));
				loginInfo.setMsgs(jsonObject.optInt("msgs"));
				// The status field inside the decrypted data object is stored through setIsThird;
				// it is separate from the envelope status checked above.
				loginInfo.setIsThird(jsonObject.optString("status"));
				loginInfo.setMemberType(jsonObject.optString("memberType"));
				loginInfo.setRegTime(jsonObject.optString("regTime"));
				loginInfo.setLoginName(jsonObject.optString("loginName"));
				loginInfo.setPaswd(jsonObject.optString("loginPassword"));

				res.setObj(loginInfo);
				// Persisting through StoreUtils is what lets parsUserInfoMsg and parsClassDetails
				// read this user back later through getUserInfo.
				mStoreUtils.setUserInfo(loginInfo);
			} else if (res.getStatus() == 1) {
				res.setObj(null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(null);
		}
		return res;
	}

	/**
	 * Caches a member profile and its medals: one MemberInfo row is written after the table is
	 * cleared, then the BlogMedalInfo table is cleared and refilled from the medals array. obj
	 * becomes true on status 0, even when the medals array is absent, and false on status 1 or a
	 * JSON error.
	 */
	public ResData parsMemberInfoJson(String strJson, String userId) {
		MemberInfo loginInfo = new MemberInfo();

		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				String data = res.getData();
				JSONObject jsonObject = new JSONObject(data);
				loginInfo.setId(jsonObject.optString("id"));
				loginInfo.setName(jsonObject.optString("name"));
				loginInfo.setSex(jsonObject.optString("sex"));
				loginInfo.setAttention(jsonObject.optBoolean("attention"));
				loginInfo.setAvarst(jsonObject.optString("avarst"));
				loginInfo.setModelsTitle(jsonObject.optString("medals_title"));

				res.setObj(true);

				// Clearing the table first keeps only the member parsed from this response cached.
				db.deleteAll(MemberInfo.class);
				if (dbUtil.getmemberInfo(loginInfo.getId()) != null) {
					db.update(loginInfo);
				} else {
					dbUtil.saveData(loginInfo);
				}

				db.deleteAll(BlogMedalInfo.class);
				JSONArray jsonArray = jsonObject.optJSONArray("medals");
				// One BlogMedalInfo object is refilled for every array entry and upserted by its
				// current id; with no medals array the medal table simply stays empty after the
				// clear above.
				BlogMedalInfo blogMedalInfo = new BlogMedalInfo();
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
						blogMedalInfo.setId(jsonItem.optString("id"));
						blogMedalInfo.setName(jsonItem.optString("name"));
						blogMedalInfo.setPic(jsonItem.optString("pic"));
						if (dbUtil.getBlogMedalInfo(blogMedalInfo.getId()) != null) {
							db.update(blogMedalInfo);
						} else {
							dbUtil.saveData(blogMedalInfo);
						}
					}
					res.setObj(true);
				}
			} else if (res.getStatus() == 1) {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}
		return res;
	}

	/**
	 * Caches the message list as MessageInfo rows tagged with the login user id, upserting by
	 * message id without clearing, so messages absent from this response stay cached. obj is true
	 * on status 0 and false on any other status or a JSON error.
	 */
	public ResData parsMessageJson(String strJson, String userId) {
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				// The decrypted data is a bare JSON array; wrapping it as {"data":...} lets
				// JSONObject parse it, e.g. [{"id":"5"}] becomes {"data":[{"id":"5"}]}. If
				// decryption left data null, the text becomes {"data":null}, getJSONArray throws,
				// and the catch sets obj false.
				String json = String.format("{\"data\":%s}", res.getData());
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					MessageInfo message = new MessageInfo();
					message.setId(jsonItem.optString("id"));
					message.setContent(jsonItem.optString("content"));
					message.setSenderId(jsonItem.optString("senderId"));
					message.setSender(jsonItem.optString("sender"));

					// Only the text "1" marks a message as read; any other value, including a
					// missing key that optString turns into "", marks it unread.
					if (jsonItem.optString("status").equals("1")) {
						message.setReader(true);
					} else {
						message.setReader(false);
					}
					message.setSendTime(jsonItem.optString("sendTime"));
					message.setLoginId(userId);

					if (dbUtil.findMessageInfoId(message.getId()) != null) {
						db.update(message);
					} else {
						dbUtil.saveData(message);
					}
				}
				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}
		return res;
	}
	/**
	 * Refreshes the bonus shop front page cache from one object holding recommended goods, point
	 * ranges and the goods list. Each table is cleared only when isTableExist reports it, so a
	 * first run on a new database skips the delete. Fields are read with getString and getInt, so
	 * any missing key throws, the catch-all sets obj false, and rows written before the failure
	 * stay in the tables.
	 */
	public ResData parsPointShopIndexInfo(String strJson, String userId){
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			System.out.println("status: "+res.getStatus());
			if (res.getStatus() == 0) {
				if (dbUtil.isTableExist("PointShopIndexRecommend")) {
					db.deleteAll(BonusPointShopIndexRecommend.class);
				}
				if (dbUtil.isTableExist("PointShopIndexGoods")) {
					db.deleteAll(BonusPointShopIndexGoods.class);
				}
				
				if (dbUtil.isTableExist("BonusPointScope")) {
					db.deleteAll(BonusPointScope.class);
				}

				JSONObject jsonObject = new JSONObject(res.getData());
				System.out.println("parsPointShopIndexInfo:  "+res.getData());
				JSONArray jsonArray = jsonObject.getJSONArray("recommend");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonitem = (JSONObject) jsonArray.opt(i);
					BonusPointShopIndexRecommend pointShopIndexRecommend = new BonusPointShopIndexRecommend();
					
					pointShopIndexRecommend.setExchangeType(jsonitem.getString("exchangeType"));
					pointShopIndexRecommend.setGoodsId(jsonitem.getString("goodsId"));
					pointShopIndexRecommend.setGoodsName(jsonitem.getString("goodsName"));
					pointShopIndexRecommend.setGoodsPic(jsonitem.getString("goodsPic"));
					// Class id and name exist only for exchange type "2"; entries of other types
					// leave them unset rather than failing on the missing keys.
					if(pointShopIndexRecommend.getExchangeType().equals("2")){
						pointShopIndexRecommend.setClassId(jsonitem.getString("classId"));
						pointShopIndexRecommend.setClassName(jsonitem.getString("className"));
					}
					// The goods id doubles as the row key, so the same goods recommended twice in
					// one response ends up as a single updated row.
					pointShopIndexRecommend.setId(pointShopIndexRecommend.getGoodsId());
					if(db.findById(pointShopIndexRecommend.getId(), pointShopIndexRecommend.getClass())!=null){
						db.update(pointShopIndexRecommend);
					}else {
						db.saveBindId(pointShopIndexRecommend);
					}
				}
				
				JSONArray jsonArrayPointScope = jsonObject.getJSONArray("pointScope");
				// Entry i must carry the key "scope"+i; e.g. the third entry is read through
				// "scope2" and stored under id "bonus_scope2", so the row ids depend on position,
				// not on content.
				for (int i = 0; i < jsonArrayPointScope.length(); i++) {
					JSONObject jsonitem = (JSONObject) jsonArrayPointScope.opt(i);
					BonusPointScope pointScope = new BonusPointScope();
					pointScope.setName("bonus_scope"+i);
					pointScope.setValue(jsonitem.getString("scope"+i));
					
					pointScope.setId("bonus_scope"+i);
					if(dbUtil.findBonusPointScopeId(pointScope.getId())!=null){
						db.update(pointScope);
					}else {
						dbUtil.saveData(pointScope);
					}
				}
				
				JSONArray jsonArrayGoods = jsonObject.getJSONArray("goods");
				System.out.println("jsonArrayGoods.length"+jsonArrayGoods.length());
				for (int i = 0; i < jsonArrayGoods.length(); i++) {
					JSONObject jsonitem = (JSONObject) jsonArrayGoods.opt(i);
					BonusPointShopIndexGoods pointGoods = new BonusPointShopIndexGoods();
					
					pointGoods.setId(jsonitem.getString("id"));
					pointGoods.setGoodsName(jsonitem.getString("goodsName"));
					pointGoods.setGoodsPic(jsonitem.getString("goodsPic"));
					pointGoods.setExchangeType(jsonitem.getString("exchangeType"));
					pointGoods.setPoints(jsonitem.getInt("points"));
					pointGoods.setRemainNum(jsonitem.getInt("remainNum"));
					if(pointGoods.getExchangeType().equals("2")){
						pointGoods.setClassId(jsonitem.getString("classId"));
						pointGoods.setClassName(jsonitem.getString("className"));
					}
					if(dbUtil.findBonusPointShopIndexGoodsId(pointGoods.getId())!=null){
						db.update(pointGoods);
					}else {
						dbUtil.saveData(pointGoods);
					}
				}
				// Reached only when all three arrays parsed; the catch below handles every
				// Exception type, including number conversion errors from getInt.
				result=true;
				res.setObj(result);
			} else {
				result=false;
				res.setObj(result);
			}
		} catch (Exception e) {
			result=false;
			res.setObj(result);
		}
		return res;
	}
	
	/**
	 * Replaces the cached bonus goods categories; each category is upserted by id together with
	 * its parent pid. obj is true on success and false on a non-zero status or any exception.
	 */
	public ResData parsGoodsTypeInfo(String strJson, String userId){
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			// The clear happens before the status check, so an error response also empties the
			// cached categories.
			if (dbUtil.isTableExist("BonusPointGoodsType")) {
				db.deleteAll(BonusPointGoodsType.class);
			}
				if (res.getStatus() == 0) {
				String json = String.format("{\"data\":%s}", res.getData());
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					BonusPointGoodsType goodsType = new BonusPointGoodsType();
					JSONObject jsonitem = (JSONObject) jsonArray.opt(i);
					goodsType.setId(jsonitem.getString("id"));
					goodsType.setName(jsonitem.getString("name"));
					goodsType.setPid(jsonitem.getString("pid"));
			    
					if(dbUtil.findBonusPointGoodsTypeId(goodsType.getId())!=null){
						db.update(goodsType);
					}else {
						dbUtil.saveData(goodsType);
					}
				}
				result=true;
				res.setObj(result);
			}else {
				result=false;
				res.setObj(result);
			}
		} catch (Exception e) {
			result=false;
			res.setObj(result);
		}
		return res;
	}
	
	/**
	 * Replaces the bonus point history with the entries of this response; event, getPoint and time
	 * are required, so one incomplete entry ends parsing with obj false. The clear runs before the
	 * status check, as in parsGoodsTypeInfo.
	 */
	public ResData parsPointHisInfo(String strJson, String userId){
		boolean result = false;
		ResData res = null;
		System.out.println("strJson parsPointHisInfo"+strJson);
		try {
			res = parsResJson(strJson, userId);
			System.out.println("strJson parsPointHisInfo2"+res.getData());
			if (dbUtil.isTableExist("BonusHisData")) {
				db.deleteAll(BonusHisData.class);
			}
				if (res.getStatus() == 0) {
				String json = String.format("{\"data\":%s}", res.getData());
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonitem = (JSONObject) jsonArray.opt(i);
					BonusHisData mBonusHisData = new BonusHisData();

					mBonusHisData.setEvent(jsonitem.getString("event"));
					mBonusHisData.setGetPoint(jsonitem.getInt("getPoint"));
					mBonusHisData.setTime(jsonitem.getString("time"));
					
					// Each entry gets a fresh random UUID, so the lookup below finds nothing and
					// every entry is stored as its own row; two identical history lines therefore
					// stay two rows.
					mBonusHisData.setId(UUID.randomUUID().toString());
					if (dbUtil.findBonusHisDataId(mBonusHisData.getId()) != null) {
						db.update(mBonusHisData);
					} else {
						dbUtil.saveData(mBonusHisData);
					}
				}
				result=true;
				res.setObj(result);
			}else {
				result=false;
				res.setObj(result);
			}
		} catch (Exception e) {
			result=false;
			res.setObj(result);
		}
		return res;
	}

	/**
	 * Builds the list of point exchange records for display without touching the database. obj is
	 * the list, possibly empty, on status 0 and null on any other status or on any exception, so a
	 * single malformed record drops the whole list.
	 */
	public ResData parsPointExchangeHisInfo(String strJson, String userId) {
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {
				
				String json = String.format("{\"data\":%s}", res.getData());
				System.out.println("strJson parsPointExchangeHisInfo2: "+json);
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				List<BonusExchangeHistory> list = new ArrayList<BonusExchangeHistory>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonitem = (JSONObject) jsonArray.opt(i);
					BonusExchangeHistory bonusExchangeHis = new BonusExchangeHistory();
					
					bonusExchangeHis.setGoodsId(jsonitem.getString("goodsId"));
					bonusExchangeHis.setGoodsName(jsonitem.getString("goodsName"));
					bonusExchangeHis.setExchangeType(jsonitem.getString("exchangeType"));
					bonusExchangeHis.setPoints(jsonitem.getInt("points"));
					bonusExchangeHis.setNum(jsonitem.getInt("num"));
					bonusExchangeHis.setUserPoints(jsonitem.getInt("userPoints"));
					bonusExchangeHis.setExchangeTime(jsonitem.getString("exchangeTime"));
					bonusExchangeHis.setStatus(jsonitem.getString("status"));
					// Exchange type "2" records carry a class id and a nameAndPhone array of
					// people; type "1" records carry shipping fields instead.
					if("2".equals(bonusExchangeHis.getExchangeType())){
						bonusExchangeHis.setClassId(jsonitem.getString("classId"));
					}
					if("1".equals(bonusExchangeHis.getExchangeType())){
						// Courier name, waybill number and consignee name and phone may be JSON
						// null, so they are read only when present; address and zip use getString
						// and must exist for every type "1" record.
						if(!jsonitem.isNull("logisticsName")){
							bonusExchangeHis.setLogisticsName(jsonitem.getString("logisticsName"));
						}
						
						if(!jsonitem.isNull("waybillNo")){
							bonusExchangeHis.setWaybillNo(jsonitem.getString("waybillNo"));
						}
						
						if(!jsonitem.isNull("consigneeName")){
							bonusExchangeHis.setConsigneeName(jsonitem.getString("consigneeName"));
						}
						
						if(!jsonitem.isNull("consigneePhone")){
							bonusExchangeHis.setConsigneePhone(jsonitem.getString("consigneePhone"));
						}
						bonusExchangeHis.setConsigneeAddress(jsonitem.getString("consigneeAddress"));
						bonusExchangeHis.setConsigneeZip(jsonitem.getString("consigneeZip"));
					}
					
					if("2".equals(bonusExchangeHis.getExchangeType())){
						JSONArray jsonSecondArray = jsonitem.getJSONArray("nameAndPhone");
						List<PersonsInfo> personList = new ArrayList<PersonsInfo>();
						for (int j = 0; j < jsonSecondArray.length(); j++) {
							PersonsInfo personInfo = new PersonsInfo();
							JSONObject jsonSeconditem = (JSONObject) jsonSecondArray.opt(j);
							personInfo.setName(jsonSeconditem.getString("name"));
							personInfo.setPhone(jsonSeconditem.getString("phone"));
							personList.add(personInfo);
						}
						bonusExchangeHis.setPersonList(personList);
					}
					
					// orderCode is required for every record and also becomes its id.
					bonusExchangeHis.setOrderCode(jsonitem.getString("orderCode"));
					bonusExchangeHis.setId(bonusExchangeHis.getOrderCode());
					
					list.add(bonusExchangeHis);

				}
				res.setObj(list);
			} else{ 
				res.setObj(null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res.setObj(null);
		}
		return res;
	}
	/**
	 * Parses the details of one bonus shop item into a BonusPointGoodsDetails returned as obj,
	 * without caching it. On any other status, or on any exception, obj is left as parsResJson
	 * returned it, because the catch block does nothing.
	 */
	public ResData parsGoodDetailsInfo(String strJson, String userId){
		ResData res = null;
		try{
			res = parsResJson(strJson, userId);
			System.out.println("status2"+res.getData());
			if (res.getStatus() == 0) {
				
				JSONObject jsonitem=new JSONObject(res.getData());
				BonusPointGoodsDetails pointGoods = new BonusPointGoodsDetails();
					pointGoods.setId(jsonitem.getString("id"));
					pointGoods.setGoodsPic(jsonitem.getString("goodsPic"));
				    pointGoods.setExchangeType(jsonitem.getString("exchangeType"));
					pointGoods.setPoints(jsonitem.getInt("points"));
					pointGoods.setRemainNum(jsonitem.getInt("remainNum"));
					pointGoods.setGoodsName(jsonitem.getString("goodsName"));
					if(pointGoods.getExchangeType().equals("2")){
						pointGoods.setClassId(jsonitem.getString("classId"));
						pointGoods.setClassName(jsonitem.getString("className"));
					}
					// The descPicUrl value is kept in the description field.
					pointGoods.setDescription(jsonitem.getString("descPicUrl"));
					pointGoods.setMyPoints(jsonitem.getInt("myPoints"));
					pointGoods.setShelfStatus(jsonitem.getString("shelfStatus"));
				res.setObj(pointGoods);
			}
		}catch(Exception ex){
			
		}
		return res;
		
	}
	/**
	 * Upserts the profile from the user centre as one CenterUserInfo row keyed by id: birthday,
	 * province, city, district, street, detail address, email, names, phone and sex. Every field
	 * is read with getString, so a missing key makes obj false before anything is written; on
	 * success obj is true.
	 */
	public ResData parsCenterUserInfo(String strJson, String userId){
		ResData res = null;
		try{
			res = parsResJson(strJson, userId);
			System.out.println("CenerUserInfo:"+res.getData());
			if(res.getStatus()==0){
				JSONObject jsonitem=new JSONObject(res.getData());
				CenterUserInfo centerUser=new CenterUserInfo();
				
				centerUser.setBirthday(jsonitem.getString("birthday"));
				centerUser.setProvince(jsonitem.getString("province"));
				centerUser.setCity(jsonitem.getString("city"));
				centerUser.setDistrict(jsonitem.getString("district"));
				centerUser.setStreet(jsonitem.getString("street"));
				centerUser.setDetailAddress(jsonitem.getString("detailAddress"));
				centerUser.setEmail(jsonitem.getString("email"));
				centerUser.setId(jsonitem.getString("id"));
				centerUser.setLoginName(jsonitem.getString("loginName"));
				centerUser.setNickName(jsonitem.getString("nickName"));
				centerUser.setPhone(jsonitem.getString("phone"));
				centerUser.setRealName(jsonitem.getString("realName"));
				centerUser.setSex(jsonitem.getString("sex"));
				if(dbUtil.findCenterUserInfoId(centerUser.getId())!=null){
					db.update(centerUser);
				}else {
					dbUtil.saveData(centerUser);
				}

				res.setObj(true);
			}else {
				res.setObj(false);
			}
		}catch(Exception e){
			e.printStackTrace();
			res.setObj(false);
		}
		return res;
	}
	
	/**
	 * Merges the user summary into both stores: bonus point, login name and phone go into the
	 * StoreUtils user, newMsgNum becomes the unread count, and login name and phone update the
	 * CenterUserInfo row for the returned userId. obj is true on success and false on any other
	 * status or exception.
	 */
	public ResData parsUserInfoMsg(String strJson, String userId) {
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			System.out.println("CenerUserInfo parsUserInfoMsg:" + res.getData());
			if (res.getStatus() == 0) {
				JSONObject jsonItem = new JSONObject(res.getData());
				//更新bonusPoint
				UserInfo userInfo = mStoreUtils.getUserInfo();
				userInfo.setBonusPoint(jsonItem.getString("bonusPoint"));
				userInfo.setLoginName(jsonItem.getString("loginName"));
				userInfo.setMobile(jsonItem.getString("phone"));
				mStoreUtils.setUserInfo(userInfo);
				// newMsgNum arrives as text and must hold an integer; a non-numeric value throws
				// after the user info above was already stored, and the method then returns obj
				// false with that earlier change kept.
				mStoreUtils.setUnreadMsg(Integer.parseInt(jsonItem.getString("newMsgNum")));
				// The existing row is loaded first so its other columns survive when only login
				// name and phone are changed; a new object is used only when no row exists yet.
				CenterUserInfo centerUser = db.findById(jsonItem.getString("userId"), CenterUserInfo.class);
				if (centerUser == null) {
					centerUser = new CenterUserInfo();
				}
				centerUser.setLoginName(jsonItem.getString("loginName"));
				centerUser.setPhone(jsonItem.getString("phone"));
				centerUser.setId(jsonItem.getString("userId"));
				
				if (dbUtil.findCenterUserInfoId(centerUser.getId()) != null) {
					db.update(centerUser);
				} else {
					dbUtil.saveData(centerUser);
				}
				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (Exception e) {
			res.setObj(false);
		}
		return res;
	}

	/**
	 * Replaces the cached region list with this response; each entry's code serves as both its
	 * code and its row id. obj is true on status 0 and false on any other status or exception.
	 */
	public ResData parsUserAddressInfo(String strJson, String userId){
		ResData res = null;
		try{
			res = parsResJson(strJson, userId);
			if(res.getStatus()==0){
				CenterUserAddressInfo centerUserAddressOne=new CenterUserAddressInfo();
				centerUserAddressOne.setId("1");
				if(dbUtil.findCenterUserAddressInfoId(centerUserAddressOne.getId())!=null){
					db.update(centerUserAddressOne);
				}else{
					dbUtil.saveData(centerUserAddressOne);
				}
								
				db.deleteAll(CenterUserAddressInfo.class);
				String json = String.format("{\"data\":%s}", res.getData());
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray=jsonObj.getJSONArray("data");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject jsonitem=(JSONObject)jsonArray.opt(i);
					CenterUserAddressInfo centerUserAddress=new CenterUserAddressInfo();
					centerUserAddress.setCode(jsonitem.getString("code"));
					centerUserAddress.setName(jsonitem.getString("name"));
					centerUserAddress.setId(jsonitem.getString("code"));
					if(dbUtil.findCenterUserAddressInfoId(centerUserAddress.getId())!=null){
						db.update(centerUserAddress);
					}else {
						dbUtil.saveData(centerUserAddress);
					}
				}
				res.setObj(true);
			}else{
				res.setObj(false);
			}
		}catch (Exception e) {
			res.setObj(false);
		}
		return res;
	}
	
	/**
	 * Reads only msg from the raw response, without decryption and without setting status; a parse
	 * failure leaves msg unset as well.
	 */
	public ResData parsUpdataUserInfo(String strJson, String userId){
		ResData res = new ResData();

		try {
			JSONObject jsonObject = new JSONObject(strJson);
			res.setMsg(jsonObject.getString("msg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return res;
	}
	/**
	 * Reads msg and a status sent as text from the raw, undecrypted response; a status that is not
	 * a whole number throws and leaves status unset while msg is already filled.
	 */
	public ResData parsModifyPassword(String strJson, String userId){
		ResData res = new ResData();
		try {
			JSONObject jsonitem = new JSONObject(strJson);
			res.setMsg(jsonitem.getString("msg"));
			res.setStatus(Integer.parseInt(jsonitem.getString("status")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;			
		
	}

	/**
	 * Builds the list of favourite classes from the decrypted array without caching it;
	 * listCoursePic maps onto smallPicUrl. obj is the list on status 0 and null on any other
	 * status or a JSON error.
	 */
	public ResData parsCollectionJson(String strJson, String userId) {
		ResData res = null;

		ArrayList<MyCollection> collections = new ArrayList<MyCollection>();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				String json = String.format("{\"data\":%s}", res.getData());
				System.out.println("collection json: "+json);
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					MyCollection collection = new MyCollection();
					collection.setId(jsonItem.optString("id"));
					collection.setName(jsonItem.optString("name"));
					collection.setStartDate(jsonItem.optString("startDate"));
					collection.setEndDate(jsonItem.optString("endDate"));
					collection.setDays(jsonItem.optString("days"));
					collection.setTuitionFee(jsonItem.optString("tuitionFee"));
					collection.setSmallPicUrl(jsonItem.optString("listCoursePic"));
					collection.setRankPoint(jsonItem.optString("rankPoint"));
					collection.setUserStatus(jsonItem.optString("userStatus"));
					collection.setAddress(jsonItem.optString("address"));
					collection.setRemainNum(jsonItem.optString("remainNum"));
					collection.setCourseHours(jsonItem.optString("courseHours"));
					// Missing or non-numeric coordinates fall back to 0.0 for that entry instead
					// of failing the whole list.
					try {
						collection.setLongitude(jsonItem.getDouble("longitude"));
					} catch (Exception e) {
						collection.setLongitude(0.0);
					}
					try {
						collection.setLatitude(jsonItem.getDouble("latitude"));
					} catch (Exception e) {
						collection.setLatitude(0.0);
					}
					collections.add(collection);
				}
				res.setObj(collections);
			} else {
				collections = null;
				res.setObj(collections);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			collections = null;
			res.setObj(collections);
		}

		return res;
	}

	/**
	 * Builds the list of favourite video courses from the VideoCourseFavList array inside the
	 * decrypted object, not from a bare array. Nothing is cached; obj is null on a non-zero status
	 * or a JSON error.
	 */
	public ResData parsCollectionVideoJson(String strJson, String userId) {
		ResData res = null;

		ArrayList<MyCollectionVideo> collections = new ArrayList<MyCollectionVideo>();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				String json = String.format("{\"data\":%s}", res.getData());

				JSONObject jsonObjmain = new JSONObject(res.getData());
				JSONArray jsonArray = jsonObjmain.getJSONArray("VideoCourseFavList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					// Entries that are JSON null or empty objects are skipped, so the list can be
					// shorter than the array.
					if (jsonItem != null && jsonItem.length() > 0) {
						MyCollectionVideo collection = new MyCollectionVideo();
						collection.setId(jsonItem.optString("id"));
						collection.setName(jsonItem.optString("name"));

						collection.setCoursePirce(jsonItem.optString("coursePirce"));
						collection.setPicUrl(jsonItem.optString("picUrl"));
						collection.setDesc(jsonItem.optString("desc"));
						collection.setBuyNum(jsonItem.optString("buyNum"));
						collection.setBegTime(jsonItem.optString("begTime"));
						collection.setEndTime(jsonItem.optString("endTime"));
						collection.setFavCount(jsonItem.optString("favCount"));



						collections.add(collection);

					}

				}
				res.setObj(collections);
			} else {
				collections = null;
				res.setObj(collections);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			collections = null;
			res.setObj(collections);
		}

		return res;
	}
	//首页-课堂视频
	public ResData parsClassVideoJson(String strJson, String userId) {
		// Builds the class video list for the home page, mapping coverPicUrl, description,
		// startTime and favoritesCount onto MyClassVideo fields. Null or empty entries are
		// skipped; nothing is cached.
		ResData res = null;

		ArrayList<MyClassVideo> collections = new ArrayList<MyClassVideo>();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				String json = String.format("{\"data\":%s}", res.getData());

				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					if (jsonItem != null && jsonItem.length() > 0) {
						MyClassVideo collection = new MyClassVideo();
						collection.setId(jsonItem.optString("id"));
						collection.setName(jsonItem.optString("name"));

						collection.setCoursePirce(jsonItem.optString("coursePirce"));
						collection.setPicUrl(jsonItem.optString("coverPicUrl"));
						collection.setDesc(jsonItem.optString("description"));
						collection.setBuyNum(jsonItem.optString("buyNum"));
						collection.setBegTime(jsonItem.optString("startTime"));
						collection.setEndTime(jsonItem.optString("endTime"));
						collection.setFavCount(jsonItem.optString("favoritesCount"));
						// favMark is read with getString, so one entry without it throws and turns
						// the whole result into obj null.
						collection.setFavMark(jsonItem.getString("favMark"));

						collections.add(collection);

					}

				}
				res.setObj(collections);
			} else {
				collections = null;
				res.setObj(collections);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			collections = null;
			res.setObj(collections);
		}

		return res;
	}

	/**
	 * Copies the check-in state into the UserInfo singleton only, not into StoreUtils or the
	 * database. ruleStatus and isAttendance are required booleans; if either is missing obj is
	 * false, though fields set before it stay changed on the singleton.
	 */
	public ResData parsDailySignCheck(String strJson, String userId) {
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				UserInfo.getInstance().setUninterruptDay(jsonObject.optString("uninterruptDay"));
				UserInfo.getInstance().setRuleStatus(jsonObject.getBoolean("ruleStatus"));
				UserInfo.getInstance().setAttendanceBonus(jsonObject.optString("attendanceBonus"));
				UserInfo.getInstance().setAttendance(jsonObject.getBoolean("isAttendance"));

				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}
		return res;
	}

	/**
	 * After a successful check-in, updates the UserInfo singleton: memberBonus becomes the bonus
	 * point, the streak and bonus values are refreshed, and attendance is forced to true without
	 * reading it from the response. Nothing is written to the database.
	 */
	public ResData parsDailySign(String strJson, String userId) {
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				UserInfo.getInstance().setBonusPoint(jsonObject.optString("memberBonus"));
				UserInfo.getInstance().setUninterruptDay(jsonObject.optString("uninterruptDay"));
				UserInfo.getInstance().setAttendanceBonus(jsonObject.optString("attendanceBonus"));
				UserInfo.getInstance().setAttendance(true);
				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}
		return res;
	}

	/**
	 * Reads msg and status straight from the raw response, without decryption. If the text is not
	 * JSON or status is missing, msg becomes a parse-error text and status 1, the same fallback
	 * parsResJson uses.
	 */
	public ResData parsOneKeySign(String strJson, String userId) {
		ResData res = new ResData();

		try {
			System.out.println("strJson: " + strJson);
			JSONObject jsonObject = new JSONObject(strJson);
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.getInt("status"));
		} catch (JSONException e) {
			e.printStackTrace();
			res.setMsg("数据解析错误");
			res.setStatus(1);
		}

		return res;
	}

	/**
	 * Returns a plain boolean instead of ResData. On status 0 the ClassType table is cleared, if
	 * it exists, and refilled with id, pid and name per entry. A non-zero status returns false
	 * with the cache untouched; a JSON error after the clear returns false and keeps whatever rows
	 * were written so far.
	 */
	public boolean parsClassType(String strJson, String userId) {
		boolean result = false;
		try{
		ResData res = parsResJson(strJson, userId);

		if (res.getStatus() == 0) {

			if (dbUtil.isTableExist("classType")) {
				db.deleteAll(ClassType.class);
			}
			String json = String.format("{\"data\":%s}", res.getData());
			JSONObject jsonObj = new JSONObject(json);
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonItem = (JSONObject) jsonArray.opt(i);

				ClassType single = new ClassType();
				single.setId(jsonItem.optString("id"));
				single.setPid(jsonItem.optString("pid"));
				single.setName(jsonItem.optString("name"));
				if (dbUtil.findClassTypeId(single.getId()) != null) {
					db.update(single);
				} else {
					dbUtil.saveData(single);
				}
			}
			result = true;
		}
		}catch (JSONException e){
			e.printStackTrace();
			result = false;
			}
		return result;
	}

	/**
	 * Parses the id and time of a newly posted blog entry into a BlogInfo that is returned but not
	 * stored; obj is null on a non-zero status or a JSON error.
	 */
	public ResData parsBlogNewId(String strJson, String userId) {
		ResData res = null;
		BlogInfo result = null;
		try {
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				result = new BlogInfo();
				result.setId(jsonObject.optString("id"));
				result.setAddTime(jsonObject.optString("addTime"));
				if(!jsonObject.isNull("filePath")){
					BlogFilePath filePath=new BlogFilePath();
					// The single attached image gets the blog id plus "0", e.g. blog "42" gives
					// "420", the same id parsBlogListJson gives the first image of that post.
					filePath.setId(jsonObject.optString("id")+"0");
					filePath.setFilePath(jsonObject.optString("filePath"));
					// When no large image is given, the normal path is used for both sizes.
					if(!jsonObject.isNull("filePathBig")){
						filePath.setFilePathBig(jsonObject.optString("filePathBig"));
					}else{
						filePath.setFilePathBig(jsonObject.optString("filePath"));
					}
					filePath.setRootId(jsonObject.optString("id"));
					result.getFilePathList().add(filePath);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		res.setObj(result);

		return res;
	}

	/**
	 * The new praise id comes from the "last" key and its time from "updateTime"; obj is null on a
	 * non-zero status or a JSON error, and nothing is stored.
	 */
	public ResData parsBlogPraiseNewId(String strJson, String userId) {
		ResData res = null;
		BlogPraise result = null;
		try {
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				result = new BlogPraise();
				result.setId(jsonObject.optString("last"));
				result.setAddTime(jsonObject.optString("updateTime"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		res.setObj(result);

		return res;
	}

	/**
	 * Same shape as parsBlogPraiseNewId but yields a BlogComments for a newly added comment.
	 */
	public ResData parsBlogCommentId(String strJson, String userId) {
		ResData res = null;
		BlogComments result = null;
		try {
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				result = new BlogComments();
				result.setId(jsonObject.optString("last"));
				result.setAddTime(jsonObject.optString("updateTime"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		res.setObj(result);

		return res;
	}

	/**
	 * On status 0 obj is the id string; on another status obj is left as parsResJson returned it;
	 * on a JSON error it is null.
	 */
	public ResData parsUserNewId(String strJson, String userId) {
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				res.setObj(jsonObject.optString("id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(null);
		}

		return res;
	}

	// 动态列表
	public ResData parsBlogListJson(String strJson, String userId) {
		// Refreshes the blog feed cache: the BlogInfo and BlogRemindData tables are replaced,
		// while comments, praises and image paths are upserted without clearing, so older ones
		// stay. obj is true on success and false on a non-zero status or a JSON error.
		ResData res = new ResData();

		try {

			// The ResData created above is replaced here, so only the one from parsResJson reaches
			// the caller.
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {
				// 删除缓存的list表
				db.deleteAll(BlogInfo.class);

				JSONObject jsonObject = new JSONObject(res.getData());
				System.out.println("dynamic jsonObject: "+res.getData());
				db.deleteAll(BlogRemindData.class);
				BlogRemindData remindData = new BlogRemindData();
				// The remind counter and icon are kept as a single row with the fixed id "1", so
				// readers can find it without knowing any server id.
				remindData.setRemindNum(jsonObject.optString("remindNum"));
				remindData.setRemindIconUrl(jsonObject.optString("remindIcon"));
				remindData.setId("1");
				if (dbUtil.findBlogRemindDataId(remindData.getId()) != null) {
					db.update(remindData);
				} else {
					dbUtil.saveData(remindData);
				}

				JSONArray jsonArray = jsonObject.getJSONArray("dynamic");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					BlogInfo blogInfo = new BlogInfo();
					blogInfo.setId(jsonItem.optString("id"));
					blogInfo.setContent(jsonItem.optString("content"));
					blogInfo.setType(jsonItem.optString("type"));
					blogInfo.setAddTime(jsonItem.optString("addTime"));
					blogInfo.setUserId(jsonItem.optString("userId"));
					blogInfo.setUserName(jsonItem.optString("userName"));
					blogInfo.setAvarst(jsonItem.optString("avarst"));
					blogInfo.setLoginId(userId);
					// A post written by the logged-in user is marked deletable.
					if(jsonItem.optString("userId").equals(userId)){
						blogInfo.setDelete(true);
					}
					JSONArray commentsJson = jsonItem.getJSONArray("comments");
					for (int j = 0; j < commentsJson.length(); j++) {
						JSONObject comJson = (JSONObject) commentsJson.opt(j);
						BlogComments comment = new BlogComments();
						comment.setId(comJson.optString("id"));
						comment.setRootId(comJson.optString("rootId"));
						comment.setParentId(comJson.optString("parentId"));
						comment.setContent(comJson.optString("content"));
						comment.setType(comJson.optString("type"));
						comment.setAddTime(comJson.optString("addTime"));
						comment.setUserId(comJson.optString("userId"));
						comment.setUserName(comJson.optString("userName"));
						comment.setAvarst(comJson.optString("avarst"));
						// The deletable flag on comments follows the post's author, compared with
						// userId, not the comment's own author.
						if(jsonItem.optString("userId").equals(userId)){
							comment.setDelete(true);
						}
						if (dbUtil.findBlogCommentsId(comment.getId()) != null) {
							db.update(comment);
						} else {
							dbUtil.saveData(comment);
						}
					}

					JSONArray praisesJson = jsonItem.getJSONArray("praises");
					for (int j = 0; j < praisesJson.length(); j++) {
						JSONObject praJson = (JSONObject) praisesJson.opt(j);
						BlogPraise praise = new BlogPraise();
						praise.setId(praJson.optString("id"));
						// Praise rows take the post id as rootId from the parsed post rather than
						// from the praise JSON.
						praise.setRootId(blogInfo.getId());
						praise.setAddTime(praJson.optString("addTime"));
						praise.setUserId(praJson.optString("userId"));
						praise.setUserName(praJson.optString("userName"));
						praise.setAvarst(praJson.optString("avarst"));
						// If any praise comes from the logged-in user, the post is marked as
						// praised by them before it is saved.
						if(praise.getUserId().equals(userId)){
							blogInfo.setPraise(true);
						}
						if (dbUtil.findBlogPraiseId(praise.getId()) != null) {
							db.update(praise);
						} else {
							dbUtil.saveData(praise);
						}
					}

					// Every item must have a filePath array, even though it is only read for posts
					// of type "PICTURE"; a missing array throws and ends the whole feed with obj
					// false.
					JSONArray filePathsJson = jsonItem.getJSONArray("filePath");
					if (blogInfo.getType().equals("PICTURE")) {
						for (int j = 0; j < filePathsJson.length(); j++) {
							JSONObject fpJson = (JSONObject) filePathsJson.opt(j);
							BlogFilePath filePath = new BlogFilePath();
							// Image row id is post id plus index as text, e.g. post "42" with
							// three images gives "420", "421" and "422".
							filePath.setId(blogInfo.getId() + j);
							filePath.setRootId(blogInfo.getId());
							filePath.setFilePath(fpJson.optString("filePath"));
							filePath.setFilePathBig(fpJson.optString("filePathBig"));
							if (dbUtil.findBlogFilePathId(filePath.getId()) != null) {
								db.update(filePath);
							} else {
								dbUtil.saveData(filePath);
							}
						}
					}

					// The post row is written after its comments, praises and images so its praise
					// flag is already final.
					if (dbUtil.findBlogInfoId(blogInfo.getId()) != null) {
						db.update(blogInfo);
					} else {
						dbUtil.saveData(blogInfo);
					}
				}
				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}

		return res;
	}

	// 好友列表
	public ResData parsFriendsListJson(String strJson, String userId) {

		// Rebuilds the friend list: BlogMyFriendsInfo gets one row per friend keyed by the
		// friend's userId, and each friend's courses are upserted into BlogMyFriendsStudyCourse
		// without clearing that table. obj is true on success and false on a non-zero status or a
		// JSON error.
		ResData res = null;

		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				BlogMyFriendsInfo oneBlogFriend = new BlogMyFriendsInfo();
				oneBlogFriend.setId("1");
				if (dbUtil.findBlogMyFriendsInfoId(oneBlogFriend.getId()) != null) {
					db.update(oneBlogFriend);
				} else {
					dbUtil.saveData(oneBlogFriend);
				}

				db.deleteAll(BlogMyFriendsInfo.class);

				String json = String.format("{\"data\":%s}", res.getData());

				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);

					BlogMyFriendsInfo myFriends = new BlogMyFriendsInfo();
					// The friend's userId is used as the row id, so a friend listed twice in one
					// response ends as one updated row.
					myFriends.setId(jsonItem.optString("userId"));
					myFriends.setUserId(jsonItem.optString("userId"));
					myFriends.setUserName(jsonItem.optString("userName"));
					myFriends.setAddTime(jsonItem.optString("addTime"));
					myFriends.setAvarst(jsonItem.optString("avarst"));

					if (dbUtil.findBlogMyFriendsInfoId(myFriends.getId()) != null) {
						db.update(myFriends);
					} else {
						dbUtil.saveData(myFriends);
					}

					JSONArray studyJsonArray = jsonItem.getJSONArray("studyCourses");
					for (int j = 0; j < studyJsonArray.length(); j++) {
						JSONObject studyJsonItem = (JSONObject) studyJsonArray.opt(j);

						BlogMyFriendsStudyCourse studyCourse = new BlogMyFriendsStudyCourse();
						studyCourse.setUserId(myFriends.getId());
						studyCourse.setClassId(studyJsonItem.optString("classId"));
						studyCourse.setClassName(studyJsonItem.optString("className"));
						studyCourse.setProgress(studyJsonItem.optString("progress"));
						// Course row id joins friend and class, e.g. friend "u7" with class "c3"
						// gives "u7_c3", so the same class taken by two friends stays two rows.
						studyCourse.setId(myFriends.getId() + "_" + studyCourse.getClassId());

						if (dbUtil.findBlogMyFriendsStudyCourseId(studyCourse.getId()) != null) {
							db.update(studyCourse);
						} else {
							dbUtil.saveData(studyCourse);
						}

					}

				}
				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}

		return res;
	}

	// 我的同学列表
	public ResData parsMyClassmatesListJson(String strJson, String userId) {
		// Replaces the classmates table and their shared-course table from the decrypted array;
		// each classmate is keyed by memberId. obj is true on success and false on a non-zero
		// status or a JSON error.
		ResData res = null;

		try {
			res = parsResJson(strJson, userId);

			// Both tables are cleared before the status check, so an error response also empties
			// them.
			db.deleteAll(BlogMyClassmatesInfo.class);
			db.deleteAll(BlogMyClassmatesCommonClass.class);

			if (res.getStatus() == 0) {

				String json = String.format("{\"data\":%s}", res.getData());
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);

					BlogMyClassmatesInfo myClassmate = new BlogMyClassmatesInfo();
					myClassmate.setAvarst(jsonItem.optString("avarst"));
					myClassmate.setIsAttention(jsonItem.optString("isAttention"));
					myClassmate.setMemberId(jsonItem.optString("memberId"));
					myClassmate.setSameNum(jsonItem.optString("sameNum"));
					myClassmate.setUserName(jsonItem.optString("userName"));
					myClassmate.setId(myClassmate.getMemberId());

					if (dbUtil.findBlogMyClassmatesInfoId(myClassmate.getId()) != null) {
						db.update(myClassmate);
					} else {
						dbUtil.saveData(myClassmate);
					}
					JSONArray commonClassJsonArray = jsonItem.getJSONArray("courses");
					for (int j = 0; j < commonClassJsonArray.length(); j++) {
						JSONObject commonCourseJsonItem = (JSONObject) commonClassJsonArray.opt(j);

						BlogMyClassmatesCommonClass commonCourse = new BlogMyClassmatesCommonClass();
						commonCourse.setMemberId(myClassmate.getId());
						commonCourse.setClassId(commonCourseJsonItem.optString("classId"));
						commonCourse.setClassName(commonCourseJsonItem.optString("className"));
						// Shared course id puts the class first, e.g. class "c3" and member "m9"
						// give "c3_m9", which keeps one row per classmate and class pair.
						commonCourse.setId(commonCourse.getClassId() + "_" + myClassmate.getMemberId());

						if (dbUtil.findBlogMyClassmatesCommonClassId(commonCourse.getId()) != null) {
							db.update(commonCourse);
						} else {
							dbUtil.saveData(commonCourse);
						}
					}

				}
				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}
		return res;
	}

	// 消息列表
	public ResData parsNewsListJson(String strJson, String userId) {
		// Replaces the reminder list with the entries of this response. Unlike most parsers here
		// it catches every Exception type, returning obj false.
		ResData res = null;

		try {
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {
				// 如果返回是空的也要重新缓存一下
				BlogNewsInfo oneBlogNews = new BlogNewsInfo();
				oneBlogNews.setId(UUID.randomUUID().toString());
				if (dbUtil.findBlogNewsInfoId(oneBlogNews.getId()) != null) {
					db.update(oneBlogNews);
				} else {
					dbUtil.saveData(oneBlogNews);
				}

				db.deleteAll(BlogNewsInfo.class);
				String json = String.format("{\"data\":%s}", res.getData());
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonitem = (JSONObject) jsonArray.opt(i);
					BlogNewsInfo newRemind = new BlogNewsInfo();
					newRemind.setIcon(jsonitem.optString("icon"));
					newRemind.setMemberId(jsonitem.optString("memberId"));
					newRemind.setMemberName(jsonitem.optString("memberName"));
					newRemind.setReplyContext(jsonitem.optString("replyContext"));
					newRemind.setReplyTime(jsonitem.optString("replyTime"));
					newRemind.setTitle(jsonitem.optString("title"));
					newRemind.setTitleId(jsonitem.optString("titleId"));

					// A random UUID per reminder means every entry becomes a new row; the table
					// was cleared above, so only this response's reminders remain.
					newRemind.setId(UUID.randomUUID().toString());
					if (dbUtil.findBlogNewsInfoId(newRemind.getId()) != null) {
						db.update(newRemind);
					} else {
						dbUtil.saveData(newRemind);
					}
				}
				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			res.setObj(false);
		}
		return res;
	}

	// 动态详细页
	public ResData parsNewsDetailsJson(String strJson, String userId) {

		// Replaces the cached detail view of one post: the detail, comment and praise tables are
		// cleared, then refilled from one object. obj is true on success and false on a non-zero
		// status or a JSON error.
		ResData res = null;

		try {
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {

				BlogNewsDetailsInfo newsDetails = new BlogNewsDetailsInfo();
				BlogNewsDetailsCommentsInfo comments = new BlogNewsDetailsCommentsInfo();
				BlogNewsDetailsPraisesInfo praises = new BlogNewsDetailsPraisesInfo();

				db.deleteAll(BlogNewsDetailsInfo.class);
				db.deleteAll(BlogNewsDetailsCommentsInfo.class);
				db.deleteAll(BlogNewsDetailsPraisesInfo.class);

				JSONObject jsonitem = new JSONObject(res.getData());
				newsDetails.setId(jsonitem.optString("id"));
				// A random tableId is generated for this detail and copied onto every comment and
				// praise row, which groups them with this detail independently of the server ids.
				newsDetails.setTableId(UUID.randomUUID().toString());

				newsDetails.setAddTime(jsonitem.optString("addTime"));
				newsDetails.setAvarst(jsonitem.optString("avarst"));
				newsDetails.setCommentCount(jsonitem.optString("commentCount"));

				// comments and praises must both be arrays; if either is missing the method throws
				// after the tables were cleared and before the detail row is saved.
				JSONArray commentsArray = jsonitem.getJSONArray("comments");
				for (int j = 0; j < commentsArray.length(); j++) {
					JSONObject commentJsonItem = (JSONObject) commentsArray.opt(j);
					BlogNewsDetailsCommentsInfo comments1 = new BlogNewsDetailsCommentsInfo();
					comments1.setAddTime(commentJsonItem.optString("addTime"));
					comments1.setAvarst(commentJsonItem.optString("avarst"));
					comments1.setCommentCount(commentJsonItem.optString("commentCount"));
					comments1.setContent(commentJsonItem.optString("content"));
					comments1.setTableId(newsDetails.getTableId());
					comments1.setId(commentJsonItem.optString("id"));
					comments1.setParentId(commentJsonItem.optString("parentId"));
					comments1.setPraiseCount(commentJsonItem.optString("praiseCount"));
					comments1.setRootId(commentJsonItem.optString("rootId"));
					comments1.setType(commentJsonItem.optString("type"));
					comments1.setUserId(commentJsonItem.optString("userId"));
					comments1.setUserName(commentJsonItem.optString("userName"));

					if (dbUtil.findBlogNewsDetailsCommentsInfoId(comments1.getId()) != null) {
						db.update(comments1);
					} else {
						dbUtil.saveData(comments1);
					}
				}

				newsDetails.setContent(jsonitem.optString("content"));
				newsDetails.setFilePath(jsonitem.optString("filePath"));
				newsDetails.setPraiseCount(jsonitem.optString("praiseCount"));

				JSONArray praisesArray = jsonitem.getJSONArray("praises");
				for (int k = 0; k < praisesArray.length(); k++) {
					JSONObject praisesJsonItem = (JSONObject) praisesArray.opt(k);
					BlogNewsDetailsPraisesInfo praises1 = new BlogNewsDetailsPraisesInfo();
					praises1.setAddTime(praisesJsonItem.optString("addTime"));
					praises1.setAvarst(praisesJsonItem.optString("avarst"));
					praises1.setTableId(newsDetails.getTableId());
					praises1.setId(praisesJsonItem.optString("id"));
					praises1.setUserId(praisesJsonItem.optString("userId"));
					praises1.setUserName(praisesJsonItem.optString("userName"));

					if (dbUtil.findBlogNewsDetailsPraisesInfoId(praises1.getId()) != null) {
						db.update(praises1);
					} else {
						dbUtil.saveData(praises1);
					}
				}

				newsDetails.setType(jsonitem.optString("type"));
				newsDetails.setUserId(jsonitem.optString("userId"));
				newsDetails.setUserName(jsonitem.optString("userName"));

				if (dbUtil.findBlogNewsDetailsInfoId(newsDetails.getId()) != null) {
					db.update(newsDetails);
				} else {
					dbUtil.saveData(newsDetails);
				}

				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}

		return res;
	}

	// 课堂首页
	public ResData parsMainIndexInfo(String strJson, String userId) {
		// Refreshes the home page cache from one object with hot, new, star and recommended
		// courses, categories and ads. The four course groups share the IndexClassInfo table and
		// are told apart by courseType: "4" hot, "3" new, "2" star, "1" recommended. Each group is
		// read with getJSONArray, so one missing group ends parsing with obj false after the
		// earlier groups were written.
		ResData res = null;
		boolean result = false;
		try {
			res = parsResJson(strJson, userId);
			System.out.println("json: " + res.getData());
			// The IndexClassInfo clear runs before the status check, so a failed response also
			// empties the home page course cache.
			if (dbUtil.isTableExist("indexClassInfo")) {
				System.out.println("it exist table indexClassInfo ..... ");
				db.deleteAll(IndexClassInfo.class);
			}
			if (res.getStatus() == 0) {
				String json = res.getData();
				JSONObject jsonObject = new JSONObject(json);
				// 热销
				JSONArray jsonArray_hc = jsonObject.getJSONArray("hot_courses");
				for (int i = 0; i < jsonArray_hc.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray_hc.opt(i);
					IndexClassInfo classInfo = parIndexClassInfo(jsonItem);
					classInfo.setCourseType("4");
					// Suffixing the id with the group keeps a course that is both hot and new as
					// two rows, e.g. course "17" becomes "17_4" and "17_3".
					classInfo.setId(classInfo.getId() + "_" + "4");
					if (dbUtil.findIndexClassInfoId(classInfo.getId()) != null) {
						db.update(classInfo);
					} else {
						dbUtil.saveData(classInfo);
					}
				}
				// 最新
				JSONArray jsonArray_nc = jsonObject.getJSONArray("new_courses");
				System.out.println("jsonArray_hc: " + jsonArray_nc);
				for (int i = 0; i < jsonArray_nc.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray_nc.opt(i);
					IndexClassInfo classInfo = parIndexClassInfo(jsonItem);
					classInfo.setCourseType("3");
					classInfo.setId(classInfo.getId() + "_" + "3");
					if (dbUtil.findIndexClassInfoId(classInfo.getId()) != null) {
						db.update(classInfo);
					} else {
						dbUtil.saveData(classInfo);
					}
				}
				// 推荐
				JSONArray jsonArray_sc = jsonObject.getJSONArray("star_courses");
				for (int i = 0; i < jsonArray_sc.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray_sc.opt(i);

					// Star courses carry only picture, id and name, so they are built directly
					// rather than through parIndexClassInfo.
					IndexClassInfo classInfo = new IndexClassInfo();
					classInfo.setPicUrl(jsonItem.optString("coursePic"));
					classInfo.setIndexId(jsonItem.optString("id"));
					classInfo.setCourseType("2");
					classInfo.setName(jsonItem.optString("name"));
					classInfo.setId(classInfo.getIndexId() + "_" + "2");
					if (dbUtil.findIndexClassInfoId(classInfo.getId()) != null) {
						db.update(classInfo);
					} else {
						dbUtil.saveData(classInfo);
					}
				}

				// 缓存主页获取到的menu
				JSONArray categoryjsonArray = jsonObject.getJSONArray("categories");
				Log.e("datafrom", categoryjsonArray.toString());
				// Categories and ads are cleared just before refilling, so a response that fails
				// earlier leaves the previous ones cached.
				db.deleteAll(IndexCategory.class);
				for (int i = 0; i < categoryjsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) categoryjsonArray.opt(i);
					if (jsonItem != null) {
						IndexCategory indexCategory = new IndexCategory();
						indexCategory.setId(jsonItem.optString("id"));
						indexCategory.setName(jsonItem.optString("name"));
						indexCategory.setIcon(jsonItem.optString("icon"));
						indexCategory.setUrl(jsonItem.optString("url"));
						indexCategory.setLogin(jsonItem.optString("login"));
						indexCategory.setType(jsonItem.optString("type"));

						// Missing link fields become "" rather than the optString default.
						indexCategory.setLinkLabel(jsonItem.optString("linkLabel", ""));
						indexCategory.setLinkCategoryId(jsonItem.optString("linkCategoryId", ""));
						if (dbUtil.findIndexCategoryId(indexCategory.getId()) != null) {
							db.update(indexCategory);
						} else {
							dbUtil.saveData(indexCategory);
						}
					}
				}

				// 广告
				JSONArray adjsonarray = jsonObject.getJSONArray("ad");
				System.out.println("adjsonarray: " + adjsonarray);
				// Each ad uses the server id as both row id and index id.
				db.deleteAll(AdInfo.class);
				for (int i = 0; i < adjsonarray.length(); i++) {
					JSONObject jsonItem = (JSONObject) adjsonarray.opt(i);
					AdInfo adInfo = new AdInfo();
					adInfo.setIndexId(jsonItem.optString("id"));
					adInfo.setId(jsonItem.optString("id"));
					adInfo.setPic(jsonItem.optString("pic"));
					adInfo.setType(jsonItem.optString("type"));
					adInfo.setUrl(jsonItem.optString("url", ""));
					if (dbUtil.findAdinfoId(adInfo.getId()) != null) {
						db.update(adInfo);
					} else {
						dbUtil.saveData(adInfo);
					}

				}

				// 课堂首页 广告 recommend_courses
				JSONArray jsonArray_rc = jsonObject.getJSONArray("recommend_courses");
				System.out.println("jsonArray_rc: " + jsonArray_rc);
				for (int i = 0; i < jsonArray_rc.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray_rc.opt(i);
					IndexClassInfo classInfo = new IndexClassInfo();
					classInfo.setIndexId(jsonItem.optString("id"));
					// optString returns the text "null" for a JSON null id; such entries take
					// picUrl and a position-based index id, the fixed prefix plus "_" plus i, e.g.
					// "_2" for the third entry, so each stays a distinct row.
					if ("null".equals(classInfo.getIndexId())) {
						classInfo.setPicUrl(jsonItem.optString("picUrl"));
						classInfo.setIndexId("recommend88888886666666" + "_" + i);
					} else {
						classInfo.setPicUrl(jsonItem.optString("bannerPic"));
					}
					// type defaults to 1 when absent, the same default parIndexClassInfo uses.
					classInfo.setType(jsonItem.optInt("type", 1));
					classInfo.setUrl(jsonItem.optString("url", ""));
					classInfo.setSmallPicUrl(jsonItem.optString("smallPicUrl"));
					classInfo.setCourseType("1");
					classInfo.setId(classInfo.getIndexId() + "_" + "1");
					if (dbUtil.findIndexClassInfoId(classInfo.getId()) != null) {
						db.update(classInfo);
					} else {
						dbUtil.saveData(classInfo);
					}
				}

				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		System.out.println("ttttttttttttttttt:" + res.getData());
		return res;
	}

	// 课堂首页
	public ResData parsMainClassInfo(String strJson, String userId) {

		// Builds a list of classes for display; parClassInfo parses each item and also upserts it
		// into the ClassInfo table as a side effect. obj is the list on status 0 and null on any
		// other status or a JSON error.
		ResData res = null;
		ArrayList<ClassInfo> list = new ArrayList<ClassInfo>();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {

				String json = String.format("{\"data\":%s}", res.getData());
				System.out.println("123456" + json + "       " + res.toString());
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					ClassInfo classInfo = new ClassInfo();
					// Only the ClassInfo returned by parClassInfo is kept; the object created on
					// the line above is dropped.
					classInfo = parClassInfo(jsonItem);

					classInfo.setUserStatus(jsonItem.optString("userStatus"));
					classInfo.setUserStatus(jsonItem.optString("status"));
					classInfo.setCourseType(jsonItem.optString("courseType"));
					System.out.println("123456       "+jsonItem.optString("courseType"));
					list.add(classInfo);
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		res.setObj(list);
		return res;
	}

	/**
	 * Builds a list of video courses from the videoCourseList array inside the decrypted object,
	 * without caching it; obj is null on a non-zero status or a JSON error.
	 */
	public ResData parsClassVideoInfo(String strJson, String userId) {

		ResData res = null;
		ArrayList<ClassVideoListInfo> list = new ArrayList<ClassVideoListInfo>();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {

				JSONObject jsonObj = new JSONObject(res.getData());
				JSONArray jsonArray = jsonObj.getJSONArray("videoCourseList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					ClassVideoListInfo classVideoInfo = new ClassVideoListInfo();

					classVideoInfo.setId(jsonItem.optString("id"));
					classVideoInfo.setName(jsonItem.optString("name"));
					classVideoInfo.setPicUrl(jsonItem.optString("picUrl"));
					classVideoInfo.setFavMark(jsonItem.optString("favMark"));
					classVideoInfo.setFavCount(jsonItem.optString("favCount"));
					classVideoInfo.setEndTime(jsonItem.optString("endTime"));


					classVideoInfo.setDesc(jsonItem.optString("desc"));
					classVideoInfo.setCoursePirce(jsonItem.optString("coursePirce"));
					classVideoInfo.setBuyNum(jsonItem.optString("buyNum"));
					classVideoInfo.setBegTime(jsonItem.optString("begTime"));



					list.add(classVideoInfo);
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		res.setObj(list);
		return res;
	}


	// 获取中心我的课堂
	public ResData parsCenterClass(String strJson, String userId) {
		// Upserts the user's own classes into MyClassInfo, keyed by class id; the table is not
		// cleared, so classes missing from this response stay cached. dayOfWeek maps onto days.
		// obj is true on success.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {

				String json = String.format("{\"data\":%s}", res.getData());

				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					MyClassInfo classInfo = new MyClassInfo();
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					// Rows are tagged with the login user id so classes of different accounts can
					// be told apart in the shared table.
					classInfo.setLoginId(userId);
					classInfo.setId(jsonItem.optString("id"));
					classInfo.setName(jsonItem.optString("name"));
					classInfo.setStartDate(jsonItem.optString("startDate"));
					classInfo.setEndDate(jsonItem.optString("endDate"));
					classInfo.setDays(jsonItem.optString("dayOfWeek"));
					classInfo.setAddress(jsonItem.optString("address"));
					classInfo.setStatus(jsonItem.optString("status"));
					// Missing or non-numeric coordinates become 0.0 for that class only, printing
					// the error instead of failing the list.
					try {
						classInfo.setLongitude(jsonItem.getDouble("longitude"));
					} catch (Exception e) {
						e.printStackTrace();
						classInfo.setLongitude(0.0);
					}
					try {
						classInfo.setLatitude(jsonItem.getDouble("latitude"));
					} catch (Exception e) {
						e.printStackTrace();
						classInfo.setLatitude(0.0);
					}
					// Local insert time is the current epoch milliseconds as text, e.g.
					// "1700000000000".
					classInfo.setLocalInsertTime(String.valueOf(new Date().getTime()));

					if (dbUtil.findMyClassInfoId(classInfo.getId()) != null) {
						db.update(classInfo);
					} else {
						dbUtil.saveData(classInfo);
					}

				}

				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	// 获取中心我的勋章
	public ResData parsCenterMedal(String strJson, String userId) {
		// Replaces the medal table with the medals array inside the decrypted object; pic maps
		// onto icon. obj is true on success and false on a non-zero status or a JSON error.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				db.deleteAll(CenterMedal.class);

				JSONObject jsonObject = new JSONObject(res.getData());
				// One CenterMedal object is refilled for each entry and saved under its current
				// id.
				CenterMedal medalinfo = new CenterMedal();
				JSONArray jsonArray = jsonObject.getJSONArray("medals");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					medalinfo.setId(jsonItem.optString("id"));
					medalinfo.setName(jsonItem.optString("name"));
					medalinfo.setIcon(jsonItem.optString("pic"));

					if (dbUtil.findMyClassInfoId(medalinfo.getId()) != null) {
						db.update(medalinfo);
					} else {
						dbUtil.saveData(medalinfo);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	// 获取中心我的证书
	public ResData parsCenterMyCertifiate(String strJson, String userId) {
		// Replaces the certificate table with the array under the key "myCerfificate"; code maps
		// onto certificateNum. One object is refilled per entry and upserted by id.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				db.deleteAll(CenterMyCertificateInfo.class);

				JSONObject jsonObject = new JSONObject(res.getData());
				CenterMyCertificateInfo medalinfo = new CenterMyCertificateInfo();
				JSONArray jsonArray = jsonObject.getJSONArray("myCerfificate");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					medalinfo.setId(jsonItem.optString("id"));
					medalinfo.setName(jsonItem.optString("name"));
					medalinfo.setPicUrl(jsonItem.optString("picUrl"));
					medalinfo.setCertificateNum(jsonItem.optString("code"));

					if (dbUtil.findMyCertificateInfoId(medalinfo.getId()) != null) {
						db.update(medalinfo);
					} else {
						dbUtil.saveData(medalinfo);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	// 获取中心我的优惠券
	public ResData parsCenterCoupons(String strJson, String userId) {
		// Replaces the coupon table with the MemberCoupon array, copying each field under the same
		// snake_case name; one CouponsInfo object is refilled per entry and upserted by id.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				db.deleteAll(CouponsInfo.class);

				JSONObject jsonObject = new JSONObject(res.getData());
				CouponsInfo coupons = new CouponsInfo();
				JSONArray jsonArray = jsonObject.getJSONArray("MemberCoupon");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					coupons.setId(jsonItem.optString("id"));
					coupons.setName(jsonItem.optString("name"));
					coupons.setMember_id(jsonItem.optString("member_id"));
					coupons.setGet_time(jsonItem.optString("get_time"));
					coupons.setIs_used(jsonItem.optString("is_used"));
					coupons.setIs_delete(jsonItem.optString("is_delete"));
					coupons.setDescription(jsonItem.optString("description"));
					coupons.setCode(jsonItem.optString("code"));
					coupons.setCoupon_id(jsonItem.optString("coupon_id"));
					coupons.setType(jsonItem.optString("type"));
					coupons.setPic_url(jsonItem.optString("pic_url"));
					coupons.setStart_time(jsonItem.optString("start_time"));
					coupons.setEnd_time(jsonItem.optString("end_time"));
					coupons.setPrice(jsonItem.optString("price"));
					coupons.setDiscont(jsonItem.optString("discont"));
					coupons.setTotal(jsonItem.optString("total"));
					coupons.setPublish_count(jsonItem.optString("publish_count"));
					coupons.setIsOverdue(jsonItem.optString("isOverdue"));

					if (dbUtil.findCoupons(coupons.getId()) != null) {
						db.update(coupons);
					} else {
						dbUtil.saveData(coupons);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}


	// 获取中心我的测试
	public ResData parsCenterMyTest(String strJson, String userId) {
		// The offline, online and certification test parsers all clear and refill the same
		// CenterMyTestInfo table, so whichever ran last decides what is cached. This one reads
		// offlineTest.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				db.deleteAll(CenterMyTestInfo.class);

				String json = String.format("{\"data\":%s}", res.getData());

				JSONObject jsonObject = new JSONObject(res.getData());
				CenterMyTestInfo coupons = new CenterMyTestInfo();
				JSONArray jsonArray = jsonObject.optJSONArray("offlineTest");
				// Without the array the method returns early, after the table was already cleared
				// and with obj left as parsResJson returned it.
				if (jsonArray==null)
				{
					return res;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					// Row id is the test id plus the position, e.g. id "9" at index 2 becomes
					// "92", which keeps repeated ids at different positions apart.
					coupons.setId(jsonItem.optString("id")+i);
					coupons.setName(jsonItem.optString("name"));
					coupons.setBeginTime(jsonItem.optString("startTime"));
					coupons.setDayOfWeek(jsonItem.optString("dayOfWeek"));
					coupons.setScore(jsonItem.optString("score"));

					if (dbUtil.findMyTest(coupons.getId()) != null) {
						db.update(coupons);
					} else {
						dbUtil.saveData(coupons);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}


	// 获取中心我的测试
	public ResData parsCenterMyTestOnLine(String strJson, String userId) {
		// Same as parsCenterMyTest but reads onlineTest into the shared CenterMyTestInfo table.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				db.deleteAll(CenterMyTestInfo.class);

				String json = String.format("{\"data\":%s}", res.getData());

				JSONObject jsonObject = new JSONObject(res.getData());
				CenterMyTestInfo coupons = new CenterMyTestInfo();
				JSONArray jsonArray = jsonObject.optJSONArray("onlineTest");
				// An absent array returns early with the table already cleared and obj unset.
				if (jsonArray == null)
				{
					return res;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					coupons.setId(jsonItem.optString("id")+i);
					coupons.setName(jsonItem.optString("name"));
					coupons.setBeginTime(jsonItem.optString("startTime"));
					coupons.setDayOfWeek(jsonItem.optString("dayOfWeek"));
					coupons.setScore(jsonItem.optString("score"));

					if (dbUtil.findMyTest(coupons.getId()) != null) {
						db.update(coupons);
					} else {
						dbUtil.saveData(coupons);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}


	// 获取中心我的测试
	public ResData parsCenterMyTestCertification(String strJson, String userId) {
		// Same as parsCenterMyTest but reads certificationTest into the shared CenterMyTestInfo
		// table.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				db.deleteAll(CenterMyTestInfo.class);

				String json = String.format("{\"data\":%s}", res.getData());

				JSONObject jsonObject = new JSONObject(res.getData());
				CenterMyTestInfo coupons = new CenterMyTestInfo();
				JSONArray jsonArray = jsonObject.optJSONArray("certificationTest");
				if (jsonArray == null)
				{
					return res;
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					coupons.setId(jsonItem.optString("id")+i);
					coupons.setName(jsonItem.optString("name"));
					coupons.setBeginTime(jsonItem.optString("startTime"));
					coupons.setDayOfWeek(jsonItem.optString("dayOfWeek"));
					coupons.setScore(jsonItem.optString("score"));

					if (dbUtil.findMyTest(coupons.getId()) != null) {
						db.update(coupons);
					} else {
						dbUtil.saveData(coupons);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	// 课堂课程信息
	public ResData parClassClass(String strJson,String uid){
		// Replaces the class page header and its recommendations: ClassClass holds one header row
		// with picture URLs, upgrade info, the recommendation title stored as courseName and the
		// VIP flag, and MainClassClassRecommend holds one row per recommended course. Both tables
		// are cleared first.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, uid);
			if (res.getStatus() == 0) {
				db.deleteAll(MainClassClassRecommend.class);
				db.deleteAll(ClassClass.class);
				JSONObject jsonObject = new JSONObject(res.getData());
				ClassClass class1 = new ClassClass();
				class1.setOfflindPicUrl(jsonObject.optString("offlindPicUrl"));
				class1.setOnlinePicUrl(jsonObject.optString("onlinePicUrl"));
				class1.setMemberUpgrade(jsonObject.optString("memberUpgrade"));
				class1.setCourseName(jsonObject.optString("recommendTitle"));
				class1.setId(jsonObject.optString("id"));
				class1.setIsVip(jsonObject.optString("isVip"));
				
				// The header row is keyed by the id in the response.
				if (dbUtil.findClassClass(class1.getId()) != null) {
					db.update(class1);
				} else {
					dbUtil.saveData(class1);
				}
				JSONArray jsonArray = jsonObject.getJSONArray("recommendedCourses");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					MainClassClassRecommend mClassRecommend = new MainClassClassRecommend();
					mClassRecommend.setId(jsonItem.optString("id"));
					mClassRecommend.setCourseName(jsonItem.optString("courseName"));
					mClassRecommend.setCourseBanner(jsonItem.optString("courseBanner"));
					mClassRecommend.setType(jsonItem.optString("type"));
					
					if (dbUtil.findClassRecommed(mClassRecommend.getId()) != null) {
						db.update(mClassRecommend);
					} else {
						dbUtil.saveData(mClassRecommend);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}
	
	// 课堂推荐课程信息
	public ResData parClassRecommentClass(String strJson,String uid){
		// Like parClassClass, but each recommended course copies a different field set chosen by
		// its courseType.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, uid);
			if (res.getStatus() == 0) {
				db.deleteAll(MainClassClassRecommend.class);
				db.deleteAll(ClassClass.class);
				JSONObject jsonObject = new JSONObject(res.getData());
				ClassClass class1 = new ClassClass();
				class1.setOfflindPicUrl(jsonObject.optString("offlindPicUrl"));
				class1.setOnlinePicUrl(jsonObject.optString("onlinePicUrl"));
				class1.setMemberUpgrade(jsonObject.optString("memberUpgrade"));
				class1.setCourseName(jsonObject.optString("recommendTitle"));
				class1.setId(jsonObject.optString("id"));
				class1.setIsVip(jsonObject.optString("isVip"));
				
				if (dbUtil.findClassClass(class1.getId()) != null) {
					db.update(class1);
				} else {
					dbUtil.saveData(class1);
				}
				
				// The recommendation table is cleared a second time here, after the header row is
				// saved.
				db.deleteAll(MainClassClassRecommend.class);
				JSONArray jsonArray = jsonObject.getJSONArray("recommendedCourses");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = jsonArray.optJSONObject(i);
					MainClassClassRecommend mClassRecommend = new MainClassClassRecommend();
					mClassRecommend.setCourseType(jsonItem.optString("courseType"));
					// courseType "2" carries name and type, "1" address and login, "3" a label,
					// "4" a keyword, and "5" classification, level, parent id and category name;
					// each also copies id and banner.
					if (mClassRecommend.getCourseType().equals("2")) {
						mClassRecommend.setId(jsonItem.optString("id"));
						mClassRecommend.setCourseName(jsonItem.optString("courseName"));
						mClassRecommend.setCourseBanner(jsonItem.optString("courseBanner"));
						mClassRecommend.setType(jsonItem.optString("type"));
					}else if (mClassRecommend.getCourseType().equals("1")) {
						mClassRecommend.setId(jsonItem.optString("id"));
						mClassRecommend.setCourseAddress(jsonItem.optString("courseAddress"));
						mClassRecommend.setCourseLogin(jsonItem.optString("courseLogin"));
						mClassRecommend.setCourseBanner(jsonItem.optString("courseBanner"));
					}else if (mClassRecommend.getCourseType().equals("3")) {
						mClassRecommend.setId(jsonItem.optString("id"));
						mClassRecommend.setCourseLabel(jsonItem.optString("courseLabel"));
						mClassRecommend.setCourseBanner(jsonItem.optString("courseBanner"));
					}else if (mClassRecommend.getCourseType().equals("4")) {
						mClassRecommend.setId(jsonItem.optString("id"));
						mClassRecommend.setCourseKeyword(jsonItem.optString("courseKeyword"));
						mClassRecommend.setCourseBanner(jsonItem.optString("courseBanner"));
					}else if (mClassRecommend.getCourseType().equals("5")) {
						mClassRecommend.setId(jsonItem.optString("id"));
						mClassRecommend.setCourseClassification(jsonItem.optString("courseClassification"));
						mClassRecommend.setCourseLevel(jsonItem.optString("courseLevel"));
						mClassRecommend.setCourseParentId(jsonItem.optString("courseParentId"));
						mClassRecommend.setCategoryName(jsonItem.optString("categoryName"));
						mClassRecommend.setCourseBanner(jsonItem.optString("courseBanner"));
					}
					if (dbUtil.findClassRecommed(mClassRecommend.getId()) != null) {
						db.update(mClassRecommend);
					} else {
						dbUtil.saveData(mClassRecommend);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}
	
	// 课堂视频更新VIP信息
	public ResData parUpdataVip(String strJson,String uid){
		// Replaces the VIP upgrade info: one UpdataVipInfo header row and one UpdataVipSecondInfo
		// row per package. obj is true on success.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, uid);
			if (res.getStatus() == 0) {
				db.deleteAll(UpdataVipInfo.class);
				db.deleteAll(UpdataVipSecondInfo.class);
				JSONObject jsonObject = new JSONObject(res.getData());
				UpdataVipInfo vip = new UpdataVipInfo();
				vip.setId(jsonObject.optString("id"));
				vip.setVipPic(jsonObject.optString("vipPic"));
				vip.setVipDescript(jsonObject.optString("vipDescript"));


				if (dbUtil.findUpdataVip(vip.getId()) != null) {
					db.update(vip);
				} else {
					dbUtil.saveData(vip);
				}
				JSONArray jsonArray = jsonObject.getJSONArray("videoPackageInfo");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					UpdataVipSecondInfo viplist = new UpdataVipSecondInfo();
					// Packages are keyed by vpiId.
					viplist.setId(jsonItem.optString("vpiId"));
					viplist.setVpiName(jsonItem.optString("vpiName"));
					viplist.setVpiPrice(jsonItem.optString("vpiPrice"));
					viplist.setVpiDescript(jsonItem.optString("vpiDescript"));
					viplist.setVpiDays(jsonItem.optString("vpiDays"));

					if (dbUtil.findUpdataVipData(viplist.getId()) != null) {
						db.update(viplist);
					} else {
						dbUtil.saveData(viplist);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	/**
	 * Replaces the user centre VIP info: the CenterMyVipInfo header row and one CenterMyVipHisInfo
	 * row per entry of vipDetail, keyed by vpiId. obj is true on success and false on a non-zero
	 * status or a JSON error.
	 */
	public ResData parCenterMyVip(String strJson,String uid){
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, uid);
			if (res.getStatus() == 0) {
				db.deleteAll(CenterMyVipInfo.class);

				JSONObject jsonObject = new JSONObject(res.getData());
				CenterMyVipInfo vip = new CenterMyVipInfo();
				vip.setId(jsonObject.optString("id"));
				vip.setVipPic(jsonObject.optString("vipPic"));
				vip.setVipDescript(jsonObject.optString("vipDescript"));


				if (dbUtil.findCenterVip(vip.getId()) != null) {
					db.update(vip);
				} else {
					dbUtil.saveData(vip);
				}
				JSONArray jsonArray = jsonObject.getJSONArray("vipDetail");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					CenterMyVipHisInfo viplist = new CenterMyVipHisInfo();
					viplist.setId(jsonItem.optString("vpiId"));
					viplist.setStartTime(jsonItem.optString("startTime"));
					viplist.setEndTime(jsonItem.optString("endTime"));
					viplist.setVipName(jsonItem.optString("vipName"));
					viplist.setVipDescrip(jsonItem.optString("vipDescrip"));
					viplist.setVipDays(jsonItem.optString("vipDays"));
					viplist.setVipPrice(jsonItem.optString("vipPrice"));

					if (dbUtil.findCenterListVip(viplist.getId()) != null) {
						db.update(viplist);
					} else {
						dbUtil.saveData(viplist);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	// 网页回答精彩问题
		public ResData parsStudentQuestionDetails(String strJson,String userId){
			// Caches a list of questions with their answers. Both tables are cleared before the
			// response is even parsed, whatever its status.
			ResData res = null;
			db.deleteAll(QuestionMineInfo.class);
			db.deleteAll(QuestionTeacherInfo.class);
			boolean result = false;
			try {
				res = parsResJson(strJson, userId);
				if (res.getStatus() == 0) {
					// When status is 0 but data is null, for example after a failed decryption,
					// the method returns null rather than a ResData, so callers must handle both.
					if (res.getData()==null)
					{
						return null;
					}

					JSONObject jsonObject = new JSONObject(res.getData());
					// One QuestionMineInfo is refilled per question; userName, addTime and content
					// map onto loginName, createTime and questionName.
					QuestionMineInfo medalinfo = new QuestionMineInfo();
					JSONArray jsonArray = jsonObject.getJSONArray("questionList");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
						medalinfo.setId(jsonItem.optString("id"));
						medalinfo.setPhoto(jsonItem.optString("photo"));
						medalinfo.setLoginName(jsonItem.optString("userName"));
						medalinfo.setCreateTime(jsonItem.optString("addTime"));
						medalinfo.setQuestionName(jsonItem.optString("content"));
						medalinfo.setMemberId(jsonItem.optString("userId"));

						JSONArray jsonArrayq = jsonItem.getJSONArray("answer");
						for (int j = 0; j < jsonArrayq.length(); j++) {
							QuestionTeacherInfo info = new QuestionTeacherInfo();
							JSONObject jsonItemq = (JSONObject) jsonArrayq.opt(j);
							info.setTeacherId(jsonItemq.optString("answerId"));
							info.setTeacherName(jsonItemq.optString("name"));
							// Answer id joins question and answerer, e.g. question "q5" answered
							// by "t2" gives "q5_t2", so one teacher answering two questions keeps
							// two rows.
							info.setId(jsonItem.optString("id")+"_"+jsonItemq.optString("answerId"));
							info.setAnwserValue(jsonItemq.optString("answerContent"));
							info.setAnwserTIme(jsonItemq.optString("anwserTIme"));

							// 回答表
							if (dbUtil.findStudentQuestionDetailsTeacherInfoId(info.getId()) != null) {
								db.update(info);
							} else {
								dbUtil.saveData(info);
							}

						}
						// 问题表
						if (dbUtil.findStudentQuestionDetailsInfoId(medalinfo.getId()) != null) {
							db.update(medalinfo);
						} else {
							dbUtil.saveData(medalinfo);
						}

					}
					result = true;
				} else {
					result = false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				result = false;
			}
			res.setObj(result);
			return res;
		}

	// 网页视频详情评论
	public ResData parVideoDetialCommit(String strJson,String uid){
		// Replaces the cached video comments with commentList, one row per comment keyed by its
		// id. obj is true on success.
		ResData res = null;
		boolean result = false;
		try {
			res = parsResJson(strJson, uid);
			if (res.getStatus() == 0) {
				db.deleteAll(VideoDetialSeleteCommitInfo.class);
				JSONObject jsonObject = new JSONObject(res.getData());
				JSONArray jsonArray = jsonObject.getJSONArray("commentList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					VideoDetialSeleteCommitInfo mCommitInfo = new VideoDetialSeleteCommitInfo();
					mCommitInfo.setId(jsonItem.optString("id"));
					mCommitInfo.setUserId(jsonItem.optString("userId"));
					mCommitInfo.setUserName(jsonItem.optString("userName"));
					mCommitInfo.setAddTime(jsonItem.optString("addTime"));
					mCommitInfo.setContent(jsonItem.optString("content"));
					mCommitInfo.setPhoto(jsonItem.optString("photo"));
					mCommitInfo.setStarScore(jsonItem.optString("starScore"));
					// Each comment is tagged with the uid passed in.
					mCommitInfo.setUserAppId(uid);

					if (dbUtil.findVideoDetialSeleteCommitInfo(mCommitInfo.getId()) != null) {
						db.update(mCommitInfo);
					} else {
						dbUtil.saveData(mCommitInfo);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	// 课堂视频课程信息
	public ResData parClassVideo(String strJson,String uid){
		// Replaces the three-level video catalogue: top groups in ClassVideoInfo, their sub-groups
		// in ClassVideoInfoSecond and the leaves in ClassVideoInfoThird. Every level is read from
		// a key named data. obj is true on success.
		boolean result = false;
		ResData res = null;
		try {
			// An empty user id is passed, so getUserKey takes the getKeySS branch whatever uid the
			// caller gives.
			res = parsResJson(strJson, "");
			if (res.getStatus() == 0) {
				db.deleteAll(ClassVideoInfo.class);
				db.deleteAll(ClassVideoInfoSecond.class);
				db.deleteAll(ClassVideoInfoThird.class);
				JSONObject jsonObject = new JSONObject(res.getData());
				JSONArray jsonArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					JSONArray jsonArrayS = jsonItem.getJSONArray("data");
					// A group whose data array is empty is skipped entirely, and so is a sub-group
					// with no leaves, so no empty branches are cached.
					if (jsonArrayS.length() > 0) {
						String recommandType = jsonItem.optString("recommendType");
						ClassVideoInfo cvinfo = new ClassVideoInfo();
						// recommendType picks which recommendation fields are copied; every branch
						// copies id, type and name, and values outside "1" to "6" get the course
						// id, picture and level set.
						if (recommandType.equals("1")) {
							cvinfo.setId(jsonItem.optString("id"));
							cvinfo.setRecommendType(jsonItem.optString("recommendType"));
							cvinfo.setName(jsonItem.optString("name"));
							cvinfo.setRecommandCoursePicUrl(jsonItem.optString("recommandCoursePicUrl"));
							cvinfo.setRecommandAddress(jsonItem.optString("recommandAddress"));
							cvinfo.setRecommandLogin(jsonItem.optString("recommandLogin"));
						}else if (recommandType.equals("2")) {
							cvinfo.setId(jsonItem.optString("id"));
							cvinfo.setRecommendType(jsonItem.optString("recommendType"));
							cvinfo.setName(jsonItem.optString("name"));
							cvinfo.setRecommandCourseId(jsonItem.optString("recommandCourseId"));
							cvinfo.setRecommandCoursePicUrl(jsonItem.optString("recommandCoursePicUrl"));
							cvinfo.setLevel(jsonItem.optString("level"));
						}else if (recommandType.equals("3")) {
							cvinfo.setId(jsonItem.optString("id"));
							cvinfo.setRecommendType(jsonItem.optString("recommendType"));
							cvinfo.setRecommandCoursePicUrl(jsonItem.optString("recommandCoursePicUrl"));
							cvinfo.setName(jsonItem.optString("name"));
							cvinfo.setLevel(jsonItem.optString("level"));
							cvinfo.setRecommandLabel(jsonItem.optString("recommandLabel"));
						}else if (recommandType.equals("4")) {
							cvinfo.setId(jsonItem.optString("id"));
							cvinfo.setRecommendType(jsonItem.optString("recommendType"));
							cvinfo.setRecommandCoursePicUrl(jsonItem.optString("recommandCoursePicUrl"));
							cvinfo.setName(jsonItem.optString("name"));
							cvinfo.setLevel(jsonItem.optString("level"));
							cvinfo.setRecommandKeyword(jsonItem.optString("recommandKeyword"));
						} else if (recommandType.equals("5")) {
							cvinfo.setId(jsonItem.optString("id"));
							cvinfo.setRecommendType(jsonItem.optString("recommendType"));
							cvinfo.setRecommandCoursePicUrl(jsonItem.optString("recommandCoursePicUrl"));
							cvinfo.setName(jsonItem.optString("name"));
							cvinfo.setLevel(jsonItem.optString("level"));
							cvinfo.setRecommandClassification(jsonItem.optString("recommandClassification"));
							cvinfo.setRecommandLevel(jsonItem.optString("recommandLevel"));
							cvinfo.setRecommendParentId(jsonItem.optString("recommendParentId"));
							cvinfo.setRecommendName(jsonItem.optString("recommendName"));
						} else if (recommandType.equals("6")) {
							cvinfo.setId(jsonItem.optString("id"));
							cvinfo.setRecommendType(jsonItem.optString("recommendType"));
							cvinfo.setName(jsonItem.optString("name"));
							cvinfo.setLevel(jsonItem.optString("level"));

						} else {
							cvinfo.setId(jsonItem.optString("id"));
							cvinfo.setRecommendType(jsonItem.optString("recommendType"));
							cvinfo.setName(jsonItem.optString("name"));
							cvinfo.setLevel(jsonItem.optString("level"));
							cvinfo.setRecommandCourseId(jsonItem.optString("recommandCourseId"));
							cvinfo.setRecommandCoursePicUrl(jsonItem.optString("recommandCoursePicUrl"));
						}
						for (int j = 0; j < jsonArrayS.length(); j++) {
							JSONObject jsonItemj = (JSONObject) jsonArrayS.opt(j);
							JSONArray jsonArrayT = jsonItemj.getJSONArray("data");
							if (jsonArrayT.length() > 0) {
								ClassVideoInfoSecond cvinfoj = new ClassVideoInfoSecond();
								// Sub-group id is the parent id, "-" and its own id, e.g. "10" and
								// "3" give "10-3", so equal sub-group ids under different parents
								// stay separate rows.
								cvinfoj.setId(cvinfo.getId()+"-"+jsonItemj.optString("id"));
								cvinfoj.setName(jsonItemj.optString("name"));
								cvinfoj.setLevel(jsonItemj.optString("level"));

								for (int k = 0; k < jsonArrayT.length(); k++) {
									JSONObject jsonItemk = (JSONObject) jsonArrayT.opt(k);
									ClassVideoInfoThird cvinfok = new ClassVideoInfoThird();
									// Leaf id extends the sub-group id with "_", e.g. leaf "7"
									// under "10-3" becomes "10-3_7".
									cvinfok.setId(cvinfoj.getId()+"_"+jsonItemk.optString("id"));
									cvinfok.setName(jsonItemk.optString("name"));
									cvinfok.setLevel(jsonItemk.optString("level"));
									// Each leaf keeps both the composite sub-group id and the raw
									// one from the response.
									cvinfok.setSecId(cvinfoj.getId());
									cvinfok.setOsecId(jsonItemj.optString("id"));
									if (dbUtil.findClassVideoThrid(cvinfok.getId()) != null) {
										db.update(cvinfok);
									} else {
										dbUtil.saveData(cvinfok);
									}
								}

								// Children are written before their parent, so a parent row exists
								// only after its whole subtree parsed.
								if (dbUtil.findClassVideoSecond(cvinfoj.getId()) != null) {
									db.update(cvinfoj);
								} else {
									dbUtil.saveData(cvinfoj);
								}
							}

						}
						if (dbUtil.findClassVideo(cvinfo.getId()) != null) {
							db.update(cvinfo);
						} else {
							dbUtil.saveData(cvinfo);
						}

					}

				}


				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	// 课堂视频课程详情
	public ResData parVideoClassDetail(String strJson,String uid){
		// Replaces the cached detail of one video course and its chapters. obj is true on success
		// and false on a non-zero status or a JSON error.
		boolean result = false;
		ResData res = null;
		try {
			res = parsResJson(strJson, uid);
			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				// The play log table is cleared here but not refilled by this method.
				db.deleteAll(VideoClassDetailChapterInfo.class);
				db.deleteAll(VideoClassDetailInfo.class);
				db.deleteAll(VideoClassDetailPlayLogInfo.class);
				VideoClassDetailInfo detailInfo = new VideoClassDetailInfo();
				detailInfo.setId(jsonObject.optString("id"));
				detailInfo.setDescription(jsonObject.optString("description"));
				detailInfo.setCommentIsView(jsonObject.optString("commentIsView"));
				detailInfo.setCoverPicUrl(jsonObject.optString("coverPicUrl"));
				detailInfo.setDetailPicUrl(jsonObject.optString("detailPicUrl"));
				detailInfo.setPreviewVideoUrl(jsonObject.optString("previewVideoUrl"));
				detailInfo.setPreviewVideoPicUrl(jsonObject.optString("previewVideoPicUrl"));
				detailInfo.setAddVideoUrl(jsonObject.optString("addVideoUrl"));
				detailInfo.setAddVideoPicUrl(jsonObject.optString("addVideoPicUrl"));
				detailInfo.setOwnerOrgName(jsonObject.optString("ownerOrgName"));
				detailInfo.setOwnerOrgId(jsonObject.optString("ownerOrgId"));
				detailInfo.setCollection(jsonObject.optString("collection"));
				detailInfo.setCategoryId(jsonObject.optString("categoryId"));
				detailInfo.setLabels(jsonObject.optString("labels"));
				detailInfo.setTuitionFree(jsonObject.optString("tuitionFree"));
				detailInfo.setChapterCount(jsonObject.optString("chapterCount"));
				detailInfo.setCommentIsSubmit(jsonObject.optString("commentIsSubmit"));
				detailInfo.setBuyNum(jsonObject.optString("buyNum"));
				detailInfo.setEndTime(jsonObject.optString("endTime"));
				detailInfo.setStartTime(jsonObject.optString("startTime"));
				detailInfo.setTeacherPic(jsonObject.optString("teacherPic"));
				detailInfo.setTeacherName(jsonObject.optString("teacherName"));
				detailInfo.setTeacherDescription(jsonObject.optString("teacherDescription"));
				detailInfo.setIsUseCoupon(jsonObject.optString("isUseCoupon"));
				detailInfo.setName(jsonObject.optString("name"));
				detailInfo.setSurverCount(jsonObject.optString("surverCount"));
				detailInfo.setSurverId(jsonObject.optString("surverId"));
				detailInfo.setPayCount(jsonObject.optString("payCount"));
				detailInfo.setFavoritesCount(jsonObject.optString("favoritesCount"));
				detailInfo.setCommentCount(jsonObject.optString("commentCount"));
				detailInfo.setIsSurveyActivation(jsonObject.optString("isSurveyActivation"));
				detailInfo.setIsVipView(jsonObject.optString("isVipView"));
				detailInfo.setIsVip(jsonObject.optString("isVip"));
				detailInfo.setShareUrl(jsonObject.optString("shareUrl"));
				detailInfo.setIsBuy(jsonObject.optString("isBuy"));
				detailInfo.setCommentId(jsonObject.optString("commentId"));
				detailInfo.setCommentUserId(jsonObject.optString("commentUserId"));
				detailInfo.setCommentUserName(jsonObject.optString("commentUserName"));
				detailInfo.setCommentAddTime(jsonObject.optString("commentAddTime"));
				detailInfo.setCommentContent(jsonObject.optString("commentContent"));
				detailInfo.setCommentPhoto(jsonObject.optString("commentPhoto"));
				detailInfo.setCommentStarScore(jsonObject.optString("commentStarScore"));
				// surveyUrl is stored as urlH5, the same mapping parClassInfo uses.
				detailInfo.setUrlH5(jsonObject.optString("surveyUrl"));
				detailInfo.setDefaultVideoUrl(jsonObject.optString("defaultVideoUrl"));
				if (dbUtil.findVideoClassDetailData(detailInfo.getId()) != null) {
					db.update(detailInfo);
				} else {
					dbUtil.saveData(detailInfo);
				}
				// chapter must be an array; without it the method throws after the detail row was
				// saved and returns obj false.
				JSONArray jsonArrayChapter = jsonObject.getJSONArray("chapter");
				for (int i = 0; i < jsonArrayChapter.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArrayChapter.opt(i);
					VideoClassDetailChapterInfo chapter = new VideoClassDetailChapterInfo();
					chapter.setId(jsonItem.optString("id"));
					chapter.setTitle(jsonItem.optString("title"));
					chapter.setCourseId(jsonItem.optString("courseId"));
					chapter.setTitleNum(jsonItem.optString("titleNum"));
					chapter.setDescription(jsonItem.optString("description"));
					chapter.setPicUrl(jsonItem.optString("picUrl"));
					chapter.setVideoUrl(jsonItem.optString("videoUrl"));
					chapter.setVideoFormat(jsonItem.optString("videoFormat"));
					chapter.setTimeLength(jsonItem.optString("timeLength"));
					if (dbUtil.findVideoClassDetailChapterData(chapter.getId()) != null) {
						db.update(chapter);
					} else {
						dbUtil.saveData(chapter);
					}
				}
				result = true;
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	// 课堂详情
	public ResData parsClassDetails(String strJson, String userId) {

		// Caches one class page: parClassInfo stores the class, then its courses with their
		// sections, comments and share info are written. obj is true only if the share row can be
		// found again after saving; a non-zero status or a JSON error gives false.
		boolean result = false;
		ResData res = null;
		ClassInfo classInfo = new ClassInfo();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				System.out.println("class details jsonObject: "+res.getData());
				JSONObject jsonObject = new JSONObject(res.getData());

				// parClassInfo also upserts the class row before anything else is written.
				classInfo = parClassInfo(jsonObject);

				// 课程信息列表
				CourseInfo courseInfo;
				CourseSection cs;
				JSONArray jsonArray = jsonObject.getJSONArray("courses");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonDetails = (JSONObject) jsonArray.opt(i);
					courseInfo = new CourseInfo();
					courseInfo.setId(jsonDetails.optString("id"));
					courseInfo.setTcid(jsonDetails.optString("tcid"));
					courseInfo.setCourseName(jsonDetails.optString("courseName"));
					courseInfo.setCourseId(jsonDetails.optString("courseId"));
					courseInfo.setTeacherId(jsonDetails.optString("teacherId"));
					courseInfo.setTeacherName(jsonDetails.optString("teacherName"));
					courseInfo.setStartTime(jsonDetails.optString("startTime"));
					// Course status defaults to 0 when absent.
					courseInfo.setStatus(jsonDetails.optInt("status", 0));
					courseInfo.setBuildingName(jsonDetails.optString("buildingName"));
					courseInfo.setAddress(jsonDetails.optString("address"));
					courseInfo.setBriefVideo(jsonDetails.optString("briefVideo"));
					// JSON null or missing coordinates become 0.0; present values are parsed from
					// their text form.
					if(!jsonDetails.isNull("longitude")){
						courseInfo.setLongitude(Double.parseDouble(jsonDetails.optString("longitude")));
					}else{
						courseInfo.setLongitude(0.0);
					}
					if(!jsonDetails.isNull("latitude")){
						courseInfo.setLatitude(Double.parseDouble(jsonDetails.optString("latitude")));
					}else{
						courseInfo.setLatitude(0.0);
					}
					JSONArray sectionJsonArray = jsonDetails.getJSONArray("section");
					System.out.println("sectionJsonArray:　" + sectionJsonArray);
					// Sections get random ids, so the course's old sections are deleted first;
					// otherwise every reload would add another copy of each section.
					dbUtil.delSectionByCourseId(courseInfo.getId());
					for (int j = 0; j < sectionJsonArray.length(); j++) {
						JSONObject sectionJsonDetails = (JSONObject) sectionJsonArray.opt(j);
						cs = new CourseSection();
						cs.setId(UUID.randomUUID().toString());
						cs.setCourseId(courseInfo.getId());
						cs.setSectionName(sectionJsonDetails.optString("name"));
						cs.setStartTime(sectionJsonDetails.optString("beginTime"));
						cs.setEndTime(sectionJsonDetails.optString("endTime"));
						cs.setAddress(sectionJsonDetails.optString("address"));

						// Sections are saved with plain save since their random ids cannot match
						// an existing row.
						db.save(cs);
					}

					if (db.findById(courseInfo.getId(), courseInfo.getClass()) != null) {
						db.update(courseInfo);
					} else {
						db.saveBindId(courseInfo);
					}
				}

				jsonArray = jsonObject.getJSONArray("comments");
				Comments comment;
				// The deletable flag compares comment authors with the user stored in StoreUtils,
				// not with the userId argument.
				String id = mStoreUtils.getUserInfo().getId();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonDetails = (JSONObject) jsonArray.opt(i);

					comment = new Comments();
					comment.setId(jsonDetails.optString("id"));
					comment.setRootId(classInfo.getId());
					comment.setUserName(jsonDetails.optString("userName"));
					comment.setContent(jsonDetails.optString("content"));
					comment.setAddTime(jsonDetails.optString("addTime"));
					comment.setRankPoint(jsonDetails.optString("rankPoint"));
					comment.setAvarst(jsonDetails.optString("avarst"));
					comment.setUserId(jsonDetails.optString("userId"));
					// A comment by the stored user is marked deletable.
					if(jsonDetails.optString("userId").equals(id)){
						comment.setDelete(true);
					}
					if (db.findById(comment.getId(), comment.getClass()) != null) {
						db.update(comment);
					} else {
						db.saveBindId(comment);
					}
				}

				// share must be an object; without it the method returns false after courses and
				// comments were already written.
				JSONObject jsonDetails = jsonObject.getJSONObject("share");
				ClassShare share = new ClassShare();
				share.setId(classInfo.getId());
				share.setUrl(jsonDetails.optString("url"));
				share.setPic(jsonDetails.optString("pic"));
				share.setTitle(jsonDetails.optString("title"));
				share.setContent(jsonDetails.optString("content"));

				if (dbUtil.findClassShareById(share.getId()) != null) {
					db.update(share);
				} else {
					dbUtil.saveData(share);
				}

				// parClassInfo already upserted this class; it is written again here.
				if (dbUtil.findClassInfoId(classInfo.getId()) != null) {
					db.update(classInfo);
				} else {
					dbUtil.saveData(classInfo);
				}
				if (dbUtil.findClassShareById(share.getId()) != null) {
					result = true;
				}
			} else {
				result = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		res.setObj(result);
		return res;
	}

	/**
	 * Parses the share reward, shareValue and bonusPoint, into a ClassShare that is returned but
	 * not stored; obj is null on a non-zero status or a JSON error.
	 */
	public ResData parsClassShareCallback(String strJson, String userId) {

		ResData res = null;
		ClassShare share = new ClassShare();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				share.setShareValue(jsonObject.optString("shareValue"));
				share.setBonusPoint(jsonObject.optString("bonusPoint"));
			} else {
				share = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			share = null;
		}
		res.setObj(share);
		return res;
	}

	// 课堂首页
	private IndexClassInfo parIndexClassInfo(JSONObject jsonObject) throws JSONException {
		// Maps a home page course object onto IndexClassInfo; id and indexId both take the server
		// id, and callers then append a group suffix to id. bannerPic becomes picUrl, courseType
		// becomes courseMode and listCoursePic becomes smallPicUrl. Nothing is stored here.
		IndexClassInfo classInfo = new IndexClassInfo();
		classInfo.setId(jsonObject.optString("id"));
		classInfo.setIndexId(jsonObject.optString("id"));
		classInfo.setName(jsonObject.optString("name"));
		classInfo.setSpecialTopic(jsonObject.optString("specialTopic"));
		classInfo.setSummary(jsonObject.optString("summary"));
		classInfo.setAudience(jsonObject.optString("audience"));
		classInfo.setGoal(jsonObject.optString("goal"));
		if(!jsonObject.isNull("description")){
			classInfo.setDescription(jsonObject.optString("description"));
		}
		classInfo.setStartDate(jsonObject.optString("startDate"));
		classInfo.setEndDate(jsonObject.optString("endDate"));
		classInfo.setDays(jsonObject.optString("days"));
		classInfo.setTuitionFee(jsonObject.optString("tuitionFee"));
		classInfo.setLimitNum(jsonObject.optString("limitNum"));
		classInfo.setRemainNum(jsonObject.optString("remainNum"));
		classInfo.setCourseHours(jsonObject.optString("courseHours"));
		// isAfterBuy is read only when present and non-null; a value that is not a boolean throws
		// JSONException to the caller.
		if(!jsonObject.isNull("isAfterBuy")){
			classInfo.setAfterBuy(jsonObject.getBoolean("isAfterBuy"));
		}
		classInfo.setPicUrl(jsonObject.optString("bannerPic"));
		classInfo.setCourseMode(jsonObject.optString("courseType"));
		// type defaults to 1 when absent.
		classInfo.setType(jsonObject.optInt("type", 1));
		classInfo.setSmallPicUrl(jsonObject.optString("listCoursePic"));
		classInfo.setRankPoint(jsonObject.optString("rankPoint"));
		classInfo.setStatus(jsonObject.optInt("status"));
		classInfo.setStatusName(jsonObject.optString("statusName"));
		classInfo.setTeacherName(jsonObject.optString("teacher"));
		classInfo.setBuilding(jsonObject.optString("building"));
		classInfo.setAddress(jsonObject.optString("address"));
		classInfo.setUserStatus(jsonObject.optString("userStatus"));
		// Missing or non-numeric coordinates fall back to 0.0 instead of failing the course.
		try {
			classInfo.setLongitude(jsonObject.getDouble("longitude"));
		} catch (Exception e) {
			classInfo.setLongitude(0.0);
		}
		try {
			classInfo.setLatitude(jsonObject.getDouble("latitude"));
		} catch (Exception e) {
			classInfo.setLatitude(0.0);
		}
		return classInfo;
	}

	/**
	 * Maps a class object onto ClassInfo and upserts it by id before returning, so every caller
	 * caches the class as a side effect. Optional fields such as isAfterBuy, phoneIcon, isFavor,
	 * isEvaluate, alreadyBuy, the free limits, isPoint, goodsId, shelfStatus and points are set
	 * only when present and non-null, leaving the model defaults otherwise. surveyUrl maps onto
	 * urlH5 and isSurveyActivation onto isUseTestQuestion.
	 */
	private ClassInfo parClassInfo(JSONObject jsonObject) throws JSONException {
		ClassInfo classInfo = new ClassInfo();
		classInfo.setId(jsonObject.optString("id"));
		classInfo.setName(jsonObject.optString("name"));
		classInfo.setSpecialTopic(jsonObject.optString("specialTopic"));
		classInfo.setSummary(jsonObject.optString("summary"));
		classInfo.setAudience(jsonObject.optString("audience"));
		classInfo.setGoal(jsonObject.optString("goal"));
		if(!jsonObject.isNull("description")){
			classInfo.setDescription(jsonObject.optString("description"));
		}
		classInfo.setStartDate(jsonObject.optString("startDate"));
		classInfo.setEndDate(jsonObject.optString("endDate"));
		classInfo.setDays(jsonObject.optString("days"));
		classInfo.setTuitionFee(jsonObject.optString("tuitionFee"));
		classInfo.setLimitNum(jsonObject.optString("limitNum"));
		if(!jsonObject.isNull("isAfterBuy")){
			classInfo.setIsAfterBuy(jsonObject.getBoolean("isAfterBuy"));
		}
		if(!jsonObject.isNull("phoneIcon")){
			classInfo.setPhoneIcon(jsonObject.optString("phoneIcon"));
		}
		classInfo.setBriefVideo(jsonObject.optString("briefVideo"));
		// Unlike parIndexClassInfo, the picture here comes from picUrl, not bannerPic.
		classInfo.setPicUrl(jsonObject.optString("picUrl"));
		classInfo.setCoursePic(jsonObject.optString("coursePic"));
		classInfo.setSmallPicUrl(jsonObject.optString("listCoursePic"));
		classInfo.setRankPoint(jsonObject.optString("rankPoint"));
		classInfo.setStatus(jsonObject.optString("status"));
		classInfo.setStatusName(jsonObject.optString("statusName"));
		classInfo.setTeacherName(jsonObject.optString("teacher"));
		classInfo.setTeacherId(jsonObject.optString("teacherId"));
		classInfo.setBuilding(jsonObject.optString("building"));
		classInfo.setAddress(jsonObject.optString("address"));
		classInfo.setRemainNum(jsonObject.optString("remainNum"));
		classInfo.setCourseHours(jsonObject.optString("courseHours"));
		classInfo.setBuyNum(jsonObject.optString("buyNum"));
		classInfo.setUserStatus(jsonObject.optString("userStatus"));
		classInfo.setValidType(jsonObject.optString("validType"));
		classInfo.setValidCode(jsonObject.optString("validCode"));
		classInfo.setValidMsg(jsonObject.optString("validMsg"));
		classInfo.setCourseType(jsonObject.optString("courseType"));
		classInfo.setUrlH5(jsonObject.optString("surveyUrl"));
		classInfo.setIsUseTestQuestion(jsonObject.optString("isSurveyActivation"));
		System.out.println("userName" + jsonObject.optString("name"));
		System.out.println("userStatus" + jsonObject.optString("userStatus"));
		System.out.println("Status" + jsonObject.optString("status"));
		if(!jsonObject.isNull("isFavor")){
			classInfo.setIsFavor(jsonObject.optString("isFavor"));
		}
		if(!jsonObject.isNull("isEvaluate")){
			classInfo.setIsEvaluate(jsonObject.optString("isEvaluate"));
		}
		if(!jsonObject.isNull("alreadyBuy")){
			classInfo.setAlreadyBuy(jsonObject.optString("alreadyBuy"));
		}
		if(!jsonObject.isNull("freeRemainNum")){
			classInfo.setFreeRemainNum(jsonObject.optString("freeRemainNum"));
		}
		if(!jsonObject.isNull("freeLimitNum")){
			classInfo.setFreeLimitNum(jsonObject.optString("freeLimitNum"));
		}
		try {
			classInfo.setLongitude(jsonObject.getDouble("longitude"));
		} catch (Exception e) {
			classInfo.setLongitude(0.0);
		}
		try {
			classInfo.setLatitude(jsonObject.getDouble("latitude"));
		} catch (Exception e) {
			classInfo.setLatitude(0.0);
		}
		if(!jsonObject.isNull("isPoint")){
			classInfo.setIsPoint(jsonObject.optString("isPoint"));
		}
		if(!jsonObject.isNull("goodsId")){
			classInfo.setGoodsId(jsonObject.optString("goodsId"));
		}
		if(!jsonObject.isNull("shelfStatus")){
			classInfo.setShelfStatus(jsonObject.optString("shelfStatus"));
		}
		if(!jsonObject.isNull("points")){
			classInfo.setPoint(jsonObject.optString("points"));
		}
		// The row is written after all fields, coordinates included, are filled.
		if (dbUtil.findClassInfoId(classInfo.getId()) != null) {
			db.update(classInfo);
		} else {
			dbUtil.saveData(classInfo);
		}
		return classInfo;
	}

	// 教师详情
	public ResData parsTeacherDetails(String strJson, String userId) {
		// Caches a teacher profile and its comments. obj is true on success and false on a
		// non-zero status or a JSON error.
		ResData res = null;
		TeacherInfo teacher = new TeacherInfo();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());

				teacher.setId(jsonObject.optString("id"));
				teacher.setName(jsonObject.optString("name"));
				teacher.setProfessionalTitle(jsonObject.optString("professionalTitle"));
				teacher.setRankPoint(jsonObject.optString("rankPoint"));
				teacher.setFans(jsonObject.optString("fans"));
				teacher.setFollow(jsonObject.optString("follow"));
				teacher.setSex(jsonObject.optString("sex"));
				teacher.setAvarst(jsonObject.optString("avarst"));
				teacher.setSkill(jsonObject.optString("skill"));
				teacher.setWorkingTime(jsonObject.optString("workingTime"));
				teacher.setDescription(jsonObject.optString("description"));
				JSONArray jsonArray = jsonObject.getJSONArray("comments");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonDetails = (JSONObject) jsonArray.opt(i);
					Comments comment = new Comments();
					comment.setId(jsonDetails.optString("id"));
					// Comments take the teacher id as rootId and are upserted without clearing, so
					// older comments stay.
					comment.setRootId(teacher.getId());
					comment.setUserName(jsonDetails.optString("userName"));
					comment.setContent(jsonDetails.optString("content"));
					comment.setRankPoint(jsonDetails.optString("rankPoint"));
					comment.setAvarst(jsonDetails.optString("avarst"));

					if (dbUtil.findClassCommentsId(comment.getId()) != null) {
						db.update(comment);
					} else {
						dbUtil.saveData(comment);
					}
				}

				// The teacher row is written last, after all comments parsed.
				if (dbUtil.findTeacherInfoId(teacher.getId()) != null) {
					db.update(teacher);
				} else {
					dbUtil.saveData(teacher);
				}

				res.setObj(true);
			} else {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}
		return res;
	}

	/**
	 * Reads update info straight from the raw, undecrypted response: msg, status, url and a
	 * required integer version, returned as an UpdateResult in obj.
	 */
	public ResData parsCheckUpdate(String strJson) {

		ResData res = new ResData();
		UpdateResult result = new UpdateResult();
		try {
			JSONObject jsonObject = new JSONObject(strJson);
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.getInt("status"));
			result.setUrl(jsonObject.optString("url"));
			// A missing or non-integer version throws; the catch then sets a parse-error message
			// and status 1 while obj stays unset.
			result.setVersion(jsonObject.getInt("version"));

			res.setObj(result);
		} catch (JSONException e) {
			e.printStackTrace();
			res.setMsg("数据解析错误");
			res.setStatus(1);
		}

		return res;
	}

	// 单个话题详情页面的数据
	public ResData parsBlogSingle(String strJson, String userId) {
		// Caches a single topic view the same way parsBlogListJson caches the feed, but into
		// BlogSingleInfo, clearing BlogSingleInfo and BlogComments first when those tables exist.
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {

				// 删除缓存的list表
				if (dbUtil.isTableExist("blogSingleInfo")) {
					db.deleteAll(BlogSingleInfo.class);
				}
				if (dbUtil.isTableExist("blogComments")) {
					db.deleteAll(BlogComments.class);
				}

				String json = String.format("{\"data\":%s}", res.getData());
				System.out.println("singlelist: "+json);
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);

					BlogSingleInfo blogInfo = new BlogSingleInfo();
					blogInfo.setId(jsonItem.optString("id"));
					blogInfo.setContent(jsonItem.optString("content"));
					blogInfo.setType(jsonItem.optString("type"));
					blogInfo.setAddTime(jsonItem.optString("addTime"));
					blogInfo.setUserId(jsonItem.optString("userId"));
					blogInfo.setUserName(jsonItem.optString("userName"));
					blogInfo.setAvarst(jsonItem.optString("avarst"));

					blogInfo.setLoginId(userId);
					// A post by the logged-in user is marked deletable.
					if(jsonItem.optString("userId").equals(userId)){
						blogInfo.setDelete(true);
					}
					JSONArray commentsJson = jsonItem.getJSONArray("comments");
					for (int j = 0; j < commentsJson.length(); j++) {
						JSONObject comJson = (JSONObject) commentsJson.opt(j);
						BlogComments comment = new BlogComments();
						comment.setId(comJson.optString("id"));
						comment.setRootId(comJson.optString("rootId"));
						comment.setParentId(comJson.optString("parentId"));
						comment.setContent(comJson.optString("content"));
						comment.setType(comJson.optString("type"));
						comment.setAddTime(comJson.optString("addTime"));
						comment.setUserId(comJson.optString("userId"));
						comment.setUserName(comJson.optString("userName"));
						comment.setAvarst(comJson.optString("avarst"));

						// Comment deletability follows the post's author, as in parsBlogListJson.
						if(jsonItem.optString("userId").equals(userId)){
							comment.setDelete(true);
						}

						if (dbUtil.findBlogCommentsId(comment.getId()) != null) {
							db.update(comment);
						} else {
							dbUtil.saveData(comment);
						}
					}

					JSONArray praisesJson = jsonItem.getJSONArray("praises");
					for (int j = 0; j < praisesJson.length(); j++) {
						JSONObject praJson = (JSONObject) praisesJson.opt(j);
						BlogPraise praise = new BlogPraise();
						praise.setId(praJson.optString("id"));
						praise.setRootId(blogInfo.getId());
						praise.setAddTime(praJson.optString("addTime"));
						praise.setUserId(praJson.optString("userId"));
						praise.setUserName(praJson.optString("userName"));
						praise.setAvarst(praJson.optString("avarst"));
						// A praise from the logged-in user marks the post as praised before it is
						// saved.
						if(praise.getUserId().equals(userId)){
							blogInfo.setPraise(true);
						}
						if (dbUtil.findBlogPraiseId(praise.getId()) != null) {
							db.update(praise);
						} else {
							dbUtil.saveData(praise);
						}
					}

					JSONArray filePathsJson = jsonItem.getJSONArray("filePath");
					if (blogInfo.getType().equals("PICTURE")) {
						for (int j = 0; j < filePathsJson.length(); j++) {
							JSONObject fpJson = (JSONObject) filePathsJson.opt(j);
							BlogFilePath filePath = new BlogFilePath();
							// Image ids are post id plus index, e.g. post "42" gives "420" and
							// "421".
							filePath.setId(blogInfo.getId() + j);
							filePath.setRootId(blogInfo.getId());
							filePath.setFilePath(fpJson.optString("filePath"));
							filePath.setFilePathBig(fpJson.optString("filePathBig"));
							if (dbUtil.findBlogFilePathId(filePath.getId()) != null) {
								db.update(filePath);
							} else {
								dbUtil.saveData(filePath);
							}
						}
					}

					if (dbUtil.findBlogSingleInfoId(blogInfo.getId()) != null) {
						db.update(blogInfo);
					} else {
						dbUtil.saveData(blogInfo);
					}
					// obj is set to true inside the loop, so a status-0 response with an empty
					// array leaves obj as parsResJson returned it.
					res.setObj(true);
				}
			} else {
				res.setObj(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(false);
		}

		return res;
	}

	/**
	 * Parses the note id into obj and the mobile number, which replaces the decrypted data. The
	 * data is parsed before the status check, and any exception leaves res as parsResJson returned
	 * it.
	 */
	public ResData parsNoteId(String strJson, String userId) {

		ResData res = null;
		JSONObject noteIdJsonObject;
		try {
			res = parsResJson(strJson, userId);
			noteIdJsonObject = new JSONObject(res.getData());
			if (res.getStatus() == 0) {
				String noteId = noteIdJsonObject.optString("noteId");
				String mobile = noteIdJsonObject.optString("mobile");
				res.setObj(noteId);
				res.setData(mobile);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	// 注册
	public ResData parsUserId(String strJson, String userId) {

		// obj is the new user id on status 0 and null on any other status or any exception.
		ResData res = null;
		String reUserId = null;
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				reUserId = jsonObject.optString("userId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		res.setObj(reUserId);
		return res;

	}

	/**
	 * Reads msg and an integer status from the raw, undecrypted response; failures leave the
	 * remaining fields unset.
	 */
	public ResData parsIsSuccess(String strJson, String userId) {

		ResData res = new ResData();
		try {
			JSONObject jsonObject = new JSONObject(strJson);
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.getInt("status"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Same as parsIsSuccess, but status is read as text and converted; a value that is not a whole
	 * number throws and leaves status unset.
	 */
	public ResData parsUserCheck(String strJson, String userId) {

		ResData res = new ResData();
		try {
			JSONObject jsonObject = new JSONObject(strJson);
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(Integer.parseInt(jsonObject.optString("status")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	// 获取修改密码的电子邮箱
	public ResData parsEmailGetPassword(String strJson, String userId) {

		// Replaces data with the email from the decrypted object. There is no status check, so any
		// failure leaves res as parsResJson returned it.
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);
			JSONObject jsonObject = new JSONObject(res.getData());
			String email = jsonObject.optString("email");
			res.setData(email);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;

	}

	/**
	 * Builds the list of blog types and stores the first type's id and name per user in
	 * StoreUtils. obj is the list on status 0 and null on any other status or a JSON error.
	 */
	public ResData parsBlogType(String strJson, String userId) {

		ResData res = null;
		ArrayList<BlogType> list = new ArrayList<BlogType>();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				String json = String.format("{\"data\":%s}", res.getData());
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					BlogType blogType = new BlogType();

					blogType.setId(jsonItem.optString("id"));
					blogType.setCreateTime(jsonItem.optString("createTime"));
					blogType.setDescription(jsonItem.optString("description"));
					blogType.setName(jsonItem.optString("name"));

					list.add(blogType);
				}
				// An empty list leaves the stored class id and name untouched.
				if (list.size() > 0) {
					mStoreUtils.setUserNewClassId(userId, list.get(0).getId());
					mStoreUtils.setUserNewClassName(userId, list.get(0).getName());
				}
			} else {
				list = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		res.setObj(list);
		return res;
	}

	/**
	 * On status 0, puts the avarst URL from the decrypted data into data with obj true, or sets
	 * obj false when it is absent or null; a non-zero status leaves obj unset.
	 */
	public ResData parsUserPhoto(String strJson, String userId) {

		ResData res = new ResData();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				String json = String.format(res.getData());
				JSONObject jsonObject = new JSONObject(json);
				if (!jsonObject.isNull("avarst")) {
					String avarst = jsonObject.optString("avarst");
					res.setData(avarst);
					res.setObj(true);
				} else {
					res.setObj(false);
				}
			}
		} catch (Exception e) {
			res.setObj(false);
		}
		return res;
	}

	/**
	 * Calls parsResJson, then re-reads msg and status from the raw response and looks for avarst
	 * at its top level, not in the decrypted data. obj is true only with status 0 and avarst
	 * present.
	 */
	public ResData parsClassVideoMFavo(String strJson, String userId) {

		ResData res = new ResData();
		try {

			res = parsResJson(strJson, userId);

			JSONObject jsonObject = new JSONObject(strJson);
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.optInt("status"));
			if (res.getStatus() == 0) {
				if (!jsonObject.isNull("avarst")) {
					String avarst = jsonObject.optString("avarst");
					res.setData(avarst);
					res.setObj(true);
				} else {
					res.setObj(false);
				}

			}

		} catch (Exception e) {
			res.setObj(false);
		}
		return res;
	}
	/**
	 * Works like parsClassVideoMFavo, and on status 0 also marks the course courseId as enrolled
	 * in VideoClassDetailInfo, upserting by id.
	 */
	public ResData parsClassVideoEnroll(String strJson, String userId, String courseId) {

		ResData res = new ResData();
		try {

			res = parsResJson(strJson, userId);

			JSONObject jsonObject = new JSONObject(strJson);
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.optInt("status"));
			if (res.getStatus() == 0) {
				VideoClassDetailInfo detailInfo = new VideoClassDetailInfo();
				// The enroll row is written whether or not avarst is present.
				detailInfo.setId(courseId);
				detailInfo.setEnroll("1");
				if (!jsonObject.isNull("avarst")) {
					String avarst = jsonObject.optString("avarst");
					res.setData(avarst);
					res.setObj(true);
				} else {
					res.setObj(false);
				}

				if (dbUtil.findVideoClassDetailData(detailInfo.getId()) != null) {
					db.update(detailInfo);
				} else {
					dbUtil.saveData(detailInfo);
				}

			}

		} catch (Exception e) {
			res.setObj(false);
		}
		return res;
	}


	/**
	 * Here msg, status and isViewTest come from the decrypted data object, not from the outer
	 * envelope; isViewTest is returned through the login field with obj true.
	 */
	public ResData parsClassVideoIsEnd(String strJson, String userId) {

		ResData res = new ResData();
		try {

			res = parsResJson(strJson, userId);

			JSONObject jsonObject = new JSONObject(res.getData());
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.optInt("status"));
			if (res.getStatus() == 0) {
				if (!jsonObject.isNull("isViewTest")) {
					String avarst = jsonObject.optString("isViewTest");
					res.setLogin(avarst);
					res.setObj(true);
				} else {
					res.setObj(false);
				}

			}

		} catch (Exception e) {
			res.setObj(false);
		}
		return res;
	}
	/**
	 * Reads msg and status from the raw response; obj is true only for status 0 and false
	 * otherwise or on a JSON error.
	 */
	public ResData parsNoDataJson(String strJson){
		ResData res = new ResData();
		boolean result = false;
		try {
			System.out.println("strJson"+strJson);
			JSONObject jsonObject = new JSONObject(strJson);
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.optInt("status"));
			if(res.getStatus()==0){
				result=true;
			}else {
				result=false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			result=false;
		}
		res.setObj(result);
		return res;
	}

	/**
	 * parsResJson runs outside the try; msg, status, myOrders and clickMyOrder then come from the
	 * decrypted data object, with myOrders stored as url and clickMyOrder as login. obj is true
	 * only when that inner status is 0.
	 */
	public ResData parsGetCenterShoppingCar(String strJson,String uid){
		ResData res = new ResData();
		res = parsResJson(strJson, uid);
		boolean result = false;
		try {
			System.out.println("strJson"+strJson);
			JSONObject jsonObject = new JSONObject(res.getData());
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.optInt("status"));
			res.setUrl(jsonObject.optString("myOrders"));
			res.setLogin(jsonObject.optString("clickMyOrder"));
			if(res.getStatus()==0){
				result=true;
			}else {
				result=false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			result=false;
		}
		res.setObj(result);
		return res;
	}

	//获取是否可预约
	public ResData parsGetIsOpen(String strJson,String uid){
		// Same as parsGetCenterShoppingCar, and also stores the isOpen value from the decrypted
		// data in StoreUtils before the other fields are read.
		ResData res = new ResData();
		res = parsResJson(strJson, uid);
		boolean result = false;
		try {
			System.out.println("strJson"+strJson);
			JSONObject jsonObject = new JSONObject(res.getData());
			mStoreUtils.setIsOpen(jsonObject.optString("isOpen"));
			System.out.println("isOpen:"+jsonObject.optString("isOpen"));
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.optInt("status"));
			res.setUrl(jsonObject.optString("myOrders"));
			res.setLogin(jsonObject.optString("clickMyOrder"));
			if(res.getStatus()==0){
				result=true;
			}else {
				result=false;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			result=false;
		}
		res.setObj(result);
		return res;
	}

	/**
	 * Same envelope handling as parsResJson, filling an IndexInfo instead of a ResData.
	 */
	private IndexInfo parsResJsonIndex(String strJson, String userId) {
		IndexInfo ii = new IndexInfo();
		try {
			JSONObject jsonObject = new JSONObject(strJson);
			ii.setMsg(jsonObject.optString("msg"));
			ii.setStatus(jsonObject.getInt("status"));
			if (ii.getStatus() == 0) {
				String data = jsonObject.optString("data");
				try {
					String key = getUserKey(userId);
					ii.setData(MyEncrypt.decryptDES2(data, key));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ii.setMsg("数据解析错误");
			ii.setStatus(1);
		}

		return ii;
	}

	// 解析通用返回结构，并用用户密钥解密data字段
	public ResData parsResJson(String strJson, String userId) {
		// Envelope parser used by most methods here. msg and status come from the outer JSON, and
		// only for status 0 is data decrypted with the key from getUserKey. A decryption failure
		// is printed and leaves data unset while status stays 0, so callers then fail when they
		// parse data. Invalid JSON or a missing status gives status 1 with a parse-error message;
		// the returned ResData is never null.
		System.out.println("strJson:   "+strJson+"  "+userId);
		ResData res = new ResData();
		try {
			System.out.println("strJson: " + strJson);
			JSONObject jsonObject = new JSONObject(strJson);
			res.setMsg(jsonObject.optString("msg"));
			res.setStatus(jsonObject.getInt("status"));
			if (res.getStatus() == 0) {
				String data = jsonObject.optString("data");
				try {
					// Decryption uses MyEncrypt.decryptDES2 with the key from getUserKey; errors
					// from either step, including a user id too short for the key substring, are
					// caught here.
					String key = getUserKey(userId);
					res.setData(MyEncrypt.decryptDES2(data, key));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			res.setMsg("数据解析错误");
			res.setStatus(1);
		}
		System.out.println("strJson status: " + res.getStatus());
		return res;
	}

	// 我的订单
	public ResData parMyOrder(String strJson, String userId) {

		// Builds the course order list from the decrypted array; most fields are read with
		// getString, so one missing key makes obj null. orderTime, orderCode and payTime are read
		// only when present and non-null.
		ResData res = null;
		ArrayList<OrderInfo> list = new ArrayList<OrderInfo>();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				String json = String.format("{\"data\":%s}", res.getData());
				JSONObject jsonObj = new JSONObject(json);
				JSONArray jsonArray = jsonObj.getJSONArray("data");
				System.out.println("jsonArray in blog type: " + jsonArray.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
					OrderInfo orderInfo = new OrderInfo();
					orderInfo.setId(jsonItem.optString("id"));
					orderInfo.setAddress(jsonItem.optString("address"));
					orderInfo.setCourseHours(jsonItem.getString("courseHours"));
					orderInfo.setStartDate(jsonItem.getString("startDate"));
					orderInfo.setEndDate(jsonItem.getString("endDate"));
					orderInfo.setName(jsonItem.getString("name"));
					orderInfo.setOrderStatus(jsonItem.getString("orderStatus"));
					orderInfo.setUserStatus(jsonItem.getString("userStatus"));
					orderInfo.setOrderId(jsonItem.getString("orderId"));

					String buyNum = jsonItem.getString("buyNum");
					// Numbers are parsed only when the text is neither empty nor "null", so absent
					// values keep the model defaults; e.g. buyNum "3" becomes 3, while "null"
					// leaves buyNum unset.
					if (!"".equals(buyNum) && !"null".equals(buyNum)) {
						orderInfo.setBuyNum(Integer.parseInt(buyNum));
					}

					String remainNum = jsonItem.getString("remainNum");
					if (!"".equals(remainNum) && !"null".equals(remainNum)) {
						orderInfo.setRemainNum(Integer.parseInt(remainNum));
					}

					String tuitionFee = jsonItem.getString("tuitionFee");
					if (!"".equals(tuitionFee) && !"null".equals(tuitionFee)) {
						orderInfo.setTuitionFee(Float.parseFloat(tuitionFee));
					}

					String rankPoint = jsonItem.getString("rankPoint");
					if (!"".equals(rankPoint) && !"null".equals(rankPoint)) {
						orderInfo.setRankPoint(Float.parseFloat(rankPoint));
					}

					if (!jsonItem.isNull("orderTime")) {
						orderInfo.setOrderTime(jsonItem.getString("orderTime"));
					}

					if (!jsonItem.isNull("orderCode")) {
						orderInfo.setOrderCode(jsonItem.getString("orderCode"));
					}

					if (!jsonItem.isNull("payTime")) {
						orderInfo.setPayTime(jsonItem.getString("payTime"));
					}
					list.add(orderInfo);
				}

			} else {
				list = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		res.setObj(list);
		return res;
	}

	// 我的订单视频
	public ResData parMyOrderVideo(String strJson, String userId) {

		// Builds the video order list from the data array inside the decrypted object; itemName
		// fills both name and itemName. obj is the list on status 0 and null otherwise or on a
		// JSON error.
		ResData res = null;
		ArrayList<OrderVideoInfo> list = new ArrayList<OrderVideoInfo>();
		list.clear();
		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				JSONObject jsonObjMain = new JSONObject(res.getData());
				JSONArray jsonArray = jsonObjMain.getJSONArray("data");

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonItem = (JSONObject) jsonArray.opt(i);

					OrderVideoInfo orderInfo = new OrderVideoInfo();

					orderInfo.setId(jsonItem.optString("id"));
					orderInfo.setStartDate(jsonItem.optString("startTime"));
					orderInfo.setEndDate(jsonItem.optString("endTime"));
					orderInfo.setName(jsonItem.optString("itemName"));
					orderInfo.setOrderStatus(jsonItem.optString("orderStatus"));
					orderInfo.setOrderId(jsonItem.optString("orderId"));
					orderInfo.setPayType(jsonItem.optString("payType"));
					orderInfo.setItemType(jsonItem.optString("itemType"));
					orderInfo.setItemId(jsonItem.optString("itemId"));
					orderInfo.setItemName(jsonItem.optString("itemName"));
					orderInfo.setPlayCount(jsonItem.optString("playCount"));
					orderInfo.setVipDays(jsonItem.optString("vipDays"));

					String buyNum = jsonItem.optString("buyNum");
					if (!"".equals(buyNum) && !"null".equals(buyNum)) {
						orderInfo.setBuyNum(Integer.parseInt(buyNum));
					}

					// orderTotal is stored as tuitionFee, and code below is stored as orderCode.
					String tuitionFee = jsonItem.optString("orderTotal");
					if (!"".equals(tuitionFee) && !"null".equals(tuitionFee)) {
						orderInfo.setTuitionFee(Float.parseFloat(tuitionFee));
					}

					if (!jsonItem.isNull("orderTime")) {
						orderInfo.setOrderTime(jsonItem.optString("orderTime"));
					}

					if (!jsonItem.isNull("code")) {
						orderInfo.setOrderCode(jsonItem.optString("code"));
					}

					if (!jsonItem.isNull("payTime")) {
						orderInfo.setPayTime(jsonItem.optString("payTime"));
					}
					list.add(orderInfo);
				}

			} else {
				list = null;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		res.setObj(list);
		return res;
	}

	// 课程购买
	public ResData parGoOrderBuy(String strJson, String userId) {
		// Parses the confirmation page for buying a course into an OrderInfo returned as obj. obj
		// is null on status 1 or a JSON error; other non-zero statuses leave it unset.
		ResData res = null;
		OrderInfo orderInfo = new OrderInfo();
		ArrayList<PersonsInfo> list = new ArrayList<PersonsInfo>();

		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				System.out.println("jsonArray in order buy: " + jsonObject.toString());

				orderInfo.setId(jsonObject.optString("id"));
				orderInfo.setAddress(jsonObject.optString("address"));

				orderInfo.setCourseHours(jsonObject.optString("courseHours"));
				orderInfo.setStartDate(jsonObject.optString("startDate"));
				orderInfo.setEndDate(jsonObject.optString("endDate"));
				orderInfo.setName(jsonObject.optString("name"));

				String rankPoint = jsonObject.optString("rankPoint");
				if (!"".equals(rankPoint) && !"null".equals(rankPoint)) {
					orderInfo.setRankPoint(Float.parseFloat(rankPoint));
				}

				String buyNum = jsonObject.optString("buyNum");
				if (!"".equals(buyNum) && !"null".equals(buyNum)) {
					orderInfo.setBuyNum(Integer.parseInt(buyNum));
				}

				String remainNum = jsonObject.optString("remainNum");
				if (!"".equals(remainNum) && !"null".equals(remainNum)) {
					orderInfo.setRemainNum(Integer.parseInt(remainNum));
				}

				String tuitionFee = jsonObject.optString("tuitionFee");
				if (!"".equals(tuitionFee) && !"null".equals(tuitionFee)) {
					orderInfo.setTuitionFee(Float.parseFloat(tuitionFee));
				}

				String limitNum = jsonObject.optString("limitNum");
				if (!"".equals(limitNum) && !"null".equals(limitNum)) {
					orderInfo.setLimitNum(Integer.parseInt(limitNum));
				}
				// Limit counts are parsed only when present, non-null and not empty text;
				// otherwise they keep the model defaults.
				if (!jsonObject.isNull("noFreeLimitNum")) {
					String noFreeLimitNum = jsonObject.optString("noFreeLimitNum");
					if (!"".equals(noFreeLimitNum) && !"null".equals(noFreeLimitNum)) {
						orderInfo.setNoFreeLimitNum(Integer.parseInt(noFreeLimitNum));
					}
				}

				if (!jsonObject.isNull("remainNoFreeLimitNum")) {
					String remainNoFreeLimitNum = jsonObject.optString("remainNoFreeLimitNum");
					if (!"".equals(remainNoFreeLimitNum) && !"null".equals(remainNoFreeLimitNum)) {
						orderInfo.setRemainNoFreeLimitNum(Integer.parseInt(remainNoFreeLimitNum));
					}
				}

				if (!jsonObject.isNull("userLimitNum")) {
					String userLimitNum = jsonObject.optString("userLimitNum");
					if (!"".equals(userLimitNum) && !"null".equals(userLimitNum)) {
						orderInfo.setUserLimitNum(Integer.parseInt(userLimitNum));
					}
				}

				if (!jsonObject.isNull("freeLimitNum")) {
					String freeLimitNum = jsonObject.optString("freeLimitNum");
					if (!"".equals(freeLimitNum) && !"null".equals(freeLimitNum)) {
						orderInfo.setFreeLimitNum(Integer.parseInt(freeLimitNum));
					}
				}

				// The persons list is attached only when the key is present and non-null, each
				// entry giving a name and phone.
				if (!jsonObject.isNull("persons")) {
					JSONArray jsonArray = jsonObject.getJSONArray("persons");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
						PersonsInfo personsInfo = new PersonsInfo();
						personsInfo.setName(jsonItem.optString("name"));
						personsInfo.setPhone(jsonItem.optString("phone"));
						list.add(personsInfo);
					}
					orderInfo.setPersons(list);
				}
				res.setObj(orderInfo);

			} else if (res.getStatus() == 1) {
				res.setObj(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(null);
		}
		return res;
	}

	// 课程支付
	public ResData parGoOrderPay(String strJson, String userId) {
		// Parses the payment page for a course order, adding order id, receipt flag, persons and
		// optional invoice, delivery and pay type fields. obj is the OrderInfo on status 0 and
		// null on status 1 or a JSON error.
		ResData res = null;
		OrderInfo orderInfo = new OrderInfo();
		ArrayList<PersonsInfo> list = new ArrayList<PersonsInfo>();

		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				System.out.println("jsonArray in order pay: " + jsonObject.toString());

				orderInfo.setId(jsonObject.optString("id"));
				orderInfo.setOrderId(jsonObject.optString("orderId"));
				orderInfo.setAddress(jsonObject.optString("address"));

				orderInfo.setCourseHours(jsonObject.optString("courseHours"));
				orderInfo.setStartDate(jsonObject.optString("startDate"));
				orderInfo.setEndDate(jsonObject.optString("endDate"));
				orderInfo.setName(jsonObject.optString("name"));
				// isReceipt is copied as given; invoice title, receive type, post address and pay
				// type below are set only when non-null.
				orderInfo.setIsReceipt(jsonObject.optString("isReceipt"));

				String rankPoint = jsonObject.optString("rankPoint");
				if (!"".equals(rankPoint) && !"null".equals(rankPoint)) {
					orderInfo.setRankPoint(Float.parseFloat(rankPoint));
				}

				String buyNum = jsonObject.optString("buyNum");
				if (!"".equals(buyNum) && !"null".equals(buyNum)) {
					orderInfo.setBuyNum(Integer.parseInt(buyNum));
				}

				String remainNum = jsonObject.optString("remainNum");
				if (!"".equals(remainNum) && !"null".equals(remainNum)) {
					orderInfo.setRemainNum(Integer.parseInt(remainNum));
				}

				String tuitionFee = jsonObject.optString("tuitionFee");
				if (!"".equals(tuitionFee) && !"null".equals(tuitionFee)) {
					orderInfo.setTuitionFee(Float.parseFloat(tuitionFee));
				}

				if (!jsonObject.isNull("persons")) {

					JSONArray jsonArray = jsonObject.getJSONArray("persons");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
						PersonsInfo personsInfo = new PersonsInfo();
						personsInfo.setName(jsonItem.optString("name"));
						personsInfo.setPhone(jsonItem.optString("phone"));
						list.add(personsInfo);
					}
					orderInfo.setPersons(list);
				}

				if (!jsonObject.isNull("invoiceTitle")) {
					orderInfo.setInvoiceTitle(jsonObject.optString("invoiceTitle"));
				}

				if (!jsonObject.isNull("receiveType")) {
					orderInfo.setReceiveType(jsonObject.optString("receiveType"));
				}

				if (!jsonObject.isNull("postAddress")) {
					orderInfo.setPostAddress(jsonObject.optString("postAddress"));
				}

				if (!jsonObject.isNull("payType")) {
					orderInfo.setPayType(jsonObject.optString("payType"));
				}

				res.setObj(orderInfo);
			} else if (res.getStatus() == 1) {
				res.setObj(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(null);
		}
		return res;
	}

	// 课堂视频支付
	public ResData parGoOrderPayVideo(String strJson, String userId) {
		// Same as parGoOrderPay without the persons list, for paying for video courses.
		ResData res = null;
		OrderInfo orderInfo = new OrderInfo();

		try {
			res = parsResJson(strJson, userId);
			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());

				orderInfo.setId(jsonObject.optString("id"));
				orderInfo.setOrderId(jsonObject.optString("orderId"));
				orderInfo.setAddress(jsonObject.optString("address"));

				orderInfo.setCourseHours(jsonObject.optString("courseHours"));
				orderInfo.setStartDate(jsonObject.optString("startDate"));
				orderInfo.setEndDate(jsonObject.optString("endDate"));
				orderInfo.setName(jsonObject.optString("name"));
				orderInfo.setIsReceipt(jsonObject.optString("isReceipt"));

				String rankPoint = jsonObject.optString("rankPoint");
				if (!"".equals(rankPoint) && !"null".equals(rankPoint)) {
					orderInfo.setRankPoint(Float.parseFloat(rankPoint));
				}

				String buyNum = jsonObject.optString("buyNum");
				if (!"".equals(buyNum) && !"null".equals(buyNum)) {
					orderInfo.setBuyNum(Integer.parseInt(buyNum));
				}

				String remainNum = jsonObject.optString("remainNum");
				if (!"".equals(remainNum) && !"null".equals(remainNum)) {
					orderInfo.setRemainNum(Integer.parseInt(remainNum));
				}

				String tuitionFee = jsonObject.optString("tuitionFee");
				if (!"".equals(tuitionFee) && !"null".equals(tuitionFee)) {
					orderInfo.setTuitionFee(Float.parseFloat(tuitionFee));
				}

				if (!jsonObject.isNull("invoiceTitle")) {
					orderInfo.setInvoiceTitle(jsonObject.optString("invoiceTitle"));
				}

				if (!jsonObject.isNull("receiveType")) {
					orderInfo.setReceiveType(jsonObject.optString("receiveType"));
				}

				if (!jsonObject.isNull("postAddress")) {
					orderInfo.setPostAddress(jsonObject.optString("postAddress"));
				}

				if (!jsonObject.isNull("payType")) {
					orderInfo.setPayType(jsonObject.optString("payType"));
				}

				res.setObj(orderInfo);
			} else if (res.getStatus() == 1) {
				res.setObj(null);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			res.setObj(null);
		}
		return res;
	}

	// 支付orderId获取
	public ResData parGoOrderId(String strJson, String userId) {
		// obj is the orderId from the decrypted data on status 0 and null on status 1 or a JSON
		// error.
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(res.getData());
				System.out.println("jsonString in order: " + jsonObject.toString());
				String orderId = jsonObject.optString("orderId");
				res.setObj(orderId);
			} else if (res.getStatus() == 1) {
				res.setObj(null);
			}

		} catch (JSONException e) {
			res.setObj(null);
			e.printStackTrace();
		}
		return res;
	}

	// 课堂视频支付成功返回的orderId
	public ResData parGoOrderIdVideo(String strJson, String userId) {
		// On status 0 the order id is the raw, undecrypted data field of the response, so the
		// decrypted copy in res is not used here.
		ResData res = null;
		try {
			res = parsResJson(strJson, userId);

			if (res.getStatus() == 0) {
				JSONObject jsonObject = new JSONObject(strJson);
				String orderId = jsonObject.optString("data");
				res.setObj(orderId);
			} else if (res.getStatus() == 1) {
				res.setObj(null);
			}

		} catch (JSONException e) {
			res.setObj(null);
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Key that getUserKey returns when no user id is given.
	 */
	public String getKeySS() {
		String temp="CHANGEME";
		return temp;
	}


	/**
	 * Chooses the key for decrypting the data field from the user id.
	 */
	public String getUserKey(String userId) {
		String key = null;
		// A null or empty id takes the getKeySS branch.
		if (!TextUtils.isEmpty(userId)) {
			// The key is the eight characters at positions 14 to 21 of the user id, e.g.
			// "ABCDEFGHIJKLMNOPQRSTUV" gives "OPQRSTUV"; an id shorter than 22 characters makes
			// substring throw, which parsResJson catches, leaving data undecrypted.
			key=userId.substring(14, 22);
		}else {
			key=getKeySS();
		}
		return key;
	}

}
