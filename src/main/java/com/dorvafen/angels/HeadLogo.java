/*
 * Draws a status panel: a background image, one 32x32 cell of the head sheet, a score strip
 * centred under the background, and the life count followed by a heart. setPosition fixes the
 * panel's top-left corner. render reads score and lives from the Angel2 singleton on every call,
 * so the panel always shows current values. The static drawNum draws digits from a strip of 6x9
 * digit frames, and other classes can call it too.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.IDisplayable;
import com.dorvafen.game.Image2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HeadLogo implements IDisplayable
{
	private AngelCanvas m_canvas;
	private static Image imgBg = Resources.ImgLogoBg;
	private static Image imgNum = Resources.ImgLogoNum;
	private static Image imgNumBG = Resources.ImgLogoNumBG;
	private static Image imgHeart = Resources.ImgLogoHeart;
	private static Image imgHead = Resources.ImgLogoHead;
	private static Image SRCHeadImage = Resources.ImgLogoSRCHead;
	
	public static Image getHeadImageSRC()
	{
		return SRCHeadImage;
	}
	
	private int absoluteX,absoluteY;
	private static final int OFFSET_W = 18;
	private static final int OFFSET_H = 18;
	public static final int HEAD_W = 32;
	public static final int HEAD_H = 32;
	private static final int NUM_W = 6;
	private static final int NUM_H = 9;
	private static final int SCORE_MARGIN = 2;
	
	public HeadLogo(AngelCanvas c)
	{
		m_canvas = c;
	}
	
	
	public void render(Graphics g)
	{
		
		//draw background
		g.drawImage(imgBg, absoluteX, absoluteY, 0);
		//draw head
		int rX = g.getClipX();
		int rY = g.getClipY();
		int rW = g.getClipWidth();
		int rH = g.getClipHeight();
		
		// Narrowing the clip to a HEAD_W by HEAD_H window at the image origin shows only the
		// sheet's top-left head cell. The saved clip is restored right after so the later drawing
		// is not cut off.
		g.setClip(absoluteX+OFFSET_W+SCORE_MARGIN, absoluteY, HEAD_W, HEAD_H);
		g.drawImage(SRCHeadImage, absoluteX+OFFSET_W+SCORE_MARGIN, absoluteY, 0);
		g.setClip(rX,rY,rW, rH);
		
		//draw score background 
		int tx,ty;
		// Centres the score strip horizontally under the background; e.g. a 60-wide background and
		// a 40-wide strip give tx = absoluteX + 10.
		tx = absoluteX + (imgBg.getWidth() - imgNumBG.getWidth())/2;
		ty = absoluteY + imgBg.getHeight();
		g.drawImage(imgNumBG, tx, ty, 0);
		//draw score and life
		Angel2 angel = Angel2.getAngel();
		drawNum(g, angel.getScore(), tx+4, ty+4);
		drawNum(g, angel.getLifeNumber(), absoluteX+4, absoluteY+OFFSET_H+4);
		// The heart sits NUM_W to the right of where the life count starts, which leaves room for
		// exactly one digit.
		g.drawImage(imgHeart, absoluteX+4+NUM_W, absoluteY+OFFSET_H+4, 0);
		
	}
	/**
	 * Splits num into decimal digits, least significant first, by repeated %10 and /10, then draws
	 * them from the end of the vector so the most significant lands leftmost. Each digit n is
	 * frame n of imgNum. Example: 407 gives [7,0,4], drawn as 4 at x, 0 at x+6 and 7 at x+12. Zero
	 * yields the single digit 0.
	 */
	public static void drawNum(Graphics g, int num, int x, int y)
	{
		
		int number = num;
		Vector vNumBuf = new Vector();
		while(number/10 > 0)
		{
			Integer i = new Integer(number%10);
			number /= 10;
			vNumBuf.addElement(i);
		}
		vNumBuf.addElement(new Integer(number%10));
		
		for(int i = vNumBuf.size()-1;i >= 0;i--)
		{
			short n = ((Integer)vNumBuf.elementAt(i)).shortValue();
			Image2.drawFramedImage(imgNum, x+NUM_W*(vNumBuf.size()-i-1), y, NUM_W, NUM_H, n, g);
		}
	}
	
	public void setPosition(int x, int y)
	{
		absoluteX = x;
		absoluteY = y;
	}
	public int getWidth()
	{
		return imgBg.getWidth();
	}
	public int getHeight()
	{
		return imgBg.getHeight();
	}

}
