/*
 * Hosts CheckoutFragment_v2 as the full-screen content and finishes the activity when
 * onSelectedTunnelChanged fires.
 */
package com.webapp.myvpn.activity

import android.os.Bundle

import com.webapp.myvpn.fragment.CheckoutFragment_v2
import com.webapp.myvpn.model.ObservableTunnel

open class CheckoutActivity_v2 : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content slot is filled only when empty, because a restored instance already holds
        // the fragment and a second add would overlay it.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(android.R.id.content, CheckoutFragment_v2())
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
