package com.dorvafen.angels.menus;

import com.dorvafen.angels.AngelCanvas;
import com.dorvafen.angels.common.TextMenuItem;

public class StartGame extends TextMenuItem {
	public StartGame(){
		setCaption("新游戏");
	}

	/**
	 * The new-game state creates the new angel.
	 */
	public void performAction() {
		getContainer().changeState(AngelCanvas.GAME_STATE_NEW_GAME);
	}
}
