package com.webapp.myvpn.activity

import android.os.Bundle

import com.webapp.myvpn.fragment.testmain.TestmainFragment
import com.webapp.myvpn.model.ObservableTunnel

/**
 * Host of the speed-test run. Started by MainFragment's Go button with no extras: the chosen server is
 * read from MainFragment's companion fields.
 */
class TestingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Add the fragment only on first creation; a recreated activity already has the restored one.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(android.R.id.content, TestmainFragment())
            ft.commit()
        }
    }

    override fun onSelectedTunnelChanged(
        oldTunnel: ObservableTunnel?,
        newTunnel: ObservableTunnel?,
    ): Boolean {
        // This screen closes whenever the selected tunnel changes.
        finish()
        return false
    }
}
