/*
 * Runs the game's screen flow as a state machine on the static gameStatus byte. A render thread
 * calls Fix_onDraw about every 70 ms. Fix_onDraw draws the current state into an off-screen
 * 480x854 bitmap, then draws that bitmap onto the surface canvas at the activity's size. Touch and
 * key handlers map input into the same 480x854 space and record shared static state: the pressed
 * button row, drag offsets and short waitTime countdowns. The draw methods consume that state and
 * switch screens through setST, which resets every per-screen counter and changes the music. The
 * high-score table is kept in a private file, and a first-game flag is kept in sp1.
 */
package com.calvolix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.calsario.xcxxj.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class MyGameCanvas extends QyGame implements SurfaceHolder.Callback{

		/**
		 * State codes are bytes tested in switch statements. ST_BACK_TO_MENU falls through to
		 * ST_ISNEW in both drawing and touch handling, so the two share one confirmation
		 * behaviour.
		 */
		protected static final byte ST_ISNEW = 10;

	/**
	 * All drawing coordinates and hit rectangles use this 480x854 space. Touch positions are
	 * converted into it with DanXianActivity.actWidth and actHeight.
	 */
	public static final int SCREEN_WIDTH = 480;
	public static final int SCREEN_HEIGHT = 854;
	static final String gameCode = "animal";
	static GameEngine engine;
	static MyGameCanvas me;
	/**
	 * Target frame period in milliseconds. The render thread sleeps whatever part of it the frame
	 * did not use.
	 */
	final static int sleepTime = 70;
	static boolean isFirstGame;
	static boolean isDemo2;
	static SharedPreferences sp1;
	protected static final byte ST_OPEN = 0;
	protected static final byte ST_MENU = 1;
	protected static final byte ST_TOP = 2;
	protected static final byte ST_HELP = 3;
	protected static final byte ST_ABOUT = 4;
	protected static final byte ST_LOAD = 5;
	protected static final byte ST_PLAY = 6;
	protected static final byte ST_GAMEMENU = 7;
	protected static final byte ST_SET_FREE = 8;
	protected static final byte ST_BACK_TO_MENU = 9;
	protected static final byte ST_PHONE=11;
		
	/**
	 * lastStatus takes the old gameStatus on every setST call. Back keys and ST_PHONE restore it,
	 * so after MENU then HELP, a back press returns to MENU and leaves lastStatus as HELP.
	 */
	static byte gameStatus = ST_OPEN;
	static byte lastStatus = ST_OPEN;
	/**
	 * Multipurpose counter whose meaning depends on the state: the chosen menu row, the help page,
	 * the loading frame count or the step of the top-screen snap. setST resets it to 0.
	 */
	static int index = 0;
	/**
	 * Counts the 10 slide-in frames of the help, about, top and confirmation panels. Taps on those
	 * panels are ignored until it reaches 10.
	 */
	static int gif_index = 0;
	static int gif_index2 = 0;
	/**
	 * Deferred actions: a release sets a slot to 2, and a draw method decrements it each frame and
	 * acts when it reaches 0, which is the second drawn frame. That lets the click sound and
	 * button state show before the screen changes.
	 */
	static byte[] waitTime = new byte[5];
	static boolean isexit = false;
	public static Canvas buffercanvas = null;
	static Bitmap bufferMap;
	public static Paint gamepaint = null;
	static TutorialThread gamethread = null;
	/**
	 * Frame counter advanced by the render thread and not reset by setST. It drives blinking
	 * through flash_count and gates the opening screen, and it wraps to 0 after 99,999,999.
	 */
	static int gameIndex = 0;
	static Sound sound = null;
	/**
	 * When set, choosing menu row 1 raises isDemo2 instead of loading. The render thread then
	 * shows DialogDemo.
	 */
	static boolean isDemo = false;
	static String[] aboutStr = { "\u611f\u8c22\u60a8\u5bf9\u672c\u6e38\u620f\u7684\u5927\u529b\u652f\u6301\uff01", "",
			"", "", "", "", "", "", "" };
	/**
	 * Horizontal scroll of the two-page score screen. moveTempDis is the live drag offset and
	 * moveFinalDis the settled one: 0 shows page 0 and -480 shows page 1.
	 */
	static boolean isMove=false;
	static int moveTempDis=0;
	static int moveFinalDis=0;
	
	
	/**
	 * Builds the surface, the off-screen buffer, the engine and the sound slots. The render thread
	 * is created here but only started from surfaceCreated via stateSleep. loadRMS runs before any
	 * frame so the score table is filled. setST(ST_OPEN) can run before sound exists only because
	 * the ST_OPEN branch makes no sound calls.
	 */
	public MyGameCanvas(Context context) {
		super(context);
		getHolder().addCallback(this);

		setFocusableInTouchMode(true);
		gamethread = new TutorialThread(getHolder(), this);
		bufferMap= Bitmap.createBitmap(SCREEN_WIDTH, SCREEN_HEIGHT,
				Bitmap.Config.ARGB_8888);
		buffercanvas = new Canvas(bufferMap);
		gamepaint = new Paint();
		gamepaint.setAntiAlias(true);
		gamepaint.setTextSize(FONT_SIZE);
		
		me = this;
		engine=new GameEngine(me);
		loadRMS();
		setST(ST_OPEN);	
		// 23 sound slots. Slot 0 is the menu music, slots 1 and 2 are play music chosen by
		// GameEngine.mode, and slot 11 is the click effect used by the touch handlers.
		sound = new Sound(context, 23, 9);
		for (int i = 0; i < 23; i++) {

			// Slot 0 maps to R.raw.kaiji, and slot i≥1 maps to kaiji+i+1. Slot 1 therefore gets
			// kaiji+2 and the id kaiji+1 is skipped.
			if (i == 0) {
				sound.createSound(i, R.raw.kaiji);
			} else {
				// the remaining sounds use consecutive raw resource ids
				sound.createSound(i, R.raw.kaiji + i + 1);
			}

		}
		if (DanXianActivity.cb.isSoundOn()) {
			sound.start(0, sound.music, sound.effects);
		} else {
			// Clears both flags instead of starting music. Every later start call passes these
			// flags, and the menu buttons toggle them.
			sound.music = false;
			sound.effects = false;
		}
			    
		// Fills isFirstGame from sp1, defaulting to true.
		loadFlag(gameCode);
		

	}

	/**
	 * Fills from (x,y) with a full-screen width and height, so a nonzero offset leaves the
	 * top-left strip unfilled.
	 */
	public static void drawCleanScreen(int x, int y, int color) {
		qy_fillRect(buffercanvas, gamepaint, color, x, y, SCREEN_WIDTH, SCREEN_HEIGHT);
	}

	/**
	 * With period 10, a test of flash_count(10) < 5 is true for 5 frames out of every 10. That
	 * makes an item blink about 350 ms on and 350 ms off.
	 */
	static int flash_count(int period) {
		return gameIndex % period;
	}

	public static void killAllEnemy() {
		GameEngine.board.removeAllElements();
	}
	static byte loadIndex = 0;
	/**
	 * Called once per frame by the render thread with the locked surface canvas. Game logic
	 * advances only in ST_PLAY and only while buyFlag is false, so a pending purchase freezes play
	 * but keeps it drawn.
	 */
	public void Fix_onDraw(Canvas c0) {
		

		switch (gameStatus) {
			case ST_OPEN:
				drawOpen(0, 0);
				break;
			case ST_MENU:
				drawMenu(0, 0);
				break;
			
			case ST_TOP:
				drawTop(0, 0);
				break;
			case ST_HELP:
				drawHelp(0, 0);
				break;
			case ST_ABOUT:
				drawAbout(0, 0);
				break;
			
			case ST_PLAY:
				if (!buyFlag) {
					engine.runGame();
				}
				engine.drawGame(buffercanvas, gamepaint);
				break;
			case ST_GAMEMENU:
				engine.drawGame(buffercanvas, gamepaint);
				
				// A half-transparent dark layer (alpha 0x88) over the frozen game frame, with the
				// pause menu image on top.
				buffercanvas.drawColor(0x882F2F2F);
				drawImage(buffercanvas, gamepaint, IMG_STR_MENU6, 240, 854 / 2 - 137,
						QY_TRANS, QY_TH);
				break;		
			case ST_BACK_TO_MENU:
			
			case ST_ISNEW:
				engine.drawGame(buffercanvas, gamepaint);
				break;
			case ST_LOAD:
			case ST_SET_FREE:
				drawLoad(0, 0);
				break;
		}
		// ST_PHONE has no case above, so nothing redraws the buffer. The overlay darkens whatever
		// the last frame left in bufferMap, and it darkens further on each frame.
		if (gameStatus==ST_PHONE) {
			
			buffercanvas.drawColor(0x882F2F2F);
			drawImage(buffercanvas, gamepaint, IMG_STR_PAUSE0, 240, 854 / 2,
					QY_TRANS, QY_TH);
			
		}
		if (bufferMap != null) {
			drawImage(c0, gamepaint, bufferMap, DanXianActivity.actWidth,
					DanXianActivity.actHeight);
		}
		
	}

	/**
	 * Once gameIndex passes 15 (about 1 s from thread start), the prompt appears and alternates
	 * between y 803 and 807 on even and odd frames. A release only leaves this screen under the
	 * same gate.
	 */
	public void drawOpen(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_BG_MENU, x + 240, y + 854 / 2, QY_TRANS,
				QY_HV);
		if (gameIndex > 15)
			drawImage(buffercanvas, gamepaint, IMG_STR_OPEN, 240,
					y + 645 + 160 + (gameIndex % 2 == 0 ? -2 : 2), QY_TRANS,
					QY_BH);

	}

	/**
	 * Each row is {x, y, width, height}, and the row number is the action index in drawMenu. Rows
	 * 0–1 start a mode, 2 scores, 3 help, 4 about, 5 exit, 6 music and 7 effects. Row 8 is
	 * recorded on press, but drawMenu has no case for it.
	 */
	static short[][] posMenu = { { 158, 596, 146, 86 }, { 108, 720, 168, 100 },
			{ 324, 694, 110, 130 }, { 22, 630, 72, 80 }, { 0, 750, 83, 96 },
			{ 406, 574, 78, 100 }, { 0, 0, 55, 55 }, { 60, 0, 55, 55 }, { 423, 754, 480, 845 } };

	/**
	 * Menu actions run here, not in the touch handler: a release stores the row in index and sets
	 * waitTime[0] to 2, and this method counts that down.
	 */
	public void drawMenu(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_BG_MENU, 0, 0, QY_TRANS, QY_TOP);
		
			drawImage(buffercanvas, gamepaint, (sound.music == true) ? IMG_BUTTON_MENU0 : IMG_BUTTON_MENU1,
					x, y, QY_TRANS, QY_TOP);
			drawImage(buffercanvas, gamepaint,
					(sound.effects == true) ? IMG_BUTTON_MENU2 : IMG_BUTTON_MENU3, x + 60, y,
					QY_TRANS, QY_TOP);		
			drawImage(buffercanvas, gamepaint, IMG_BG_PLAY7, 240, 854, QY_TRANS, QY_BH);
			if (waitTime[0] > 0) {
				waitTime[0] -= 1;
				if (waitTime[0] == 0) {
					switch (index) {
						case 0:
						case 1:
							// In demo mode, row 1 only raises isDemo2. The break inside the if
							// leaves the switch without setting a mode or loading.
							if(isDemo&&index==1){
								isDemo2=true;
								break;
							}else{
							GameEngine.mode = (byte) index;
							setST(ST_LOAD);
							break;
							}
						case 2:
							setST(ST_TOP);
							break;
						case 3:
							setST(ST_HELP);
							break;
						case 4:
							
							setST(ST_ABOUT);
							break;
						case 5:
							DanXianActivity.cb.exitGame();
							break;
						case 6:
							sound.music = !sound.music;
							if (sound.music == true)
							{
								sound.start(0, sound.music, sound.effects);
							} else {
								sound.paused(0);
							}
							break;
						case 7:
							sound.effects = !sound.effects;
							break;
					}
				}
			}

	}
	static int rby = 0;
	/**
	 * Slides the panel down from rby = -579 over 10 frames, then shows the title, the page counter
	 * and a blinking prompt. The current page image is IMG_STR_HELP0 + index.
	 */
	private void drawHelp(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_BG_PLAY6, 0, 0, QY_TRANS, QY_TOP);
		drawImage(buffercanvas, gamepaint, IMG_BG_PLAY5, x + 240, y + 215 + rby,
				QY_TRANS, QY_TH);
		drawImage(buffercanvas, gamepaint, IMG_STR_HELP0 + index, x + 240, y
				+ 490 + rby, QY_TRANS, QY_HV);


		drawImage(buffercanvas, gamepaint, IMG_BUTTON_BACK, x + 480, y + 854, QY_TRANS,
				QY_RB);
		if (gif_index < 10) {
			gif_index++;
			rby += 58;
		} else {
			drawImage(buffercanvas, gamepaint, IMG_STR_MENU3, x + 240, y + 145, QY_TRANS,
					QY_BH);

			// Java evaluates left to right, so index + 1 is added as numbers before joining the
			// strings: index 2 shows "3 / 4".
			drawString(buffercanvas, gamepaint, index + 1 + " / "+ 4, 0xffffff, x + 405, y + 757, QY_RB);
			if(flash_count(10) < 5){
				
				drawImage(buffercanvas, gamepaint, IMG_STR_OPEN, x + 480 / 2, y + 800, QY_TRANS, QY_BH);
			}
			if (waitTime[0] > 0) {
				waitTime[0] -= 1;
				if (waitTime[0] == 0) {
					
					setST( ST_MENU);
				}
			}
		}

	}

	
	/**
	 * Same slide-in and countdown pattern as drawHelp. aboutStr lines are drawn 30 px apart
	 * starting at y 365 + rby.
	 */
	private void drawAbout(int x, int y) {
		drawImage(buffercanvas, gamepaint, IMG_BG_PLAY6, 0, 0, QY_TRANS, QY_TOP);
		drawImage(buffercanvas, gamepaint, IMG_BG_PLAY5, x + 240, y + 215 + rby,
				QY_TRANS, QY_TH);
		for (int i = 0; i < aboutStr.length; i++)
			drawString(buffercanvas, gamepaint, aboutStr[i], 0xff000000, 240,
					y + 365 + rby + 30 * i, QY_TH);
		drawImage(buffercanvas, gamepaint, IMG_BUTTON_BACK, x + 480, y + 854, QY_TRANS,
				QY_RB);
		if (gif_index < 10) {
			gif_index++;
			rby += 58;
		} else {
			drawImage(buffercanvas, gamepaint, IMG_STR_MENU4, x + 240, y + 145, QY_TRANS,
					QY_BH);
			if (waitTime[0] > 0) {
				waitTime[0] -= 1;
				if (waitTime[0] == 0) {
					setST( ST_MENU);
				}
			}
		}

	}

	
	/**
	 * Draws two score pages side by side, page i shifted right by i*480 plus both drag offsets, so
	 * sliding the offsets scrolls between them. Only tables top[0] and top[1] are shown. The first
	 * value of each entry appears only on page 0, and the second value on both pages.
	 */
	private void drawTop(int x, int y) {
		
		
		drawCleanScreen(x, y, 0x00000000);
		
		for (int i = 0; i <2; i++) {
			
			drawImage(buffercanvas, gamepaint, IMG_BG_PLAY6, x + i * SCREEN_WIDTH+moveTempDis+moveFinalDis, 0, QY_TRANS,	QY_TOP);
			drawImage(buffercanvas, gamepaint, IMG_BG_PLAY5, x + 240 + i * SCREEN_WIDTH+moveTempDis+moveFinalDis,
					y + 215 + rby, QY_TRANS,
					QY_TH);
			drawImage(buffercanvas, gamepaint, i+IMG_STR_MENU0, x + 240 + i * SCREEN_WIDTH+moveTempDis+moveFinalDis,
					y + 250 + 60 + rby, QY_TRANS,
					QY_BH);
		
		
			drawImage(buffercanvas, gamepaint, IMG_STR_TOP3, 
					x + 80 - 10 + i * SCREEN_WIDTH+moveTempDis+moveFinalDis, y + 350 + 10 + rby, QY_TRANS, QY_BOTTOM);	
			}
		
		
			drawImage(buffercanvas, gamepaint, IMG_STR_TOP4,
					
					x + 200 - 25 + moveTempDis + moveFinalDis, y + 350 + 10 + rby, QY_TRANS,
					QY_BOTTOM);
		
		for (int i = 0; i <2; i++) {
			
			drawImage(buffercanvas, gamepaint, IMG_STR_TOP5,
					
					x + 365 - 10 + i * SCREEN_WIDTH+moveTempDis+moveFinalDis, y + 350 + 10 + rby, QY_TRANS,
					QY_BOTTOM);
					
			for (int j = 0; j < 5; j++) {
				// Rank numbers 1 to 5 are drawn 65 px apart, starting at y 400 + rby.
				GameEngine.drawNumber2(buffercanvas, gamepaint, IMG_NUM_PLAY0, engine.data.numPlay0, j + 1, x + 115 + i * SCREEN_WIDTH+moveTempDis+moveFinalDis	,y + 400 + 65 * j + rby,	2 ,QY_RB);
				if(i==0){
				GameEngine.drawNumber2(buffercanvas, gamepaint, IMG_NUM_PLAY0, engine.data.numPlay0, top[i][j][0],x + 210-25 + i * SCREEN_WIDTH+moveTempDis+moveFinalDis,y + 400 + 65 * j + rby,	0	,QY_RB);
				drawImage(buffercanvas, gamepaint, IMG_STR_TOP6,
						
						x + 215-25 +i*SCREEN_WIDTH+moveTempDis+moveFinalDis, y + 400 + 5+65 * j + rby, QY_TRANS,
						QY_BOTTOM);
				
				}
				GameEngine.drawNumber2(buffercanvas, gamepaint, IMG_NUM_PLAY0, engine.data.numPlay0, top[i][j][1],x + 412 + i * SCREEN_WIDTH+moveTempDis+moveFinalDis,y + 400 + 65 * j + rby,	0	,QY_RB);
			}
		
		
		}


		drawImage(buffercanvas, gamepaint, IMG_BUTTON_BACK, x + 480, y + 854, QY_TRANS,
				QY_RB);
		if (gif_index < 10) {
			gif_index++;
			rby += 58;
		} else {
			
			for (int i = 0; i <2; i++) {
				drawImage(buffercanvas, gamepaint, IMG_STR_MENU2, x + 240+i*SCREEN_WIDTH+moveTempDis+moveFinalDis, y + 145, QY_TRANS,
						QY_BH);}
			if(flash_count(10) < 5){
				drawImage(buffercanvas, gamepaint, IMG_STR_TOP, x + 480 / 2, y + 845, QY_TRANS,
						QY_BH);
			}

			if (waitTime[0] > 0) {
				waitTime[0] -= 1;
				if (waitTime[0] == 0) {
					setST( ST_MENU);
				}
			}
			// after a drag, snap to whichever page is nearer
			if(isMove){
				// The page boundary is half a screen. For example, a 300 px left drag leaves
				// moveFinalDis at -300, which is at most -240, so the screen snaps to page 1.
				if(moveFinalDis<=-SCREEN_WIDTH/2){
					page[1]=true;
				}else{
					page[0]=true;
				}
				isMove=false;
			}
			// index counts the snap steps from the 0 set on release. setLocation is called with
			// index 0 through 5, then index is held at 5 and the page flag is cleared, ending the
			// snap.
			if(!isMove&&page[0]){
				moveFinalDis=setLocation(moveFinalDis, 0, 5, index);
				index++;
					if(index>5){
						 index=5;
						page[0]=false;
					}
					} 
			else if(!isMove&&page[1]){
				moveFinalDis=setLocation(moveFinalDis, -SCREEN_WIDTH, 5, index);
				index++;
					if(index>5){
						 index=5;
						page[1]=false;
					}
				}
		}

		

	}
	/**
	 * A true flag asks drawTop to animate moveFinalDis to page 0 (offset 0) or page 1 (offset
	 * -480).
	 */
	static boolean[]page=new boolean[2];
	
	/**
	 * Shared by ST_LOAD and ST_SET_FREE. In ST_LOAD, engine.initGame receives the frame counter on
	 * each of the 42 frames, so it sees values 0 through 41. In ST_SET_FREE, a red bar grows by 24
	 * px per frame, reaching 240 px at index 10.
	 */
	private void drawLoad(int x, int y) {

		
		
		drawImage(buffercanvas, gamepaint, IMG_BG_MENU, x + 240, y + 854 /2 , QY_TRANS,
				QY_HV);

			
		if (gameStatus == ST_LOAD) {


			drawImage(buffercanvas, gamepaint, IMG_LOADING, x + 240, y + 854- 30, QY_TRANS,
					QY_BH);
			

			engine.initGame(index);	

			
		} else {
			drawString(buffercanvas, gamepaint, "加载中...", 0xffffff, x + 240, y
					+ 854 - 15, QY_BH);

			qy_fillRect(buffercanvas, gamepaint, 0xff0000, x, y + 854 - 5 - 2,
					index * 480 / 20, 2);
		}
		// Loading lasts 42 frames, about 2.9 s at 70 ms per frame. It then replaces IMG_BG_MENU
		// with the four help pages.
		if (++index >=42) {
			switch (gameStatus) {
			case ST_LOAD:
				
				setST( ST_PLAY);
				break;
			case ST_SET_FREE:
				// The free-reset path ends with initGame(0) and a return to the menu instead of
				// play.
				engine.initGame(0);
				setST( ST_MENU);
				break;
			}
			removeBitmap(IMG_BG_MENU);
			for (int i = IMG_STR_HELP0 ; i <= IMG_STR_HELP3; i++)
				createImage(me, i);
		}
	}
	/**
	 * Three tables of five entries, each entry holding two ints. The table is saved and loaded as
	 * 30 ints in i, j, k order.
	 */
	static int [][][]top=new int[3][5][2];

	/**
	 * Confirmation panel for ST_ISNEW and ST_BACK_TO_MENU. waitTime[0] acts on the yes button,
	 * going to ST_LOAD when state is 0 or ST_SET_FREE when it is 1. waitTime[1] resumes ST_PLAY
	 * for either state.
	 */
	public void drawContinue(int x, int y, int state) {

		drawImage(buffercanvas, gamepaint, IMG_BG_PLAY5, x + 240, y + 215 + rby, QY_TRANS,
				QY_TH);
		drawImage(buffercanvas, gamepaint, (gameStatus == ST_ISNEW) ? IMG_STR_ISNEW
				: IMG_STR_BACKTOMENU, x + 240, y + 465 + rby, QY_TRANS, QY_BH);

		drawImage(buffercanvas, gamepaint, IMG_STR_COMMON0, x + 240 - 100, y + 730
				+ rby, QY_TRANS, QY_BH);
		drawImage(buffercanvas, gamepaint, IMG_STR_COMMON1, x + 480 - 240 + 100, y + 730
				+ rby, QY_TRANS, QY_BH);
		if (gif_index < 10) {
			gif_index++;
			rby += 58;
		} else {
			if (waitTime[0] > 0) {
				waitTime[0] -= 1;
				if (waitTime[0] == 0) {
					switch (state) {
						case 0:
							setST(ST_LOAD);
							break;
						case 1:
							setST( ST_SET_FREE);
							break;
					}
				}

			}
			if (waitTime[1] > 0) {
				waitTime[1] -= 1;
				if (waitTime[1] == 0) {
					switch (state) {
						case 0:
							setST(ST_PLAY);
							break;
						case 1:
							setST( ST_PLAY);
							break;
					}
					// Releases three of the images this screen draws.
					removeBitmap(IMG_STR_COMMON1);
					removeBitmap(IMG_STR_BACKTOMENU);
					removeBitmap(IMG_STR_ISNEW);

				}
			}
		}
	}

	/**
	 * Inserts (num, score) into a table sorted from high to low score. The table must have exactly
	 * five rows, because row 4 and row i.length-1 must be the same bottom row. The file is saved
	 * whether or not the score entered.
	 */
	public static void sortTop(int i[][], int num, int score) {
		// The comparison is strict, so a score equal to the bottom entry is not inserted.
		if (score > i[4][1]) {
			i[4][0] = num;
			i[4][1] = score;
			// One bottom-up pass is enough because the other rows are already sorted. For example,
			// scores 90,70,50,30,10 with a new 60 become 90,70,50,30,60, then 90,70,50,60,30, then
			// 90,70,60,50,30. Ties are not swapped, so the older entry stays above.
			for (int j = i.length - 1; j > 0; j--) {
				if (i[j][1] > i[j - 1][1]) {
					int tmp0 = i[j - 1][0];
					int tmp1 = i[j - 1][1];
					i[j - 1][0] = i[j][0];
					i[j - 1][1] = i[j][1];
					i[j][0] = tmp0;
					i[j][1] = tmp1;
				}
			}
		}
		saveRMS();
	}
	/**
	 * One back-button rectangle covering x 425–480 and y 799–854, which matches IMG_BUTTON_BACK
	 * drawn at the bottom-right corner.
	 */
	static short [][] posTop = { { 425, 799, 55, 55 } };
	static short [][] posHelp = { { 425, 799, 55, 55 } };
	/**
	 * Two 164x63 buttons at x 58 and x 258. Row 0 is the left button and row 1 the right one in
	 * the release handlers.
	 */
	static short [][] posGameover = { { 58, 667, 164, 63 }, { 258, 667, 164, 63 } };
	/**
	 * Row order: 0 music, 1 effects, 2 new game (ST_ISNEW), 3 game menu, 4 back to menu. Rows 5–11
	 * call doPay with 0 through 6.
	 */
	static short [][] posPlay = { { 0, 0, 55, 55 }, { 60, 0, 55, 55 },
			{ 115, 0, 55, 55 }, { 0, 799, 55, 55 }, { 425, 799, 55, 55 },
			{ 60, 799, 42, 42 }, { 117, 799, 42, 42 }, { 167, 799, 42, 42 },
			{ 217, 799, 42, 42 }, { 267, 799, 42, 42 }, { 317, 799, 42, 42 },
			{ 367, 799, 42, 42 } };
	static short [][] posBackToMenu = { { 58, 667, 164, 63 }, { 258, 667, 164, 63 } };

	/**
	 * The row hit on press, which a release must match. setST resets it to 0, so row 0 matches
	 * until another press records a different row.
	 */
	static byte buttonIndex = 0;
	/**
	 * Down, move and up positions, already converted to 480x854 space.
	 */
	static short touchX, touchY;
	static short touchX2, touchY2;
	static short touchX3, touchY3;
	/**
	 * Set when help or back-to-menu is opened from the in-game menu, so their back buttons return
	 * to ST_GAMEMENU instead of the main flow.
	 */
	static boolean gmFlag_back = false;
	static boolean gmFlag_help = false;
	static int jifeiCount = 0;
	/**
	 * Set by any pay button. While it is true, Fix_onDraw skips engine.runGame.
	 */
	static boolean buyFlag = false;


	/**
	 * Back exits from the menu and asks for confirmation during play. Elsewhere it restores
	 * lastStatus, except while loading, where it is ignored. The menu key is consumed and does
	 * nothing. Home and all other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

			case KeyEvent.KEYCODE_HOME: {
				return super.onKeyDown(keyCode, event);
			}
			case KeyEvent.KEYCODE_MENU: {

			}
			break;
			case KeyEvent.KEYCODE_BACK: {
				switch (gameStatus) {
					case ST_MENU:
						DanXianActivity.cb.exitGame();
						break;
					case ST_PLAY:
					 	
						setST( ST_BACK_TO_MENU);
						break;
					
					default:
						if (gameStatus != ST_LOAD && gameStatus != ST_SET_FREE) {
							
							setST( lastStatus);
						}
						break;

				}

			}
			break;
			default: {
				return super.onKeyDown(keyCode, event);
			}

		}

		return true;
	}

	/**
	 * Runs on the render thread, which has no Looper of its own, so one is prepared before the
	 * dialog is built. Looper.loop then blocks that thread. The button clears isDemo2 and starts a
	 * new render thread through stateSleep, while the old one stays inside loop.
	 */
	public void DialogDemo() {

		Looper.prepare();
		AlertDialog.Builder builder = new AlertDialog.Builder(DanXianActivity.instance);
		builder.setMessage("试玩版");
		builder.setCancelable(false);
		builder.setPositiveButton("返回",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						isDemo2 = false;
						stateSleep();
					}

				});
		AlertDialog adg = builder.create();
		adg.setOwnerActivity(DanXianActivity.instance);
		adg.show();
		Looper.loop();

	}

	/**
	 * Has to be called on a thread without a Looper, since Looper.prepare throws when one already
	 * exists. Looper.loop blocks that thread until the app exits. "No" only clears isexit.
	 */
	public void DialogExit() {

		Looper.prepare();
		AlertDialog.Builder builder = new AlertDialog.Builder(DanXianActivity.instance);
		builder.setMessage("确定退出游戏?");
		builder.setCancelable(false);
		builder.setPositiveButton("是",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						System.exit(0);
					}

				});
		builder.setNegativeButton("否",
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						isexit = false;
					}

				});
		AlertDialog adg = builder.create();
		adg.setOwnerActivity(DanXianActivity.instance);
		adg.show();
		Looper.loop();

	}


	static boolean canTouch = true;
	
	/**
	 * Converts each event from surface pixels into 480x854 space. For example, with actWidth 720,
	 * a tap at x 360 becomes 480*360/720 = 240. Presses record buttons, moves drag or steer the
	 * game, and releases fire actions.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchX = (short) ((SCREEN_WIDTH * event.getX()) / DanXianActivity.actWidth);
				touchY = (short) ((SCREEN_HEIGHT * event.getY()) / DanXianActivity.actHeight);
				switch (gameStatus) {
					case ST_ABOUT:
					case ST_HELP:				
						for (int i = 0; i < posHelp.length; i++) {
							if (judgeClick(touchX, touchY, posHelp[i][0],
									posHelp[i][1], posHelp[i][2], posHelp[i][3])) {
								buttonIndex = (byte) i;

							}
						}
						break;		
						
					case ST_MENU:


						// Records which button was pressed. On release, the action fires only if
						// the release lands in that same button. With no hit, buttonIndex keeps
						// its previous value.
						for (int i = 0; i < posMenu.length; i++) {
							if (judgeClick(touchX, touchY, posMenu[i][0],
									posMenu[i][1], posMenu[i][2], posMenu[i][3])) {
								buttonIndex = (byte) i;

							}
						}

						break;
					
					case ST_TOP:
						
						for (int i = 0; i < posTop.length; i++) {
							if (judgeClick(touchX, touchY, posTop[i][0],
									posTop[i][1], posTop[i][2], posTop[i][3])) {
								buttonIndex = 0;

							}
						}

						break;
					case ST_PLAY:
						switch (GameEngine.curState) {
							case GameEngine.STATE_PLAY:
								for (int i = 0; i < posPlay.length; i++) {
									if (judgeClick(touchX, touchY, posPlay[i][0],
											posPlay[i][1], posPlay[i][2],
											posPlay[i][3])) {
										buttonIndex = (byte) i;

									}
								}
								
								// A press reaches engine.touch only when no board element has isHD
								// set.
								canTouch = true;
								for (int i = 0; i < GameEngine.board.size(); i++) {
									if (GameEngine.board.elementAt(i).isHD) {
										canTouch = false;
										break;
									}
								}
								if(canTouch){
								engine.touch(touchX, touchY);}
								break;
							case GameEngine.STATE_GAMEOVER:
								for (int i = 0; i < posGameover.length; i++) {
									if (judgeClick(touchX, touchY,
											posGameover[i][0], posGameover[i][1],
											posGameover[i][2], posGameover[i][3])) {
										buttonIndex = (byte) i;

									}
								}
								
								break;
						}
						break;
					case ST_BACK_TO_MENU:

					case ST_ISNEW:
						for (int i = 0; i < posBackToMenu.length; i++) {
							if (judgeClick(touchX, touchY, posBackToMenu[i][0],
									posBackToMenu[i][1], posBackToMenu[i][2],
									posBackToMenu[i][3])) {
								buttonIndex = (byte) i;

							}
						}
						
						break;
						
				}
				break;
			case MotionEvent.ACTION_MOVE:
				touchX2 = (short) ((SCREEN_WIDTH * event.getX()) / DanXianActivity.actWidth);
				touchY2 = (short) ((SCREEN_HEIGHT * event.getY()) / DanXianActivity.actHeight);
				switch (gameStatus) {
					
					case ST_TOP:
						// Drags scroll the score pages only after the slide-in finishes. The
						// offset is relative to the press, so a press at x 400 dragged to 150
						// gives -250.
						if (gif_index == 10) {
								moveTempDis = touchX2 - touchX;
							

						}
						break;
					case ST_PLAY:
						switch (GameEngine.curState) {
							case GameEngine.STATE_PLAY:
								// ignore drags while a piece is still moving
								for (int i = 0; i < GameEngine.board.size(); i++) {
									if (GameEngine.board.elementAt(i).isHD) {
										return false;
									}
								}
								engine.move(touchX2, touchY2);
								break;
						}
						break;
				}
				break;
			case MotionEvent.ACTION_UP:
				touchX3 = (short) ((SCREEN_WIDTH * event.getX()) / DanXianActivity.actWidth);
				touchY3 = (short) ((SCREEN_HEIGHT * event.getY()) / DanXianActivity.actHeight);
				switch (gameStatus) {
					case ST_OPEN:
						if (gameIndex > 15) {
							setST(	ST_MENU);
							sound.start(11, sound.music, sound.effects);
						}
						
						break;
					case ST_MENU:
						// Both conditions must hold: the release lies inside row i and the press
						// recorded the same row.
						for (int i = 0; i < posMenu.length; i++) {
							if (judgeClick(touchX3, touchY3, posMenu[i][0],
									posMenu[i][1], posMenu[i][2], posMenu[i][3])
									&& buttonIndex == i) {
								index = i;
								waitTime[0] = 2;
								gmFlag_help = false;
								sound.start(11, sound.music, sound.effects);
							}

						}
						
						break;
					case ST_PLAY:
						switch (GameEngine.curState) {
							case GameEngine.STATE_PLAY:
								// Play buttons are tested at the press-down point, not the release
								// point, together with the buttonIndex recorded at the press.
								if (judgeClick(touchX, touchY, posPlay[0][0],
										posPlay[0][1], posPlay[0][2], posPlay[0][3])
										&& buttonIndex == 0) {
									sound.music = !sound.music;
									// Modes 0 and 1 share music slot 1, and mode 2 uses slot 2.
									// This matches the slot choice in setST.
									switch (GameEngine.mode) {
										case GameEngine.MODE_0:
										case GameEngine.MODE_1:
										if (sound.music == true)
										{
											sound.start(1, sound.music, sound.effects);
										} else {
											sound.paused(1);
										}
										break;
										case GameEngine.MODE_2:
										if (sound.music == true)
										{
											sound.start(2, sound.music, sound.effects);
										} else {
											sound.paused(2);
										}
										break;
									}
								}
								if (judgeClick(touchX, touchY, posPlay[1][0],
										posPlay[1][1], posPlay[1][2], posPlay[1][3])
										&& buttonIndex == 1) {
									sound.effects = !sound.effects;
									if( sound.effects)
									{
										sound.start(11, sound.music, sound.effects);
									}
								}
								if (judgeClick(touchX, touchY, posPlay[2][0],
										posPlay[2][1], posPlay[2][2], posPlay[2][3])
										&& buttonIndex == 2) {
									setST( ST_ISNEW);
									sound.start(11, sound.music, sound.effects);
								}
								
								if (judgeClick(touchX, touchY, posPlay[3][0],
										posPlay[3][1], posPlay[3][2], posPlay[3][3])
										&& buttonIndex == 3) {
									setST(ST_GAMEMENU);
									sound.start(11, sound.music, sound.effects);
								}
								
								if (judgeClick(touchX, touchY, posPlay[4][0],
										posPlay[4][1], posPlay[4][2], posPlay[4][3])
										&& buttonIndex == 4) {
								
									setST( ST_BACK_TO_MENU);
									sound.start(11, sound.music, sound.effects);
								}

								// The else-if chain lets one release trigger at most one payment.
								if (judgeClick(touchX, touchY, posPlay[5][0],
										posPlay[5][1], posPlay[5][2], posPlay[5][3])
										&& buttonIndex == 5) {
									

									buyFlag=true;
									DanXianActivity.cb.doPay(0);
								} else if (judgeClick(touchX, touchY, posPlay[6][0],
										posPlay[6][1], posPlay[6][2], posPlay[6][3])
										&& buttonIndex == 6) {
									buyFlag=true;
									DanXianActivity.cb.doPay(1);
								} else if (judgeClick(touchX, touchY, posPlay[7][0],
										posPlay[7][1], posPlay[7][2], posPlay[7][3])
										&& buttonIndex == 7) {
									buyFlag=true;
									DanXianActivity.cb.doPay(2);
								} else if (judgeClick(touchX, touchY, posPlay[8][0],
										posPlay[8][1], posPlay[8][2], posPlay[8][3])
										&& buttonIndex == 8) {
									buyFlag=true;
									DanXianActivity.cb.doPay(3);
								} else if (judgeClick(touchX, touchY, posPlay[9][0],
										posPlay[9][1], posPlay[9][2], posPlay[9][3])
										&& buttonIndex == 9) {
									buyFlag=true;
									DanXianActivity.cb.doPay(4);
								}else if (judgeClick(touchX, touchY, posPlay[10][0],
									posPlay[9][1], posPlay[9][2], posPlay[9][3])
									&& buttonIndex == 10) {
									buyFlag=true;
									DanXianActivity.cb.doPay(5);
								}
								else if (judgeClick(touchX, touchY, posPlay[11][0],
										posPlay[9][1], posPlay[9][2], posPlay[9][3])
										&& buttonIndex == 11) {
										buyFlag=true;
										DanXianActivity.cb.doPay(6);
									
								}

								// Called on every release in STATE_PLAY, after the button checks,
								// whether or not a button was hit.
								engine.released(touchX3, touchY3);
								break;
							case GameEngine.STATE_GAMEOVER:

								if (judgeClick(touchX3, touchY3, posGameover[0][0],
										posGameover[0][1], posGameover[0][2],
										posGameover[0][3])
										&& buttonIndex == 0) {
									// Both game-over buttons react only once GameEngine.index
									// equals 10. They then set a waitTime slot for later handling.
									if(GameEngine.index==10){
									waitTime[0] = 2;
									sound.start(11, sound.music, sound.effects);
									
									}
								}
								if (judgeClick(touchX3, touchY3, posGameover[1][0],
										posGameover[1][1], posGameover[1][2],
										posGameover[1][3])
										&& buttonIndex == 1) {
									if(GameEngine.index==10){
									System.out.println("click the rightplace");
									waitTime[1] = 2;
									sound.start(11, sound.music, sound.effects);
									
									}
								}
								break;
							case GameEngine.STATE_GAME_HELP:
								if (GameEngine.index == 10) {
									GameEngine.setState(GameEngine.STATE_PLAY);
									GameEngine.gameHelp = false;
									sound.start(11, sound.music, sound.effects);
								}
								
								break;
							case GameEngine.STATE_SPECIAL_HELP:
								if (GameEngine.index == 10) {
									GameEngine.setState(GameEngine.STATE_PLAY);
									GameEngine.specialHelp[GameEngine.shIndex] = false;
									sound.start(11, sound.music, sound.effects);
									// Frees the special-help image, IMG_STR_HELP0 + shIndex, once that help
									// has been dismissed.
									removeBitmap(GameEngine.shIndex + IMG_STR_HELP0);
								}
								break;
						}
						break;
					case ST_GAMEMENU:
						// Hit rectangles are written inline here for resume, help and back to
						// menu. The click sound plays on every release in this state, even when
						// nothing is hit.
						if (judgeClick(touchX3, touchY3, 160, 290, 160, 50)) {
							setST(ST_PLAY);
							gmFlag_back = false;
							gmFlag_help = false;
						}
						if (judgeClick(touchX3, touchY3, 160, 386, 120, 105)) {
							setST(ST_HELP);
							gmFlag_help = true;
						}
						if (judgeClick(touchX3, touchY3, 160, 482, 120, 105)) {
							setST(ST_BACK_TO_MENU);
							gmFlag_back = true;
						}
						sound.start(11, sound.music, sound.effects);
						break;
					case ST_HELP:
						if (gif_index == 10) {
							if (judgeClick(touchX3, touchY3, posHelp[0][0],
									posHelp[0][1], posHelp[0][2], posHelp[0][3])
									&& buttonIndex == 0) {
								if (gmFlag_help){
									gmFlag_help = false;
									setST( ST_GAMEMENU);									
								} else {
									waitTime[0] = 2;
								}

							} else {
								// A tap anywhere but the back button turns to the next of 4 help
								// pages, wrapping from 3 to 0. The page image is IMG_STR_HELP0 plus index.
								index++;
								if (index > 3)
								{
									index = 0;
								}
							}
							sound.start(11, sound.music, sound.effects);
						}
						break;
					case ST_ABOUT:
						if (gif_index == 10) {
							if (judgeClick(touchX3, touchY3, posHelp[0][0],
									posHelp[0][1], posHelp[0][2], posHelp[0][3])
									&& buttonIndex == 0) {

								waitTime[0] = 2;
								sound.start(11, sound.music, sound.effects);

							}
						}
						break;
					case ST_TOP:
						if (gif_index == 10) {
							if (judgeClick(touchX3, touchY3, posTop[0][0],
									posTop[0][1], posTop[0][2], posTop[0][3])
									&& buttonIndex == 0) {

								waitTime[0] = 2;
								sound.start(11, sound.music, sound.effects);

							}
							
							else{
									// Any release other than the back button ends a drag. The live
									// offset is folded into moveFinalDis and index is reset so
									// drawTop starts the snap. A tap with no drag just re-snaps
									// from the current position.
									moveFinalDis+=moveTempDis;
									moveTempDis=0;
									index = 0;
									isMove=true;
							}
							
						}
						break;
					case ST_LOAD:
				
					case ST_SET_FREE:
						break;
					case ST_BACK_TO_MENU:
						
					case ST_ISNEW: 
						if (gif_index == 10) {
							
							// The left button starts the waitTime[0] path in drawContinue. The
							// right button returns to the in-game menu when that is where the
							// panel was opened from, and otherwise starts the waitTime[1] path.
							if (judgeClick(touchX3, touchY3, posBackToMenu[0][0],
									posBackToMenu[0][1], posBackToMenu[0][2],
									posBackToMenu[0][3])
									&& buttonIndex == 0) {
								waitTime[0] = 2;
								sound.start(11, sound.music, sound.effects);
							}
							if (judgeClick(touchX3, touchY3, posBackToMenu[1][0],
									posBackToMenu[1][1], posBackToMenu[1][2],
									posBackToMenu[1][3]) && buttonIndex == 1) {
								if (gmFlag_back) {
									setST( ST_GAMEMENU);							
									gmFlag_back = false;
								} else {
									waitTime[1] = 2;
								}
								sound.start(11,sound.music,sound.effects);
						}
						}
						break;
					// Any release resumes the state before the phone pause and frees the pause
					// image.
					case ST_PHONE:
						setST(lastStatus);
						sound.start(11, sound.music, sound.effects);
						removeBitmap(IMG_STR_PAUSE0);
						break;

				}
				break;
		}

		return true;
	}

	/**
	 * Tests a point against the rectangle {x, y, width, height} with inclusive edges. So {425,
	 * 799, 55, 55} accepts x 425–480 and y 799–854, 56 values on each axis.
	 */
	public boolean judgeClick(int touchX, int touchY, int xString,
			int yString, int widthString, int heightString) {
		if ((touchX >= xString) && (touchX <= (xString + widthString))) {

			if ((touchY >= yString) && (touchY <= (yString + heightString))) {

				return true;
			}

		}
		return false;
	}


		/**
		 * Always builds a new thread, because a Java Thread that has already been started cannot
		 * be started again.
		 */
		public void stateSleep() 
		{
			   gamethread = new TutorialThread(getHolder(), this);
				// Set before start, or the new thread can find it still false from onPause and end.
				threadrun = true;
				gamethread.start();
			
		}

/**
 * Shared stop flag for the render loop. Each thread checks it before every frame.
 */
static boolean threadrun = true;
/**
 * A non-static inner class, so run can call DialogDemo and Fix_onDraw on the enclosing canvas. It
 * ends when threadrun goes false, when isexit is set, or after showing the demo dialog.
 */
class TutorialThread extends Thread {

	private SurfaceHolder surfaceHolder;
	private MyGameCanvas game;

	public TutorialThread(SurfaceHolder surfaceHolder, MyGameCanvas game) {
		this.surfaceHolder = surfaceHolder;
		this.game = game;
	}
	
	
	@Override
	public void run() {
		
		while (threadrun) {
			
			Canvas canvas = null;
			long startTime = System.currentTimeMillis();
			if (MyGameCanvas.isexit) {

				break;
			}
			if (MyGameCanvas.isDemo2) {
				DialogDemo();
				break;
			}
			// lockCanvas returns null when the surface is not ready. That frame is skipped, but
			// the loop still sleeps and advances gameIndex.
			canvas = this.surfaceHolder.lockCanvas(null);
			if (canvas != null) {
				this.game.Fix_onDraw(canvas);
				this.surfaceHolder.unlockCanvasAndPost(canvas);
			}	


			// Sleeps off the rest of the 70 ms frame. A 20 ms frame sleeps 50 ms, and a frame of
			// 70 ms or more does not sleep.
			int calcTime = (int) (System.currentTimeMillis() - startTime);
			if (calcTime < sleepTime) {
				try {
					Thread.sleep(sleepTime - calcTime);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			if (++gameIndex > 99999999)
				gameIndex = 0;
	
			
		}
	}
}



	/**
	 * Returns false only if reading sp1 throws, and isFirstGame then keeps its old value. A
	 * missing key yields true.
	 */
	public static boolean loadFlag(String gameCode) {
		boolean flag = true;
		try {
			isFirstGame = sp1.getBoolean(gameCode, true);

		} catch (Exception e) {
			System.out.println(" load record err:" + e);
			flag = false;
		}
		return flag;
	}



	/**
	 * commit writes synchronously. A failure is printed and reported by returning false.
	 */
	public static boolean saveFlg(String gameCode) {
		boolean flag = true;
		try {
			sp1.edit().putBoolean(gameCode, isFirstGame).commit();
		} catch (Exception e1) {
			System.out.println("savegame err = " + e1);
			flag = false;
		}
		return flag;
	}

	


	/**
	 * Reads the 30 ints in the same i, j, k order saveRMS writes them. A failure to open or read
	 * is only printed, and entries not yet read keep their old values, which are zeros at startup.
	 */
	public static void loadRMS() {
		FileInputStream fis = null;
		DataInputStream dis;
		try {
			fis = DanXianActivity.instance.openFileInput("sanguomiao");
			
		} catch (Exception e) {
			System.out.println("FileInputStream 出错");
			}

		dis = new DataInputStream(fis);

		try {
			for (int i = 0; i < top.length; i++) {
				for (int j = 0; j < top[i].length; j++) {
					for (int k = 0; k < top[i][j].length; k++) {
						top[i][j][k] = dis.readInt();

					}

				}
			}
			dis.close();
			fis.close();
		} catch (Exception e) {
			System.out.println("readInt 出错");
		}
	}

	/**
	 * MODE_PRIVATE replaces the whole file, which is rewritten as 30 ints. The write order must
	 * stay in step with loadRMS.
	 */
	public static void saveRMS() {
		FileOutputStream fos = null;
		DataOutputStream dos;
		try {
			
			fos = DanXianActivity.instance.openFileOutput("sanguomiao", Context.MODE_PRIVATE);
		} catch (Exception e) {
			System.out.println("FileOutputStream 出错");
			}
		dos = new DataOutputStream(fos);
		

		try {

			for (int i = 0; i < top.length; i++) {
				for (int j = 0; j < top[i].length; j++) {
					for (int k = 0; k < top[i][j].length; k++) {
						dos.writeInt(top[i][j][k]);
					}
				}
			}
			dos.close();
			fos.close();
		} catch (Exception e) {
			System.out.println("writeInt 出错");
		}
	}



	/**
	 * Every state change clears the shared counters, countdowns, pressed button and drag offsets.
	 * Any value a caller needs in the new state must therefore be set after calling this.
	 */
	public static void setST(byte gameState) {
		lastStatus = gameStatus;
		gameStatus = gameState;
		index = 0;
		buttonIndex = 0;
		gif_index = 0;
		gif_index2 = 0;
		moveTempDis=0;
		moveFinalDis=0;
		for (int i = 0; i < waitTime.length; i++)
			waitTime[i] = 0;

		switch (gameStatus) {
			case ST_OPEN:
				break;
			case ST_MENU:

				// Starts the panel slide-in: the draw methods add 58 per frame for 10 frames, so
				// rby goes from -579 to 1.
				rby = -579;
				sound.paused(1);
				sound.paused(2);
				sound.start(0, sound.music, sound.effects);
				break;
			case ST_PLAY:
				// Stops the menu music and starts the mode's play music in slot 1 or 2.
				sound.paused(0);
				switch (GameEngine.mode) {
					case GameEngine.MODE_0:
					case GameEngine.MODE_1:
						sound.start(1, sound.music, sound.effects);
						break;

					case GameEngine.MODE_2:
						
						sound.start(2, sound.music, sound.effects);
						break;

				}
				break;
			case ST_ABOUT:

				rby = -579;
				engine.curPage = 0;
				engine.MaxRowOfPage = 10;

				break;	
			case ST_HELP:

				rby = -579;
				engine.curPage = 0;
				engine.MaxRowOfPage = 10;

				break;
			case ST_TOP:
				rby = -579;
				break;

			case ST_SET_FREE:
			case ST_LOAD:

				// A random value from nextInt(3), picked on entry to either loading state.
				loadIndex = (byte) nextInt(3);

				break;
			case ST_ISNEW:
				rby = -579;
				break;
			case ST_BACK_TO_MENU:
				rby = -579;
				break;


		}
	}

	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {					
		
	}

	@Override		
	public void surfaceCreated(SurfaceHolder arg0) {
	
		
		// Starts the render thread through stateSleep unless DanXianActivity.isPause is set. The
		// volume keys are tied to the music stream.
		DanXianActivity.instance.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (DanXianActivity.isPause == false) {
			stateSleep();
		}
		System.out.println("surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		System.out.println("surfaceDestroyed");
	}

}
