package com.dorvafen.angels.common;

import com.dorvafen.game.GameEvent;

/**
 * @use notify about the event to us.
 */
public interface IEventListener {
	/**
	 * @return true : must then continue.  but only one can get the chance. 
	 */
	boolean continueEvent();
	/**
	 * raw is a key bitmask; RectDialog treats bit 0x100 as advance.
	 */
	public boolean processKeyEvent(int raw);
	public boolean processKeyEvent(GameEvent event);
}
