package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** 菜单 (left soft): 继续游戏 returns to play, 帮助 shows help and right soft returns to play. */
public class InGameMenuTest {
	@Test
	public void menuContinuesAndHelps() throws Exception {
		Angel2 angel = newGame();
		press(LEFT_SOFT);
		waitState(AngelCanvas.GAME_STATE_GAMINGMENU);
		assertEquals("继续游戏", menu());
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_GAME);

		press(LEFT_SOFT);
		waitState(AngelCanvas.GAME_STATE_GAMINGMENU);
		press(DOWN);
		assertEquals("帮助", menu());
		press(SELECT);
		assertNotNull(get(canvas.m_curMenu, "rect"));
		assertEquals(AngelCanvas.GAME_STATE_GAMINGMENU, state());
		canvas.keyPressed(DOWN); // still held as the right soft key closes
		press(RIGHT_SOFT);
		canvas.keyReleased(DOWN);
		waitState(AngelCanvas.GAME_STATE_GAME);
		int y = angel.getY();
		hold(UP, 300);
		Thread.sleep(500);
		assertTrue("play goes on", angel.getY() < y);
	}
}
