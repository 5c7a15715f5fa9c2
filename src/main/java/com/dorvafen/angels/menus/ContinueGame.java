package com.dorvafen.angels.menus;

import com.dorvafen.angels.AngelCanvas;
import com.dorvafen.angels.common.TextMenuItem;

public class ContinueGame extends TextMenuItem {
	public ContinueGame(){
		setCaption("继续游戏");
	}

	/**
	 * Requests GAME_STATE_GAME, the same state the in-game continue item uses by default.
	 */
	public void performAction() {
		getContainer().changeState(AngelCanvas.GAME_STATE_GAME);
	}
}
