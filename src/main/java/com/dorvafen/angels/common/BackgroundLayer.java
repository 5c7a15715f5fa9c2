/*
 * Layer that paints one fixed image with its top-left corner at the layer's current position.
 */
package com.dorvafen.angels.common;

import com.dorvafen.game.Layer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BackgroundLayer extends Layer {
	Image m_img ;

	public BackgroundLayer (Image img)
	{
		m_img = img;
	}
	public void paint(Graphics g) {
		g.drawImage(m_img,getX(),getY(),0);

	}

}
