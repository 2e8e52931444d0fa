package com.galteno.app.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.Marker;
import com.galteno.app.BackendRule;
import com.galteno.app.R;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasStation;
import com.galteno.app.model.StationSummary;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Station details, price/comment/not-found reports and share, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailJobsTest {

	@Rule public BackendRule server = new BackendRule();

	private final Application app = RuntimeEnvironment.getApplication();

	@Before public void reset() {
		AppConstants.pendingMessage = "";
	}

	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_view_text)).getText().toString();
	}

	/** Logs tester in as the login screen does: a real token from the backend, stored in the prefs. */
	void login() {
		StationSummary user = (StationSummary) new GasStationApiClient(app).login(
				GasJsonParser.buildAuthParams("YOUR_APP_KEY", "tester", "123456", "aaa", "imei")).get("user");
		app.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE).edit()
				.putString(AppConstants.keyUserId, user.getTitle())
				.putString(AppConstants.keyAuth, user.getSummary())
				.putBoolean(AppConstants.keyIsLogin, true).commit();
		AppConstants.pendingMessage = user.getSummary();
	}

	/** Station 1001 as the map's nearby query returns it. */
	GasStation station() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("lat", "39.9127");
		params.put("lng", "116.46138");
		params.put("r", "10000");
		for (Object s : (ArrayList) new GasStationApiClient(app).getGasStations(params).get("gasStationList")) {
			if ("1001".equals(((GasStation) s).getStationId())) {
				return (GasStation) s;
			}
		}
		return null;
	}

	/** The detail screen as the map popup and the list open it, with the first comment page loaded. */
	ActivityController<GasStationDetailActivity> openDetail() throws InterruptedException {
		ActivityController<GasStationDetailActivity> detail = Robolectric.buildActivity(GasStationDetailActivity.class,
				new Intent(app, GasStationDetailActivity.class).putExtra("selStation", station())).setup();
		waitUntil(() -> GasStationDetailActivity.commentList.size() == 5);
		return detail;
	}

	<T extends android.app.Activity> T openMenu(GasStationDetailActivity detail, int button, Class<T> cls) {
		detail.findViewById(button).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static View commentRow(GasStationDetailActivity detail, int position) {
		ListView list = detail.commentListView;
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test public void detailsFromMapShowPricesAndCommentPages() throws Exception {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(app, HomeActivity.class).setAction("launch_home")).setup().get();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(39.9127);
		here.setLongitude(116.46138);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		Marker[] marker = new Marker[1];
		waitUntil(() -> {
			for (Marker m : home.map.getMarkers()) {
				if (m.getObject() != null && "1001".equals(((GasStation) ((ArrayList) m.getObject()).get(0)).getStationId())) {
					marker[0] = m;
				}
			}
			return marker[0] != null;
		});
		home.map.performMarkerClick(marker[0]).findViewById(R.id.item_layout).performClick();
		GasStationDetailActivity detail = Robolectric.buildActivity(GasStationDetailActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();

		View page = detail.getWindow().getDecorView();
		assertEquals("中石化北京东三环加油站", text(page, R.id.nameText));
		assertTrue(text(page, R.id.addressText).endsWith("北京市朝阳区东三环中路39号"));
		LinearLayout content = (LinearLayout) detail.findViewById(R.id.contentlinearLayout);
		View firstFuel = content.getChildAt(2);
		assertEquals("92#", text(firstFuel, R.id.tv_gas_detail_label));
		assertEquals("￥7.40", text(firstFuel, R.id.tv_gas_detail_value));
		assertEquals("￥7.29", text(content.getChildAt(4), R.id.tv_gas_detail_value));
		assertTrue(text(page, R.id.tv_gasstation_detail_time).startsWith("2014-05-01"));
		assertEquals(4, ((ViewGroup) detail.findViewById(R.id.datascrollLinearlayout)).getChildCount());

		waitUntil(() -> GasStationDetailActivity.commentList.size() == 5);
		View newest = commentRow(detail, 0);
		assertEquals("阿杰", text(newest, R.id.comment_user_name));
		assertEquals("进出口不太好走", text(newest, R.id.comment_content));
		assertEquals("92#", text(newest, R.id.comment_gas_type));
		View more = detail.commentListView.findViewById(R.id.loadmore_button);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		waitUntil(() -> GasStationDetailActivity.commentList.size() == 6);
		assertEquals("加油很快，服务态度好", text(commentRow(detail, 5), R.id.comment_content));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test public void priceReportChangesBackendPrice() throws Exception {
		login();
		DetailMenuPriceActivity form = openMenu(openDetail().get(), R.id.menuLayout_1, DetailMenuPriceActivity.class);
		EditText first = (EditText) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.container)).getChildAt(0)).getChildAt(1);
		assertEquals("7.40", first.getText().toString());
		first.setText("7.55");
		form.findViewById(R.id.submitBtn).performClick();
		waitUntil(form::isFinishing);
		assertEquals("油价提交成功，谢谢！", toastText());
		assertEquals("7.55", ((Gas) station().getImageUrls().get(0)).getGasPrice());
	}

	@Test public void commentWithRatingAppearsInList() throws Exception {
		login();
		ActivityController<GasStationDetailActivity> detail = openDetail();
		DetailMenuCommentActivity form = openMenu(detail.get(), R.id.menuLayout_4, DetailMenuCommentActivity.class);
		form.ratingBar.setRating(2);
		assertEquals("不太好。", form.commentEdit.getText().toString());
		form.findViewById(R.id.comment_button_favor_choose).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		form.findViewById(R.id.comment_form_button_confirm).performClick();
		waitUntil(form::isFinishing);
		assertEquals("评论成功，谢谢！", toastText());

		detail.pause().stop().restart().start().resume();
		waitUntil(() -> GasStationDetailActivity.commentList.size() == 5);
		View row = commentRow(detail.get(), 0);
		assertEquals("tester", text(row, R.id.comment_user_name));
		assertEquals("不太好。", text(row, R.id.comment_content));
		assertEquals("95#", text(row, R.id.comment_gas_type));
		assertEquals(2f, ((RatingBar) row.findViewById(R.id.comment_rating)).getRating(), 0f);
	}

	@Test public void notFoundReportAcceptedOnce() throws Exception {
		login();
		GasStationDetailActivity detail = openDetail().get();
		DetailMenuNofindActivity form = openMenu(detail, R.id.menuLayout_2, DetailMenuNofindActivity.class);
		form.findViewById(R.id.comment_form_button_confirm).performClick();
		waitUntil(form::isFinishing);
		assertEquals("谢谢，报错已提交", toastText());

		DetailMenuNofindActivity again = openMenu(detail, R.id.menuLayout_2, DetailMenuNofindActivity.class);
		again.findViewById(R.id.comment_form_button_confirm).performClick();
		waitUntil(() -> "您已报告过该加油站".equals(toastText()));
		assertFalse(again.isFinishing());
	}

	@Test public void shareSendsAddressToWeChat() throws Exception {
		WXEntryActivity share = openMenu(openDetail().get(), R.id.menuLayout_3, WXEntryActivity.class);
		assertTrue(share.isFinishing());
		assertEquals("分享成功", toastText());
		assertTrue(ShadowLog.getLogsForTag("WXShare").get(0).msg.contains("北京市朝阳区东三环中路39号"));
	}

	@Test public void reportsNeedLoginAndStaleTokenSendsToLogin() throws Exception {
		GasStationDetailActivity detail = openDetail().get();
		int[] buttons = { R.id.menuLayout_1, R.id.menuLayout_2, R.id.menuLayout_4 };
		String[] actions = { "price_login", "nofind_login", "comment_login" };
		for (int i = 0; i < buttons.length; i++) {
			detail.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(detail).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(actions[i], intent.getAction());
		}

		// a token of a session the server no longer knows (issued by another server run)
		backend.BackendServer earlier = backend.BackendServer.start(0);
		System.setProperty("galteno.server", "http://localhost:" + earlier.port());
		login();
		earlier.stop();
		System.setProperty("galteno.server", "http://localhost:" + server.server.port());
		DetailMenuNofindActivity form = openMenu(detail, R.id.menuLayout_2, DetailMenuNofindActivity.class);
		form.findViewById(R.id.comment_form_button_confirm).performClick();
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals("nofind_login", shadowOf(form).getNextStartedActivity().getAction());
	}

	@Test public void priceInputFilterAndSubmitChecks() throws Exception {
		login();
		DetailMenuPriceActivity form = openMenu(openDetail().get(), R.id.menuLayout_1, DetailMenuPriceActivity.class);
		ViewGroup rows = (ViewGroup) form.findViewById(R.id.container);
		EditText price = (EditText) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);

		form.findViewById(R.id.submitBtn).performClick();
		assertEquals("油价没有修改", toastText());

		price.setText("");
		for (String typed : new String[] { "a", "7", "-", ".", "2", "x", "5" }) {
			price.append(typed);
		}
		assertEquals("7.25", price.getText().toString());
		price.append("7.5a");
		assertEquals("7.25", price.getText().toString());
		price.append("99");
		assertEquals("7.259", price.getText().toString());

		price.setText("0");
		form.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入有效的油价（如7.25）", toastText());
		for (int i = 0; i < rows.getChildCount(); i++) {
			((EditText) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).setText("");
		}
		form.findViewById(R.id.submitBtn).performClick();
		assertEquals("油价不能为空", toastText());
		assertFalse(form.isFinishing());
	}

	@Test public void commentLengthLimitAndEmptyText() throws Exception {
		login();
		DetailMenuCommentActivity form = openMenu(openDetail().get(), R.id.menuLayout_4, DetailMenuCommentActivity.class);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 250; i++) {
			text.append(i % 10);
		}
		form.commentEdit.setText(text);
		assertEquals(text.substring(0, 200), form.commentEdit.getText().toString());
		assertEquals("评论最多200个字", toastText());

		form.commentEdit.setText("   ");
		form.findViewById(R.id.comment_form_button_confirm).performClick();
		assertEquals("请填写评论", toastText());
		assertFalse(form.isFinishing());
	}
}
