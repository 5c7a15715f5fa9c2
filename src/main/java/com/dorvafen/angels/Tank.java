/*
 * A vehicle enemy that patrols, sweeps a view region around itself and draws a gun on top of its
 * body. Patrol moves the tank, then movingViewRegions places the view region and the gun anchor
 * relative to the new position and turns the region one step every eight calls. While m_bFire is
 * set, patrol stops and paint aims the gun at the angel and counts the shot down. Hits are counted
 * in shootedResulted, and dying starts a bomb animation that paint plays before calling the
 * parent's dying.
 */
package com.dorvafen.angels;

import com.dorvafen.game.Image2;
import com.dorvafen.game.Layer;

import javax.microedition.lcdui.Graphics;

public class Tank extends Vehicle
{

	public static final int TANK_W = 72;
	public static final int TANK_H = 32;

	public static final int LEFT_POS_X = 20;
	public static final int LEFT_POS_Y = 15;
	public static final int RIGHT_POS_X = 49;
	public static final int RIGHT_POS_Y = 15;

	public static final int LEFT_GUN_X = 38;
	public static final int LEFT_GUN_Y = 8;
	public static final int RIGHT_GUN_X = 32;
	public static final int RIGHT_GUN_Y = 8;

	public static final int GUN_W = 74;
	public static final int GUN_H = 54;

	public static final int ROTATE_FRAMES = 8;

	public static final int FIRE_FRAMES = 15;

	public static final int DYING_FRAMES = 15;

	static final int MAX_LIFE = 5;

	ViewRegion m_viewRegion;
	int m_nCounter = 0;
	int gun_posX = 0;
	int gun_posY = 0;
	int m_nFiredFrames = 0;
	int m_counter = 0;

	char m_direction;

	boolean m_bFire = false;
	boolean m_bDyingBomb = false;

	int m_nShooted = 0;

	public Tank() throws NullPointerException, IllegalArgumentException
	{
		super(Resources.ImgTank, TANK_W, TANK_H);

		setDyingFrames(Resources.ImgDestroyed, 71, 34, new int[1]);
	}

	/**
	 * Created on first use, attached to this tank as its soldier and placed at the tank's
	 * position; dying calls unRegister on it directly, so this must have run first, which Patrol
	 * does through movingViewRegions.
	 */
	public ViewRegion getViewRegion()
	{
		if (m_viewRegion == null)
		{
			m_viewRegion = new ViewRegion(Image2.getTranparentImage(),
					48, 48);
			m_viewRegion.setSoldier(this);
			m_viewRegion.setPosition(getX(), getY());
		}

		return m_viewRegion;
	}

	public void Patrol()
	{
		if (m_bFire || isDead())
		{
			return;
		}

		super.Patrol();

		movingViewRegions();
	}

	/**
	 * While firing, picks the gun frame facing the angel: 1 when it is wholly above the tank, 3
	 * wholly below, 0 wholly left, 2 wholly right; an angel overlapping the tank's box, or no
	 * firing, falls back to the facing, 0 for left and 2 otherwise.
	 */
	public int getGunIndex()
	{

		if (m_bFire)
		{
			Layer angel = Angel2.getAngel();

			if (angel.getY() + angel.getHeight() < getY())
			{
				return 1;
			}
			else if (angel.getY() > getHeight() + getY())
			{
				return 3;
			}
			else
			{
				if (angel.getX() + angel.getWidth() < getX())
				{
					return 0;
				}
				else if (angel.getX() > getWidth() + getX())
				{
					return 2;
				}
			}

		}

		if (getDirection() == H_DIRECTION_LEFT)
		{
			return 0;
		}
		else
		{
			return 2;
		}
	}

	/**
	 * A call while already firing does nothing, so a shot is never restarted; paint clears the
	 * flag once m_nFiredFrames passes FIRE_FRAMES, which happens on the 16th paint.
	 */
	public void fire()
	{
		if (!m_bFire)
		{
			m_bFire = true;
			m_nFiredFrames = 0;
		}
	}

	public void paint(Graphics g)
	{
		int gunIndex = getGunIndex();

		super.paint(g);

		if (!isDead())
		{
			Image2.drawFramedImage(Resources.ImgGun,
					gun_posX - GUN_W / 2, gun_posY - GUN_H / 2, GUN_W,
					GUN_H, gunIndex, g);

			if (m_bFire)
			{
				m_nFiredFrames++;

				if (m_nFiredFrames > FIRE_FRAMES)
				{
					m_bFire = false;
				}
			}
		}

		if (m_bDyingBomb)
		{
			// Three bombs at fresh random points in the tank's box each frame; the image index
			// advances every three paints, so m_counter 0 to 14 shows frames 0 to 3 and then frame
			// 0 again.
			for (int i = 0; i < 3; i++)
			{
				int pos[] = getShootedPosition();

				Image2
						.drawFramedImage(Resources.ImgBomb, getX() + pos[0],
								getY() + pos[1], 30, 30, m_counter / 3 % 4, g);
			}

			m_counter++;

			// Ends when m_counter reaches 15 (15 / 3 = 5), then the parent's dying runs, so the
			// tank's own death waits for the animation.
			if (m_counter / 3 > 4)
			{
				m_bDyingBomb = false;
				m_counter = 0;
				super.dying();
			}

		}
	}

	public void movingViewRegions()
	{

		ViewRegion viewRegion = getViewRegion();

		int x, y;

		if (getDirection() == H_DIRECTION_LEFT)
		{
			x = getX() + LEFT_POS_X;
			y = getY() + LEFT_POS_Y;

			gun_posX = getX() + LEFT_GUN_X;
			gun_posY = getY() + LEFT_GUN_Y;
		}
		else
		{
			x = getX() + RIGHT_POS_X;
			y = getY() + RIGHT_POS_Y;

			gun_posX = getX() + RIGHT_GUN_X;
			gun_posY = getY() + RIGHT_GUN_Y;
		}

		// Advances m_direction once per ROTATE_FRAMES calls, so the region turns every 8 calls and
		// completes the left, down, right, up cycle in 32.
		m_nCounter++;

		m_nCounter %= ROTATE_FRAMES;

		if (m_nCounter == 0)
		{
			m_direction++;
		}

		viewRegion.setDirection(ViewRegionDirection[m_direction % 4]);

		// Shifts the region so its edge sits on the anchor and it opens outward in the facing: for
		// up, a 48 high region moves 48 above the anchor and is centered across it.
		switch (viewRegion.getDireaction())
		{
		case DIRECTION_DOWN:
			x = x - viewRegion.getWidth() / 2;
			break;
		case DIRECTION_UP:
			x = x - viewRegion.getWidth() / 2;
			y = y - viewRegion.getHeight();
			break;
		case DIRECTION_LEFT:
			y = y - viewRegion.getHeight() / 2;
			x = x - viewRegion.getWidth();
			break;
		case DIRECTION_RIGHT:
			y = y - viewRegion.getHeight() / 2;
			break;
		}

		viewRegion.setPosition(x, y);
	}

	// view region direction cycle: left, down, right, up
	int ViewRegionDirection[] =
	{ DIRECTION_LEFT, DIRECTION_DOWN, DIRECTION_RIGHT, DIRECTION_UP };

	/**
	 * Ordinary hits use a fixed offset inside the tank; during the death animation each call
	 * returns a new random point.
	 */
	protected int[] getShootedPosition()
	{
		if (m_bDyingBomb)
		{
			return randomInPos();
		}
		else
		{
			return new int[]
			{ 35, 8 };
		}
	}

	// One generator for all bombs, so bombs placed in the same millisecond still scatter.
	Util.Random2 m_random = new Util.Random2(System.currentTimeMillis());

	/**
	 * Coordinates fall in 0 to width - 1 and 0 to height - 1; a zero width or height makes
	 * Random2.nextInt throw.
	 */
	int[] randomInPos()
	{
		int[] p = new int[2];
		p[0] = m_random.nextInt(getWidth());
		p[1] = m_random.nextInt(getHeight());
		return p;
	}

	/**
	 * The fifth hit (MAX_LIFE) starts dying.
	 */
	protected void shootedResulted()
	{
		m_nShooted++;

		if (m_nShooted >= MAX_LIFE)
		{
			dying();
		}
	}

	public void shooted()
	{
		setShootedParam();
	}

	/**
	 * Marks the tank dead at once so Patrol and the gun stop, removes the view region from
	 * collision checks, and leaves the parent's dying to paint after the bomb animation.
	 */
	public void dying()
	{
		setDead();
		m_viewRegion.unRegister();
		m_bDyingBomb = true;
	}
}
