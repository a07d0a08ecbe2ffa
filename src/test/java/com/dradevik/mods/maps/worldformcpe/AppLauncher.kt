package com.dradevik.mods.maps.worldformcpe

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android does (README: mvn test -Dtest=AppLauncher): Robolectric creates the
 * manifest's application, the launcher intent picks the MAIN/LAUNCHER activity, the main looper
 * runs a few seconds, then the visible texts are printed and the window is written to
 * target/app-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // This is non-null only if the manifest declares a MAIN/LAUNCHER activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // The looper runs for the few seconds the class comment describes, so late loads and
        // layout finish before the capture.
        activity.runFrames(3000)

        val window = activity.window.decorView
        println("Started ${app.javaClass.simpleName} and ${activity.javaClass.simpleName}; on screen:")
        printTexts(window)
        // The decor view must already be laid out. A zero width or height would make createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // This is a relative path, so it resolves against the working directory of the test run.
        val png = File("target/app-start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to ${png.absolutePath}")
    }

    private fun printTexts(view: View) {
        // Hidden subtrees are skipped whole, because isShown is false for every child of a hidden
        // parent.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
