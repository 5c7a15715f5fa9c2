/*
 * Implements the gun as one shared aiming sprite placed a fixed distance from the angel in the
 * aimed direction. registerTo stores the canvas, use registers the aim for collisions, and Shoot
 * marks it as firing, runs the canvas collision check synchronously so respond2Collision can hit
 * whatever the aim overlaps, then removes the aim and empties the angel's weapon.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.ICollisionResponder;
import com.dorvafen.angels.common.ICollisionable;
import com.dorvafen.angels.common.IGameCanvas;
import com.dorvafen.angels.common.IWeapon;
import com.dorvafen.game.Sprite;

import javax.microedition.lcdui.Image;

public class Bullet extends Sprite implements ICollisionable,
		ICollisionResponder, IWeapon {
	private static Image imgAim = null;
	private static Image imgAimRed = null;
	private static Image propImage = null;
	private static Image bulletPropImg = null;
	public static final int BULLET_W = 17;
	public static final int BULLET_H = 17;
	public static final int STATE_AIM = 0;
	public static final int STATE_SHOOT = 1;
	private int m_nState = STATE_AIM;
	private static Bullet _bullet = null;
	private static int[] seqs = new int[] { STATE_AIM, STATE_SHOOT };
	private IGameCanvas canvas;
	/**
	 * Aim distance in frame widths: blue 2 × 24 = 48 px, red 3 × 24 = 72 px from the angel.
	 */
	private int OFFSET = 2;
	private boolean m_bInShooting = false;

	
	/**
	 * Get bullet props's image
	 */
	public static Image getPropsImage(){
		// Returns the shared all-props image, unlike getPropImage, which returns the bullet's own
		// prop image.
		return propImage;
	}
	
	/**
	 * Get aim image
	 */
	public static Image getAimImage() {
			return imgAim;
	}
	
	static {
		imgAim = Resources.ImgBulletAim;
		imgAimRed = Resources.ImgBulletAimRed;
		propImage = Resources.ImgAllProp;
		bulletPropImg = Resources.ImgBulletProp;
	}
	
	public void setRedBullet() {
		OFFSET = 3;
		super.setImage(imgAimRed, BULLET_W, BULLET_H);
	}

	public void setBlueBullet() {
		OFFSET = 2;
		super.setImage(imgAim, BULLET_W, BULLET_H);
	}

	public void setUpPos() {
		Angel2 a = Angel2.getAngel();
		setPosition(a.getX(), a.getY() - OFFSET * Constants.FRAME_WIDTH);
	}

	public void setDownPos() {
		Angel2 a = Angel2.getAngel();
		setPosition(a.getX(), a.getY() + OFFSET * Constants.FRAME_WIDTH);
	}

	public void setLeftPos() {
		Angel2 a = Angel2.getAngel();
		setPosition(a.getX() - OFFSET * Constants.FRAME_WIDTH, a.getY());
	}

	public void setRightPos() {
		Angel2 a = Angel2.getAngel();
		setPosition(a.getX() + OFFSET * Constants.FRAME_WIDTH, a.getY());
	}

	private Bullet() {
		super(imgAim,BULLET_W,BULLET_H);		
		setFrameSequence(seqs);
		setRightPos();
	}

	public static Bullet getBullet() {
		if (_bullet == null)
			_bullet = new Bullet();
		return _bullet;
	}

	public void Shoot() {
		m_nState = STATE_SHOOT;
		// True only during the checkCollision call, so collisions reported at any other time are
		// ignored.
		m_bInShooting = true;
		canvas.checkCollision();
		unRegister();
		Angel2.getAngel().emptyWeapon();
		m_bInShooting = false;
	}

	public void registerTo(IGameCanvas canvas) {
		// Only stores the canvas; it must be called before use, unUse or Shoot, which all go
		// through it.
		this.canvas = canvas;
	}

	public void unRegister() {
		canvas.unRegister(this);
	}

	public void respond2Collision(Object collisionObject) {
		// 处理与怪物碰撞
		if (inShooting() && collisionObject instanceof Human && m_nState == STATE_SHOOT) {
			Human h = (Human) collisionObject;
			// Dead targets are skipped, so a body already down gives no further hit or score.
			if(h.isDead()) // 如果已经死亡则不再处理
				return;
			h.shooted();
			// Tanks take gunned() and award no points; any other live Human gives SCORE_KILL.
			if (h instanceof Tank) {
				h.gunned();
			} else{
				Angel2.getAngel().addingScore(Constants.SCORE_KILL);
			}
		}
	}

	public void use() {
		canvas.registerCollisionable(this);
	}

	public void unUse() {
		unRegister();
	}

	public Image getPropImage() {
		return bulletPropImg;
	}
	
	public boolean inShooting(){
		return m_bInShooting;
	}
}
