package com.dradevik.mods.maps.worldformcpe

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.sun.net.httpserver.HttpServer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetSocketAddress
import java.time.Duration

/**
 * Runs the main looper for the given time, drawing the window each frame as a screen would, so
 * that animations driven from draw (such as the drawer's slide) move on.
 */
fun Activity.runFrames(millis: Long = 500) {
    val window = window.decorView
    // createBitmap throws on a width or height of 0, as before layout, so each side is at least 1.
    val bitmap = Bitmap.createBitmap(window.width.coerceAtLeast(1), window.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    // 16 ms frames, about 60 per second. The default 500 ms gives 31 frames (496 ms), and the
    // remainder is dropped.
    repeat((millis / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        window.draw(Canvas(bitmap))
    }
}

/**
 * The row at the adapter position, scrolled into view first.
 */
fun RecyclerView.rowAt(position: Int): View {
    scrollToPosition(position)
    // Lets the scroll's layout run first. The !! fails if the position still has no bound holder.
    shadowOf(Looper.getMainLooper()).idle()
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/**
 * The dialog shown last, as the AlertDialog that the app builds.
 */
fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

/**
 * Runs the main looper until the condition holds, for work that ends on other threads.
 */
fun waitUntil(condition: () -> Boolean) {
    // Up to 1000 tries with a 10 ms sleep each, about 10 s plus looper time, before failing.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    throw AssertionError("condition not met")
}

/**
 * An HTTP server on 127.0.0.1 that answers path with body, and any other path with failCode and failBody.
 */
fun serve(path: String, body: ByteArray, failCode: Int, failBody: ByteArray = ByteArray(0)): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val answer = if (exchange.requestURI.path == path) body else failBody
            // The comparison is by identity, so a failBody equal in content to body still gets
            // failCode. A length of -1 sends no body, whereas 0 would mean chunked.
            exchange.sendResponseHeaders(if (answer === body) 200 else failCode, if (answer.isEmpty()) -1 else answer.size.toLong())
            exchange.responseBody.write(answer)
            exchange.close()
        }
        start()
    }
