/*
 * Opens the in-game exit menu twice. The first time 取消 returns to play; the second time 退出游戏 goes
 * to the main menu with 开始游戏 selected.
 */
package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** 退出 (right soft): 取消 returns to play, 退出游戏 goes to the main menu. */
public class InGameExitTest {
	@Test
	public void exitMenuCancelsOrLeaves() throws Exception {
		newGame();
		press(RIGHT_SOFT);
		waitState(AngelCanvas.GAME_STATE_GAMINGEXITMENU);
		assertEquals("退出游戏", menu());
		press(DOWN);
		assertEquals("取消", menu());
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_GAME);

		press(RIGHT_SOFT);
		waitState(AngelCanvas.GAME_STATE_GAMINGEXITMENU);
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_MENU);
		assertEquals("开始游戏", menu());
		// The level number stays at 1 after leaving.
		assertEquals("the game can be continued", 1, canvas.m_nCurLevel);
	}
}
