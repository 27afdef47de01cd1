/*
 * Shows training classes on a Baidu map, with a swipeable gallery of the same classes below it. If
 * the activity is started with extras, it shows only the one class passed under "KEY_MAP_INFO" and
 * does no search. Otherwise it starts the location client, stops it after the first fix, centres
 * the map there and posts a nearby-class request through ClassListTask. Markers, the gallery
 * adapter and the selection handlers all share mClassList by index, so tapping a marker or swiping
 * the gallery keeps the map and the list in step.
 */
package com.valnozo.edu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.widget.SearchView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.valnozo.EducationApplication;
import com.valnozo.edu.R;
import com.valnozo.edu.adapter.MapClassDetailsAdapter;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.ClassListTask;
import com.valnozo.edu.util.JsonCreateUtils;
import com.valnozo.edu.util.TaskUtil;
import com.valnozo.edu.view.FlyOneGallery;

import java.util.ArrayList;

/**
 * 查找周边辅导班、培训机构列表
 */
public class MainMapActivity extends BaseEActivity implements View.OnClickListener,
		BaiduMap.OnMapClickListener, SearchView.OnQueryTextListener, CloudListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageView ivMLocal;
	private ImageView mTvBackImage;
	private TextView tvTitle;
	private TextView mTvBack;
	private TextView mTvList;
	private LocationClient mLocClient;
	/**
	 * Registered with mLocClient in initView; it stops the client itself once a fix arrives.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private FlyOneGallery fogClassInfo;
	private MapClassDetailsAdapter adapter;

	/**
	 * Image shown in the info window over whichever marker is current.
	 */
	private BitmapDescriptor bdB = BitmapDescriptorFactory
			.fromResource(R.drawable.icon_openmap_focuse_mark);
	private InfoWindow mInfoWindow;

	/**
	 * The marker loops wrap their counter to 0 once it reaches markers.length - 1 (19), so markers
	 * take the first 19 icons in turn.
	 */
	private static int[] markers = { R.drawable.icon_marka,
			R.drawable.icon_markb, R.drawable.icon_markc,
			R.drawable.icon_markd, R.drawable.icon_marke,
			R.drawable.icon_markf, R.drawable.icon_markg,
			R.drawable.icon_markh, R.drawable.icon_marki,
			R.drawable.icon_markj, R.drawable.icon_markk,
			R.drawable.icon_markl, R.drawable.icon_markm,
			R.drawable.icon_markn, R.drawable.icon_marko,
			R.drawable.icon_markp, R.drawable.icon_markq,
			R.drawable.icon_marks, R.drawable.icon_markt,
			R.drawable.icon_marku };

	private String actionBarTitile;
	/**
	 * The gallery adapter holds this same list, so every refresh clears and refills it in place
	 * rather than replacing it. Position i in the gallery is element i here.
	 */
	private ArrayList<ClassInfo> mClassList = new ArrayList<ClassInfo>();

	/**
	 * True means locate-and-search mode; onCreate sets it false when a single class was passed in.
	 */
	boolean isLoc = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_class_map);

		// 传入了培训班信息时只显示该培训班，不做定位搜索
		if (null != getIntent().getExtras()) {
			isLoc = false;
			mClassList.clear();
			// Leaves a one-element list, which initData reads at index 0.
			mClassList.add((ClassInfo) getIntent().getSerializableExtra(
					"KEY_MAP_INFO"));
		}

		// Must run after isLoc and the list are set, because initView picks between starting
		// location and initData.
		initView();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Only the backing list is swapped here; this method draws no marker and does not notify
		// the adapter.
		if (null != intent.getExtras()) {
			mClassList.clear();
			mClassList.add((ClassInfo) intent.getSerializableExtra(
					"KEY_MAP_INFO"));
		}
	}

	private void initView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		ivMLocal = (ImageView) findViewById(R.id.iv_local);
		fogClassInfo = (FlyOneGallery) findViewById(R.id.fog_class_info);

		ivMLocal.setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();

		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMapClickListener(this);

		// Start at zoom level 12 before any position is known.
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(12);
		mBaiduMap.animateMapStatus(mapStatusUpdate);

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);

		// The adapter is built on mClassList itself, so notifyDataSetChanged is enough after the
		// list changes.
		adapter = new MapClassDetailsAdapter(mClassList, mContext);
		fogClassInfo.setAdapter(adapter);
		fogClassInfo.setOnItemClickListener(this);
		fogClassInfo.setOnItemSelectedListener(this);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 5000 ms, but onReceiveLocation stops the client on the first one,
		// so each start() yields one update.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		if (isLoc) {
			mLocClient.start();
		} else {
			initData();
		}
	}

	/**
	 * Called from onCreateOptionsMenu, so the back views and title exist only after the menu is
	 * built; onClick simply fails to match them until then.
	 */
	private void initDetailsActionbar() {
		// 返回ActionBar
		mActionBar.setDisplayHomeAsUpEnabled(false);
		// 返回显示文字
		mActionBar.setDisplayShowTitleEnabled(false);
		// 显示ActionBar边的图标
		mActionBar.setDisplayShowHomeEnabled(false);
		// 是否用自定义ActionBar
		mActionBar.setDisplayShowCustomEnabled(true);
		// 自定义视图
		mActionBar.setCustomView(R.layout.view_general_details);
		// 监听事件按钮
		mTvBack = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_back);
		mTvBack.setEnabled(true);
		mTvBack.setOnClickListener(this);
		// 返回按钮
		mTvBackImage = (ImageView) mActionBar.getCustomView().findViewById(
				R.id.nav_left_arrrow);
		mTvBackImage.setEnabled(true);
		mTvBackImage.setOnClickListener(this);
		// 标题
		tvTitle = (TextView) mActionBar.getCustomView().findViewById(
				R.id.nav_title);
		tvTitle.setText(getResources().getString(R.string.course_map));
		tvTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		actionBarTitile = getResources().getString(R.string.course_map);

		initDetailsActionbar();

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Shows bdB at the given point with a vertical offset of 5 and no click listener; mInfoWindow
	 * keeps the latest one.
	 */
	private void showInfoWindow(LatLng marker) {
		mInfoWindow = new InfoWindow(bdB, marker, 5, null);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	/**
	 * Requires mClassList to hold at least one class; it is only reached in single-class mode.
	 */
	private void initData() {
		ClassInfo classInfo = mClassList.get(0);

		double cLat = classInfo.getLatitude();
		double cLon = classInfo.getLongitude();
		System.out.println("Lat: " + cLat + ", Lon: " + cLon);
		LatLng tempLL = new LatLng(cLat, cLon);
		Bundle bundle = new Bundle();
		// The marker needs a non-null extra bundle, or MarkerClickListener ignores taps on it.
		bundle.putSerializable("KEY_CLASS_DETAILS", classInfo);

		// 自定义图标标注地点
		BitmapDescriptor bdA = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_marka);

		OverlayOptions ooA = new MarkerOptions().position(tempLL).icon(bdA)
				.zIndex(9).extraInfo(bundle);
		mBaiduMap.addOverlay(ooA);

		mBaiduMap.setOnMarkerClickListener(new MarkerClickListener());

		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(tempLL);
		mBaiduMap.animateMapStatus(u);

	}

	/**
	 * A null bundle gives an intent with no extras, which opens the activity in locate-and-search
	 * mode.
	 */
	public static void startActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, MainMapActivity.class);
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	/**
	 * Shows the progress dialog, then empties the list and the gallery before the request so stale
	 * entries are not shown while it runs. Only the keyword is escaped, via formatForJson; the
	 * coordinates come from EducationApplication's current position.
	 */
	private void getClassInfoToType(String keyword) {
		pg.show();
		mClassList.clear();
		adapter.notifyDataSetChanged();
		// The body sends the keyword, empty typeId, nearBy and dayNum, the current position as
		// strings, and page "1" of size "10".
		StringBuffer strB = new StringBuffer();
		strB.append("{");
		strB.append("\"typeId\":");
		strB.append(String.format("\"%s\"", ""));
		strB.append(",");
		strB.append("\"keyword\":");
		strB.append(String.format("\"%s\"", JsonCreateUtils.getUtil().formatForJson(keyword)));
		strB.append(",");
		strB.append("\"latitude\":");
		strB.append(String.format("\"%s\"", String
				.valueOf(EducationApplication.getCurrentPosition().latitude)));
		strB.append(",");
		strB.append("\"longitude\":");
		strB.append(String.format("\"%s\"", String
				.valueOf(EducationApplication.getCurrentPosition().longitude)));
		strB.append(",");
		strB.append("\"nearBy\":");
		strB.append(String.format("\"%s\"", ""));
		strB.append(",");
		strB.append("\"dayNum\":");
		strB.append(String.format("\"%s\"", ""));
		strB.append(",");
		strB.append("\"page\":");
		strB.append(String.format("\"%s\"", "1"));
		strB.append(",");
		strB.append("\"pageSize\":");
		strB.append(String.format("\"%s\"", "10"));
		strB.append("}");

		// For keyword "" at 31.2, 121.5 this gives
		// {"typeId":"","keyword":"","latitude":"31.2","longitude":"121.5","nearBy":"","dayNum":"","page":"1","pageSize":"10"}.
		String data = strB.toString();

		ClassListTask classListTask = new ClassListTask(mContext, data,
				new IDataCallBack() {

					@Override
					public void onSuccess(Object o) {
						pg.dismiss();
						// 清除地图
						mBaiduMap.clear();

						ResData res = (ResData) o;
						// With no usable data the map stays cleared and the gallery stays empty
						// from the step before the request.
						if (!isNullData(res)) {
							ArrayList<ClassInfo> tempClass = (ArrayList<ClassInfo>) res
									.getObj();
							LatLng ll = null;
							int index = 0;
							// Classes are added to mClassList in the same order their markers are
							// drawn, which keeps gallery positions aligned with markers.
							for (int i = 0; i < tempClass.size(); i++) {
								Bundle bundle = new Bundle();
								ClassInfo data = tempClass.get(i);
								mClassList.add(data);
								bundle.putSerializable("KEY_CLASS_DETAILS", data);

								ll = new LatLng(data.getLatitude(), data
										.getLongitude());

								// 自定义图标标注地点
								if (index >= markers.length - 1) {
									index = 0;
								}
								BitmapDescriptor bdA = BitmapDescriptorFactory
										.fromResource(markers[index++]);

								OverlayOptions oo = new MarkerOptions()
										.position(ll).icon(bdA).zIndex(9)
										.extraInfo(bundle);

								mBaiduMap.addOverlay(oo);

								// Set on every pass; the last call stands, the same as setting it
								// once.
								mBaiduMap
										.setOnMarkerClickListener(new MarkerClickListener());

							}

							// ll is null only when the result list was empty; otherwise the info
							// window goes over the last marker drawn.
							if (null != ll) {

								showInfoWindow(ll);

								adapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onFailure(String strMsg) {
						pg.dismiss();
						showToast("获取培训班失败");
					}
				});
		classListTask.getClassList(TaskUtil.API_CLASS_LIST);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stop location updates before mMapView is nulled; onReceiveLocation also drops any fix
		// that arrives after that.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		CloudManager.getInstance().destroy();
		mMapView = null;
	}

	/**
	 * Finds the gallery entry by exact equality of the marker's coordinates with each class. When
	 * two classes share a point, the first in the list is selected. Returning false lets the map
	 * run its default marker handling as well.
	 */
	class MarkerClickListener implements BaiduMap.OnMarkerClickListener {
		@Override
		public boolean onMarkerClick(Marker marker) {
			Bundle bundle = marker.getExtraInfo();

			if (null != bundle) {
				showInfoWindow(marker.getPosition());

				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(marker
						.getPosition());
				mBaiduMap.animateMapStatus(u);
				// 选中与标注坐标相同的培训班
				for (int i = 0; i < mClassList.size(); i++) {
					double templatitude = mClassList.get(i).getLatitude();
					double tempLongitude = mClassList.get(i).getLongitude();
					if (templatitude == marker.getPosition().latitude
							&& tempLongitude == marker.getPosition().longitude) {
						fogClassInfo.setSelection(i);
						break;
					}
				}
			}
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mTvList) {
			Bundle bundle = new Bundle();
			bundle.putString("KEY_FRAGMENT", "FRAGMENT_MAP_CLASS");
			bundle.putSerializable("KEY_MAP_LIST", mClassList);
			ClassListActivity.startActivity(mContext, bundle);
		} else if (v == ivMLocal) {
			// Restarting the client gives one fresh fix; in search mode that fix also reruns the
			// nearby search.
			mLocClient.start();
		} else if (v == mTvBack || v == mTvBackImage) {
			onBackPressed();
		}
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// mMapView is null after onDestroy, so late callbacks end here.
			if (location == null || null == mMapView)
				return;
			// One fix per start(); without this the 5000 ms scan span would keep re-centring and
			// re-searching.
			mLocClient.stop();
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);

			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);

			// In single-class mode the fix only shows the user's position and centres on it.
			if (isLoc) {
				// 搜索附近的培训班
				getClassInfoToType("");
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> group, View v, int position, long id) {
		if (group == fogClassInfo) {
			// The position indexes mClassList directly, since the adapter is built on that list.
			ClassInfo courseData = mClassList.get(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("KEY_COURSE_ID", courseData.getId());
			bundle.putString("KEY_FRAGMENT", "FRAGMENT_CLASS_DETAILS");
			DetailsActivity.startActivity(mContext, bundle);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		// Swiping the gallery centres the map on the selected class and moves the info window
		// there.
		double latitude = mClassList.get(position).getLatitude();
		double longitude = mClassList.get(position).getLongitude();
		LatLng latLng = new LatLng(latitude, longitude);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
		mBaiduMap.animateMapStatus(u);

		showInfoWindow(latLng);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	@Override
	public void onMapClick(LatLng arg0) {
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Empty submissions are ignored; any other text starts a keyword search.
		if (!TextUtils.isEmpty(query)) {
			getClassInfoToType(query);
		}
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Runs only when the text becomes empty, so clearing the search box reloads the nearby
		// list with no keyword.
		if (TextUtils.isEmpty(newText)) {
			getClassInfoToType(newText);
		}
		return false;
	}

	@Override
	public void onGetDetailSearchResult(DetailSearchResult arg0, int arg1) {
	}

	@Override
	public void onGetSearchResult(CloudSearchResult result, int err) {
		// A null or empty result leaves the current markers and list untouched.
		if (null == result || null == result.poiList
				|| 0 >= result.poiList.size()) {
			return;
		}
		// Releases the cloud search manager once a non-empty result has arrived.
		CloudManager.getInstance().destroy();
		// 清除地图
		mBaiduMap.clear();

		mClassList.clear();
		LatLng ll = null;
		int i = 0;
		for (CloudPoiInfo info : result.poiList) {
			Bundle bundle = new Bundle();
			ClassInfo data = new ClassInfo();
			data.setAddress(info.address);
			data.setName(info.title);
			// Each POI's extras must carry "classId" and "rankPoint"; a missing key makes toString
			// throw a NullPointerException.
			data.setId(info.extras.get("classId").toString());
			data.setRankPoint(info.extras.get("rankPoint").toString());
			data.setLatitude(info.latitude);
			data.setLongitude(info.longitude);
			mClassList.add(data);
			bundle.putSerializable("KEY_CLASS_DETAILS", data);

			ll = new LatLng(info.latitude, info.longitude);

			// 自定义图标标注地点
			if (i >= markers.length - 1) {
				i = 0;
			}
			BitmapDescriptor bdA = BitmapDescriptorFactory
					.fromResource(markers[i++]);

			OverlayOptions oo = new MarkerOptions().position(ll).icon(bdA)
					.zIndex(9).extraInfo(bundle);

			mBaiduMap.addOverlay(oo);

			mBaiduMap.setOnMarkerClickListener(new MarkerClickListener());

		}

		if (null != ll) {

			showInfoWindow(ll);

			// Selects the first class in the gallery after the list is rebuilt.
			fogClassInfo.setSelection(0);
			adapter.notifyDataSetChanged();
		}
	}
}
