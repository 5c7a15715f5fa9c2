/*
 * Plays, leaves through the exit menu and comes back with 继续游戏. Then checks that the same Level
 * and Angel2 objects return, with the angel where she was.
 */
package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorvafen.angels.common.Level;

import org.junit.Test;

/** After leaving through the in-game exit menu, 继续游戏 resumes the level where it was. */
public class ContinueTest {
	@Test
	public void continueResumesTheLevel() throws Exception {
		Angel2 angel = newGame();
		hold(UP, 600);
		Thread.sleep(500);
		int y = angel.getY();
		// Holding UP for 600 ms moves her off the start row at y 564.
		assertTrue(y < 564);
		Level level = canvas.m_level;
		press(RIGHT_SOFT);
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_MENU);
		press(SELECT);
		press(DOWN);
		assertEquals("继续游戏", menu());
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_GAME);
		Thread.sleep(300);
		assertSame(level, canvas.m_level);
		assertSame(angel, Angel2.getAngel());
		// The same y shows she did not move while the menus were open.
		assertEquals(y, angel.getY());
		hold(UP, 300);
		Thread.sleep(500);
		assertTrue("play goes on", angel.getY() < y);
	}
}
