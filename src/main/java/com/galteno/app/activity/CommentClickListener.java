/*
 * Opens commenting for the shown station. Each click re-reads the login flag from the
 * keyGasStation preferences and logs an analytics event. If logged in, it starts the comment
 * screen with the station id and gas list; if not, it starts the login screen tagged with action
 * comment_login. Both use the slide-up transition.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.umeng.analytics.MobclickAgent;

final class CommentClickListener implements View.OnClickListener {
	final GasStationDetailActivity activity;

	CommentClickListener(GasStationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Read on every click rather than once, so a login completed since the screen opened takes
		// effect.
		activity.loggedIn = activity.getSharedPreferences(
				AppConstants.keyGasStation, Context.MODE_PRIVATE).getBoolean(
				AppConstants.keyIsLogin, false);
		MobclickAgent.onEvent(GasStationDetailActivity.currentContext,
				AppConstants.gasDetailsOilEvent);
		if (activity.loggedIn) {
			activity.intent = new Intent(GasStationDetailActivity.currentContext,
					DetailMenuCommentActivity.class);
			activity.intent.putExtra("gasStationId",
					activity.station.getStationId());
			activity.intent.putExtra("mGasList", activity.station.getGasList());
			activity.startActivity(activity.intent);
			activity.overridePendingTransition(R.anim.slide_up_in,
					R.anim.tag_zero);
		} else {
			activity.intent = new Intent(GasStationDetailActivity.currentContext,
					LoginActivity.class);
			activity.intent.setAction("comment_login");
			activity.startActivity(activity.intent);
			activity.overridePendingTransition(R.anim.slide_up_in,
					R.anim.tag_zero);
		}
	}
}
