/*
 * Builds an intent from the action, data, type and stream system properties, and asks the package
 * manager for the activity that handles it. That activity is then started under Robolectric with
 * native graphics. After the main looper runs dry, the window's decor view is drawn into a bitmap
 * and written as a PNG. The test fails when no activity matches the intent.
 */
package com.gartera.timesheet;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): mvn -B test -Dtest=Launcher -Daction=... [-Ddata=URI] [-Dtype=MIME]
 * [-Dstream=URI]. Resolves the activity the manifest declares for that intent, starts it and saves
 * its screen as target/ActivityName.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent intent = new Intent(System.getProperty("action"));
		String data = System.getProperty("data"), stream = System.getProperty("stream");
		// Both are set in one call because setData clears the type and setType clears the data; a
		// missing property gives null for that part.
		intent.setDataAndType(null == data ? null : Uri.parse(data), System.getProperty("type"));
		if (null != stream)
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(stream));
		ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		assertNotNull("No activity for " + intent, resolved);
		ActivityInfo info = resolved.activityInfo;
		// The intent is made explicit, so the started activity gets the resolved component along
		// with the original data and extras.
		intent.setClassName(info.packageName, info.name);
		Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(info.name), intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View screen = activity.getWindow().getDecorView();
		// The size comes from the decor view after layout, and the bitmap uses 32-bit ARGB.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The file name is the activity's class name after its last dot, under target relative to
		// the working directory.
		File png = new File("target", info.name.substring(info.name.lastIndexOf('.') + 1) + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + info.name + ", screen saved in " + png.getAbsolutePath());
	}
}
