package com.dorvafen.angels.menus;

import com.dorvafen.angels.Angel2;
import com.dorvafen.angels.AngelCanvas;
import com.dorvafen.angels.common.TextMenuItem;

public class StartGame extends TextMenuItem {
	public StartGame(){
		setCaption("新游戏");
	}

	/**
	 * Angel2.Create runs before the container switches to a new game.
	 */
	public void performAction() {
		Angel2.Create();
		getContainer().changeState(AngelCanvas.GAME_STATE_NEW_GAME);
	}
}
