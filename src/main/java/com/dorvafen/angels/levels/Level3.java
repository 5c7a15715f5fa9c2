/*
 * Supplies the third level. The obstacle map, three patrol routes and two sentry posts go to the
 * Level constructor, and two armoured-car routes go into the inherited vehicles_partrol field.
 * getSprites places the exit, a rescue bag and a weapon.
 */
package com.dorvafen.angels.levels;

import com.dorvafen.angels.CollisionableSprite;
import com.dorvafen.angels.common.Level;
import com.dorvafen.game.LayerManager;
import com.dorvafen.game.Sprite;

/**
 * 第三关：运输通道。两条车道上装甲车从一头开到另一头，再回到起点。
 */
public class Level3 extends Level {
	static final String[] TALKING = {
		"前面是敌军的运输通道，装甲车会一辆接一辆开过。",
		"被撞上就完了。怎么过去？",
		"装甲车开到尽头会回到起点，在它刚离开的那一头穿过车道。",
		"明白。巡逻兵呢？",
		"中间那块空地比较宽，贴着下边走，他们看不到你。",
		"收到，一口气冲过去。",
	};

	/** 障碍层（挡住天使和视野），0 为空 */
	static final int[] MAP = {
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 0, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 5, 5, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 5, 5, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 5, 5, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 5, 5, 5, 5, 5,
		0, 5, 5, 5, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 0, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 0, 0, 0, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
	};

	/** 巡逻兵的路线 */
	static final int[][][] SOLDIERS = {
		{ { 0, 72 }, { 96, 72 } },
		{ { 0, 216 }, { 144, 216 } },
		{ { 0, 408 }, { 144, 408 } },
	};

	/** 哨兵：{{方向}, {x, y}} */
	static final int[][][] SENTRIES = {
		{ { 3 }, { 0, 18 } },
		{ { 3 }, { 0, 480 } },
	};

	/** 装甲车：从第一个点开到第二个点，再回到第一个点 */
	static final int[][][] VEHICLES = {
		{ { 0, 150 }, { 118, 150 } },
		{ { 0, 318 }, { 118, 318 } },
	};

	public Level3(LayerManager layerManager) {
		super(layerManager, TALKING, MAP, Level1.MAP_BASE, 7, 26, SOLDIERS, SENTRIES, 72, 564);
		// Set after super(...), since Java allows no statement before that call. Each route runs
		// from x 0 to x 118 along one row, and EnemiesTest sees the first car drive that way and
		// then start over near x 0.
		vehicles_partrol = VEHICLES;
	}

	/**
	 * The weapon at 0,264 lies between the two car rows at y 150 and y 318.
	 */
	public Sprite[] getSprites() {
		return new Sprite[] {
			createCollisionableSprite(72, 0, CollisionableSprite.TYPE_SUCCESS),
			createCollisionableSprite(144, 432, CollisionableSprite.TYPE_RESCUE_BAG),
			createCollisionableSprite(0, 264, CollisionableSprite.TYPE_WEAPON),
		};
	}

	public int getCurrentPercentage() {
		return 100;
	}
}
