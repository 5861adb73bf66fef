/*
 * Turns tunnel tick and finish broadcasts into shared static state: the latest byte counts and
 * usage text stay in the companion, while connection status and start flags go to Application and
 * a refresh flag to ConnectFragment. A tick sets status 2 once received bytes pass 100, or 1
 * before that; a finish resets status to 0 and unregisters this receiver.
 */
package com.webapp.myvpn

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.webapp.myvpn.fragment.ConnectFragment

class TimerReceiver : BroadcastReceiver() {
    companion object {
        var rx: Long = 0
        var tx: Long = 0
        var stringCountDown: String = "00:00:00"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        when (intent.action) {
            "com.webapp.myvpn.ACTION_TICK" -> {
                try {
                    // A missing extra reads as 0, which leaves status at 1.
                    rx = intent.getLongExtra("dataresev", 0)
                    tx = intent.getLongExtra("datasent", 0)

                    // Received traffic means the tunnel is up; otherwise still connecting
                    if (rx > 100) {
                        // For example, rx of 101 gives status 2, while rx of 100 gives 1.
                        Application.connection_status = 2
                        // The template turns a missing extra into the text "null".
                        stringCountDown = "${intent.getStringExtra("longdatausage")}"
                        Application.abortConnection = false
                        Application.isStart = true
                    } else {
                        Application.connection_status = 1
                    }
                } catch (_: Throwable) {
                }
            }
            "com.webapp.myvpn.ACTION_FINISHED" -> {
                try {
                    ConnectFragment.isUIRefresh = true
                    Application.connection_status = 0
                    Application.isStart = false
                    context?.unregisterReceiver(this)
                } catch (_: Throwable) {
                    // Runs if anything above throws (a second delivery to a receiver already
                    // unregistered), so the UI is still flagged and status reset to 0.
                    ConnectFragment.isUIRefresh = true
                    Application.connection_status = 0
                }
            }
        }
    }
}
