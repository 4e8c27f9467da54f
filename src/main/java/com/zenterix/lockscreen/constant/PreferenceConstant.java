package com.zenterix.lockscreen.constant;

/**
 * Preference names handed to LockScreenSharedPreferences, which stores each under its encrypted
 * form. Changing a string value here orphans data saved under the old name. Note
 * KEY_IS_SHORTCUT_ADDED stores under "KEY_IS_SHORT_ADDED".
 */
public interface PreferenceConstant {

    /**
     * Date an app is installed on device
     */
    String KEY_INSTALL_DATE = "KEY_INSTALL_DATE";

    /**
     * Total count an app is open
     */
    String KEY_LAUNCH_TIMES = "KEY_LAUNCH_TIMES";

    /**
     * user had opted out of rating or not
     */
    String KEY_OPT_OUT = "KEY_OPT_OUT";


    /**
     * Flag to know shortcut is created or not
     */
    String KEY_IS_SHORTCUT_ADDED = "KEY_IS_SHORT_ADDED";
    /**
     * Sound settings to lock device
     */
    String KEY_FLIP_LOCK_SOUND = "KEY_FLIP_LOCK_SOUND";

    /**
     * Vibration settings to lock device
     */
    String KEY_FLIP_LOCK_VIBRATION = "KEY_FLIP_LOCK_VIBRATION";

    /**
     * Flip lock enabled or not
     */
    String KEY_IS_FLIP_LOCK = "KEY_IS_FLIP_LOCK";

    /**
     * Is Lock Admin active or not
     */
    String KEY_IS_ADMIN_ACTIVE = "KEY_IS_ADMIN_ACTIVE";


}
