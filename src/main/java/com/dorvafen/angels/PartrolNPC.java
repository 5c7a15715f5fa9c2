/*
 * Moves a Human along a list of waypoints, one step per Patrol call. Each call checks whether the
 * figure is within 8 pixels of its current target, picks the next waypoint if so, then walks one
 * axis toward the target and plays the animation. Back-and-forth mode reverses at either end,
 * while one-way mode jumps back to the first point after the last. registerTo must run before
 * unRegister, which uses the stored canvas.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.ICollisionable;
import com.dorvafen.angels.common.IGameCanvas;

import javax.microedition.lcdui.Image;

public class PartrolNPC extends Human implements ICollisionable {

	public PartrolNPC(Image image, int x, int y) {
		super(image, x, y);
	}

	private int m_curPos = 0;
	private int[][] m_partrolPos;
	private boolean m_bDirectionGo = false;
	protected int m_wlkSpan = 8;
	private IGameCanvas canvas;

	public void setWalkSpan(int wlkSpan){
		m_wlkSpan = wlkSpan;
	}
	
	boolean m_bOneWay = false;
	/**
	 * Places the figure on the first waypoint, so pos needs at least one entry holding x and y.
	 */
	public void setPartrolPos(int[][] pos){
		m_partrolPos = pos;
		setPosition(pos[0][0], pos[0][1]);
	}
	public void setOneWayPartrol(){
		m_bOneWay = true;
	}
	/**
	 * With three points, back-and-forth runs the index 1, 2, 1, 0, 1; one-way at index 2 jumps the
	 * figure to point 0, then targets 1.
	 */
	private void getNextTarget() {
		if(m_bOneWay){
			if(m_curPos >= m_partrolPos.length-1){
				m_curPos = 0;
				setPosition(m_partrolPos[m_curPos][0], m_partrolPos[m_curPos][1]);
			}
			m_curPos++;
		}
		else{
			if(m_curPos >= m_partrolPos.length-1){
				m_bDirectionGo = false;
			}
			else if(m_curPos<=0){
				m_bDirectionGo = true;
			}
			if(m_bDirectionGo)
				m_curPos++;
			else
				m_curPos--;
		}
	}

	private boolean inPosition() {
		if (Math.abs(getX()
				- m_partrolPos[m_curPos][0]) <= 8
				&& Math.abs(getY()
						- m_partrolPos[m_curPos][1]) <= 8) {
			return true;
		}
		return false;
	}

	public void Patrol() {
		if (isDead() || null == m_partrolPos || m_partrolPos.length <= 0)
			return;
		if (inPosition()) {
			getNextTarget();
		}

		// X is corrected before Y, and only one direction is taken per call; inside the span on
		// both axes no walk method runs.
		int[] pos = m_partrolPos[m_curPos];
		if ((getX() - pos[0]) > m_wlkSpan) {
			WalkingLeft();
		} else if (getX() - pos[0] < -m_wlkSpan) {
			WalkingRight();
		} else if (getY() - pos[1] > m_wlkSpan) {
			WalkingUp();
		} else if (getY() - pos[1] < -m_wlkSpan) {
			WalkingDown();
		}

		play();
	}


	public void registerTo(IGameCanvas canvas) {
		this.canvas= canvas;
		this.canvas.registerCollisionable(this);
	}
	
	public void unRegister(){
		this.canvas.unRegisterCollisionable(this);
	}
}
