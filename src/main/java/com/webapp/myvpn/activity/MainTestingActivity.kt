/*
 * Puts MainFragment into the root content view and finishes this activity when
 * onSelectedTunnelChanged is invoked.
 */
package com.webapp.myvpn.activity

import android.os.Bundle

import com.webapp.myvpn.fragment.ui.main.MainFragment
import com.webapp.myvpn.model.ObservableTunnel

class MainTestingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // MainFragment is added only when no fragment was restored into the content slot, which
        // prevents two overlapping copies after recreation.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(android.R.id.content, MainFragment())
            ft.commit()
        }
    }

    override fun onSelectedTunnelChanged(
        oldTunnel: ObservableTunnel?,
        newTunnel: ObservableTunnel?,
    ): Boolean {
        finish()
        return false
    }
}
