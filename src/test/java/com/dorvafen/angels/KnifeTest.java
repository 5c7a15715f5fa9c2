package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Select with no gun swings the knife; a soldier touched in the knife pose dies (+150). */
public class KnifeTest {
	@Test
	public void knifeKillsATouchedSoldier() throws Exception {
		Angel2 angel = newGame();
		PartrolNPC sentry = soldier(3); // at 144,156 looking left
		angel.setPosition(144, 132); // touching him, outside his view
		Thread.sleep(500);
		assertFalse("touching alone does nothing", sentry.isDead());
		press(SELECT);
		assertTrue(sentry.isDead());
		assertEquals(150, angel.getScore());
		assertFalse(angel.isDead());
	}
}
