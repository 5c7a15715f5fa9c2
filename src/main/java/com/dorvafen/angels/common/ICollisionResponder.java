/*
 * A single callback, respond2Collision, that receives the colliding source as a plain Object.
 */
package com.dorvafen.angels.common;

public interface ICollisionResponder {
	void respond2Collision( Object src );
}
