/*
 * Checks character behaviour directly on PartrolNPC and Human objects, plus one sentry in a
 * running game. Player.start runs once before any test.
 */
package com.dorvafen.angels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rules of the characters: patrol routes, the walk, freeze and dying sequences, the way a shooter faces. */
public class CharacterRulesTest {
	@BeforeClass
	public static void startGame() throws Exception {
		Player.start();
	}

	static PartrolNPC patrol(int[][] route) {
		PartrolNPC p = new PartrolNPC(Resources.ImgSoldierWlk, 24, 36);
		p.setPartrolPos(route);
		return p;
	}

	@Test
	public void patrolsGoBackAndForthOrOneWay() {
		// Three points make an L. Over 60 steps the patrol must reach x and y of at least 40 and
		// come back near x 0, and no step may change both axes.
		PartrolNPC p = patrol(new int[][] { { 0, 0 }, { 48, 0 }, { 48, 48 } });
		int maxX = 0, maxY = 0, x = 0, y = 0;
		boolean back = false;
		for (int i = 0; i < 60; i++) {
			p.Patrol();
			assertTrue("one axis at a time", p.getX() == x || p.getY() == y);
			x = p.getX();
			y = p.getY();
			maxX = Math.max(maxX, p.getX());
			maxY = Math.max(maxY, p.getY());
			back |= maxY >= 40 && p.getX() <= 8;
		}
		assertTrue(maxX >= 40 && maxY >= 40 && back);

		// In a one-way patrol, x only falls when it jumps from 40 or more back to 8 or less, and
		// this must happen at least twice in 40 steps.
		PartrolNPC oneWay = patrol(new int[][] { { 0, 0 }, { 48, 0 } });
		oneWay.setOneWayPartrol();
		int jumps = 0, last = 0;
		for (int i = 0; i < 40; i++) {
			oneWay.Patrol();
			int now = oneWay.getX();
			if (now < last) {
				assertTrue("jumps back to the start", now <= 8 && last >= 40);
				jumps++;
			}
			last = now;
		}
		assertTrue(jumps >= 2);
	}

	@Test
	public void walkFreezeAndDyingSequences() {
		Human h = new Human(Resources.ImgSoldierWlk, 24, 36);
		h.setDyingFrames(Resources.ImgSoldierDying, 36, 36, Constants.DYING_SEQUENCE);
		h.WalkingLeft();
		// Walking left shows frames 6, 7, 6 and moves 6 pixels per play, so x goes -6, -12, -18.
		int[] frames = { 6, 7, 6, 8 };
		for (int i = 0; i < 3; i++) {
			assertEquals(frames[i], h.getFrame());
			h.play();
			assertEquals(-6 * (i + 1), h.getX());
		}
		h.play();
		assertEquals("a step without more input ends in freeze", Human.RUNNING_STATE_FREEZE, h.getRunningState());
		// A frozen human facing left shows frame 6 (2 * 3), and turning right while frozen shows
		// frame 9 (3 * 3).
		assertEquals(2 * 3, h.getFrame());
		assertEquals(-18, h.getX());
		h.setDirection(Human.DIRECTION_RIGHT);
		assertEquals("a frozen human turns", 3 * 3, h.getFrame());

		for (int i = 0; i < 6; i++) { // a key held: one walk call each frame
			h.WalkingRight();
			h.play();
			assertEquals(Human.RUNNING_STATE_WLK, h.getRunningState());
		}
		// Six held steps of 6 pixels take x from -18 to 18.
		assertEquals(18, h.getX());
		h.WalkingUp();
		assertEquals(3, h.getFrame());

		h.dying();
		assertTrue(h.isDead());
		// The dying sequence shows frames 0, 1, 2 and then stays on 2.
		for (int i = 0; i < 6; i++) {
			assertEquals(Math.min(i, 2), h.getFrame());
			h.nextFrame();
		}
	}

	@Test
	public void sentryFacesItsWayAfterFiring() throws Exception {
		final Angel2 angel = Player.newGame();
		PartrolNPC sentry = Player.soldier(3); // at 144,156, facing left
		angel.setPosition(96, 150);
		Player.until(() -> angel.isDead());
		Thread.sleep(300);
		assertEquals(Human.DIRECTION_LEFT, sentry.getDirection());
		ViewRegion v = (ViewRegion) Player.get(sentry, "m_viewRegion");
		assertEquals(Human.DIRECTION_LEFT, v.getDireaction());
		// The view region lies 48 pixels to the left of the sentry at x 144, so its x is 96, and
		// it still faces left after the shot.
		assertEquals(144 - 48, v.getX());
	}
}
