/*
 * Renders screens through the game's own frame path and checks that the shared back buffer shows
 * drawn images. It then checks that each cut in Data's part and digit tables fits its image, and
 * that QyGame shows a turned or mirrored part with only its cut's pixels. Game.start first resets
 * the static state, so each test begins as a fresh process would.
 */
package com.calvolix;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArtTest {

	/** What the screen shows has drawn images in it, not one colour. */
	static void assertShows(String screen) {
		// More than four distinct colours in the back buffer count as drawn images, so a screen
		// filled with one colour fails.
		Bitmap b = MyGameCanvas.bufferMap;
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		Set<Integer> colours = new HashSet<>();
		for (int p : px)
			colours.add(p);
		assertTrue(screen + " shows " + colours.size() + " colours", colours.size() > 4);
	}

	@Test
	public void everyScreenDrawsItsImagesFromTheAssets() {
		Game g = Game.start();
		g.toMenu();
		assertShows("menu");
		// The records, help and about boxes; each screen is left by the back button at (452, 826).
		int[][] screens = { { 370, 760 }, { 50, 660 }, { 40, 800 } };
		for (int[] at : screens) {
			g.press(at[0], at[1]);
			g.frames(11);
			assertShows("screen " + MyGameCanvas.gameStatus);
			g.press(452, 826);
		}
		g.press(200, 640);
		g.frames(5);
		assertShows("loading");
		// The press's 2 frames plus 5 plus 37 make the 42 loading frames, so play starts here and
		// its first help overlay follows.
		g.frames(37);
		g.frames(10);
		assertShows("help over play");
		g.tap(240, 427);
		// One bird per skill goes in row 3, columns 0 to 3, with a locked bird in column 5. One
		// effect of each type 0 to 12 is added, types 7 to 10 into EffectV2 and the rest into
		// EffectV.
		Game.layBase();
		for (int skill = 0; skill < 4; skill++)
			Game.put(skill, 3, 4 + skill).skill = (byte) skill;
		Game.put(5, 3, 2).lock = Brick.LOCK_ON;
		for (int type = 0; type <= 12; type++)
			GameEngine.AddBlastEffectList(type < 7 || type > 10 ? GameEngine.EffectV : GameEngine.EffectV2,
					240, 500, type, 0, 0, 20, 0);
		g.frames(1);
		assertShows("play");
		PlayTest.fill(7, 0);
		g.frames(11);
		assertShows("game over");
		for (int i = 0; i < QyGame.FILESNAME.length; i++) {
			QyGame.createImage(g.canvas, i);
			assertNotNull(QyGame.FILESNAME[i], QyGame.bitmap[i]);
		}
	}

	@Test
	public void everyPartDataCutsLiesInItsImage() {
		Game g = Game.start();
		// The brick gives access to imgs and imgs2; element [0] of a slot is the image number that
		// assertInside loads.
		Brick b = new Brick((short) 48, (short) 760, (byte) 0, Brick.ST_STOP, Brick.SKILL_NULL, Brick.LOCK_OFF);
		for (int type = 0; type < 8; type++)
			for (short[] part : Data.c_brick)
				assertInside(g, b.imgs[type][part[0]][0], part[1], part[2], part[3], part[4]);
		for (int skill = 0; skill < 4; skill++)
			for (short[] part : Data.c_小鸟特效[skill])
				assertInside(g, b.imgs2[skill][part[0]][0], part[1], part[2], part[3], part[4]);
		Data d = g.canvas.engine.data;
		// numPlay1 is listed twice because Data makes numPlay1_2 that same table; the four tables
		// go with images 76 to 79 in order.
		short[][][] digits = { d.numPlay0, d.numPlay1, d.numPlay1, d.numPlay3 };
		for (int sheet = 0; sheet < 4; sheet++)
			for (short[] digit : digits[sheet])
				assertInside(g, 76 + sheet, digit[0], digit[1], digit[2], digit[3]);
	}

	@Test
	public void aTurnedOrMirroredPartShowsOnlyItsCutTheRightWayRound() {
		Game.start();
		// a sheet whose columns are red, red, green, blue; the part is its green and blue half
		Bitmap sheet = Bitmap.createBitmap(new int[] { Color.RED, Color.RED, Color.GREEN, Color.BLUE, Color.RED,
				Color.RED, Color.GREEN, Color.BLUE }, 4, 2, Bitmap.Config.ARGB_8888);
		QyGame.bitmap[0] = sheet;
		Bitmap out = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(out);
		// The cut is columns 2 and 3, green then blue. Turned 180 degrees at (0, 0), row 0 reads
		// blue, green, and pixel 2 stays clear, so nothing outside the cut was drawn.
		QyGame.drawImage(c, new Paint(), 0, 2, 0, 2, 2, 0, 0, QyGame.QY_180, 0);
		assertArrayEquals(new int[] { Color.BLUE, Color.GREEN, 0 }, row(out));
		out.eraseColor(0);
		short[][] parts = { { 0, 2, 0, 2, 2, QyGame.QY_TRANS } };
		QyGame.drawRoleFrame(c, new Paint(), new int[][] { { 0 } }, 0, 0, 0, parts, new short[][] { { 0, 0, 0 } }, 0,
				true);
		assertArrayEquals(new int[] { Color.BLUE, Color.GREEN, 0 }, row(out));
	}

	static int[] row(Bitmap b) {
		return new int[] { b.getPixel(0, 0), b.getPixel(1, 0), b.getPixel(2, 0) };
	}

	static void assertInside(Game g, int image, int x, int y, int w, int h) {
		QyGame.createImage(g.canvas, image);
		Bitmap b = QyGame.bitmap[image];
		assertTrue(QyGame.FILESNAME[image], x + w <= b.getWidth() && y + h <= b.getHeight());
	}
}
