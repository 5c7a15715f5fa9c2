/*
 * Moves the angel onto level 1's rescue bag and checks the extra life, the +60 score and the bag's
 * removal from the collision list. It then checks that a second visit adds nothing.
 */
package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A rescue bag gives +60 and one more life, and is gone. */
public class RescueBagTest {
	@Test
	public void bagGivesALife() throws Exception {
		Angel2 angel = newGame();
		int sprites = collisionables().size();
		angel.setPosition(144, 276); // bag at 144,288
		Thread.sleep(500);
		assertEquals(2, angel.getLifeNumber());
		assertEquals(60, angel.getScore());
		assertEquals(sprites - 1, collisionables().size());
		// Stepping away and back tests that the bag, once taken, gives no second life.
		angel.setPosition(72, 564);
		Thread.sleep(500);
		angel.setPosition(144, 276);
		Thread.sleep(500);
		assertEquals("taken once", 2, angel.getLifeNumber());
	}
}
