/*
 * Marks the start and end of a route on an AMap map and removes those marks again. show adds both
 * markers and centres the camera between them, keeping the zoom. hide destroys both markers and
 * clears the fields, so show followed by hide can be repeated. The constructor does not keep the
 * context it receives.
 */
package com.galteno.app.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.search.core.LatLonPoint;
import com.amap.api.search.route.Route;
import com.galteno.app.R;

/**
 * 在地图上标出路线的起点和终点
 */
public class MapInfoView
{
    private AMap map;

    private Route route;

    private Marker startMarker;

    private Marker endMarker;

    public MapInfoView(Context context, AMap map, Route route)
    {
        this.map = map;
        this.route = route;
    }

    /**
     * 添加起点、终点标记，并把镜头移到两点中间，缩放级别不变
     */
    public void show()
    {
        LatLonPoint start = this.route.getStartPos();
        LatLonPoint end = this.route.getTargetPos();
        this.startMarker = addMarker(start, R.drawable.map_my_location, "起点");
        this.endMarker = addMarker(end, R.drawable.map_search_location, "终点");
        // The midpoint is the plain average of the coordinates; for example, latitudes 39.9 and
        // 40.1 with longitudes 116.3 and 116.5 give (40.0, 116.4).
        LatLng middle = new LatLng((start.getLatitude() + end.getLatitude()) / 2,
                (start.getLongitude() + end.getLongitude()) / 2);
        // The zoom is read from the map at this moment and reused, so only the centre moves.
        this.map.moveCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(
                middle, this.map.getCameraPosition().zoom)));
    }

    /**
     * 移除show添加的标记
     */
    public void hide()
    {
        // Only startMarker is checked because show sets both markers together and hide clears both
        // together; a hide before any show does nothing.
        if (this.startMarker != null)
        {
            this.startMarker.destroy();
            this.endMarker.destroy();
            this.startMarker = null;
            this.endMarker = null;
        }
    }

    private Marker addMarker(LatLonPoint point, int iconResId, String title)
    {
        return this.map.addMarker(new MarkerOptions()
                .position(new LatLng(point.getLatitude(), point.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(iconResId)).title(title));
    }
}
