/*
 * Starts a new game from the main menu and follows level 1 from loading, through its intro, into
 * play. The intro dialog and game state are read from private fields by reflection.
 */
package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import com.dorvafen.angels.levels.Level1;

import org.junit.Test;

/** 新游戏 loads level 1, its intro pages on select and is skipped by the right soft key. */
public class NewGameTest {
	@Test
	public void newGameShowsLevelOneIntroThenPlay() throws Exception {
		start();
		press(SELECT);
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_LEVEL_ANI);
		assertEquals(1, canvas.m_nCurLevel);
		assertTrue(canvas.m_level instanceof Level1);
		// The intro is queued in m_vecDirectDis only after the level loads, so the test waits for
		// it before reading element 0.
		until(() -> ((Vector) get(canvas, "m_vecDirectDis")).size() > 0);
		Object intro = ((Vector) get(canvas, "m_vecDirectDis")).elementAt(0);
		Thread.sleep(2000); // the two panels slide in
		press(SELECT);
		press(SELECT);
		// Two selects leave the dialog at 2 shown pages while the state stays LEVEL_ANI, so select
		// pages through the talk without starting play.
		assertEquals("select pages the talk", 2, ((Integer) get(intro, "nDisplayedNum")).intValue());
		assertEquals(AngelCanvas.GAME_STATE_LEVEL_ANI, state());
		press(RIGHT_SOFT);
		waitState(AngelCanvas.GAME_STATE_GAME);
		Angel2 angel = Angel2.getAngel();
		// Level 1 puts the angel at 72,564 with one life and a score of 0.
		assertEquals(72, angel.getX());
		assertEquals(564, angel.getY());
		assertEquals(1, angel.getLifeNumber());
		assertEquals(0, angel.getScore());
	}
}
