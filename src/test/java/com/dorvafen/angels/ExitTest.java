/*
 * Starts the game, moves up once on the main menu ring to 退出游戏 and selects it. Then waits until
 * the current MIDlet is no longer MainMidlet.
 */
package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** 退出游戏 ends the MIDlet. */
public class ExitTest {
	@Test
	public void exitEndsTheMidlet() throws Exception {
		start();
		press(UP);
		assertEquals("退出游戏", menu());
		press(SELECT);
		assertEquals(AngelCanvas.GAME_STATE_EXIT, state());
		until(() -> !(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet));
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MainMidlet);
	}
}
