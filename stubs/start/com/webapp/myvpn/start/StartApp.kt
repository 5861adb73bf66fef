// Plays the device's part for the README's start command (not a test; surefire's default run leaves it out):
// Robolectric creates the Application from the manifest, this starts the launcher activity, lets each screen
// run until it starts the next (10 s at most), and writes a PNG of every screen shown and the log under target/start/.
// The API stand-in (stubs/server) is started first, so the screens show its data. The main screen reads the server
// the start-up sync stored when it resumes, so the last screen is also shot after the user leaves the app and returns.
package com.webapp.myvpn.start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.webapp.myvpn.server.ApiServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.PrintStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val out = File("target/start").apply { mkdirs() }

    @Test
    fun start() {
        ShadowLog.stream = PrintStream(File(out, "log.txt"))
        ApiServer.start()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shown = 0
        var last: ActivityController<out Activity>? = null
        while (intent != null && shown < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            last = Robolectric.buildActivity(type, intent).setup()
            val activity = last.get()
            intent = null
            val deadline = System.currentTimeMillis() + 10_000
            while (intent == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                // Only the app's own screens are followed; a system intent (a permission request) is logged.
                val started = shadowOf(activity).nextStartedActivity ?: continue
                if (started.component?.packageName == app.packageName) intent = started
                else println("[start] system intent: $started")
            }
            shoot(activity, File(out, "%02d-%s.png".format(++shown, type.simpleName)))
            println("[start] shown ${type.simpleName}; next: ${intent?.component?.className}")
        }
        last!!.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        shoot(last.get(), File(out, "%02d-%s-returned.png".format(++shown, last.get().javaClass.simpleName)))
    }

    private fun shoot(activity: Activity, file: File) {
        val root: View = activity.window.decorView
        val width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        root.measure(width, height)
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[start] wrote $file")
    }
}
