/*
 * Extensions that convert between pixels and density units, roll percentage chances, and format
 * byte sizes, counts and rounded decimals.
 */
package com.dradevik.mods.maps.worldformcpe.utils

import android.content.res.Resources
import kotlin.math.ln
import kotlin.math.pow
import kotlin.random.Random

val Int.dp: Int
    get() {
        val r = Resources.getSystem()
        // Divides by the system density: 300 at density 3.0 gives 100.
        return (this / r.displayMetrics.density).toInt()
    }
val Int.px: Int
    get() {
        val r = Resources.getSystem()
        return (this * r.displayMetrics.density).toInt()
    }

val Int.randomPercent: Boolean
    get() {
        // True with chance this/100: nextInt yields 0..99, so 30 gives about 30%.
        return Random.nextInt(0, 100) < this
    }

val Long.formatByte: String
    get() {
        if ( this < 1024 ) {
            return this.toString() + " B"
        }
        // Highest set bit over ten picks the unit: 1536 has highest bit 10, so exp 1 and "1.5 KB".
        val exp = (63 - java.lang.Long.numberOfLeadingZeros(this)) / 10
        return String.format("%.1f %sB", (this.toDouble() / (1L shl exp * 10)), " KMGTPE"[exp] )
    }

val Int.withSuffix: String
    get() {
        if (this < 1000) return "" + this
        // The base-1000 log picks the suffix: 2500 gives exp 1, so "2.5k".
        val exp = (ln(this.toDouble()) / ln(1000.0)).toInt()
        return String.format("%.1f%c",
                this / 1000.0.pow(exp.toDouble()),
                ("kMGTPE")[exp - 1])
    }

fun Double.round(places: Int): Double {
    var result = this
    var factor = 1.0
    for (i in 0 until places) factor *= 10.0
    result *= factor
    // rint rounds ties to even, so 0.25 at one place gives 0.2.
    result = Math.rint(result)
    return result / factor
}

// The call forms used across the app; the JVM names keep clear of the property getters above.
@JvmName("pxOf")
fun getPx(value: Int): Int = value.px

@JvmName("pxOfReceiver")
fun Int.getPx(): Int = px

@JvmName("randomPercentOf")
fun getRandomPercent(percent: Int): Boolean = percent.randomPercent

@JvmName("formatByteOf")
fun getFormatByte(bytes: Long): String = bytes.formatByte
