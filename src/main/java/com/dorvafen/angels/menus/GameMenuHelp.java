/*
 * A menu item that opens a full-screen scrolling text dialog when chosen and takes over key input
 * while the dialog is open. performAction builds the dialog lazily from the content given to
 * setContent, or from CONTENT when none was given. render draws a tinted fill and the dialog lines
 * over the normal item, and keys scroll or close it. setContent and setHCenter must come before
 * the first activation, because content and style are applied only when the dialog is created.
 */
package com.dorvafen.angels.menus;

import com.dorvafen.angels.Constants;
import com.dorvafen.angels.common.IDisplayable;
import com.dorvafen.angels.common.RectDialog;
import com.dorvafen.angels.common.TextMenuItem;
import com.dorvafen.game.GameEvent;

import javax.microedition.lcdui.Graphics;

public class GameMenuHelp extends TextMenuItem implements IDisplayable{
	RectDialog rect = null;
	static final String CONTENT = "";

	String m_content = null;
	boolean m_bHCenter = true;
	public GameMenuHelp(){
		setCaption("帮助");
	}

	public void setHCenter(boolean bHCenter){
		m_bHCenter = bHCenter;
	}
	
	public void setContent(String content){
		m_content = content;
	}
	
	/**
	 * Creates a screen-sized dialog at the origin if none exists; otherwise it resets the existing
	 * one.
	 */
	public void loadingRect() {
		if (rect == null) {
			rect = new RectDialog(Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			if(m_bHCenter)
				rect.setStyle(RectDialog.STYLE_H_CENTER);

			rect.setPosition(0, 0);
			if ( m_content == null){
				rect.setContent(CONTENT);
			}else{
				rect.setContent(m_content);
			}
		} else {
			rect.reset();
		}
	}

	public void render(Graphics g) {

		super.render(g);

		if (rect != null) {

			// The current colour is saved and restored so that the tint does not change the colour
			// used for the dialog text.
			int color = g.getColor();
			g.setColor(0x60604a);
			g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);

			g.setColor(color);
			rect.renderLines(g);

		}
	}

	public void performAction() {
		if (rect == null) {
			loadingRect();
		}

		// A dialog that reports everything as already displayed is dropped at once.
		if (rect != null && rect.isAllDisplayed()) {
			rect = null;
		}
	}

	public boolean processKeyEvent(GameEvent ev) {

		if (rect != null) {
			
			if (ev.rightSoftKeyPressed()) {
				rect = null;
				return false;
			}

			if (ev.upPressed()) {
				rect.setScrollingDirection(RectDialog.DIRECTION_UP);
			}

			if (ev.downPressed()) {
				rect.setScrollingDirection(RectDialog.DIRECTION_DOWN);
			}

			
		} else {
			super.processKeyEvent(ev);
		}

		// Returns false on every path, and the base handler's result is ignored.
		return false;
	}

}
