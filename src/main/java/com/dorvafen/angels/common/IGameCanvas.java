/*
 * Canvas-side registry for collision participants and listener removal, plus a trigger for the
 * collision check.
 */
package com.dorvafen.angels.common;

public interface IGameCanvas {
	void registerCollisionable( Object collisionable );
	void unRegisterCollisionable( Object collisionable );
	
	void unRegister(Object eventListener);
	void checkCollision();
}
