/*
 * Each screen gets up to 30 rounds of 100 ms, in both real time and main-looper time, to start its
 * successor. The chain ends when a screen starts nothing or after the eighth screen. Each PNG name
 * is the step number followed by the activity's simple class name, for example
 * 2-LoginActivity.png. BackendRule sets the server property before run begins, so every screen's
 * requests go to the local backend.
 */
package com.galteno.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric as the launcher would, with the backend replacement from stubs/
 * running, follows the screens it opens by itself and writes a PNG of each under target/screens/.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Rule public BackendRule backend = new BackendRule();

	@Test public void run() throws Exception {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
		File dir = new File("target/screens");
		dir.mkdirs();
		// The loop stops after eight screens or once intent is null, meaning the last screen
		// started nothing during its wait.
		for (int n = 1; intent != null && n <= 8; n++) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			// The thread sleeps in real time as well as idling the looper, so that work finishing
			// off the main thread has time to post back. The wait is at most about 3 seconds per
			// screen.
			for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			}
			String name = n + "-" + activity.getClass().getSimpleName();
			View root = activity.getWindow().getDecorView();
			// Math.max keeps the bitmap at least 1 by 1, because createBitmap rejects a zero size
			// when the window has not been laid out.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screen: " + name);
			// Takes the intent that the wait above found, so the next round builds that activity.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}
}
