/*
 * Runs the Settings tab's jobs end to end against the backend replacement. These cover the badges
 * and back handling with the shell, sending feedback and showing a reply, downloading, pausing and
 * resuming an offline city map, the about drawer, and account binding through a web sign-in
 * redirect. Each test builds GasHomeSetActivity, clicks an entry and follows the started intent
 * into the next screen with Robolectric, because started activities and services are only
 * recorded. Helpers set the network type and post developer replies through Backend, and external
 * storage is marked mounted before every test.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.galteno.app.BackendRule;
import com.galteno.app.R;
import com.galteno.app.activity.OfflineDownloadActivity.OFFLINE_MODE;
import com.galteno.app.model.City;
import com.galteno.app.util.AppConstants;
import com.sun.net.httpserver.HttpServer;
import com.umeng.common.Backend;
import com.umeng.fb.c_2;
import com.umeng.fb.model.f;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.galteno.app.activity.Ui.text;
import static com.galteno.app.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs (issue 10) from the Settings tab, with the backend replacement running. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	@Rule public BackendRule backend = new BackendRule();

	@Before public void resetStatics() {
		Ui.reset();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static GasHomeSetActivity settings() {
		// Builds a fresh settings screen on every call.
		return Robolectric.buildActivity(GasHomeSetActivity.class).setup().get();
	}

	/**
	 * Clicks the settings entry, checks that the recorded intent targets the expected screen, and
	 * builds that screen from the same intent so its extras carry over.
	 */
	static <T extends Activity> T open(GasHomeSetActivity set, int item, Class<T> screen) {
		set.findViewById(item).performClick();
		Intent intent = shadowOf(set).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void useWifi(boolean wifi) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is always connected; only its type changes, and that type decides
		// whether an offline download asks first.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test public void settingsTabShowsBadgesAndHandsCloseAndBackToTheShell() throws Exception {
		// The update flag is set before the shell starts so its start-up check picks it up.
		AppConstants.isUpdateCheckPending = true;
		// waiting for this device on the server: the shell's sync at start brings it
		developerReplies("附近的站点价格已更新");
		WorkSpaceActivity shell = Robolectric.buildActivity(WorkSpaceActivity.class).setup().get();
		SharedPreferences prefs = shell.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);
		// Both preference flags are written asynchronously by the shell, so the test polls until
		// both are true.
		waitUntil(() -> prefs.getBoolean(AppConstants.keyHasUpdate, false)
				&& prefs.getBoolean(AppConstants.keyNewYouMengFeedBack, false));

		GasHomeSetActivity set = Robolectric.buildActivity(GasHomeSetActivity.class,
				new Intent(shell, GasHomeSetActivity.class)).setup().get();
		assertEquals(View.VISIBLE, set.findViewById(R.id.badgeIcon).getVisibility());
		assertEquals(View.VISIBLE, set.findViewById(R.id.feedbackBadge).getVisibility());

		set.findViewById(R.id.feedbackLayout).performClick();
		IntentForResult feedback = shadowOf(set).getNextStartedActivityForResult();
		Robolectric.buildActivity(ConversationActivity.class, feedback.intent).setup();
		// Coming back from the feedback screen, even cancelled, must hide the feedback badge.
		shadowOf(set).receiveResult(feedback.intent, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, set.findViewById(R.id.feedbackBadge).getVisibility());

		// Back on the settings screen opens the shell's sliding menu, and the back button then
		// closes it.
		set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shell.slidingMenu.isMenuShowing());
		set.findViewById(R.id.backBtn).performClick();
		assertFalse(shell.slidingMenu.isMenuShowing());
	}

	@Test public void feedbackMessageIsSentAndTheDevelopersReplyShowsAfterSync() throws Exception {
		GasHomeSetActivity set = settings();
		set.findViewById(R.id.feedbackLayout).performClick();
		ConversationActivity talk = Robolectric.buildActivity(ConversationActivity.class,
				shadowOf(set).getNextStartedActivityForResult().intent).setup().get();
		talk.findViewById(R.id.feedback_type).performClick();
		// The type dialog's choice at index 1 is what ends up as gender male in userInfo below.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		talk.findViewById(R.id.feedback_content).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_confirm)).setText("QQ 10001");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogConfirm).performClick();
		((EditText) talk.findViewById(R.id.et_content)).setText("导航起点不对");
		talk.findViewById(R.id.btn_send).performClick();

		// Sending is asynchronous; the stored replies gain "sent":true once the backend accepted
		// the message.
		waitUntil(() -> talk.getSharedPreferences("umeng_fb", 0).getString("replies", "").contains("\"sent\":true"));
		assertEquals("QQ 10001", new c_2(talk).b().b().get("plain"));
		assertTrue(talk.getSharedPreferences("umeng_fb", 0).getString("userInfo", "").contains("\"gender\":\"male\""));

		developerReplies("已修正，谢谢");
		// A new settings screen starts the sync that brings the developer's reply and shows the
		// badge.
		GasHomeSetActivity again = settings();
		waitUntil(() -> again.findViewById(R.id.feedbackBadge).getVisibility() == View.VISIBLE);
		assertEquals(2, talk.conversation.a().size());
		ListView list = (ListView) talk.findViewById(R.id.feed_list);
		// The two messages sit at rows 1 and 2, so the list has one row before them.
		assertEquals("导航起点不对", row(list, 1));
		assertTrue(talk.conversation.a().get(1) instanceof f);
		assertEquals("已修正，谢谢", row(list, 2));
	}

	/** A developer's reply to this device's feedback, posted on the backend replacement. */
	static void developerReplies(String content) throws Exception {
		// The device id is read from the feedback preferences after new c_2(...).a() runs, and the
		// reply is posted for that id with URL-encoded content.
		new c_2(RuntimeEnvironment.getApplication()).a();
		String device = RuntimeEnvironment.getApplication().getSharedPreferences("umeng_fb", 0).getString("deviceId", null);
		Backend.call("/feedback/reply", "deviceId=" + device + "&content=" + URLEncoder.encode(content, "UTF-8"));
	}

	private static String row(ListView list, int position) {
		// Renders the adapter's row at that position and returns its reply text.
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.reply_content);
	}

	@Test public void cityDownloadsUnzipsShowsDoneAndIsDeleted() throws Exception {
		OfflineDownloadActivity offline = open(settings(), R.id.offlineLayout, OfflineDownloadActivity.class);
		// The download service is only recorded as started, so it is built from that intent and
		// created here.
		Robolectric.buildService(OfflineDownloadService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
		// Row 1 of the province list is the Beijing entry, as asserted below.
		offline.provinceListView.performItemClick(offline.provinceListView.getChildAt(1), 1, 0);
		// on mobile data with the Wi-Fi-only switch on, the app asks first
		ShadowDialog.getLatestDialog().findViewById(R.id.message_left_button).performClick();
		City beijing = offline.currentCity;
		assertEquals("北京", beijing.getCityName());

		waitUntil(() -> beijing.getDownMode() == OFFLINE_MODE.downloaded);
		File data = new File(offline.vmapDir, "beijing.dat");
		assertTrue(data.exists());
		// After unzipping, the .dat file stays and the downloaded zip is removed.
		assertFalse(new File(offline.vmapDir, "beijing.zip").exists());
		assertTrue(offline.completedCities.contains(beijing));
		// Switches to the download list so the finished city's status row can be checked.
		offline.findViewById(R.id.download_offline_map_empty_end).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已完成", text(offline.downloadListView.getChildAt(0), R.id.offline_city_status_text));

		offline.onItemLongClick(offline.downloadListView, null, 0, 0);
		// Long-pressing row 0 and choosing menu item 1 deletes the city's data and clears the
		// displayed list.
		offline.onContextItemSelected(new RoboMenuItem(1));
		assertFalse(data.exists());
		assertEquals(OFFLINE_MODE.undownload, beijing.getDownMode());
		assertEquals(0, OfflineDownloadActivity.displayedCities.size());
	}

	@Test public void pausedCityResumesFromItsOffset() throws Exception {
		byte[] zip = fetch(System.getProperty("galteno.server") + "/offline/beijing.zip");
		OfflineDownloadService service = resumeHalfDownloadedBeijing(zip, System.getProperty("galteno.server"));
		// The Range header resumes at half the file, e.g. a 1000-byte zip gives "bytes=500-".
		assertEquals("bytes=" + zip.length / 2 + "-", service.httpGet.getFirstHeader("Range").getValue());
	}

	// a server that ignores Range sends the whole file, which replaces the half on disk
	@Test public void pausedCityFromAServerIgnoringRangeIsFetchedWhole() throws Exception {
		byte[] zip = fetch(System.getProperty("galteno.server") + "/offline/beijing.zip");
		// Port 0 lets the system pick a free port; the handler always answers 200 with the whole
		// zip.
		HttpServer whole = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		whole.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, zip.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(zip);
			}
		});
		whole.start();
		try {
			// The helper's final check that progress equals the zip length shows the whole file
			// replaced the half; appending would give one and a half times the length.
			resumeHalfDownloadedBeijing(zip, "http://localhost:" + whole.getAddress().getPort());
		} finally {
			whole.stop(0);
		}
	}

	/** Offline maps open again with half of Beijing's zip on disk; the paused city is resumed from server. */
	private OfflineDownloadService resumeHalfDownloadedBeijing(byte[] zip, String server) throws Exception {
		// On Wi-Fi the download starts without the mobile-data prompt.
		useWifi(true);
		GasHomeSetActivity set = settings();
		set.findViewById(R.id.offlineLayout).performClick();
		ActivityController<OfflineDownloadActivity> first = Robolectric.buildActivity(OfflineDownloadActivity.class,
				shadowOf(set).getNextStartedActivity()).setup();
		OfflineDownloadActivity offline = first.get();
		offline.provinceListView.performItemClick(offline.provinceListView.getChildAt(1), 1, 0);
		assertEquals(OFFLINE_MODE.downloading, offline.currentCity.getDownMode());
		// the screen closes while the transfer has half of the file
		first.pause().stop().destroy();
		// Writes the first half of the real zip where the service keeps it, as a paused transfer
		// would leave it.
		int half = zip.length / 2;
		offline.vmapDir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(offline.vmapDir, "beijing.zip"))) {
			out.write(zip, 0, half);
		}

		// Reopening the screen starts the service again, which is built by hand as before.
		OfflineDownloadActivity again = open(set, R.id.offlineLayout, OfflineDownloadActivity.class);
		OfflineDownloadService service = Robolectric.buildService(OfflineDownloadService.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().get();
		City beijing = OfflineDownloadActivity.displayedCities.get(0);
		// A half file on disk makes the city show as paused.
		assertEquals(OFFLINE_MODE.pause, beijing.getDownMode());
		again.findViewById(R.id.download_offline_map_empty_end).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The server is switched only now, so the first download used the backend replacement and
		// only the resume goes to the given server.
		System.setProperty("galteno.server", server);
		again.downloadListView.getChildAt(0).findViewById(R.id.offline_city_download_button).performClick();
		waitUntil(() -> beijing.getDownMode() == OFFLINE_MODE.downloaded);
		assertTrue(new File(again.vmapDir, "beijing.dat").exists());
		// Progress counts the full zip length once the resumed download completes.
		assertEquals(zip.length, (int) beijing.getCityCurProgress());
		return service;
	}

	private static byte[] fetch(String url) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new URL(url).openStream()) {
			// Reads the whole response body into memory.
			in.transferTo(out);
		}
		return out.toByteArray();
	}

	@Test public void aboutUsOpensItsDrawer() throws Exception {
		AboutUsActivity about = open(settings(), R.id.aboutLayout, AboutUsActivity.class);
		about.drawerButton.performClick();
		// Gives the drawer's opening two seconds of main-looper time before checking it is open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(about.drawer.isOpened());
		assertEquals(View.INVISIBLE, about.helpButton.getVisibility());
		assertEquals(2, about.listView.getAdapter().getCount());
	}

	@Test public void weiboRedirectWithATokenMarksTheAccountBound() throws Exception {
		SetWeiboBindActivity bind = open(settings(), R.id.weiboBindLayout, SetWeiboBindActivity.class);
		bind.findViewById(R.id.weibo_bind_button).performClick();
		IntentForResult signIn = shadowOf(bind).getNextStartedActivityForResult();
		WeiboAccessActivity access = Robolectric.buildActivity(WeiboAccessActivity.class, signIn.intent).setup().get();
		WebView web = (WebView) access.findViewById(R.id.content_webview);
		String redirect = signIn.intent.getStringExtra("weiboRedirectUrl");
		// The sign-in page is loaded with the redirect address Uri-encoded inside its URL.
		assertTrue(shadowOf(web).getLastLoadedUrl().contains(android.net.Uri.encode(redirect)));

		// the sign-in page sends the browser to the redirect address with the token
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				redirect + "#access_token=2.00abc&expires_in=157679999&uid=1876543210"));
		assertTrue(access.isFinishing());
		// The sign-in result is handed back by hand, since Robolectric does not deliver it.
		shadowOf(bind).receiveResult(signIn.intent, shadowOf(access).getResultCode(), shadowOf(access).getResultIntent());
		// The bound state text is the weibo_bound string formatted with the uid from the redirect.
		assertEquals(bind.getString(R.string.weibo_bound, "1876543210"), text(bind, R.id.weibo_bind_state));
	}
}
