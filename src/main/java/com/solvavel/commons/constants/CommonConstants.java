/*
 * Holds one mutable static flag, shared by all screens for the life of the process.
 */
package com.solvavel.commons.constants;

public class CommonConstants {
	/** Set when the update-trail screen is opened for a whole group. */
	public static boolean IS_GROUP_TRAIL = false;
}
