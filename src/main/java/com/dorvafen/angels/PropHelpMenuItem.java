/*
 * A text menu item on the prop bar that switches the game to the in-game menu state. performAction
 * goes through the item's container. The GameEvent key handler calls it only on a left soft key
 * press and always returns false. loadDialog separately builds a dialog at (10, 10) and registers
 * it with the stored canvas.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.RectDialog;
import com.dorvafen.angels.common.TextMenuItem;
import com.dorvafen.game.GameEvent;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class PropHelpMenuItem extends TextMenuItem {

	public PropHelpMenuItem(AngelCanvas canvas) {
		setCanvas(canvas);
	}

	private AngelCanvas m_canvas;

	public void setCanvas(AngelCanvas canvas) {
		m_canvas = canvas;
	}

	public void loadDialog(){
		RectDialog dlg = new RectDialog( 128, 120);
		
		Image image;
		try {
			image = Image.createImage("/com/res/dlgbg.png");
			dlg.setBackground(image);
		} catch (IOException e) {
			e.printStackTrace();
		}
		dlg.setPosition(10, 10);
		
		dlg.setContent("Warning: Running JAM, Ignoring all other options Warning: Running JAM, Ignoring all other optionsWarning: Running JAM, Ignoring all other options Warning: Running JAM, Ignoring all other optionsWarning: Running JAM, Ignoring all other options Warning: Running JAM, Ignoring all other options ");
		dlg.RegisterDialog(m_canvas);
	}
	
	public boolean continueEvent() {
		
		return super.continueEvent();
	}

	public boolean processKeyEvent(int keyCode) {
		return super.processKeyEvent(keyCode);
	}

	public void performAction() {
		
		// Needs a container to be set first; PropMenu gives it a HelpMenuContainer that forwards
		// changeState to the canvas.
		getContainer().changeState(AngelCanvas.GAME_STATE_GAMINGMENU);
	}

	public boolean processKeyEvent(GameEvent event) {
		if(event.leftSoftKeyPressed())
			performAction();
		return false;
	}	
}
