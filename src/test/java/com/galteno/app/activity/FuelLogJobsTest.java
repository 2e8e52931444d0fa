/*
 * Drives the fuel-log tab end to end under Robolectric, the way a user would: before each test the
 * tab is opened inside the app shell, records are entered through the add form, and results are
 * read back from the tab's totals, the history screen, the car drawer, the cloud sync screen and
 * the stored records. Robolectric does not launch the activities the tab starts, so each helper
 * takes the tab's next started intent and builds that activity itself. After a form or screen
 * closes, the shell is paused and resumed so the tab reloads its figures. One test stops the
 * backend rule's server to make a sync fail.
 */
package com.galteno.app.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.search.core.LatLonPoint;
import com.galteno.app.BackendRule;
import com.galteno.app.R;
import com.galteno.app.model.GasRecordCar;
import com.galteno.app.model.GasRecordCarRepository;
import com.galteno.app.model.GasRecordLocal;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.MapState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.galteno.app.activity.Ui.text;
import static com.galteno.app.activity.Ui.toast;
import static com.galteno.app.activity.Ui.type;
import static com.galteno.app.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fuel log tab (issue 8): records, consumption, history, cars and cloud sync, with the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class FuelLogJobsTest {

	/**
	 * JUnit needs rule fields to be public; the sync-failure test stops and restarts this rule's
	 * server to make a sync fail and then succeed.
	 */
	@Rule public BackendRule backendRule = new BackendRule();

	/** The app's shell; pausing and resuming it does the same to the fuel-log tab, as coming back from a screen does. */
	private ActivityController<WorkSpaceActivity> homeController;
	/**
	 * The fuel-log tab, a child activity hosted by the shell; helpers click its buttons and read
	 * the intents it starts.
	 */
	private GasWearHomeActivity home;

	@Before public void openTab() {
		Ui.reset();
		homeController = Robolectric.buildActivity(WorkSpaceActivity.class).setup();
		// setup() takes the shell through create, start and resume, and the wear tab click makes
		// its local activity manager host the fuel-log tab, which is then fetched as its current
		// activity.
		homeController.get().findViewById(R.id.tabWear).performClick();
		home = (GasWearHomeActivity) homeController.get().getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * The form is built from the intent the add button started and is not finished here, so
	 * callers either finish it or save through it.
	 */
	private GasWearAddRecordActivity openAdd() {
		home.findViewById(R.id.add_btn).performClick();
		return Robolectric.buildActivity(GasWearAddRecordActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
	}

	/** Fills the add form as a user would (date through the picker) and taps save; returns the toast. */
	private String add(String date, String amount, String litres, String odometer, boolean lessThanFull) throws Exception {
		GasWearAddRecordActivity add = openAdd();
		// The full-fill radio is tapped first so every record starts as a full fill; lessThanFull
		// then ticks the separate check box.
		add.findViewById(R.id.gas_addr_full_radio).performClick();
		add.findViewById(R.id.gas_addr_date_row).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String[] ymd = date.split("-");
		// DatePicker months are zero-based, so "2024-05-10" becomes updateDate(2024, 4, 10).
		picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the button click queued on the main thread before
		// the form fields are filled.
		shadowOf(Looper.getMainLooper()).idle();
		if (lessThanFull) {
			add.findViewById(R.id.gas_addr_less_check).performClick();
		}
		type(add.amountEdit, amount);
		type(add.litresEdit, litres);
		type(add.odometerEdit, odometer);
		add.findViewById(R.id.gas_addr_save_button).performClick();
		// Pausing and resuming the shell does the same to the tab, which reloads its totals; the
		// toast is read last, so a rejected form returns its error text and saves nothing.
		homeController.pause().resume();
		return toast();
	}

	/**
	 * Tests below expect these stored records newest first, for example mileage 13000 before
	 * 12000.
	 */
	private List<GasRecordLocal> locals() {
		return GasRecordCarRepository.loadLocals(home);
	}

	private String cars() {
		StringBuilder names = new StringBuilder();
		// Each name is followed by ';', so two cars read "Car B;Old car;" and no cars give an
		// empty string.
		for (Object car : GasRecordCarRepository.loadActiveCars(home)) {
			names.append(((GasRecordCar) car).getGasRecordCarName()).append(';');
		}
		return names.toString();
	}

	/**
	 * The button picks the history view to open (month, add or year); the looper is idled so the
	 * list is filled before rows are read.
	 */
	private GasWearShowActivity openHistory(int button) {
		home.findViewById(button).performClick();
		GasWearShowActivity show = Robolectric.buildActivity(GasWearShowActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return show;
	}

	/** Rows of the history list, group headers and records, as their visible text. */
	private static List<View> rows(GasWearShowActivity show) {
		ExpandableListView list = (ExpandableListView) show.findViewById(R.id.expand_list_view);
		// Groups are expanded first so their record rows are part of the layout.
		for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
			list.expandGroup(g);
		}
		// An ExpandableListView creates row views only during layout, so it is measured and laid
		// out at a fixed 480 by 2000 pixels; rows that would fall below 2000 pixels are not
		// returned.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}

	private static View recordRow(GasWearShowActivity show, String date) {
		for (View row : rows(show)) {
			// Group headers have no car_date view, so only record rows can match, and the first
			// row with that date wins.
			if (row.findViewById(R.id.car_date) != null && date.equals(text(row, R.id.car_date))) {
				return row;
			}
		}
		// Failing with the date turns a missing record into a readable assertion instead of a null
		// view.
		throw new AssertionError("no row dated " + date);
	}

	@Test public void recordAddedShowsInTotalsAndMonthHistory() throws Exception {
		// A start point is set before the form opens so the price lookup has a location to work
		// from.
		MapState.setStartPoint(new LatLonPoint(31.23, 121.47));
		GasWearAddRecordActivity add = openAdd();
		// The weather call gives the city id, the city's price list gives the 90# price.
		waitUntil(() -> "6.89".equals(add.priceView.getText().toString()));
		// The help button only starts the help screen, checked by class name; the form is then
		// finished unsaved so add() opens a fresh one.
		add.findViewById(R.id.btn_help).performClick();
		assertEquals(GasWearHelpActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
		add.finish();

		// A successful save returns the saved-record toast, and the tab's totals then include this
		// record's 40 L and ¥300.
		assertEquals("记录已保存", add("2024-05-10", "300", "40", "12000", false));
		assertTrue(text(home, R.id.total_oil_amount_text).contains("40"));
		assertTrue(text(home, R.id.total_oil_cost_text).contains("300"));

		GasWearShowActivity show = openHistory(R.id.go_month_btn);
		// The month view's title and first row, a year and month group header, show that records
		// are grouped by month.
		assertEquals("平均油费", text(show, R.id.title_tv));
		List<View> rows = rows(show);
		assertEquals("2024年", text(rows.get(0), R.id.car_year));
		assertEquals("05月", text(rows.get(0), R.id.car_month));
		View row = recordRow(show, "2024-05-10");
		// A new record has not been synced yet, and its amount is shown with two decimals.
		assertEquals("未同步", text(row, R.id.sync_status));
		assertTrue(text(row, R.id.car_value).startsWith("加￥300.00"));
	}

	@Test public void gradePickedOnceIsSavedOnLaterVisits() throws Exception {
		GasWearAddRecordActivity first = openAdd();
		first.findViewById(R.id.gas_addr_num_row).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 93#
		// The form is closed without saving, so the grade must persist from the picker alone for
		// the next form to use it.
		first.finish();

		add("2024-05-10", "300", "40", "12000", false);
		// Picker item index 1 ends up stored as grade id "2".
		assertEquals("2", locals().get(0).getGasId());
	}

	@Test public void twoFullFillsGiveConsumptionFigures() throws Exception {
		add("2024-05-10", "300", "40", "12000", false);
		add("2024-05-20", "320", "42", "12500", false);

		// The distance is 12500 - 12000 = 500 km; 8.00 is 40 L × 100 / 500 km and 0.60 is ¥300 /
		// 500 km, so both pair that distance with the earlier fill's litres and money, while the
		// totals add both fills: 40 + 42 = 82 L and 300 + 320 = ¥620.
		assertEquals("500", text(home, R.id.total_miles_value_text));
		assertEquals("8.00", text(home, R.id.hunderd_percent_value_text));
		assertEquals("0.60", text(home, R.id.kilometer_cost_value_text));
		assertTrue(text(home, R.id.total_oil_amount_text).contains("82"));
		assertTrue(text(home, R.id.total_oil_cost_text).contains("620"));
		// The history row of the older fill shows the km driven up to the next one.
		GasWearShowActivity show = openHistory(R.id.go_add_btn);
		assertTrue(text(recordRow(show, "2024-05-10"), R.id.car_value).contains("行驶 500 km"));
		// The group header in the first row carries the same 500 km for its group.
		assertEquals("500", text(rows(show).get(0), R.id.month_value));
	}

	/** Taps a history row's delete button and confirms, as the user does. */
	private static void delete(GasWearShowActivity show, String date, int button) {
		recordRow(show, date).findViewById(button).performClick();
		// message_left_button confirms the delete prompt; idling lets the deletion and list
		// refresh finish before the caller checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.message_left_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test public void deletingConfirmedRecordLeavesTheOthers() throws Exception {
		add("2024-05-10", "300", "40", "12000", false);
		add("2024-05-20", "320", "42", "12500", false);
		add("2024-06-01", "310", "41", "13000", false);
		GasWearShowActivity show = openHistory(R.id.go_year_btn);

		// Deleting the middle of three records must leave the other two, both in the store (newest
		// first) and in the list.
		delete(show, "2024-05-20", R.id.delete);

		List<GasRecordLocal> left = locals();
		assertEquals(2, left.size());
		assertEquals("13000", left.get(0).getMileage());
		assertEquals("12000", left.get(1).getMileage());
		recordRow(show, "2024-06-01");
		recordRow(show, "2024-05-10");

		// The "删除" label beside the icon deletes as well.
		delete(show, "2024-06-01", R.id.delete_text);
		assertEquals(1, locals().size());
		assertEquals("12000", locals().get(0).getMileage());
	}

	// records moved from the old draft cache carry no fuel grade when the draft had none
	@Test public void deletingARecordWithoutAGradeLeavesTheOthers() throws Exception {
		add("2024-05-10", "300", "40", "12000", false);
		ArrayList cars = (ArrayList) GasRecordCarRepository.loadCars(home);
		// Built by hand with no gas id, then appended to the first stored car and saved, so the
		// history lists it beside the record entered through the form.
		GasRecordLocal moved = new GasRecordLocal();
		moved.setMileage("12500");
		moved.setInsertGasData("2024-05-20");
		moved.setGasMoney("320.00");
		moved.setGasMount("42.00");
		moved.setUnitPrice("7.62");
		((GasRecordCar) cars.get(0)).getGasRecordList().add(moved);
		GasRecordCarRepository.saveCars(cars, home);
		GasWearShowActivity show = openHistory(R.id.go_year_btn);

		// Only the record without a grade may go; the form-entered one must survive.
		delete(show, "2024-05-20", R.id.delete);

		List<GasRecordLocal> left = locals();
		assertEquals(1, left.size());
		assertEquals("12000", left.get(0).getMileage());
	}

	/** Opens the car drawer of a tab with one car and adds another; returns the drawer's list. */
	private ListView addCarInDrawer(String name) throws Exception {
		// With one car the drawer has two rows, the car and the add-car row; the code waits for
		// both and for the static lock to be released before tapping.
		home.findViewById(R.id.switchCar).performClick();
		ListView list = (ListView) home.findViewById(R.id.car_list);
		waitUntil(() -> list.getChildCount() == 2 && !GasWearHomeActivity.locked);
		// The last row adds a car; the name is committed with the keyboard's Done key.
		list.getChildAt(1).findViewById(R.id.car_container).performClick();
		waitUntil(() -> home.addingCar);
		home.inputField.setText(name);
		// 6 is EditorInfo.IME_ACTION_DONE.
		home.inputField.onEditorAction(6);
		// Returns once the lock is released and the tab has left adding mode.
		waitUntil(() -> !GasWearHomeActivity.locked && !home.addingCar);
		return list;
	}

	@Test public void addRenameSetCurrentAndDeleteCars() throws Exception {
		ListView list = addCarInDrawer("Car B");
		// A new car is listed first and becomes the current car shown on the switch button.
		assertEquals("Car B;我的爱车;", cars());
		assertEquals("Car B", text(home, R.id.switchCar));

		// Row buttons: rename, set as current, delete.
		list.getChildAt(1).findViewById(R.id.car_container).performClick();
		waitUntil(() -> !GasWearHomeActivity.locked);
		// Row 1 holds the original car; its container was tapped to slide the row open, and
		// second_button renames it.
		list.getChildAt(1).findViewById(R.id.second_button).performClick();
		waitUntil(() -> home.renamingCar);
		home.inputField.setText("Old car");
		home.inputField.onEditorAction(6);
		// Renaming keeps the order of the cars.
		assertEquals("Car B;Old car;", cars());

		waitUntil(() -> !GasWearHomeActivity.locked);
		list.getChildAt(1).findViewById(R.id.car_container).performClick();
		waitUntil(() -> !GasWearHomeActivity.locked);
		// Setting the car current moves it to the front and onto the switch button.
		list.getChildAt(1).findViewById(R.id.first_button).performClick();
		waitUntil(() -> "Old car;Car B;".equals(cars()));
		assertEquals("Old car", text(home, R.id.switchCar));

		waitUntil(() -> !GasWearHomeActivity.locked);
		list.getChildAt(1).findViewById(R.id.car_container).performClick();
		waitUntil(() -> !GasWearHomeActivity.locked);
		list.getChildAt(1).findViewById(R.id.third_button).performClick();
		// After the reorder row 1 is Car B, so the delete confirmed in the popup leaves only Old
		// car.
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.deleteBtn).performClick();
		assertEquals("Old car;", cars());
	}

	@Test public void syncRoundTripAfterLogin() throws Exception {
		add("2024-05-10", "300", "40", "12000", false);
		CloudSyncActivity sync = loginAndSync();
		assertEquals("油耗数据同步完成", sync.statusText.getText().toString());
		// The adapter's first row is built directly rather than through layout; it counts the one
		// record as synced and none unsynced, and the stored record's sync flag becomes "1".
		View car = sync.syncListView.getAdapter().getView(0, null, sync.syncListView);
		assertEquals("我的爱车", text(car, R.id.car_name));
		assertEquals("1", text(car, R.id.sync_count));
		assertEquals("0", text(car, R.id.unsync_count));
		assertEquals("1", locals().get(0).getSyncFlag());

		// Resuming makes the tab show the last-update time from the finished sync.
		homeController.pause().resume();
		assertTrue(text(home, R.id.update_time_text).startsWith("最后更新于"));

		sync.closeButton.performClick();
		// The sync screen is closed and destroyed through its controller, after which its step
		// counter timer must be stopped.
		syncController.pause().stop().destroy();
		Ui.assertTimerStopped(() -> sync.stepCounter);
	}

	/** Cloud sync from the tab, logging in on the way as the app asks. */
	private CloudSyncActivity loginAndSync() throws Exception {
		// While logged out, the cloud button starts the login screen with action "Cloud" rather
		// than the sync screen.
		home.findViewById(R.id.go_cloud_btn).performClick();
		Intent loginIntent = shadowOf(home).getNextStartedActivity();
		assertEquals("Cloud", loginIntent.getAction());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
		((TextView) login.findViewById(R.id.loginId)).setText("tester");
		((TextView) login.findViewById(R.id.loginPassword)).setText("123456");
		login.findViewById(R.id.loginSubmit).performClick();
		// Login finishes itself; resuming the tab afterwards makes it start the sync screen that
		// syncScreen builds.
		waitUntil(login::isFinishing);

		homeController.pause().resume();
		return syncScreen();
	}

	/**
	 * Set by syncScreen so a test can later pause, stop and destroy the sync screen it built.
	 */
	private ActivityController<CloudSyncActivity> syncController;

	/** The sync screen the tab has just started, once its sync has finished. */
	private CloudSyncActivity syncScreen() throws Exception {
		syncController = Robolectric.buildActivity(CloudSyncActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		CloudSyncActivity sync = syncController.get();
		// Sync is over when the percentage reads 100% and the pager has moved to its second page,
		// index 1.
		waitUntil(() -> "100%".contentEquals(sync.percentText.getText())
				&& sync.viewPager.getCurrentItem() == 1);
		return sync;
	}

	@Test public void syncedCarDeletedInTheDrawerStaysDeletedAfterSync() throws Exception {
		add("2024-05-10", "300", "40", "12000", false);
		loginAndSync();
		homeController.pause().resume();
		ListView list = addCarInDrawer("Car B");
		list.getChildAt(1).findViewById(R.id.car_container).performClick();
		// the row slides open before its buttons are tapped
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Row 1 is the synced car holding the record; deleting it leaves only Car B.
		list.getChildAt(1).findViewById(R.id.third_button).performClick();
		shadowOf(home.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deleteBtn).performClick();
		assertEquals("Car B;", cars());

		// Already logged in, the cloud button goes straight to the sync screen, and the finished
		// sync must not bring the deleted car back.
		home.findViewById(R.id.go_cloud_btn).performClick();
		syncScreen();
		assertEquals("Car B;", cars());
	}

	@Test public void addFormRejectsEmptyAmountLowOdometerAndEarlierDate() throws Exception {
		add("2024-05-10", "300", "40", "12000", false);
		// Each rejected save leaves the store unchanged: an empty amount, an odometer not above
		// the last reading (12000 equals it), then a date before 2024-05-10.
		assertEquals("请输入加油金额", add("2024-05-20", "", "40", "12500", false));
		assertEquals("里程须大于上次读数：12000", add("2024-05-20", "300", "40", "12000", false));
		assertEquals("日期不能早于上一条记录", add("2024-05-09", "300", "40", "12500", false));
		assertEquals(1, locals().size());
		// The same day as the last record is allowed.
		assertEquals("记录已保存", add("2024-05-10", "300", "40", "12500", false));
	}

	@Test public void consumptionCountsOnlyDistanceUpToAFullFill() throws Exception {
		add("2024-05-01", "200", "25", "10000", false);
		add("2024-05-10", "300", "40", "10400", false);
		// The newest fill is less than full, so the distance up to it does not count yet.
		add("2024-05-20", "100", "12", "10900", true);

		// Only 10400 - 10000 = 400 km counts; 6.25 is the first fill's 25 L × 100 / 400 and 0.50
		// its ¥200 / 400, while the litre total adds all three fills: 25 + 40 + 12 = 77.
		assertEquals("400", text(home, R.id.total_miles_value_text));
		assertEquals("6.25", text(home, R.id.hunderd_percent_value_text));
		assertEquals("0.50", text(home, R.id.kilometer_cost_value_text));
		assertTrue(text(home, R.id.total_oil_amount_text).contains("77"));
	}

	@Test public void syncFailureOffersRetryAndExpiredLoginAsksForLogin() throws Exception {
		// The stored login flag and the expired token make the cloud button start the sync screen
		// directly.
		home.getSharedPreferences(AppConstants.keyGasStation, 0).edit().putBoolean(AppConstants.keyIsLogin, true).commit();
		AppConstants.currentAuth = "expired";
		home.findViewById(R.id.go_cloud_btn).performClick();
		Intent syncIntent = shadowOf(home).getNextStartedActivity();
		// The server stops after the intent is taken but before the sync screen is set up, so its
		// first attempt fails and the retry button appears.
		backendRule.server.stop();
		CloudSyncActivity sync = Robolectric.buildActivity(CloudSyncActivity.class, syncIntent).setup().get();
		waitUntil(() -> sync.actionButton.getVisibility() == View.VISIBLE);
		assertEquals("连接中断，请稍候重试", sync.statusText.getText().toString());

		// With the server back, the retry runs with the expired token, and the screen finishes by
		// starting the re-auth action.
		backendRule.start();
		sync.actionButton.performClick();
		waitUntil(sync::isFinishing);
		assertEquals("Sync_Cloud_Auth", shadowOf(sync).getNextStartedActivity().getAction());
	}
}
