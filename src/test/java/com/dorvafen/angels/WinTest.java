package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Level 4's exit gives the score dialog, the name entry, then the ending; select after it returns to the menu. */
public class WinTest {
	@Test
	public void levelFourExitEndsInTheWinScreen() throws Exception {
		Angel2 angel = playLevel(4);
		canvas.changeState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS); // what the exit does once the tank is destroyed
		GameOverTest.toNameEntry();
		press(SELECT);
		press(SELECT);
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_WIN);
		assertTrue(Resources.getResources().getTopTenString().startsWith("排行榜\n1.AAA " + angel.getScore() + "\n"));
		long begin = System.currentTimeMillis();
		Thread.sleep(3000);
		press(SELECT);
		assertEquals("the ending is still scrolling", AngelCanvas.GAME_STATE_WIN, state());
		while (state() == AngelCanvas.GAME_STATE_WIN) {
			assertTrue(System.currentTimeMillis() - begin < 90000);
			press(SELECT);
			Thread.sleep(1000);
		}
		assertTrue(System.currentTimeMillis() - begin > 30000);
		assertEquals(AngelCanvas.GAME_STATE_MENU, state());
		assertEquals(0, canvas.m_nCurLevel);

		press(SELECT); // 开始游戏 > 继续游戏 starts over from level 1
		press(DOWN);
		assertEquals("继续游戏", menu());
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_LEVEL_ANI);
		assertEquals(1, canvas.m_nCurLevel);
		assertEquals("a new game starts at 0", 0, Angel2.getAngel().getScore());
	}
}
