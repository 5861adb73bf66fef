/*
 * Checks two start-up paths in Robolectric. In the first, the splash activity starts
 * ConnectActivity, which then shows ConnectFragment as its content fragment. In the second, a
 * fresh main screen loads the server data from ApiServer into shared preferences and Application.
 * The splash test polls with real sleeps because the splash works on its own thread, while the
 * second test waits with waitUntil.
 */
package com.webapp.myvpn

import com.webapp.myvpn.ConnectSteps.freshProcess
import android.content.Context
import android.os.Looper
import com.webapp.myvpn.activity.ConnectActivity
import com.webapp.myvpn.activity.WelcomeActivity
import com.webapp.myvpn.fragment.ConnectFragment
import com.webapp.myvpn.server.ApiServer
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
        // The real sleep lets the splash thread run, and idleFor then advances the main looper by
        // 100 ms of scheduled time. The loop gives up after 10 s, and a null intent then fails at
        // .component.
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

    @Test
    fun mainScreenStoresTheServersData() {
        freshProcess()
        val main = Robolectric.buildActivity(ConnectActivity::class.java).setup().get()
        val connection = main.getSharedPreferences("connection_data", Context.MODE_PRIVATE)
        waitUntil { connection.getString("city", null) != null }
        // The stored city must be one of the first five servers; if there are fewer than five
        // entries, getJSONObject throws.
        val cities = (0 until 5).map { ApiServer.data.getJSONArray("servers").getJSONObject(it).getString("city") }
        assertTrue(connection.getString("city", null) in cities)
        assertEquals("true", main.getSharedPreferences("app_details", Context.MODE_PRIVATE).getString("ads", null))
        assertEquals(ApiServer.data.getJSONObject("app").getString("ad_serverPupMsg"), Application.serverAdPupMsg)
    }
}
