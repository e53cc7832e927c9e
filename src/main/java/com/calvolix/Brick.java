/*
 * A single tile on the shared GameEngine.board. It advances its own animation counters in move,
 * falls in drop, and stacks on the brick beneath it in hit. setST is the one path for status
 * changes. Switching to ST_NULL removes the brick: this updates GameEngine counters, fires the
 * brick's skill through GameEngine's dealBP, dealHY and dealSD handlers, scores, unlocks and adds
 * effects. An HD skill claims up to 15 resting bricks under a shared hdLink. dealHD, run from
 * every move, then spirals those bricks in and removes them, and each removal counts hdNums down
 * until isHD clears.
 */
package com.calvolix;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Brick {

    /**
     * True from the moment this brick's HD skill fires in setST until dealHD sees hdNums at 0 or
     * below.
     */
    boolean isHD;
    byte skill;
    byte disMode;
    byte lock;
    /**
     * On an HD brick, the number of claimed bricks not yet removed. setST raises it while
     * claiming, up to 15, and each claimed brick's removal lowers it.
     */
    byte hdNums;
    /**
     * Shared by an HD brick and the bricks it claimed. 0 means unclaimed; claimed ids come from
     * QyGame.nextInt(100) + 1.
     */
    byte hdLink;
    static final byte DIS_BP = 0;
    static final byte DIS_HY = 1;
    static final byte DIS_SD = 2;
    static final byte DIS_HD = 3;
    static final byte DIS_NUll = -1;
    /**
     * Step along the spiral for a claimed brick. It is 0 before the first visit and is clamped at
     * 35 when the brick is removed.
     */
    byte hdMoveIndex;
    /**
     * The centre of the brick: hit tests a 64-pixel square starting at x - 32, y - 32.
     */
    short x, y;
    byte type;
    static final byte ST_STOP = 0;
    static final byte ST_PITCH_ON = 1;
    static final byte ST_BLINK = 2;
    static final byte ST_DROP = 3;
    static final byte ST_DROP_DOWN = 4;
    static final byte ST_CLEAR_UP = 5;
    static final byte ST_SHAKE = 6;
    static final byte ST_SJ = 7;
    static final byte ST_LJ = 8;
    static final byte ST_HD = 9;
    static final byte ST_NULL = -1;
    /**
     * The status before the last setST call; copyBrick carries it over.
     */
    byte lastStatus;
    byte status;
    byte item;
    static final byte ITEM_TIME = 0;
    static final byte ITEM_HELP = 1;
    static final byte ITEM_BOMB = 2;
    static final byte ITEM_REFRESH = 3;
    static final byte ITEM_NULL = -1;
    /**
     * The frame within Data.f_brick[status]. index2 counts finished loops for timed states, and
     * index3 is the frame of the skill overlay, advanced in paint.
     */
    byte index;
    byte index2;
    byte index3;
    byte index4;
    /**
     * Vertical pixels moved per drop call. A positive value falls (32 by default) and a negative
     * value rises (runAddBrick sets -12).
     */
    byte aspeed;
    byte level;
    /**
     * Group id: when a brick finishes ST_CLEAR_UP, every removable brick with the same positive
     * link goes with it; 0 means no group.
     */
    byte link;
    /**
     * Frame images indexed by type 0 to 7, passed to drawRoleFrame together with Data.c_brick and
     * the status frame list.
     */
    final int[][][] imgs = {
	{ { QyGame.IMG_SSD2 }, { QyGame.IMG_SHY2 }, { QyGame.IMG_S0_0 }, { QyGame.IMG_S0_1 }, { QyGame.IMG_S0_2 } },
	{ { QyGame.IMG_SSD2 }, { QyGame.IMG_SHY2 }, { QyGame.IMG_S1_0 }, { QyGame.IMG_S1_1 }, { QyGame.IMG_S1_2 } },
	{ { QyGame.IMG_SSD2 }, { QyGame.IMG_SHY2 }, { QyGame.IMG_S2_0 }, { QyGame.IMG_S2_1 }, { QyGame.IMG_S2_2 } },
	{ { QyGame.IMG_SSD2 }, { QyGame.IMG_SHY2 }, { QyGame.IMG_S3_0 }, { QyGame.IMG_S3_1 }, { QyGame.IMG_S3_2 } },
	{ { QyGame.IMG_SSD2 }, { QyGame.IMG_SHY2 }, { QyGame.IMG_S4_0 }, { QyGame.IMG_S4_1 }, { QyGame.IMG_S4_2 } },
	{ { QyGame.IMG_SSD2 }, { QyGame.IMG_SHY2 }, { QyGame.IMG_S5_0 }, { QyGame.IMG_S5_1 }, { QyGame.IMG_S5_2 } },
	{ { QyGame.IMG_SSD2 }, { QyGame.IMG_SHY2 }, { QyGame.IMG_S6_0 }, { QyGame.IMG_S6_1 }, { QyGame.IMG_S6_2 } },
	{ { QyGame.IMG_SSD2 }, { QyGame.IMG_SHY2 }, { QyGame.IMG_S7_0 }, { QyGame.IMG_S7_1 }, { QyGame.IMG_S7_2 } } };
    /**
     * Overlay images indexed by skill 0 to 3, drawn on top of the brick while it still holds a
     * skill.
     */
    final int[][][] imgs2 = { { { QyGame.IMG_E_BP0 }, { QyGame.IMG_E_BP1 }, { QyGame.IMG_E_BP2 }, { QyGame.IMG_E_BP3 },
	    { QyGame.IMG_E_BP4 }, { QyGame.IMG_E_BP5 }, { QyGame.IMG_E_BP6 }, { QyGame.IMG_E_BP7 } },
	    { { QyGame.IMG_E_HY0 }, { QyGame.IMG_E_HY1 }, { QyGame.IMG_E_HY2 }, { QyGame.IMG_E_HY3 },
	    { QyGame.IMG_E_HY4 }, { QyGame.IMG_E_HY5 }, { QyGame.IMG_E_HY6 }, { QyGame.IMG_E_HY7 } },
	    { { QyGame.IMG_E_SD0 }, { QyGame.IMG_E_SD1 }, { QyGame.IMG_E_SD2 }, { QyGame.IMG_E_SD3 },
	    { QyGame.IMG_E_SD4 }, { QyGame.IMG_E_SD5 }, { QyGame.IMG_E_SD6 }, { QyGame.IMG_E_SD7 } },
	    { { QyGame.IMG_E_HD0 }, { QyGame.IMG_E_HD1 }, { QyGame.IMG_E_HD2 }, { QyGame.IMG_E_HD3 },
	    { QyGame.IMG_E_HD4 }, { QyGame.IMG_E_HD5 }, { QyGame.IMG_E_HD6 }, { QyGame.IMG_E_HD7 } } };
    final int[][] imgs3 = { { QyGame.IMG_LOCK0 } };
    static final byte TYPE_LXM = 0;
    static final byte TYPE_ZMD = 1;
    static final byte TYPE_GMC = 2;
    static final byte TYPE_ZGKM = 3;
    static final byte TYPE_ZZM = 4;
    static final byte TYPE_HMY = 5;
    static final byte TYPE_DXM = 6;
    static final byte TYPE_LFM = 7;
    static final byte TYPE_NULL = -1;
    static final byte SKILL_BP = 0;
    static final byte SKILL_HY = 1;
    static final byte SKILL_SD = 2;
    static final byte SKILL_HD = 3;
    static final byte SKILL_NULL = -1;
    static final byte LOCK_ON = 1;
    static final byte LOCK_OFF = 0;
    /**
     * Receives each spiral point computed in dealHD before it is copied into the claimed brick's x
     * and y.
     */
    int[] curPont = new int[2];

    public Brick(short pX, short pY, byte t, byte s, byte k, byte l) {
	initBrick(pX, pY, t, s, k, l);
    }

    /**
     * Does work only on an HD brick. Claimed bricks in STOP, BLINK or HD are handled as follows.
     * One holding its own skill is removed at once so that skill fires. Otherwise, on its first
     * visit it scores 600, switches to ST_HD and gets a random start step from QyGame.nextInt(15);
     * each call then places it on the next spiral point around this brick. Example: starting at
     * step 10, it is placed at steps 10 through 35 over 26 calls and is removed on the last of
     * them.
     */
    public void dealHD() {
	if (!isHD)
	    return;
	for (int i = 0; i < GameEngine.board.size(); i++) {
	    Brick mn = GameEngine.board.elementAt(i);
	    if (mn.hdLink == hdLink && !mn.isHD && (mn.status == ST_STOP || mn.status == ST_BLINK || mn.status == ST_HD)) {
		if (mn.skill != SKILL_NULL) {
		    mn.setST(ST_NULL);
		} else {

		    if (mn.hdMoveIndex == 0) {
			GameEngine.SCORE_MAX += 600;
			GameEngine.AddBlastEffectList(GameEngine.EffectV2, mn.x - 32 + 5, mn.y + 6, 7, 0, 0, 20, 600);
			mn.setST(ST_HD);
			mn.hdMoveIndex = (byte) QyGame.nextInt(15);
			// In mode 2, the removal is also counted in clearHzNums for the boardX column whose
			// value matches the brick's x.
			if (GameEngine.mode == 2)
			    for (int j = 0; j < GameEngine.boardX.length; j++)
			    	if (mn.x == GameEngine.boardX[j]) {
			    		GameEngine.clearHzNums[j]++;
			    	}
		    }
		    // linked bricks spiral in towards this brick
		    curPont = QyGame.setLocation_Archimedes(x, y, 35, mn.hdMoveIndex, 3, 10, true);
		    mn.x = (short) curPont[0];
		    mn.y = (short) curPont[1];
		    if (++mn.hdMoveIndex > 35) {
			mn.hdMoveIndex = 35;
			mn.setST(ST_NULL);
		    }

		}
	    }
	}
	// hdNums falls only through setST(ST_NULL) on claimed bricks, so isHD clears once every
	// claimed brick is gone.
	if (hdNums <= 0)
	    isHD = false;
    }

    /**
     * A falling brick moves down by aspeed, clamped at y = 760, and a dropping brick that reaches
     * 760 starts the DROP_DOWN landing animation. For example, y 740 with speed 32 becomes 772 and
     * is clamped to 760. Pitched-on and clearing bricks hold still, while a negative speed moves
     * the brick up with no clamp.
     */
    public void drop() {
	if (status == ST_NULL)
	    return;
	if (aspeed > 0) {
	    if (status == ST_PITCH_ON || status == ST_CLEAR_UP) {
	    } else {
		y += aspeed;
		y = (short) Math.min(y, 760);
		if (y == 760 && status == ST_DROP) {
		    this.setST(ST_DROP_DOWN);
		}
	    }
	} else {
	    y += aspeed;
	}
    }

    /**
     * Only the upper of two overlapping bricks reacts. It takes the lower brick's speed and snaps
     * to exactly 64 above it, so a stack moves together. For example, with mn.y 700 and y 650 they
     * overlap, and y becomes 636.
     */
    public void hit(Brick mn) {
	if (status == ST_NULL || mn.status == ST_NULL)
	    return;
	if (!QyGame.hit(x - 32, y - 32, 64, 64, mn.x - 32, mn.y - 32, 64, 64))
	    return;

	if (y < mn.y) {
	    aspeed = mn.aspeed;
	    y = (short) (mn.y - 64);
	    if (aspeed > 0 && status == ST_DROP) {
		this.setST(ST_DROP_DOWN);
	    }
	}
    }

    public void initAspeed() {
	aspeed = 32;
    }

    /**
     * Resets every field, so a reused brick keeps nothing from its previous state. lastStatus
     * starts equal to status, and level starts at 10 rather than the 2 that setST uses.
     */
    public void initBrick(short pX, short pY, byte t, byte s, byte k, byte l) {
	x = pX;
	y = pY;
	type = t;
	status = s;
	lastStatus = status;
	item = ITEM_NULL;
	index = 0;
	index2 = 0;
	index3 = 0;
	index4 = 0;
	aspeed = 32;
	level = 10;
	link = 0;
	skill = k;
	disMode = DIS_NUll;
	lock = l;
	isHD = false;
	hdNums = 0;
	hdLink = 0;
	hdMoveIndex = 0;
    }

    public void initLink() {
	link = 0;
    }

    public boolean judgeInRow(Brick mn) {
	return x == mn.x;
    }

    /**
     * Advances animation once per tick. STOP, PITCH_ON, SHAKE and HD loop forever. BLINK plays
     * twice, then stops. DROP_DOWN plays once, then stops. SJ and LJ loop 20 times, then the brick
     * is removed. ST_DROP and ST_NULL leave the frame unchanged.
     */
    public void move() {
	switch (status) {
	case ST_STOP:
	case ST_PITCH_ON:
	case ST_SHAKE:
	case ST_HD:
	    if (++index == Data.f_brick[status].length)
		index = 0;
	    break;
	case ST_BLINK:
	    if (++index == Data.f_brick[status].length) {
		if (++index2 == 2) {
		    setST(ST_STOP);
		} else {
		    index = 0;
		}
	    }
	    break;
	case ST_DROP_DOWN:
	    if (++index == Data.f_brick[status].length) {
		setST(ST_STOP);
	    }
	    break;
	// Plays a sound on even frames. After four full loops the brick removes itself and every
	// removable brick sharing its positive link; i counts all board bricks with that link.
	case ST_CLEAR_UP:
	    if (index % 2 == 0)
		MyGameCanvas.sound.start(18, MyGameCanvas.sound.music, MyGameCanvas.sound.effects);
	    if (++index == Data.f_brick[status].length)
		index = 0;
	    if (++index2 == 4 * Data.f_brick[status].length) {
		setST(ST_NULL);
		int i = 0;
		for (int j = 0; j < GameEngine.board.size(); j++) {
		    Brick mn = GameEngine.board.elementAt(j);
		    if (link > 0 && link == mn.link) {
			i++;
			// canSetNull leaves out bricks already removed, pitched on, in SJ or LJ, or being
			// spiralled in by HD.
			if (mn != this && mn.canSetNull())
			    mn.setST(ST_NULL);
		    }
		}
		// Score is 200 plus 40 for each group member beyond 3. Groups larger than 3 spawn a
		// falling brick of the same type with skill min(3, i - 4). For example, i = 5 gives 280
		// points and skill 1 (SKILL_HY), and i = 9 gives 440 points and skill 3 (SKILL_HD).
		if (i >= 3) {
		    GameEngine.refreshChainTime();
		    GameEngine.AddBlastEffectList(GameEngine.EffectV2, x, y, 10, 0, 0, 20, i);
		}
		GameEngine.SCORE = 200;
		if (i > 3) {
		    GameEngine.SCORE = (i - 3) * 40 + 200;
		    GameEngine.board.addElement(new Brick(x, y, type, ST_DROP, (byte) Math.min(3, (i - 4)), LOCK_OFF));
		    	if (GameEngine.specialHelp[1]) {
						GameEngine.shIndex = 1;
						GameEngine.setState(GameEngine.STATE_SPECIAL_HELP);
					}
		}
		GameEngine.SCORE_MAX += GameEngine.SCORE;
		GameEngine.AddBlastEffectList(GameEngine.EffectV2, x - 32 + 5, y + 6 - 64, 7, 0, 0, 20, GameEngine.SCORE);
		MyGameCanvas.sound.start(10, MyGameCanvas.sound.music, MyGameCanvas.sound.effects);
	    }
	    break;
	case ST_SJ:
	case ST_LJ:
	    if (++index == Data.f_brick[status].length) {
		if (++index2 == 20) {
		    setST(ST_NULL);
		} else {
		    index = 0;
		}
	    }
	    break;
	}
	// Runs after the status step on every tick; it returns at once unless this brick is an active
	// HD.
	dealHD();
    }

    /**
     * Draw positions add the board offset and the horizontal shake offset. The skill overlay's
     * frame counter index3 advances here rather than in move. Drawing exceptions are caught and
     * logged with the frame index, so the rest of the draw pass goes on.
     */
    public void paint(Canvas c, Paint p) {
	if (MyGameCanvas.gameStatus == MyGameCanvas.ST_GAMEMENU)
	    return;
	if (status == ST_NULL)
	    return;
	try {
	    QyGame.drawRoleFrame(c, p, imgs[type], x + GameEngine.setOffX + GameEngine.shakeEffX, y + GameEngine.setOffY,
		    index, Data.c_brick, Data.f_brick[status], QyGame.QY_HV, false);
	    if (status != ST_NULL && skill != SKILL_NULL) {
		QyGame.drawRoleFrame(c, p, imgs2[skill], x + GameEngine.setOffX + GameEngine.shakeEffX, y
			+ GameEngine.setOffY, index3, Data.c_小鸟特效[skill], Data.f_小鸟特效[skill], QyGame.QY_HV,
			false);
		if (++index3 == Data.f_小鸟特效[skill].length)
		    index3 = 0;
	    }

	    if (lock == LOCK_ON) {
		QyGame.drawImage(c, p, QyGame.IMG_LOCK0, x + GameEngine.setOffX + GameEngine.shakeEffX, y + GameEngine.setOffY, QyGame.QY_TRANS,
			QyGame.QY_HV);
	    }

	} catch (Exception e) {
	    System.out.println("Brick drawRoleFrame : " + index);
	}
    }

    /**
     * A brick below 760 rises at 12 per drop and clears GameEngine.checkDownBoard; any other brick
     * gets the normal falling speed of 32.
     */
    public void runAddBrick() {
	if (y > 760) {
	    GameEngine.checkDownBoard = false;
	    aspeed = -12;
	} else {
	    initAspeed();
	}
    }

    /**
     * Every status change records lastStatus, zeroes all frame counters, resets the speed to 32
     * and sets level to 2, whatever the new status.
     */
    public void setST(byte s) {
	lastStatus = status;
	status = s;
	index = 0;
	index2 = 0;
	index3 = 0;
	index4 = 0;
	aspeed = 32;
	level = 2;
	switch (status) {
	case ST_NULL:
	    // Lowers hdNums on the owning HD brick, which ends dealHD once it reaches 0.
	    if (hdLink != 0) {
		for (int i = 0; i < GameEngine.board.size(); i++) {
		    Brick mn = GameEngine.board.elementAt(i);
		    if (mn != this && mn.isHD && hdLink == mn.hdLink) {
			mn.hdNums--;

		    }
		}
	    }
	    // NEED is raised by one but capped at NEED_MAX for the current gameRank.
	    GameEngine.NEED++;
	    GameEngine.NEED = (short) Math.min(GameEngine.NEED, GameEngine.NEED_MAX[GameEngine.gameRank]);
	    GameEngine.chainNum++;
	    // The skill is cleared after it fires, so a later removal of this brick does not fire it
	    // again.
	    if (skill != SKILL_NULL) {
		switch (skill) {
		case SKILL_BP:

		    GameEngine.dealBP(x, y);
		    disMode = DIS_BP;
		    GameEngine.refreshChainTime();
		    GameEngine.setShakeTime(8);
		    MyGameCanvas.sound.start(4, MyGameCanvas.sound.music, MyGameCanvas.sound.effects);
		    break;
		case SKILL_HY:
		    GameEngine.dealHY(x, y, (byte) 0);
		    GameEngine.dealHY(x, y, (byte) 1);
		    disMode = DIS_HY;
		    GameEngine.refreshChainTime();
		    GameEngine.AddBlastEffectList(GameEngine.EffectV, x, 480 + 56, 2, 0, 0, level + 1, 0);
		    MyGameCanvas.sound.start(5, MyGameCanvas.sound.music, MyGameCanvas.sound.effects);
		    break;
		case SKILL_SD:

		    GameEngine.dealSD(x, y, (byte) 0);
		    GameEngine.dealSD(x, y, (byte) 1);
		    GameEngine.dealSD(x, y, (byte) 2);
		    GameEngine.dealSD(x, y, (byte) 3);
		    disMode = DIS_SD;
		    GameEngine.refreshChainTime();
		    GameEngine.AddBlastEffectList(GameEngine.EffectV, x, y, 3, 0, 0, level + 1, 0);
		    MyGameCanvas.sound.start(17, MyGameCanvas.sound.music, MyGameCanvas.sound.effects);
		    break;
		case SKILL_HD:
		    GameEngine.AddBlastEffectList(GameEngine.EffectV, x, y, 6, 0, 0, 11, 0);
		    isHD = true;
		    hdLink = (byte) (QyGame.nextInt(100) + 1);
		    // pick a link id not already used by another active HD brick
		    boolean inUse = true;
		    while (inUse) {
			inUse = false;
			for (int i = 0; i < GameEngine.board.size(); i++) {
			    Brick mn = GameEngine.board.elementAt(i);
			    if (mn != this && mn.isHD && hdLink == mn.hdLink)
				inUse = true;
			}
			if (inUse)
			    hdLink = (byte) (QyGame.nextInt(100) + 1);
		    }

		    // Claims only free, resting bricks (not HD, hdLink 0, STOP or BLINK), at most 15; this
		    // brick is skipped because isHD is already true.
		    for (int i = 0; i < GameEngine.board.size(); i++) {
			Brick mn = GameEngine.board.elementAt(i);
			if (!mn.isHD && mn.hdLink == 0 && (mn.status == ST_STOP || mn.status == ST_BLINK) && hdNums < 15) {
			    mn.hdLink = hdLink;
			    hdNums++;
			}
		    }
		    disMode = DIS_HD;
		    GameEngine.refreshChainTime();
		    MyGameCanvas.sound.start(14, MyGameCanvas.sound.music, MyGameCanvas.sound.effects);
		    break;
		}
		skill = SKILL_NULL;
	    }

	    // disMode is set only when a skill fires, giving 300, 400, 500 or 600 points. A brick that
	    // never had a skill keeps DIS_NUll and scores nothing here.
	    switch (disMode) {
	    case DIS_BP:
		GameEngine.SCORE = 300;
		GameEngine.AddBlastEffectList(GameEngine.EffectV, x, y, 1, 0, 0, level + 1, 0);
		break;
	    case DIS_HY:
		GameEngine.SCORE = 400;
		break;
	    case DIS_SD:
		GameEngine.SCORE = 500;
		break;
	    case DIS_HD:
		GameEngine.SCORE = 600;
		break;
	    }
	    if (disMode != DIS_NUll) {
		GameEngine.SCORE_MAX += GameEngine.SCORE;
		GameEngine.AddBlastEffectList(GameEngine.EffectV2, x - 32 + 5, y + 6, 7, 0, 0, 20, GameEngine.SCORE);
	    }
	    // A locked brick is still removed; its lock is dropped with its own effect and sound.
	    if (lock == LOCK_ON) {
		lock = LOCK_OFF;
		GameEngine.AddBlastEffectList(GameEngine.EffectV, x, y, 11, 0, 0, 11, 0);
		MyGameCanvas.sound.start(20, MyGameCanvas.sound.music, MyGameCanvas.sound.effects);
	    }

	    GameEngine.AddBlastEffectList(GameEngine.EffectV, x, y, 0, 0, 0, level + 1, 0);
	    break;
	case ST_CLEAR_UP:
	case ST_SHAKE:
	    // These states begin at a random frame, QyGame.nextInt(length - 1), instead of 0, so
	    // bricks entering them together are out of step.
	    index = (byte) QyGame.nextInt(Data.f_brick[status].length - 1);
	    break;
	}

    }

    boolean canLink() {
	return status == ST_STOP || status == ST_BLINK || status == ST_CLEAR_UP;
    }

    boolean canSetNull() {
	return status != ST_NULL && status != ST_PITCH_ON && status != ST_LJ && status != ST_SJ && status != ST_HD;
    }

    /**
     * Copies every state field but leaves curPont and the image tables untouched.
     */
    public void copyBrick(Brick mn) {
	x = mn.x;
	y = mn.y;
	type = mn.type;
	lastStatus = mn.lastStatus;
	status = mn.status;
	item = mn.item;
	index = mn.index;
	index2 = mn.index2;
	index3 = mn.index3;
	index4 = mn.index4;
	aspeed = mn.aspeed;
	level = mn.level;
	link = mn.link;
	skill = mn.skill;
	disMode = mn.disMode;
	lock = mn.lock;
	isHD = mn.isHD;
	hdNums = mn.hdNums;
	hdLink = mn.hdLink;
	hdMoveIndex = mn.hdMoveIndex;
    }
}
