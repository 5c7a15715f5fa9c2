package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Patrols walk, sentries stand; a view region gets the angel shot and she starts again at
 * the level start with one life less; armoured cars run her over; a fan kills her.
 */
public class EnemiesTest {
	static Angel2 angel;

	/** Puts her there, waits for her death and her new start, and checks the life she lost. */
	static void diesAt(int x, int y) throws Exception {
		int lives = angel.getLifeNumber();
		angel.setPosition(x, y);
		until(() -> angel.isDead());
		until(() -> !angel.isDead());
		assertEquals(lives - 1, angel.getLifeNumber());
		assertEquals(72, angel.getX());
		assertEquals(564, angel.getY());
	}

	/** A rescue bag first, so the death that follows is not the last life. */
	static void takeBag(int x, int y) throws Exception {
		angel.setPosition(x, y);
		Thread.sleep(300);
		angel.setPosition(72, 564);
		assertEquals(2, angel.getLifeNumber());
	}

	@Test
	public void soldiersCarsAndFanKill() throws Exception {
		angel = newGame();
		PartrolNPC patrol = soldier(0), sentry = soldier(3);
		int x = patrol.getX();
		Thread.sleep(1000);
		assertTrue(patrol.getX() != x);
		assertEquals(144, sentry.getX());
		assertEquals(156, sentry.getY());
		assertEquals(Human.DIRECTION_LEFT, sentry.getDirection());

		takeBag(144, 276);
		diesAt(96, 150); // in front of the sentry

		nextLevel();
		takeBag(144, 564);
		diesAt(120, 216); // the fan

		nextLevel();
		takeBag(144, 420);
		final PartrolNPC car = soldier(5); // drives 0,150 to 118,150, then starts again
		until(() -> car.getX() > 100);
		until(() -> car.getX() < 20);
		int start = car.getX();
		Thread.sleep(300);
		assertTrue("drives one way", car.getX() > start);
		assertFalse(angel.isDead());
		diesAt(car.getX() + 60, 150); // ahead of the car
	}
}
