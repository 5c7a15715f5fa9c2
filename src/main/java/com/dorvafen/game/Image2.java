/*
 * Static image helpers built on the Nokia DirectUtils and DirectGraphics API. They cut a rectangle
 * or a sheet frame out of an image, draw an image with one of Sprite's transform constants, and
 * test whether two images overlap on opaque pixels. New images come from DirectUtils.createImage
 * with a fill whose alpha byte is zero, so areas left undrawn stay transparent. Sprite combines
 * createImage and getTransformImage to fill its cache of transformed frames. The pixel test shares
 * two static int buffers that grow on demand.
 */
package com.dorvafen.game;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Image2 
{
	final static int BUF_SIZE = 300;
	
	/**
	 * Current length of the shared buffers; it only ever grows.
	 */
	static int curBufSize = BUF_SIZE;
	
	static int[] m_buf1 = new int[BUF_SIZE] ;
	static int[] m_buf2 = new int[BUF_SIZE] ;
	static Image m_transImg;
	
	static 
	{
		try 
		{
			// If loading fails, the trace is printed and m_transImg stays null, so
			// getTranparentImage then returns null.
			m_transImg = Image.createImage("/com/res/trans.png");
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	
	public static Image getTranparentImage()
	{
		return m_transImg;
	}
	/**
	 * 从image中取得矩形区域[x,y,width,height]的区域
	 * @param pImage
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @return
	 */
	public static Image createImage( Image pImage  ,int x ,int y ,int width ,int height) throws NullPointerException
	{
		if( pImage == null)
		{
			throw new NullPointerException();
		}
		
		// Fill 0x0 gives a fully transparent canvas of the requested size.
		Image myImage = DirectUtils.createImage(width, height, 0x0);
		
		Graphics imgGra = myImage.getGraphics();
		
		imgGra.setClip(0, 0, width, height);
		// Drawing the source at (-x, -y) puts its point (x, y) at the new origin; with x=16 and
		// width 16, source columns 16..31 are copied.
		imgGra.drawImage(pImage, -x, -y, 0);		
		
		return myImage;
	}
	
	public static Image createImage( Image pImage  ,int x ,int y ,int width ,int height , int rank)
	{
		return createImage(pImage, x, y, width, height);
	}
	public static Image test()
	{
		return Image.createImage(10, 10);
	}
	
	public static void drawTransformImage(Graphics g, Image src , int x, int y , int anchor , int rank)
	{
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		
		int transform = 0;
		// Ranks are Sprite's transforms; the mirrors flip first. Any other rank draws untransformed.
		switch (rank)
		{

		case Sprite.TRANS_ROT90:
			transform = DirectGraphics.ROTATE_270;
			break;
		case Sprite.TRANS_ROT270:
			transform = DirectGraphics.ROTATE_90;
			break;
		case Sprite.TRANS_ROT180:
			transform = DirectGraphics.ROTATE_180;
			break;
		case Sprite.TRANS_MIRROR:
			transform = DirectGraphics.FLIP_HORIZONTAL;
			break;
		case Sprite.TRANS_MIRROR_ROT180:
			transform = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_180;
			break;
		case Sprite.TRANS_MIRROR_ROT270:
			transform = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_90;
			break;
		case Sprite.TRANS_MIRROR_ROT90:
			transform = DirectGraphics.FLIP_HORIZONTAL | DirectGraphics.ROTATE_270;
			break;

		default:
			break;
			
		}
		dg.drawImage(src, x, y, anchor, transform);

	}
	
	public static Image getTransformImage( Image src , int rank ,int startx ,int starty)
	{
		if( src == null)
		{
			return null;
		}
		// The canvas keeps src's width and height; fill 0x00ff00ee has alpha byte 0, so it starts
		// transparent.
		Image drawImage = DirectUtils.createImage(src.getWidth(), src.getHeight(), 0x00ff00ee);
		// Sprite passes one frame cut from its sheet, at offset 0.
		drawTransformImage(drawImage.getGraphics(), src, startx, starty, 0, rank);
		
		return drawImage;
	}
	
	public static void drawFramedImage( Image image , int startx ,int starty , int unWidth ,int unHeight ,int frameIndex ,Graphics g)
	{
		
		int oldClipX = g.getClipX();
		int oldClipY = g.getClipY();
		int oldClipW = g.getClipWidth();
		int oldClipH = g.getClipHeight();
		
		// setClip replaces the current clip with the one-frame cell; the saved clip is put back
		// after drawing.
		g.setClip(startx, starty, unWidth, unHeight);
		
		int tmpUnitNumX = image.getWidth() / unWidth;
		
		// Frames run left to right, then top to bottom. A 64-wide sheet with unWidth 16 has 4 per
		// row, so frame 6 is column 2, row 1, and the sheet is drawn at startx-32,
		// starty-unHeight.
		g.drawImage(image, startx - frameIndex%tmpUnitNumX * unWidth, starty - frameIndex/tmpUnitNumX * unHeight, 0);
		
		g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
	}
	
    
    public static int[] getContainNonTransPixels( Image image)
    {
        int containColor[] = new int[1]; 
        DirectGraphics dgAlpha = DirectUtils.getDirectGraphics(image.getGraphics());
        // Reads only the pixel at (0,0), as ARGB, into a one-element array.
        dgAlpha.getPixels(containColor, 0, 1, 0, 0  , 1 , 1 , DirectGraphics.TYPE_INT_8888_ARGB);
        
        return containColor;
    }
 
    public static Image getFramedImage( Image src ,int w ,int h, int frameIndex)
    {
    	Image image = null;

    	int tileNumber = src.getWidth() / w;

    	image = DirectUtils.createImage(w, h, 0);
    	
    	DirectGraphics dg = DirectUtils.getDirectGraphics(image.getGraphics());

    	// Same frame layout as drawFramedImage, shifted into a fresh transparent w by h image.
    	dg.drawImage(src, -frameIndex % tileNumber * w, -frameIndex / tileNumber * h, 0, 0);
    	
    	
		return image;
   	} 
    
	/**
	 * 检查两张图片 frame1 , frame2 的相交位置的像素是否相交
	 * @param frame1
	 * @param frame2
	 * @param frame1X
	 * @param frame1Y
	 * @param frame2X
	 * @param frame2Y
	 * @param width
	 * @param height
	 * @return
	 */
	public static boolean checkPixelCollides( Image frame1, Image frame2 ,int frame1X ,int frame1Y ,int frame2X , int frame2Y ,int width ,int height )
	{
		// The buffers grow to width*height when the area exceeds their length, e.g. 20x20 = 400 >
		// 300; they are never shrunk.
		if ( (width * height) > curBufSize)
		{
			m_buf1 = new int[width*height];
			m_buf2 = new int[width*height];
			
			curBufSize = m_buf1.length;
		}
		// get the pixels' color.
		Image img1 = DirectUtils.createImage(width, height, 0);
		
		Image img2 = DirectUtils.createImage(width, height, 0);
		
 		Graphics g1 = img1.getGraphics();
		g1.setClip(0, 0, width, height);
		
 		DirectGraphics dg1 = DirectUtils.getDirectGraphics( g1 );
		// Each frame is drawn into its own transparent width by height image at its offset, so
		// both buffers index the same comparison area.
		dg1.drawImage(frame1, frame1X, frame1Y, 0, 0);
 		
		dg1.getPixels(m_buf1, 0, width, 0, 0 , width , height , DirectGraphics.TYPE_INT_8888_ARGB);

		
		Graphics g2 = img2.getGraphics();
		g2.setClip(0, 0 , width , height);	
		
		DirectGraphics dg2 = DirectUtils.getDirectGraphics( g2 );

		dg2.drawImage(frame2, frame2X ,frame2Y , 0, 0);
		dg2.getPixels(m_buf2, 0, width, 0, 0 , width , height , DirectGraphics.TYPE_INT_8888_ARGB);
		
		for (int i = 0; i < width * height; i++)
		{
			// A hit needs a non-zero alpha byte in both images at the same index; the first hit
			// returns at once.
			if ((m_buf1[i] & 0xff000000) != 0 && (m_buf2[i] & 0xff000000) != 0)
			{
				return true;
			}
		}
		// The collection request runs only when no hit was found.
		System.gc();
		return false;
	}

}
