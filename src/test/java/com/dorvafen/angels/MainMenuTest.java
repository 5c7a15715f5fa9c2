/*
 * Drives the shared main menu with keys and checks the caption after each press. It covers the
 * four-entry ring, stepping back with LEFT, and the submenu opened by select and left soft.
 */
package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The main menu ring, select and left soft act, right soft goes back to the parent. */
public class MainMenuTest {
	@Test
	public void menuRingAndSubMenu() throws Exception {
		start();
		// Each DOWN from 开始游戏 moves one entry, and after four presses the ring has wrapped back to
		// 开始游戏.
		String[] ring = { "排行榜", "帮助", "退出游戏", "开始游戏" };
		for (int i = 0; i < ring.length; i++) {
			press(DOWN);
			assertEquals(ring[i], menu());
		}
		press(LEFT);
		assertEquals("退出游戏", menu());
		press(RIGHT);
		press(SELECT);
		assertEquals("新游戏", menu());
		press(DOWN);
		assertEquals("继续游戏", menu());
		press(DOWN);
		assertEquals("返回", menu());
		press(RIGHT_SOFT);
		assertEquals("开始游戏", menu());
		press(LEFT_SOFT);
		assertEquals("新游戏", menu());
		press(DOWN);
		press(DOWN);
		// Two DOWNs reach 返回, whose select returns to the parent 开始游戏 and leaves the game in the
		// menu state.
		press(SELECT);
		assertEquals("开始游戏", menu());
		assertEquals(AngelCanvas.GAME_STATE_MENU, state());
	}
}
