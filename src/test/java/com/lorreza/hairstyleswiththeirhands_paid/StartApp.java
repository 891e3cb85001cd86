/*
 * Launches the app under Robolectric as the system would. It resolves the package's launch intent
 * to its activity class and runs that activity through setup, up to resumed and visible. It then
 * draws the window's decor view into a bitmap and writes it as a PNG. Native graphics mode makes
 * the drawing real, so the file shows the screen as laid out.
 */
package com.lorreza.hairstyleswiththeirhands_paid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Запуск приложения на Robolectric (команда из README, не тест): берет из манифеста активити
 * MAIN/LAUNCHER, запускает ее, как это делает система, и сохраняет экран в target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. ARGB_8888 keeps full colour and alpha,
		// and PNG is lossless, so the quality value 100 does not change the output.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + launcher.getName() + "; its screen is in target/screen.png");
	}
}
