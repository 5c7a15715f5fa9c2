package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dorvafen.angels.common.RectDialog;
import com.dorvafen.angels.menus.HelpMenu;

import org.junit.Test;

/** 帮助 shows the help text; up and down go to the text, the right soft key closes it. */
public class HelpTest {
	@Test
	public void helpScrollsAndCloses() throws Exception {
		start();
		press(DOWN);
		press(DOWN);
		assertEquals("帮助", menu());
		press(SELECT);
		RectDialog rect = (RectDialog) get(canvas.m_curMenu, "rect");
		assertEquals(HelpMenu.content, get(rect, "m_sContent"));
		// up and down scroll the text (it fits one screen here) instead of moving the menu ring
		press(DOWN);
		press(UP);
		assertSame(rect, get(canvas.m_curMenu, "rect"));
		assertTrue(rect.isAllDisplayed());
		canvas.keyPressed(DOWN); // still held as the right soft key closes
		press(RIGHT_SOFT);
		canvas.keyReleased(DOWN);
		assertNull(get(canvas.m_curMenu, "rect"));
		assertEquals("帮助", menu());
		assertEquals(AngelCanvas.GAME_STATE_MENU, state());
		press(DOWN);
		assertEquals("the menu goes on", "退出游戏", menu());
	}
}
