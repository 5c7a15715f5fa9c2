/*
 * A patrolling NPC that moves only horizontally with a two-frame walk animation. walk switches to
 * the walk image once per change of state, and play moves the vehicle each frame, undoing the move
 * and freezing it after any collision or when checkPositionOut reports it out of bounds.
 */
package com.dorvafen.angels;

import javax.microedition.lcdui.Image;

public class Vehicle extends PartrolNPC
{

	static final int BUS_FRAME_W = 50;
	static final int BUS_FRAME_H = 35;

	protected int H_DIRECTION_LEFT = 0;
	protected int H_DIRECTION_RIGHT = 1;

	protected int[] m_wlkSeqs =
	{ 0, 1 };
	protected int m_nWlkFrames = 2;
	protected int m_nCurAniFrames = 2;

	public Vehicle(Image imgWlk, int nWidthWlk, int nHeightWlk)
			throws NullPointerException, IllegalArgumentException
	{
		super(imgWlk, nWidthWlk, nHeightWlk);
	}

	protected int[] getWlkSeqs()
	{
		return m_wlkSeqs;
	}

	protected int getCurAniFrames()
	{
		return m_nCurAniFrames;
	}

	public void walk()
	{
		// Firing blocks walking. If the vehicle is already walking, nothing is reset.
		if (isDead() || m_nRunningState == RUNNING_STATE_FIRE)
		{
			return;
		}

		if (m_nRunningState != RUNNING_STATE_WLK)
		{
			m_bRunningStateChange = true;
		}
		else
		{
			return;
		}

		// Swaps to the walk sheet and its frame count; m_bRunningStateChange flags the switch for
		// the parent.
		super.setImage(m_imgWlk, m_nWidthWlk, m_nHeightWlk);
		m_nCurAniFrames = m_nWlkFrames;

		m_nRunningState = RUNNING_STATE_WLK;
	}

	public void WalkingLeft()
	{
		walk();
		lazyChangeDirection(H_DIRECTION_LEFT);
	}

	public void WalkingRight()
	{
		walk();
		lazyChangeDirection(H_DIRECTION_RIGHT);
	}

	public void play()
	{
		// Restores the last accepted position and clears the collision list so the same hits are
		// not handled again next frame.
		if (m_vecCollisions.size() > 0 || checkPositionOut())
		{
			XPosition = preXPos;
			YPosition = preYPos;

			m_vecCollisions.removeAllElements();

			Freeze();

		}
		else
		{
			preXPos = XPosition;
			preYPos = YPosition;

			nextFrame();

			if (m_nRunningState == RUNNING_STATE_WLK)
			{
				if (m_nCurDirection == H_DIRECTION_LEFT)
				{
					// Each step moves m_wlkSpan / m_nCurFrames pixels with integer division: a
					// span of 9 over 2 frames gives 4.
					XPosition -= m_wlkSpan / m_nCurFrames;
				}

				if (m_nCurDirection == H_DIRECTION_RIGHT)
				{
					XPosition += m_wlkSpan / m_nCurFrames;
				}

			}
		}

		setPosition(XPosition, YPosition);
	}
}
