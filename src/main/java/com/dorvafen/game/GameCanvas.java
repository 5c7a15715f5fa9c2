package com.dorvafen.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas with an off-screen image: the game thread draws on getGraphics() and
 * flushGraphics() puts the image on the screen.
 */
public abstract class GameCanvas extends Canvas 
{
	private Image m_buffer;
	private int m_keyStates = 0;
	
	protected GameCanvas()
	{
		setFullScreenMode(true);
		m_buffer = Image.createImage(getWidth(), getHeight());
	}
	
	/**
	 * A new Graphics on the off-screen image on each call, so threads do not share clip or colour.
	 */
	public Graphics getGraphics()
	{
		return m_buffer.getGraphics();
	}
	
	public void flushGraphics()
	{
		repaint();
		serviceRepaints();
	}
	
	protected void paint( Graphics g )
	{
		g.drawImage(m_buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * One bit per game action held now, 1 << getGameAction(keyCode).
	 */
	public int getKeyStates()
	{
		return m_keyStates;
	}
	
	protected void keyPressed( int keyCode )
	{
		m_keyStates |= 1 << getGameAction(keyCode);
	}
	
	protected void keyReleased( int keyCode )
	{
		m_keyStates &= ~(1 << getGameAction(keyCode));
	}
}
