package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The last life lost gives the score dialog, the name entry, the top ten, the lose screen. */
public class GameOverTest {
	/** True while the game thread is in AngelCanvas.chooseName. */
	static boolean choosingName() {
		StackTraceElement[][] stacks = Thread.getAllStackTraces().values().toArray(new StackTraceElement[0][]);
		for (int i = 0; i < stacks.length; i++) {
			for (int j = 0; j < stacks[i].length; j++) {
				if (stacks[i][j].getMethodName().equals("chooseName")) {
					return true;
				}
			}
		}
		return false;
	}

	/** Select on the score dialog: the first press shows the end score, the next goes on to the name. */
	static void toNameEntry() throws Exception {
		for (int i = 0; i < 5 && !choosingName(); i++) {
			press(SELECT);
			Thread.sleep(300);
		}
		assertTrue(choosingName());
	}

	@Test
	public void lastLifeEndsInTheTopTenAndTheLoseScreen() throws Exception {
		final Angel2 angel = playLevel(2);
		int score = angel.getScore();
		assertTrue("level 1's bonus ranks", score > 1500);
		angel.setPosition(24, 150); // in the view of the sentry at 0,150
		waitState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS);
		assertEquals(0, angel.getLifeNumber());
		Thread.sleep(500);
		assertEquals("no bonus without lives", score, angel.getScore());
		toNameEntry();
		press(DOWN);
		press(SELECT);
		press(UP);
		press(SELECT);
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_LOSE);
		assertTrue(Resources.getResources().getTopTenString().indexOf(".BZA " + score + "\n") > 0);
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_MENU);
		assertEquals(0, canvas.m_nCurLevel);
	}
}
