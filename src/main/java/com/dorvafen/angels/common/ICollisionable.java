/*
 * Lets an object attach itself to a game canvas and detach again later.
 */
package com.dorvafen.angels.common;

public interface ICollisionable {
	void registerTo(IGameCanvas container);
	void unRegister();
}
