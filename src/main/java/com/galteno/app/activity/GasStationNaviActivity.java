/*
 * Shows a map with a marker at the stored start point and plans a driving route from there to the
 * latitude and longitude passed in the intent extras. Route planning runs on a background thread
 * through RouteCalcTask, and RouteResultHandler is the Handler given to the activity for the
 * results. Location updates from the "lbs" provider then replace the position marker and refresh
 * the description that the custom info window shows. Leaving by the back key or the back button
 * goes through exitNavi, which releases the location manager before finishing. onDestroy releases
 * it too if it is still held.
 */
package com.galteno.app.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.route.Route.FromAndTo;
import com.galteno.app.R;
import com.galteno.app.util.LogUtil;
import com.galteno.app.util.MapState;
import com.galteno.app.view.MapInfoView;

import java.util.List;

/**
 * 驾车导航页面类
 */
public class GasStationNaviActivity extends FragmentActivity implements
		AMapLocationListener, InfoWindowAdapter, OnMarkerClickListener {
	
	
	/**
	 * Set to this activity in onCreate and used as the owner of the progress dialog.
	 */
	Context context;
	
	List routes;
	// 高德地图相关组件
	AMap map;
	/**
	 * Created in onCreate and set back to null by exitNavi, so the release in onDestroy runs at
	 * most once.
	 */
	private LocationManagerProxy locationManager = null;	
	// 加油站信息覆盖物
	MapInfoView infoView;
	// 位置图标标记
	private Marker locationMarker;
	// 起点坐标
	private LatLonPoint startPoint;
	
	// 定位描述(用于自定义信息窗口)
	private String description;
	// 进度条
	ProgressDialog progressDialog;
	
			
	private final int codeOne = 1;
	private final int codeTwo = 2;
	// 路线计算结果处理
	Handler handler = new RouteResultHandler(this);
	
/*
 * 驾车导航初始化	
 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drive_gas_station_navi);
		context = this;
		// Stores this activity in BaseActivity's static currentContext field for other classes to
		// read.
		BaseActivity.currentContext = this;
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.gas_drive_map);
		// The layout must hold a SupportMapFragment under gas_drive_map, or this cast fails.
		map = ((SupportMapFragment) fragment).getMap();
		// 高德地图相关组件
		map.getUiSettings().setZoomControlsEnabled(false);
		map.setOnMarkerClickListener(this);// 添加点击marker监听事件
		map.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
		Button backButton = (Button) this.findViewById(R.id.btn_back);
		TextView titleView = (TextView) this.findViewById(R.id.text_title);
		titleView.setText("导航");
		Button btnHelp = (Button) this.findViewById(R.id.btn_help);
		btnHelp.setVisibility(View.GONE);
		// Missing extras default to 0.0 for both coordinates.
		final double lat = getIntent().getDoubleExtra("lat", 0.00);
		final double lng = getIntent().getDoubleExtra("lng", 0.00);
		// The two trailing true arguments make the dialog indeterminate and cancelable.
		progressDialog = ProgressDialog.show(context, null, getString(R.string.gas_msg_nav_rote_planing), true,
				true);
		LogUtil.logDebug(HomeActivity.class, "latEnd="+lat+",lngEnd="+lng); 
		final LatLonPoint endPoint = new LatLonPoint(lat,lng);
		// The start point comes from the shared MapState and is only replaced when that state
		// holds one.
		if(MapState.getStartPoint() != null)
		{
			startPoint = MapState.getStartPoint();
		}
		// Marks the start before any location fix arrives; onLocationChanged replaces this marker
		// with the live position.
		locationMarker = map.addMarker(new MarkerOptions().position(
				new LatLng(startPoint.getLatitude(), startPoint.getLongitude()))
				.icon(BitmapDescriptorFactory
					.fromResource(R.drawable.map_center))
				.draggable(true).title(""));
		// The route runs from the start point to the destination and is computed on a new thread
		// so onCreate does not block.
		FromAndTo fromAndTo = new FromAndTo(startPoint, endPoint);
		// 开启路径规划
		new Thread(new RouteCalcTask(this, fromAndTo)).start();
		// 初始化定位
		locationManager = LocationManagerProxy.getInstance(this);
		// 请求定位更新
		if (locationManager.isProviderEnabled("lbs")) {
		// Asks for updates at most every 2000 ms and 10 m, and only when the provider reports
		// itself enabled.
		locationManager.requestLocationUpdates(
				"lbs", 2000, 10, this);
		}
		// 返回
		backButton.setOnClickListener(new NaviClickListener(this));
	}

	/**
	 * 地图是支持库的fragment：平台Activity会把"fragment"标签交给它自己的fragment管理器，
	 * 所以改交给FragmentActivity处理
	 */
	@Override
	public View onCreateView(View parent, String name, Context viewContext,
			AttributeSet attrs) {
		if ("fragment".equals(name)) {
			return onCreateView(name, viewContext, attrs);
		}
		return super.onCreateView(parent, name, viewContext, attrs);
	}

	/**
	 * Platform Location callback; only the AMapLocation overload below acts on fixes.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}
	
	/**
	 * 定位SDK监听函数
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		if (location != null) {
			Bundle bundle = location.getExtras();// 获得相关信息
			if (bundle != null) {
				// The "desc" extra is kept for getInfoWindow; when a fix carries no extras, the
				// previous description stays.
				description = bundle.getString("desc");
			}
			if (locationMarker != null) {
				// Removes the old marker first, so only one position marker is on the map.
				locationMarker.destroy();
			}
			// 更新位置图标marker
			locationMarker = map.addMarker(new MarkerOptions().position(
					new LatLng(location.getLatitude(), location
							.getLongitude())).icon(
					BitmapDescriptorFactory
							.fromResource(R.drawable.map_center))
					.draggable(true).title(""));
		}
	}
	
	@Override
	public void onProviderDisabled(String provider) {		
	}
	
	@Override
	public void onProviderEnabled(String provider) {
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
	
	@Override
	public View getInfoContents(Marker marker) {
		// Returns null because getInfoWindow below supplies the whole window.
		return null;
	}
	@Override
	public View getInfoWindow(Marker marker) {
		// Inflated fresh on every request; it shows the latest description, or the fallback tip
		// when none is stored.
		View infoWindow = getLayoutInflater().inflate(
				R.layout.custom_info_window, null);
		LinearLayout infoDesc = (LinearLayout) infoWindow.findViewById(R.id.gas_infoDesc);
		TextView none = (TextView) infoWindow.findViewById(R.id.gas_station_tip);
		TextView desc = (TextView) infoWindow.findViewById(R.id.gas_station_desc);
		if(description != null
				&& description.length() != 0){
			infoDesc.setVisibility(View.VISIBLE);
			none.setVisibility(View.GONE);			
			desc.setText(description);	
		} else {
			none.setVisibility(View.VISIBLE);
			infoDesc.setVisibility(View.GONE);
		    none.setText(getString(R.string.gas_msg_tag_none));
		}	
		return infoWindow;
	}
	@Override
	public boolean onMarkerClick(Marker gasStationMarker) {		
		// Returning false leaves the map's default marker-click handling in place.
		return false;
	}
	
	final void exitNavi() {
		if (locationManager != null) {
			// Updates are removed before the proxy is destroyed.
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		// Clearing the field makes the onDestroy that follows finish() skip a second release.
		locationManager = null;
		finish();
		// No enter animation; the closing screen slides out to the right.
		overridePendingTransition(0,
				R.anim.slide_out_to_right);

	}	
	/**
	 * A screen closed any other way than through exitNavi releases its location updates here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
	}

	 //捕获返回键事件.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {    	
		// The back key is consumed here so that leaving always releases location updates through
		// exitNavi.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
    		exitNavi();
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
}
