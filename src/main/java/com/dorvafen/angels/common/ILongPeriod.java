/*
 * Reports the progress of a lengthy task as a current percentage.
 */
package com.dorvafen.angels.common;

public interface ILongPeriod {
	public int getCurrentPercentage();
}
