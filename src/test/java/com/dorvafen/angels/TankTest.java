package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import com.dorvafen.angels.common.Level;

import org.junit.Test;

/** The tank patrols, turns its view and fires at the angel; five hits destroy it and open the exit. */
public class TankTest {
	@Test
	public void tankFightsAndFallsToFiveHits() throws Exception {
		final Angel2 angel = playLevel(4);
		final Tank tank = (Tank) soldier(5);
		assertTrue(Level.getBoss() == tank);
		angel.setPosition(0, 300); // two rescue bags: three lives
		Thread.sleep(300);
		angel.setPosition(144, 540);
		Thread.sleep(300);
		angel.setPosition(72, 564);
		assertEquals(3, angel.getLifeNumber());

		int x = tank.getX();
		Set<Integer> looks = new HashSet<Integer>();
		for (int i = 0; i < 30; i++) {
			looks.add(Integer.valueOf(tank.getViewRegion().getDireaction()));
			Thread.sleep(100);
		}
		assertTrue(tank.getX() != x);
		assertTrue(looks.size() >= 2);

		angel.setPosition(72, 0); // the exit, the tank alive
		Thread.sleep(400);
		assertEquals(AngelCanvas.GAME_STATE_GAME, state());

		while (!angel.isDead()) { // under the tank, in its view when it looks down
			angel.setPosition(tank.getX() + 25, 105);
			Thread.sleep(20);
		}
		assertTrue(tank.m_bFire);
		until(() -> !angel.isDead());
		assertEquals(2, angel.getLifeNumber());

		// each place touches one weapon only
		int[][] weapons = { { 0, 156 }, { 48, 156 }, { 96, 156 }, { 144, 156 }, { 24, 210 } };
		for (int i = 0; i < weapons.length; i++) {
			assertFalse(tank.isDead());
			angel.setPosition(weapons[i][0], weapons[i][1]);
			until(() -> angel.getWeapon() != null);
			angel.setPosition(72, 138); // below the tank's view
			until(() -> tank.getX() < 70 && tank.getDirection() == 0); // still in reach after the keys
			press(SELECT);
			press(UP);
			press(SELECT);
			final int hits = i + 1;
			until(() -> tank.m_nShooted == hits);
		}
		assertTrue(tank.isDead());
		angel.setPosition(72, 0);
		waitState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS);
	}
}
