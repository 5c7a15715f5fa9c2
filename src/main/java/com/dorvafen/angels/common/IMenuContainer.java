/*
 * Host that shows or removes menu items, exposes the slot rectangle and switches state.
 */
package com.dorvafen.angels.common;

public interface IMenuContainer {
	void showMenu(TextMenuItem menu);
	int getSlotX();
	int getSlotY();
	int getSlotWidth();
	int getSlotHeight();
	void changeState(int state );
	void removeMenu(TextMenuItem item);
}
