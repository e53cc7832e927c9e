/*
 * Steps through the screens by taps, drags and the back key. It checks when the opening and the
 * menu take input, how long loading lasts, records and help paging, pausing with the frame thread,
 * and which music and clicks play.
 */
package com.calvolix;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static void back(Game g) {
		// The key goes straight to the canvas's handler and acts with no frame in between.
		g.canvas.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void theOpeningScreenTakesATapOnlyAfterFrame15() {
		Game g = Game.start();
		g.frames(10);
		// At frame 10 a tap is ignored; six frames later the same tap opens the menu.
		g.tap(240, 427);
		assertEquals(MyGameCanvas.ST_OPEN, MyGameCanvas.gameStatus);
		g.frames(6);
		g.tap(240, 427);
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
	}

	@Test
	public void theMenuBoxesOpenTheirScreensTwoFramesAfterRelease() {
		Game g = Game.start();
		g.toMenu();
		int[][] boxes = { { 370, 760, MyGameCanvas.ST_TOP }, { 50, 660, MyGameCanvas.ST_HELP },
				{ 40, 800, MyGameCanvas.ST_ABOUT } };
		for (int[] box : boxes) {
			g.tap(box[0], box[1]);
			g.frames(1);
			assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
			g.frames(1);
			assertEquals(box[2], MyGameCanvas.gameStatus);
			back(g);
			assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
		}
		// pressed on classic and released on records: neither acts
		g.touch(android.view.MotionEvent.ACTION_DOWN, 200, 640);
		g.touch(android.view.MotionEvent.ACTION_UP, 370, 760);
		g.frames(3);
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
	}

	@Test
	public void bothModesLoadFor42FramesIntoPlayAndTheBackKeyWaits() {
		for (int mode = 0; mode < 2; mode++) {
			Game g = Game.start();
			g.toMenu();
			g.press(mode == 0 ? 200 : 180, mode == 0 ? 640 : 770);
			assertEquals(MyGameCanvas.ST_LOAD, MyGameCanvas.gameStatus);
			assertEquals(mode, GameEngine.mode);
			// Back during loading is ignored; the 42nd frame enters play with its first help
			// shown.
			g.frames(41);
			back(g);
			assertEquals(MyGameCanvas.ST_LOAD, MyGameCanvas.gameStatus);
			g.frames(1);
			assertEquals(MyGameCanvas.ST_PLAY, MyGameCanvas.gameStatus);
			assertNotNull(GameEngine.boardX);
			assertEquals(GameEngine.STATE_SPECIAL_HELP, GameEngine.curState);
		}
	}

	@Test
	public void recordsTurnPagesByADragPastHalfTheScreenAndGoBack() {
		Game g = Game.start();
		g.toMenu();
		g.press(370, 760);
		g.frames(10);
		// A 140-pixel drag is under half of 480, so after 8 frames the page springs back to 0,
		// while a 300-pixel drag turns it to −480.
		g.drag(400, 500, 260, 500);
		g.frames(8);
		assertEquals(0, MyGameCanvas.moveFinalDis);
		g.drag(400, 500, 100, 500);
		g.frames(8);
		assertEquals(-MyGameCanvas.SCREEN_WIDTH, MyGameCanvas.moveFinalDis);
		g.drag(100, 500, 400, 500);
		g.frames(8);
		assertEquals(0, MyGameCanvas.moveFinalDis);
		g.press(452, 826);
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
	}

	@Test
	public void helpTurnsFourPagesAndGoesBackWhereItWasOpened() {
		Game g = Game.start();
		g.toMenu();
		g.press(50, 660);
		g.frames(10);
		for (int page = 1; page <= 4; page++) {
			// index runs 1, 2, 3 and wraps to 0 on the fourth tap.
			g.tap(240, 500);
			assertEquals(page % 4, MyGameCanvas.index);
		}
		g.press(452, 826);
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
		g.playOn(0);
		g.tap(27, 826);
		assertEquals(MyGameCanvas.ST_GAMEMENU, MyGameCanvas.gameStatus);
		// Help opened from the game menu's (240, 430) goes back there, not to the main menu, and
		// (240, 310) then resumes play.
		g.tap(240, 430);
		assertEquals(MyGameCanvas.ST_HELP, MyGameCanvas.gameStatus);
		g.frames(10);
		g.tap(452, 826);
		assertEquals(MyGameCanvas.ST_GAMEMENU, MyGameCanvas.gameStatus);
		g.tap(240, 310);
		assertEquals(MyGameCanvas.ST_PLAY, MyGameCanvas.gameStatus);
	}

	@Test
	public void aboutGoesBackToTheMenu() {
		Game g = Game.start();
		g.toMenu();
		g.press(40, 800);
		g.frames(10);
		g.press(452, 826);
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
	}

	@Test
	public void theBackKeyReturnsToTheScreenBeforeAndOnTheMenuExits() {
		Game g = Game.start();
		g.toMenu();
		g.press(370, 760);
		// Back on the records goes to the menu; back on the menu posts the exit, which shows once
		// the main looper idles.
		back(g);
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
		back(g);
		g.idleMain();
		assertTrue(g.activity.isFinishing());
	}

	@Test
	public void pauseStopsTheFrameThreadAndShowsTheOverlayResumeStartsANewOne() throws Exception {
		Game g = Game.start();
		g.toMenu();
		g.canvas.surfaceCreated(g.holder);
		MyGameCanvas.TutorialThread first = MyGameCanvas.gamethread;
		assertTrue(first.isAlive());
		g.controller.pause();
		assertFalse(first.isAlive());
		assertFalse(MyGameCanvas.sound.sound[0].isPlaying());
		// Pausing stops the thread and the menu music and shows ST_PHONE.
		assertEquals(MyGameCanvas.ST_PHONE, MyGameCanvas.gameStatus);
		g.controller.resume();
		assertNotSame(first, MyGameCanvas.gamethread);
		assertTrue(MyGameCanvas.gamethread.isAlive());
		// The new thread is stopped before the tap so gameStatus is not raced; the tap returns to
		// the menu and its music resumes.
		MyGameCanvas.threadrun = false;
		MyGameCanvas.gamethread.join();
		g.tap(240, 427);
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
		assertTrue(MyGameCanvas.sound.sound[0].isPlaying());
	}

	@Test
	public void menuMusicInTheMenuPlayMusicInPlayAndEffectsOnlyWhileOn() {
		Game g = Game.start();
		g.toMenu();
		Sound s = MyGameCanvas.sound;
		assertTrue(s.sound[0].isPlaying());
		g.press(27, 27);
		assertFalse(s.sound[0].isPlaying());
		g.press(27, 27);
		assertTrue(s.sound[0].isPlaying());
		g.press(87, 27);
		assertFalse(s.effects);
		// A click plays only when the effects button is pressed while effects are on: turning them
		// back on plays none, and turning them off again does.
		s.sound[11].pause(); // the click has ended
		g.press(87, 27);
		assertFalse(s.sound[11].isPlaying());
		assertTrue(s.effects);
		g.press(87, 27);
		assertTrue(s.sound[11].isPlaying());
		// Entering play swaps the menu music for the play music.
		g.play(0);
		assertFalse(s.sound[0].isPlaying());
		assertTrue(s.sound[1].isPlaying());
	}
}
