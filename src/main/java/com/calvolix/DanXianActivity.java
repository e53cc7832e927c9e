/*
 * The main Activity. onCreate tunes the heap target, creates CmgameBilling, opens the "et1"
 * preferences for MyGameCanvas, goes full screen, shows the canvas and initializes PaySDK last.
 * onPause stops the game thread by clearing threadrun and joining it, pauses sound channels 0 to 2
 * and moves the game to ST_PHONE. onResume calls stateSleep on the canvas after an earlier pause.
 * The static instance and display size fields let other classes reach this Activity.
 */
package com.calvolix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.Jalvivik.PaySDK;

import dalvik.system.VMRuntime;

public class DanXianActivity extends Activity {
	public static DanXianActivity instance = null;
	public MyGameCanvas canv;

	static boolean isPause = false;
	public static int actWidth = 0;
	public static int actHeight = 0;
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;

	static CmgameBilling cb;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VMRuntime runtime = VMRuntime.getRuntime();
		runtime.setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);

		cb = new CmgameBilling(this);
		MyGameCanvas.sp1 = this.getSharedPreferences("et1", Context.MODE_PRIVATE);
		instance = this;
		
		// Must come before setContentView, because Android requires requestWindowFeature to be
		// called before content is added.
		setFullScreen();
		if (canv == null)
			canv = new MyGameCanvas(this);
		setContentView(canv);
		
		// Comes last: init casts this Activity and builds its Handler on the UI thread, where
		// onCreate runs.
		PaySDK.init(this);
	}

	protected void onPause() {

		PaySDK.onPause();
		
		isPause = true;
		boolean retry = true;
		// threadrun asks the game loop to end, and join waits for it, retrying after interrupts.
		// The thread has therefore stopped before the sounds pause and the status changes.
		MyGameCanvas.threadrun = false;
		while (retry) {
			try {
				MyGameCanvas.gamethread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		MyGameCanvas.sound.paused(0);
		MyGameCanvas.sound.paused(1);
		MyGameCanvas.sound.paused(2);
		System.out.println("gameStatus : " + MyGameCanvas.gameStatus);
		// Avoids re-entering ST_PHONE if the game is already in it.
		if (MyGameCanvas.gameStatus != MyGameCanvas.ST_PHONE) {
			System.out.println("ST_PHONE");
			MyGameCanvas.setST(MyGameCanvas.ST_PHONE);
		}
		System.out.println("onPause");
		super.onPause();
	}
	
	protected void onResume() {
		// Skipped on the first start; stateSleep runs only once onPause has set isPause.
		if (isPause)
			canv.stateSleep();
		super.onResume();
		
		PaySDK.onResume();
		
	}

	/**
	 * Records the display size in the static actWidth and actHeight fields after requesting a
	 * title-less full-screen window.
	 */
	public void setFullScreen() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		actWidth = mDisplay.getWidth();
		actHeight = mDisplay.getHeight();
	}

}
