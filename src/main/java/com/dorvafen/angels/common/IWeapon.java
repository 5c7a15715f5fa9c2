/*
 * Weapon contract: aim in four directions, equip or unequip, shoot, and report the shooting state
 * and the icon image.
 */
package com.dorvafen.angels.common;

import javax.microedition.lcdui.Image;

public interface IWeapon {
	void setUpPos();
	void setDownPos();
	void setLeftPos();
	void setRightPos();
	void use();
	void unUse();
	void Shoot();
	
	Image getPropImage ();
	boolean inShooting();
}
