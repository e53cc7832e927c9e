package com.calvolix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cn.cmgame.billing.api.GameInterface;

import java.util.Arrays;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game from DanXianActivity as Android does, in a fresh process's state, and plays it
 * as a player would: touches at points of the 480 x 854 screen scaled to the view, frames through
 * the game's own Fix_onDraw.
 */
class Game {
	ActivityController<DanXianActivity> controller;
	DanXianActivity activity;
	MyGameCanvas canvas;
	SurfaceHolder holder;

	/** The game as a new process starts it: its static state as the class loader leaves it. */
	static Game start() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		GameInterface.setBillingResult(2);
		CmgameBilling.oneTouchOnly = false;
		DanXianActivity.isPause = false;
		MyGameCanvas.gameIndex = 0;
		MyGameCanvas.threadrun = true;
		MyGameCanvas.buyFlag = false;
		MyGameCanvas.top = new int[3][5][2];
		GameEngine.specialHelp = new boolean[] { true, true, true, true };
		Arrays.fill(QyGame.bitmap, null);
		Game g = new Game();
		g.controller = Robolectric.buildActivity(DanXianActivity.class).setup();
		g.activity = g.controller.get();
		g.canvas = g.activity.canv;
		g.holder = g.canvas.getHolder();
		return g;
	}

	/** One frame as the frame thread runs it. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			Canvas c = holder.lockCanvas(null);
			canvas.Fix_onDraw(c);
			holder.unlockCanvasAndPost(c);
			MyGameCanvas.gameIndex++;
		}
	}

	void touch(int action, int x, int y) {
		float vx = (x + 0.5f) * DanXianActivity.actWidth / MyGameCanvas.SCREEN_WIDTH;
		float vy = (y + 0.5f) * DanXianActivity.actHeight / MyGameCanvas.SCREEN_HEIGHT;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, vx, vy, 0);
		canvas.onTouchEvent(e);
		e.recycle();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A tap on a button, and the frames until it acts. */
	void press(int x, int y) {
		tap(x, y);
		frames(2);
	}

	/** From the opening screen to the menu, past the slide-in. */
	void toMenu() {
		frames(16);
		tap(240, 427);
		frames(11);
	}

	/** From the menu through loading into play in the given mode. */
	void play(int mode) {
		toMenu();
		press(mode == 0 ? 200 : 180, mode == 0 ? 640 : 770);
		frames(42);
	}

	/** Play from its start, past the first help overlay. */
	void playOn(int mode) {
		play(mode);
		frames(10);
		tap(240, 427);
	}

	/** A bird resting in a cell, col 0..6 from the left, row 0..6 from the bottom. */
	static Brick put(int col, int row, int type) {
		Brick b = new Brick(GameEngine.boardX[col], GameEngine.boardY[row], (byte) type, Brick.ST_STOP,
				Brick.SKILL_NULL, Brick.LOCK_OFF);
		GameEngine.board.addElement(b);
		return b;
	}

	/** A board of three full bottom rows in which no two touching birds match. */
	static void layBase() {
		GameEngine.board.removeAllElements();
		GameEngine.EffectV.removeAllElements();
		GameEngine.EffectV2.removeAllElements();
		for (int row = 0; row < 3; row++)
			for (int col = 0; col < 7; col++)
				put(col, row, (col + row) % 2);
		GameEngine.TIME = 1;
		GameEngine.SCORE_MAX = 0;
		GameEngine.NEED = 0;
		GameEngine.CHAIN = 0;
	}

	void drag(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
