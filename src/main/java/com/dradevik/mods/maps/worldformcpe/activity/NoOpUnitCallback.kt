/*
 * Shared callback that takes Unit and does nothing when invoked.
 */
package com.dradevik.mods.maps.worldformcpe.activity

internal val noOpUnitCallback: (Unit) -> Unit = {}
