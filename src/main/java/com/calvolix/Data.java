package com.calvolix;

/**
 * Animation and number tables. A parts table (c_) holds rows {image slot, srcX, srcY, width,
 * height}; a frames table (f_) holds one flat list of {part, x offset, y offset} triples per frame,
 * drawn around the centre. Number tables hold {srcX, srcY, width, height} for digits 0 to 9.
 */
public class Data {

	/**
	 * Slots of Brick.imgs[type]: 0 ssd2, 1 shy2, 2..4 the bird's three poses. Parts 0..2 are the
	 * poses, 3 the burnt bird and 4 the lightning-struck bird.
	 */
	static short[][] c_brick = { { 2, 0, 0, 64, 64 }, { 3, 0, 0, 64, 64 }, { 4, 0, 0, 64, 64 },
			{ 1, 0, 0, 64, 64 }, { 0, 0, 0, 64, 64 } };
	/**
	 * One frame list per Brick status: STOP, PITCH_ON, BLINK, DROP, DROP_DOWN, CLEAR_UP, SHAKE,
	 * SJ, LJ, HD.
	 */
	static short[][][] f_brick = { { { 0, 0, 0 } }, { { 1, 0, 0 } }, { { 1, 0, 0 }, { 0, 0, 0 } },
			{ { 0, 0, 0 } }, { { 0, 0, 0 } }, { { 2, 0, 0 }, { 1, 0, 0 } },
			{ { 0, -3, 0 }, { 0, 3, 0 } }, { { 3, 0, 0 } }, { { 4, 0, 0 } }, { { 2, 0, 0 } } };

	/** The skill marks over a bird, per skill: the 8 slots of Brick.imgs2[skill] in turn. */
	static short[][][] c_小鸟特效 = { parts(8, 28, 28), parts(8, 28, 28), parts(8, 28, 28),
			parts(8, 28, 28) };
	static short[][][] f_小鸟特效 = { frames(8, 8), frames(8, 8), frames(8, 8), frames(8, 8) };

	// num_play0: rank, score and records.
	short[][] numPlay0 = digits(20, 30);
	// num_play1 and num_play2: chain and group numbers.
	short[][] numPlay1 = digits(24, 32), numPlay1_2 = numPlay1, numPlay1_3 = numPlay1;
	// num_play3: the points that rise from a clear.
	short[][] numPlay3 = digits(16, 22), numPlay3_2 = numPlay3, numPlay3_3 = numPlay3;

	short[][] c_羽毛特效 = parts(8, 24, 24), f_羽毛特效 = frames(8, 8);
	short[][] c_爆破特效 = parts(9, 80, 80), f_爆破特效 = frames(9, 9);
	short[][] c_火焰特效 = parts(6, 64, 448), f_火焰特效 = frames(6, 6);
	short[][] c_闪电特效 = parts(3, 96, 96), f_闪电特效 = frames(3, 3);
	short[][] c_闪电特效2 = parts(3, 64, 64), f_闪电特效2 = frames(3, 3);
	short[][] c_闪电特效3 = parts(3, 64, 64), f_闪电特效3 = frames(3, 3);
	short[][] c_黑洞 = parts(1, 96, 96), f_黑洞 = frames(1, 1);
	// The chain banner's number changes at frames 8 and 12, the group banner's at 6 and 10.
	short[][] c_str_play2 = parts(1, 160, 48), f_str_play2 = frames(1, 13);
	short[][] c_str_play3 = parts(1, 160, 48), f_str_play3 = frames(1, 11);
	short[][] c_unlock = parts(2, 40, 40), f_unlock = frames(2, 2);
	short[][] c_need = parts(2, 440, 44), f_need = frames(2, 2);

	/** n parts, part i being the whole w x h image in slot i. */
	static short[][] parts(int n, int w, int h) {
		short[][] c = new short[n][];
		for (int i = 0; i < n; i++)
			c[i] = new short[] { (short) i, 0, 0, (short) w, (short) h };
		return c;
	}

	/** count frames that show parts 0..n-1 in turn, each centred. */
	static short[][] frames(int n, int count) {
		short[][] f = new short[count][];
		for (int i = 0; i < count; i++)
			f[i] = new short[] { (short) (i % n), 0, 0 };
		return f;
	}

	/** Digits 0..9 side by side in one row of w x h cells. */
	static short[][] digits(int w, int h) {
		short[][] c = new short[10][];
		for (int i = 0; i < 10; i++)
			c[i] = new short[] { (short) (i * w), 0, (short) w, (short) h };
		return c;
	}
}
