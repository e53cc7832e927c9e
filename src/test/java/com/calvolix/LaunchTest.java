/*
 * Runs the game as a device would, from the manifest's application through the real frame thread,
 * and checks that its 23 sounds load. A sound that fails to load leaves only its own slot null,
 * while another sound still stops and starts again.
 */
package com.calvolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;

import java.io.IOException;

import com.Jalvivik.CmgameApplication;
import com.calsario.xcxxj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Waits, five seconds at most, for the frame thread to reach a frame. */
	static void waitForFrame(int frame) throws InterruptedException {
		// 250 polls of 20 ms give five seconds; on timeout it returns quietly and the assertions
		// after it fail instead.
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
		// Frame 16 is the first at which the opening screen takes a tap.
		waitForFrame(16);
		g.tap(240, 427);
		waitForFrame(MyGameCanvas.gameIndex + 3);
		// The thread is stopped and joined before the asserts, so gameStatus and the music are
		// read without racing it.
		MyGameCanvas.threadrun = false;
		MyGameCanvas.gamethread.join();
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
		assertTrue(MyGameCanvas.sound.sound[0].isPlaying());
	}

	@Test
	public void aMenuMusicThatFailsToLoadIsSkippedAndAStoppedSoundPlaysAgain() {
		// Loading R.raw.kaiji now throws IOException, so sound slot 0 stays null.
		ShadowMediaPlayer.addException(DataSource.toDataSource("android.resource://com.calsario.xcxxj/" + R.raw.kaiji),
				new IOException());
		Game.start();
		assertNull(MyGameCanvas.sound.sound[0]);
		Sound sound = MyGameCanvas.sound;
		sound.start(3, true, true);
		sound.stop(3);
		sound.start(3, true, true);
		assertTrue(sound.sound[3].isPlaying());
		// Even after stopAll(0), sound 3 must start again.
		sound.stopAll(0);
		sound.start(3, true, true);
		assertTrue(sound.sound[3].isPlaying());
	}
}
