/*
 * Abstract menu entry linked to its parent and to its previous and next siblings. It draws its
 * caption centred in the container's slot and answers key events by running performAction or by
 * asking the container to show a neighbouring item. setMenuContainer must come before render or
 * key handling, because both use the container.
 */
package com.dorvafen.angels.common;

import com.dorvafen.game.GameEvent;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class TextMenuItem implements IEventListener,IDisplayable{
	
	private String m_sCaption = "NOT SETTED";
	private int m_nXPos;
	private int m_nYPos;
	private int m_nWidth;
	private int m_nHeight;
	
	private  TextMenuItem m_parent;
	private TextMenuItem m_prev;
	private TextMenuItem m_next;

	private IMenuContainer m_container; // container this item is bound to.
	public TextMenuItem()
	{
	}
	
	public void setCaption(String caption )
	{
		m_sCaption = caption ;
	}
	
	public void setSlot(int x, int y, int w, int h)
	{
		m_nXPos = x;
		m_nYPos = y ;
		m_nWidth  = w;
		m_nHeight = h;
	}
	
	public void setMenuContainer(IMenuContainer container)
	{
		this.m_container = container;
		this.m_nXPos = container.getSlotX();
		this.m_nYPos = container.getSlotY();
		this.m_nWidth = container.getSlotWidth();
		this.m_nHeight = container.getSlotHeight();
	}
	
	public void render(Graphics g)
	{
		// Draws from the container's slot, not from the fields set by setSlot: slot x 10, slot
		// width 100 and a caption 40 wide give x = 40.
		int x = m_container.getSlotX();
		int y = m_container.getSlotY();
		g.getFont();
		g.setColor(0xffffff);
		Font font = Font.getFont(
				Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(font);
		int stringWidth = font.stringWidth(m_sCaption);
		x = x+m_container.getSlotWidth()/2 - (stringWidth /2);
		
		// The clip is saved and restored so that the slot clip does not limit later drawing.
		int curclipx = g.getClipX();
		int curclipy = g.getClipY();
		int curclipw = g.getClipWidth();
		int curcliph = g.getClipHeight();
		g.setClip(m_container.getSlotX(),
				m_container.getSlotY(),
				m_container.getSlotWidth(),
				m_container.getSlotHeight());
		g.drawString(m_sCaption,x,y,0);
		g.setClip(curclipx, curclipy, curclipw, curcliph);
		
	}
	/**
	 * Always true, unlike RectDialog, which returns false.
	 */
	public boolean continueEvent() {
		return true;
	}
	
	public String getCaption(){ return m_sCaption; }

	public boolean processKeyEvent(int raw) {
		return false;
	}
	
	public boolean processKeyEvent(GameEvent event) {
		if( event.selectPressed() || event.leftSoftKeyPressed() )
		{
			performAction();
		}else{
			TextMenuItem next = null;
			if( event.downPressed() || event.rightPressed() )
				next = this.getNext();
			else if( event.upPressed() || event.leftPressed() )
				next = this.getPrevious(); 
			
			// The right soft key overrides any direction and goes to the parent. A null target, at
			// the end of a list or at the root, leaves the menu as it is.
			if( event.rightSoftKeyPressed()  )
				next = this.getParent();
			if( next != null )
				m_container.showMenu(next);
		}
		return false;
	}
	public IMenuContainer getContainer()
	{
		return m_container;
	}

	public abstract void performAction ();
	public TextMenuItem getParent()
	{
		return m_parent;
	}
	public TextMenuItem getPrevious()
	{
		return m_prev;
	}
	public TextMenuItem getNext()
	{
		return m_next;
	}
	
	public void setNext(TextMenuItem next)
	{
		m_next = next;
	}
	public void setPrevious(TextMenuItem prev)
	{
		m_prev = prev;
	}
	public void setParent(TextMenuItem parent)
	{
		m_parent = parent;
	}
}
