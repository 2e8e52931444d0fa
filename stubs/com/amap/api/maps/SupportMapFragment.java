// Stand-in for the AMap map SDK's map fragment: a plain view holding one AMap, which reports itself loaded once the view exists.
package com.amap.api.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final AMap map = new AMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		map.view = new View(inflater.getContext());
		map.view.setBackgroundColor(0xFFE6EBDC);
		new Handler(Looper.getMainLooper()).post(map::loaded);
		return map.view;
	}

	public AMap getMap() {
		return map;
	}
}
