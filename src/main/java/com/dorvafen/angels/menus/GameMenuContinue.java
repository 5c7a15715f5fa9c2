package com.dorvafen.angels.menus;

import com.dorvafen.angels.AngelCanvas;
import com.dorvafen.angels.common.TextMenuItem;
import com.dorvafen.game.GameEvent;

public class GameMenuContinue extends TextMenuItem {

	int m_nActionState = AngelCanvas.GAME_STATE_GAME;
	
	public GameMenuContinue(){
		setCaption("继续游戏");
	}
	
	/**
	 * Removes itself before the state change, using the state set by setActionState.
	 */
	public void performAction() {
		getContainer().removeMenu(this);
		getContainer().changeState(m_nActionState);
	}

	public void setActionState(int state){
		m_nActionState = state;
	}
	/**
	 * The right soft key always requests GAME_STATE_GAME, whatever the action state is, and then default
	 * key handling runs.
	 */
	public boolean processKeyEvent(GameEvent ev) {
		if(ev.rightSoftKeyPressed()){
			getContainer().changeState(AngelCanvas.GAME_STATE_GAME);
		}
		return super.processKeyEvent(ev);
	}
	
	
}
