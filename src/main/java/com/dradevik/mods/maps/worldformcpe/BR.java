/*
 * Assigns the integer ids that name each bindable variable used by the binding classes.
 */
package com.dradevik.mods.maps.worldformcpe;

public class BR {
    public static final int _all = 0;
    public static final int addon = 1;
    public static final int download = 2;
    public static final int image = 3;
    public static final int suggest = 4;
}
