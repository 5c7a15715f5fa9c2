/*
 * Holds a layer's position and size for subclasses to paint. Anyone can set the position, but only
 * subclasses can set the width and height, and all four values start at zero.
 */
package com.dorvafen.game;

import javax.microedition.lcdui.Graphics;

/**
 * Base of everything the LayerManager paints: a position and a size.
 */
public abstract class Layer 
{
	private int m_x;
	private int m_y;
	private int m_width;
	private int m_height;
	
	public int getX()
	{
		return m_x;
	}
	
	public int getY()
	{
		return m_y;
	}
	
	public int getWidth()
	{
		return m_width;
	}
	
	public int getHeight()
	{
		return m_height;
	}
	
	public void setPosition( int x , int y )
	{
		m_x = x;
		m_y = y;
	}
	
	protected void setWidth( int width )
	{
		m_width = width;
	}
	
	protected void setHeight( int height )
	{
		m_height = height;
	}
	
	public abstract void paint( Graphics g );
}
