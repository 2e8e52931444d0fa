/*
 * Runs the gas-station detail screen and its report forms (price, not-found, comment) and the
 * share screen against the backend the API client reaches, checking what the screens show and what
 * the backend then stores. login() gets a real token through GasStationApiClient and writes it
 * where the app reads it. station() re-queries the nearby-stations API, so a test can confirm that
 * a submitted report changed backend data. openDetail() waits for the first comment page, and
 * openMenu() checks which activity a detail button started before building that activity from the
 * same intent. Comment rows are built straight from the adapter, so off-screen rows can be read
 * too.
 */
package com.galteno.app.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.galteno.app.R;
import com.galteno.app.api.GasStationApiClient;
import com.galteno.app.model.Gas;
import com.galteno.app.model.GasStation;
import com.galteno.app.model.UserInfo;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.view.GasStationCommentListView;
import com.galteno.app.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import static com.galteno.app.activity.Ui.text;
import static com.galteno.app.activity.Ui.toast;
import static com.galteno.app.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Station details, price/comment/not-found reports and share, against the backend replacement. */
public class StationDetailJobsTest extends MapTestBase {

	/** Logs tester in as the login screen does: a real token from the backend, stored in the prefs. */
	void login() {
		// The "user" entry of the login response holds the UserInfo whose id and summary serve as
		// the session.
		UserInfo user = (UserInfo) new GasStationApiClient(app).login(
				GasJsonParser.buildAuthParams("YOUR_APP_KEY", "tester", "123456", "aaa", "imei")).get("user");
		// Writes the same id, token and logged-in flag that the screens read from the
		// keyGasStation preferences.
		app.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE).edit()
				.putString(AppConstants.keyUserId, user.getUserId())
				.putString(AppConstants.keyAuth, user.getSummary())
				.putBoolean(AppConstants.keyIsLogin, true).commit();
		// Also sets the process-wide token, which the stale-token test below overwrites directly.
		AppConstants.currentAuth = user.getSummary();
	}

	/** Station 1001 as the map's nearby query returns it. */
	GasStation station() {
		return station("1001", "39.9127", "116.46138");
	}

	/** A station as the map's nearby query around the given point returns it. */
	GasStation station(String id, String lat, String lng) {
		// Queries a 10000 radius around the given point and returns the listed station with a
		// matching id, or null if none matches.
		Map<String, String> params = new HashMap<String, String>();
		params.put("lat", lat);
		params.put("lng", lng);
		params.put("r", "10000");
		for (Object s : (ArrayList) new GasStationApiClient(app).getGasStations(params).get("gasStationList")) {
			if (id.equals(((GasStation) s).getStationId())) {
				return (GasStation) s;
			}
		}
		return null;
	}

	/** The detail screen as the map popup and the list open it, with the first comment page loaded. */
	ActivityController<GasStationDetailActivity> openDetail() throws InterruptedException {
		ActivityController<GasStationDetailActivity> detail = Robolectric.buildActivity(GasStationDetailActivity.class,
				new Intent(app, GasStationDetailActivity.class).putExtra("selStation", station())).setup();
		// The first comment page holds five comments for station 1001, so the screen is ready only
		// once all five are in the static list.
		waitUntil(() -> GasStationDetailActivity.commentList.size() == 5);
		return detail;
	}

	<T extends android.app.Activity> T openMenu(GasStationDetailActivity detail, int button, Class<T> cls) {
		// Fails the test if the button started any activity other than cls, then builds and sets
		// up that activity with the intent it was given.
		detail.findViewById(button).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static View commentRow(GasStationDetailActivity detail, int position) {
		ListView list = detail.commentListView;
		// Passing a null convertView makes the adapter inflate a fresh row, so any position can be
		// read even if the list never laid it out.
		return detail.commentAdapter.getView(position, null, list);
	}

	@Test public void detailsFromMapShowPricesAndCommentPages() throws Exception {
		openMapAt(39.9127, 116.46138);
		// The marker click returns the info window view; clicking its item layout starts the
		// detail screen, which is then built from that intent.
		home.map.performMarkerClick(markerOf("1001")).findViewById(R.id.item_layout).performClick();
		GasStationDetailActivity detail = Robolectric.buildActivity(GasStationDetailActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();

		View page = detail.getWindow().getDecorView();
		assertEquals("中石化北京东三环加油站", text(page, R.id.nameText));
		assertTrue(text(page, R.id.addressText).endsWith("北京市朝阳区东三环中路39号"));
		LinearLayout content = (LinearLayout) detail.findViewById(R.id.contentlinearLayout);
		// In this station's detail layout the fuel rows sit at children 2 and 4 of the content
		// layout, the first one for 92#.
		View firstFuel = content.getChildAt(2);
		assertEquals("92#", text(firstFuel, R.id.tv_gas_detail_label));
		assertEquals("￥7.40", text(firstFuel, R.id.tv_gas_detail_value));
		assertEquals("￥7.29", text(content.getChildAt(4), R.id.tv_gas_detail_value));
		assertTrue(text(page, R.id.tv_gasstation_detail_time).startsWith("2014-05-01"));
		// The scroll row holds exactly four children for this station.
		assertEquals(4, ((ViewGroup) detail.findViewById(R.id.datascrollLinearlayout)).getChildCount());

		waitUntil(() -> GasStationDetailActivity.commentList.size() == 5);
		View newest = commentRow(detail, 0);
		assertEquals("阿杰", text(newest, R.id.comment_user_name));
		assertEquals("进出口不太好走", text(newest, R.id.comment_content));
		assertEquals("92#", text(newest, R.id.comment_gas_type));
		View more = detail.commentListView.findViewById(R.id.loadmore_button);
		assertEquals(View.VISIBLE, more.getVisibility());

		// Loading the next page adds one comment (six in total); once it has arrived, the
		// load-more button is gone.
		more.performClick();
		waitUntil(() -> GasStationDetailActivity.commentList.size() == 6);
		assertEquals("加油很快，服务态度好", text(commentRow(detail, 5), R.id.comment_content));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test public void pullingCommentsDownShowsTheHeaderAndLoadsAPage() throws Exception {
		GasStationCommentListView list = openDetail().get().commentListView;
		// A press followed by a drag of nearly 1000 pixels down pulls the header far enough to
		// show its release prompt.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 20, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 1000, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("松开刷新", text(list, R.id.head_tipsTextView));
		// Releasing the drag reloads the comments; the wait ends once six comments are in the
		// list.
		list.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 10, 1000, 0));
		waitUntil(() -> GasStationDetailActivity.commentList.size() == 6);
	}

	@Test public void priceReportChangesBackendPrice() throws Exception {
		login();
		DetailMenuPriceActivity form = openMenu(openDetail().get(), R.id.menuLayout_1, DetailMenuPriceActivity.class);
		// Each child of the container is one fuel row, and child 1 of a row is its price field,
		// prefilled with the current price.
		EditText first = (EditText) ((ViewGroup) ((ViewGroup) form.findViewById(R.id.container)).getChildAt(0)).getChildAt(1);
		assertEquals("7.40", first.getText().toString());
		first.setText("7.55");
		form.findViewById(R.id.submitBtn).performClick();
		waitUntil(form::isFinishing);
		assertEquals("油价提交成功，谢谢！", toast());
		// The new price is read back through a fresh nearby query, so it must have reached the
		// backend and not only the form.
		assertEquals("7.55", ((Gas) station().getGasList().get(0)).getGasPrice());
	}

	@Test public void commentWithRatingAppearsInList() throws Exception {
		login();
		ActivityController<GasStationDetailActivity> detail = openDetail();
		DetailMenuCommentActivity form = openMenu(detail.get(), R.id.menuLayout_4, DetailMenuCommentActivity.class);
		// Choosing two stars fills the comment field with the matching default text, as the next
		// line asserts.
		form.ratingBar.setRating(2);
		assertEquals("不太好。", form.commentEdit.getText().toString());
		form.findViewById(R.id.comment_button_favor_choose).performClick();
		// Item 1 of the grade dialog is 95#, the grade the new comment row shows below.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		form.findViewById(R.id.comment_form_button_confirm).performClick();
		waitUntil(form::isFinishing);
		assertEquals("评论成功，谢谢！", toast());

		// A full background and foreground cycle makes the detail screen reload its first page,
		// which now starts with the new comment.
		detail.pause().stop().restart().start().resume();
		waitUntil(() -> GasStationDetailActivity.commentList.size() == 5);
		View row = commentRow(detail.get(), 0);
		assertEquals("tester", text(row, R.id.comment_user_name));
		assertEquals("不太好。", text(row, R.id.comment_content));
		assertEquals("95#", text(row, R.id.comment_gas_type));
		assertEquals(2f, ((RatingBar) row.findViewById(R.id.comment_rating)).getRating(), 0f);
	}

	// a comment rates the grade picked, also where another grade's name is part of its name (93 in E93)
	@Test public void commentRatesTheGradePicked() throws Exception {
		login();
		GasStationDetailActivity detail = Robolectric.buildActivity(GasStationDetailActivity.class,
				new Intent(app, GasStationDetailActivity.class).putExtra("selStation", station("2003", "31.196", "121.342"))).setup().get();
		DetailMenuCommentActivity form = openMenu(detail, R.id.menuLayout_4, DetailMenuCommentActivity.class);
		form.ratingBar.setRating(1);
		form.findViewById(R.id.comment_button_favor_choose).performClick();
		// Item 2 of station 2003's grade list is E93#, whose name contains the name of another
		// grade (93).
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		assertEquals("E93#", form.gasText.getText().toString());
		form.findViewById(R.id.comment_form_button_confirm).performClick();
		waitUntil(form::isFinishing);

		List gases = station("2003", "31.196", "121.342").getGasList();
		// Only the picked grade (index 2) gets the one-star rating; the first grade keeps its
		// rating of 3.
		assertEquals(3, ((Gas) gases.get(0)).getGasEvalute());
		assertEquals(1, ((Gas) gases.get(2)).getGasEvalute());
	}

	@Test public void notFoundReportAcceptedOnce() throws Exception {
		login();
		GasStationDetailActivity detail = openDetail().get();
		DetailMenuNofindActivity form = openMenu(detail, R.id.menuLayout_2, DetailMenuNofindActivity.class);
		// The first report is accepted and the form closes with a thank-you toast.
		form.findViewById(R.id.comment_form_button_confirm).performClick();
		waitUntil(form::isFinishing);
		assertEquals("谢谢，报错已提交", toast());

		DetailMenuNofindActivity again = openMenu(detail, R.id.menuLayout_2, DetailMenuNofindActivity.class);
		again.findViewById(R.id.comment_form_button_confirm).performClick();
		// The backend rejects a second report for the same station, and the form stays open after
		// showing that toast.
		waitUntil(() -> "您已报告过该加油站".equals(toast()));
		assertFalse(again.isFinishing());
	}

	@Test public void shareSendsAddressToWeChat() throws Exception {
		WXEntryActivity share = openMenu(openDetail().get(), R.id.menuLayout_3, WXEntryActivity.class);
		// The share screen finishes by itself and logs the shared text under the WXShare tag,
		// which includes the station's address.
		assertTrue(share.isFinishing());
		assertEquals("分享成功", toast());
		assertTrue(ShadowLog.getLogsForTag("WXShare").get(0).msg.contains("北京市朝阳区东三环中路39号"));
	}

	@Test public void reportsNeedLoginAndStaleTokenSendsToLogin() throws Exception {
		GasStationDetailActivity detail = openDetail().get();
		// Buttons and login actions are paired by index: while logged out, each report button
		// opens LoginActivity with the action naming its form.
		int[] buttons = { R.id.menuLayout_1, R.id.menuLayout_2, R.id.menuLayout_4 };
		String[] actions = { "price_login", "nofind_login", "comment_login" };
		for (int i = 0; i < buttons.length; i++) {
			detail.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(detail).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(actions[i], intent.getAction());
		}

		// logged in with a token the server does not know
		app.getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE).edit()
				.putBoolean(AppConstants.keyIsLogin, true).commit();
		// The logged-in flag is set but the token is one the backend rejects, so the form opens
		// and only the submit fails.
		AppConstants.currentAuth = "expired";
		DetailMenuNofindActivity form = openMenu(detail, R.id.menuLayout_2, DetailMenuNofindActivity.class);
		form.findViewById(R.id.comment_form_button_confirm).performClick();
		// The rejection arrives asynchronously; the form then starts the login screen with the
		// not-found action.
		waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals("nofind_login", shadowOf(form).getNextStartedActivity().getAction());
	}

	@Test public void priceInputFilterAndSubmitChecks() throws Exception {
		login();
		DetailMenuPriceActivity form = openMenu(openDetail().get(), R.id.menuLayout_1, DetailMenuPriceActivity.class);
		ViewGroup rows = (ViewGroup) form.findViewById(R.id.container);
		EditText price = (EditText) ((ViewGroup) rows.getChildAt(0)).getChildAt(1);

		// Submitting the prefilled prices unchanged is refused with a toast.
		form.findViewById(R.id.submitBtn).performClick();
		assertEquals("油价没有修改", toast());

		price.setText("");
		// The input filter drops "a", "-" and "x" one by one and keeps "7", ".", "2" and "5", so
		// the field reads "7.25".
		for (String typed : new String[] { "a", "7", "-", ".", "2", "x", "5" }) {
			price.append(typed);
		}
		assertEquals("7.25", price.getText().toString());
		// The whole "7.5a" chunk is rejected, so the text stays "7.25".
		price.append("7.5a");
		assertEquals("7.25", price.getText().toString());
		// Of the appended "99" only one digit is kept, giving "7.259".
		price.append("99");
		assertEquals("7.259", price.getText().toString());

		// A value of zero is refused as an invalid price and the form stays open.
		price.setText("0");
		form.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入有效的油价（如7.25）", toast());
		// Every price row is cleared, so the submit below hits the empty-price check instead.
		for (int i = 0; i < rows.getChildCount(); i++) {
			((EditText) ((ViewGroup) rows.getChildAt(i)).getChildAt(1)).setText("");
		}
		form.findViewById(R.id.submitBtn).performClick();
		assertEquals("油价不能为空", toast());
		assertFalse(form.isFinishing());
	}

	@Test public void commentLengthLimitAndEmptyText() throws Exception {
		login();
		DetailMenuCommentActivity form = openMenu(openDetail().get(), R.id.menuLayout_4, DetailMenuCommentActivity.class);
		StringBuilder text = new StringBuilder();
		// Builds 250 characters from the digits 0 to 9 repeated, so the first 200 kept by the
		// field can be compared exactly.
		for (int i = 0; i < 250; i++) {
			text.append(i % 10);
		}
		form.commentEdit.setText(text);
		assertEquals(text.substring(0, 200), form.commentEdit.getText().toString());
		assertEquals("评论最多200个字", toast());

		// Text of spaces only counts as an empty comment, so the form refuses it and stays open.
		form.commentEdit.setText("   ");
		form.findViewById(R.id.comment_form_button_confirm).performClick();
		assertEquals("请填写评论", toast());
		assertFalse(form.isFinishing());
	}
}
