/*
 * Checks drawing rules outside the game loop, on a 176x208 off-screen Graphics, while the shared
 * emulator runs. It covers RectDialog wrapping and scrolling, HeadLogo digit widths,
 * Util.CenterViewWindow clamping, the ScoreDialog name box, and the two-select score dialog in a
 * live game. Private fields are read with Player.get.
 */
package com.dorvafen.angels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import com.dorvafen.angels.common.Level;
import com.dorvafen.angels.common.RectDialog;
import com.dorvafen.angels.common.ScoreDialog;
import com.dorvafen.game.LayerManager;

import org.microemu.MIDletBridge;
import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of what is drawn: dialog wrapping and scrolling, the score dialog, HUD numbers, the view window. */
public class ScreenRulesTest {
	/**
	 * A screen-sized off-screen Graphics, created once and shared by the render calls.
	 */
	static Graphics g;

	@BeforeClass
	public static void startGame() throws Exception {
		// Player.start runs the MIDlet once per JVM, and later tests use its MIDlet and canvas.
		Player.start();
		g = Image.createImage(176, 208).getGraphics();
	}

	@Test
	public void dialogWrapsAndScrolls() throws Exception {
		Font f = Level.getFont();
		// The empty line between the two newlines is kept as an empty string, giving 3 lines.
		Vector lines = RectDialog.normalizeContent(f, "ab\n\ncd", 100);
		assertEquals(3, lines.size());
		assertEquals("", lines.elementAt(1));
		String text = "伴随着炮火的轰鸣，她顺利地完成了任务，又消失在黑暗中";
		lines = RectDialog.normalizeContent(f, text, 60);
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			assertTrue(f.stringWidth((String) lines.elementAt(i)) <= 60);
			joined.append(lines.elementAt(i));
		}
		assertTrue(lines.size() > 3);
		// Wrapping splits only at widths, so no character is lost or added.
		assertEquals(text, joined.toString());

		// The dialog is three lines tall with seven lines of content, so it needs more than one
		// screen.
		RectDialog d = new RectDialog(100, 3 * f.getHeight());
		d.setContent("1\n2\n3\n4\n5\n6\n7");
		d.renderLines(g);
		assertFalse(d.isAllDisplayed());
		// A scroll is animated over several renderLines calls, and five frames are taken as enough
		// to finish one.
		d.Scroll2NextScreen();
		for (int i = 0; i < 5; i++) {
			d.renderLines(g);
		}
		assertEquals("one screen per scroll", 3, ((Integer) Player.get(d, "m_nScrolledLines")).intValue());
		assertFalse(d.isAllDisplayed());
		d.Scroll2NextScreen();
		for (int i = 0; i < 5; i++) {
			d.renderLines(g);
		}
		assertEquals("the last screen stays full", 4, ((Integer) Player.get(d, "m_nScrolledLines")).intValue());
		assertTrue(d.isAllDisplayed());
		d.setScrollingDirection(RectDialog.DIRECTION_UP);
		for (int i = 0; i < 9; i++) {
			d.renderLines(g);
		}
		// Scrolling up one screen of 3 from 4 gives 1.
		assertEquals("one screen up", 1, ((Integer) Player.get(d, "m_nScrolledLines")).intValue());
	}

	/** Width in pixels of what drawNum drew on black: the white digits of num.png. */
	static int drawnWidth(int num) {
		// Everything is black except the white digits, so the first black pixel in row 4 ends the
		// drawn number.
		Image img = Image.createImage(60, 9);
		Graphics ig = img.getGraphics();
		ig.setColor(0);
		ig.fillRect(0, 0, 60, 9);
		HeadLogo.drawNum(ig, num, 0, 0);
		int[] row = new int[60];
		img.getRGB(row, 0, 60, 0, 4, 60, 1);
		int w = 0;
		while (w < 60 && (row[w] & 0xffffff) != 0) {
			w++;
		}
		return w;
	}

	@Test
	public void numbersDrawOneDigitEach() {
		// Each digit takes 6 pixels: 0 gives 6, 10 gives 12, 305 gives 18 and 65000 gives 30.
		assertEquals(6, drawnWidth(0));
		assertEquals(12, drawnWidth(10));
		assertEquals(18, drawnWidth(305));
		assertEquals(30, drawnWidth(65000));
	}

	/**
	 * Centres a fresh LayerManager on x,y for a 176x208 screen and returns its window origin as
	 * {m_winX, m_winY}.
	 */
	static int[] window(int x, int y, int mapW, int mapH) throws Exception {
		LayerManager m = new LayerManager();
		Util.CenterViewWindow(x, y, mapW, mapH, 176, 208, m);
		return new int[] { ((Integer) Player.get(m, "m_winX")).intValue(), ((Integer) Player.get(m, "m_winY")).intValue() };
	}

	@Test
	public void viewWindowCentresWithinTheMap() throws Exception {
		// 300 - 176/2 = 212 and 316 - 208/2 = 212.
		assertEquals(212, window(300, 316, 600, 624)[0]);
		assertEquals(212, window(300, 316, 600, 624)[1]);
		// Near the top-left corner the origin is clamped to 0.
		assertEquals(0, window(20, 30, 600, 624)[1]);
		assertEquals(0, window(20, 30, 600, 624)[0]);
		// Near the bottom-right corner it is clamped to map size minus screen: 424 and 416.
		assertEquals(600 - 176, window(590, 620, 600, 624)[0]);
		assertEquals(624 - 208, window(590, 620, 600, 624)[1]);
		// The result is 168 - 176 = -8 and not the centred 84 - 88 = -4.
		assertEquals("a map narrower than the screen", 168 - 176, window(84, 300, 168, 624)[0]);
	}

	@Test
	public void scoreDialogWithoutBackgroundAndNameBox() throws Exception {
		// A score of 99999 ranks in the top ten, so the dialog asks for a name.
		ScoreDialog d = new ScoreDialog(88, 104, 99999);
		d.render(g);
		MIDlet midlet = MIDletBridge.getCurrentMIDlet();
		d.renderInputName(midlet); // 99999 ranks: the name box opens
		d.renderInputName(midlet); // the next frame
		assertFalse("waits for the player", d.inputNameRendered());
		// Cancel closes the name box, and the display goes back to the game canvas.
		d.commandAction(new Command("取消", Command.CANCEL, 1), null);
		assertTrue(d.inputNameRendered());
		Player.until(() -> Display.getDisplay(midlet).getCurrent() == Player.canvas);
	}

	@Test
	public void firstSelectShowsTheEndScoreSecondGoesOn() throws Exception {
		final Angel2 angel = Player.newGame();
		// Changing the state directly stands in for walking to the exit.
		Player.canvas.changeState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS);
		Player.until(() -> angel.getScore() > 1000); // counted up one a frame from 0
		Player.press(Player.SELECT);
		Thread.sleep(500);
		// The first select only jumps the counting score to its end, so the state stays
		// LEVEL_SUCCESS.
		assertEquals(AngelCanvas.GAME_STATE_LEVEL_SUCCESS, Player.state());
		Player.press(Player.SELECT);
		Player.waitState(AngelCanvas.GAME_STATE_LEVEL_ANI);
	}
}
