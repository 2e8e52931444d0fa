/*
 * Replaces Robolectric's handling of TabHost, TabSpec, ActivityGroup, TabActivity and
 * LocalActivityManager so that a tab-based screen can run in tests. The four shadows with empty
 * bodies declare no @Implementation, so the framework's own code runs for those classes. Manager
 * builds each tab's activity once per id with Robolectric, hands its window to the TabHost, and
 * ties that tab's resume and pause to the host's own dispatch calls. It does this through two
 * flags, hostResumed and tabResumed, so that no tab is resumed or paused twice.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets Robolectric host a TabActivity's tabs as Android does: the framework's own TabHost code runs
 * (Robolectric's default shadows keep tabs inert) and each tab activity is built by Robolectric,
 * its window shown in the tab content and its lifecycle following the host's.
 */
public class ShellTabHosting {
	@Implements(TabHost.class) public static class Host extends ShadowViewGroup {}
	@Implements(TabHost.TabSpec.class) public static class Spec {}
	@Implements(ActivityGroup.class) public static class Group extends ShadowActivity {}
	@Implements(TabActivity.class) public static class Tabs extends ShadowActivity {}

	@Implements(LocalActivityManager.class)
	public static class Manager {
		/**
		 * Maps each tab id to its built controller; a tab is built on its first start and reused
		 * on every later switch back to it.
		 */
		private final Map<String, ActivityController<? extends Activity>> tabs = new HashMap<>();
		private String current;
		/**
		 * True between the host's dispatchResume and dispatchPause; startActivity resumes a tab
		 * only while this is set.
		 */
		private boolean hostResumed;
		/**
		 * Says whether the current tab's controller is resumed, which keeps resumeTab and pauseTab
		 * from repeating a lifecycle step.
		 */
		private boolean tabResumed;

		/**
		 * Left empty because tabs are created lazily in startActivity, not when the host is
		 * created.
		 */
		@Implementation protected void dispatchCreate(Bundle state) {
		}

		@Implementation protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// Switching to a different tab pauses the one being left first; starting the tab that
			// is already current skips the pause.
			if (!id.equals(current)) {
				pauseTab();
			}
			if (!tabs.containsKey(id)) {
				// The activity class comes from the intent's component name; asSubclass throws
				// ClassCastException if that class is not an Activity.
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// The tab is driven only up to postCreate; whether it is resumed is decided just
				// below from the host's state.
				tabs.put(id, Robolectric.buildActivity(cls, intent).create().start().postCreate(null));
			}
			current = id;
			// If the host is paused, the new current tab stays unresumed until the host's next
			// dispatchResume.
			if (hostResumed) {
				resumeTab();
			}
			// The TabHost places this window's decor view in the tab content, as it does with a
			// real LocalActivityManager.
			return tabs.get(id).get().getWindow();
		}

		@Implementation protected Activity getCurrentActivity() {
			return current == null ? null : tabs.get(current).get();
		}

		@Implementation protected String getCurrentId() {
			return current;
		}

		@Implementation protected Activity getActivity(String id) {
			return tabs.containsKey(id) ? tabs.get(id).get() : null;
		}

		@Implementation protected void dispatchResume() {
			hostResumed = true;
			resumeTab();
		}

		@Implementation protected void dispatchPause(boolean finishing) {
			hostResumed = false;
			pauseTab();
		}

		/**
		 * Tabs are not stopped with the host; they are stopped only when the host is destroyed.
		 */
		@Implementation protected void dispatchStop() {
		}

		@Implementation protected void dispatchDestroy(boolean finishing) {
			// Pauses the resumed tab before every built tab is stopped and destroyed, so each one
			// goes through pause, stop and destroy in order.
			pauseTab();
			for (ActivityController<? extends Activity> tab : tabs.values()) {
				tab.stop().destroy();
			}
			tabs.clear();
		}

		private void resumeTab() {
			if (current != null && !tabResumed) {
				tabs.get(current).resume();
				tabResumed = true;
			}
		}

		private void pauseTab() {
			if (current != null && tabResumed) {
				tabs.get(current).pause();
				tabResumed = false;
			}
		}
	}
}
