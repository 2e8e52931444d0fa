/*
 * Robolectric tests of the account screens against the local backend. Each test builds activities
 * directly and passes intents and activity results by hand through the shadows. Steps that depend
 * on a backend reply wait with Ui.waitUntil for a visible change or a flag instead of asserting at
 * once. The assertions rely on backend data: user tester with password 123456, and phone
 * 13800138000 already registered. A successful login is checked as a token in
 * AppConstants.currentAuth matching the one saved in the keyGasStation preferences.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;

import com.galteno.app.BackendRule;
import com.galteno.app.R;
import com.galteno.app.model.City;
import com.galteno.app.util.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galteno.app.activity.Ui.text;
import static com.galteno.app.activity.Ui.toast;
import static com.galteno.app.activity.Ui.type;
import static com.galteno.app.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs (issue 9): log in, register with a car, car picker, Me tab, profile editor, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * The rule starts a new backend on a free port before each test, points galteno.server at it,
	 * and stops it afterwards.
	 */
	@Rule public BackendRule backend = new BackendRule();

	private SharedPreferences prefs;

	@Before public void setUp() {
		Ui.reset();
		// The same preferences file the app writes keyAuth and keyUserName to, read here to check
		// what a login saved.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);
	}

	private static void clickRow(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// populateItems makes the ListView create its rows without a real layout pass, so
		// getChildAt(position) returns a row when position is within the rows created.
		shadowOf(list).populateItems();
		// performItemClick calls the list's OnItemClickListener as a tap would, with the position
		// also passed as the id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** The Me tab of the app's shell, logged in through its own form. */
	private static UserCenterActivity meTabLoggedIn(WorkSpaceActivity shell) throws InterruptedException {
		shell.findViewById(R.id.tabUser).performClick();
		// The Me tab runs as an embedded activity of the shell, so it is taken from the shell's
		// LocalActivityManager after the tab click.
		UserCenterActivity me = (UserCenterActivity) shell.getLocalActivityManager().getCurrentActivity();
		type(me.findViewById(R.id.login_name_input), "tester");
		type(me.findViewById(R.id.login_password_input), "123456");
		me.findViewById(R.id.logout_login_btn).performClick();
		// The wait ends once nickname_view exists and holds text, which is what the tests treat as
		// a finished login.
		waitUntil(() -> me.findViewById(R.id.nickname_view) != null && text(me, R.id.nickname_view).length() > 0);
		return me;
	}

	/** The registration form as LoginActivity opens it, with a valid name, password and phone checked. */
	private static NewRegisteredAccountInfoActivity registerForm(LoginActivity login, String name, String phone)
			throws InterruptedException {
		login.findViewById(R.id.signupGoToBtn).performClick();
		NewRegisteredAccountInfoActivity form = Robolectric.buildActivity(NewRegisteredAccountInfoActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		type(form.findViewById(R.id.newUsername), name);
		type(form.findViewById(R.id.newPassword), "abc12345");
		type(form.findViewById(R.id.newPhone), phone);
		// Focus moves to the code field, off the phone field, as a user would. The wait then needs
		// both the name check and the phone check to have passed.
		form.findViewById(R.id.extra).requestFocus();
		waitUntil(() -> form.usernameValid && form.phoneValid);
		return form;
	}

	/** The car row opens the picker, which answers as TypeClickListener does (the picker's own test is below). */
	private static void pickCar(NewRegisteredAccountInfoActivity form) {
		form.findViewById(R.id.carSelectLayout).performClick();
		// Answers the picker's request with result code 100 and the extras the picker returns
		// (brand 1, series 101, type 10101) without building the picker activity.
		shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 100,
				new Intent("NewRegisteredAccountInfoActivity").putExtra("dataBrandId", "1").putExtra("dataSeriesId", "101")
						.putExtra("dataTypeId", "10101").putExtra("dataSerise", "奥迪A4L").putExtra("dataType", "30 TFSI"));
	}

	private static void endAnimation(View view) {
		Animation animation = view.getAnimation();
		// Robolectric does not advance view animations by itself, so this runs the animation to
		// its last frame before clearing it. The caller must ensure the view has an animation,
		// since a null one throws here.
		animation.getTransformation(animation.getStartTime() + animation.getDuration(), new Transformation());
		view.clearAnimation();
	}

	// J22 (a): LoginActivity as a station report opens it; a wrong password is refused, the right one signs in
	@Test public void loginFromReportRefusesWrongPasswordThenSignsIn() throws Exception {
		// The password wrong1 does not match user tester, whose backend password is 123456.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent("nofind_login")).setup().get();
		type(login.findViewById(R.id.loginId), "tester");
		type(login.findViewById(R.id.loginPassword), "wrong1");
		login.findViewById(R.id.loginSubmit).performClick();
		// Waits for any toast; the next line checks that it is the refusal message.
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("用户名或密码错误", toast());
		assertFalse(login.isFinishing());
		// An empty currentAuth shows that a refused login stores no token.
		assertEquals("", AppConstants.currentAuth);

		type(login.findViewById(R.id.loginPassword), "123456");
		login.findViewById(R.id.loginSubmit).performClick();
		// A successful login finishes the screen, so isFinishing marks the end of the backend
		// call.
		waitUntil(login::isFinishing);
		assertEquals("登录成功", toast());
		assertTrue(AppConstants.currentAuth.length() > 0);
		// The token must be held both in memory and in preferences under keyAuth.
		assertEquals(AppConstants.currentAuth, prefs.getString(AppConstants.keyAuth, ""));
		assertEquals("tester", prefs.getString(AppConstants.keyUserName, ""));
	}

	// J23: register from the login screen (SMS code from the backend, a car), then the login screen signs the new user in
	@Test public void registerNewUserThenLogsIn() throws Exception {
		// The controller is kept so that the intent the form starts after registering can be
		// delivered to this same LoginActivity through newIntent.
		ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class, new Intent("nofind_login")).setup();
		LoginActivity login = loginController.get();
		NewRegisteredAccountInfoActivity form = registerForm(login, "newdriver", "13900001111");
		form.findViewById(R.id.signupVerifyCodeBtn).performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null && toast().contains("验证码"));
		// Removing every non-digit from the toast leaves the verification code, so the toast must
		// contain no other digits.
		String code = toast().replaceAll("\\D", "");
		form.findViewById(R.id.protocolLayout).performClick();
		Intent protocol = shadowOf(form).getNextStartedActivity();
		// Only the target class of the protocol screen is checked; that screen is never built.
		assertEquals(NewRegisteredAccountProtocolActivity.class.getName(), protocol.getComponent().getClassName());
		pickCar(form);
		type(form.findViewById(R.id.extra), code);

		form.findViewById(R.id.signupGoToBtn).performClick();
		waitUntil(form::isFinishing);
		assertEquals(form.getString(R.string.register_success), toast());
		// Delivers the form's next intent to the existing login screen, which must then sign in
		// the new user and finish.
		loginController.newIntent(shadowOf(form).getNextStartedActivity());
		waitUntil(login::isFinishing);
		assertEquals("newdriver", prefs.getString(AppConstants.keyUserName, ""));
		assertEquals(AppConstants.currentAuth, prefs.getString(AppConstants.keyAuth, ""));
	}

	// J24: the registration form's car row opens the picker; brand -> series -> model comes back into the form
	@Test public void pickBrandSeriesModelFillsRegisterForm() throws Exception {
		NewRegisteredAccountInfoActivity form = Robolectric.buildActivity(NewRegisteredAccountInfoActivity.class,
				new Intent().putExtra("actionFrom", "login_register")).setup().get();
		form.findViewById(R.id.carSelectLayout).performClick();
		// The request is kept so that the picker is built from its intent and the picker's answer
		// returns under the same request.
		IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		CarSelectActivity picker = Robolectric.buildActivity(CarSelectActivity.class, request.intent).setup().get();
		// Each list is filled from a backend reply, so each click waits for the next adapter to
		// exist: brands, then series in pinnedAdapter, then models.
		waitUntil(() -> picker.brandAdapter != null);
		clickRow(picker, R.id.brand_listview, 0);
		waitUntil(() -> picker.pinnedAdapter != null);
		clickRow(picker, R.id.pinnedListView, 0);
		waitUntil(() -> picker.modelAdapter != null);
		clickRow(picker, R.id.series_listview, 0);

		// 100 is the result code the picker answers with, the same code pickCar sends.
		assertEquals(100, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(text(picker, R.id.brand_selected), result.getStringExtra("dataBrand"));
		assertNotNull(result.getStringExtra("dataTypeId"));
		shadowOf(form).receiveResult(request.intent, shadowOf(picker).getResultCode(), result);
		// The form shows the series and model joined by one space, for example 奥迪A4L 30 TFSI.
		assertEquals(result.getStringExtra("dataSerise") + " " + result.getStringExtra("dataType"), text(form, R.id.carInfo));
	}

	// J24: each brand of the catalogue lists its series, with the backend answering before the panel slides in
	@Test public void everyBrandListsItsSeries() throws Exception {
		// Rows 0 to 4 are clicked in turn, so the backend's brand list must hold at least five
		// brands.
		for (int brand = 0; brand < 5; brand++) {
			CarSelectActivity picker = Robolectric.buildActivity(CarSelectActivity.class,
					new Intent().putExtra("from", AppConstants.fromRegister)).setup().get();
			waitUntil(() -> picker.brandAdapter != null);
			clickRow(picker, R.id.brand_listview, brand);
			ListView series = (ListView) picker.findViewById(R.id.pinnedListView);
			// Polling the series adapter's count, not the panel, keeps this check independent of
			// the slide animation.
			waitUntil(() -> series.getAdapter() != null && series.getAdapter().getCount() > 0);
		}
	}

	// J25 and J22 (b): the Me tab's own form logs in and the tab shows the backend's profile
	@Test public void meTabShowsBackendProfile() throws Exception {
		// The shell's controller is kept so the test can pause and resume it later.
		ActivityController<WorkSpaceActivity> shellController = Robolectric.buildActivity(WorkSpaceActivity.class, new Intent("launch_home")).setup();
		UserCenterActivity me = meTabLoggedIn(shellController.get());
		assertEquals("tester", text(me, R.id.nickname_view));
		// For the backend's user tester, location_view shows the gender (男) and sign_content shows
		// the hometown.
		assertEquals("男", text(me, R.id.location_view));
		assertEquals("北京 北京", text(me, R.id.sign_content));
		assertEquals(prefs.getString(AppConstants.keyAuth, ""), AppConstants.currentAuth);

		// coming back to the tab replaces the page's slide timer rather than adding one
		Timer shown = me.refreshTimer;
		// Pausing then resuming the shell stands for leaving the tab and coming back to it.
		shellController.pause().resume();
		assertNotSame(shown, me.refreshTimer);
		// scheduling on a cancelled Timer throws IllegalStateException, so this shows that the old
		// timer was cancelled and not merely replaced.
		assertThrows(IllegalStateException.class, () -> shown.schedule(new TimerTask() {
			@Override public void run() {
			}
		}, 0));
	}

	// J26 + J15: gender, hometown (province -> city) and a gallery avatar, cropped, are saved and come back on the Me tab
	@Test public void editedProfileComesBackFromBackend() throws Exception {
		ActivityController<WorkSpaceActivity> shellController = Robolectric.buildActivity(WorkSpaceActivity.class, new Intent("launch_home")).setup();
		UserCenterActivity me = meTabLoggedIn(shellController.get());
		// Waits until the profile load has finished before the editor is opened.
		waitUntil(() -> me.loadingBar.getVisibility() == View.GONE);
		me.findViewById(R.id.edit_personal_btn).performClick();
		UserInfoEditorActivity editor = Robolectric.buildActivity(UserInfoEditorActivity.class,
				shadowOf(me).getNextStartedActivity()).setup().get();
		editor.findViewById(R.id.register_female_rdo).performClick();

		editor.findViewById(R.id.hometown_row).performClick();
		IntentForResult cityRequest = shadowOf(editor).getNextStartedActivityForResult();
		CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, cityRequest.intent).setup().get();
		// Picks province row 1, then row 0 of the city list that this province fills.
		clickRow(cities, R.id.pin_listview, 1);
		clickRow(cities, R.id.pin_listview_2, 0);
		String location = shadowOf(cities).getResultIntent().getStringExtra("location");
		shadowOf(editor).receiveResult(cityRequest.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		assertEquals(location, text(editor, R.id.sign_content));

		editor.findViewById(R.id.avatar_row).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Writes a 400 by 300 JPEG into the cache directory and returns its file Uri as the pick
		// result.
		File photo = new File(editor.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
		// The crop request must carry the Uri of the picked file.
		assertEquals(Uri.fromFile(photo), crop.intent.getData());
		Bitmap cropped = Bitmap.createBitmap(210, 210, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xffcc3366);
		// The crop answer carries a 210 by 210 single-colour bitmap under the data extra.
		shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

		editor.findViewById(R.id.header_right_btn).performClick();
		waitUntil(editor::isFinishing);
		// The flag is cleared so the wait below can tell that the avatar was fetched again after
		// the save.
		UserCenterActivity.avatarCached = false;
		shellController.pause().resume();
		// Resuming the shell reloads the profile, and 女 in location_view shows that the saved
		// gender came back from the backend.
		waitUntil(() -> "女".equals(text(me, R.id.location_view)) && UserCenterActivity.avatarCached);
		assertEquals(location, text(me, R.id.sign_content));
	}

	// J27: log out asks first; cancelling keeps the profile, confirming shows the login form and drops the token
	@Test public void logoutAfterConfirmationReturnsToLoginForm() throws Exception {
		WorkSpaceActivity shell = Robolectric.buildActivity(WorkSpaceActivity.class, new Intent("launch_home")).setup().get();
		UserCenterActivity me = meTabLoggedIn(shell);
		me.findViewById(R.id.logout_btn).performClick();
		// In this dialog the right button cancels and the left button confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.message_right_button).performClick();
		assertNotNull(me.findViewById(R.id.logout_btn));
		assertTrue(AppConstants.currentAuth.length() > 0);

		me.findViewById(R.id.logout_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.message_left_button).performClick();
		// After confirming, the dialog is closed and the tab shows logout_login_btn again, the
		// button meTabLoggedIn presses to log in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNotNull(me.findViewById(R.id.logout_login_btn));
		assertEquals(me.getString(R.string.logoff_success), toast());
		assertEquals("", AppConstants.currentAuth);
		// The token is cleared from both memory and preferences.
		assertEquals("", prefs.getString(AppConstants.keyAuth, ""));
	}

	// registration checks: a taken name, a taken phone, an empty field
	@Test public void registrationRefusesTakenNameTakenPhoneAndEmptyField() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent("nofind_login")).setup().get();
		login.findViewById(R.id.signupGoToBtn).performClick();
		NewRegisteredAccountInfoActivity form = Robolectric.buildActivity(NewRegisteredAccountInfoActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		type(form.findViewById(R.id.newUsername), "tester");
		type(form.findViewById(R.id.newPassword), "abc12345");
		// tester already exists on the backend, so the name check must report it as taken; the
		// progress view hides once that reply arrives.
		waitUntil(() -> !form.usernameProgress.isShown());
		assertEquals(form.getString(R.string.username_already_taken), toast());
		assertFalse(form.usernameValid);

		// The backend already holds this phone number, so the phone check must refuse it.
		type(form.findViewById(R.id.newPhone), "13800138000");
		form.findViewById(R.id.extra).requestFocus();
		waitUntil(() -> !form.phoneProgress.isShown());
		assertEquals(form.getString(R.string.phone_already_registered), toast());
		assertFalse(form.phoneValid);

		form.findViewById(R.id.signupGoToBtn).performClick();
		// With the name and phone invalid, submitting is refused at once with the
		// incomplete-information toast, and no wait is needed.
		assertEquals("您的信息不完整", toast());

		// A second form with a free name, a free phone and a chosen car, but no plate, is refused
		// with the plate message and stays open.
		NewRegisteredAccountInfoActivity valid = registerForm(login, "driver2", "13900002222");
		pickCar(valid);
		valid.findViewById(R.id.signupGoToBtn).performClick();
		assertEquals(valid.getString(R.string.register_plate_car_cannot_empty), toast());
		assertFalse(valid.isFinishing());
	}

	// J15: the city list follows the province picked; the first province's cities show at start
	@Test public void cityListIsQueriedByProvince() throws Exception {
		CitySelectActivity cities = Robolectric.buildActivity(CitySelectActivity.class, new Intent().putExtra("from", 99)).setup().get();
		// the first province, whose cities show, is marked in a freshly made row too
		ListView provinces = (ListView) cities.findViewById(R.id.pin_listview);
		// getView with a null convertView builds a new row, so a background here comes from the
		// adapter's own marking of the first province, not from a recycled row.
		assertNotNull(cities.provinceAdapter.getView(0, null, provinces).getBackground());
		// provinceList is static on CitySelectActivity and is read after setup has filled it.
		for (int p = 0; p < CitySelectActivity.provinceList.size(); p++) {
			if (p > 0) {
				clickRow(cities, R.id.pin_listview, p);
			}
			ListView list = (ListView) cities.findViewById(R.id.pin_listview_2);
			String provinceId = ((com.galteno.app.model.Province) CitySelectActivity.provinceList.get(p)).getProvinceId();
			assertTrue(list.getCount() > 0);
			for (int c = 0; c < list.getCount(); c++) {
				assertEquals(provinceId, ((City) list.getItemAtPosition(c)).getProvinceId());
			}
		}
	}

	// J24 rules: the letter index jumps to its section; tapping the brand header puts the panels back out of sight
	@Test public void carPickerLetterIndexAndReset() throws Exception {
		CarSelectActivity picker = Robolectric.buildActivity(CarSelectActivity.class,
				new Intent().putExtra("from", AppConstants.fromRegister)).setup().get();
		waitUntil(() -> picker.brandAdapter != null);
		View index = picker.findViewById(R.id.brand_letterlistview);
		// y is 4.5/23 of the index height; for example, a height of 460 px gives y = 90. The
		// assertions expect a touch at that point to select D.
		float y = index.getHeight() * 4.5f / 23;
		index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		// letterPositions maps D to a row index, and the brand list's selected position must equal
		// that index after the touch.
		assertEquals(((Integer) picker.letterPositions.get("D")).intValue(), ((ListView) picker.findViewById(R.id.brand_listview)).getSelectedItemPosition());
		assertEquals("D", picker.letterOverlay.getText().toString());

		clickRow(picker, R.id.brand_listview, 0);
		endAnimation(picker.seriesPanel);
		// After a brand is clicked, the series panel must sit just below the top bar, with its top
		// margin equal to topbar_height.
		int top = picker.getResources().getDimensionPixelSize(R.dimen.topbar_height);
		assertEquals(top, ((ViewGroup.MarginLayoutParams) picker.seriesPanel.getLayoutParams()).topMargin);
		// Tapping the brand header must move both panels to car_panel_slide_distance and clear the
		// selected brand text.
		picker.findViewById(R.id.brand_header).performClick();
		endAnimation(picker.seriesPanel);
		endAnimation(picker.modelPanel);
		int hidden = picker.getResources().getDimensionPixelSize(R.dimen.car_panel_slide_distance);
		assertEquals(hidden, ((ViewGroup.MarginLayoutParams) picker.seriesPanel.getLayoutParams()).topMargin);
		assertEquals(hidden, ((ViewGroup.MarginLayoutParams) picker.modelPanel.getLayoutParams()).topMargin);
		assertEquals("", text(picker, R.id.brand_selected));
	}
}
