package com.talmevex.android.trophy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program in its host, Robolectric, against the stand-in server: the Application, then
 * the launcher activity as a device starts it, following the screens it opens by itself. Prints
 * the screen in front and saves a picture of it as target/start-screen.png. Not part of the test
 * suite; run it with: mvn -B test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram extends BackendTestCase {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity front = null;
		while (intent != null) {
			Class<? extends Activity> screen =
					(Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			front = Robolectric.buildActivity(screen, intent).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			intent = front.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
		}

		View root = front.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File file = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen in front: " + front.getClass().getName());
		System.out.println("Picture: " + file.getAbsolutePath());
	}
}
