/*
 * Shared physics constants. Gravity is negative, so it pulls downward in libGDX's y-up
 * coordinates.
 */
package com.peldavex;

public class Settings {
    public static final int JUMP_SPEED = 1000;  
    public static final int WALK_SPEED = 370;   
    public static final int STAR_WALK_SPEED = 400;
    public static final int GRAVITY = -2100;

} // end of Settings /////////////////////////////////////
