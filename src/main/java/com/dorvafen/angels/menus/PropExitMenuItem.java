package com.dorvafen.angels.menus;

import com.dorvafen.angels.AngelCanvas;
import com.dorvafen.angels.common.TextMenuItem;
import com.dorvafen.game.GameEvent;

public class PropExitMenuItem extends TextMenuItem {

	public void performAction(){
		getContainer().changeState(AngelCanvas.GAME_STATE_GAMINGEXITMENU);
	}
	
	/**
	 * The right soft key runs the same GAME_STATE_GAMINGEXITMENU request. Keys never reach the base handler.
	 */
	public boolean processKeyEvent(GameEvent ev) {
		if(ev.rightSoftKeyPressed()){
			performAction();
		}
		return false;
	}
}
