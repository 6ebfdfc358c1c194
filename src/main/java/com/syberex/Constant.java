/*
 * Holds the name of the preferences file and the key names under which the lock screen stores its
 * settings.
 */
package com.syberex;

public class Constant {
    public static final String PREF_MAIN                = "PREF_MAIN";
    public static final String PREF_PATTERN_FIRSTTIME   = "PATTERN_FIRST";
    public static final String PREF_PATTERN_LOCK        = "PATTERN_LOCK";
    public static final String PREF_PATTERN_PATH        = "PATTERN_PATH";
    public static final String PREF_NUMBER_LOCK         = "NUMBER_LOCK";
    /**
     * Boolean key; when it is absent, the activity treats no-lock mode as on.
     */
    public static final String PREF_NO_LOCK         = "NO_LOCK";
    /**
     * String key that records the mode the activity last set up: "no_lock", "pattn_lock" or
     * "num_lock".
     */
    public static final String PREF_NO_LOCK_STRING         = "NO_LOCK_STRING";
    public static final String PREF_wall_id             = "Wall_id";
    public static       String PREF_wall_image_path     = "ImagePath_WALL";
    public static String PREF_number_pass = "0000";
    public static  String PREF_pattern_pass = "PATTERN_PASS";
    public static final String PREF_SCREEN_STATUS = "SCREEN_STATUS";

}
