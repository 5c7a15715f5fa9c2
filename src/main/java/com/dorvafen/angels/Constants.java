/*
 * Gathers the game's fixed numbers as static finals: scores, screen and map size, step lengths,
 * sprite frame sizes, animation sequences and resource file names.
 */
package com.dorvafen.angels;

/**
 * 常量定义
 * 
 */
public class Constants {

	/**
	 * Points for a kill by knife or bullet; SCORE_PROP is given for a rescue bag.
	 */
	public final static int SCORE_KILL = 150;
	public final static int SCORE_PROP = 60;
	
	/** 进度条 */
	public final static int LOADING_WIDTH = 100;
	public final static int LOADING_HEIGHT = 10;
	public final static int LOADING_SPAN = 10;

	/** header */
	public final static int HEAD_W = 32;
	public final static int HEAD_H = 32;

	/** 屏幕尺寸 */
	public final static int SCREEN_WIDTH = 176;
	/**
	 * The map is as wide as the screen and 624 / 208 = 3 screens tall, which is 26 rows of
	 * 24-pixel tiles.
	 */
	public final static int SCREEN_HEIGHT = 208;
	
	/** 地图宽度 **/
	public final static int MAP_WIDTH = 176;
	public final static int MAP_HEIGHT = 624;
	
	/** PROP MENU **/
	public final static int PROP_MENU_HEIGH = 24;
	
	/** 移动步长 **/
	public final static int ANGEL_WLK_SPAN = 24;
	/**
	 * The angel steps a whole 24-pixel tile at a time, while soldiers, which set this span in
	 * their constructor, need 3 steps per tile.
	 */
	public final static int ENEYMY_WLK_SPAN = 8;
	
	/****************************************************
	 *  |------| 30
	 *  |   6  | 10
	 *  |   	 |  
	 *  |   X  |  
	 *  |   7  |
	 *  |------| 
	 */
	public final static int ANGEL_COL_HEIGHT = 30;
	/**
	 * These four values repeat the figure above: 30 and 10 for height and width, 6 and 7 for the
	 * offsets marked inside it.
	 */
	public final static int ANGEL_COL_WIDTH = 10;
	public final static int ANGEL_COL_X = 7;
	public final static int ANGEL_COL_Y = 6;
	/** 人或者物品帧宽度 **/
	public final static int FRAME_WIDTH = 24;
	/** 人或者物品帧的高度 **/
	public final static int FRAME_HEIGHT = 24;
	public final static int FRAME_ANGEL_WIDTH = 24;
	/**
	 * 36 is 12 pixels taller than FRAME_HEIGHT, the rise noted here; knife and dying frames are
	 * also 36 wide.
	 */
	public final static int FRAME_ANGEL_HEIGHT = 36; // rise 12
	public final static int FRAME_ANGEL_KNF_WIDTH = 36;
	public final static int FRAME_ANGEL_KNF_HEIGHT = 36; // rise 12
	public final static int FRAME_HUMAN_DYING_W = 36;
	public final static int FRAME_HUMAN_DYING_H = 36;	
	public final static int ANI_WLK_FRAMES = 3;
	/**
	 * Four steps cycle three frames, returning to frame 0 between frames 1 and 2.
	 */
	public final static int[] WLK_SEQUENCE = new int[]{
			0,1,0,2
	};
	public final static int FRAMES_WLK = 3;
	
	/**
	 * Eighteen entries: frame 0 at positions 0 and 2 and frame 1 everywhere else, so the pose
	 * holds on frame 1 for most of the sequence.
	 */
	public final static int[] FIRE_SEQUENCE = new int[]{0,1,0,1,1,1,1,1,1,1,1,1,1,1,1,1,1,1};
	/**
	 * Three dying frames, matching FRAMES_DYING.
	 */
	public final static int[] DYING_SEQUENCE = new int[]{0,1,2};
	public final static int FRAMES_FIRE = 2;
	public final static int FRAMES_FREEZE = 2;
	public final static int FRAMES_KNIFE = 2;
	public final static int FRAMES_DYING = 3;
	
	/** ImgPath */
	public final static String PATH_RES_ROOT = "/com/res/";
	/**
	 * File names are relative to PATH_RES_ROOT; Background's full tile image path equals this root
	 * plus FILE_IMG_BACKGROUND.
	 */
	public final static String FILE_ANGEL_WALKING = "angelWalking.png";
	public final static String FILE_ANGEL_FIRE = "angelFire.png";
	public final static String FILE_SOLDIER_WALKING = "enemywlk.png";
	public final static String FILE_SOLDIER_FIRE = "enemystysht.png";
	public final static String FILE_TRANS_IMG = "trans.png";
	public final static String FILE_ANGEL_DYING = "angelDying.png";
	public final static String FILE_ANGEL_KNF = "angelKnf.png";
	public final static String FILE_SOLDIER_DYING = "soldierDying.png";
	public final static String FILE_SOLDIER_VR = "viewRegion.png";
	public final static String FILE_MENU_PROPBG = "propmenu.png";
	public final static String FILE_DLG_BG = "dlgbg.png";
	public final static String FILE_HEADLOGO_BG = "headlogo.png";
	public final static String FILE_HEADLOGO_NUM = "num.png";
	public final static String FILE_HEADLOGO_NUMBG = "numbg.png";
	public final static String FILE_HEADLOGO_HEART = "heart.png";
	public final static String FILE_HEADLOGO_HEAD = "head.png";
	public final static String FILE_BULLET_AIM = "aim.png";
	public final static String FILE_BULLET_AIMRED = "aimRed.png";
	public final static String FILE_BULLET_PROP = "prop.png";
	public final static String FILE_DIALOG_NEXT = "next.png";
	public final static String FILE_BACKGROUND = "bg.png";
	public final static String FILE_MENU_BACKGROUND = "menubg.png";
	public final static String FILE_DOT = "dot.png";
	public final static String FILE_MENU_TIME = "time.png";
	public final static String FILE_MENU_DOTS = "dots.png";
	public final static String FILE_LOSING = "lose.png";
	public final static String FILE_SHOOTED = "shooted.png";
	public final static String FILE_LEGAL = "legal.png";
	public final static String FILE_ADDED_LEGAL = "image001.png";
	public final static String FILE_DORVAFEN = "dorvafen.png";
	public final static String FILE_IMG_BACKGROUND = "bg001.png";
	public final static String FILE_IMG_VEHICLE = "kc.png";
	public final static String FILE_IMG_FAN = "fan.png";
	public final static String FILE_IMG_BOMB = "bomb.png";
	public final static String FILE_IMG_TANK = "tank.png";
	public final static String FILE_IMG_ALARM = "alarm.png";
	public final static String FILE_IMG_GUN = "gun.png";
	public final static String FILE_IMG_DESTROYED = "destroyedTank.png";
	
	public final static String TXT_MENU_HELP = "菜单";
	public final static String TXT_MENU_EXIT = "退出";
	public final static int MENU_TXT_WIDTH = 78;
	public final static int MENU_TXT_HEIGHT = 18;
}
