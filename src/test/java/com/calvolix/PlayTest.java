/*
 * Plays the board through touches and frames. It covers picking, dragging and snapping a bird,
 * groups clearing with their score, need and chain, rank passes, the warning and end on a full
 * grid, time mode, and the play buttons. layBase's checker rows match nothing, so only birds
 * placed on top can clear.
 */
package com.calvolix;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	static int clearSteps() {
		// CLEAR_UP has two frames in Data.f_brick, so a clear lasts 4 × 2 = 8 frames.
		return 4 * Data.f_brick[Brick.ST_CLEAR_UP].length;
	}

	@Test
	public void aDraggedBirdThatMakesThreeOfAKindClearsAndScores() {
		Game g = Game.start();
		g.playOn(0);
		Game.layBase();
		Game.put(0, 3, 2);
		Game.put(1, 3, 2);
		Brick c = Game.put(4, 3, 2);
		// (304, 568) is column 4, row 3 and (176, 568) is column 2, so the drag drops c beside the
		// other two.
		g.drag(304, 568, 176, 568);
		assertEquals(176, c.x);
		assertEquals(Brick.ST_DROP, c.status);
		g.frames(2);
		assertEquals(Brick.ST_CLEAR_UP, c.status);
		g.frames(clearSteps() - 1);
		assertTrue(GameEngine.board.contains(c));
		g.frames(1);
		assertFalse(GameEngine.board.contains(c));
		g.frames(1);
		assertEquals(21, GameEngine.board.size());
		// 24 birds less the three leave 21; three birds score 200 and add 3 to NEED.
		assertEquals(200, GameEngine.SCORE_MAX);
		assertEquals(3, GameEngine.NEED);
		// rows rise from below onto an empty grid
		GameEngine.board.removeAllElements();
		g.frames(40);
		assertTrue(GameEngine.board.size() >= 7);
	}

	@Test
	public void aDraggedBirdIsPushedOutOfOthersAndSnapsToTheGrid() {
		Game g = Game.start();
		g.playOn(0);
		Game.layBase();
		Brick a = Game.put(0, 3, 2);
		Game.put(2, 3, 3);
		g.touch(android.view.MotionEvent.ACTION_DOWN, 48, 568);
		assertEquals(Brick.ST_PITCH_ON, a.status);
		// over a bird with birds above it, it goes to the first free cell above them
		g.touch(android.view.MotionEvent.ACTION_MOVE, 240, 760);
		assertEquals(240, a.x);
		assertEquals(568, a.y);
		g.touch(android.view.MotionEvent.ACTION_MOVE, 120, 560);
		// The bird snaps to the nearest column, 112 for x = 120, and on release y stays row 3's
		// 568.
		assertEquals(112, a.x);
		g.touch(android.view.MotionEvent.ACTION_UP, 120, 560);
		assertEquals(112, a.x);
		assertEquals(568, a.y);
		assertEquals(Brick.ST_DROP, a.status);
	}

	@Test
	public void fourOfAKindLeaveASkillBirdAndAQuickSecondClearChains() {
		Game g = Game.start();
		g.playOn(0);
		Game.layBase();
		for (int col = 0; col < 4; col++)
			Game.put(col, 3, 2);
		// One frame finds the group and eight clear it; four birds score 240 and leave one bird
		// with SKILL_BP.
		g.frames(1 + clearSteps());
		assertEquals(240, GameEngine.SCORE_MAX);
		Brick skill = null;
		for (Brick b : GameEngine.board)
			if (b.skill == Brick.SKILL_BP)
				skill = b;
		assertNotNull(skill);
		assertEquals(GameEngine.STATE_SPECIAL_HELP, GameEngine.curState);
		assertEquals(1, GameEngine.shIndex);
		// The first skill opens help at shIndex 1, and a tap before 10 frames have passed is
		// ignored.
		g.tap(240, 427);
		assertEquals(GameEngine.STATE_SPECIAL_HELP, GameEngine.curState);
		g.frames(10);
		g.tap(240, 427);
		assertEquals(GameEngine.STATE_PLAY, GameEngine.curState);

		GameEngine.board.remove(skill);
		for (int col = 4; col < 7; col++)
			Game.put(col, 3, 3);
		// The three score 200 as before, so the other 500 comes with the chain of 2.
		g.frames(3 + clearSteps());
		assertEquals(2, GameEngine.CHAIN);
		assertEquals(240 + 200 + 500, GameEngine.SCORE_MAX);
		assertEquals(3, GameEngine.shIndex);
		g.frames(10);
		g.tap(240, 427);
		g.frames(50);
		assertEquals(0, GameEngine.CHAIN);
	}

	@Test
	public void aFullNeedBarPassesTheRankToTheNextRanksSpeedAndKinds() {
		Game g = Game.start();
		g.playOn(0);
		Game.layBase();
		GameEngine.gameRank = 4;
		// This is one short of rank 4's NEED_MAX, so the next clear of three fills the bar.
		GameEngine.NEED = (short) (GameEngine.NEED_MAX[4] - 1);
		for (int col = 0; col < 3; col++)
			Game.put(col, 3, 2);
		g.frames(2 + clearSteps());
		assertEquals(5, GameEngine.gameRank);
		assertTrue(g.canvas.engine.isPass);
		g.frames(24);
		assertFalse(g.canvas.engine.isPass);
		assertEquals(1, g.canvas.engine.speedUpLev);
		assertEquals(0, g.canvas.engine.speedDownLev);
		assertEquals(5, g.canvas.engine.b_type.length);
		// and a row now comes down from above
		int birds = GameEngine.board.size();
		// Waits up to 200 frames for the board to grow; the seven new birds are appended and all
		// sit above row 6's y of 376.
		for (int i = 0; i < 200 && GameEngine.board.size() == birds; i++)
			g.frames(1);
		assertEquals(birds + 7, GameEngine.board.size());
		for (int n = birds; n < birds + 7; n++)
			assertTrue(GameEngine.board.get(n).y < 376);
	}

	/** Rows 0..rows-1 full, no two touching birds alike, and more in the next row. */
	static void fill(int rows, int more) {
		GameEngine.board.removeAllElements();
		// Bird n goes to column n % 7, row n / 7, kind (col + row) % 2; fill(5, 4) gives 5 × 7 + 4
		// = 39 birds.
		for (int n = 0; n < rows * 7 + more; n++)
			Game.put(n % 7, n / 7, (n % 7 + n / 7) % 2);
	}

	@Test
	public void thirtyNineBirdsWarnFortyNineEndTheGameAndTheScoreIsRecorded() {
		Game g = Game.start();
		g.playOn(0);
		fill(5, 4);
		g.frames(1);
		assertTrue(g.canvas.engine.isDan);
		assertTrue(MyGameCanvas.sound.sound[12].isPlaying());
		assertEquals(GameEngine.STATE_PLAY, GameEngine.curState);
		fill(7, 0);
		GameEngine.SCORE_MAX = 1234;
		g.frames(1);
		assertEquals(GameEngine.STATE_GAMEOVER, GameEngine.curState);
		assertTrue(GameEngine.newRecord);
		assertEquals(1234, MyGameCanvas.top[0][0][1]);
		assertEquals(1, MyGameCanvas.top[0][0][0]);
		g.frames(10);
		// On game over, (140, 700) restarts, which loads again and zeroes the score.
		g.press(140, 700);
		assertEquals(MyGameCanvas.ST_LOAD, MyGameCanvas.gameStatus);
		g.frames(42);
		assertEquals(0, GameEngine.SCORE_MAX);

		// A second start rebuilds top, so 1234 must come back from storage.
		Game.start();
		assertEquals(1234, MyGameCanvas.top[0][0][1]);
	}

	@Test
	public void timeModeEndsWhenTheBarRunsOutAndTheMenuButtonLeaves() {
		Game g = Game.start();
		g.playOn(1);
		assertEquals(3000, GameEngine.modeTime);
		assertEquals(1, g.canvas.engine.speedUpLev);
		assertEquals(1, g.canvas.engine.speedDownLev);
		g.frames(5);
		// The time drops by one per frame, so a value of 2 runs out within the next 3 frames.
		assertEquals(2995, GameEngine.modeTime);
		GameEngine.modeTime = 2;
		g.frames(3);
		assertEquals(GameEngine.STATE_GAMEOVER, GameEngine.curState);
		g.frames(10);
		g.press(340, 700);
		assertEquals(MyGameCanvas.ST_SET_FREE, MyGameCanvas.gameStatus);
		g.frames(42);
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
	}

	@Test
	public void thePlayButtonsToggleSoundAndConfirmRestartAndLeaving() {
		Game g = Game.start();
		g.playOn(0);
		Sound s = MyGameCanvas.sound;
		assertTrue(s.sound[1].isPlaying());
		g.press(27, 27);
		assertFalse(s.sound[1].isPlaying());
		g.press(87, 27);
		assertFalse(s.effects);

		// (142, 27) asks to restart: (340, 700) declines and (140, 700) confirms and reloads.
		g.press(142, 27);
		assertEquals(MyGameCanvas.ST_ISNEW, MyGameCanvas.gameStatus);
		g.frames(10);
		g.press(340, 700);
		assertEquals(MyGameCanvas.ST_PLAY, MyGameCanvas.gameStatus);
		g.press(142, 27);
		g.frames(10);
		g.press(140, 700);
		assertEquals(MyGameCanvas.ST_LOAD, MyGameCanvas.gameStatus);
		g.frames(42);
		assertEquals(GameEngine.STATE_PLAY, GameEngine.curState);

		// (27, 826) opens the game menu, and its (240, 540) asks to leave; declining there returns
		// to the game menu, not to play.
		g.tap(27, 826);
		assertEquals(MyGameCanvas.ST_GAMEMENU, MyGameCanvas.gameStatus);
		g.tap(240, 540);
		assertEquals(MyGameCanvas.ST_BACK_TO_MENU, MyGameCanvas.gameStatus);
		g.frames(10);
		g.tap(340, 700);
		assertEquals(MyGameCanvas.ST_GAMEMENU, MyGameCanvas.gameStatus);
		g.tap(240, 310);
		// From play, the button at (452, 826) asks to leave directly; confirming leaves through
		// ST_SET_FREE with an empty board.
		g.press(452, 826);
		assertEquals(MyGameCanvas.ST_BACK_TO_MENU, MyGameCanvas.gameStatus);
		g.frames(10);
		g.press(340, 700);
		assertEquals(MyGameCanvas.ST_PLAY, MyGameCanvas.gameStatus);
		g.press(452, 826);
		g.frames(10);
		g.press(140, 700);
		assertEquals(MyGameCanvas.ST_SET_FREE, MyGameCanvas.gameStatus);
		g.frames(42);
		assertEquals(MyGameCanvas.ST_MENU, MyGameCanvas.gameStatus);
		assertTrue(GameEngine.board.isEmpty());
	}
}
