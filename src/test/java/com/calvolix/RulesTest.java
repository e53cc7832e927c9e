/*
 * Checks single rules without long play: the top-five insert and its storage, the kinds a rank
 * rolls, which touching birds form a group, and which birds a touch can pick.
 */
package com.calvolix;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void aScoreEntersTheTopFiveOnlyPastTheLastAndIsSaved() {
		Game.start();
		int[][] table = { { 1, 90 }, { 2, 70 }, { 3, 50 }, { 4, 30 }, { 5, 10 } };
		MyGameCanvas.sortTop(table, 6, 60);
		// 60 goes in above 50 and pushes {5, 10} out.
		assertArrayEquals(new int[][] { { 1, 90 }, { 2, 70 }, { 6, 60 }, { 3, 50 }, { 4, 30 } }, table);
		MyGameCanvas.sortTop(table, 7, 30);
		// 30 only ties the last score, so the table does not change.
		assertArrayEquals(new int[] { 4, 30 }, table[4]);
		MyGameCanvas.top[1] = table;
		MyGameCanvas.saveRMS();
		// The restart replaces top, so the table must come back from what saveRMS stored.
		Game.start();
		assertArrayEquals(table, MyGameCanvas.top[1]);
	}

	@Test
	public void rolledKindsComeOnlyFromTheRanksKinds() {
		Game g = Game.start();
		GameEngine e = g.canvas.engine;
		for (int[] modeRank : new int[][] { { 0, 0 }, { 0, 45 }, { 1, 0 } }) {
			e.setBirdType(modeRank[0], modeRank[1]);
			Set<Integer> kinds = new TreeSet<>(), rolled = new TreeSet<>();
			for (short k : e.b_type)
				kinds.add((int) k);
			// 3000 rolls per case must hit every kind in b_type and no other.
			for (int i = 0; i < 3000; i++)
				rolled.add((int) e.rollType());
			assertEquals(kinds, rolled);
		}
	}

	@Test
	public void threeTouchingAlikeMakeAGroupButNotAcrossACorner() {
		Game g = Game.start();
		g.playOn(0);
		Game.layBase();
		Brick a = Game.put(0, 3, 2), b = Game.put(1, 3, 2), c = Game.put(1, 4, 2);
		// d and e touch, f only across e's corner, resting on a bird of another kind
		Brick d = Game.put(4, 3, 3), e = Game.put(5, 3, 3);
		// e's right neighbour is another kind, so d and e make only two, and f meets e only at a
		// corner.
		Game.put(6, 3, 4);
		Brick f = Game.put(6, 4, 3);
		g.frames(1);
		assertEquals(Brick.ST_CLEAR_UP, a.status);
		assertEquals(Brick.ST_CLEAR_UP, b.status);
		assertEquals(Brick.ST_CLEAR_UP, c.status);
		assertEquals(Brick.ST_STOP, d.status);
		assertEquals(Brick.ST_STOP, e.status);
		assertEquals(Brick.ST_STOP, f.status);
	}

	@Test
	public void aBirdBoxedInByBirdsOrTheGridsEdgesCannotBePicked() {
		Game g = Game.start();
		g.playOn(0);
		Game.layBase();
		Brick corner = GameEngine.getBrick(48, 760);
		g.touch(MotionEvent.ACTION_DOWN, 48, 760);
		// The corner cell is shut in by its right and upper neighbours and by the grid's edges.
		assertEquals(Brick.ST_STOP, corner.status);
		for (int col = 0; col < 7; col++)
			for (int row = 3; row < 7; row++)
				Game.put(col, row, (col + row) % 2 + 2);
		Brick top = GameEngine.getBrick(240, 376);
		GameEngine.board.remove(GameEngine.getBrick(176, 376));
		g.touch(MotionEvent.ACTION_DOWN, 240, 376);
		assertEquals(Brick.ST_PITCH_ON, top.status);
		Game.put(2, 6, 2);
		top.setST(Brick.ST_STOP);
		g.touch(MotionEvent.ACTION_DOWN, 240, 376);
		assertEquals(Brick.ST_STOP, top.status);
	}
}
