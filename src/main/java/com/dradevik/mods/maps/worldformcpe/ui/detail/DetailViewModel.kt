/*
 * Declares a ViewModel subclass that has no state or behaviour.
 */
package com.dradevik.mods.maps.worldformcpe.ui.detail

import androidx.lifecycle.ViewModel

class DetailViewModel : ViewModel() {
}
