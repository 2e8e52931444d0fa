/*
 * Treats each Html image source as a numeric drawable resource id, loads it and sets its intrinsic
 * size as bounds, without which a drawable has zero size.
 */
package com.galteno.app.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class DrawableImageGetter implements Html.ImageGetter {
	final GasStationDetailActivity activity;

	DrawableImageGetter(GasStationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Drawable getDrawable(String source) 
	{
		int rid = Integer.parseInt(source);
		Drawable d = activity.getResources().getDrawable(rid);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}
}
