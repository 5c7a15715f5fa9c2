/*
 * Draws the status bar during play: a background, two menu items, an animated clock with the
 * level's remaining time, the current prop's icon and an optional blinking tip. One shared
 * instance is made by the three-argument getPropMenu, and the no-argument form returns null until
 * then. The countdown is worked out from a start timestamp on each render, so reset or
 * refreshBeginTime restarts it. getLeftTime reports the value that the last render stored.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.IDisplayable;
import com.dorvafen.angels.common.IMenuContainer;
import com.dorvafen.angels.common.Level;
import com.dorvafen.angels.common.TextMenuItem;
import com.dorvafen.angels.menus.PropExitMenuItem;
import com.dorvafen.game.Image2;

import java.io.IOException;
import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PropMenu implements IDisplayable {
	private int m_nXPos = 0;
	private int m_nYPos = 0;

	private PropHelpMenuItem m_menuHelp = null;
	private PropExitMenuItem m_menuExit = null;
	private AngelCanvas m_canvas = null;
	private static PropMenu _menu = null;
	/**
	 * These static fields copy the Resources images when the class is initialized, so
	 * Resources.loadingImages must already have run or they stay null.
	 */
	private static Image m_timeImg = Resources.ImgPropTime;
	private static Image m_imgDots = Resources.ImgPropDots;
	private int m_timeFrame = 0;
	public final static int TIME_FRAME_WIDTH = 13;
	public final static int TIME_POS = 90;
	public final static int TIME_TEXT_POS = 104;


	public final static String TIP_TEXT = "选择键发射，右软键取消";

	/**
	 * prop's image
	 */
	public static final int PROP_IMG_KNIFE = 0;
	public static final int PROP_IMG_GUN = 1;
	
	/**
	 * A menu container with a fixed slot rectangle. Only changeState does any work, forwarding to
	 * the canvas, so setCanvas must be called before it.
	 */
	public static class HelpMenuContainer implements IMenuContainer {
		int m_x, m_y, m_w, m_h;
		AngelCanvas m_canvas;

		HelpMenuContainer(int x, int y, int w, int h) {
			m_x = x;
			m_y = y;
			m_w = w;
			m_h = h;
		}

		public void setCanvas(AngelCanvas canvas) {
			m_canvas = canvas;
		}

		public void changeState(int state) {
			m_canvas.changeState(state);
		}

		public void showMenu(TextMenuItem menu) {
		}

		public void removeMenu(TextMenuItem menu) {
		}

		public int getSlotX() {
			return m_x;
		}

		public int getSlotY() {
			return m_y;
		}

		public int getSlotWidth() {
			return m_w;
		}

		public int getSlotHeight() {
			return m_h;
		}
	}

	/**
	 * The arguments apply only on the first call; later calls return the existing instance
	 * unchanged.
	 */
	public static PropMenu getPropMenu(int x, int y, AngelCanvas canvas) {
		if (null == _menu) {
			_menu = new PropMenu(x, y, canvas);
		}
		return _menu;
	}

	public void reset() {
		refreshBeginTime();
		// Clearing the stored time makes getLeftTime return 0 until the next render.
		m_nLeftTime = 0;
	}

	public static PropMenu getPropMenu() {
		return _menu;
	}

	private PropMenu(int x, int y, AngelCanvas canvas) {
		setPosition(x, y);
		setCanvas(canvas);
		init();
	}

	private void setPosition(int x, int y) {
		m_nXPos = x;
		m_nYPos = y;
	}

	public void setPropImage(int imgIndex) {
		m_nPropImgIndex = imgIndex;
	}

	public int getLeftTime() {
		// Gives whole seconds from the last render. The value can be negative once time runs out,
		// because render stores it before clamping, so -1500 gives -1.
		return m_nLeftTime / 1000;
	}

	/**
	 * Level length in milliseconds; the default of 300000 is five minutes.
	 */
	private int nLevelTime = 300000;

	public void setLevelTime(int nLevelTime) {
		this.nLevelTime = nLevelTime;
	}

	public void refreshBeginTime() {
		m_time = new Date().getTime();
	}

	private void init() {
		try {
			refreshBeginTime();
			m_imgBG = Image.createImage("/com/res/propmenu.png");

			// Slots are offset from the bar's position: the help item sits near the left edge and
			// the exit item 145 pixels to the right.
			HelpMenuContainer helpContainer = new HelpMenuContainer(m_nXPos + 3, m_nYPos + 6, 32, 18);
			m_menuHelp = new PropHelpMenuItem(m_canvas);
			m_menuHelp.setCaption("菜单");
			helpContainer.setCanvas(m_canvas);
			m_menuHelp.setCanvas(m_canvas);
			m_menuHelp.setMenuContainer(helpContainer);

			HelpMenuContainer retContainer = new HelpMenuContainer(m_nXPos + 145, m_nYPos + 6, 32, 18);
			retContainer.setCanvas(m_canvas);
			m_menuExit = new PropExitMenuItem();
			m_menuExit.setCaption("退出");
			m_menuExit.setMenuContainer(retContainer);

			// Exit is at index 0 and help at index 1.
			m_EventMenus = new TextMenuItem[2];
			m_EventMenus[0] = m_menuExit;
			m_EventMenus[1] = m_menuHelp;

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	TextMenuItem[] m_EventMenus;

	public TextMenuItem[] getMenuts() {
		return m_EventMenus;
	}

	private void nextTimeFrame() {
		++m_timeFrame;
		// Cycles through the clock frames, counting one frame per 13 pixels of strip width, so a
		// 52-pixel strip gives frames 0 to 3.
		m_timeFrame %= (m_timeImg.getWidth() / TIME_FRAME_WIDTH);
	}

	private long m_time;
	private int m_nLeftTime;
	private int m_nPropImgIndex = 0;
	private int m_nTipPlayed = 0;

	private Image m_imgBG = null;

	public void render(javax.microedition.lcdui.Graphics g) {
		java.util.Date date = new Date();
		g.drawImage(m_imgBG, m_nXPos, m_nYPos, 0);
		m_menuHelp.render(g);

		// remaining time in milliseconds
		int leftTime = (int) (nLevelTime - (date.getTime() - m_time));
		m_nLeftTime = leftTime;
		if (leftTime < 0) {
			leftTime = 0;
		}
		Image2.drawFramedImage(m_timeImg, TIME_POS, m_nYPos + 6, TIME_FRAME_WIDTH, 13, m_timeFrame, g);
		// leftTime holds the remaining ms; 125000 draws 02:05. Minutes below 10 and seconds are
		// padded to two digits, with digits 6 px apart and the dots at +12.
		if (leftTime / 60000 < 10) {
			HeadLogo.drawNum(g,0, TIME_TEXT_POS, 8+m_nYPos);
			HeadLogo.drawNum(g,leftTime / 60000, +6 + TIME_TEXT_POS, 8+m_nYPos);
		} else {
			HeadLogo.drawNum(g,leftTime / 60000, TIME_TEXT_POS, 8+m_nYPos);
		}
		g.drawImage(m_imgDots, TIME_TEXT_POS + 12, 8+m_nYPos, 0);
		if ((leftTime / 1000) % 60 < 10) {
			HeadLogo.drawNum(g,0, TIME_TEXT_POS + 16, 8+m_nYPos);
			HeadLogo.drawNum(g,(leftTime / 1000) % 60, TIME_TEXT_POS + 22, 8+m_nYPos);
		} else {
			HeadLogo.drawNum(g,(leftTime / 1000) % 60, TIME_TEXT_POS + 16, 8+m_nYPos);
		}
		nextTimeFrame();
		
		m_menuExit.render(g);

		// The clip is saved so the prop icon can be cut out of the shared prop strip and the clip
		// restored afterwards.
		int x = g.getClipX();
		int y = g.getClipY();
		int w = g.getClipWidth();
		int h = g.getClipHeight();

		// 显示道具
		if (PROP_IMG_KNIFE == m_nPropImgIndex) {
			g.setClip(m_nXPos + 48, m_nYPos+3, 20, 20);
			g.drawImage(Bullet.getPropsImage(), m_nXPos + 48, m_nYPos+3, 0);
			// 显示枪
		} else {
			g.setClip(m_nXPos + 42, m_nYPos+3, 40, 20);
			g.drawImage(Bullet.getPropsImage(), m_nXPos + 2, m_nYPos+3, 0);
		}

		g.setClip(x, y, w, h);
		// Each off frame is followed by four drawn frames as the counter goes from 1 to 4, so the
		// tip shows four renders out of five. It is centred on x 88, one font height above the
		// bar.
		if (m_bFireTip) {
			Font font = Level.getFont();
			g.setColor(255, 255, 255);
			g.setFont(font);
			if (bShow) {
				g.drawString(TIP_TEXT, 88 - font.stringWidth(TIP_TEXT) / 2,
						m_nYPos - font.getHeight(), 0);
				++m_nTipPlayed;
				if (m_nTipPlayed > 3) {
					m_nTipPlayed = 0;
					bShow = false;
				}
			} else {
				bShow = true;
			}
		}

	}

	private boolean m_bFireTip = false;

	public void fireTip(boolean bFire) {
		m_bFireTip = bFire;
	}

	private boolean bShow = false;

	public void setCanvas(AngelCanvas canvas) {
		m_canvas = canvas;
	}

	private void setRelativeSlot(TextMenuItem item, int x, int y, int w, int h) {
		item.setSlot(m_nXPos + x, m_nYPos + y, w, h);
	}

}
