/*
 * Drives the offline-map download screen under Robolectric to check how its queue moves cities
 * between downloading, waiting, paused and undownloaded, and how the Wi-Fi-only switch and
 * connectivity broadcasts interrupt that queue. Each test starts from Ui.reset() and mounted
 * external storage, and then builds the activity through a full setup lifecycle. reopen() destroys
 * the screen and builds a new one, so that state kept outside the instance, such as
 * displayedCities and the restored current city, can be checked. A city is picked by tapping the
 * first child of a province group, and a prompt counts as asked only while the newest
 * MessageDialog is still showing.
 */
package com.galteno.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.galteno.app.R;
import com.galteno.app.activity.OfflineDownloadActivity.OFFLINE_MODE;
import com.galteno.app.model.City;
import com.galteno.app.model.Province;
import com.galteno.app.util.AppConstants;
import com.galteno.app.view.MessageDialog;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline download queue and its Wi-Fi-only check; no service runs, so nothing is fetched. */
@RunWith(RobolectricTestRunner.class)
public class SettingsOfflineRulesTest {

	/**
	 * Kept beside the activity so that reopen() can pause, stop and destroy the same instance
	 * before open() replaces both fields.
	 */
	private ActivityController<OfflineDownloadActivity> controller;
	private OfflineDownloadActivity offline;

	@Before public void openOfflineMaps() {
		// The static state that Ui.reset clears (serviceRunning, currentAuth, open dialogs)
		// survives between tests in one process, so it is cleared before the activity reads it.
		Ui.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open();
	}

	private void open() {
		// setup() runs create, start, postCreate, resume and visible, so the screen is fully shown
		// before any tap.
		controller = Robolectric.buildActivity(OfflineDownloadActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OfflineDownloadActivity.class)).setup();
		offline = controller.get();
	}

	/** Closes the screen and opens it again, as leaving offline maps and coming back does. */
	private void reopen() {
		controller.pause().stop().destroy();
		open();
	}

	/** Taps a city in the province list (group = province index). */
	private City tap(int province) {
		ExpandableListView list = offline.provinceListView;
		// A child row only gets a flat list position while its group is expanded, so the group is
		// expanded before the packed child position is converted.
		list.expandGroup(province);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(province, 0)), 0);
		// Runs the work the click posted, such as a prompt or a change of download state, before
		// the caller asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the model object the activity itself changes, which is why the tests can compare
		// cities with assertSame.
		return (City) ((Province) offline.provinces.get(province)).getCities().get(0);
	}

	/**
	 * A dialog that has already been dismissed counts as not asked, as does any dialog that is not
	 * a MessageDialog.
	 */
	private static boolean asked() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof MessageDialog && d.isShowing();
	}

	@Test public void queueRunsOneCityAndKeepsTheOthersWaitingOrPaused() {
		SettingsJobsTest.useWifi(true);
		// The first city tapped becomes current and downloads, and the second is queued as waiting
		// because only one city runs at a time.
		City beijing = tap(0), shanghai = tap(1);
		assertSame(beijing, offline.currentCity);
		assertEquals(OFFLINE_MODE.downloading, beijing.getDownMode());
		assertEquals(OFFLINE_MODE.waiting, shanghai.getDownMode());
		// Tapping a queued city again adds no duplicate, so the displayed list still holds exactly
		// two cities.
		tap(0);
		assertEquals(Arrays.asList(beijing, shanghai), OfflineDownloadActivity.displayedCities);

		// pausing the running city starts the first waiting one
		offline.findViewById(R.id.download_offline_map_empty_end).performClick();
		// Lets the download list lay out its rows before its first row, the running city, is read
		// below.
		shadowOf(Looper.getMainLooper()).idle();
		offline.downloadListView.getChildAt(0).findViewById(R.id.offline_city_download_button).performClick();
		assertEquals(OFFLINE_MODE.pause, beijing.getDownMode());
		assertSame(shanghai, offline.currentCity);
		assertEquals(OFFLINE_MODE.downloading, shanghai.getDownMode());
		// After the pause, the newly running city moves to the front of the displayed list and the
		// paused one follows it.
		assertEquals(Arrays.asList(shanghai, beijing), OfflineDownloadActivity.displayedCities);

		// losing the network pauses everything
		ConnectivityManager cm = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the connectivity broadcast makes the activity pause every city
		// and clear the current one.
		shadowOf(cm).setActiveNetworkInfo(null);
		offline.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(offline.currentCity);
		assertEquals(OFFLINE_MODE.pause, shanghai.getDownMode());
		// Both cities are now paused, listed in the order shown (beijing, then shanghai).
		assertEquals(Arrays.asList(beijing, shanghai), offline.pausedCities);

		// deleting a paused city takes it off the queue
		offline.onItemLongClick(offline.downloadListView, null, 1, 0);
		offline.onContextItemSelected(new RoboMenuItem(1));
		assertEquals(Arrays.asList(beijing), offline.pausedCities);
		assertEquals(OFFLINE_MODE.undownload, shanghai.getDownMode());
	}

	// with the service running, the city that became current in a session is the one restored next time
	@Test public void currentCityChangedInASessionIsTheOneRestored() {
		SettingsJobsTest.useWifi(true);
		// With the service marked as running, the current city is restored when the screen is
		// reopened rather than left empty.
		OfflineDownloadActivity.serviceRunning = true;
		tap(0);
		reopen();
		// The city tapped before closing the screen is current again after reopening.
		assertEquals("北京", offline.currentCity.getCityName());
		tap(1);
		offline.findViewById(R.id.download_offline_map_empty_end).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		offline.downloadListView.getChildAt(0).findViewById(R.id.offline_city_download_button).performClick();
		assertEquals("上海", offline.currentCity.getCityName());

		// The restored city is the one that took over during the second session, not the one
		// restored at its start.
		reopen();
		assertEquals("上海", offline.currentCity.getCityName());
	}

	@Test public void wifiOnlySwitchDecidesWhetherMobileDownloadsAsk() {
		// Away from Wi-Fi with Wi-Fi-only on (the default), tapping a city shows a prompt instead
		// of starting the download.
		SettingsJobsTest.useWifi(false);
		City beijing = tap(0);
		assertTrue(asked());
		// The right button declines the prompt: nothing becomes current and the city stays
		// undownloaded.
		ShadowDialog.getLatestDialog().findViewById(R.id.message_right_button).performClick();
		assertNull(offline.currentCity);
		assertEquals(OFFLINE_MODE.undownload, beijing.getDownMode());

		// The base_map view toggles the Wi-Fi-only preference, here from on to off, as the next
		// assert checks.
		offline.findViewById(R.id.base_map).performClick();
		assertFalse(offline.prefs.getBoolean(AppConstants.keyIsOfflineDownWifi, true));
		// With Wi-Fi-only off, the same tap starts the download at once and shows no prompt.
		tap(0);
		assertFalse(asked());
		assertSame(beijing, offline.currentCity);

		// switching Wi-Fi-only back on away from Wi-Fi pauses the download
		offline.findViewById(R.id.base_map).performClick();
		assertTrue(offline.prefs.getBoolean(AppConstants.keyIsOfflineDownWifi, false));
		assertNull(offline.currentCity);
		assertEquals(OFFLINE_MODE.pause, beijing.getDownMode());

		// Back on Wi-Fi, a new city starts without a prompt even though Wi-Fi-only is on again.
		SettingsJobsTest.useWifi(true);
		City shanghai = tap(1);
		assertFalse(asked());
		assertSame(shanghai, offline.currentCity);
	}
}
