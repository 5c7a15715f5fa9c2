/*
 * Static helpers: clamping a layer manager's view window to the map, creating a blank 48 by 48
 * image, and a Random subclass with a bounded nextInt.
 */
package com.dorvafen.angels;

import com.dorvafen.game.LayerManager;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Image;

public class Util
{

	static Image transImage;

	/**
	 * Centers the window on the point, then clamps it: with view 240, map 1000 and center x 100, x
	 * is 100 - 120 = -20, raised to 0. The far-edge clamp runs last, so a map smaller than the
	 * view gives a negative origin.
	 */
	public static void CenterViewWindow(int centerPosX, int centerPosY,
			int mapWidth, int mapHeight, int viewWidth, int viewHeight,
			LayerManager m)
	{

		int viewWindowX = 0;
		int viewWindowY = 0;

		viewWindowX = centerPosX - viewWidth / 2;
		viewWindowY = centerPosY - viewHeight / 2;

		if (viewWindowX < 0)
		{
			viewWindowX = 0;
		}

		if (viewWindowY < 0)
		{
			viewWindowY = 0;
		}

		if (viewWindowX + viewWidth > mapWidth)
		{
			viewWindowX = mapWidth - viewWidth;
		}

		if (viewWindowY + viewHeight > mapHeight)
		{
			viewWindowY = mapHeight - viewHeight;
		}

		m.setViewWindow(viewWindowX, viewWindowY, viewWidth, viewHeight);
	}

	public static Image getTransparentImage()
	{
		return DirectUtils.createImage(48, 48, 0x00000000);
	}

	public static class Random2 extends Random
	{
		Random2()
		{
			super();
		}

		Random2(long seed)
		{
			super(seed);
		}

		/**
		 * Power-of-two bounds take the top bits of a 31-bit value; other bounds use modulo and
		 * redraw when bits - val + (n - 1) overflows negative, which drops the partial top range
		 * so each result is equally likely.
		 */
		public int nextInt(int n)
		{
			if (n <= 0)
			{
				throw new IllegalArgumentException("n must be positive");
			}

			if ((n & -n) == n)
			// i.e., n is a power of 2
			{
				return (int) ((n * (long) next(31)) >> 31);
			}

			int bits, val;
			do
			{
				bits = next(31);
				val = bits % n;
			}
			while (bits - val + (n - 1) < 0);
			return val;
		}
	}
}
