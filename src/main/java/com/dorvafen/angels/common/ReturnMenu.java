/*
 * Fixed-caption menu item that returns the container to its parent menu.
 */
package com.dorvafen.angels.common;

public class ReturnMenu extends TextMenuItem {
	public ReturnMenu()
	{
		setCaption("返回");
	}

	public void performAction() {
		if( getParent() != null ){
			getContainer().showMenu(getParent());
		}
	}
}
