package com.calvolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;

import com.Jalvivik.CmgameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test(timeout = 60000)
	public void startsFromTheManifestAndOpensTheMenuOnATapAfterFrame15() throws Exception {
		Game g = Game.start();
		assertTrue(g.activity.getApplication() instanceof CmgameApplication);
		assertSame(g.canvas, shadowOf(g.activity).getContentView());
		assertEquals(23, MyGameCanvas.sound.sound.length);
		for (int i = 0; i < 23; i++)
			assertNotNull("sound " + i, MyGameCanvas.sound.sound[i]);
		System.out.println(shadowOf(MyGameCanvas.sound.sound[1]).getDataSource());
		assertEquals(MyGameCanvas.ST_OPEN, MyGameCanvas.gameStatus);

		// The surface's creation starts the game's own frame thread.
		for (SurfaceHolder.Callback cb : ((ShadowSurfaceView.FakeSurfaceHolder) g.holder).getCallbacks())
			cb.surfaceCreated(g.holder);
		while (MyGameCanvas.gameIndex <= 15)
			Thread.sleep(20);
		g.tap(240, 427);
		int at = MyGameCanvas.gameIndex;
		while (MyGameCanvas.gameIndex < at + 3)
			Thread.sleep(20);
		MyGameCanvas.threadrun = false;
		MyGameCanvas.gamethread.join();
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
		assertTrue(MyGameCanvas.sound.sound[0].isPlaying());
	}
}
