package com.dorvafen.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * paint draws from the last index to the first, so layer 0 ends on top.
 */
public class LayerManager 
{
	Vector m_vecLayers = new Vector();
	
	int m_winX;
	int m_winY;
	int m_winW;
	int m_winH;
	public void append( final Layer layer )
	{
		m_vecLayers.addElement(layer);
	}
	
	public Layer getLayerAt( final int index )
	{
		return (Layer)m_vecLayers.elementAt(index);
	}
	
	public void insert( final Layer layer , final int index )
	{
		m_vecLayers.insertElementAt(layer, index );
	}
	
	public void paint(final Graphics g, final int x, final int y)
	{
		final int dx = g.getTranslateX();
		final int dy = g.getTranslateY();
		final int cx = g.getClipX();
		final int cy = g.getClipY();
		final int cw = g.getClipWidth();
		final int ch = g.getClipHeight();
		
		// The view window is drawn at x, y on the screen and clipped to its size. Shifting by x, y
		// less the window origin maps world coordinates to the screen; the translate and clip after
		// the loop undo it.
		g.clipRect( x , y , m_winW , m_winH );
		g.translate( x - m_winX , y - m_winY );
		
		for( int i = m_vecLayers.size() - 1 ; i >= 0 ; i--)
		{
			((Layer)m_vecLayers.elementAt(i)).paint(g);
		}
		
		g.translate( m_winX - x, m_winY - y );
		g.setClip( cx , cy , cw , ch );
	}
	
	public void remove( final Layer layer )
	{
		m_vecLayers.removeElement(layer);
	}
	
	public void setViewWindow( final int x, final int y, final int width, final int height )
	{
		m_winX = x;
		m_winY = y;
		m_winW = width;
		m_winH = height;
	}
	
	/**
	 * 返回所有 layer 个数，包括增加的layer
	 * @return
	 */
	public int getSize()
	{
		return m_vecLayers.size();
	}
}
