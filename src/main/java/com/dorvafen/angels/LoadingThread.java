/*
 * Draws a loading screen from its own thread onto the GameCanvas graphics every 10 ms until
 * ILongPeriod reports 100 percent. It then draws a full bar and restores the original colour.
 * start launches the thread, and the loop ends only when the percentage reaches 100.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.ILongPeriod;
import com.dorvafen.game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingThread implements Runnable {

	GameCanvas m_c;
	ILongPeriod m_lp;
	Image m_bg;
	public LoadingThread(GameCanvas c, ILongPeriod lp, Image bg)
	{
		m_c = c;
		m_lp = lp;
		m_bg = bg;
	}
	public void start()
	{
		new Thread(this).start();
	}
	public void run() {
		
		Graphics g = m_c.getGraphics();
		int color = g.getColor();
		
		
		while(m_lp.getCurrentPercentage() < 100)
		{
			g.setColor(0);
			g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			// Centres the image on the point (88,104).
			g.drawImage(m_bg, 88 - m_bg.getWidth() / 2, 104 - m_bg.getHeight() / 2, 0);
			
			g.setColor(0xe7e8f0);
			g.drawRect(38, 104 + m_bg.getHeight() / 2 + 20, Constants.LOADING_WIDTH, Constants.LOADING_HEIGHT);
			g.setColor(0xff2200);
			// Bar width is percent*LOADING_WIDTH/100 - 1, drawn inside a 1-pixel border; e.g. 50
			// percent of a 100-wide bar gives 49.
			g.fillRect(39, 104 + m_bg.getHeight() / 2 + 20 + 1, (m_lp.getCurrentPercentage() * Constants.LOADING_WIDTH/ 100-1), 8);
			
			m_c.flushGraphics();
		
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		g.setColor(0xff2200);
		g.fillRect(39, 104 + m_bg.getHeight() / 2 + 20 + 1, (Constants.LOADING_WIDTH-1), 8);
		m_c.flushGraphics();
		g.setColor(color);
	}

}
