/*
 * Abstract base for one game level. The constructor stores the tile map and its mapping array, the
 * talking strings, the two soldier tables and the angel's start point, then builds a Background on
 * the given LayerManager and hands it the map. Subclasses supply the sprites and the progress
 * percentage required by ILongPeriod, and may fill the vehicle and tank tables. The small system
 * font and the boss tank are static, so every level shares them.
 */
package com.dorvafen.angels.common;

import com.dorvafen.angels.Background;
import com.dorvafen.angels.CollisionableSprite;
import com.dorvafen.angels.Constants;
import com.dorvafen.angels.Tank;
import com.dorvafen.game.LayerManager;
import com.dorvafen.game.Sprite;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public abstract class Level implements ILongPeriod{
	public Level(LayerManager layerManager, String[] talking, int[] map ,int[] mappingArray, int column, int row, 
			int[][][] soldiers,int[][][] freezeSoldiers, int angel_x , int angel_y)
	{
		this.map = map;
		this.mapBase = mappingArray;
		this.m_talking = talking;
		this.soldiers_partrol = soldiers;
		this.soldiers_freeze = freezeSoldiers;
		this.m_col = column;
		this.m_row = row;
		this.m_layerManager = layerManager;
		this.m_angelX = angel_x;
		this.m_angelY = angel_y;
		m_bg = new Background(m_layerManager);	
		// A new Background is built for each Level, so each level's background comes from its own
		// map, mapping array and size.
		m_bg.setMap(this.map,this.mapBase,this.m_col,this.m_row);
	}
	
	/**
	 * Returns the one static font, so all levels, and the wrapping in getNormalizedDialog, measure
	 * text with the same metrics.
	 */
	public static Font getFont()
	{
		return f;
	}
	
	/**
	 * Stays null unless a subclass assigns tank_partrol, because Level itself never sets it.
	 */
	public int[][] getTankPos()
	{
		return tank_partrol;
	}
	
	public abstract Sprite[] getSprites();
	
	public Background getBackground()
	{
		return m_bg;
	}
	
	public String[] getTalkingContent()
	{
		return m_talking;
	}
	
	public int[][][] getPartrolSoldiers()
	{
		return soldiers_partrol;
	}
	
	/**
	 * The boss is static, so setting it from any level replaces it for every Level instance.
	 */
	public static void setBoss(Tank boss)
	{
		m_boss = boss;
	}
	
	public static Tank getBoss()
	{
		return m_boss;
	}
	
	/**
	 * Stays null unless a subclass assigns vehicles_partrol.
	 */
	public int[][][] getPartrolVehicles()
	{
		return vehicles_partrol;
	}
	
	/**
	 * Wraps each talking entry separately with RectDialog.normalizeContent, so the result holds
	 * one Vector of lines per entry in the same order; three entries give three elements.
	 */
	public Vector getNormalizedDialog(int width)
	{
		Vector vecDialog = new Vector();
		
		for(int i=0;i<this.m_talking.length;i++)
		{
			vecDialog.addElement(RectDialog.normalizeContent(getFont(),m_talking[i],width ));
		}
		return vecDialog;
		
	}
	
	public int[][][] getFreezeSoldiers()
	{
		return soldiers_freeze;
	}
	
	static Font f = Font.getFont(Font.FACE_SYSTEM ,Font.STYLE_PLAIN, Font.SIZE_SMALL );
	
	/**
	 * Columns times 24: 20 columns give 480. getMapHeight does the same with the rows.
	 */
	public int getMapWidth()
	{
		return m_col*24;
	}
	
	public int getMapHeight()
	{
		return m_row*24;
	}
	
	public int getAngelX()
	{
		return m_angelX;
	}
	
	public int getAngelY()
	{
		return m_angelY;
	}
	
	/**
	 * Fixed at 5*60*1000 = 300000 for every level unless a subclass overrides it.
	 */
	public int getTime()
	{
		return 5*60*1000;
	}
	
	public String[] getTalking()
	{
		return m_talking;
	}
	
	/*
	 * The level exit and the weapon have their own frames, any other type uses frame 9.
	 */
	public CollisionableSprite createCollisionableSprite (int x , int y, short type)
	{
		CollisionableSprite s = null;
		
		if( type == CollisionableSprite.TYPE_SUCCESS )
		{
			s = new CollisionableSprite(Background.getImage(),Constants.FRAME_WIDTH,Constants.FRAME_HEIGHT);
			int[]frame = new int[]{
					3
			};
			s.setFrameSequence(frame);
		}else if( type == CollisionableSprite.TYPE_WEAPON)
		{
			s = new CollisionableSprite(Background.getImage(),Constants.FRAME_WIDTH,Constants.FRAME_HEIGHT);
			int[]frame_sequence = new int[]{
					14
			};
			s.setFrameSequence(frame_sequence);
		}
		else{
			s = new CollisionableSprite(Background.getImage(),Constants.FRAME_WIDTH,Constants.FRAME_HEIGHT);
			int[]frame_sequence = new int[]{
					9
			};
			s.setFrameSequence(frame_sequence);
		}
		// The type and position are applied after the frame is chosen, whichever branch ran.
		s.setType(type);
		s.setPosition(x,y);
		
		return s;
	}
	
	private int[] map;
	private int[] mapBase;
	private String[] m_talking;
	private int[][][] soldiers_partrol;
	private int[][][] soldiers_freeze;
	protected int[][][] vehicles_partrol;
	protected int[][] tank_partrol;
	private LayerManager m_layerManager;
	private Background m_bg;
	private int m_col;
	private int m_row;
	private int m_angelX;
	private int m_angelY;
	
	static private Tank m_boss;

	abstract public int getCurrentPercentage();

}
