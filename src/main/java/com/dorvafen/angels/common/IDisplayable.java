/*
 * Anything that can draw itself onto an MIDP Graphics context.
 */
package com.dorvafen.angels.common;

import javax.microedition.lcdui.Graphics;

public interface IDisplayable {
	public void render(Graphics g);
}
