package com.dorvafen.angels;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MainMidlet once per JVM in MicroEmulator, headless, and plays it with held keys.
 */
class Player {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	static AngelCanvas canvas;

	/** Starts the MIDlet as the emulator does and waits for the main menu. */
	static AngelCanvas start() throws Exception {
		if (canvas == null) {
			Headless.main(new String[] { "--appclassloader", "system", MainMidlet.class.getName() });
			until(() -> Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof AngelCanvas);
			canvas = (AngelCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			waitState(AngelCanvas.GAME_STATE_MENU);
			until(() -> canvas.m_curMenu != null);
		}
		return canvas;
	}

	/** Holds the key about 0.3 s, as a player does, so the game reads it. */
	static void press(int key) throws InterruptedException {
		hold(key, 300);
	}

	static void hold(int key, long millis) throws InterruptedException {
		canvas.keyPressed(key);
		Thread.sleep(millis);
		canvas.keyReleased(key);
		Thread.sleep(200);
	}

	static int state() throws Exception {
		return ((Integer) get(canvas, "m_gameState")).intValue();
	}

	static void waitState(int state) throws Exception {
		until(() -> state() == state);
	}

	/** Waits up to 60 s for the condition. */
	static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call().booleanValue()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out" + (canvas == null ? "" : "; game state " + state()));
			}
			Thread.sleep(20);
		}
	}

	static String menu() {
		return canvas.m_curMenu.getCaption();
	}

	/** Two selects lead to a level's intro, which the right soft key skips: play starts. */
	static void selectIntoPlay() throws Exception {
		press(SELECT);
		press(SELECT);
		waitState(AngelCanvas.GAME_STATE_LEVEL_ANI);
		press(RIGHT_SOFT);
		waitState(AngelCanvas.GAME_STATE_GAME);
		Thread.sleep(300);
	}

	/** 开始游戏 > 新游戏: level 1. */
	static Angel2 newGame() throws Exception {
		start();
		selectIntoPlay();
		return Angel2.getAngel();
	}

	/** From the level being played, the way its exit goes: score dialog, then the next level. */
	static void nextLevel() throws Exception {
		canvas.changeState(AngelCanvas.GAME_STATE_LEVEL_SUCCESS);
		Thread.sleep(300);
		selectIntoPlay();
	}

	static Angel2 playLevel(int n) throws Exception {
		newGame();
		while (canvas.m_nCurLevel < n) {
			nextLevel();
		}
		return Angel2.getAngel();
	}

	static PartrolNPC soldier(int i) throws Exception {
		return (PartrolNPC) ((Vector) get(canvas, "m_vecSoldiers")).elementAt(i);
	}

	static Vector collisionables() throws Exception {
		return (Vector) get(canvas, "m_vecCollisionable");
	}

	static Object get(Object o, String name) throws Exception {
		Class c = o.getClass();
		while (true) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				c = c.getSuperclass();
				if (c == null) {
					throw e;
				}
			}
		}
	}
}
