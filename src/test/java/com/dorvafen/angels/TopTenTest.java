/*
 * Opens 排行榜 from the main menu and checks that its dialog holds the stored ranking. It then checks
 * that the right soft key closes the dialog and stays in the menu.
 */
package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.dorvafen.angels.common.RectDialog;

import org.junit.Test;

/** 排行榜 shows the ranking kept in the record store "Angels". */
public class TopTenTest {
	@Test
	public void topTenShowsTheStoredRanking() throws Exception {
		start();
		press(DOWN);
		assertEquals("排行榜", menu());
		press(SELECT);
		RectDialog rect = (RectDialog) get(canvas.m_curMenu, "rect");
		assertNotNull(rect);
		// The expected text is the default ranking, 6500 down by 1000 to 1500, and each entry ends
		// with a blank line.
		assertEquals("排行榜\n1.USER 6500\n\n2.USER 5500\n\n3.USER 4500\n\n4.USER 3500\n\n5.USER 2500\n\n6.USER 1500\n\n",
				get(rect, "m_sContent"));
		press(RIGHT_SOFT);
		// The right soft key clears the menu's dialog without leaving the menu state.
		assertNull(get(canvas.m_curMenu, "rect"));
		assertEquals(AngelCanvas.GAME_STATE_MENU, state());
	}
}
