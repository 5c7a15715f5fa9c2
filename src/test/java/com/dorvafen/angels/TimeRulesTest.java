package com.dorvafen.angels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Rules of the timer: time left goes below zero, and a level ended late loses that time from the score. */
public class TimeRulesTest {
	@Test
	public void lateLevelEndSubtractsTheTimeOver() throws Exception {
		Angel2 angel = Player.newGame();
		PropMenu hud = PropMenu.getPropMenu();
		hud.setLevelTime(500);
		hud.refreshBeginTime();
		Thread.sleep(2200);
		assertTrue(hud.getLeftTime() < 0);
		Player.canvas.changeState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS);
		Player.until(() -> angel.getScore() != 0);
		assertEquals(hud.getLeftTime() + 150, angel.getScore());
		assertTrue(angel.getScore() < 150);
	}
}
