package com.dorvafen.angels.menus;

import com.dorvafen.angels.Angel2;
import com.dorvafen.angels.common.TextMenuItem;

public class StartGame extends TextMenuItem {
	public StartGame(){
		setCaption("新游戏");
	}

	/**
	 * Angel2.Create runs before the container switches to state 9.
	 */
	public void performAction() {
		Angel2.Create();
		getContainer().changeState(9);
	}
}
