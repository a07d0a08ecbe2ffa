/*
 * Runs suspend work on the IO dispatcher and passes its result to a callback on Main.
 */
package com.dradevik.mods.maps.worldformcpe.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object Coroutines {
    fun <T : Any> ioThenMain(
        work: suspend (() -> T),
        callback: (T) -> Unit
    ) = CoroutineScope(Dispatchers.Main).launch {
        val data = CoroutineScope(Dispatchers.IO).async {
            return@async work()
        }.await()
        // Runs only if work returns without throwing.
        callback(data)
    }
}
