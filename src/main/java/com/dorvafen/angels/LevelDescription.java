/*
 * Full-screen dialogue between two heads. Two dialog backgrounds slide toward their target rows;
 * then a RectDialog shows the entries of m_vecDialogs one at a time, alternating between the upper
 * and lower panel. The select key scrolls the current entry or moves to the next. After the last
 * entry, or on the right soft key, the container switches to GAME_STATE_GAME. setVectorContent
 * must be called before render, because render reads the vector.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.IDialogContainer;
import com.dorvafen.angels.common.IDisplayable;
import com.dorvafen.angels.common.IEventListener;
import com.dorvafen.angels.common.RectDialog;
import com.dorvafen.game.GameEvent;
import com.dorvafen.game.Image2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelDescription implements IEventListener,IDisplayable {
 
	
	public static final int DIALOG_REC_H = 120;
	public static final int DIALOG_REC_W = 128;
    private Vector m_vecDialogs;
    public static final int ANI_FRAMES = 10;
   	public static final int ANI_STEPS = 3;
	/**
	 * Layout state: the target position, the panels' start and current rows, and the lower panel's
	 * offsets.
	 */
	int targetX,
		targetY,
		startUpY,
		startDownY,
		imgOffsetX,
		imgOffsetY,
		curUpY,
		curDownY
		;
	RectDialog dialog;
	
    /**
     * Index of the entry being shown; reaching the vector size ends the sequence.
     */
    private int nDisplayedNum = 0;
    
    private boolean bAnimatedEnd = false;
    
    private IDialogContainer container;
    
    
    static Image imgDialogBG = Resources.ImgDialogBG;
    static Image imgHead  = Resources.ImgLogoSRCHead; 
    
    public static int getDialogWidth()
    {
    	
    	// Text width: the background width minus the head and a 4-pixel gap, the same width the
    	// constructor gives the RectDialog.
    	return	imgDialogBG.getWidth()-HeadLogo.HEAD_W-4; 
    }
    
    public void setVectorContent(Vector vecDialogs)
    {
    	m_vecDialogs = vecDialogs;
  
    }
    
    public static Image getDialogBG()
    {
    	return imgDialogBG;
    }
    public LevelDescription(IDialogContainer c)
    {
    	int w = imgDialogBG.getWidth();
    	int h = imgDialogBG.getHeight();
    	init();    	
    	dialog = new RectDialog(w-HeadLogo.HEAD_W-4,h);
    	container = c;
    }
    
    public void init()
    {
    	targetX = 28; 
    	targetY = (Constants.SCREEN_HEIGHT-DIALOG_REC_H)/2;
    	
    	imgOffsetX = DIALOG_REC_W*3/4;
    	imgOffsetY = 88;
    	
    	// The panels start DIALOG_REC_H/4 = 30 pixels above and below targetY and close in from
    	// there.
    	curUpY = startUpY = targetY - DIALOG_REC_H/4;
    	curDownY = startDownY = targetY + DIALOG_REC_H/4;
    }
    
    public void animation()
    {
    	// Moves both panels 3 pixels toward each other per call. From 30 pixels away that takes 10
    	// calls, landing exactly on targetY.
    	if (!bAnimatedEnd  && curUpY < targetY)
    	{
    		curUpY += ANI_STEPS;
    		curDownY -= ANI_STEPS;
    	}
    	else
    	{
    		bAnimatedEnd = true;
    	}
    }
    
    public void render(Graphics g)
    {
    	// Once every entry has been shown, nothing more is drawn.
    	if (nDisplayedNum >= m_vecDialogs.size()) return;
    	
    	if (!bAnimatedEnd) animation();
    	
    	int color = g.getColor();
    	g.setColor(0);
		g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
		
		g.setColor(color);
    	g.drawImage(imgDialogBG, targetX, curUpY, 0);
    	g.drawImage(imgDialogBG, targetX, curDownY+imgOffsetY, 0);
    	// The upper panel shows head frame 1 at its left. The lower panel shows frame 0 shifted
    	// imgOffsetX to the right.
    	Image2.drawFramedImage(imgHead, targetX, curUpY, HeadLogo.HEAD_W, HeadLogo.HEAD_H, 1, g);
    	Image2.drawFramedImage(imgHead, targetX+imgOffsetX, curDownY+imgOffsetY, HeadLogo.HEAD_W, HeadLogo.HEAD_H, 0, g);
    	
    	
    	if (bAnimatedEnd)
    	{
    		// Even entries go beside the upper head, shifted right by HEAD_W. Odd entries go in
    		// the lower panel at the left, clear of that panel's right-hand head.
    		if (nDisplayedNum%2 != 0)
    			dialog.setPosition(targetX, targetY+imgOffsetY);
    		else
    			dialog.setPosition(targetX+HeadLogo.HEAD_W, targetY);
    	
    		if (nDisplayedNum < m_vecDialogs.size())
    		{
    			dialog.setContentLines((Vector)m_vecDialogs.elementAt(nDisplayedNum));
    		}
    		dialog.renderLines(g);
    	}
    }
    
    public boolean levelShowEnd()
    {
    	if (nDisplayedNum > m_vecDialogs.size()-1)
    	{
    		return true;
    	}
    	else
    	return false;
    }
  public boolean continueEvent(){return false;};
	
	public boolean processKeyEvent(int keyCode)
	{
		return false;
	}
	 
	public boolean processKeyEvent(GameEvent ke)
	{
		if (ke.selectPressed())
		{
			// Select first scrolls through the current entry's screens, then advances; a press
			// after the last entry leaves the screen.
			if (!levelShowEnd())
			{
				if (!dialog.isAllDisplayed())
				{
					dialog.Scroll2NextScreen();
				}
				else
				{
					nDisplayedNum++;
					dialog.reset();
				}
			}
			else
			{
				endDescription();
			}
		}
		if(ke.rightSoftKeyPressed())
		{
			endDescription();
		}
		return false;
	}
	
	void endDescription()
	{
		container.changeState(AngelCanvas.GAME_STATE_GAME);
	}
	
}
