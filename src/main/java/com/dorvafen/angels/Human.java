/*
 * Animated figure built on Sprite, with a small state machine: walking, firing, frozen, dying and
 * a shot effect. Each state picks a frame sheet and a frame sequence. State-changing calls set
 * m_bRunningStateChange, and lazyChangeDirection rebuilds the sequence when that flag is set or
 * the direction differs, offsetting each entry by direction times frames per direction. play is
 * the per-tick step: it saves the position, advances the frame and moves by the walk span split
 * over the sequence length. shooted freezes the figure and lets paint run the hit effect before
 * switching to dying.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.IDisplayable;
import com.dorvafen.game.Image2;
import com.dorvafen.game.Sprite;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Human extends Sprite implements IDisplayable {

	
	private static Image HumanImage = null;
	
	
	//俺们的位置
	protected int XPosition = 0; 
	/**
	 * Position before the most recent play call; restorePrevPos puts it back.
	 */
	protected int preXPos;
	
	protected int YPosition = 0;
	protected int preYPos;
	
	//行走时帧宽高
	private int m_nFrameWidth = 0;
	/**
	 * The sheet-specific sizes below are handed to Sprite.setImage whenever the state switches
	 * sheets.
	 */
	private int m_nFrameHeight = 0;
	
	//俺当前行走的状态
	protected int m_nRunningState = 0;
	
	//俺的行走动画帧数
	protected int m_nCurAniFrames = 0;
	
	//shoot后展现生命体死亡动画确保播放的标志
	public boolean m_bDead = false;
	
	/**
	 * Objects appended by putCollisionObject.
	 */
	protected Vector m_vecCollisions;
	//行走方向
	protected int m_nCurDirection = 0;
	//行走踏步每次的帧数
	protected int m_nCurFrames = 1;
	
	//行走的步数编码，非精确步数
	private int m_nCounter = 1;
	
	//同方向重复行走被缓冲的次数
	private int m_nBufferedSameAction = 0;
	
	protected Image m_imgFire;
	protected Image m_imgWlk;
	protected Image m_imgDying;
	
	private int m_nWidthFire, m_nHeightFire;
	protected int  m_nWidthWlk,  m_nHeightWlk;
	private int m_nWidthDying, m_nHeightDying;
	
	//状态机是否真正发生切换
	protected boolean m_bRunningStateChange = false;
	
	//四肢走一步的跨度像素
	protected int m_wlkSpan = Constants.ANGEL_WLK_SPAN;
	
	/**
	 * Set through setMapWidth and setMapHeight; checkPositionOut compares the position against
	 * them.
	 */
	private int m_mapWidth,m_mapHeight;
	
	//生命体只会播放一次死亡动画，以此变量记录该动画播放的帧号
	private char m_usDyingPlayed=0;
	//是否播放死亡动画的标志
	private boolean m_bPlayingDeadFlag=false;
	
	public static final int RUNNING_STATE_WLK		= 0;
	public static final int RUNNING_STATE_FIRE		= 1;
	public static final int RUNNING_STATE_DYING		= 2;
	public static final int RUNNING_STATE_FREEZE	= 3;
	public static final int RUNNING_STATE_SHOOTED	= 4;
	
	public static final int DIRECTION_DOWN  = 0;
	public static final int DIRECTION_UP 	= 1;
	public static final int DIRECTION_LEFT 	= 2;
	public static final int DIRECTION_RIGHT = 3;
	
	/**
	 * Same values as the public DIRECTION_ constants. These are not final, so code can reassign
	 * them, and play and the Walking methods compare against these.
	 */
	protected static int H_DIRECTION_DOWN	= 0;
	protected static int H_DIRECTION_UP		= 1;
	protected static int H_DIRECTION_LEFT	= 2;
	protected static int H_DIRECTION_RIGHT	= 3;
	
	protected int[] m_dyingSeqs = null;
	
	/**
	 * The aim marker shows for SHOOTED_PLAY_FRAMES*2 paint calls before the impact frames start.
	 */
	static final int SHOOTED_PLAY_FRAMES = 3;
	/**
	 * Its single entry is 0, so a frozen figure shows the first frame of its direction's row.
	 */
	private static final int[] freezeSeqs	= new int[1];
	private static final int[] walkingDownSeqs	= new int[]{0, 1, 0, 2,};		//下
	private static final int[] walkingUpSeqs	= new int[]{3, 4, 3, 5,};		//上
	private static final int[] walkingLeftSeqs	= new int[]{6, 7, 6, 8,};		//左
	private static final int[] walkingRightSeqs	= new int[]{9, 10, 9, 11,};		//右 
	/**
	 * Static, so one value is shared by every instance. lazyChangeDirection uses it for any state
	 * other than the four built-in ones.
	 */
	private static int[] m_reservedSeqs;
	
	/**
	 * Counts paint calls since shooted started the effect, and drives which effect frame is drawn.
	 */
	private int m_shootedPlayed = 0;
	
	boolean b_shooted = false;
	boolean m_bGun = false;
	
	
	protected int[] m_wlkSeqs = Constants.WLK_SEQUENCE;
	
	/**
	 * Frames per direction in the walk sheet; lazyChangeDirection multiplies the direction by this
	 * to find the direction's row.
	 */
	protected int m_nWlkFrames = 3;
	
	protected void setReservedSeqs(int[] seqs)
	{
		m_reservedSeqs = seqs;
	}
	
	public Human(Image image, int width, int height) {
		// m_nWlkFrames already holds 3 here, because field initialisers run before the constructor
		// body.
		super(image, width, height);
		super.defineCollisionRectangle(Constants.ANGEL_COL_X, Constants.ANGEL_COL_Y,
				Constants.ANGEL_COL_WIDTH, Constants.ANGEL_COL_HEIGHT);
		
		m_imgWlk = image;
		m_nWidthWlk = width;
		m_nHeightWlk = height;
		m_vecCollisions = new Vector();
		m_nCurAniFrames = m_nWlkFrames;
	}

	public void setFireFrames(Image imgFire, int nWidthFire, int nHeightFire)
	{
		m_imgFire = imgFire;
		m_nWidthFire = nWidthFire;
		m_nHeightFire = nHeightFire;
	}
	public void setDyingFrames(Image imgDying, int nWidthDying, int nHeightDying, int[] dyingSeqs)
	{
		m_imgDying = imgDying;
		m_nWidthDying = nWidthDying;
		m_nHeightDying = nHeightDying;
		m_dyingSeqs = dyingSeqs;
	}
	public void fire()
	{		
		// A dead figure cannot fire. The sheet switches only on a real state change, then the
		// sequence is rebuilt for the current direction.
		if (isDead()) return;
		
		if (m_nRunningState != RUNNING_STATE_FIRE)
		{
			m_bRunningStateChange = true;
			m_nRunningState = RUNNING_STATE_FIRE;
			super.setImage(m_imgFire, m_nWidthFire, m_nHeightFire);
			m_nCurAniFrames = Constants.FRAMES_FIRE;
		}
		
		lazyChangeDirection(m_nCurDirection);
	}
	
	//俺播放死亡动画
	public void dying()
	{
		// Does nothing without a dying sheet. The frame count is the sheet's columns times rows,
		// e.g. a 96x64 sheet of 32x32 frames gives 3*2 = 6. m_bPlayingDeadFlag lets nextFrame
		// count frames so the animation stops on its last one.
		if (m_imgDying == null) return;

		m_bDead = true;
		
		if (m_nRunningState != RUNNING_STATE_DYING)
		{
			m_bRunningStateChange = true;
			m_nRunningState = RUNNING_STATE_DYING;
			super.setImage(m_imgDying, m_nWidthDying, m_nHeightDying);
			m_nCurAniFrames = (m_imgDying.getWidth()/m_nWidthDying)*(m_imgDying.getHeight()/m_nHeightDying);
			m_usDyingPlayed = 0;
			m_nCounter = 0;
			m_bPlayingDeadFlag = true;
		}
		
		lazyChangeDirection(DIRECTION_DOWN);
	}
	
	protected void setDead()
	{
		m_bDead = true;
	}
	
	public void shooted()
	{
		// Marking the figure dead at once blocks walk and fire. Freeze stops frame advance, and
		// paint later calls shootedResulted, which starts dying.
		if (m_imgDying == null) return;
	
		m_bDead = true;
		Freeze();
		lazyChangeDirection(DIRECTION_DOWN);
		setShootedParam();
	}
	

	protected void setShootedParam()
	{
		m_shootedPlayed = 0;
		b_shooted = true;
	}
	
	//shoot效果执行完毕的结果
	protected void shootedResulted()
	{
		dying();
	}
	
	public void gunned()
	{
		m_bGun = true;
	}
	
	public void walk()
	{
		// Firing blocks walking, so a fire state lasts until nextFrame finishes its cycle and
		// falls back to Freeze.
		if (isDead() || m_nRunningState == RUNNING_STATE_FIRE) return;
		
		if (m_nRunningState != RUNNING_STATE_WLK)
		{
			m_bRunningStateChange = true;
			super.setImage(m_imgWlk, m_nWidthWlk, m_nHeightWlk);
			m_nCurAniFrames = m_nWlkFrames;
			m_nRunningState = RUNNING_STATE_WLK;
		}
	}
	public void render(Graphics g)
	{
	
		super.paint(g);
	}
	public void WalkingLeft() {
		walk();
		lazyChangeDirection(H_DIRECTION_LEFT);
	}

	public void WalkingRight() {
		walk();
		lazyChangeDirection(H_DIRECTION_RIGHT);
	}

	public void WalkingDown() {
		walk();
		lazyChangeDirection(H_DIRECTION_DOWN);
	}

	public void WalkingUp() {
		walk();
		lazyChangeDirection(H_DIRECTION_UP);
	}
	
	//转换方向
	public void turnDirection(int direction)
	{
		lazyChangeDirection(direction);
	}

	public void Freeze() {

		if (m_nRunningState != RUNNING_STATE_FREEZE)
		{
			super.setImage(m_imgWlk, m_nWidthWlk, m_nHeightWlk);
			m_bRunningStateChange = true;
			m_nRunningState = RUNNING_STATE_FREEZE;
			m_nCurAniFrames = 3;
		}
		
		lazyChangeDirection(m_nCurDirection);
	}

	protected int[] getWlkSeqs()
	{
		return this.m_wlkSeqs;
	}
	
	protected int getCurAniFrames()
	{
		return m_nCurAniFrames;
	}
	
	//direction
	//0 : down
	//1 : up
	//2 : left
	//3 : right
	protected void lazyChangeDirection(int direction)
	{
		// Rebuilds the sequence only on a direction or state change; each entry is offset by
		// direction times frames per direction. Example: 3 frames per direction, entry 1,
		// direction left (2) gives frame 1 + 2*3 = 7. A repeated walk in the same direction
		// instead adds one buffered cycle, so nextFrame keeps walking rather than freezing.
		if(m_nCurDirection != direction || m_bRunningStateChange)
		{
			m_bRunningStateChange = false;
			m_nCurDirection = direction;
			m_nBufferedSameAction = 0;
			m_nCounter = 1;
			
			int[] seqs = null;
			switch(m_nRunningState)
			{
			case RUNNING_STATE_WLK:
				seqs = getWlkSeqs();
				break;
			case RUNNING_STATE_FIRE:
				seqs = Constants.FIRE_SEQUENCE;
				break;
			case RUNNING_STATE_DYING:
				seqs = m_dyingSeqs;
				m_nCurDirection = DIRECTION_DOWN;
				break;
			case RUNNING_STATE_FREEZE:
				seqs = freezeSeqs;
				break;
			default:
				seqs = m_reservedSeqs;
				break;
			}
			int[] anims = new int[seqs.length];
			// The sequence length also sets the per-tick step in play and the end of the dying
			// count in nextFrame.
			m_nCurFrames = seqs.length;
			int i;
			for (i = 0; i < seqs.length; i++)
			{
				anims[i] = seqs[i] + m_nCurDirection*getCurAniFrames();
			}
			this.setFrameSequence(anims);
		}
		else if (m_nRunningState == RUNNING_STATE_WLK)
		{
			m_nBufferedSameAction++;
		}
	}
	
	protected void setWLKSPan(int s)
	{
		m_wlkSpan = s;
	}
	
	
	//进入下一周期的动画
	public void nextFrame()
	{
		// A frozen figure never advances. A dead one stops once m_usDyingPlayed reaches
		// m_nCurFrames-1, so the death animation holds its last frame instead of looping.
		if (m_nRunningState == RUNNING_STATE_FREEZE
			|| (isDead() && m_usDyingPlayed >= m_nCurFrames-1))
		{
			return;
		}
		else if (isDead() && m_bPlayingDeadFlag)
		{
			m_usDyingPlayed++;
		}
		
		super.nextFrame();
		m_nCounter++;
		
		// m_nCounter restarts at 1 on each rebuild. With a 4-entry sequence, the fourth nextFrame
		// takes it to 5, ending the cycle. That end either consumes one buffered repeat or, for a
		// living figure, drops it into Freeze.
		if (m_nCounter >  m_nCurFrames)
		{
			if(m_nBufferedSameAction>0){

				m_nBufferedSameAction--;
			}
			else
			if (!isDead())//自由活动时切换成“踏步”状态
			    Freeze();
		}
	}
	
	public void reset()
	{
		m_bPlayingDeadFlag = false;
	}
	//更新自己的状态
	public void play()
	{
		//save previous position
		preXPos = XPosition;
		// nextFrame runs before the move. If it ended the cycle and switched to Freeze, the state
		// check below skips the move on that tick.
		preYPos = YPosition;
		
		nextFrame();
		if(m_nRunningState==RUNNING_STATE_WLK){
		// Integer step per tick; e.g. span 12 over a 4-entry sequence moves 3 pixels.
		if (m_nCurDirection == H_DIRECTION_LEFT)
			XPosition -= m_wlkSpan/m_nCurFrames;
		if (m_nCurDirection == H_DIRECTION_RIGHT)
			XPosition += m_wlkSpan/m_nCurFrames;
		if (m_nCurDirection == H_DIRECTION_UP)
			YPosition -= m_wlkSpan/m_nCurFrames;
		if (m_nCurDirection == H_DIRECTION_DOWN)
			YPosition += m_wlkSpan/m_nCurFrames;
		
		}
		setPosition(XPosition, YPosition);
	}
	
	public void restorePrevPos()
	{
		XPosition = preXPos;
		YPosition = preYPos;
		
		setPosition(XPosition,YPosition);
	}
	
	public boolean checkPositionOut()
	{
		// Keeps 24 pixels on the right and 36 at the bottom free; e.g. a 176-wide map puts any x
		// above 152 out. The map size must be set first, otherwise every positive position counts
		// as out.
		if (XPosition < 0 || XPosition > m_mapWidth - 24
			|| YPosition < 0 || YPosition > m_mapHeight - 36)
		{
			return true;
		}
		return false;
	}

	public void putCollisionObject(Object obj) {
		m_vecCollisions.addElement(obj);
	}

	
	public void setPosition(int x, int y) {
		// Keeps XPosition and YPosition in step with the sprite's own position, which play relies
		// on.
		XPosition = x;
		YPosition = y;
		super.setPosition(XPosition, YPosition);
	}

	public void setDirection(int direction)
	{
		lazyChangeDirection(direction);
	}

	public int getXPos() {
		return XPosition;
	}

	public int getYPos() {
		return YPosition;
	}
	public int getDirection(){
		return m_nCurDirection;
	}

	protected int getRunningState()
	{
		return m_nRunningState;
	}

	protected void changeRunningState(int state, int frames)
	{
		// Lets subclasses enter other states such as RUNNING_STATE_SHOOTED. Setting the flag
		// forces a rebuild even when the direction is unchanged.
		m_nRunningState = state;
		m_bRunningStateChange = true;
		m_nCurAniFrames = frames;
		lazyChangeDirection(m_nCurDirection);
	}

	public boolean isDead()
	{
		return m_bDead;
	}
	
	public void relife()
	{
		// Clears only the dead flags. The next walk call then switches back from the dying sheet,
		// since the state is no longer WLK.
		m_bDead = false;
		reset();
	}
	
	public void resetStartPos()
	{
		// Does not move the sprite itself; that happens on the next play or setPosition call.
		preYPos=0;
		preXPos=0;
		YPosition=0;
		XPosition=0;
	}
	
	public void setMapWidth(int width)
	{
		m_mapWidth = width;
	}
	public void setMapHeight(int height)
	{
		m_mapHeight = height;
	}
	
	protected int[] getShootedPosition()
	{
		// Offset of the shot effect from the sprite's corner; subclasses can override it.
		return new int[]{8,6};
	}

	public void paint(Graphics g)
	{
		
		super.paint(g);
		// While dead, each paint advances one frame, so the death animation runs at the paint
		// rate.
		if (isDead()) this.nextFrame();
		
		
		// These defaults matter only for the end check while the aim phase runs, which gives a
		// threshold of (2+3)*3 = 15.
		int bFrames = 3;
		int pFrames = 8;
		if (b_shooted)
		{
			int[] pos = getShootedPosition();
			if (m_shootedPlayed < SHOOTED_PLAY_FRAMES*2)
			{
				// m_shootedPlayed/3%2 toggles the aim frame every 3 paints: 0,0,0,1,1,1.
				Image2.drawFramedImage(Bullet.getAimImage(), this.getX()+pos[0], this.getY()+pos[1], Bullet.BULLET_W, Bullet.BULLET_H, m_shootedPlayed/bFrames%2, g);
			}
			else
			{
				bFrames = 3;
				pFrames = 8;
				Image image = Resources.ImgShooted;
				if (m_bGun)
				{
					pFrames = 30;
					bFrames = 4;
					image = Resources.ImgBomb;
				}
				// Impact frames start at paint 6 and change every 3 paints. Ordinary shots use 3
				// frames of 8x8, gun hits 4 frames of 30x30.
				Image2.drawFramedImage(image, this.getX()+pos[0], this.getY()+pos[1], pFrames, pFrames, (m_shootedPlayed-SHOOTED_PLAY_FRAMES*2)/SHOOTED_PLAY_FRAMES%bFrames, g);
			}

			// The effect ends after paint 15 for ordinary shots and after paint 18 for gun hits.
			// It then starts dying and clears the shot state.
			if (m_shootedPlayed > (2 + bFrames)*3)
			{
				shootedResulted();
				b_shooted = false;
				m_bGun = false;
				m_shootedPlayed	= 0;
				m_nCounter = 0;
			}
			m_shootedPlayed++;
		}
	
	}
}
