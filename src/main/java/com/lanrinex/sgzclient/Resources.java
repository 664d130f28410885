/*
 * Exposes the app icon drawable id as a shared default icon.
 */
package com.lanrinex.sgzclient;

public class Resources {
	public static int DefaultIcon = 	R.drawable.icon;
}
