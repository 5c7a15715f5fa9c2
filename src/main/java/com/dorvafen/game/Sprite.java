/*
 * A frame-animated sprite on a Layer. One sheet image is cut into equal frames, numbered left to
 * right then top to bottom, and a sequence array maps the current index to a frame number.
 * Painting either clips the untransformed sheet to the current frame or draws a cached,
 * transformed copy of that frame built through Image2. Position can be set through a reference
 * pixel, which setTransform remaps so it stays at the same screen point. Collision tests use the
 * position plus a collision offset, with optional checks against ViewRegion transparent rectangles
 * and against rectangle lists from subclasses whose isSpecialImage returns true.
 */
package com.dorvafen.game;

import com.dorvafen.angels.ViewRegion;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends Layer 
{
	/******************************************************/
	//精灵图片顺时针变换后的标识常量
	/**
	 * 不变换,图片不发生变换
	 */
	public static final int TRANS_NONE = 0;
	/**
	 * 图片逆时针旋转180°
	 */
	public static final int TRANS_ROT180 = 3;
	/**
	 * 图片逆时针旋转270°
	 */
	public static final int TRANS_ROT270 = 6;
	/**
	 * 图片逆时针旋转90°
	 */
	public static final int TRANS_ROT90 = 5;
	/**
	 * 图片水平翻转，左右交换
	 */
	public static final int TRANS_MIRROR = 2;
	/**
	 * 图片水平翻转，逆时针旋转180°（垂直翻转）
	 */
	public static final int TRANS_MIRROR_ROT180 = 1;
	/**
	 * 图片水平翻转，逆时针旋转270°
	 */
	public static final int TRANS_MIRROR_ROT270 = 4;
	/**
	 * 图片水平翻转，逆时针旋转90°
	 */
	public static final int TRANS_MIRROR_ROT90 = 7;
	
	/********************************************************/
	
	private Image[][] m_transImgs;
	
	/**
	 * Defaults to {0}, so until setFrameSequence is called getFrame returns 0 and nextFrame and
	 * prevFrame stay on it: (0+1+1)%1 = 0.
	 */
	int[] m_sequences = new int[1];
	int m_curIndex;
	int m_fw; //width of cut of the image.
	int m_fh; //height of cut of the image
	Image m_img; // image data.
	/**
	 * paint uses this as the cache column, and the cache has 8 columns, so it must be one of the
	 * constants 0..7.
	 */
	int m_transform = TRANS_NONE;
	int m_refX; // 参考像素X坐标
	int m_refY; // 参考像素Y坐标
	/**
	 * Screen point the reference pixel was last placed at; setTransform reuses it, and it stays
	 * 0,0 until setRefPixelPosition is called.
	 */
	int m_refPosX; // 参考像素显示坐标
	int m_refPosY; // 参考像素显示坐标
	
	int m_collisionX; //碰撞区域起始点X坐标（相对位置）
	int m_collisionY; //碰撞区域起始点Y坐标（相对位置）
	int m_collisionW; //碰撞区域宽度
	int m_collisionH; //碰撞区域高度
	
	public Sprite( Image img , int frameWidth , int frameHeight ) throws NullPointerException,IllegalArgumentException
	{

		super();
		
		setImage(img, frameWidth, frameHeight);
		
		// By default the collision rectangle is the whole frame at the sprite's origin.
		m_collisionY = 0;
		m_collisionX = 0;
		m_collisionW = frameWidth;
		m_collisionH = frameHeight;
		
	}
	
	/**
	 * 设置此图片要显示的顺序
	 * @param sequences 一维整型数组，例如：sequences[] = { 0 , 1 , 3 , 4 , 2}
	 */
	public void setFrameSequence( int[] sequences )
	{
		// The array is stored as passed, not copied, and the index restarts at 0.
		m_sequences = sequences;
		m_curIndex = 0;
	}
	/**
	 * 设置从开始索引为0 开始的，显示序列图片的第 frameSequenceIndex个图片
	 * 如果原先设置过此图片的显示顺序，则显示的图片为第 m_sequences[ frameSequenceIndex ]个图片，
	 * 否则设置的图片为 image 中从开始索引为0开始的第 frameSequenceIndex 个图片
	 */
	public void setFrame( int index )
	{
		// No range check; an index outside the sequence makes getFrame throw
		// ArrayIndexOutOfBoundsException.
		m_curIndex = index;
	}
	/**
	 * 显示图片序列中前一个图片（如果没有设置序列，则顺序为取自精灵图片从左到右从上到下的顺序）
	 * 如果此时的图片为图片序列中第一个图片，则显示最后一个图片
	 */
	public void prevFrame()
	{
		m_curIndex --;
		// Adding the length before the modulo keeps the result non-negative: with 5 entries, index
		// 0 becomes -1, then (-1+5)%5 = 4.
		m_curIndex = (m_curIndex + m_sequences.length) % m_sequences.length;
	}
	/**
	 * 显示图片序列中后一个图片（如果没有设置序列，则顺序为取自精灵图片从左到右从上到下的顺序）
	 * 如果此时的图片为图片序列中最后一个图片，则显示第一个图片
	 */
	public void nextFrame()
	{
		m_curIndex ++;
		// With 5 entries, index 4 becomes 5, then (5+5)%5 = 0, wrapping to the start.
		m_curIndex = ( m_curIndex + m_sequences.length ) % m_sequences.length;
	}
	/**
	 * 获得当前精灵图片的顺序
	 * @return
	 */
	public int getFrame()
	{
		return m_sequences[m_curIndex];
	}
	
	
	public boolean collidesWith( Sprite sprite , boolean pixelLevel )
	{	
		// The origins are position plus collision offset, but widths and heights come from
		// getWidth and getHeight, which setImage sets to the frame size, not from m_collisionW and
		// m_collisionH.
		int thisShowX = getX() + m_collisionX;
		int thisShowY = getY() + m_collisionY;
		
		int thisShowW = getWidth();
		int thisShowH = getHeight();
		
		int anotherShowX = sprite.getX() + sprite.getCollisionX();
		int anotherShowY = sprite.getY() + sprite.getCollisionY();
		
		int anotherShowW = sprite.getWidth();
		int anotherShowH = sprite.getHeight();
		
		
		if( pixelLevel )
		{		
			
			int[] rectX = new int[2];
			int[] rectY = new int[2];
			// Both axes must overlap; rectX and rectY then hold the overlap interval [start, end)
			// in screen coordinates.
			if( !checkCollidesRect( thisShowX , anotherShowX , thisShowW , anotherShowW , rectX)
					||
				!checkCollidesRect( thisShowY , anotherShowY , thisShowH , anotherShowH , rectY) )
			{
				return false;
			}	
			
			// Negated, these give the overlap's start relative to each sprite's origin. With this
			// at x 10 and the other at x 20, both 16 wide, the overlap is 20..26, compareW is 6,
			// -frame1X is 10 and -frame2X is 0.
			int frame1X = thisShowX - rectX[0];
			int frame1Y = thisShowY - rectY[0];
			
		    int frame2X = anotherShowX - rectX[0];
			int frame2Y = anotherShowY - rectY[0];
			
			int compareW = rectX[1] - rectX[0];
			int compareH = rectY[1] - rectY[0];
			
			
			// If the whole overlap lies inside one transparent rectangle of either sprite, there
			// is no hit.
			if(sprite instanceof ViewRegion)
			{
				if( inTransparentRect( ((ViewRegion)sprite).getTransparentRect() , -frame2X , -frame2Y , compareW , compareH))
				{
					return false;
				}
			}
			if(this instanceof ViewRegion)
			{
				if( inTransparentRect(((ViewRegion)this).getTransparentRect() , -frame1X , -frame1Y , compareW , compareH))
				{
					return false;
				}
			}
			
			// For a sprite with a rectangle list, the overlap must meet at least one of its
			// rectangles, or the pair does not collide.
			if( isSpecialImage() )
			{
				if( !checkCollision(  getPixelsMatrix() ,-frame1X, -frame1Y, compareW, compareH) )
				{
					return false;
				}
			}
			if( sprite.isSpecialImage() )
			{
				if( !checkCollision( sprite.getPixelsMatrix() ,  -frame2X, -frame2Y, compareW, compareH) )
				{
					return false;
				}
			}		
			return true;			
		}
		else
		{
			// Without pixelLevel, only the two bounding rectangles are compared.
			return checkCollision( thisShowX , thisShowY , thisShowW ,thisShowH , anotherShowX , anotherShowY , anotherShowW , anotherShowH);
		}
	}
	
	
	public int getCollisionX()
	{
		return m_collisionX;
	}
	public int getCollisionY()
	{
		return m_collisionY;
	}
	public int getCollisionW()
	{
		return m_collisionW;
	}
	public int getCollisionH()
	{
		return m_collisionH;
	}
	public boolean collidesWith( TiledLayer tiledlayer , boolean flag )
	{
		// Here the full collision rectangle is used, including its width and height; any returned
		// cell index above 0 counts as a hit.
		int index[] = tiledlayer.getRetativeMatrix( getX() + getCollisionX() , getY() + getCollisionY() , getCollisionW(), getCollisionH() );
		for( int i = 0 ; i < index.length ; i++)
		{
			if( index[i] > 0)
			{
				return true;
			}
		}
		return false;
	}
	private boolean checkCollidesRect( int frame1Sx , int frame2Sx , int width1 , int width2 , int[] rectX)
	{
		// Two cases, by which interval starts first; the end is always the smaller end. Frame1
		// 0..10 and frame2 5..20 give [5,10); frame2 at -3 with width 6 against frame1 at 0 with
		// width 10 gives [0,3).
		if( frame2Sx >= frame1Sx && frame2Sx < frame1Sx + width1)
		{
			rectX[0] = frame2Sx;
			rectX[1] = Math.min(frame1Sx + width1 , frame2Sx + width2);
			return true;
		}
		else if( frame2Sx < frame1Sx && frame2Sx + width2 > frame1Sx)
		{
			rectX[0] = frame1Sx;
			rectX[1] = Math.min(frame2Sx + width2 , frame1Sx + width1);
			return true;
		}
		return false;
	}
	/**
	 * 定义精灵图片的参考像素
	 * 即精灵图片在进行变换的情况下为了保持画面位置的一致性，需要设置参考像素以能在图片变换后确定正确的显示位置。
	 * 使用时需要满足0<=x<getWidth() , 0<=y<getHeight()
	 * @param x  x in [m_width]
	 * @param y  y in [m_height]
	 */
	public void defineReferencePixel( int x , int y)
	{
		m_refX = x;
		m_refY = y;
	}
	/**
	 * 设置精灵图片的当前参考像素显示在游戏画面的位置
	 * 如无特殊需要，一般不改变
	 * @param x 水平位置，向右为正
	 * @param y 垂直位置，向下为正
	 */
	public void setRefPixelPosition( int x , int y)
	{
		m_refPosX = x;
		m_refPosY = y;
		// Top-left is the screen point minus the reference offset; ref (8,4) placed at (100,50)
		// puts the sprite at (92,46).
		setPosition( m_refPosX - m_refX , m_refPosY - m_refY );
	}
	/**
	 * 设置精灵图片的变换状态，变换后、参考像素将随图片的变换发生改变。
	 * @param transform 标识常量中的值
	 */
	public void setTransform( int transform )
	{
		m_transform = transform;
		// Each transform remaps the reference pixel from its current value, so repeated calls
		// compound. The reference pixel then stays at the same screen point.
		switch (transform)
		{
		case TRANS_NONE:
			break;
		case TRANS_ROT180:
			defineReferencePixel(getWidth() - m_refX , getHeight() - m_refY );
			break;
		case TRANS_ROT270:
			defineReferencePixel( m_refY , getWidth() - m_refX   );
			break;
		case TRANS_ROT90:
			defineReferencePixel( getHeight() - m_refY , m_refX);
			break;
		case TRANS_MIRROR:
			// With width 16, ref (4,6) mirrored becomes (12,6).
			defineReferencePixel( getWidth() - m_refX , m_refY );
			break;
		case TRANS_MIRROR_ROT180:
			defineReferencePixel( m_refX , getHeight() - m_refY );
			break;
		case TRANS_MIRROR_ROT270:
			defineReferencePixel( m_refY , m_refX );
			break;
		case TRANS_MIRROR_ROT90:
			defineReferencePixel( getHeight() - m_refY , getWidth() - m_refX );
			break;
		default:
			break;
		}
		// Reuses the stored screen point, so the top-left shifts by the change in reference
		// offset.
		setRefPixelPosition(m_refPosX , m_refPosY);
	}
	/**
	 * 定义碰撞区域。碰撞时通过当前精灵Display中位置属性加上碰撞区域定义进行碰撞得计算
	 * @param x 起始点X坐标（对于Display position属性的相对位置，下同）
	 * @param y 起始点Y坐标（对于Display position属性的相对位置，下同）
	 * @param width 区域矩形的宽度
	 * @param height 区域矩形的高度
	 */
	public void defineCollisionRectangle(int x , int y , int width , int height	)
	{
		m_collisionX = x;
		m_collisionY = y;
		m_collisionW = width;
		m_collisionH = height;
	}
	/**
	 * 设置图片显示内容，以及显示序列中每个顺序的图片大小
	 * 注意，这里只检测图片的大小是否满足帧大小的整数倍关系，并无严格的格式要求，
	 * 因此如果你的图片准备有误，得到的图片内容不一定正确。顺序的图片只在精灵区域中从
	 * 左到右、从上到下取得。注意一点，图片序列顺序默认为从左到右，从上到下。
	 * @param image 装载显示内容的图片
	 * @param frameWidth 显示序列图片宽度
	 * @param frameHeight 显示序列图片高度
	 */
	public void setImage( final Image image , final int frameWidth ,final int frameHeight) throws NullPointerException,IllegalArgumentException
	{
		if( image == null)
		{
			throw new NullPointerException();
		}

		
		// Passing the same image again returns early and keeps the old frame size, even when new
		// frame sizes are given.
		if( m_img != null && m_img.equals( image ) )
		{
			
			return;
		}
		// The sheet must split exactly into frames; a 64-wide sheet with frameWidth 20 throws.
		if( frameWidth <= 0 || frameHeight <= 0
				|| image.getWidth() % frameWidth != 0
				|| image.getHeight() % frameHeight != 0)
		{
			throw new IllegalArgumentException();
			
		}

		m_img = null;
		m_img = image;
		
		m_fw = frameWidth ;
		m_fh = frameHeight;
		// There is one cache row per sheet frame and one column per transform 0..7, made anew for
		// each sheet. A 64x32 sheet with 16x16 frames gives 8 rows.
		m_transImgs = new Image[m_img.getWidth() / m_fw * (m_img.getHeight() / m_fh)][8];
		
		// The Layer size becomes one frame; collidesWith and setTransform read it through getWidth
		// and getHeight.
		setWidth(frameWidth);
		setHeight( frameHeight );
	}
	public void paint( final Graphics g)
	{
		final int  fx = g.getClipX();
		final int  fy = g.getClipY();
		final int  fw = g.getClipWidth();
		final int  fh = g.getClipHeight();
		
		int x = getX();
		int y = getY();
		
		
		int index = getFrame();
		
		Image image = null;
		int framesPerRow = m_img.getWidth() / m_fw;
		
		// Untransformed, the whole sheet is drawn shifted so the frame lands at the sprite's
		// position; with 4 frames of 16 per row, frame 5 shifts x by -16 and y by -m_fh.
		if ( m_transform == TRANS_NONE )
		{
			image = m_img;
			
			x -= index%framesPerRow * m_fw;
			y -= index/framesPerRow * m_fh;
			
		}
		else
		{
			image = getTransformImage(index, m_transform);
		}
		
		// clipRect intersects with the current clip, limiting drawing to one frame; the saved clip
		// is restored after the draw.
		g.clipRect(getX(), getY(), m_fw, m_fh);
		g.drawImage(image, x, y, 0);
		g.setClip(fx, fy, fw, fh);
	
	}
	
	private Image getTransformImage( int frameIndex , int transform)
	{
		int framesPerRow = m_img.getWidth() / m_fw;
		
		// Each frame and transform pair is built once and reused until setImage makes a new cache;
		// paint is the only caller and passes m_transform.
		if( m_transImgs[frameIndex][transform] == null)
		{
			// The frame is cut from the sheet first, so only that frame is turned.
			Image image = Image2.getTransformImage(Image2.createImage(m_img, frameIndex%framesPerRow*m_fw, frameIndex/framesPerRow*m_fh, m_fw, m_fh), m_transform, 0, 0);
			m_transImgs[frameIndex][transform] = image;
		}
		
		return m_transImgs[frameIndex][transform];
	}
	
	private boolean checkCollision( final int frame1Sx, final int frame1Sy, final int width1, final int height1,
			final int frame2Sx,	final int frame2Sy, final int width2, final int height2) 
	{
		if( checkLineCollision(frame1Sx, width1, frame2Sx, width2)
				&&
			checkLineCollision(frame1Sy, height1, frame2Sy, height2))
		{
			return true;
		}
		return false;
	}
	private boolean checkLineCollision( final int sx1 , final int w1 , final int sx2 , final int w2)
	{
		// With sx1 0 and w1 10: sx2 5 passes both tests and gives true; sx2 -5 with w2 3 ends at
		// -2, not past 0, and gives false; sx2 12 starts past 10 and gives false.
		if(sx2 >= sx1 || sx2 + w2 > sx1)
		{
			if( sx2 >= sx1 + w1)
			{
				return false;
			}
			return true;
		}
		return false;
	}
	
	protected Image getCurImage()
	{
		// Returns the whole sheet; getCurOffsetX and getCurOffsetY locate the current frame inside
		// it.
		return m_img;
	}
	
	protected int getCurOffsetX()
	{
		// Column times frame width: frame 5 with 4 frames of 16 per row gives 16.
		return getFrame() % ( m_img.getWidth() / m_fw ) * m_fw ;
	}
	
	protected int getCurOffsetY()
	{
		return getFrame() / ( m_img.getWidth() / m_fw ) * m_fh ;
	}
	
	// for subclass
	protected int[][] getPixelsMatrix()
	{
		// The default has no rectangle list; collidesWith calls this only when isSpecialImage
		// returns true.
		return null;
	}
	protected boolean isSpecialImage()
	{
		return false;
	}
	private boolean checkCollision( final int[][] matrix , final int frame1Sx, final int frame1Sy, final int width1, final int height1)
	{
		for( int i = 0 ; i < matrix.length ; i++)
		{
			// Each row is x, y, width, height relative to the sprite; rows with zero or negative
			// size are skipped.
			if( matrix[i][2] > 0 && matrix[i][3] > 0
					&& checkCollision( frame1Sx , frame1Sy , width1 , height1 , matrix[i][0] , matrix[i][1] , matrix[i][2] ,matrix[i][3]) )
			{
				return true;
			}
		}
		return false;
	}
	
	private boolean inTransparentRect( final int[][] matrix , final int sx , final int sy ,final int width , final int height )
	{
		for( int i = 0 ; i < matrix.length ; i++)
		{
			// Containment with inclusive edges: the overlap of the given width at sx must fit
			// within [x, x+width] of the row, and likewise vertically.
			if( matrix[i][0] <= sx
					&& sx + width <= matrix[i][0] + matrix[i][2]
					&& matrix[i][1] <= sy
					&& sy + height <= matrix[i][1] + matrix[i][3])
			{
				return true;
			}
		}
		return false;
	}
}
