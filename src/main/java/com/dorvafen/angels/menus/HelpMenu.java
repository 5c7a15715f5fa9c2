/*
 * The main-menu help entry: a GameMenuHelp preloaded with fixed control and gameplay text, shown
 * left-aligned because horizontal centering is turned off.
 */
package com.dorvafen.angels.menus;

public class HelpMenu extends GameMenuHelp {

	public static final String content = 
		"摇杆向上/2键：操纵主角向上\n" +
		"摇杆向下/8键：操纵主角向下\n" +
		"摇杆向左/4键：操纵主角向左\n" +
		"摇杆向右/6键：操纵主角向右\n" +
		"OK键/5键：操纵主角攻击\n"+
		" \n" +
		" \n" +
		"玩家必须操纵主角在地图中行走，一路上利用障碍躲避敌人的视线前进，直到安全到达目的地。在游戏过程中，玩家要注意收集各种刀道具，合理利用才能顺利完成任务。\n"+
		"客服电话:00-000-00000000\n"+ 
		"客服Email:service@studio.example";
	
	public HelpMenu(){
		setCaption("帮助");
		super.setContent(content);
		super.setHCenter(false);
	}
}
