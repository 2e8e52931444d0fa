package com.galteno.app.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.galteno.app.R;
import com.galteno.app.model.CarBrand;

/**
 * Handles a tap in the first list: stores the chosen entry, starts loading the next level for it,
 * then slides the series panel down by the top bar height.
 */
final class BrandClickListener implements AdapterView.OnItemClickListener {

	final CarSelectActivity activity;

	BrandClickListener(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int idx,
			long l) {
		// Before the first list has loaded, only the panel animation runs and nothing is stored or
		// loaded.
		if (activity.brandList != null) {
			CarBrand brand = (CarBrand) activity.brandList.get(idx);
			activity.selectedBrandId = brand.getBrandId();
			// The name shown and passed on comes from getBrandName of the tapped entry.
			activity.selectedBrandName = brand.getBrandName();
			activity.selectedBrandText.setText(activity.selectedBrandName);
			activity.seriesTask = new SeriesLoadTask(activity);
			activity.seriesTask.execute(new String[]{
				activity.selectedBrandId
			});
		}
		TranslateAnimation translateanimation = new TranslateAnimation(0.0F,
				0.0F, 0.0F, activity.getResources()
						.getDimensionPixelSize(R.dimen.topbar_height));
		translateanimation.setDuration(activity.getResources().getInteger(
				R.integer.finish_activity_panel));
		translateanimation.setFillEnabled(true);
		// The letter index is hidden while the panel moves.
		activity.letterList.setVisibility(View.GONE);
		activity.seriesPanel.setAnimation(translateanimation);
		translateanimation
				.setAnimationListener(new BrandAnimationListener(this));
		// The panel's final layout is set by the listener when the animation ends.
		translateanimation.startNow();
	}
}
