package com.calvolix;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/**
 * The start: runs the game on a 480 x 854 phone as Android does, taps the opening screen, and
 * writes what the screen then shows to target/screen.png (or -Dscreen=FILE).
 * mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h854dp")
public class StartGame {

	@Test
	public void start() throws Exception {
		// The host's part: media the phone could play, and a surface that is created.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		DanXianActivity activity = Robolectric.buildActivity(DanXianActivity.class).setup().get();
		SurfaceHolder holder = activity.canv.getHolder();
		for (SurfaceHolder.Callback cb : ((FakeSurfaceHolder) holder).getCallbacks())
			cb.surfaceCreated(holder);
		Thread.sleep(1500);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			activity.canv.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 240, 427, 0));
		Thread.sleep(2000);
		MyGameCanvas.threadrun = false;
		MyGameCanvas.gamethread.join();
		Bitmap screen = ((ShadowGameSurface) Shadow.extract(activity.canv)).screen;
		try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + screen.getWidth() + " x " + screen.getHeight() + ", showing "
				+ MyGameCanvas.gameStatus);
	}
}
