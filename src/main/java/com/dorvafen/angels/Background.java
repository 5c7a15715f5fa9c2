/*
 * Builds a level's static background once: setMap takes two row-major tile arrays, fills a base
 * and a positioned TiledLayer from the shared tile image, paints both into one offscreen image and
 * appends it to the layer manager as a BackgroundLayer. render then only draws that image, while
 * the positioned layer stays available for collision work. setMap must run before render, which
 * otherwise has no buffer.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.BackgroundLayer;
import com.dorvafen.angels.common.IDisplayable;
import com.dorvafen.game.LayerManager;
import com.dorvafen.game.TiledLayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Background implements IDisplayable{
	private TiledLayer BaseLayer;		
	private TiledLayer PositionedLayer;
	private int MapWidth = Constants.MAP_WIDTH;
	private int MapHeight = Constants.MAP_HEIGHT;
	private static Image bgImage = null;
	private LayerManager mLayerManager = null;
	private Image m_buf = null;
	private BackgroundLayer m_bgLayer = null;
	private final static String IMAGE_FULL_PATH = "/com/res/bg001.png";
	private final static int UNIT_WIDTH = 24;
	private final static int UNIT_HEIGHT = 24;
	private int m_cols  = 0;
	private int m_rows  = 0;
	int map[] = null;
	int mapBase[] = null;
	
	static{
		// Loaded once per class; a failure is only printed, leaving bgImage null.
		try {
			loadImage();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Background(LayerManager layerManager){
		mLayerManager = layerManager;
	}
	
	public void setMap(int[] pos,int[] base,int cols,int rows){
		map = pos;
		m_cols = cols;
		m_rows = rows;
		mapBase = base;
		init();		
	}

	private void init() {		
		BaseLayer = new TiledLayer(m_cols, m_rows, bgImage, UNIT_WIDTH, UNIT_HEIGHT);
		for(int i = 0 ; i< mapBase.length ; i++){
			// Row-major index to cell: with 7 columns, i = 10 gives x = 3 and y = (10 - 3) / 7 =
			// 1.
			int x = i % m_cols;
			int y = (i - x) / m_cols;
			BaseLayer.setCell(x, y, mapBase[i]);
		}

		PositionedLayer = new TiledLayer(m_cols, m_rows, bgImage, UNIT_WIDTH, UNIT_HEIGHT);
		for(int i = 0 ; i< map.length ; i++){
			int x = i % m_cols;
			int y = (i - x) / m_cols;
			PositionedLayer.setCell(x, y, map[i]);
		}
		
		PositionedLayer.setPosition(0, 0);
		
		// The buffer covers the whole map, e.g. 26 rows of 24 px give 624 px; the base layer is
		// painted first so positioned tiles draw over it.
		m_buf = Image.createImage(m_cols * UNIT_WIDTH, m_rows * UNIT_HEIGHT);
		Graphics g = m_buf.getGraphics();
		BaseLayer.paint(g);
		PositionedLayer.paint(g);
		m_bgLayer = new BackgroundLayer(m_buf);
		// Each setMap call appends another layer to the manager.
		mLayerManager.append(m_bgLayer);
	}
	
	private static void loadImage() throws Exception{
		bgImage = Resources.ImgBackground;
	}
	
	/**
	 * Get the image of background View
	 */
	public static Image getImage(){
		return bgImage;
	}

	public void render(Graphics g) {
		g.drawImage(m_buf, 0, 0,0);
	}

	public TiledLayer getPositionedLayer() {
		return PositionedLayer;
	}
}
