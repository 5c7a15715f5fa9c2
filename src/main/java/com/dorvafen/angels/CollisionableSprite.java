/*
 * Describes a pickup or hazard sprite whose type decides how the angel reacts on contact;
 * registerTo stores the canvas and registers the sprite for collision checks, and unRegister or
 * disappear remove it through that same canvas.
 */
package com.dorvafen.angels;

import com.dorvafen.angels.common.ICollisionable;
import com.dorvafen.angels.common.IGameCanvas;
import com.dorvafen.game.Sprite;

import javax.microedition.lcdui.Image;

public class CollisionableSprite extends Sprite implements ICollisionable {
	private IGameCanvas canvas;
	public final static short TYPE_RESCUE_BAG = 0;
	public final static short TYPE_SUCCESS = 1;	
	public final static short TYPE_FAN = 2;
	public final static short TYPE_WEAPON = 3;
	/**
	 * Stays a rescue bag until setType is called.
	 */
	private short m_nType = TYPE_RESCUE_BAG;
	
	public CollisionableSprite(Image image, int width, int height) {
		super(image, width, height);
	}
	
	public void setType(short type){
		m_nType = type;
	}
	
	public short getType(){
		return m_nType;
	}

	public void registerTo(IGameCanvas canvas) {
		this.canvas = canvas;
		this.canvas.registerCollisionable(this);
	}

	public void unRegister() {
		canvas.unRegister(this);
	}
	
	public void disappear(){
		unRegister();
	}
}
