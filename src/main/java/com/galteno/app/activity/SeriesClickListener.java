/*
 * Handles a tap in the series list. It records the tapped series' id and name, shows the name, and
 * starts TypeLoadTask for that id. It then slides the model panel down by one top-bar height, and
 * SeriesAnimationListener fixes the layout when the slide ends.
 */
package com.galteno.app.activity;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import com.galteno.app.R;
import com.galteno.app.model.CarSeries;

final class SeriesClickListener implements AdapterView.OnItemClickListener {

	final CarSelectActivity activity;

	SeriesClickListener(CarSelectActivity carSelectActivity) {
		super();
		activity = carSelectActivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int idx,
			long id) {
		// With no seriesList, the selection and load are skipped, but the panel still animates.
		if (activity.seriesList != null) {
			CarSeries series = (CarSeries) activity.seriesList.get(idx);
			// The id is passed on as the series id, and the name is shown as the series name.
			activity.selectedSeriesId = series.getSeriesId();
			activity.selectedSeriesName = series.getSeriesName();
			activity.selectedSeriesText.setText(activity.selectedSeriesName);
			activity.modelTask = new TypeLoadTask(activity);
			activity.modelTask.execute(new String[]{
				series.getSeriesId()
			});
		}
		TranslateAnimation translateanimation = new TranslateAnimation(0.0F,
				0.0F, 0.0F, activity.getResources()
						.getDimensionPixelSize(R.dimen.topbar_height));
		translateanimation.setDuration(activity.getResources().getInteger(
				R.integer.finish_activity_panel));
		translateanimation.setFillEnabled(true);
		activity.modelPanel.setAnimation(translateanimation);
		// The listener is attached before startNow, so onAnimationEnd reaches it.
		translateanimation
				.setAnimationListener(new SeriesAnimationListener(this));
		translateanimation.startNow();
	}
}
