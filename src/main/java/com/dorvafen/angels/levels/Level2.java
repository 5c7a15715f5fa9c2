/*
 * Supplies the second level: a new obstacle map, the ground map taken from Level1, and three
 * patrol routes and three sentry posts, all passed to the Level constructor. getSprites adds an
 * exit at the top-left corner, a fan, a rescue bag and a weapon.
 */
package com.dorvafen.angels.levels;

import com.dorvafen.angels.CollisionableSprite;
import com.dorvafen.angels.common.Level;
import com.dorvafen.game.LayerManager;
import com.dorvafen.game.Sprite;

/**
 * 第二关：哨兵防线。三队巡逻兵、三名哨兵，路上有一把枪，还有一台风扇。
 */
public class Level2 extends Level {
	/**
	 * Briefing dialogue; the fan and the one-shot gun it mentions are among the sprites below.
	 */
	static final String[] TALKING = {
		"营地里面的哨兵更多，墙是你唯一的掩护。",
		"我会贴着墙走。有武器吗？",
		"路边有一把枪，只有一发子弹，留到关键时刻。",
		"明白。还有什么要注意的？",
		"通道里的风扇转得很快，千万别碰。出口在西北角。",
		"收到。",
	};

	/** 障碍层（挡住天使和视野），0 为空 */
	static final int[] MAP = {
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 5, 0, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 5, 0, 5, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 0, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 5, 0, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 5, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 0, 5, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 0, 5, 5, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
	};

	/** 巡逻兵的路线 */
	static final int[][][] SOLDIERS = {
		{ { 0, 72 }, { 144, 72 } },
		{ { 0, 216 }, { 144, 216 } },
		{ { 0, 360 }, { 144, 360 } },
	};

	/** 哨兵：{{方向}, {x, y}} */
	static final int[][][] SENTRIES = {
		{ { 3 }, { 0, 150 } },
		{ { 2 }, { 144, 300 } },
		{ { 1 }, { 144, 528 } },
	};

	public Level2(LayerManager layerManager) {
		// Reuses Level1.MAP_BASE, so both levels share one array, and keeps the start at 72, 564.
		super(layerManager, TALKING, MAP, Level1.MAP_BASE, 7, 26, SOLDIERS, SENTRIES, 72, 564);
	}

	/**
	 * The fan at 120,216 kills the angel on contact, which EnemiesTest checks by putting her
	 * there.
	 */
	public Sprite[] getSprites() {
		return new Sprite[] {
			createCollisionableSprite(0, 0, CollisionableSprite.TYPE_SUCCESS),
			createCollisionableSprite(120, 216, CollisionableSprite.TYPE_FAN),
			createCollisionableSprite(144, 576, CollisionableSprite.TYPE_RESCUE_BAG),
			createCollisionableSprite(0, 456, CollisionableSprite.TYPE_WEAPON),
		};
	}

	public int getCurrentPercentage() {
		return 100;
	}
}
