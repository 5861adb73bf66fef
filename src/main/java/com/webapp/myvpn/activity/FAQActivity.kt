/*
 * Shows FAQFragment as the root content and finishes the activity whenever onSelectedTunnelChanged
 * is called.
 */
package com.webapp.myvpn.activity

import android.os.Bundle

import com.webapp.myvpn.fragment.FAQFragment
import com.webapp.myvpn.model.ObservableTunnel

class FAQActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored FAQFragment already fills the slot after recreation, so the add runs only
        // when none is found.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(android.R.id.content, FAQFragment())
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
