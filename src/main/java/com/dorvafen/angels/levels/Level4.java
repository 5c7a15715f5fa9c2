/*
 * Supplies the fourth level. An obstacle map, two patrol routes and two sentry posts go to the
 * Level constructor, and one armoured-car route and a tank route are set into inherited fields
 * afterwards. getSprites places the exit, six weapons and two rescue bags. Going by GunTest, each
 * weapon pickup gives a single shot, so the six weapons leave one spare over the five tank hits
 * the class comment names.
 */
package com.dorvafen.angels.levels;

import com.dorvafen.angels.CollisionableSprite;
import com.dorvafen.angels.common.Level;
import com.dorvafen.game.LayerManager;
import com.dorvafen.game.Sprite;

/**
 * 第四关：坦克。沿途有六件武器，每件一发子弹，坦克中五枪被摧毁后出口才开。
 */
public class Level4 extends Level {
	static final String[] TALKING = {
		"最后一道防线由一辆坦克把守，它的炮塔会不停转动。",
		"被炮塔看到就会挨炮弹吧？",
		"对。坦克前面有武器，每件只有一发子弹，命中五次就能摧毁它。",
		"坦克不毁，出口就打不开？",
		"没错。摧毁坦克后马上撤离。",
		"明白，这是最后一战。",
	};

	/** 障碍层（挡住天使和视野），0 为空 */
	static final int[] MAP = {
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 0, 5, 0, 5, 0, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 0, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 5, 0, 5, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 5, 5, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 0, 5, 0, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
	};

	/** 巡逻兵的路线 */
	static final int[][][] SOLDIERS = {
		{ { 0, 264 }, { 144, 264 } },
		{ { 0, 432 }, { 96, 432 } },
	};

	/** 哨兵：{{方向}, {x, y}} */
	static final int[][][] SENTRIES = {
		{ { 3 }, { 0, 24 } },
		{ { 1 }, { 0, 528 } },
	};

	/** 装甲车 */
	static final int[][][] VEHICLES = {
		{ { 0, 342 }, { 118, 342 } },
	};

	/** 坦克左右巡逻 */
	static final int[][] TANK = { { 0, 72 }, { 96, 72 } };

	public Level4(LayerManager layerManager) {
		super(layerManager, TALKING, MAP, Level1.MAP_BASE, 7, 26, SOLDIERS, SENTRIES, 72, 564);
		// Both fields are assigned after super(...) returns. The tank moves along y 72 between x 0
		// and x 96, and the car moves along y 342 between x 0 and x 118.
		vehicles_partrol = VEHICLES;
		tank_partrol = TANK;
	}

	public Sprite[] getSprites() {
		// The six weapons sit in two rows at y 192 and y 216, between the tank's row and the
		// patrol at y 264.
		return new Sprite[] {
			createCollisionableSprite(72, 0, CollisionableSprite.TYPE_SUCCESS),
			createCollisionableSprite(0, 192, CollisionableSprite.TYPE_WEAPON),
			createCollisionableSprite(48, 192, CollisionableSprite.TYPE_WEAPON),
			createCollisionableSprite(96, 192, CollisionableSprite.TYPE_WEAPON),
			createCollisionableSprite(144, 192, CollisionableSprite.TYPE_WEAPON),
			createCollisionableSprite(24, 216, CollisionableSprite.TYPE_WEAPON),
			createCollisionableSprite(120, 216, CollisionableSprite.TYPE_WEAPON),
			createCollisionableSprite(0, 312, CollisionableSprite.TYPE_RESCUE_BAG),
			createCollisionableSprite(144, 552, CollisionableSprite.TYPE_RESCUE_BAG),
		};
	}

	public int getCurrentPercentage() {
		return 100;
	}
}
