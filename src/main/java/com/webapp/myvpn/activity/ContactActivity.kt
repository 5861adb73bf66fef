/*
 * Displays ContactFragment in android.R.id.content and closes this screen when
 * onSelectedTunnelChanged reports a tunnel switch.
 */
package com.webapp.myvpn.activity

import android.os.Bundle

import com.webapp.myvpn.fragment.ContactFragment
import com.webapp.myvpn.model.ObservableTunnel

class ContactActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only when the content slot is empty, so a fragment restored after
        // recreation is not doubled.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(android.R.id.content, ContactFragment())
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
