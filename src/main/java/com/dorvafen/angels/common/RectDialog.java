/*
 * Text box that draws wrapped lines inside a fixed rectangle, one screenful at a time, and pages
 * through them on select. The lines come from setContentLines, or are built lazily from the
 * content string by normalizeContent on the first renderLines call. renderLines itself advances
 * the scrolling: each call moves the window and counts the steps until a screen's worth has
 * passed. Once every line has been shown, a select press unregisters the dialog from the container
 * given to RegisterDialog.
 */
package com.dorvafen.angels.common;

import com.dorvafen.angels.Resources;
import com.dorvafen.game.GameEvent;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class RectDialog implements IDisplayable,IEventListener {
	private int m_nWidth;
	private int m_nHeight;
	private String m_sContent;
	private int m_nXPos;
	private int m_nYPos;
	private boolean m_bAllRendered = false;
	private boolean m_bScrolling = false;
	private int m_nScrolledLines = 0; //scrolled , how many lines exceed above 
	private int m_nScrollCount = 0;
	/**
	 * Static, so setBackground on any dialog changes the background of every RectDialog.
	 */
	private static Image m_imgBackground = null ;
	private static Image imgNext = Resources.ImgLogoHeart;
	private int m_nXMargin = 3;
	private int m_nYMargin = 3;
	public static final short  STYLE_H_CENTER = 0x01;
	public static final short DIRECTION_UP = 0x01;
	public static final short DIRECTION_DOWN = 0x00;
	private short  m_style = 0;
	private IDialogContainer m_container;
	private Vector m_vecLines;
	private short m_scrollingDirection = 0;
	private boolean m_bSkipScreen = false;
	
	public RectDialog(int w, int h)
	{	
		this.m_nWidth = w;
		this.m_nHeight = h;
	}
	
	public void setPosition(int x , int y )
	{
		this.m_nXPos = x;
		this.m_nYPos = y;
	}
	
	public void setContent(String content)
	{
		try {
			m_sContent = content ;
		}catch( Exception e ){
			e.printStackTrace();
		}
	}
	
	public void setContentLines( Vector lines )
	{
		m_vecLines = lines;
	}
	
	public void setSkipScreen(boolean b )
	{
		m_bSkipScreen = b;
	}
	
	public void setBackground( Image img )
	{
		m_imgBackground = img ;
	}
	
	/**
	 * Skips one character past each match, so splitChar is treated as one character wide. Empty
	 * pieces between adjacent separators are kept and a trailing separator adds nothing, so
	 * "a\n\nb" gives a, an empty piece, and b.
	 */
	static  Vector split( String str, String splitChar)
	{
		Vector vec = new Vector();
		String source = str;
		while( source.length()>0)
		{
			int pos = source.indexOf(splitChar);
			if( pos >= 0 )
			{
				vec.addElement(
						source.substring(0,pos));
				source = source.substring(pos+1);
					
			}else{
				vec.addElement(source);
				source = "";
			}
		}
		
		return vec;
	}
	
	public void setScrollingDirection (short direction )
	{
		this.m_bScrolling = true;
		m_scrollingDirection = direction ;
	}
	/**
	 * Splits the content at '\n' and wraps lines wider than nLineWidth.
	 * @param content
	 */
	public static Vector normalizeContent(Font font, String content, int nLineWidth )
	{
		Vector vecSplitLines = split(content,"\n");
		Vector vecRst = new Vector();
		for( int i = 0 ; i < vecSplitLines.size(); i ++)
		{
			String str = (String) vecSplitLines.elementAt(i) ;
			if( font.stringWidth(str) > nLineWidth )
			{
				String temp = str;
				while( temp.length() > 0 )
				{
					String sub = temp;
					// Drops two characters at a time until the piece fits, then keeps the
					// remainder for the next wrapped line.
					while( font.stringWidth(sub) > nLineWidth )
						sub = sub.substring(0,sub.length()-2);
					vecRst.addElement(sub);
					temp = temp.substring(sub.length());
				}
				vecRst.addElement(temp);
				
			}else{
				vecRst.addElement(str);
			}
		}
		return vecRst;
	}
	
	public void setStyle(short style)
	{
		this.m_style = style;
	}

	public void renderLines(Graphics g)
	{
		if( m_imgBackground != null )
		{
			g.drawImage(m_imgBackground,m_nXPos, m_nYPos, 0 );
		}
		
		Font f = Font.getFont(
				Font.FACE_SYSTEM,
				Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		g.setFont(f);
		g.setColor(255,255,255);
		// Built once from m_sContent and then cached; reset clears the cache so that new content
		// is wrapped again.
		if( m_vecLines == null )
			m_vecLines = normalizeContent(f,m_sContent,m_nWidth);
		
		// Counts whole lines only: a height of 60 with a font height of 14 holds 4 lines.
		int nLinesInScreen = m_nHeight / f.getHeight();
		int nStartIdx = 1+m_nScrolledLines;
		for(int i =0 ; i < nLinesInScreen ; i ++ )
		{
			if (i+nStartIdx <= m_vecLines.size()) {
				String line = (String)m_vecLines.elementAt(i+nStartIdx-1);
				if( m_style == STYLE_H_CENTER ){
					g.drawString(line,
							m_nXPos + m_nXMargin + (m_nWidth / 2 -  f.stringWidth(line)/2),
							m_nYPos + m_nYMargin + i*f.getHeight ( ),
							0 );
				}else{
					g.drawString(line,
							m_nXPos + m_nXMargin,
							m_nYPos + m_nYMargin + i*f.getHeight ( ),
							0 );
				}
			}
			// Marks all lines as rendered once a slot reaches the last line: with 5 lines, 3 per
			// screen and 2 scrolled, i=2 points at index 4.
			if( i+nStartIdx-1 >= m_vecLines.size()-1 ){
				m_bAllRendered = true;
			}
		}
		//try scrolling 
		if( m_bScrolling )
		{
			if( m_bSkipScreen )
			{
				m_nScrollCount += nLinesInScreen;
			}else{
				m_nScrollCount ++;
			}
			if( m_scrollingDirection == DIRECTION_UP )
			{
				if( m_bSkipScreen )
				{
					m_nScrolledLines -= nLinesInScreen;
				}else{
					m_nScrolledLines --;
				}
			}else{
				if( m_bSkipScreen )
				{
					m_nScrolledLines += nLinesInScreen;
				}else{
					m_nScrolledLines ++;
				}
			}
			// Clamps the window to 0..max(lines - screen, 0) and stops scrolling at either end.
			if( m_nScrolledLines < 0 ) {
				m_nScrolledLines = 0;
				m_nScrollCount = 0;
				m_bScrolling = false;
			}
			if( m_nScrolledLines > Math.max(m_vecLines.size() - nLinesInScreen,0) ){
				m_nScrolledLines = Math.max(m_vecLines.size() - nLinesInScreen,0) ;
				m_nScrollCount = 0 ;
				m_bScrolling = false;
			}

			if( m_nScrollCount >= nLinesInScreen )
			{
				m_bScrolling = false;
				m_nScrollCount = 0;
			}
		}
		// The next-page marker shows while lines remain below the window.
		if( m_nScrolledLines < Math.max(m_vecLines.size() - nLinesInScreen,0))
		{
			g.drawImage(imgNext,
					m_nXPos+m_nWidth-10,
					m_nYPos + m_nHeight - 10,
					0 );
		}
	}
	
	public void render (Graphics g )
	{
	}
	
	
	public void Scroll2NextScreen( )
	{
		m_nScrollCount = 0;
		this.m_bScrolling = true;
	}
	
	public boolean isAllDisplayed()
	{
		return m_bAllRendered ;
	}

	public boolean continueEvent() {
		return false;
	}

	/**
	 * Only input with bit 0x100 set has any effect: it pages forward, or closes the dialog once
	 * all lines have been shown. The method always returns false.
	 */
	public boolean processKeyEvent(int raw) {
		if( ( raw & 0x100)!= 0 )
		{
			if( !isAllDisplayed() )
				Scroll2NextScreen();
			else{
				if( m_container != null )
					m_container.UnRegisterDialog(this);
			}
		} 
		return false;
	}	

	/**
	 * Must be called before the last page is dismissed, because the dialog closes through the
	 * stored container.
	 */
	public void RegisterDialog(IDialogContainer dialogContainer) {
		m_container = dialogContainer ;
		m_container.RegisterDialog(this);
	}

	/**
	 * Empties the cached Vector itself, including one passed to setContentLines, and rewinds
	 * scrolling to the top.
	 */
	public void reset() {
		if( m_vecLines != null )
		{
			m_vecLines.removeAllElements();
			m_vecLines = null ;
		}
		this.m_nScrollCount = 0;
		this.m_nScrolledLines = 0;
		this.m_bScrolling = false;
		this.m_bAllRendered = false;
	}

	/**
	 * Same paging and closing as the raw-key version, driven by select.
	 */
	public boolean processKeyEvent(GameEvent event) {
		if( event.selectPressed())
		{
			if( !isAllDisplayed() )
				Scroll2NextScreen();
			else{
				if( m_container != null )
					m_container.UnRegisterDialog(this);
			}
		} 
		return false;
	}	
}
