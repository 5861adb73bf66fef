package com.webapp.myvpn

import android.os.Looper
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.activity.WelcomeActivity
import com.webapp.myvpn.fragment.ConnectFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashHandsOverToTheMainScreen() {
        val splash = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // The splash waits 2 s on its own thread before it starts the main screen.
        var next = shadowOf(splash).nextStartedActivity
        val deadline = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(splash).nextStartedActivity
        }
        assertEquals(ConnectActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(ConnectActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = main.supportFragmentManager.findFragmentById(android.R.id.content)
        assertTrue(shown is ConnectFragment && shown.view != null)
    }
}
