package com.calvolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;

import com.Jalvivik.CmgameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Waits, five seconds at most, for the frame thread to reach a frame. */
	static void waitForFrame(int frame) throws InterruptedException {
		for (int i = 0; i < 250 && MyGameCanvas.gameIndex < frame; i++)
			Thread.sleep(20);
	}

	@Test
	public void startsFromTheManifestAndATapAfterFrame15OpensTheMenuWithItsMusic() throws Exception {
		Game g = Game.start();
		assertTrue(g.activity.getApplication() instanceof CmgameApplication);
		assertSame(g.canvas, shadowOf(g.activity).getContentView());
		assertEquals(23, MyGameCanvas.sound.sound.length);
		for (int i = 0; i < 23; i++)
			assertNotNull("sound " + i, MyGameCanvas.sound.sound[i]);
		int play = shadowOf(MyGameCanvas.sound.sound[1]).getSourceResId();
		assertEquals("play", g.activity.getResources().getResourceEntryName(play));
		assertEquals(MyGameCanvas.ST_OPEN, MyGameCanvas.gameStatus);

		// The surface's creation starts the game's own frame thread.
		for (SurfaceHolder.Callback cb : ((FakeSurfaceHolder) g.holder).getCallbacks())
			cb.surfaceCreated(g.holder);
		waitForFrame(16);
		g.tap(240, 427);
		waitForFrame(MyGameCanvas.gameIndex + 3);
		MyGameCanvas.threadrun = false;
		MyGameCanvas.gamethread.join();
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
		assertTrue(MyGameCanvas.sound.sound[0].isPlaying());
	}
}
