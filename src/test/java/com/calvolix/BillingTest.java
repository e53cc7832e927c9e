/*
 * Drives the shop button through the billing SDK's handler. The result Game.start sets reports a
 * failure, setBillingResult(1) reports a success, and idleMain runs the queued result on the main
 * looper, where the callbacks clear buyFlag.
 */
package com.calvolix;

import static org.junit.Assert.*;

import cn.cmgame.billing.api.GameInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

	static int removed() {
		// Birds taken by a prop are counted by status ST_NULL, not by the board's size.
		int n = 0;
		for (Brick b : GameEngine.board)
			if (b.status == Brick.ST_NULL)
				n++;
		return n;
	}

	@Test
	public void anUnpaidPurchaseGivesNothingAndPlayGoesOn() {
		Game g = Game.start();
		g.playOn(0);
		Game.layBase();
		g.tap(80, 820);
		assertTrue(MyGameCanvas.buyFlag);
		g.frames(3);
		// TIME stays at the 1 that layBase set while the purchase waits, so play is held.
		assertEquals(1, GameEngine.TIME);
		g.idleMain();
		assertFalse(MyGameCanvas.buyFlag);
		assertEquals("购买道具：[001] 失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, removed());
		g.frames(1);
		assertEquals(2, GameEngine.TIME);
	}

	@Test
	public void aPaidBombRemovesABirdAndClearsThoseAroundIt() {
		Game g = Game.start();
		g.playOn(0);
		GameInterface.setBillingResult(1);
		// on an empty board a prop has nothing to pick, and play goes on
		GameEngine.board.removeAllElements();
		g.tap(80, 820);
		g.idleMain();
		assertFalse(MyGameCanvas.buyFlag);
		assertTrue(GameEngine.board.isEmpty());
		Game.layBase();
		g.tap(80, 820);
		g.idleMain();
		assertEquals("购买道具：[001] 成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(MyGameCanvas.buyFlag);
		// the bird and at least three around it, even in a corner
		assertTrue(removed() >= 4);
		assertTrue(GameEngine.SCORE_MAX >= 4 * 300);
	}

	@Test
	public void aSecondPurchaseIsNotQueuedWhileOneIs() {
		Game g = Game.start();
		g.playOn(0);
		Game.layBase();
		g.tap(80, 820);
		// Both taps land before the handler runs, and the single toast shows that only the first
		// was queued.
		g.tap(130, 820);
		g.idleMain();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("购买道具：[001] 失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(CmgameBilling.oneTouchOnly);
	}

	@Test
	public void theMenusExitButtonReachesTheSdksExit() {
		Game g = Game.start();
		g.toMenu();
		g.press(440, 620);
		// The exit is posted to the main looper, so the activity finishes only once that looper is
		// idled.
		assertFalse(g.activity.isFinishing());
		g.idleMain();
		assertTrue(g.activity.isFinishing());
	}
}
