/*
 * Exercises the app from its launcher entry through the shell: the first-launch guide and fuel
 * grade choice, the direct start on later launches, the side menu and its tabs, the update check
 * at shell start and from settings, the app's own download-and-install path, the quit prompt and
 * the shared message dialog. Each test builds activities with Robolectric from the intents the
 * previous screen started. Results are read from views, dialogs, toasts and the app's shared
 * preferences, which setUp opens for each test. One test stops the backend rule's server to make
 * the version check fail.
 */
package com.galteno.app.activity;

import static com.galteno.app.activity.Ui.text;
import static com.galteno.app.activity.Ui.toast;
import static com.galteno.app.activity.Ui.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galteno.app.BackendRule;
import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.view.MessageDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Launch, guide, the shell with its menu and tabs, the update check and exit, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LaunchShellJobsTest {

	/**
	 * JUnit needs a public rule; one test stops its server to make the version check fail.
	 */
	@Rule public BackendRule backend = new BackendRule();

	/**
	 * The preferences file where the app keeps its version code, fuel grade, login and update
	 * flags.
	 */
	private SharedPreferences prefs;

	@Before public void setUp() {
		Ui.reset();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);
	}

	/**
	 * The intent a home-screen launch sends, aimed at the launch screen.
	 */
	private static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
	}

	private static WorkSpaceActivity shell() {
		// The shell is built with the launch_home action and fully set up.
		return Robolectric.buildActivity(WorkSpaceActivity.class, new Intent("launch_home")).setup().get();
	}

	private static Activity tab(WorkSpaceActivity shell) {
		// A tab is the child activity the shell's local activity manager currently hosts.
		return shell.getLocalActivityManager().getCurrentActivity();
	}

	private static boolean updateDialogShowing() {
		// True only for a showing AlertDialog whose title offers version 1.1, so no other dialog
		// ends the waits.
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof AlertDialog && dialog.isShowing()
				&& "发现新版本1.1".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
	}

	// issue 3's job test, then J1/J2: splash, guide, skip, fuel grade, shell on the map tab
	@Test public void firstLaunchShowsGuideAndChosenFuelGradeReachesShell() throws Exception {
		// With no stored version code, the launch screen shows the guide pages and starts nothing
		// until skip is tapped.
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup().get();
		waitUntil(() -> launch.pageControl.getVisibility() == View.VISIBLE);
		assertNull(shadowOf(launch).getNextStartedActivity());

		launch.findViewById(R.id.skip_btn).performClick();
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertEquals(IntroduceActivity2.class.getName(), next.getComponent().getClassName());
		IntroduceActivity2 intro = Robolectric.buildActivity(IntroduceActivity2.class, next).setup().get();
		((RadioGroup) intro.findViewById(R.id.introduce_spinner_oil_rtb)).check(R.id.introduce_oil_93);
		// Checking the 93 option both stores the grade and starts the next screen, and version
		// code 1 is stored so later launches skip the guide.
		next = shadowOf(intro).getNextStartedActivity();
		assertEquals("93#", prefs.getString(AppConstants.keyGasNum, null));
		assertEquals(1, prefs.getInt("VersionCode", -1));

		WorkSpaceActivity shell = Robolectric.buildActivity(WorkSpaceActivity.class, next).setup().get();
		assertTrue(tab(shell) instanceof HomeActivity);
	}

	@Test public void laterLaunchGoesStraightToShell() throws Exception {
		// A stored version code of 1 marks the guide as seen, so the launch screen finishes itself
		// and starts the shell.
		prefs.edit().putInt("VersionCode", 1).commit();
		ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launcherIntent()).setup();
		LaunchActivity launch = controller.get();
		waitUntil(launch::isFinishing);
		assertEquals(WorkSpaceActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
		// After destroy, the launch screen's animation timer must be stopped.
		controller.pause().stop().destroy();
		Ui.assertTimerStopped(() -> launch.birdFrame);
	}

	// J3: each tab's menu button opens the menu, each menu item shows its tab; the header shows who is logged in
	@Test public void menuItemsShowTheirTabsAndHeaderShowsUser() throws Exception {
		WorkSpaceActivity shell = shell();
		int[] items = {R.id.tabUser, R.id.tabWear, R.id.tabSettings, R.id.tabHome};
		// menuButtons[i] sits on the tab shown before step i: the map tab's refresh button first,
		// then the menu buttons of the user, fuel-log and settings tabs that the previous steps
		// opened.
		int[] menuButtons = {R.id.refresh_button, R.id.header_back_btn, R.id.go_input_btn, R.id.backBtn};
		Class<?>[] tabs = {UserCenterActivity.class, GasWearHomeActivity.class, GasHomeSetActivity.class, HomeActivity.class};
		for (int i = 0; i < items.length; i++) {
			tab(shell).findViewById(menuButtons[i]).performClick();
			assertTrue(shell.slidingMenu.isMenuShowing());
			shell.findViewById(items[i]).performClick();
			assertFalse(shell.slidingMenu.isMenuShowing());
			assertEquals(tabs[i], tab(shell).getClass());
		}
		// While logged out, the menu header shows its default layout.
		assertEquals(View.VISIBLE, shell.findViewById(R.id.userDefaultLayout).getVisibility());

		shell.findViewById(R.id.tabUser).performClick();
		Activity user = tab(shell);
		((EditText) user.findViewById(R.id.login_name_input)).setText("tester");
		((EditText) user.findViewById(R.id.login_password_input)).setText("123456");
		// The wait ends once the login flag is stored.
		user.findViewById(R.id.logout_login_btn).performClick();
		waitUntil(() -> prefs.getBoolean(AppConstants.keyIsLogin, false));
		// The tab's back button opens the menu, whose header now shows the user name in place of
		// the default layout.
		user.findViewById(R.id.header_back_btn).performClick();
		TextView name = (TextView) shell.findViewById(R.id.userName);
		assertEquals(View.VISIBLE, name.getVisibility());
		assertEquals("tester", name.getText().toString());
		assertEquals(View.GONE, shell.findViewById(R.id.userDefaultLayout).getVisibility());
	}

	// J4: automatic check at shell start, and from Settings -> version info
	@Test public void updateFoundAtShellStartAndFromSettings() throws Exception {
		// The pending flag makes the new shell run the check when it starts; finding version 1.1
		// stores the has-update flag.
		AppConstants.isUpdateCheckPending = true;
		WorkSpaceActivity shell = shell();
		waitUntil(() -> updateDialogShowing());
		assertTrue(prefs.getBoolean(AppConstants.keyHasUpdate, false));
		ShadowDialog.getLatestDialog().dismiss();

		shell.findViewById(R.id.tabSettings).performClick();
		// The version-info screen started from settings is built from its intent, and its button
		// runs the same check.
		tab(shell).findViewById(R.id.versionInfoLayout).performClick();
		SetVersionInfoActivity info = Robolectric.buildActivity(SetVersionInfoActivity.class,
				shadowOf(tab(shell)).getNextStartedActivity()).setup().get();
		info.findViewById(R.id.version_check_btn).performClick();
		waitUntil(() -> updateDialogShowing());
	}

	@Test public void noUpdateWhenInstalledIsLatestAndFailureWhenServerDown() throws Exception {
		// The installed version code is raised to 2 so the check finds nothing newer; the
		// has-update flag is preset to true so the wait proves the check cleared it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
		prefs.edit().putBoolean(AppConstants.keyHasUpdate, true).commit();
		AppConstants.isUpdateCheckPending = true;
		shell();
		waitUntil(() -> !prefs.getBoolean(AppConstants.keyHasUpdate, true));
		assertNull(ShadowDialog.getLatestDialog());

		// Built without an intent, the version screen reports already-latest by toast, then a
		// failure toast once the server is stopped.
		SetVersionInfoActivity info = Robolectric.buildActivity(SetVersionInfoActivity.class).setup().get();
		info.findViewById(R.id.version_check_btn).performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(info.getString(R.string.update_already_latest), toast());

		backend.server.stop();
		info.findViewById(R.id.version_check_btn).performClick();
		waitUntil(() -> info.getString(R.string.update_check_failed).equals(toast()));
	}

	// an update log ending with a space goes through the app's own dialog: download from the server, then the installer
	@Test public void ownUpdateDialogDownloadsAndInstallsApk() throws Exception {
		// External storage is reported mounted for the download step.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WorkSpaceActivity shell = shell();
		// The object is filled by hand and passed straight to the listener, so no network check
		// runs; its downloadUrl points at the backend rule's server through the galteno.server
		// system property.
		com.umeng.b.f update = new com.umeng.b.f();
		update.c = "1.1";
		update.b = "修复问题 ";
		update.downloadUrl = System.getProperty("galteno.server") + "/apk/app.apk";
		new UpdateCheckListener(shell).a(0, update);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发现新版本1.1", text(dialog.getWindow().getDecorView(), R.id.update_title));
		dialog.findViewById(R.id.update_ok_button).performClick();
		// peek leaves the intent in place, so the next line can take it once the download is done.
		waitUntil(() -> shadowOf((Activity) shell).peekNextStartedActivity() != null);
		Intent install = shadowOf((Activity) shell).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
		// kept in the app's own folder, where no other app can replace it before the installer reads it
		assertEquals(shell.getFilesDir(), new java.io.File(install.getData().getPath()).getParentFile());
	}

	// J5: back on a tab opens the menu, back again asks "quit?"; cancel keeps the app, confirm closes every screen
	@Test public void quitConfirmedClosesShellAndTab() throws Exception {
		WorkSpaceActivity shell = shell();
		shell.findViewById(R.id.tabSettings).performClick();
		Activity settings = tab(shell);
		// One KeyEvent is reused for all three presses, and the first back opens the menu rather
		// than asking.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(shell.slidingMenu.isMenuShowing());

		settings.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Dialog quit = ShadowDialog.getLatestDialog();
		assertEquals(shell.getString(R.string.str_quit_app), text(quit.getWindow().getDecorView(), R.id.message_text));
		// The right button cancels and leaves the shell running.
		quit.findViewById(R.id.message_right_button).performClick();
		assertFalse(quit.isShowing());
		assertFalse(shell.isFinishing());

		settings.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		// The left button confirms; idling lets the queued finishing run, after which both the
		// shell and the tab are finishing.
		ShadowDialog.getLatestDialog().findViewById(R.id.message_left_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shell.isFinishing());
		assertTrue(settings.isFinishing());
	}

	// An open message dialog takes a new text with no context; one cancelled with back is not shown again for a later screen
	@Test public void messageDialogTakesNewTextAndFollowsTheScreenShowingIt() throws Exception {
		// A bare activity shows the dialog first.
		ActivityController<Activity> history = Robolectric.buildActivity(Activity.class).setup();
		MessageDialog.showDialog(history.get(), "确定删除？", "确定", "取消", v -> { });
		// With the dialog still open, a null context just swaps its text, as the assertion below
		// reads from the same dialog.
		MessageDialog.showDialog(null, "删除车辆最后一条记录，无法恢复", "确定", "取消", v -> { });
		Dialog open = ShadowDialog.getLatestDialog();
		assertEquals("删除车辆最后一条记录，无法恢复", text(open.getWindow().getDecorView(), R.id.message_text));

		// Back cancels the dialog, and its first screen is destroyed before the shell shows it
		// again.
		open.onBackPressed();
		history.pause().stop().destroy();
		WorkSpaceActivity shell = shell();
		MessageDialog.showDialog(shell, shell.getString(R.string.str_quit_app), "确定", "取消", v -> { });
		// The new dialog is built on the shell's context, not on the destroyed activity's.
		assertSame(shell, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		// Closed through the same static class that showed it.
		MessageDialog.dismissDialog();
	}
}
