/*
 * Holds public static final strings: three promotional descriptions, each a short sentence
 * followed by its app's store listing address, and one developer key for an ad library.
 */
package com.zenterix.lockscreen.constant;

/**
 * Application specific constants
 */
public class AppConstants {

	/**
	 * These are compile-time constants, so their text is copied into calling classes when they are
	 * compiled.
	 */
	public static final String APP_DESC_LOCKSCREEN = "Use this 'Lock Screen' icon to lock your device !!! "
			+ "!!! https://play.google.com/store/apps/details?id=com.zenterix.lockscreen&hl=en";
	public static final String APP_DESC_FLASHLIGHT = "One touch ON/OFF your Flashlight !!! "
			+ "https://play.google.com/store/apps/details?id=com.zenterix.flashlight&hl=en";
	public static final String APP_DESC_MOBILE_DATA = "One touch ON/OFF your Mobile Data !!! "
			+ "https://play.google.com/store/apps/details?id=com.zenterix.mobiledata&hl=en";

	public static final String ADBUDDIZ_DEVELOPER_KEY = "YOUR_ADBUDDIZ_DEVELOPER_KEY";

}
