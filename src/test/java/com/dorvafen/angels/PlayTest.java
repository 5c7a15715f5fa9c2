package com.dorvafen.angels;

import static com.dorvafen.angels.Player.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import com.dorvafen.game.LayerManager;

import org.junit.Test;

/** The angel walks, walls stop her, the view follows her, the HUD shows logo, timer, prop. */
public class PlayTest {
	@Test
	public void walkWallsViewAndHud() throws Exception {
		Angel2 angel = newGame();
		hold(UP, 600);
		Thread.sleep(500);
		assertTrue(angel.getY() <= 564 - 24);
		// under the wall of row 20 (y 480-504) in column 1
		angel.setPosition(24, 522);
		hold(UP, 1200);
		Thread.sleep(500);
		assertEquals(498, angel.getY());
		assertEquals(24, angel.getX());
		LayerManager view = (LayerManager) get(canvas, "layerManager");
		assertEquals(498 - 104, ((Integer) get(view, "m_winY")).intValue());
		assertEquals(168 - 176, ((Integer) get(view, "m_winX")).intValue());

		assertTrue(((Vector) get(canvas, "m_vecDisplayables")).contains(canvas.m_logo));
		PropMenu hud = PropMenu.getPropMenu();
		int left = hud.getLeftTime();
		assertTrue(left > 280 && left <= 300);
		Thread.sleep(1500);
		assertTrue(hud.getLeftTime() < left);
		assertEquals(PropMenu.PROP_IMG_KNIFE, ((Integer) get(hud, "m_nPropImgIndex")).intValue());
	}
}
