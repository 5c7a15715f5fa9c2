/*
 * Runs a level-1 game: picks up the weapon, aims at the sentry and cancels, then aims again and
 * fires. Along the way it checks the fire tip, the gun's place among the collisionables, the score
 * and the prop icon.
 */
package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A weapon pickup gives the gun; select aims, arrows move the aim, right soft cancels, select shoots once. */
public class GunTest {
	/**
	 * Reads PropMenu's private m_bFireTip flag by reflection; it is true while aiming.
	 */
	static boolean tip() throws Exception {
		return ((Boolean) get(PropMenu.getPropMenu(), "m_bFireTip")).booleanValue();
	}

	@Test
	public void pickAimCancelAndShoot() throws Exception {
		Angel2 angel = newGame();
		angel.setPosition(120, 444); // on the weapon at 120,456
		Thread.sleep(400);
		Bullet gun = Bullet.getBullet();
		assertSame(gun, angel.getWeapon());
		assertEquals(PropMenu.PROP_IMG_GUN, ((Integer) get(PropMenu.getPropMenu(), "m_nPropImgIndex")).intValue());

		angel.setPosition(144, 108); // above the sentry at 144,156
		press(SELECT);
		assertTrue(tip());
		assertTrue(collisionables().contains(gun));
		// With the angel at 144,108, one DOWN puts the aim at 144,156, on the sentry.
		press(DOWN);
		assertEquals(144, gun.getX());
		assertEquals(156, gun.getY());
		press(RIGHT_SOFT);
		assertFalse(tip());
		assertFalse(collisionables().contains(gun));
		assertSame("cancel keeps the shot", gun, angel.getWeapon());

		press(SELECT);
		press(DOWN);
		press(SELECT);
		PartrolNPC sentry = soldier(3);
		assertTrue(sentry.isDead());
		// A shot kill scores 150, the same as a knife kill in KnifeTest.
		assertEquals(150, angel.getScore());
		assertNull("one shot per pickup", angel.getWeapon());
		assertEquals(PropMenu.PROP_IMG_KNIFE, ((Integer) get(PropMenu.getPropMenu(), "m_nPropImgIndex")).intValue());
		assertFalse(tip());
	}
}
