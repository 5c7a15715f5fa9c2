/*
 * Checks engine classes on their own: GameEvent key bits, TiledLayer cells and the matrices read
 * from an area, and Sprite frames, transforms and collisions. Also checks painting within the clip
 * and view window, and a ViewRegion hidden behind tiles. g is a spare 176x208 image Graphics for
 * calls that need one.
 */
package com.dorvafen.angels;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.dorvafen.game.GameCanvas;
import com.dorvafen.game.GameEvent;
import com.dorvafen.game.Image2;
import com.dorvafen.game.LayerManager;
import com.dorvafen.game.Sprite;
import com.dorvafen.game.TiledLayer;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of the engine: key bits, tiled layer cells, sprite frames and collisions. */
public class GameRulesTest {
	static Graphics g;

	@BeforeClass
	public static void startGame() throws Exception {
		Player.start();
		g = Image.createImage(176, 208).getGraphics();
	}

	@Test
	public void keyBitsHeldAndReleased() throws Exception {
		// The constructor that takes a GameCanvas is reached through reflection and setAccessible.
		Constructor c = GameEvent.class.getDeclaredConstructor(new Class[] { GameCanvas.class });
		c.setAccessible(true);
		GameEvent e = (GameEvent) c.newInstance(new Object[] { Player.canvas });
		e.setKeyCode(Player.LEFT);
		e.setKeyCode(Canvas.KEY_NUM5);
		assertTrue(e.leftPressed() && e.selectPressed());
		assertFalse(e.rightPressed() || e.upPressed() || e.downPressed() || e.selectReleased());
		// Player.LEFT and KEY_NUM4 both map to left, so clearing 4 drops the left bit set by LEFT.
		e.clearKeyCode(Canvas.KEY_NUM4);
		assertFalse("4 is left too", e.leftPressed());
		assertTrue(e.selectPressed());
		// Released keys form a separate set; clearReleaseKeys empties only that set.
		e.setReleaseKeyCode(Player.SELECT);
		assertTrue(e.selectReleased());
		e.clearReleaseKeys();
		assertFalse(e.selectReleased());
		assertTrue("a release clear keeps the held keys", e.selectPressed());
		e.setKeyCode(Canvas.KEY_NUM2);
		e.setKeyCode(Canvas.KEY_NUM6);
		e.setKeyCode(Canvas.KEY_NUM8);
		e.setKeyCode(Player.LEFT_SOFT);
		e.setKeyCode(Player.RIGHT_SOFT);
		e.setKeyCode(Canvas.KEY_NUM0);
		assertEquals(0xfe, e.getState());
		e.clearAllKeys();
		assertEquals(0, e.getState());
	}

	@Test
	public void tiledLayerCellsAndMatrices() throws Exception {
		// A 120x72 sheet of 24x24 tiles has 5 * 3 = 15 tiles, so 15 is the last valid index and 16
		// throws; columns run 0 to 6, so 7 throws.
		TiledLayer t = new TiledLayer(7, 26, Image.createImage(120, 72), 24, 24);
		t.setCell(6, 25, 15);
		try {
			t.setCell(0, 0, 16);
			throw new AssertionError("tile 16 of 15");
		} catch (IndexOutOfBoundsException expected) {
		}
		try {
			t.setCell(7, 0, 1);
			throw new AssertionError("column 7 of 7");
		} catch (IndexOutOfBoundsException expected) {
		}
		t.setCell(2, 1, 5);
		t.setCell(1, 2, 6);
		// The area 30..59 in both axes spans columns 1-2 and rows 1-2, read row by row: (1,1)=0,
		// (2,1)=5, (1,2)=6, (2,2)=0.
		assertArrayEquals(new int[] { 0, 5, 6, 0 }, t.getRetativeMatrix(30, 30, 30, 30));
		// 48,24 sized 24 is exactly cell (2,1); its far edges at 72 and 48 reach no further cell.
		assertArrayEquals("right and bottom edges are not covered", new int[] { 5 }, t.getRetativeMatrix(48, 24, 24, 24));
		// x 144 / 24 gives column 6 and y 600 / 24 gives row 25, the last cell, which holds 15
		// from above; cells past the grid are left out.
		assertArrayEquals("past the right and bottom edges", new int[] { 15 }, t.getRetativeMatrix(144, 600, 48, 48));

		int[][] o = new int[10][4];
		Image pic = Image.createImage(48, 48);
		// looking left: the tile at 2,1 hides 1,1; the tile at 1,2 hides nothing inside the region
		assertTrue(t.drawOnRetativeMatrix(pic, 24, 24, 48, 48, 2, o, g, 0, 0));
		assertArrayEquals(new int[] { 24, 24, 24, 24 }, o[0]);
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, o[1]);
		// looking down: each tile hides the cell below it
		assertTrue(t.drawOnRetativeMatrix(pic, 24, 24, 48, 48, 0, o, g, 0, 0));
		assertArrayEquals(new int[] { 0, 0, 24, 24 }, o[0]);
		assertArrayEquals(new int[] { 0, 0, 0, 0 }, o[1]);
		o[0][0] = 7;
		// At 96,96 the area covers columns 4-5 and rows 4-5, which hold no tile, so the call
		// returns false.
		assertFalse("no tile: drawn whole, o untouched", t.drawOnRetativeMatrix(pic, 96, 96, 48, 48, 0, o, g, 0, 0));
		assertEquals(7, o[0][0]);
	}

	@Test
	public void spriteFramesAndBoxes() throws Exception {
		Sprite s = new Sprite(Image.createImage(72, 36), 24, 36);
		// The 72x36 sheet gives three 24x36 frames. The sequence starts on frame 2, prevFrame
		// wraps from the first entry to the last (frame 1), and two nextFrame calls wrap round to
		// frame 0.
		s.setFrameSequence(new int[] { 2, 0, 1 });
		assertEquals(2, s.getFrame());
		s.prevFrame();
		assertEquals(1, s.getFrame());
		s.nextFrame();
		s.nextFrame();
		assertEquals(0, s.getFrame());
		try {
			s.setImage(Image.createImage(50, 36), 24, 36);
			throw new AssertionError("50 is no multiple of 24");
		} catch (IllegalArgumentException expected) {
		}
		Sprite other = new Sprite(Image.createImage(24, 24), 24, 24);
		// At 23,35 the other sprite overlaps the one at 0,0 by one pixel, which is enough for both
		// tests. At 24,0 or 0,36 it only touches an edge, which counts as no collision.
		other.setPosition(23, 35);
		assertTrue(s.collidesWith(other, false) && s.collidesWith(other, true));
		other.setPosition(24, 0);
		assertFalse(s.collidesWith(other, false) || s.collidesWith(other, true));
		other.setPosition(0, 36);
		assertFalse(s.collidesWith(other, false));
	}

	static Image paintRect(Image img, int colour, int x, int w) {
		Graphics ig = img.getGraphics();
		ig.setColor(colour);
		ig.fillRect(x, 0, w, img.getHeight());
		return img;
	}

	static int pixel(Image img, int x, int y) {
		int[] p = new int[1];
		img.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0] & 0xffffff;
	}

	@Test
	public void spriteTurnsAndMirrorsOneFrame() throws Exception {
		// frame 0 red; frame 1 blue on the left, yellow on the right
		Image sheet = paintRect(paintRect(paintRect(Image.createImage(48, 24), 0xff0000, 0, 24), 0x0000ff, 24, 12), 0xffff00, 36, 12);
		// Both 180-degree rotation and mirroring swap frame 1's left and right halves. Row 12 is
		// sampled, so the vertical flip of the rotation does not show.
		int[] turns = { Sprite.TRANS_ROT180, Sprite.TRANS_MIRROR };
		Sprite s = null;
		for (int i = 0; i < turns.length; i++) {
			s = new Sprite(sheet, 24, 24);
			s.setFrameSequence(new int[] { 1 });
			s.setTransform(turns[i]);
			s.setPosition(0, 0);
			Image screen = Image.createImage(24, 24);
			s.paint(screen.getGraphics());
			assertEquals(0xffff00, pixel(screen, 2, 12));
			assertEquals(0x0000ff, pixel(screen, 20, 12));
		}
		s.setImage(paintRect(Image.createImage(48, 24), 0x00ff00, 0, 48), 24, 24);
		Image screen = Image.createImage(24, 24);
		s.paint(screen.getGraphics());
		assertEquals("the new sheet", 0x00ff00, pixel(screen, 2, 12));

		Sprite m = new Sprite(sheet, 24, 24);
		m.setRefPixelPosition(50, 50);
		m.setTransform(Sprite.TRANS_MIRROR);
		// With the reference pixel at 50,50, mirroring moves the sprite so that pixel stays put,
		// giving x 50 - 24 = 26.
		assertEquals("the reference pixel is mirrored and stays put", 26, m.getX());
	}

	@Test
	public void layersKeepToTheCallersClipAndWindow() {
		TiledLayer t = new TiledLayer(2, 1, paintRect(Image.createImage(24, 24), 0xff0000, 0, 24), 24, 24);
		t.setCell(0, 0, 1);
		t.setCell(1, 0, 1);
		Image screen = Image.createImage(60, 60);
		Graphics sg = screen.getGraphics();
		// Only the first of the two red cells lies inside the 24x24 clip. A new mutable Image
		// starts white, so 36,12 stays white.
		sg.setClip(0, 0, 24, 24);
		t.paint(sg);
		assertEquals(0xff0000, pixel(screen, 12, 12));
		assertEquals("outside the clip", 0xffffff, pixel(screen, 36, 12));

		t.setPosition(100, 100);
		LayerManager m = new LayerManager();
		m.append(t);
		// The window at 100,100 shows the layer placed there, drawn at 10,20 on screen. 30,40 lies
		// inside 10..33 by 20..43, while x 40 lies past 33.
		m.setViewWindow(100, 100, 24, 24);
		screen = Image.createImage(60, 60);
		m.paint(screen.getGraphics(), 10, 20);
		assertEquals("the window at 10,20", 0xff0000, pixel(screen, 30, 40));
		assertEquals("outside the window", 0xffffff, pixel(screen, 40, 30));
	}

	@Test
	public void viewRegionHiddenBehindTiles() throws Exception {
		TiledLayer t = new TiledLayer(7, 26, Image.createImage(120, 72), 24, 24);
		// The wall at cell (1,1) covers pixels 24..47. The region looks down (direction 0) from
		// 24,24, so the sprite at 24,56 sits right below the wall, and the one at 40,56 reaches
		// past the wall's right edge.
		t.setCell(1, 1, 5);
		ViewRegion region = new ViewRegion(Image2.getTranparentImage(), 48, 48);
		region.setTiledLayer(t);
		region.setDirection(0);
		region.setPosition(24, 24);
		region.paint(g);
		Sprite behindWall = new Sprite(Image.createImage(24, 36), 24, 36);
		behindWall.setPosition(24, 56);
		Sprite inView = new Sprite(Image.createImage(24, 36), 24, 36);
		inView.setPosition(40, 56);
		assertFalse(behindWall.collidesWith(region, true));
		assertTrue(inView.collidesWith(region, true));
		Sprite nearHalf = new Sprite(Image.createImage(24, 36), 24, 36);
		nearHalf.setPosition(48, 0);
		assertFalse("the cone is narrow near the soldier", nearHalf.collidesWith(region, true));

		// Clearing the wall and painting again lets the region cover the sprite below.
		t.setCell(1, 1, 0);
		region.paint(g);
		assertTrue("no wall, no cover", behindWall.collidesWith(region, true));
	}
}
