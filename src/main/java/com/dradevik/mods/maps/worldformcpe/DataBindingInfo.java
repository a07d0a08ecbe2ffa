/*
 * Empty class with only a public no-argument constructor.
 */
package com.dradevik.mods.maps.worldformcpe;

public class DataBindingInfo {
    public DataBindingInfo() {
    }
}
