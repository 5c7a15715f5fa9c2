/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves. It holds only
 * what the game calls, drawn with MicroEmulator's MIDP Graphics.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.microemu.device.j2se.J2SEDisplayGraphics;

public class DirectGraphics
{
	/** Counter-clockwise rotations, in degrees. */
	public static final int ROTATE_90 = 90;
	public static final int ROTATE_180 = 180;
	public static final int ROTATE_270 = 270;
	/** Added to a rotation; the flip comes first. */
	public static final int FLIP_HORIZONTAL = 8192;

	public static final int TYPE_INT_8888_ARGB = 8888;

	private Graphics m_g;

	DirectGraphics(Graphics g)
	{
		m_g = g;
	}

	public void drawImage(Image img, int x, int y, int anchor, int manipulation)
	{
		if (anchor == 0)
		{
			anchor = Graphics.TOP | Graphics.LEFT;
		}
		// MIDP's transforms turn clockwise, so the counter-clockwise 90 is MIDP's 270.
		boolean flip = (manipulation & FLIP_HORIZONTAL) != 0;
		int transform = Sprite.TRANS_NONE;
		switch (manipulation & ~FLIP_HORIZONTAL)
		{
		case ROTATE_90:
			transform = flip ? Sprite.TRANS_MIRROR_ROT270 : Sprite.TRANS_ROT270;
			break;
		case ROTATE_180:
			transform = flip ? Sprite.TRANS_MIRROR_ROT180 : Sprite.TRANS_ROT180;
			break;
		case ROTATE_270:
			transform = flip ? Sprite.TRANS_MIRROR_ROT90 : Sprite.TRANS_ROT90;
			break;
		default:
			if (!flip)
			{
				m_g.drawImage(img, x, y, anchor);
				return;
			}
			transform = Sprite.TRANS_MIRROR;
		}
		m_g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), transform, x, y, anchor);
	}

	/**
	 * ARGB pixels of the image this Graphics draws on; x and y are in translated coordinates. Only
	 * TYPE_INT_8888_ARGB is known.
	 */
	public void getPixels(int[] pixels, int offset, int scanlength, int x, int y, int width, int height, int format)
	{
		Image target = ((J2SEDisplayGraphics) m_g).getImage();
		target.getRGB(pixels, offset, scanlength, x + m_g.getTranslateX(), y + m_g.getTranslateY(), width, height);
	}
}
