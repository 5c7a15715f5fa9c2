package com.dorvafen.angels.menus;

import com.dorvafen.angels.common.TextMenuItem;

public class ExitGame extends TextMenuItem {
	public ExitGame(){
		setCaption("退出游戏");
	}

	/**
	 * Requests state -1, the only negative state in these menus.
	 */
	public void performAction() {
		getContainer().changeState(-1);
	}
}
