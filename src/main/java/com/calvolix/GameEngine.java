/*
 * Runs a 7-by-7 falling-block puzzle. GameEngine keeps the shared static list of bricks on the
 * board, stages new rows above (upBoard) and below (downBoard, downBoard2), feeds them into that
 * list on timers, and finds groups of three or more touching bricks of one type to clear. runGame
 * is the per-frame step: in STATE_PLAY it advances timers, moves and drops bricks, marks and
 * removes cleared groups, and checks level end through rankEnd. Touch input goes through touch,
 * move and released, which pick up, drag and snap a brick to the grid that initGame(20) builds, so
 * that step must run before any coordinate lookup. Effects are seven-int arrays {x, y, type,
 * frame, flip, duration, value} kept in EffectV and EffectV2, advanced by runEffect and drawn by
 * drawEffect inside drawGame. Level setup happens in initGame steps 4 to 16, which drawPass calls
 * while the pass banner animates.
 */
package com.calvolix;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;
import java.util.Vector;

public final class GameEngine {
	
	//--------------------游戏地图变量------------------------------
	final static short bx = 48, by = 760;
	/**
	 * Several arrays and loops below (canAdd, canDrop, hzH, clearHzNums, and loops with a literal
	 * 7) must match these counts.
	 */
	static final int x_num = 7, y_num = 7;
	/**
	 * Cell pitch in pixels; resting bricks sit on cell centres, and many checks use a half-cell
	 * tolerance written as the literal 32.
	 */
	static final byte CELL_X = 64, CELL_Y = 64;
	/**
	 * Filled by initGame(20): boardX[n] = 48 + 64n, running 48..432 left to right, and boardY[n] =
	 * 760 - 64n, so boardY[0] = 760 is the bottom row and boardY[6] = 376 the top row.
	 */
	static short[] boardX, boardY;
	final byte BRICK_TYPE = 7;// 砖块种类
	final byte BRICK_PRO = 11;

	/**
	 * Shared by the static helpers; a brick is matched by its coordinates either exactly
	 * (getBrick, checkAround) or within 32 pixels (getBrickID, getX, getY), never by grid index.
	 */
	static Vector<Brick> board = new Vector<Brick>(); // 砖块列表包含所有的砖块
	/**
	 * Top staging row: checkUpBoard fills it and runUpBoard copies the dropped entries into board.
	 */
	Brick[] upBoard;
	/**
	 * Bottom staging row at y 824, one cell under the grid, filled by checkDownBoard() when the
	 * bottom rows are thin and copied by runDownBoard.
	 */
	Brick[] downBoard;
	/**
	 * Second bottom staging row, filled on the down-speed timer by checkDownBoard2 and copied by
	 * runDownBoard2, so both kinds of bottom row can be pending at once.
	 */
	Brick[] downBoard2;
	
	/**
	 * Index into speedTime for the top-row spawns; 0 maps to interval 0, which switches them off.
	 */
	byte speedUpLev = 0;
	byte speedDownLev = 0;
	/**
	 * Frames between spawns for each speed level: level 1 spawns every 80 frames and level 5 every
	 * 10. Index 0 holds 0, which checkUpBoard and checkDownBoard2 read as disabled.
	 */
	short[] speedTime = { 0, 80, 50, 30, 20, 10 };
	/**
	 * Index into lockLevNum, set per level by setLockLev.
	 */
	byte lockLev = 0;
	/**
	 * Percent chance, per spawned row, of locking one brick; addLockBird also caps how many locked
	 * bricks may exist.
	 */
	byte[] lockLevNum = { 0, 10, 15, 20 };

	/**
	 * EffectV is drawn under the top staging row and frame image; EffectV2 is drawn after the HUD,
	 * so it appears on top.
	 */
	public static Vector<int[]> EffectV = new Vector<int[]>();// 背景层的特效列表
	public static Vector<int[]> EffectV2 = new Vector<int[]>();// 主角层特效列表
	
	short sNum = 0, sx = 0, sy = 0;
	
	/**
	 * Counts down once per fillScreen call; while it is above zero the screen alternates between
	 * fillColor and fillColor2.
	 */
	byte fillTime = 0;// 填满屏幕的时间
	byte fillColor = 0;// 填满屏幕的颜色
	byte fillColor2 = 0;// 填满屏幕的颜色2
	
	// 效果数组索引与属性
	static final byte EFF_YM = 0;
	/**
	 * Effect type codes, stored at index 2 of each effect array; drawEffect and runEffect switch
	 * on them to pick frame tables.
	 */
	static final byte EFF_爆破 = 1;
	static final byte EFF_火焰 = 2;
	static final byte EFF_闪电 = 3;
	static final byte EFF_闪电2 = 4;
	static final byte EFF_闪电3 = 5;
	static final byte EFF_黑洞 = 6;
	static final byte EFF_SCORE = 7;
	static final byte EFF_SCORE2 = 8;
	static final byte EFF_CHAIN = 9;
	static final byte EFF_CHAIN2 = 10;
	static final byte EFF_UNLOCK = 11;
	static final byte EFF_NEED = 12;
	
	/**
	 * Group id handed out by checkClear during runGame's scan; ids start at 1 so a link of 0 means
	 * the brick is in no group.
	 */
	byte clearGroup = 1;
	/**
	 * Members counted for the group being filled; runGame keeps the group only when this reaches
	 * 3.
	 */
	byte clearNum = 0;
	
	/**
	 * While true, drawGame draws the level-pass banner through drawPass, which also runs the setup
	 * for the new level and clears this flag after 24 frames.
	 */
	boolean isPass = false;//通过画面
	
	
	//---------------方向------------------------
	final byte DIR_NULL = -1, DIR_UP = 0, DIR_DOWN = 1, DIR_LEFT = 2, DIR_RIGHT = 3;
	
	//--------------object------------------------
	MyGameCanvas canvas;// 画布
	/**
	 * Holds the clip and frame tables that drawEffect, runEffect and drawNumber2 read.
	 */
	Data data;// 游戏数据层

	// 游戏主逻辑控制部分数据
	// 游戏状态
	final static byte STATE_BEGIN = 0, STATE_PLAY = 1, STATE_PASS = 2,
			STATE_GG = 3, STATE_GAMEOVER = 5, STATE_GAME_HELP = 6, STATE_SPECIAL_HELP = 7;
	
	//游戏模式
	final static byte MODE_0 = 0,MODE_1 = 1,MODE_2 = 2;
	/**
	 * Selects the rules: MODE_0 advances levels by NEED, MODE_1 counts down modeTime, and MODE_2
	 * grows a bar per column in hzH.
	 */
	static byte mode = 0;
	
	/**
	 * Progress toward NEED_MAX[gameRank] in MODE_0; rankEnd compares it and resets it to 0 on a
	 * pass.
	 */
	static short NEED;// 过关进度
	/**
	 * Target progress for each of the 99 levels, indexed by gameRank 0..98.
	 */
	static byte[] NEED_MAX = {    20, 23, 26, 29, 32, 32, 35, 38, 41, 43,// 0~9
               43, 45, 47, 49, 51, 51, 53, 55, 57, 59,// 10~19
               59, 60, 61, 62, 63, 63, 64, 65, 66, 67,// 20~29
               63, 64, 65, 66, 67, 67, 68, 69, 70, 71,// 30~39
               71, 72, 73, 74, 75, 75, 76, 77, 78, 79,// 40~49
               79, 80, 81, 82, 83, 84, 85, 86, 87, 88,// 50~59
               88, 89, 90, 91, 92, 93, 94, 95, 96, 97,// 60~69
               97, 98, 99, 99, 99, 99,	99, 99, 99, 99,// 70~79
		       99, 99, 99, 99, 99, 99, 99, 99, 99, 99,// 80~89
		       97, 98, 99, 99, 99, 99, 99, 99, 99, }; // 90~98
	// 进度条显示的步进与当前显示值
	byte needStep = 1;
	/**
	 * Progress as displayed; drawInterFace only moves it upward toward NEED, so every reset of
	 * NEED also resets this value.
	 */
	short needTemp = 0;
	//模式1的时间条
	static int modeTime = 0,modeTimeMax = 0;
	
	/**
	 * TIME counts play frames and drives the blink, spawn and warning timers; the spawners set it
	 * back to 1 after each spawn. TIME2 is reset only by setData and sets the MODE_2 bar growth
	 * rate.
	 */
	static int TIME = 0, TIME2 = 0; // 总时间与2号时间，用于模式2的时间控制
	/**
	 * SCORE_MAX is the running total shown in the HUD and ranked at game over; SCORE holds only
	 * the most recent chain bonus.
	 */
	static int SCORE_MAX = 0, SCORE = 0; // 总得分与当前得分
	/**
	 * Animation frame counter for the current state's panel or banner; setState clears it.
	 */
	static int index = 0;// 一般的计数
	static int index2 = 0;// 一般的计数2	
	byte curPage, totalPage, totalRow; // 当前页码，总页码， 总列数
	byte MaxNumOfRow = 7; // 定义一行显示的最大菜单选项数
	byte MaxRowOfPage = 5; // 定义一页显示的最大菜单项数
	byte record_Rank = 0;
	byte ghStep = 0;

	/**
	 * Zero-based level; every screen shows gameRank + 1.
	 */
	static byte gameRank = 0;// 关卡
	static boolean gameHelp = false;// 游戏说明
	/**
	 * Per-topic help flags: index 0 is read at game start, 2 when a locked brick appears and 3 on
	 * a chain of two or more.
	 */
	static boolean[] specialHelp = new boolean[]{true,true,true,true};// 特殊情况说明
	/**
	 * Selects the special-help image, as an offset from IMG_STR_HELP0, that drawTip shows.
	 */
	static byte shIndex = 0;// 特殊情况说明的索引
	/**
	 * MODE_2 bar height per column; growth stops at 540, though the last step can overshoot it,
	 * and rankEnd counts a bar at 540 or more as full.
	 */
	static short[] hzH = new short[7];
	/**
	 * MODE_2 count of bricks removed from each column in the current frame; runGame zeroes it each
	 * frame and uses it to shrink hzH.
	 */
	static byte[] clearHzNums = new byte[7];
	/**
	 * Rebuilt every play frame: runGame sets it true, then clears it if any brick is in a
	 * transient status, and checkDownBoard() clears it when the bottom rows are thin. While it
	 * stays true, linked groups are set to clear.
	 */
	static boolean checkDownBoard = true;// 检测下方砖块是否可用
	static boolean checkDownBoard2 = true;// 检测下方砖块是否可用
	
	/**
	 * Frames since the chain last grew; when it reaches 50, runGame resets CHAIN and chainNum.
	 */
	static int chainTime = 0;
	static short CHAIN = 0, chainNum = 0;// 连锁
	short CHAIN_MAX = 0;
	/**
	 * Brick types rollType may return for this level, filled by setBirdType; slot 0 is never
	 * written and stays 0.
	 */
	short[] b_type; // 出现的鸟类数组
	
	/**
	 * Offset added to every drawing position, moving the whole screen at once.
	 */
	static int setOffX = 0, setOffY = 0;//屏幕偏移
	/**
	 * Frames of shake left; setShakeTime only starts a new shake when this is 0.
	 */
	static byte shakeTime = 0; //屏幕震动时间
	/**
	 * Horizontal shake offset used by drawHZ; screenShake moves it by 5 pixels per frame.
	 */
	static byte shakeEffX = 0;//震动的位移
	
	/**
	 * lastState is recorded by setState before each change.
	 */
	static byte curState = 0, nextState = 0, lastState = 0;// 当前状态， 下一个状态, 上一个状态
	
	String[] condition;//过关条件
	String[] tip;//介绍文字
	int[][] changeTipData,changeConData;
	/**
	 * Armed by setLockLev on MODE_0 level index 10; checkUpBoard uses it once to lock column 4 of
	 * the next top row and then clears it.
	 */
	boolean lockTeach = false;
	/**
	 * Set by setState on entering game over when SCORE_MAX beats a compared table score; picks the
	 * record image and sound.
	 */
	static boolean newRecord = false;
	/**
	 * Danger flag: runGame clears it each play frame and rankEnd sets it when the grid (or, in
	 * MODE_2, the bars) is nearly full; while set, EFF_NEED warnings are added.
	 */
	boolean isDan = false;
	/**
	 * Scratch counter for rankEnd: occupied cells first, then full MODE_2 bars.
	 */
	short nRankEnd = 0; // 最终关卡计算
	
	//砖块运动相关
	boolean[] canAdd = new boolean[7], canAdd2 = new boolean[7];
	
	/**
	 * Frames since the top row was staged; checkUpBoard shakes the row at 20 and drops it at 50
	 * while isWaitTime is true.
	 */
	short waitTime = 0;
	boolean isWaitTime = false;
	/**
	 * Per-column drop flags set at frame 50 of the wait and consumed by runUpBoard.
	 */
	boolean[] canDrop = new boolean[7];
	/**
	 * Chooses which timed spawner may act when both speed levels are nonzero: true lets
	 * checkUpBoard run, false lets checkDownBoard2 run; each flips it after spawning.
	 */
	boolean turn = true;
	
	byte[] item;
	
	/**
	 * Keeps the canvas for the continue prompts and creates the Data tables used for drawing.
	 */
	public GameEngine(MyGameCanvas canvas) {
		this.canvas = canvas;
		data = new Data();
	}
	
	// 添加一个特效到列表
	public static void AddBlastEffectList(Vector<int[]> list, int x, int y, int type, int frame, int flip, int duration, int value) {
		// Appends without limit or duplicate check; runEffect removes the entry when its animation
		// finishes.
		list.addElement(new int[] { x, y, type, frame, flip, duration, value });
	}
	
	/**
	 * Exact-position lookup returning the first match, or null; callers use checkAround first so
	 * they never dereference a missing brick.
	 */
	public static Brick getBrick(int x, int y) {
		for (int n = 0; n < board.size(); n++) {
			Brick b = board.elementAt(n);
			if (b.x == x && b.y == y)
					return b;
		}
		return null;
	}

	// 根据当前的x坐标值，返回该范围内对应的正常x值（boardX），若不存在返回-1
	public static int getX(int x0) {
		// Adjacent columns share a boundary, and the lower index wins: x0 = 80 lies within 32 of
		// both 48 and 112 and returns 48. Points below 16 or above 464 return -1.
		for (int n = 0; n < boardX.length; n++) {
			if (x0 >= boardX[n] - 32 && x0 <= boardX[n] + 32)
				return boardX[n];
		}
		return -1;
	}

	// 根据当前的Y坐标值，返回该范围内对应的正常Y值（boardY），若不存在返回-1
	public static int getY(int y0) {
		// Rows are stored bottom to top, so a shared boundary goes to the lower row: y0 = 728
		// returns 760. Points outside 344..792 return -1.
		for (int n = 0; n < boardY.length; n++) {
			if (y0 >= boardY[n] - 32 && y0 <= boardY[n] + 32)
				return boardY[n];
		}
		return -1;
	}
	
	/**
	 * Directions 0 up, 1 down, 2 left, 3 right, the same values as DIR_*; any other value matches
	 * no case and returns false. Needs an exact coordinate match, so a brick still between cells
	 * is not seen.
	 */
	public static boolean checkAround(int x0, int y0, int dir) {// 判断是某坐标的上下左右方向是否有方块
		if (dir >= 0 || dir <= 3) {
			for (int n = 0; n < board.size(); n++) {
				final Brick brick = board.elementAt(n);
				switch (dir) {
				case 0:
					if (brick.x == x0 && brick.y == y0 - CELL_Y)
							return true;
					break;
				case 1:
					if (brick.x == x0 && brick.y == y0 + CELL_Y)
							return true;
					break;
				case 2:
					if (brick.x == x0 - CELL_X && brick.y == y0)
							return true;
					break;
				case 3:
					if (brick.x == x0 + CELL_X && brick.y == y0)
							return true;
					break;
				}
			}
		}
		return false;
	}
	
	/**
	 * Tolerant neighbour test used by dealMove: a brick counts if its centre lies within 32 pixels
	 * of the neighbouring cell centre, so bricks in motion are seen. The up case includes the
	 * window edges in y while the other cases exclude them, and it scans every brick instead of
	 * returning at the first hit.
	 */
	public static boolean checkAround2(int x0, int y0, int dir) {// 判断是某坐标的上下左右方向是否有方块
		boolean b = false;
		if (dir >= 0 || dir <= 3) {
			for (int n = 0; n < board.size(); n++) {
				final Brick brick = board.elementAt(n);
				switch (dir) {
				case 0:
					if (brick.x > x0 - 32 && brick.x < x0 + 32
							&& brick.y >= y0 - 64 - 32 && brick.y <= y0 - 64 + 32)
						b = true;
					break;
				case 1:
					if (brick.x > x0 - 32 && brick.x < x0 + 32
							&& brick.y > y0 + 64 - 32 && brick.y < y0 + 64 + 32)
						b = true;
					break;
				case 2:
					if (brick.x > x0 - 64 - 32 && brick.x < x0 - 64 + 32
							&& brick.y > y0 - 32 && brick.y < y0 + 32)
						b = true;
					break;
				case 3:
					if (brick.x > x0 + 64 - 32 && brick.x < x0 + 64 + 32
							&& brick.y > y0 - 32 && brick.y < y0 + 32)
						b = true;
					break;
				}
			}
		}
		return b;
	}
	
	/**
	 * Blast on the eight cells around (ix, iy): the four orthogonal neighbours, then the four
	 * diagonals, reached by testing left and right from the rows above and below. A neighbour
	 * changes only when its canSetNull allows it, and the centre cell is left alone. Each getBrick
	 * call rescans the board.
	 */
	static void dealBP(int ix, int iy) {
		if (checkAround(ix, iy, 0) && getBrick(ix, iy - CELL_Y).canSetNull()) {
			getBrick(ix, iy - CELL_Y).disMode = Brick.DIS_BP;
			getBrick(ix, iy - CELL_Y).setST(Brick.ST_NULL);
		}
		if (checkAround(ix, iy, 1) && getBrick(ix, iy + CELL_Y).canSetNull()) {
			getBrick(ix, iy + CELL_Y).disMode = Brick.DIS_BP;
			getBrick(ix, iy + CELL_Y).setST(Brick.ST_NULL);
		}
		if (checkAround(ix, iy, 2) && getBrick(ix - CELL_X, iy).canSetNull()) {
			getBrick(ix - CELL_X, iy).disMode = Brick.DIS_BP;
			getBrick(ix - CELL_X, iy).setST(Brick.ST_NULL);
		}
		if (checkAround(ix, iy, 3) && getBrick(ix + CELL_X, iy).canSetNull()) {
			getBrick(ix + CELL_X, iy).disMode = Brick.DIS_BP;
			getBrick(ix + CELL_X, iy).setST(Brick.ST_NULL);
		}
		
		if (checkAround(ix, iy - CELL_Y, 2)&& getBrick(ix - CELL_X, iy - CELL_Y).canSetNull()) {
			getBrick(ix - CELL_X, iy - CELL_Y).disMode = Brick.DIS_BP;
			getBrick(ix - CELL_X, iy - CELL_Y).setST(Brick.ST_NULL);
		}
		if (checkAround(ix, iy - CELL_Y, 3)&& getBrick(ix + CELL_X, iy - CELL_Y).canSetNull()) {
			getBrick(ix + CELL_X, iy - CELL_Y).disMode = Brick.DIS_BP;
			getBrick(ix + CELL_X, iy - CELL_Y).setST(Brick.ST_NULL);
		}
		if (checkAround(ix, iy + CELL_Y, 2)&& getBrick(ix - CELL_X, iy + CELL_Y).canSetNull()) {
			getBrick(ix - CELL_X, iy + CELL_Y).disMode = Brick.DIS_BP;
			getBrick(ix - CELL_X, iy + CELL_Y).setST(Brick.ST_NULL);
		}
		if (checkAround(ix, iy + CELL_Y, 3)&& getBrick(ix + CELL_X, iy + CELL_Y).canSetNull()) {
			getBrick(ix + CELL_X, iy + CELL_Y).disMode = Brick.DIS_BP;
			getBrick(ix + CELL_X, iy + CELL_Y).setST(Brick.ST_NULL);
		}
	}
	
	/**
	 * Marks every brick in the column from (ix, iy) upward (dir 0) or downward (dir 1) as ST_SJ,
	 * one cell per recursion; other dir values do nothing.
	 */
	static void dealHY(int ix, int iy, byte dir) {// 下或者上
		switch (dir) {
		case 0:
			if (checkAround(ix, iy, dir)&& getBrick(ix, iy - CELL_Y).canSetNull()) {
				getBrick(ix, iy - CELL_Y).disMode = Brick.DIS_HY;
				getBrick(ix, iy - CELL_Y).setST(Brick.ST_SJ);
			}
			// Stops when the next step would leave the grid: from 440 it recurses to 376, and at
			// 376 the step to 312 fails the test.
			if (iy - CELL_Y > 312)
				dealHY(ix, iy - CELL_Y, dir);
			break;
		case 1:
			if (checkAround(ix, iy, dir)&& getBrick(ix, iy + CELL_Y).canSetNull()) {
				getBrick(ix, iy + CELL_Y).disMode = Brick.DIS_HY;
				getBrick(ix, iy + CELL_Y).setST(Brick.ST_SJ);
			}
			// From 696 it checks 760 and stops, since 760 is not below 760.
			if (iy + CELL_Y < 760)
				dealHY(ix, iy + CELL_Y, dir);
			break;
		}
	}
	
	/**
	 * Like dealHY but in four directions: each step marks the neighbour as ST_LJ when allowed and
	 * places a lightning effect on the next cell, empty or not, until the grid edge. Vertical runs
	 * use EFF_闪电3 and horizontal runs EFF_闪电2.
	 */
	static void dealSD(int ix, int iy, byte dir) {// 沿某方向连续处理
		if (dir >= 0 || dir <= 3) {
			switch (dir) {
			case 0:
				if (checkAround(ix, iy, dir)&& getBrick(ix, iy - CELL_Y).canSetNull()) {
					getBrick(ix, iy - CELL_Y).disMode = Brick.DIS_SD;
					getBrick(ix, iy - CELL_Y).setST(Brick.ST_LJ);
				}
				// Top limit 760 - 6 * 64 = 376; the effect is nudged CELL_X >> 4 = 4 pixels right
				// and CELL_Y >> 5 = 2 pixels up.
				if (iy - CELL_Y >= 760 - 6 * CELL_Y) {
					AddBlastEffectList(EffectV, ix + (CELL_X >> 4), iy- CELL_Y - (CELL_Y >> 5), EFF_闪电3, 0, 0, 11, 0);
					dealSD(ix, iy - CELL_Y, dir);
				}
				break;
			case 1:
				if (checkAround(ix, iy, dir)&& getBrick(ix, iy + CELL_Y).canSetNull()) {
					getBrick(ix, iy + CELL_Y).disMode = Brick.DIS_SD;
					getBrick(ix, iy + CELL_Y).setST(Brick.ST_LJ);
				}
				// Bottom limit 760; the step from 760 to 824 fails and ends the run.
				if (iy + CELL_Y <= 760) {
					AddBlastEffectList(EffectV, ix + (CELL_X >> 4), iy+ CELL_Y - (CELL_Y >> 5), EFF_闪电3, 0, 0, 11, 0);
					dealSD(ix, iy + CELL_Y, dir);
				}
				break;
			case 2:
				if (checkAround(ix, iy, dir)&& getBrick(ix - CELL_X, iy).canSetNull()) {
					getBrick(ix - CELL_X, iy).disMode = Brick.DIS_SD;
					getBrick(ix - CELL_X, iy).setST(Brick.ST_LJ);
				}
				// Left limit is the first column centre, 48.
				if (ix - CELL_X >= 48) {
					AddBlastEffectList(EffectV, ix - CELL_X, iy, EFF_闪电2, 0,
							0, 11, 0);
					dealSD(ix - CELL_X, iy, dir);
				}
				break;
			case 3:
				if (checkAround(ix, iy, dir)&& getBrick(ix + CELL_X, iy).canSetNull()) {
					getBrick(ix + CELL_X, iy).disMode = Brick.DIS_SD;
					getBrick(ix + CELL_X, iy).setST(Brick.ST_LJ);
				}
				// Right limit 48 + 64 * 6 = 432, the last column centre.
				if (ix + CELL_X <= 48 + CELL_X * (x_num - 1)) {
					AddBlastEffectList(EffectV, ix + CELL_X, iy, EFF_闪电2, 0,
							0, 11, 0);
					dealSD(ix + CELL_X, iy, dir);
				}
				break;
			}
		}
	}
	
	/**
	 * Draws the HUD at offset (x, y): score, level number in MODE_0, the progress or time bar, and
	 * the sound, effects, pause and prop buttons.
	 */
	private void drawInterFace(Canvas g, Paint p,int x,int y){
		QyGame.drawImage(g, p, QyGame.IMG_STR_PLAY0,x+90+10, y+155-40, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
		drawNumber2(g,p,QyGame.IMG_NUM_PLAY0,data.numPlay0,SCORE_MAX,x+ 238,y+ 155,0,QyGame.QY_BOTTOM);
		if(mode == MODE_0)
		  drawNumber2(g,p, QyGame.IMG_NUM_PLAY0, data.numPlay0,gameRank + 1,x+ 180,y+ 155,5,QyGame.QY_RB);
	   
	        switch (mode) {
			case MODE_0:
				// Eases the shown progress up to NEED by needStep per frame rather than jumping to
				// it.
				if(NEED > needTemp){
					if(Math.abs(NEED - needTemp) > needStep)
					     needTemp += needStep;
					else 
						 needTemp = NEED;
				}
				// Bar width is needTemp * 428 / NEED_MAX[gameRank]: with a target of 20 and
				// needTemp 10 the bar is 214 pixels wide.
				QyGame.drawImage(g, p,QyGame.IMG_F_PLAY1, 0, 0, needTemp * 428 / NEED_MAX[gameRank],42, x+26,y+165, QyGame.QY_TRANS, QyGame.QY_TOP);
				break;
			case MODE_1:
				 // The MODE_1 bar shrinks with the remaining time; modeTimeMax must be nonzero,
				 // and initGame(2) sets it to 3000 in this mode.
				 QyGame.drawImage(g, p,QyGame.IMG_F_PLAY1, 0, 0,modeTime * 428 / modeTimeMax,42, x+26,y+165, QyGame.QY_TRANS, QyGame.QY_TOP);
				break;
			}
		
		QyGame.drawImage(g, p, QyGame.IMG_F_PLAY0, x+240, y+186, QyGame.QY_TRANS, QyGame.QY_HV);
		// The button images follow the current music and effects switches.
		QyGame.drawImage(g, p, MyGameCanvas.sound.music ? QyGame.IMG_BUTTON_MENU0 : QyGame.IMG_BUTTON_MENU1, x, y, QyGame.QY_TRANS, QyGame.QY_TOP);
		QyGame.drawImage(g, p, MyGameCanvas.sound.effects ? QyGame.IMG_BUTTON_MENU2 : QyGame.IMG_BUTTON_MENU3, x+60, y, QyGame.QY_TRANS, QyGame.QY_TOP);
		QyGame.drawImage(g, p, QyGame.IMG_BUTTON_PLAY, x+60+60, y, QyGame.QY_TRANS, QyGame.QY_TOP);
		QyGame.drawImage(g, p, QyGame.IMG_BUTTON_SURE, x, y+854, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
		QyGame.drawImage(g, p, QyGame.IMG_BUTTON_BACK, x+480, y+854, QyGame.QY_TRANS, QyGame.QY_RB);
		QyGame.drawImage(g, p, QyGame.IMG_BUY, x + 60+8, y + 854, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
		QyGame.drawImage(g, p, QyGame.IMG_PROP0, x + 60+8 + 50, y + 854, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
		QyGame.drawImage(g, p, QyGame.IMG_PROP1, x + 60+8 + 100, y + 854, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
		QyGame.drawImage(g, p, QyGame.IMG_PROP2, x + 60+8 + 150, y + 854, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
		QyGame.drawImage(g, p, QyGame.IMG_PROP3, x + 60+8 + 200, y + 854, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
		QyGame.drawImage(g, p, QyGame.IMG_PROP4, x + 60+8 + 250, y + 854, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
		QyGame.drawImage(g, p, QyGame.IMG_PROP5, x + 60+8 + 300, y + 854, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
	}

	/**
	 * Splits number into decimal digits, least significant first, in 10 slots, enough for any
	 * non-negative int; each glyph is cut from the strip at digit * w. With QY_BOTTOM digits go
	 * left to right from the most significant; with any other anchor they go right to left from
	 * the least significant, so x is the right edge.
	 */
	public static void drawNumber(Canvas g, Paint p, int img, int number, int x, int y,int w, int h, int anchor) {
        int count = 0;
        // 记录数字位数
        int num[] = new int[10];
        do
        {
            num[count] = number % 10;
            number /= 10;
            count++;
        } while (number > 0);
        for (int n = 0; n < count; n++) {
	           QyGame.drawImage(g, p, img, num[(anchor == QyGame.QY_BOTTOM) ? (count - 1 - n) : n] * w, 0, w, h, x + (((anchor == QyGame.QY_BOTTOM)) ? (n * w) : (-n * w)), y, QyGame.QY_TRANS, anchor);
        }
        
    }
	
	/**
	 * Same digit split, but each glyph's source rectangle is c[digit] = {x, y, width, height}, so
	 * widths can differ and the pen moves by glyph width plus pixel. Only QY_BOTTOM (left to
	 * right) and QY_RB (right to left from x) draw; other anchors draw nothing. For 305 with QY_RB
	 * it draws 5, then 0 to its left, then 3.
	 */
	public static void drawNumber2(Canvas g, Paint p, int img,short[][] c, int number, int x, int y,int pixel, int anchor) {
        int count = 0;
        // 记录数字位数
        int num[] = new int[10];
        do
        {
            num[count] = number % 10;
            number /= 10;
            count++;
        } while (number > 0);
        
        switch(anchor){
        case QyGame.QY_BOTTOM:
        	for(int i = count - 1;i >= 0;i--){
        		 QyGame.drawImage(g, p, img,c[num[i]][0], c[num[i]][1], c[num[i]][2], c[num[i]][3], x, y, QyGame.QY_TRANS, anchor);	
        		 x += c[num[i]][2]+ pixel;       		 
        	}
        	break;
        case QyGame.QY_RB:
        	for(int i = 0;i <= count - 1;i++){
      		     QyGame.drawImage(g, p, img,c[num[i]][0], c[num[i]][1], c[num[i]][2], c[num[i]][3], x, y, QyGame.QY_TRANS, anchor);
      		     x -= c[num[i]][2]+pixel;
        	}
        	break;
        }
        
    }
	
	// 刷新连锁计时
		static void refreshChainTime() {
			// Each call adds one step to the chain and restarts its 50-frame window. From step 2
			// on it pays SCORE = (CHAIN - 2) * (500 + (CHAIN - 3) * 50) + 500: 500 at step 2, 1000
			// at step 3 and 1600 at step 4, added to SCORE_MAX.
			chainTime = 0;
			CHAIN++;

			if (CHAIN > 1) {
				SCORE = (CHAIN - 2) * (500 + (CHAIN - 3) * 50) + 500;
				SCORE_MAX += SCORE;
				AddBlastEffectList(EffectV2, setOffX + 345, setOffY + 268, EFF_CHAIN,	0, 0, 20, CHAIN);
				AddBlastEffectList(EffectV2, setOffX + 240 + 81, setOffY + 427, EFF_SCORE2, 0, 0, 20, SCORE);
				// The chain help opens whenever its flag is set; this method does not clear the
				// flag.
				if(specialHelp[3]){
					shIndex = 3;
					setState(STATE_SPECIAL_HELP);
				}
				
				// Sounds 6 to 9 rise with chain length and stay at 9 beyond step 4.
				if (CHAIN == 2)
					MyGameCanvas.sound.start(6, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
				else if (CHAIN == 3)
					MyGameCanvas.sound.start(7, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
				else if (CHAIN == 4)
					MyGameCanvas.sound.start(8, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
				else if (CHAIN > 4)
					MyGameCanvas.sound.start(9, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
			}
		}

		// 设置屏幕晃动时间
		public static void setShakeTime(int time) {
			// A running shake is neither extended nor restarted; only an idle one takes the new
			// length, truncated to a byte.
			if (shakeTime == 0)
				shakeTime = (byte) time;
		}
		
		/**
		 * Every change records the previous state and resets index, index2 and the panel offset
		 * rby, so each overlay starts its slide afresh.
		 */
		public static void setState(byte state) {
			lastState = curState;
			curState = state;
			index = 0;
			index2 = 0;
			MyGameCanvas.rby = 0;
			switch (curState) {
			case STATE_GAMEOVER:
				// Panels start 579 pixels up; drawGameOver and drawTip add 58 for ten frames,
				// ending at 1.
				MyGameCanvas.rby = -579;
				newRecord = false;
				// newRecord is decided before sortTop updates the table.
				for (int n = 0; n < MyGameCanvas.top.length; n++) {
					if(SCORE_MAX > MyGameCanvas.top[mode][n][1])
						newRecord = true;
				}
				// The table keeps the rank as play shows it, counted from 1.
				MyGameCanvas.sortTop(MyGameCanvas.top[mode],gameRank + 1,SCORE_MAX);
				break;
			case STATE_GAME_HELP:		
			case STATE_SPECIAL_HELP:	
				MyGameCanvas.rby = -579;
				// A brick the player is holding is dropped and snapped to its nearest cell so it
				// is not left between cells while help is shown.
				for(int n = 0;n < board.size();n++){
					Brick brick = board.elementAt(n);
					if(brick.status == Brick.ST_PITCH_ON){
						brick.setST(Brick.ST_DROP);
						brick.x = (short)getX(brick.x);
						brick.y = (short)getY(brick.y);
					}
				}
				break;
			default:		
				break;
			}

		}
		
		boolean addLockBird(){
			// Allows a new lock while fewer than 5 + (lockLev - 1) * 3 locked bricks exist, then
			// rolls lockLevNum[lockLev] percent: lockLev 1 caps at 5 with 10 percent, lockLev 3 at
			// 11 with 20 percent. lockLev 0 has 0 percent and never locks.
			boolean b = false;
			byte num = 0;
			for (int n = 0; n < board.size(); n++) {
				Brick b0 = board.elementAt(n);
				if(b0.lock == Brick.LOCK_ON)
				num++;
			}
			if(num < (5 + (lockLev- 1) * 3) && lockLevNum[lockLev] > 0)//当前等级最大同画面存在数值
			if(QyGame.nextInt(100) < lockLevNum[lockLev])
				b = true;
			return b;
		}
		
		//检测聚合
		public void checkClear(Brick brick){
			if(brick.canLink()){
				if(brick.link == 0){
					brick.link = clearGroup;
					clearNum++;
				}else
					return;
			}else{
				return;
			}
			
			// Scans the whole board to find each of the four neighbours, then recurses through
			// getBrick at that position.
			for(int n = 0;n < board.size();n++){
				Brick brick2 = board.elementAt(n);
				if (brick2.x == brick.x && brick2.y == brick.y - CELL_Y && brick2.canLink()&& brick2.type == brick.type && brick2.link == 0) 
					checkClear(getBrick(brick.x, brick.y - CELL_Y));
				if (brick2.x == brick.x && brick2.y == brick.y + CELL_Y && brick2.canLink()&& brick2.type == brick.type && brick2.link == 0)
					checkClear(getBrick(brick.x, brick.y + CELL_Y));
				if (brick2.x == brick.x - CELL_X && brick2.y == brick.y && brick2.canLink()&& brick2.type == brick.type && brick2.link == 0) 
					checkClear(getBrick(brick.x - CELL_X, brick.y));
				if (brick2.x == brick.x + CELL_X && brick2.y == brick.y && brick2.canLink()&& brick2.type == brick.type && brick2.link == 0)
					checkClear(getBrick(brick.x + CELL_X, brick.y));
			}
		}
		
		/**
		 * Counts bricks whose y is exactly on each of the bottom three rows (760, 696, 632). If
		 * any row has fewer than 4, or the board is empty, the flag is cleared and a new bottom
		 * row is rolled. This method only ever clears the flag; runGame sets it true each frame.
		 */
		public void checkDownBoard() {
			byte[] count = new byte[3];// 最下方三行各自的方块数量
			if (board.size() != 0) {
				for (int n = 0; n < board.size(); n++) {
					Brick brick = board.elementAt(n);
					for (int i = 0; i < count.length; i++) {
						if (brick.y == by - i * CELL_Y)
							count[i]++;
					}
				}
				for (int i = 0; i < count.length; i++) {
					if (count[i] < 4)
						checkDownBoard = false;
				}
			} else
				checkDownBoard = false;
			if (!checkDownBoard) {// 计算下一次添加方块
				// Slots are created once and then reused through initBrick, one cell below the
				// bottom row at y 824.
				if (downBoard == null)
					downBoard = new Brick[x_num];
				for (int i = 0; i < x_num; i++) {
					if (downBoard[i] == null)
						downBoard[i] = new Brick(boardX[i], (short) (boardY[0] + CELL_Y), rollType(),Brick.ST_STOP,Brick.SKILL_NULL,Brick.LOCK_OFF);
					else
						downBoard[i].initBrick(boardX[i], (short) (boardY[0] + CELL_Y), rollType(),Brick.ST_STOP,Brick.SKILL_NULL,Brick.LOCK_OFF);
						switch(mode){
	                        case MODE_1:
	                        	// Only MODE_1 rolls skills, and the rolls are chained: 5 in 500
	                        	// gives SKILL_HD, else a fresh roll of 10 in 500 gives SKILL_SD,
	                        	// and so on, so a brick gets at most one skill.
	                        	if (QyGame.nextInt(500) < 5)
	                        		downBoard[i].skill = Brick.SKILL_HD;
	               			    else if (QyGame.nextInt(500) < 10)
	                        		downBoard[i].skill = Brick.SKILL_SD;
	               			    else if (QyGame.nextInt(500) < 15)
	                        		downBoard[i].skill = Brick.SKILL_HY;
	               			    else if (QyGame.nextInt(500) < 20)
	               			         downBoard[i].skill = Brick.SKILL_BP;
	                        break;
	                        }
					// A column stays closed while a resting, blinking or held brick lies within 32
					// pixels of its top cell (376), so a full column receives nothing.
					canAdd[i] = true;
					for (int n = 0; n < board.size(); n++) {
						Brick brick = board.elementAt(n);
						if (brick.x >= boardX[i] - 32
								&& brick.x <= boardX[i] + 32 && brick.y >= boardY[6] - 32
								&& brick.y <= boardY[6] + 32
								&& (brick.status == Brick.ST_STOP || brick.status == Brick.ST_BLINK || brick.status == Brick.ST_PITCH_ON))
							canAdd[i] = false;
					}
				}
				// At most one brick of the new row is locked, in a random column.
				if(addLockBird()){
                     int i = QyGame.nextInt(7);
                     downBoard[i].lock = Brick.LOCK_ON;
                     if(specialHelp[2]){
                    	 setState(STATE_SPECIAL_HELP);
                    	 shIndex = 2;
                     }
				}
			}
		}
		
		public void checkDownBoard2() {		
			// Runs only while turn is false and the down level has a nonzero interval. For
			// example, speedDownLev 1 fires every 80 frames. Setting TIME back to 1 restarts the
			// count from this frame.
			if (speedTime[speedDownLev] != 0 && !turn) {
					if (TIME % speedTime[speedDownLev] == 0) {
					// Same row rules as checkDownBoard(), but triggered by the timer rather than
					// by thin bottom rows, and written to separate slots.
					if (downBoard2 == null)
						downBoard2 = new Brick[x_num];
					for (int i = 0; i < x_num; i++) {
						if (downBoard2[i] == null)
							downBoard2[i] = new Brick(boardX[i], (short) (boardY[0] + CELL_Y), rollType(),Brick.ST_STOP,Brick.SKILL_NULL,Brick.LOCK_OFF);
						else
							downBoard2[i].initBrick(boardX[i], (short) (boardY[0] + CELL_Y), rollType(),Brick.ST_STOP,Brick.SKILL_NULL,Brick.LOCK_OFF);
							switch(mode){
	                        case MODE_1:
	                 	        if (QyGame.nextInt(500) < 5)
	                 		        downBoard2[i].skill = Brick.SKILL_HD;
							    else if (QyGame.nextInt(500) < 10)
								     downBoard2[i].skill = Brick.SKILL_SD;
							    else if (QyGame.nextInt(500) < 15)
								     downBoard2[i].skill = Brick.SKILL_HY;
							    else if (QyGame.nextInt(500) < 20)
							    	 downBoard2[i].skill = Brick.SKILL_BP;
	                         break;
	                       }
						canAdd2[i] = true;
						for (int n = 0; n < board.size(); n++) {
							Brick brick = board.elementAt(n);
							if (brick.x >= boardX[i] - CELL_X / 2
									&& brick.x <= boardX[i] + CELL_X / 2
									&& brick.y >= boardY[6] - CELL_Y / 2
									&& brick.y <= boardY[6] + CELL_Y / 2) {
								if (brick.status == Brick.ST_STOP || brick.status == Brick.ST_BLINK
										|| brick.status == Brick.ST_PITCH_ON)
									canAdd2[i] = false;
							}
						}
					}
					if(addLockBird()){
                         int i = QyGame.nextInt(7);
                         downBoard2[i].lock = Brick.LOCK_ON;
                         if(specialHelp[2]){
                        	 setState(STATE_SPECIAL_HELP);
                        	 shIndex = 2;
                         }
					}
					// Passes the next spawn to the top row only when that row has a nonzero
					// interval; otherwise turn stays false and bottom rows keep coming.
					if(speedTime[speedUpLev] > 0) turn = !turn;
					TIME = 1;
				}
			}
		}
		
		/**
		 * Fixes turn when only one spawner is active: false for bottom-only, true for top-only.
		 * When both are active it keeps its value and the spawners flip it; when both are 0 it
		 * becomes false and neither spawner runs.
		 */
		void checkTurn(){
			if(speedUpLev <= 0 || speedDownLev <= 0){
				if(speedUpLev == 0) 
					turn = false; 
				else 
					turn = true;
			}
		}
		
		/**
		 * Runs while turn is true and the up level is nonzero, in two phases. On a multiple of
		 * speedTime[speedUpLev] it rolls a top row at y = 376 - 64 - 60 = 252 and enters the wait;
		 * during the wait it shakes the row at frame 20 and drops it at frame 50, then hands back
		 * the turn and restarts TIME at 1.
		 */
		public void checkUpBoard() {		
		if (speedTime[speedUpLev] != 0 && turn) {
			if(!isWaitTime){
			if (TIME % speedTime[speedUpLev] == 0) {
				if (upBoard == null)
					upBoard = new Brick[x_num];
				for (int i = 0; i < x_num; i++) {
					if (upBoard[i] == null)
						upBoard[i] = new Brick(boardX[i], (short) (boardY[6] - CELL_Y - 60), rollType(),Brick.ST_STOP,Brick.SKILL_NULL,Brick.LOCK_OFF);
					else{
						// Slots are re-rolled only after runUpBoard has copied them and reset them
						// to ST_NULL; a slot whose column was blocked keeps its brick for the next
						// round.
						if(upBoard[i].status == Brick.ST_NULL){//当前的dis状态可以更改
						upBoard[i].initBrick(boardX[i], (short) (boardY[6] - CELL_Y - 60), rollType(),Brick.ST_STOP,Brick.SKILL_NULL,Brick.LOCK_OFF);
						}
					}
						switch(mode){
	                        case MODE_0:
	              			   // Lock lesson: on level index 10 the first row staged after
	              			   // setLockLev gets column 4 locked, and lockTeach is cleared so this
	              			   // happens once.
	              			   if(gameRank == 10 && lockTeach && i == 4){
	              				 upBoard[i].lock = Brick.LOCK_ON;
	                            	 if(specialHelp[2]){
	                       		      shIndex = 2;
							          setState(STATE_SPECIAL_HELP);
							         }
	                            	 lockTeach = false;
	              			   }
	                        	break;
	                        case MODE_1:
	                        	if (QyGame.nextInt(500) < 5)
	                        		upBoard[i].skill = Brick.SKILL_HD;
	               			    else if (QyGame.nextInt(500) < 10)
	                        		upBoard[i].skill = Brick.SKILL_SD;
	               			    else if (QyGame.nextInt(500) < 15)
	                        		upBoard[i].skill = Brick.SKILL_HY;
	               			    else if (QyGame.nextInt(500) < 20)
	               			         upBoard[i].skill = Brick.SKILL_BP;
	                        break;
	                     }
					
				}
				if(addLockBird()){
                     int i = QyGame.nextInt(7);
                     upBoard[i].lock = Brick.LOCK_ON;
				}
				// TIME keeps counting during the wait but is not tested again until isWaitTime is
				// cleared.
				waitTime = 0;
				isWaitTime = true;
			}
			}else{
				if(MyGameCanvas.gameIndex % 1 == 0){
					waitTime++;
					if(waitTime == 20){
						for (int i = 0; i < 7; i++) {
						    if(upBoard[i].status != Brick.ST_SHAKE)
							   upBoard[i].setST(Brick.ST_SHAKE);
						}
					}else if(waitTime == 50){
						for(int i = 0;i < 7;i++){
							 if(upBoard[i].status != Brick.ST_DROP)
							  upBoard[i].setST(Brick.ST_DROP);
							 // A column receives its brick only if no resting, blinking or held
							 // brick occupies its top cell.
							 canDrop[i] = true;
							 for (int n = 0; n < board.size(); n++) {
									Brick brick = board.elementAt(n);
									if (brick.x >= boardX[i] - 32
											&& brick.x <= boardX[i] + 32 && brick.y >= boardY[6] - 32
											&& brick.y <= boardY[6] + 32
											&& (brick.status == Brick.ST_STOP || brick.status == Brick.ST_BLINK || brick.status == Brick.ST_PITCH_ON))
										canDrop[i] = false;
							 }
						}
						if(speedTime[speedDownLev] > 0) turn = !turn;
						TIME = 1;
						isWaitTime = false;
					}
				}
			}
		  }
		}
	
		/**
		 * Counts 80 frames in STATE_GG, which rankEnd enters after the last level, then switches
		 * the canvas to ST_SET_FREE; every mode takes the same path.
		 */
		public void dealGG(){
			index++;
			if (index == 80) {
				switch(mode){
				case MODE_0:
					 MyGameCanvas.setST(MyGameCanvas.ST_SET_FREE);
					break;
				case MODE_1:
				case MODE_2:
					
					MyGameCanvas.setST(MyGameCanvas.ST_SET_FREE);
					break;
				}
				
			}
		}
		
		/**
		 * Returns the coordinate of the first cell in dir that checkAround2 finds empty, past any
		 * occupied ones. Callers treat 0, or a value outside 48..432 or below 376, as no free cell.
		 */
		public int dealMove(int ix,int iy,int dir){
			// Example: from (240, 504) moving left, with bricks near 176 and 112 but none near 48,
			// it recurses twice and returns 48. From column 112 with a brick at 48 it returns -16,
			// an off-grid value that callers turn into 0.
			switch(dir){
			case DIR_UP:
				if(checkAround2(ix, iy, dir))
					return dealMove(ix,iy - CELL_Y,dir);
				else
					return iy - CELL_Y;
			case DIR_DOWN:
				if(checkAround2(ix, iy, dir))
					return dealMove(ix,iy + CELL_Y,dir);
				else
					return iy + CELL_Y;
			case DIR_LEFT:
				if(checkAround2(ix, iy, dir))
					return dealMove(ix - CELL_X,iy, dir);
				else
					return ix - CELL_X;
			case DIR_RIGHT:
				if(checkAround2(ix, iy, dir))
					return dealMove(ix + CELL_X,iy,dir);
				else
					return ix + CELL_X;
			}
			return 0;
		}
		
		public void drawBlackFrame(int x, int y, int tw, int th, int alpha,boolean bu) {
		}
		
		public void drawBrickBG(int x, int y, int tw, int th) {
			
		}
		
		/**
		 * Walks the list from the end, like runEffect. Each type picks its clip table c, frame
		 * table f and image list; score effects are drawn as numbers and the black hole as one
		 * rotated image, both without drawRoleFrame.
		 */
		public void drawEffect(Canvas g, Paint p, Vector<int[]> EffectV) {
			int[][] frm = null;
			int[] tmp;
			for (int n = EffectV.size() - 1; n >= 0; n--) {
				tmp = EffectV.elementAt(n);
				short c[][] = null, f[][] = null;
				switch (tmp[2]) {
				case EFF_YM:
					c = data.c_羽毛特效;
					f = data.f_羽毛特效;
					frm = new int[][] { { QyGame.IMG_YM0 }, { QyGame.IMG_YM1 }, { QyGame.IMG_YM2 }, { QyGame.IMG_YM3 },
							{ QyGame.IMG_YM4 }, { QyGame.IMG_YM5 }, { QyGame.IMG_YM6 }, { QyGame.IMG_YM7 } };	
					break;
				case EFF_爆破:
					c = data.c_爆破特效;
					f = data.f_爆破特效;
					frm = new int[][] { { QyGame.IMG_BP0 }, { QyGame.IMG_BP1 }, { QyGame.IMG_BP2 }, { QyGame.IMG_BP3 },
							{ QyGame.IMG_BP4 }, { QyGame.IMG_BP5 }, { QyGame.IMG_BP6 }, { QyGame.IMG_BP7 }, { QyGame.IMG_BP8 } };
					break;
				case EFF_火焰:
					c = data.c_火焰特效;
					f = data.f_火焰特效;
					frm = new int[][] { { QyGame.IMG_HY0 }, { QyGame.IMG_HY1 }, { QyGame.IMG_HY5 },
							{ QyGame.IMG_HY4 }, { QyGame.IMG_HY3 }, { QyGame.IMG_HY2 } };
					break;
				case EFF_闪电:
					c = data.c_闪电特效;
					f = data.f_闪电特效;
					frm = new int[][] { { QyGame.IMG_SD0_0 },{ QyGame.IMG_SD0_1 }, { QyGame.IMG_SD0_2 } };
					break;
				case EFF_闪电2:
					c = data.c_闪电特效2;
					f = data.f_闪电特效2;
					frm = new int[][] { { QyGame.IMG_SD1_0 }, { QyGame.IMG_SD1_1 }, { QyGame.IMG_SD1_2 } };
					break;
				case EFF_闪电3:
					c = data.c_闪电特效3;
					f = data.f_闪电特效3;
					frm = new int[][] { { QyGame.IMG_SD1_0 }, { QyGame.IMG_SD1_1 }, { QyGame.IMG_SD1_2 } };
					break;
				case EFF_黑洞:
					c = data.c_黑洞;
					f = data.f_黑洞;
					frm = new int[][] { { QyGame.IMG_HD0 } };
					break;
				case EFF_CHAIN:
					c = data.c_str_play2;
					f = data.f_str_play2;
					frm = new int[][] { { QyGame.IMG_STR_PLAY2 } };
					break;
				case EFF_CHAIN2:
					c = data.c_str_play3;
					f = data.f_str_play3;
					frm = new int[][] { { QyGame.IMG_STR_PLAY3 } };
					break;
				case EFF_UNLOCK:
					c = data.c_unlock;
					f = data.f_unlock;
					frm = new int[][] { { QyGame.IMG_LOCK2 },{ QyGame.IMG_LOCK1 } };
					break;
				case EFF_NEED:
					c = data.c_need;
					f = data.f_need;
					frm = new int[][] { { QyGame.IMG_E_NEED0 },{ QyGame.IMG_E_NEED1 } };
					break;
				}
				// Score numbers switch glyph tables at frames 8 and 10; runEffect removes them at
				// frame 12.
				if(tmp[2] == EFF_SCORE){
					if(tmp[3] < 8)
					drawNumber2(g,p,QyGame.IMG_NUM_PLAY3,data.numPlay3,tmp[6],tmp[0],tmp[1],0,QyGame.QY_BOTTOM);
					else
					if(tmp[3] < 10)
						drawNumber2(g,p,QyGame.IMG_NUM_PLAY3,data.numPlay3_2,tmp[6],tmp[0],tmp[1],0,QyGame.QY_BOTTOM);
					else
						drawNumber2(g,p,QyGame.IMG_NUM_PLAY3,data.numPlay3_3,tmp[6],tmp[0],tmp[1],0,QyGame.QY_BOTTOM);
					
				}else if(tmp[2] == EFF_SCORE2){
					// EFF_SCORE2 also rises 5 pixels per frame, reaching 40 pixels at frame 8 and
					// holding there.
					if(tmp[3] < 8)
					drawNumber2(g,p,QyGame.IMG_NUM_PLAY1,data.numPlay1,tmp[6],tmp[0],tmp[1] - (tmp[3] < 9 ? (tmp[3] * 5) : 40),0,QyGame.QY_RB);
					else
					 if(tmp[3] < 10)
					drawNumber2(g,p,QyGame.IMG_NUM_PLAY1,data.numPlay1_2,tmp[6],tmp[0],tmp[1] - (tmp[3] < 9 ? (tmp[3] * 5) : 40),0,QyGame.QY_RB);
					 else
						drawNumber2(g,p,QyGame.IMG_NUM_PLAY1,data.numPlay1_3,tmp[6],tmp[0],tmp[1] - (tmp[3] < 9 ? (tmp[3] * 5) : 40),0,QyGame.QY_RB);
				}else if(tmp[2] == EFF_黑洞)
					 QyGame.drawTranImg(g,p,QyGame.IMG_HD0,tmp[0],tmp[1],QyGame.QY_HV,90 * tmp[3]);	
				else
				MyGameCanvas.drawRoleFrame(g, p, frm, tmp[0], tmp[1], tmp[3], c, f, QyGame.QY_HV, tmp[4] == 1);
				// Chain banners draw their frame first, then the chain count from index 6 beside
				// it, with glyph tables switching at frames 8 and 12.
				if (tmp[2] == EFF_CHAIN){
				     if(tmp[3] < 8)
					drawNumber2(g,p,QyGame.IMG_NUM_PLAY1,data.numPlay1,tmp[6],tmp[0] - 95 + 30,tmp[1] + 22,2,QyGame.QY_RB);
				     else if(tmp[3] < 12)
				    	drawNumber2(g,p,QyGame.IMG_NUM_PLAY1,data.numPlay1_2,tmp[6],tmp[0] - 95 + 30,tmp[1] + 22,2,QyGame.QY_RB);
				     else
					 drawNumber2(g,p,QyGame.IMG_NUM_PLAY1,data.numPlay1_3,tmp[6],tmp[0] - 95 + 30,tmp[1] + 22,2,QyGame.QY_RB);
				}
				// The EFF_CHAIN2 number rises 5 pixels per frame and stops rising at frame
				// f.length - 3.
				if (tmp[2] == EFF_CHAIN2){
					 if(tmp[3] < 6)
						drawNumber2(g,p,QyGame.IMG_NUM_PLAY2,data.numPlay1,tmp[6],tmp[0] - 65 + 30,tmp[1] + 30 - (tmp[3] < f.length - 2? (tmp[3] * 5) : (f.length - 3) * 5),2,QyGame.QY_RB);
					 else if(tmp[3] < 10)
						drawNumber2(g,p,QyGame.IMG_NUM_PLAY2,data.numPlay1_2,tmp[6],tmp[0] - 65 + 30,tmp[1] + 30 - (tmp[3] < f.length - 2? (tmp[3] * 5) : (f.length - 3) * 5),2,QyGame.QY_RB);
					 else
					    drawNumber2(g,p,QyGame.IMG_NUM_PLAY2,data.numPlay1_3,tmp[6],tmp[0] - 65 + 30,tmp[1] + 30 - (tmp[3] < f.length - 2? (tmp[3] * 5) : (f.length - 3) * 5),2,QyGame.QY_RB);
					}
			}
		}
		
		/**
		 * Draws back to front: background, MODE_2 bars, the board, the bottom staging row and
		 * EffectV, any overlay panel, the continue prompt, the top staging row, the frame image,
		 * the HUD, EffectV2 and the pass banner. Board layers are skipped while help, game over or
		 * a continue prompt is up.
		 */
		public void drawGame(Canvas g, Paint p) {
			// Fills with the background colour at the screen offset before any image is drawn.
			MyGameCanvas.drawCleanScreen(setOffX, setOffY, 0x84393a);
			QyGame.drawImage(g, p, QyGame.IMG_BG_PLAY1, setOffX, setOffY + 214, QyGame.QY_TRANS, QyGame.QY_TOP);
			if(mode == MODE_2)
				drawHZ(g,p);
			if (MyGameCanvas.gameStatus != MyGameCanvas.ST_ISNEW&& MyGameCanvas.gameStatus != MyGameCanvas.ST_BACK_TO_MENU && curState != STATE_GAME_HELP && curState != STATE_SPECIAL_HELP && curState != STATE_GAMEOVER) {			
				for (int n = 0; n < board.size(); n++) {
					Brick b = board.elementAt(n);
					b.paint(g, p);
				}
				if (downBoard != null)
					for (int i = 0; i < downBoard.length; i++)
						downBoard[i].paint(g, p);
				drawEffect(g, p, EffectV);
			}
			
			if(curState == STATE_GAME_HELP)
				drawTip(g,p,setOffX,setOffY,0);
			else if(curState == STATE_SPECIAL_HELP)
				drawTip(g,p,setOffX,setOffY,1);
			else if(curState == STATE_GAMEOVER)
				drawGameOver(g,p,setOffX,setOffY);
				
            if(MyGameCanvas.gameStatus == MyGameCanvas.ST_ISNEW)
            	canvas.drawContinue(setOffX, setOffY,0);
            else if(MyGameCanvas.gameStatus == MyGameCanvas.ST_BACK_TO_MENU)
            	canvas.drawContinue(setOffX, setOffY,1);
		
			if (MyGameCanvas.gameStatus != MyGameCanvas.ST_ISNEW && MyGameCanvas.gameStatus != MyGameCanvas.ST_BACK_TO_MENU && curState != STATE_GAME_HELP && curState != STATE_SPECIAL_HELP && curState != STATE_GAMEOVER){
			if (upBoard != null)
				for (int i = 0; i < upBoard.length; i++)
					upBoard[i].paint(g, p);
			}
			QyGame.drawImage(g, p, QyGame.IMG_BG_PLAY0, setOffX, setOffY, QyGame.QY_TRANS, QyGame.QY_TOP);
			
			if (MyGameCanvas.gameStatus != MyGameCanvas.ST_ISNEW && MyGameCanvas.gameStatus != MyGameCanvas.ST_BACK_TO_MENU && curState != STATE_GAME_HELP && curState != STATE_SPECIAL_HELP && curState != STATE_GAMEOVER){
			    QyGame.drawImage(g, p, QyGame.IMG_BG_PLAY4, setOffX + 240, setOffY + 342, QyGame.QY_TRANS, QyGame.QY_BH);
			}
			QyGame.drawImage(g, p, QyGame.IMG_BG_PLAY2, setOffX + 240, setOffY + 854, QyGame.QY_TRANS, QyGame.QY_BH);
			drawInterFace(g,p,setOffX,setOffY);
			if (MyGameCanvas.gameStatus != MyGameCanvas.ST_ISNEW && MyGameCanvas.gameStatus != MyGameCanvas.ST_BACK_TO_MENU && curState != STATE_GAME_HELP && curState != STATE_SPECIAL_HELP && curState != STATE_GAMEOVER) {
			    drawEffect(g, p, EffectV2);
			}
			if(isPass){
				drawPass(g,p,setOffX,setOffY,101);
			}
	}
		
		/**
		 * Also drives its own timing: the panel slides down 58 pixels per frame for ten frames
		 * from -579, the record sound plays on the last slide frame, and then the two canvas wait
		 * counters count down to ST_LOAD or ST_SET_FREE.
		 */
		public void drawGameOver(Canvas g, Paint p, int x, int y) {
			QyGame.drawImage(g, p, QyGame.IMG_BG_PLAY5, x + 240,y + 215 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_TH);
			QyGame.drawImage(g, p, QyGame.IMG_STR_MENU7, x + 240,y + 140 + 180 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_BH);
			QyGame.drawImage(g, p, QyGame.IMG_STR_GAMEOVER0, x + 70,y+ 375 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
				if(mode == MODE_0){
			        drawNumber2(g,p,QyGame.IMG_NUM_PLAY0,data.numPlay0,gameRank + 1,x + 215, y + 415 + MyGameCanvas.rby,0,QyGame.QY_RB);
			        QyGame.drawImage(g, p, QyGame.IMG_STR_TOP6, x + 220,y + 415 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
				}
			QyGame.drawImage(g, p, QyGame.IMG_STR_GAMEOVER1, x + 70,y + 475 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
			drawNumber2(g,p,QyGame.IMG_NUM_PLAY0,data.numPlay0,SCORE_MAX,x+ 240,y + 522 + MyGameCanvas.rby,0,QyGame.QY_RB);
			QyGame.drawImage(g, p, QyGame.IMG_STR_GAMEOVER2, x + 70,y + 575 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_BOTTOM);
			drawNumber2(g,p,QyGame.IMG_NUM_PLAY0,data.numPlay0,MyGameCanvas.top[mode][0][1],x+ 332,y + 622 + MyGameCanvas.rby,0,QyGame.QY_RB);
			QyGame.drawImage(g, p, newRecord ? QyGame.IMG_STR_GAMEOVER3 : QyGame.IMG_STR_GAMEOVER4, x + 322,y + 565 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_BH);
			QyGame.drawImage(g, p, QyGame.IMG_STR_GAMEOVER5, x + (240-100),y + 730 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_BH);
			QyGame.drawImage(g, p, QyGame.IMG_STR_GAMEOVER6, x + (240+100),y + 730 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_BH);
		
			if (index < 10){
				MyGameCanvas.rby += 58;
				if(newRecord && index == 9)
				    MyGameCanvas.sound.start(19, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
				index++;
			}
			else {
				if (MyGameCanvas.waitTime[0] > 0) {
					MyGameCanvas.waitTime[0]--;
					if (MyGameCanvas.waitTime[0] == 0) {
						MyGameCanvas.setST(MyGameCanvas.ST_LOAD);
						
					}
				}
				if (MyGameCanvas.waitTime[1] > 0) {
					MyGameCanvas.waitTime[1]--;
					if (MyGameCanvas.waitTime[1] == 0) {
						MyGameCanvas.setST(MyGameCanvas.ST_SET_FREE);
						
					}
				}

			}
		}
		
		/**
		 * One bar per column, hzH[n] pixels tall cut from the top of IMG_HZ, anchored at the
		 * grid's bottom edge (760 + 32) and shifted by the shake offset.
		 */
		public void drawHZ(Canvas g, Paint p){
			 for(int n = 0;n < hzH.length;n++){
				 QyGame.drawImage(g, p, QyGame.IMG_HZ, 0, 0, 101, hzH[n], setOffX + boardX[n] +shakeEffX, setOffY +  boardY[0] + 32, QyGame.QY_TRANS, QyGame.QY_BH);
			 }
		}
		
		/**
		 * Animated by index over 24 calls: the banner moves down 25 pixels for nine frames,
		 * bounces a few pixels, then moves up 25 for nine frames, and isPass is cleared at 24. The
		 * new level is set up during the animation: lock level at frame 9, speeds at 11, brick
		 * types at 12 and counters at 14.
		 */
		public void drawPass(Canvas g, Paint p,int x,int y,int tip){
	        QyGame.drawImage(g, p, QyGame.IMG_STR_PASS, x + 240, y+ MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_BH);
	        switch(index){
	        case 0:
	        case 1:
	        case 2:
	        case 3:
	        case 4:
	        case 5:
	        case 6:
	        case 7:
	        case 8:
	        	MyGameCanvas.rby += 25;
	        break;
	        case 9:
	        	MyGameCanvas.rby += 6;
	        	initGame(4);
	        break;
	        case 10:
	        	MyGameCanvas.rby -= 10;
	        break;
	        case 11:
	        	initGame(8);
	        	MyGameCanvas.rby += 6;
	        break;
	        case 12:
	        	MyGameCanvas.rby -= 4;
	        	initGame(12);
	        	break;
	        case 13:
	        	MyGameCanvas.rby += 2;
	        	break;
	        case 14:
	        	initGame(16);
	        	MyGameCanvas.rby -= 6;
	        	break;
	        case 15:
	        case 16:
	        case 17:
	        case 18:
	        case 19:
	        case 20:
	        case 21:
	        case 22:
	        case 23:
	        	MyGameCanvas.rby -= 25;
	        	break;
	        }
	        index++;
	        if(index == 24)
	          isPass = false;
		}
		
		/**
		 * Slides the panel in like drawGameOver; tip 1 adds image IMG_STR_HELP0 + shIndex, which
		 * relies on the help image ids being consecutive, and tip 0 shows only the panel.
		 */
		public void drawTip(Canvas g, Paint p,int x,int y,int tip){
		QyGame.drawImage(g, p, QyGame.IMG_BG_PLAY5, x + 240,y + 215 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_TH);
        switch(tip){
        case 1:
        	QyGame.drawImage(g, p, shIndex + QyGame.IMG_STR_HELP0, x + 240,y + 490 + MyGameCanvas.rby, QyGame.QY_TRANS, QyGame.QY_HV);
        	break;
        }
        if (index < 10){
			index ++;
			MyGameCanvas.rby += 58;
        }
		}
		
		//--------------------------------------------------------------------
		
		
		public void fillScreen(int x, int y, int color) {
			// Flashes while fillTime is positive, drawing fillColor2 on even frames and fillColor
			// on odd ones.
			if (fillTime > 0) {
				fillTime--;
				if (MyGameCanvas.gameIndex % 2 == 0)
					MyGameCanvas.drawCleanScreen(x, y, fillColor2);
				else
					MyGameCanvas.drawCleanScreen(x, y, fillColor);
			} else
				fillTime = 0;
		}
		
		
		// 根据当前的x，y坐标值，返回该范围内该方块的id，若不存在返回-1
		public int getBrickID(int x_pos, int y_pos) {
			for (int n = 0; n < board.size(); n++) {
				Brick b0 = board.elementAt(n);
				if (x_pos >= b0.x - 32 && x_pos <= b0.x + 32
						&& y_pos >= b0.y - 32 && y_pos <= b0.y + 32)
					return n;
			}
			return -1;
		}
		
		/**
		 * Tests a cell-sized box at (x, y) against each brick's cell box through QyGame.hit and
		 * returns the first index, or -1.
		 */
		public int getBrickID2(int x, int y) {
			for (int n = 0; n < board.size(); n++) {
				Brick b0 = board.elementAt(n);
				if (QyGame.hit(x, y, CELL_X, CELL_Y,b0.x - 32, b0.y - 32, CELL_X, CELL_Y))
					return n;
			}
			return -1;
		}
		
		/**
		 * Writes a random board index from QyGame.nextInt(board.size() - 1) into id[n]; for n
		 * above 1 it draws again when the value equals an earlier entry.
		 */
		public void getID(byte id[], byte n) {// n必须从0开始
			id[n] = (byte) QyGame.nextInt(board.size() - 1);
			if (n > 1) {
				for (int i = n - 1; i >= 0; i--)
					if (id[n] == id[i]) {
						getID(id, n);
					} else
						continue;
			}
		}
		
		/**
		 * Exact-position lookups return -1 when no brick sits exactly at (x, y), so a brick
		 * between cells is not found.
		 */
		public byte getLink(int x, int y) {
			for (int n = 0; n < board.size(); n++) {
				Brick brick = board.elementAt(n);
				if (brick.x == x && brick.y == y)
					return brick.link;
			}
			return -1;
		}
		
		public byte getStatus(int x, int y) {
			for (int n = 0; n < board.size(); n++) {
				Brick b = board.elementAt(n);
				if (b.x == x && b.y == y)
					return b.status;
			}
			return -1;
		}
		
		public byte getType(int x, int y) {// 返回该坐标方块的类型，不存在返回-1
			for (int n = 0; n < board.size(); n++) {
				Brick b = board.elementAt(n);
				if (b.x == x && b.y == y) {
					return b.type;
				}
			}
			return -1;
		}
		
		/**
		 * Setup split into steps chosen by tip: 0 frees bitmaps and empties the board, staging
		 * rows and effects; 2 resets the run; 4 to 16 prepare the current gameRank; 20 builds the
		 * grid coordinates; 36 enters play, through the first help while its flag is set.
		 */
		public void initGame(int tip) {
			switch (tip) {
			case 0:
				MyGameCanvas.removeAllBitmap();//移除
				upBoard = null;
				downBoard = null;
				downBoard2 = null;
				board.removeAllElements();						
				EffectV.removeAllElements();
				EffectV2.removeAllElements();
				break;
			case 2:
				gameRank = 0;
				SCORE_MAX = 0;
				isPass = false;
				isWaitTime = false;
				if(mode == MODE_1){
					// 3000 frames of play for the MODE_1 timer, counted down once per frame by
					// runGame.
					modeTimeMax = 3000;
					modeTime = modeTimeMax;
				}else if(mode == MODE_2){
					for (int n = 0; n < hzH.length; n++) {
						hzH[n] = 0;
					}
				}
				break;
			case 4:			
				setLockLev(mode,gameRank);
				break;
			case 8:
				setSpeedLev(mode, gameRank);
				break;
			case 12:
				setBirdType(mode, gameRank);
				break;
			case 16:
				setData();
				break;
			case 20:
				boardX = new short[x_num];
				boardY = new short[y_num];
				for (int n = 0; n < boardX.length; n++)
					boardX[n] = (short) (bx + n * CELL_X);
				for (int n = 0; n < boardY.length; n++)
					boardY[n] = (short) (by - n * CELL_Y);
				break;
			case 36:
				shIndex = 0;
				setState(specialHelp[0] ? STATE_SPECIAL_HELP : STATE_PLAY);
				break;
			}
		}
		
		/**
		 * Drags the held brick toward (ex, ey) while the point is inside the grid plus a half-cell
		 * margin (16..464 by 344..792).
		 */
		public void move(int ex, int ey) {
			Brick b0;
			for (int n = 0; n < board.size(); n++) {
				b0 = board.elementAt(n);
				if (b0.status == Brick.ST_PITCH_ON) {
					if (ex >= 16 && ex <= 464 && ey >= 344 && ey <= 792) 
					    {
						// Point is free or on the held brick itself: follow the finger, clamped to
						// the cell-centre range 48..432 by 376..760, so ex 20 gives x 48.
						if (getBrickID(ex, ey) == -1|| getBrickID(ex, ey) == n) {
							if(ex < 240)
							{
							  b0.x = (short)Math.max(48, ex);
							}
							else
							 b0.x = (short)Math.min(432, ex);
							if(ey  < 568)
								b0.y = (short)Math.max(376, ey);
							else b0.y = (short)Math.min(760, ey);
							
						    Brick b1;
							for (int m = 0; m < board.size(); m++) {
								b1 = board.elementAt(m);
								if ((b0 != b1)){
									// Pushes the brick out of any overlap along the axis with the
									// larger gap, leaving it exactly one cell from the brick it
									// touched; equal gaps push vertically.
									if(QyGame.hit(b0.x - CELL_X / 2, b0.y - CELL_Y / 2, CELL_X, CELL_Y, b1.x - CELL_X / 2, b1.y - CELL_Y / 2, CELL_X, CELL_Y)){
									if(Math.abs(b0.x - b1.x) > Math.abs(b0.y - b1.y)){
									  if (b0.x < b1.x)
										b0.x = (short) (b1.x - CELL_X);
									  else if (b0.x > b1.x)
						         	    b0.x = (short) (b1.x + CELL_X);	
									}else{
										  if (b0.y > b1.y)
												b0.y = (short) (b1.y + CELL_Y);
											  else
								         	    b0.y = (short) (b1.y - CELL_Y);	
									}
									}
							    }
							}
						} else {
							// Point is over another brick: jump to the first free cell above that
							// stack when it is inside the grid, otherwise to the nearer free cell
							// left or right on that row, left on ties; with none free the brick
							// stays put.
							int x0 = dealMove(getX(ex),getY(ey),DIR_LEFT);
							int x1 = dealMove(getX(ex),getY(ey),DIR_RIGHT);
							int y0 = dealMove(getX(ex),getY(ey),DIR_UP);
							// Off-grid results become 0, which marks no free cell in that
							// direction.
							if(x0 < 48)
								x0 = 0;
							if(x1 > 432)
								x1 = 0;
							if(y0 < 376)
								y0 = 0;
							if(y0 != 0){
								b0.x = (short)getX(ex);
								b0.y = (short)y0;
							}else if(x0!=0 && x1!=0){
								if(Math.abs(x0 - getX(ex)) <= Math.abs(x1 - getX(ex)))
									b0.x = (short)x0;
							    else
								    b0.x = (short)x1;
								b0.y = (short)getY(ey);
							}
							else if(x0 != 0){
								b0.x = (short)x0;
								b0.y = (short)getY(ey);
							}
							else if(x1 != 0){
								b0.x = (short)x1;
								b0.y = (short)getY(ey);
							}
						}
					}
				}
			}
		}
	
		/**
		 * Gives a random brick skill tip and sets it to ST_NULL. The board must not be empty,
		 * since Random.nextInt(0) throws IllegalArgumentException.
		 */
		public void propTest(int tip){
			Random ran = new Random();
			int i = ran.nextInt(board.size());
			Brick b = board.elementAt(i);
			b.skill = (byte)tip;
			b.setST(Brick.ST_NULL);
		}
		
		/**
		 * Sets one random brick to ST_NULL; the board must not be empty.
		 */
		public void propTestOne(){
			Random ran = new Random();
			int i = ran.nextInt(board.size());
			Brick b = board.elementAt(i);
			b.setST(Brick.ST_NULL);
		}
		
		/**
		 * Three independent draws, so the same brick can be picked more than once.
		 */
		public void propTestThree(){
			for(int n = 0;n < 3;n++){
				Random ran = new Random();
				int i = ran.nextInt(board.size());
				Brick b = board.elementAt(i);
				b.setST(Brick.ST_NULL);
			}
		}
		
		/**
		 * Four independent draws, so fewer than four bricks may change.
		 */
		public void propTestFour(){
			for(int n = 0;n < 4;n++){
				Random ran = new Random();
				int i = ran.nextInt(board.size());
				Brick b = board.elementAt(i);
				b.setST(Brick.ST_NULL);
			}
		}
		
		/**
		 * Checks end conditions once per play frame. It first counts bricks sitting exactly on the
		 * 49 cells: 39 or more plays a warning and sets isDan, and 49 ends the game. Then the rule
		 * for the mode is applied.
		 */
		public void rankEnd(byte mode,byte t){
			nRankEnd = 0;
			for (int a = 0; a < boardX.length; a++) {
				for (int b = 0; b < boardY.length; b++) {
					for (int n = 0; n < board.size(); n++) {
						Brick brick = board.elementAt(n);
						if (brick.x == boardX[a]	&& brick.y == boardY[b])
							nRankEnd++;
			}
			     }
			    }
				if(nRankEnd >= 39){
					MyGameCanvas.sound.start(12, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
					isDan = true;
				}
			     if(nRankEnd >= 49){
			      setState(STATE_GAMEOVER);
			     }	
			switch (mode) {
			case MODE_0:
				// Passing MODE_0 level t resets progress and its display and advances gameRank;
				// beyond 98 it stays 98 and STATE_GG starts, otherwise the pass banner runs and
				// sets up the next level.
				if(NEED >= NEED_MAX[t]){
					NEED = 0;
					needTemp = NEED;
					gameRank++;
					 if(gameRank > 98){
						gameRank = 98;
						setState(STATE_GG);
					 }
					else{
						isPass = true;
					 index = 0;	
					 MyGameCanvas.rby = 0;
						}
					}
				break;
			case MODE_1:
				// MODE_1 ends when its countdown reaches 0.
				if(modeTime == 0){
					setState(STATE_GAMEOVER);
				}
				break;
			case MODE_2:
				// Counts full bars (540 or more): 5 of the 7 plays the warning and sets isDan, and
				// all 7 end the game.
				nRankEnd = 0; 
				for (int a = 0; a < hzH.length; a++) {
				if (hzH[a] >= 540)
						nRankEnd++;
				}
				if(nRankEnd >=  5){//剩余2根条的时候提示
					MyGameCanvas.sound.start(12, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
					isDan = true;
				}
				if(nRankEnd == hzH.length){
					setState(STATE_GAMEOVER);
				}
				break;
			}		
		}
		
		/**
		 * Called every 50 frames: every blinking brick returns to ST_STOP, then three draws from
		 * QyGame.nextInt(board.size() - 1) start blinking if the drawn brick is resting. Draws can
		 * repeat, so fewer than three may blink.
		 */
		public void refreshBlink(){
			for (int n = 0; n < board.size(); n++) {
				Brick brick = board.elementAt(n);
				if (brick.status == Brick.ST_BLINK) 
					brick.setST(Brick.ST_STOP);
			}
			if(board.size() >= 2)
			for (int n = 0; n < 3; n++) {
				int i = QyGame.nextInt(board.size() - 1);
				Brick brick = board.elementAt(i);
				if(brick.status == Brick.ST_STOP)
				brick.setST(Brick.ST_BLINK);
			}
		}
		
		
		/**
		 * Drops every held brick at the cell nearest its current position; the release point
		 * itself is not used.
		 */
		public void released(int ex,int ey){
			for (int n = 0; n < board.size(); n++) {
				Brick b0 = board.elementAt(n);
				if(b0.status == Brick.ST_PITCH_ON){
				  b0.setST(Brick.ST_DROP);
				  b0.x = (short)getX(b0.x);
				  b0.y = (short)getY(b0.y);
				}
			}
		}
		
		/**
		 * Splits 0..999 into b_type.length buckets, bucket i starting at i * 1000 / length and
		 * spanning 1000 / length. With 6 types, tR 500 falls in bucket 3 (500..665). A tR left
		 * between buckets by integer rounding, such as 999, matches none and yields 0, the same as
		 * b_type[0]. setBirdType must run first.
		 */
		public byte rollType() {
			byte brickType = 0;// 出现的Brick类型
			int tR = QyGame.nextInt(1000);
			for (int i = 0; i < b_type.length; i++) {
				if (tR >= i * 1000/b_type.length && tR < i * 1000 / b_type.length + 1000/b_type.length)
					brickType = (byte)b_type[i];
			}
			return brickType;
		}
		
		/**
		 * Copies each flagged staged brick into a new Brick on the board, so the staging slot can
		 * be reset to empty at y 824 and reused; clearing the flag adds each staged brick once.
		 */
		public void runDownBoard() {
			Brick b;
			for (int n = 0; n < x_num; n++) {
				if (canAdd[n]) {
					b = new Brick((short)0, (short)0, Brick.TYPE_NULL, Brick.ST_NULL, Brick.SKILL_NULL,Brick.LOCK_OFF);//状态为-1 
					b.copyBrick(downBoard[n]);
					board.addElement(b);
					downBoard[n].initBrick(boardX[n], (short)(boardY[0] + CELL_Y),	Brick.TYPE_NULL, Brick.ST_NULL, Brick.SKILL_NULL,Brick.LOCK_OFF);
						canAdd[n] = false;
				}
			}
		}
		
		/**
		 * Same copy-and-reset for the timed bottom row.
		 */
		public void runDownBoard2(){
			Brick b;
			for (int n = 0; n < x_num; n++) {
				if (canAdd2[n]) {
					b = new Brick((short)0, (short)0, Brick.TYPE_NULL, Brick.ST_NULL, Brick.SKILL_NULL,Brick.LOCK_OFF);//状态为-1 
					b.copyBrick(downBoard2[n]);
					board.addElement(b);
					downBoard2[n].initBrick(boardX[n], (short)(boardY[0] + CELL_Y),	Brick.TYPE_NULL, Brick.ST_NULL, Brick.SKILL_NULL,Brick.LOCK_OFF);
						canAdd2[n] = false;
				}
			}
		}
		
		/**
		 * Advances each effect one frame and removes finished ones, walking from the end so
		 * removals do not shift unvisited entries. Score effects end at frame 12 and the black
		 * hole at 48; others end at f.length, except lightning, which repeats from frame 2, and
		 * fire, which restarts from 0, both ending on their second pass, counted in index 6.
		 */
		public void runEffect(Vector<int[]> EffectV) {
			for (int n = EffectV.size() - 1; n >= 0; n--) {
				short[][] f = null;
				int[] tmp = EffectV.elementAt(n);
				switch (tmp[2]) {
				case EFF_YM:
					f = data.f_羽毛特效;
					break;
				case EFF_爆破:
					f = data.f_爆破特效;
					break;
				case EFF_火焰:
					f = data.f_火焰特效;
					break;
				case EFF_闪电:
					f = data.f_闪电特效;
					break;
				case EFF_闪电2:
					f = data.f_闪电特效2;
					break;
				case EFF_闪电3:
					f = data.f_闪电特效3;
					break;
				case EFF_黑洞:
					f = data.f_黑洞;
					break;
				case EFF_CHAIN:
					f = data.f_str_play2;
					break;
				case EFF_CHAIN2:
					f = data.f_str_play3;
					break;
				case EFF_UNLOCK:
					f = data.f_unlock;
					break;
				case EFF_NEED:
					f = data.f_need;
					break;
				}
				if(tmp[2] == EFF_SCORE || tmp[2] == EFF_SCORE2){
					if (++tmp[3] == 12)
						EffectV.removeElementAt(n);
				}else if(tmp[2] == EFF_黑洞){
					if (++tmp[3] == 48)
						EffectV.removeElementAt(n);
					
				}else
				if (++tmp[3] == f.length) {
					switch(tmp[2]){
					case EFF_闪电:		
					case EFF_闪电2:		
					case EFF_闪电3:
						tmp[3] = 2;
						if (++tmp[6] == 2)
							EffectV.removeElementAt(n);
						break;
					case EFF_火焰:
						tmp[3] = 0;
						if (++tmp[6] == 2)
							EffectV.removeElementAt(n);	
						break;
					case EFF_黑洞:
						tmp[3] = 0;
						if (++tmp[6] == 4)
							EffectV.removeElementAt(n);	
						break;
					default:
						EffectV.removeElementAt(n);
					}

				}
			}
		}
		
		//--------------------------------------------------------------------
		public void runGame() {
			// One frame of game logic: STATE_PLAY runs the full step, STATE_GG counts down, and
			// the screen flash runs in every state.
			switch(curState){
			case STATE_PLAY:
	                 // Cleared here and set again by rankEnd if the danger condition still holds.
	                 isDan = false;
	                 rankEnd(mode,gameRank);
	            if (MyGameCanvas.gameIndex % 1 == 0) {
            	    TIME++;
            	if(mode == MODE_2){
            		TIME2++;
            		for(int i = 0;i < hzH.length;i++){
            	         if(hzH[i] < 540){
            	        	// Bars grow by TIME2 / 750 + 1 per frame: 1 for the first 750 frames,
            	        	// 3 once TIME2 reaches 1500. The sound plays on the frame a bar
            	        	// reaches 540.
            	        	hzH[i] += ((TIME2 / 750) + 1);
            	        	if(hzH[i] >= 540){
            	        		MyGameCanvas.sound.start(22, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
            	        	}
            	        	
            	         }
            		}
            	} 
            	if(TIME % 50 == 0){
            	     refreshBlink();
            	}
            	if(mode == MODE_1 && modeTime > 0){
            		modeTime--;
            	    // During the last 300 frames the warning sound is started every frame.
            	    if(modeTime < 300){
                    MyGameCanvas.sound.start(12, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);	
            	    }else{
            	    	isDan = false;
            	    }
            	}
				// --------连锁计时-----
				if (CHAIN > 0) {
					chainTime++;
					if (chainTime == 50) {
						CHAIN = 0;
						chainNum = 0;
					}
				}
				
				// Warning pulses at multiples of 30 and of 40 frames, so two at once on multiples
				// of 120.
				if(isDan){
					if(TIME % 30 == 0)
                       AddBlastEffectList(EffectV2, setOffX + 240, setOffY + 186, EFF_NEED, 0, 0, 20, 0);
			          if(TIME % 40 == 0)
                       AddBlastEffectList(EffectV2, setOffX + 240, setOffY + 186, EFF_NEED, 0, 0, 20, 0);
				}
            }
				if(mode == MODE_2){
					// MODE_2 removal counts are rebuilt from zero each frame.
					for (int a = 0; a < clearHzNums.length; a++) {
							clearHzNums[a] = 0;
					}
				}
                // 上方砖块
				if(upBoard != null)
				for(int i = 0;i < upBoard.length;i++)
					upBoard[i].move();
				// 移动砖块
				for (int n = 0; n < board.size(); n++) {
					Brick b = board.elementAt(n);
					b.move();
				}
				// 下方砖块
				if (downBoard != null)
					for (int i = 0; i < downBoard.length; i++)
						downBoard[i].move();

				// Assumed settled, then cleared below if any brick is not.
				checkDownBoard = true;
				// 砖块生成摔落，消除
				for (int n = 0; n < board.size(); n++) {
					Brick b0 = board.elementAt(n);
					b0.runAddBrick();
					// 步进行动状态
					if (!checkAround(b0.x, b0.y, DIR_DOWN)) {
						if(b0.status == Brick.ST_STOP && b0.y <760){
							b0.setST(Brick.ST_DROP);
							
						}
						b0.drop(); // 步进下落状态
					}
					for (int i = 0; i < board.size(); i++) {
						if (n != i) {
							Brick b1 = board.elementAt(i);
							// Each pair that judgeInRow accepts is then resolved through hit.
							if (b0.judgeInRow(b1)) {
								b0.hit(b1);
							}
						}
					}	
				}// for
				// Groups are rebuilt every frame: links are cleared, then each brick seeds a flood
				// fill with the next group id.
				for (int n = 0; n < board.size(); n++) {
					board.elementAt(n).initLink();
				}
			    clearGroup = 1;
			    clearNum = 0;
			
				for(int i = 0;i < board.size();i++){		
						checkClear(board.elementAt(i));
					// A group of three or more keeps its id and the next group gets a new one; a
					// smaller group has its links reset and its id reused. A brick already in a
					// group returns at once with clearNum 0, which resets nothing since no brick
					// holds the new id yet.
					if(clearNum >= 3){
						clearNum = 0; 
						clearGroup++;
					}else{
						clearNum = 0;
						for(int j = 0;j < board.size();j++){
							Brick brick = board.elementAt(j);
							if(brick.link == clearGroup)
							brick.initLink();
						}
					}
				}
				
				// Top row timer and drop, then its copy into the board.
				checkUpBoard();
				runUpBoard();
				
				for (int n = 0; n < board.size(); n++) {
					Brick b = board.elementAt(n);
					// A brick in any status outside this list, such as ST_NULL, holds back the
					// bottom-row check and clearing for this frame.
					if (b.status != Brick.ST_STOP && b.status != Brick.ST_BLINK &&b.status != Brick.ST_CLEAR_UP && b.status != Brick.ST_PITCH_ON
							&& b.status != Brick.ST_DROP && b.status != Brick.ST_HD && b.status != Brick.ST_SJ && b.status != Brick.ST_LJ)
						checkDownBoard = false;
				}
				
				checkDownBoard2();
				runDownBoard2();
				
				// runDownBoard runs every frame but only adds columns that checkDownBoard()
				// flagged.
				if (checkDownBoard)
					checkDownBoard();
				runDownBoard();

				
				// Clears only when the board is settled and the bottom rows are full enough:
				// resting or blinking group members become ST_CLEAR_UP.
				if (checkDownBoard){
					for(int i = 0;i < board.size();i++){
					Brick b1 = board.elementAt(i);
					if(b1.link > 0 && (b1.status == Brick.ST_STOP || b1.status == Brick.ST_BLINK)){
						b1.setST(Brick.ST_CLEAR_UP);
						int num = 0;
						for(int j = 0;j < board.size();j++){
							Brick b2 = board.elementAt(j);
							if(b2.link == b1.link)
								num++;
						}
						// For groups of more than 3, members already clearing get a random start
						// frame in their clear animation, and the clear sound is started for each
						// member processed.
						if(num > 3){
							for(int j = 0;j < board.size();j++){
								Brick b2 = board.elementAt(j);
								if(b1 != b2){
								if(b2.link == b1.link && b2.status == Brick.ST_CLEAR_UP){
									b2.index = (byte)QyGame.nextInt(Data.f_brick[b2.status].length - 1);
									b2.index2 = 0;
								}
								}
							}
							MyGameCanvas.sound.start(3, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);		
						}
					}
				}
				}

				
				runEffect(EffectV);
				runEffect(EffectV2);
				// Removal pass: a finished brick (ST_NULL, no skill, not isHD) is taken off and
				// n-- keeps the loop from skipping the next one; in MODE_2 each removal is counted
				// for its column.
				for (int n = 0; n < board.size(); n++) {
					Brick b0 = board.elementAt(n);
					if (b0.status == Brick.ST_NULL	&& b0.skill == Brick.SKILL_NULL && !b0.isHD) {
						if(mode == MODE_2){
							for(int k = 0;k < boardX.length;k++){
								if(b0.x == boardX[k])
									clearHzNums[k]++;
							}
						}
						board.removeElement(b0);
						n--;
					}
					if(b0.status == Brick.ST_STOP ||b0.status == Brick.ST_BLINK){
						// A brick resting above the top row (y < 376) is moved sideways to the
						// nearest free cell found by dealMove, preferring left on ties. It is then
						// placed on the top row.
						if(b0.y < 376){
							int x0 = dealMove(b0.x,b0.y,DIR_LEFT);
							int x1= dealMove(b0.x,b0.y,DIR_RIGHT);
							if(x0 < 48)
								x0 = 0;
							if(x1 > 432)
								x1 = 0;
							if (x0!= 0  && x1 != 0) {
								if(Math.abs(x0 - b0.x) <= Math.abs(x1 - b0.x))
									b0.x = (short)x0;
							    else
									b0.x = (short)x1;
							} else if (x0 != 0)
								b0.x = (short)x0;
							else if (x1 != 0)
								 b0.x = (short)x1;
						    b0.y = 376;
						}
					}
				}

			//hzH
			if(mode == MODE_2){
			// Clears in a column lower its bar: 4 or more empty it, 3 take 300, 2 take 150, 1
			// takes 50, floored at 0. A bar at 400 with 2 clears drops to 250.
			for(int k = 0;k < clearHzNums.length;k++){
				if(clearHzNums[k] >= 4)
					hzH[k] = 0;
				else if(clearHzNums[k] == 3){
					hzH[k] -= 300;
					if(hzH[k] < 0)
						hzH[k] = 0;
				}else if(clearHzNums[k] == 2){
					hzH[k] -= 150;
					if(hzH[k] < 0)
						hzH[k] = 0;
				}else if(clearHzNums[k] == 1){
					hzH[k] -= 50;
					if(hzH[k] < 0)
						hzH[k] = 0;
				}
			}
			}
			// Shake is advanced once per play frame.
			screenShake();
			break;
			case STATE_GG:
				dealGG();
				break;
			}
			fillScreen(setOffX, setOffY, 0x66);
		}
		
		/**
		 * Copies each column flagged at the drop frame into a new Brick on the board, then resets
		 * the slot to ST_NULL at y 376 - 64 - 14 = 298 so checkUpBoard can re-roll it.
		 */
		public void runUpBoard(){
			for (int n = 0; n < 7; n++) {
				if (canDrop[n]) {
					Brick b = new Brick((short) 0, (short) 0, Brick.TYPE_NULL, Brick.ST_NULL, Brick.SKILL_NULL,Brick.LOCK_OFF);// 状态为-1 
					b.copyBrick(upBoard[n]);
					board.addElement(b);
					upBoard[n].initBrick(boardX[n], (short) (boardY[6] - CELL_Y - 14),	Brick.TYPE_NULL, Brick.ST_NULL, Brick.SKILL_NULL,Brick.LOCK_OFF);
					canDrop[n] = false;
				}
			}
		}
		
		// 屏幕震动偏移控制
		public void screenShake() {
			// Alternates the offset by 5 pixels: +5 when shakeTime is even, -5 when odd, so from 4
			// it goes 5, 0, 5, 0; once time runs out it returns to 0.
			if (shakeTime > 0) {
				shakeEffX = (byte) (shakeTime % 2 == 0 ? shakeEffX + 5 : shakeEffX - 5);
				shakeTime --;
			} else {
				shakeEffX = 0;
			}
		}
		
		/**
		 * Builds b_type for the mode and level; slot 0 stays 0, so type 0 is in every list. MODE_0
		 * grows from 4 types (levels 0..4) to 8 (45..98); MODE_1 uses 0, 1, 2, 6 and 7, and MODE_2
		 * uses 0 to 5.
		 */
		public void setBirdType(int mode,int t){
			switch(mode){
			case MODE_0:
				if (t >= 0 && t < 5) {
					b_type = new short[4];
					b_type[1] = 1;
					b_type[2] = 2;
					b_type[3] = 3;
				} else if (t >= 5 && t < 15) {
					b_type = new short[5];
					b_type[1] = 1;
					b_type[2] = 2;
					b_type[3] = 3;
					b_type[4] = 4;
				} else if (t >= 15 && t < 30) {
					b_type = new short[6];
					b_type[1] = 1;
					b_type[2] = 2;
					b_type[3] = 3;
					b_type[4] = 4;
					b_type[5] = 5;
				} else if (t >= 30 && t < 45) {
					b_type = new short[7];
					b_type[1] = 1;
					b_type[2] = 2;
					b_type[3] = 3;
					b_type[4] = 4;
					b_type[5] = 5;
					b_type[6] = 6;
				} else if (t >= 45 && t < 99) {
					b_type = new short[8];
					b_type[1] = 1;
					b_type[2] = 2;
					b_type[3] = 3;
					b_type[4] = 4;
					b_type[5] = 5;
					b_type[6] = 6;
					b_type[7] = 7;
				}
				break;
			case MODE_1:
				b_type = new short[5];
				b_type[1] = 1;
				b_type[2] = 2;
                b_type[3] = 6;
                b_type[4] = 7;
				break;
		case MODE_2:
				b_type = new short[6];
				b_type[1] = 1;
				b_type[2] = 2;
				b_type[3] = 3;
				b_type[4] = 4;
				b_type[5] = 5;
				break;
			}
		}
		
		/**
		 * Per-level reset of chain, timers, progress, shake and flash; SCORE_MAX and gameRank
		 * carry over.
		 */
		public void setData() {
			CHAIN = 0;
			CHAIN_MAX = 0;
			chainNum = 0;
			TIME = 0;
			TIME2 = 0;
			NEED = 0;
			needTemp = NEED;
			SCORE = 0;
			shakeTime = 0;
			fillTime = 0;
			shakeEffX = 0;
		}
		
		/**
		 * Colours are kept as bytes, so only the low 8 bits of each survive for fillScreen.
		 */
		public void setFill(int color0, int color1, int time) {
			fillTime = (byte) time;
			fillColor = (byte) color0;
			fillColor2 = (byte) color1;
		}
		
		/**
		 * MODE_0 levels 0..9 have no locks, 10..34 level 1, 35..69 level 2 and 70..98 level 3;
		 * level 10 also arms the one-time lock lesson. The other modes never lock.
		 */
		public void setLockLev(int mode,int t){
			switch(mode){
			case MODE_0:
				if(t == 10)
				lockTeach = true;
				if(t >= 0 && t < 10)
				    lockLev = 0;
				else if(t >= 10 && t < 35)
					lockLev = 1;
				else if(t >= 35 && t < 70)
					lockLev = 2;
				else if (t >= 70 && t < 99)
					lockLev = 3;
				break;
			case MODE_1:
			case MODE_2:
			    lockLev = 0;
				break;
			}
		}
		
		/**
		 * @param mode
		 *            游戏模式
		 * @param t
		 *            当前关卡
		 */
		public void setSpeedLev(int mode, int t) {
			// Each MODE_0 range sets the top and bottom spawn levels: levels 0..4 give bottom rows
			// every 80 frames and no top rows, 90..97 give both every 10 frames. Level 98 matches
			// no range and keeps the previous levels. checkTurn then sets turn when one side is
			// off.
			switch(mode){
			case MODE_0:
				if (t >= 0 && t < 5) {
		     		speedUpLev = 0;
					speedDownLev = 1;
				} else if (t >= 5 && t < 15) {
					speedUpLev = 1;
					speedDownLev = 0;
				} else if (t >= 15 && t < 20) {
					speedUpLev = 1;
					speedDownLev = 1;
				} else if (t >= 20 && t < 30) {
					speedUpLev = 2;
					speedDownLev = 1;
				} else if (t >= 30 && t < 45) {
					speedUpLev = 2;
					speedDownLev = 2;
				} else if (t >= 45 && t < 50) {
					speedUpLev = 2;
					speedDownLev = 3;
				} else if (t >= 50 && t < 80) {
					speedUpLev = 3;
					speedDownLev = 3;
				} else if (t >= 80 && t < 90) {
					speedUpLev = 4;
					speedDownLev = 4;
				} else if (t >= 90 && t < 98) {
					speedUpLev = 5;
					speedDownLev = 5;
				}
				checkTurn();
				break;
			case MODE_1:
				// The other modes use level 1 for both sides and leave turn as it is.
				speedUpLev = 1;
				speedDownLev = 1;
				break;
			case MODE_2:
				speedUpLev = 1;
				speedDownLev = 1;
				break;
			}
		}
		
		/**
		 * Picks up the brick under the touch point. A brick boxed in on all four sides, by
		 * neighbours or the grid edge, cannot move and plays sound 21. Otherwise a resting,
		 * blinking or held brick is selected if unlocked, with sound 16, while a locked one plays
		 * sound 21.
		 */
		public void touch(int ex, int ey) {		
			int ids = getBrickID(ex, ey);
			if (ids != -1) {
				Brick b0 = board.elementAt(ids);
				if ((checkAround(b0.x, b0.y, DIR_UP) || b0.y <= 376)
			    		&& (checkAround(b0.x, b0.y, DIR_DOWN) || b0.y >= by)
			    		&& (checkAround(b0.x, b0.y, DIR_LEFT) || b0.x <= bx)
			    		&& (checkAround(b0.x, b0.y, DIR_RIGHT) || b0.x >= 432)
						) {
					MyGameCanvas.sound.start(21, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
				} else {
					if(b0.status == Brick.ST_STOP || b0.status == Brick.ST_BLINK ||b0.status == Brick.ST_PITCH_ON){
						if(b0.lock == Brick.LOCK_OFF){
						b0.setST(Brick.ST_PITCH_ON);
						MyGameCanvas.sound.start(16, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
					}else{
						MyGameCanvas.sound.start(21, MyGameCanvas.sound.music,MyGameCanvas.sound.effects);
					}
				}
		    }
	    }
	}
		
}
