/*
 * Models a patrolling enemy that carries a 48 by 48 view region on the side it faces. Patrol and
 * Freeze reposition that region before the inherited movement, and the angel reacts when it enters
 * the region. registerTo must come first, since getViewRegion reads the canvas as an AngelCanvas
 * to bind the region to the positioned map layer, and dying expects the region to exist already,
 * which those two calls ensure.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.ICollisionResponder;
import com.dorvafen.angels.common.ICollisionable;
import com.dorvafen.angels.common.IGameCanvas;
import com.dorvafen.game.Image2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EnemySoldier extends PartrolNPC implements
		ICollisionResponder,ICollisionable {
	private static Image m_imgWlk = null;
	private static Image m_imgFire = null;
	private static Image m_imgDying = null;
	private static Image m_imgViewRegion = null;
	private int m_nStartX;
	private int m_nStartY;
	private int m_nEndX;
	private int m_nEndY;
	private ViewRegion m_viewRegion = null;
	private IGameCanvas canvas;
	
	public EnemySoldier(){
		super(m_imgWlk,Constants.FRAME_ANGEL_WIDTH, Constants.FRAME_ANGEL_HEIGHT);
		super.setFireFrames(m_imgFire,Constants.FRAME_ANGEL_WIDTH,
				Constants.FRAME_ANGEL_HEIGHT);
		super.setDyingFrames(m_imgDying,Constants.FRAME_HUMAN_DYING_W,
						Constants.FRAME_HUMAN_DYING_H,Constants.DYING_SEQUENCE);
		super.setWLKSPan(Constants.ENEYMY_WLK_SPAN);
	}
	
	static{
		init();
	}
	
	/**
	 * Clears the dead flag and resets the view region if one was created.
	 */
	public void reset() {
		m_bDead = false;
		if(m_viewRegion != null)
			m_viewRegion.reset();
	}

	private static void init(){
		m_imgWlk = Resources.ImgSoldierWlk;
		m_imgFire = Resources.ImgSoldierFire;
		m_imgDying = Resources.ImgSoldierDying;
		m_imgViewRegion = Resources.ImgSoldierViewRegion;
	}
	
	public void Patrol(){
		movingViewRegion();
		super.Patrol();
	}

	public void render(Graphics g){
		super.render(g);
	}
	
	public ViewRegion getViewRegion() {
		if(m_viewRegion == null){
			m_viewRegion = new ViewRegion(Image2.getTranparentImage(), 48, 48);
			m_viewRegion.setSoldier(this);
		}
		// Rebound and moved onto the soldier on every call, not only when first created.
		m_viewRegion.setTiledLayer(((AngelCanvas)canvas).getBackground().getPositionedLayer());
		m_viewRegion.setPosition(getXPos(), getYPos());
		return m_viewRegion;
	}
	
	public void Freeze(){
		movingViewRegion();
		super.Freeze();
	}
	
	// 视野区域放在士兵朝向的一侧
	private void movingViewRegion(){
		ViewRegion v = getViewRegion();
		
		int nVRx = getXPos();
		int nVRy = getYPos();
		// With 24 × 36 frames at (100, 200) facing up: x = 100 + 12 - 24 = 88, y = 200 - 48 = 152,
		// so the region sits centred above him; a direction of -1 is placed as down.
		switch(getDirection()){
		case DIRECTION_UP:
			nVRx = getXPos() + getWidth()/2 - v.getWidth()/2;
			nVRy = getYPos() - v.getHeight();
			break;
		case DIRECTION_DOWN:
		case -1:
			nVRx = getXPos() + getWidth()/2 - v.getWidth() /2;
			nVRy = getYPos() + getHeight();
			break;
		case DIRECTION_LEFT:
			nVRx = getXPos() - v.getWidth();
			nVRy = getYPos() + getHeight()/2 - v.getHeight() /2;
			break;
		case DIRECTION_RIGHT:
			nVRx = getXPos() + getWidth();
			nVRy = getYPos() + getHeight()/2 - v.getHeight() /2;
			break;
		}
		v.setDirection(getDirection());
		v.setPosition(nVRx, nVRy);
	}

	public void respond2Collision(Object collisionObject) {	
	}

	public void dying(){
		// m_viewRegion must already exist here; it is unregistered along with the soldier before
		// the inherited dying runs.
		m_viewRegion.unRegister();
		unRegister();
		super.dying();
	}

	public void registerTo(IGameCanvas canvas) {
		this.canvas = canvas;
        this.canvas.registerCollisionable(this);
	}

	public void unRegister() {
		// Uses unRegisterCollisionable, the counterpart of the registerCollisionable call in
		// registerTo.
		canvas.unRegisterCollisionable(this);
	}
}
