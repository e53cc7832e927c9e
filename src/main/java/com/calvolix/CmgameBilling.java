package com.calvolix;

import android.app.Activity;

import com.Jalvivik.PaySDK;

/**
 * The game's side of the billing SDK: its sound setting, its exit and the shop. PaySDK calls back
 * here with each billing result.
 */
public class CmgameBilling {
	static CmgameBilling inter = null;
	// Set while one purchase is queued for PaySDK's handler, so a second is not queued too.
	public static boolean oneTouchOnly = false;

	public CmgameBilling(Activity activity) {
		inter = this;
	}

	public static CmgameBilling getinter() {
		return inter;
	}

	public boolean isSoundOn() {
		return PaySDK.isOpenMuse();
	}

	public void exitGame() {
		PaySDK.exitGame();
	}

	public void doPay(int payid) {
		PaySDK.sdkpay(payid);
	}

	/**
	 * Gives the item bought, payid 0..6: a skill 0..3 fired from a random bird, or one, three or
	 * four random birds removed. The props pick from the board, so an empty board gets nothing.
	 */
	public void billingSuccessCallback(int payid) {
		if (GameEngine.board.size() > 0) {
			switch (payid) {
			case 0:
			case 1:
			case 2:
			case 3:
				MyGameCanvas.engine.propTest(payid);
				break;
			case 4:
				MyGameCanvas.engine.propTestOne();
				break;
			case 5:
				MyGameCanvas.engine.propTestThree();
				break;
			case 6:
				MyGameCanvas.engine.propTestFour();
				break;
			}
		}
		MyGameCanvas.buyFlag = false;
	}

	public void billingCancelCallback(int payid) {
		MyGameCanvas.buyFlag = false;
	}
}
