package com.calvolix;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkillsTest {

	static Brick at(int col, int row) {
		return GameEngine.getBrick(GameEngine.boardX[col], GameEngine.boardY[row]);
	}

	/** Play on the base board, with a group of three at the bottom whose middle bird has skill. */
	static Game groupWithSkill(int skill) {
		Game g = Game.start();
		g.playOn(0);
		GameEngine.specialHelp[3] = false; // the chain help was seen before
		Game.layBase();
		for (int col = 2; col < 5; col++)
			at(col, 0).type = 2;
		at(3, 0).skill = (byte) skill;
		return g;
	}

	static void assertGone(Brick... birds) {
		for (Brick b : birds)
			assertFalse(b.x + "," + b.y, GameEngine.board.contains(b));
	}

	@Test
	public void aBombClearsTheEightAround() {
		Game g = groupWithSkill(Brick.SKILL_BP);
		Brick[] above = { at(2, 1), at(3, 1), at(4, 1) };
		Brick farther = at(3, 2), aside = at(1, 1);
		g.frames(3 + 4 * Data.f_brick[Brick.ST_CLEAR_UP].length);
		assertGone(above);
		assertTrue(GameEngine.board.contains(farther));
		assertTrue(GameEngine.board.contains(aside));
	}

	@Test
	public void fireBurnsItsColumn() {
		Game g = groupWithSkill(Brick.SKILL_HY);
		Brick[] column = { at(3, 1), at(3, 2) };
		Brick aside = at(2, 1);
		g.frames(3 + 4 * Data.f_brick[Brick.ST_CLEAR_UP].length);
		assertEquals(Brick.ST_SJ, column[0].status);
		g.frames(22);
		assertGone(column);
		assertTrue(GameEngine.board.contains(aside));
	}

	@Test
	public void lightningStrikesItsRowAndColumn() {
		Game g = groupWithSkill(Brick.SKILL_SD);
		Brick[] struck = { at(0, 0), at(6, 0), at(3, 1), at(3, 2) };
		Brick aside = at(2, 1);
		g.frames(3 + 4 * Data.f_brick[Brick.ST_CLEAR_UP].length);
		assertEquals(Brick.ST_LJ, struck[0].status);
		g.frames(22);
		assertGone(struck);
		assertTrue(GameEngine.board.contains(aside));
	}

	@Test
	public void aBlackHoleDrawsFifteenRestingBirdsInAndClearsThem() {
		Game g = groupWithSkill(Brick.SKILL_HD);
		Brick hole = at(3, 0);
		for (int i = 0; i < 20 && hole.status != Brick.ST_NULL; i++)
			g.frames(1);
		assertTrue(hole.isHD);
		List<Brick> drawn = new ArrayList<>();
		for (Brick b : GameEngine.board)
			if (b != hole && b.hdLink == hole.hdLink)
				drawn.add(b);
		assertEquals(15, drawn.size());
		g.frames(40);
		assertGone(drawn.toArray(new Brick[0]));
		assertGone(hole);
		// the group, the hole, the chain of two and 600 a bird drawn in
		assertEquals(200 + 600 + 500 + 15 * 600, GameEngine.SCORE_MAX);
	}

	@Test
	public void aLockedBirdCannotBePickedAndUnlocksWhenCleared() {
		Game g = groupWithSkill(Brick.SKILL_NULL);
		Brick locked = Game.put(0, 3, 3);
		locked.lock = Brick.LOCK_ON;
		g.touch(MotionEvent.ACTION_DOWN, 48, 568);
		g.touch(MotionEvent.ACTION_UP, 48, 568);
		assertEquals(Brick.ST_STOP, locked.status);
		assertTrue(MyGameCanvas.sound.sound[21].isPlaying());
		Brick free = Game.put(6, 3, 3);
		g.touch(MotionEvent.ACTION_DOWN, 432, 568);
		assertEquals(Brick.ST_PITCH_ON, free.status);
		g.touch(MotionEvent.ACTION_UP, 432, 568);

		Brick middle = at(3, 0);
		middle.lock = Brick.LOCK_ON;
		g.frames(3 + 4 * Data.f_brick[Brick.ST_CLEAR_UP].length);
		assertGone(middle);
		assertEquals(Brick.LOCK_OFF, middle.lock);
		assertTrue(MyGameCanvas.sound.sound[20].isPlaying());
	}

	@Test
	public void theFirstLockAtRankTenShowsItsHelpOnce() {
		Game g = Game.start();
		g.playOn(0);
		Game.layBase();
		GameEngine.gameRank = 9;
		GameEngine.NEED = (short) (GameEngine.NEED_MAX[9] - 1);
		for (int col = 0; col < 3; col++)
			Game.put(col, 3, 2);
		for (int i = 0; i < 150 && GameEngine.curState == GameEngine.STATE_PLAY; i++)
			g.frames(1);
		assertEquals(10, GameEngine.gameRank);
		assertEquals(GameEngine.STATE_SPECIAL_HELP, GameEngine.curState);
		assertEquals(2, GameEngine.shIndex);
		assertEquals(Brick.LOCK_ON, g.canvas.engine.upBoard[4].lock);
		g.frames(10);
		g.tap(240, 427);
		assertFalse(GameEngine.specialHelp[2]);
		GameEngine.setState(GameEngine.STATE_PLAY);
		g.canvas.engine.lockTeach = true;
		GameEngine.TIME = 79;
		g.canvas.engine.isWaitTime = false;
		g.frames(60);
		assertEquals(GameEngine.STATE_PLAY, GameEngine.curState);
	}
}
