package com.webapp.myvpn

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets real time pass for the network threads and runs the main looper until the condition holds. */
fun waitUntil(seconds: Long = 20, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out after $seconds s" }
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
