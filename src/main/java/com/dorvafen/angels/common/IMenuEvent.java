/*
 * Single-method callback, FireEvent, for reacting to a menu event.
 */
package com.dorvafen.angels.common;

public interface IMenuEvent {
	void FireEvent();
}
