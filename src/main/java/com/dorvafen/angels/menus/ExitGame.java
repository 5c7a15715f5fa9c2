package com.dorvafen.angels.menus;

import com.dorvafen.angels.AngelCanvas;
import com.dorvafen.angels.common.TextMenuItem;

public class ExitGame extends TextMenuItem {
	public ExitGame(){
		setCaption("退出游戏");
	}

	/**
	 * Requests GAME_STATE_EXIT, which ends the game loop.
	 */
	public void performAction() {
		getContainer().changeState(AngelCanvas.GAME_STATE_EXIT);
	}
}
