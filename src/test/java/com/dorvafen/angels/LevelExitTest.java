/*
 * Plays a new game through three exits by teleporting the angel onto each exit spot. It checks the
 * level-1 bonus sum and that each score dialog, after two selects, leads into the next level's
 * intro. exitAt repeats that exit-and-confirm sequence for levels 2 and 3.
 */
package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorvafen.angels.levels.Level2;
import com.dorvafen.angels.levels.Level3;
import com.dorvafen.angels.levels.Level4;

import org.junit.Test;

/** The exit ends the level with its bonus; the levels run 1, 2, 3, 4. */
public class LevelExitTest {
	static void exitAt(int x, int y) throws Exception {
		Angel2.getAngel().setPosition(x, y);
		waitState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS);
		Thread.sleep(300); // keys are cleared as the score dialog opens
		// The first select shows the end score, and the second moves on to the next level.
		press(SELECT);
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_LEVEL_ANI);
	}

	@Test
	public void exitsLeadThroughTheLevelsInOrder() throws Exception {
		Angel2 angel = newGame();
		angel.setPosition(72, 0); // the exit
		waitState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS);
		int left = PropMenu.getPropMenu().getLeftTime();
		assertTrue(left > 250);
		until(() -> angel.getScore() > 0);
		// With 260 s left this expects 300 + 5200 + 150 = 5650.
		assertEquals(300 + 20 * left + 150, angel.getScore());
		press(SELECT);
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_LEVEL_ANI);
		assertTrue(canvas.m_level instanceof Level2);
		// Going on to the next level stores the current score as the previous score.
		assertEquals(angel.getScore(), angel.getPrevScore());
		press(RIGHT_SOFT);
		waitState(AngelCanvas.GAME_STATE_GAME);

		// Level 2's exit is at 0,0, not at 72,0 as in levels 1 and 3.
		exitAt(0, 0);
		assertTrue(canvas.m_level instanceof Level3);
		press(RIGHT_SOFT);
		waitState(AngelCanvas.GAME_STATE_GAME);
		exitAt(72, 0);
		assertTrue(canvas.m_level instanceof Level4);
		assertEquals(4, canvas.m_nCurLevel);
	}
}
