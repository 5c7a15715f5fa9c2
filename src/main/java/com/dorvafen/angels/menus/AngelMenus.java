/*
 * Builds the game's menu chains once, in a static initializer, and displays them. The chains are
 * the start menu (with its submenus) looped through the leaderboard, help and exit items, an
 * in-game continue/help loop, and an exit confirm/cancel pair. The static show methods give the
 * head item a container and then ask that container to show it. Instances draw the bottom menu
 * bar, with an optional full-screen backdrop, and report where menu text starts.
 */
package com.dorvafen.angels.menus;

import com.dorvafen.angels.AngelCanvas;
import com.dorvafen.angels.Constants;
import com.dorvafen.angels.Resources;
import com.dorvafen.angels.common.IDisplayable;
import com.dorvafen.angels.common.IMenuContainer;
import com.dorvafen.angels.common.ParentMenu;
import com.dorvafen.angels.common.ReturnMenu;
import com.dorvafen.angels.common.TextMenuItem;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AngelMenus implements IDisplayable {

	/**
	 * Static field initializers run in textual order before the static block, so this item exists
	 * when the block sets its caption.
	 */
	static ParentMenu startGame = new ParentMenu();
	
	static ParentMenu gameSetting;
	public final static int DOT_MARGIN_BOTTOM = 10;
	public final static int MENU_MARGIN_LEFT = 9;
	public final static int MENU_MARGIN_TOP = 3;
	private boolean m_bRenderBackground = true;
	
	/**
	 * Instance initializers run in declaration order, so these images must be declared before x
	 * and y, which read their sizes.
	 */
	Image m_backImg = Resources.ImgMenuBackground;
	Image m_menuBG = Resources.ImgMenuTxtBG;
	
	Image m_dot = Resources.ImgMenuDot;
	
	int slotX;
	int slotY;
	//Background
	int x = 88 - (m_menuBG.getWidth() + m_dot.getWidth() * 2) / 2;
	/**
	 * Puts the bar's top DOT_MARGIN_BOTTOM pixels above the screen bottom; for example, a
	 * 200-pixel screen and 20-pixel dot give 200 - 10 - 20 = 170.
	 */
	int y = Constants.SCREEN_HEIGHT - DOT_MARGIN_BOTTOM - m_dot.getHeight();
	
	static GameMenuContinue m_gmContinue;
	static GameMenuContinue m_gmExitOkMenu;
	static GameMenuContinue m_gmExitCancelMenu;
	static GameMenuHelp m_gmHelp;
	
	public AngelMenus(){
		// Text starts just right of the left dot and MENU_MARGIN_TOP below the bar's top, using
		// the x and y already set by field initializers.
		slotX = x + m_dot.getWidth();
		slotY = y + MENU_MARGIN_TOP;
	}
	
	/**
	 * The bar is left dot, text background, right dot, laid side by side from x, so its width is
	 * two dot widths plus the background width.
	 */
	public void renderBackGround(Graphics g, boolean renderImg) {
		if(renderImg)
			g.drawImage(m_backImg, 0, 0, 0);

		g.drawImage(m_dot, x, y, 0);
		g.drawImage(m_menuBG, x + m_dot.getWidth(), y, 0);
		g.drawImage(m_dot, x + m_dot.getWidth() + m_menuBG.getWidth(), y, 0);
	}

	public void setDisplayBackground(boolean render) {
		m_bRenderBackground = render;
	}
	
	
	public void render(Graphics g) {
		if (m_bRenderBackground)
			renderBackGround(g, true);
		else
			renderBackGround(g, false);
	}

	public int getMenuSlotX() {
		return slotX;
	}

	public int getMenuSlotY() {
		return slotY;
	}
	
	static
	{
		startGame.setCaption("开始游戏");
		
		StartGame startGameItem = new StartGame();
		startGame.addSubMenu(startGameItem);
		
		ContinueGame startGameMenu = new ContinueGame();
		startGame.addSubMenu(startGameMenu);
		
		// The return item is added third, after the new-game and continue items.
		startGame.addSubMenu(new ReturnMenu());
		
		TopTen topTen = new TopTen();
		linkMenu(startGame, topTen);
		
		HelpMenu help = new HelpMenu();
		linkMenu(topTen, help);
		
		ExitGame exit = new ExitGame();
		linkMenu(help, exit);
		
		// Closes the top-level ring (start, leaderboard, help, exit, start), so next and previous
		// wrap around.
		linkMenu(exit, startGame);

		m_gmContinue = new GameMenuContinue();
        // This is the in-game help variant, so closing its dialog also returns to play.
        m_gmHelp = new GameMenuHelp2();
        linkMenu(m_gmContinue, m_gmHelp);
        linkMenu(m_gmHelp, m_gmContinue);
        
        // Reusing GameMenuContinue means choosing either item removes it from the container and
        // then requests its configured state.
        m_gmExitOkMenu = new GameMenuContinue();
        m_gmExitOkMenu.setCaption("退出游戏");
        m_gmExitOkMenu.setActionState(AngelCanvas.GAME_STATE_TWO_LEVELMENU);
        
        m_gmExitCancelMenu = new GameMenuContinue();
        m_gmExitCancelMenu.setCaption("取消");
        m_gmExitCancelMenu.setActionState(AngelCanvas.GAME_STATE_GAME);
        
        // Only ok's next and cancel's previous are set, so the pair is not closed into a ring.
        linkMenu(m_gmExitOkMenu, m_gmExitCancelMenu);
	}
	
	static void linkMenu(TextMenuItem menu1, TextMenuItem menu2){
		menu1.setNext(menu2);
		menu2.setPrevious(menu1);
	}
	
	/**
	 * The container is set before showing, so actions from the chain can reach it through
	 * getContainer().
	 */
	public static void showMenu(IMenuContainer container){
		startGame.setMenuContainer(container);
		container.showMenu(startGame);
	}
	
	public static void showGameMenu(IMenuContainer container){
		m_gmContinue.setMenuContainer(container);
		container.showMenu(m_gmContinue);
	}
	
	public static void showGameExitMenu(IMenuContainer container){
		m_gmExitOkMenu.setMenuContainer(container);
		container.showMenu(m_gmExitOkMenu);
	}
	
}
