package com.dorvafen.angels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.junit.Test;

/** The splashes and the loading bar end in the main menu. */
public class StartTest {
	@Test
	public void startReachesTheMainMenu() throws Exception {
		long begin = System.currentTimeMillis();
		Player.start();
		assertTrue("both splashes take their 2 s", System.currentTimeMillis() - begin >= 4000);
		assertEquals(AngelCanvas.GAME_STATE_MENU, Player.state());
		assertEquals(100, Resources.getResources().getCurrentPercentage());
		assertEquals("开始游戏", Player.canvas.m_curMenu.getCaption());

		// paused and resumed, e.g. for a call: the same game goes on
		MIDletAccess host = MIDletBridge.getMIDletAccess();
		host.pauseApp();
		host.startApp();
		Thread.sleep(1000);
		assertSame(Player.canvas, Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent());
	}
}
