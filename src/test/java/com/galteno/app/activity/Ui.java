package com.galteno.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.MapState;
import com.galteno.app.view.MessageDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.robolectric.shadows.ShadowToast;

/** What the screen tests share: the state each test starts from, a bounded wait and reading and typing text. */
final class Ui {

	/**
	 * Upper bound, in real milliseconds, on how long waitUntil runs before it fails.
	 */
	static final long TIMEOUT_MS = 15000;

	/**
	 * The app's process-wide state as a fresh start has it, which a test in the same process may have changed;
	 * the automatic update check at shell start stays off unless a test switches it on.
	 */
	static void reset() {
		AppConstants.isUpdateCheckPending = false;
		AppConstants.currentAuth = "";
		LoginActivity.loginMode = -1;
		GasWearHomeActivity.locked = false;
		OfflineDownloadActivity.serviceRunning = false;
		MessageDialog.dismissDialog();
		MapState.setStartPoint(null);
		MapState.setCameraPosition(null);
		MapState.setSelectedStation(null);
		MapState.setStationsAll(null);
		MapState.setStationsNear(null);
	}

	/** Runs the main looper, its clock following the time waited, until done holds or the timeout passes. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Both clocks move together: real time passes for background threads, and the paused main
		// looper runs what they posted.
		for (long end = System.currentTimeMillis() + TIMEOUT_MS; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Checked once more after the loop, so a timeout fails the test instead of returning as if
		// done held.
		assertTrue(done.getAsBoolean());
	}

	/** Fails while value keeps changing after a screen has closed: a timer of that screen still runs. */
	static void assertTimerStopped(IntSupplier value) throws InterruptedException {
		// The first 400 ms let work already in flight land; after that, ten reads 100 ms apart
		// must all match, about one second with no change.
		Thread.sleep(400);
		int before = value.getAsInt();
		for (int i = 0; i < 10; i++) {
			Thread.sleep(100);
			assertEquals(before, value.getAsInt());
		}
	}

	/** The text of the latest toast (the app shows its own toast layout), or null before any. */
	static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : text(toast.getView(), R.id.toast_view_text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** Types into a field as a user does: focus first, so the app's focus listeners run. */
	static void type(EditText field, String value) {
		field.requestFocus();
		field.setText(value);
	}
}
