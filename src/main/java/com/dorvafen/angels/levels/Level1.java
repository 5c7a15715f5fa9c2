/*
 * Supplies the first level's data to the Level base class. It holds briefing lines, a 7-column by
 * 26-row obstacle map in which 5 marks a wall and 0 an empty cell, a ground map the later levels
 * share, two patrol routes and two sentry posts. The constructor hands all of it to Level in one
 * call. getSprites adds the exit, a rescue bag and a weapon on top.
 */
package com.dorvafen.angels.levels;

import com.dorvafen.angels.CollisionableSprite;
import com.dorvafen.angels.common.Level;
import com.dorvafen.game.LayerManager;
import com.dorvafen.game.Sprite;

/**
 * 第一关：潜入营地。巡逻兵和哨兵，墙后可以躲避视线，路上有救援包。
 */
public class Level1 extends Level {
	/**
	 * Briefing dialogue, one line per entry, with the two speakers taking turns.
	 */
	static final String[] TALKING = {
		"天使，敌军把我们的人关在营地北边，你从南面潜入。",
		"明白。营地里有多少守卫？",
		"两队巡逻兵和两名哨兵。躲在墙后，他们就看不到你。",
		"救援包能多给我一条命吧？",
		"对，看到就捡。出口在营地最北端。",
		"收到，出发。",
	};

	/** 障碍层（挡住天使和视野），0 为空 */
	static final int[] MAP = {
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 0, 5, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 5, 5, 5, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 0, 5, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 0, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 5, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		5, 5, 5, 0, 5, 5, 5,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 5, 0, 0, 0, 5, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
		0, 0, 0, 0, 0, 0, 0,
	};

	/** 地面层，各关相同 */
	static final int[] MAP_BASE = {
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
		1, 1, 1, 2, 1, 1, 1,
	};

	/** 巡逻兵的路线 */
	static final int[][][] SOLDIERS = {
		{ { 0, 72 }, { 144, 72 } },
		{ { 0, 216 }, { 144, 216 } },
	};

	/** 哨兵：{{方向}, {x, y}} */
	static final int[][][] SENTRIES = {
		{ { 3 }, { 0, 360 } },
		{ { 2 }, { 144, 156 } },
	};

	public Level1(LayerManager layerManager) {
		// 7 and 26 are the map arrays' columns and rows. 72, 564 is where the angel starts and
		// where she starts again after a death, as EnemiesTest checks.
		super(layerManager, TALKING, MAP, MAP_BASE, 7, 26, SOLDIERS, SENTRIES, 72, 564);
	}

	/**
	 * Builds a new array on every call. The exit lies on the top edge (y 0), and GunTest picks up
	 * the weapon at 120,456 by standing at 120,444.
	 */
	public Sprite[] getSprites() {
		return new Sprite[] {
			createCollisionableSprite(72, 0, CollisionableSprite.TYPE_SUCCESS),
			createCollisionableSprite(144, 288, CollisionableSprite.TYPE_RESCUE_BAG),
			createCollisionableSprite(120, 456, CollisionableSprite.TYPE_WEAPON),
		};
	}

	public int getCurrentPercentage() {
		return 100;
	}
}
