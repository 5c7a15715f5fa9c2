/*
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.ui), which no registry serves. It holds only
 * what the game calls, built on MicroEmulator's MIDP images.
 */
package com.nokia.mid.ui;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils
{
	/**
	 * A mutable image filled with the ARGB colour, transparent where its alpha is 0.
	 * MicroEmulator's mutable image is an opaque BufferedImage, so it is given an ARGB one.
	 */
	public static Image createImage(int width, int height, int argb)
	{
		Image image = Image.createImage(width, height);
		BufferedImage pixels = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		int[] row = new int[width];
		for (int i = 0; i < width; i++)
		{
			row[i] = argb;
		}
		for (int y = 0; y < height; y++)
		{
			pixels.setRGB(0, y, width, 1, row, 0, width);
		}
		try
		{
			Field img = image.getClass().getDeclaredField("img");
			img.setAccessible(true);
			img.set(image, pixels);
		}
		catch (Exception e)
		{
			throw new IllegalStateException(e.toString());
		}
		return image;
	}

	public static DirectGraphics getDirectGraphics(Graphics g)
	{
		return new DirectGraphics(g);
	}
}
