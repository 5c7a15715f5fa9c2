/*
 * A sprite that marks the area a soldier sees. It holds a facing, the canvas it is registered on
 * for collisions, and a tiled layer that does the drawing. paint draws the sprite, then has the
 * tiled layer draw m_image from a row chosen by the facing, using the pixel matrix, and stores
 * that call's result as the special-image flag. setTiledLayer must be called before paint, and
 * registerTo before unRegister, since both use the stored reference.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.ICollisionResponder;
import com.dorvafen.angels.common.ICollisionable;
import com.dorvafen.angels.common.IGameCanvas;
import com.dorvafen.game.Sprite;
import com.dorvafen.game.TiledLayer;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ViewRegion extends Sprite implements ICollisionable,
		ICollisionResponder
{

	private Human soldier = null;
	private IGameCanvas canvas = null;
	private Hashtable m_imgTable = new Hashtable();
	private Hashtable m_matrix = new Hashtable();
	private int[][] m_arrPixelsMatrix = new int[10][4];
	boolean bSpecialImage = false;
	TiledLayer m_tiledLayer;
	static Image m_image = Resources.ImgSoldierViewRegion;
	/**
	 * 0 for down 1 for up 2 for left 3 for right
	 */
	private int m_nDirection = 0;

	public ViewRegion(Image image, int frameWidth, int frameHeight)
	{
		super(image, frameWidth, frameHeight);
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		int srcX = 0;
		int srcY = 0;
		// Source rows in m_image are 48 pixels apart: down at 0, up at 48, left at 96, right at
		// 144; any other facing keeps 0, 0.
		switch (m_nDirection)
		{
		case Human.DIRECTION_DOWN:
			srcX = srcY = 0;
			break;
		case Human.DIRECTION_LEFT:
			srcX = 0;
			srcY = 96;
			break;
		case Human.DIRECTION_RIGHT:
			srcX = 0;
			srcY = 144;
			break;
		case Human.DIRECTION_UP:
			srcX = 0;
			srcY = 48;
		}

		// The same array that getPixelsMatrix returns is passed here, so it is shared with the
		// tiled layer.
		bSpecialImage = m_tiledLayer.drawOnRetativeMatrix(m_image, getX(), getY(),
				getWidth(), getHeight(), m_nDirection, getPixelsMatrix(), g,
				srcX, srcY);
	}

	public void setDirection(int direction)
	{

		m_nDirection = direction;
	}

	public int getDireaction()
	{
		return m_nDirection;
	}

	/**
	 * Each rectangle is X, Y, width, height within the region; right has four rectangles, the
	 * other facings two.
	 */
	public int[][] getTransparentRect()
	{
		// Any other value is treated as right.
		switch (m_nDirection)
		{
		case Human.DIRECTION_DOWN:
			return TransparentRectDown;
		case Human.DIRECTION_UP:
			return TransparentRectUp;
		case Human.DIRECTION_LEFT:
			return TransparentRectLeft;
		default:
			return TransparentRectRight;
		}
	}

	/**
	 * Empties the image table only; the pixel matrix and the special flag are kept.
	 */
	public void reset()
	{
		m_imgTable.clear();
	}

	public void setSpecialFlag(boolean b)
	{
		bSpecialImage = b;
	}

	public boolean isSpecialImage()
	{
		return bSpecialImage;
	}

	public void setSoldier(Human soldier)
	{
		this.soldier = soldier;
	}

	public Human getSoldier()
	{
		return soldier;
	}

	public void setTiledLayer(TiledLayer t)
	{
		m_tiledLayer = t;
	}

	public void respond2Collision(Object rspObj)
	{
	}

	/**
	 * Keeps the canvas so that unRegister can remove the region later.
	 */
	public void registerTo(IGameCanvas canvas)
	{
		this.canvas = canvas;
		this.canvas.registerCollisionable(this);
	}

	public int[][] getPixelsMatrix()
	{
		return m_arrPixelsMatrix;
	}

	/**
	 * pos 0 for X, pos 1 for Y, pos 2 for Width, pos 3 for Heigth
	 */
	public static final int[][] TransparentRectRight =
	{
	{ 0, 0, 16, 24 },
	{ 0, 0, 31, 20 },
	{ 0, 24, 16, 24 },
	{ 0, 28, 31, 20 } };
	/**
	 * Up spans rows 16 to 48 and down rows 0 to 30, each as two 24-pixel-wide halves.
	 */
	public static final int[][] TransparentRectLeft =
	{
	{ 13, 0, 36, 22 },
	{ 14, 25, 34, 23 } };
	public static final int[][] TransparentRectUp =
	{
	{ 0, 16, 24, 32 },
	{ 24, 16, 24, 32 } };
	public static final int[][] TransparentRectDown =
	{
	{ 0, 0, 24, 30 },
	{ 24, 0, 24, 30 } };

	public void unRegister()
	{
		canvas.unRegister(this);
	}
}
