/*
 * The leaderboard entry, which shows the top-ten string from Resources in the inherited help
 * dialog.
 */
package com.dorvafen.angels.menus;

import com.dorvafen.angels.Resources;

public class TopTen extends GameMenuHelp {	
	String content = "排行榜\n" +
					"1.STUDIO 500000\n" +
					" \n" +
					"2.STUDIO 450000\n" +
					" \n" +
					"3.STUDIO 410000\n" +
					" \n" +
					"4.STUDIO 380000\n" +
					" \n" +
					"5.STUDIO 320000\n" +
					" \n" +
					"6.STUDIO 300000\n" +
					" \n"
					;	

	public TopTen(){
		setCaption("排行榜");

		super.setContent(Resources.getResources().getTopTenString());
	}

	/**
	 * Content is refreshed on each activation before the dialog is built, so current scores appear
	 * when the dialog is next created.
	 */
	public void performAction() {
		super.setContent(Resources.getResources().getTopTenString());
		super.performAction();
	}

}
