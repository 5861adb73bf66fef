/*
 * Hosts LoginFragment as the entire content view and closes the activity once
 * onSelectedTunnelChanged is called.
 */
package com.webapp.myvpn.activity

import android.os.Bundle

import com.webapp.myvpn.fragment.LoginFragment
import com.webapp.myvpn.model.ObservableTunnel

class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The add is skipped when the slot is filled, so a LoginFragment restored after a
        // configuration change is not duplicated.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(android.R.id.content, LoginFragment())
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
