/*
 * Shows a score counting up from zero over an optional background, then may collect a player name.
 * render adds one to the displayed value per call until it reaches the score, and isFinished
 * reports when that has happened. renderInputName, called afterwards, swaps the screen for a
 * five-character TextBox when the score places in the top ten. commandAction records the name on
 * OK, restores the previous screen and marks the input as done.
 */
package com.dorvafen.angels.common;

import com.dorvafen.angels.HeadLogo;
import com.dorvafen.angels.Resources;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class ScoreDialog implements CommandListener {
	int m_score = 0;
	int m_x;
	int m_y;
	int m_displayedScore = 0;
	public ScoreDialog(int x, int y, int score) {
		m_score = score;
		m_x = x;
		m_y = y;
	}

	public void setBackground(Image img) {
		m_bg = img;
	}

	static final  int NAME_INPUT_W = 30;
	static final  int NAME_INPUT_H = 18;
	Image m_bg;
	static final String STR_CUR_SCORE = "当前得分：";
	static final String STR_INPUT_NAME = "输入大名：";


	public void render(Graphics g) {
		// Counts up one per call, so a score of 250 needs 250 frames unless displayEndScore or
		// setDisplayedScore jumps ahead.
		m_displayedScore ++;
		if( m_bg != null )
		{
			g.drawImage(m_bg,m_x,m_y,0);
		}
		
		g.setColor(255,255,255);
		
		if( m_displayedScore >= m_score )
			m_displayedScore = m_score ;
		
		// Without a background the text is centred on m_x, m_y.
		int bgWidth = m_bg == null ? 0 : m_bg.getWidth();
		int bgHeight = m_bg == null ? 0 : m_bg.getHeight();
		int width = g.getFont().stringWidth(STR_CUR_SCORE);
		int y = m_y+bgHeight/2-g.getFont().getHeight()/2;
		g.drawString(STR_CUR_SCORE,
				m_x + bgWidth / 2 - width /2,
				y,
				0);
		
		y+=g.getFont().getHeight();
		// The width comes from the final score rather than the shown value, so the number's x
		// position stays fixed while it counts up.
		width = g.getFont().stringWidth(new StringBuffer().append(m_score).toString() );
		HeadLogo.drawNum(g, m_displayedScore, m_x + bgWidth / 2 - width /2 , y);
	}
	
	/**
	 * 
	 * @return true : rendered . so can destroy dialog .
	 */
	boolean m_bInputRendered = false;
	public boolean inputNameRendered()
	{
		return m_bInputRendered;
	}
	boolean m_bRendering = false ;
	/**
	 * Static: the MIDlet from the latest renderInputName call is shared by every ScoreDialog and
	 * used by commandAction.
	 */
	static MIDlet m_midlet;
	
	public void renderInputName(MIDlet m)
	{
		// With no MIDlet there is no display to show a TextBox on, so input is marked done without
		// recording anything.
		if( m == null )
		{
			m_bInputRendered = true;
			
			return;
		}
		
		ScoreDialog.m_midlet = m;
		
		// m_bRendering stops repeated calls from opening a second TextBox while the first one is
		// showing.
		if( m_bRendering == false &&
			m_bInputRendered == false
			&& Resources.getResources().bingleInTopTen(m_score) )
		{
			m_bRendering = true;
			m_ctlTxtUserName = new TextBox(STR_INPUT_NAME,"",5,TextField.ANY);
			Display disp = Display.getDisplay(m_midlet);
			// Saved so that commandAction can put this screen back.
			m_old = disp.getCurrent();
			 Command c = new Command("确定", Command.OK,1);
			    // Add a cancel command
			    Command b = new Command("取消", Command.CANCEL,1);
			    // Add commands to the name TextBox
			    m_ctlTxtUserName.addCommand(c);
			    m_ctlTxtUserName.addCommand(b);
			    // Add listener to these commands
			    m_ctlTxtUserName.setCommandListener(this);
			    
			    disp.setCurrent(m_ctlTxtUserName);
		}else if( m_bRendering == false ){
			// Not in the top ten: nothing to enter. While the name box is open, commandAction ends the input.
			m_bInputRendered = true;
		}
	}
	
	Displayable m_old;
	
	TextBox m_ctlTxtUserName;

	public boolean isFinished ( )
	{
		if( this.m_displayedScore >= this.m_score )
			return true;
		return false;
	}

	public void displayEndScore() {
		this.m_displayedScore = m_score ;
	}
	
	public void setDisplayedScore( int n )
	{
		m_displayedScore = n;
	}

	/**
	 * Any command closes the box; only OK records the name, so cancel still ends the input.
	 */
	public void commandAction(Command c, Displayable s) {
		if( c.getCommandType() == Command.OK )
		{
			Resources.getResources().recordInTopTen(m_ctlTxtUserName.getString(),m_score);
		}
		Display.getDisplay(m_midlet).setCurrent(m_old);
		m_bInputRendered = true;
	}
}
