/*
 * Places CompleteRegisterFragment in the root content view and ends the activity as soon as
 * onSelectedTunnelChanged is called.
 */
package com.webapp.myvpn.activity

import android.os.Bundle

import com.webapp.myvpn.fragment.CompleteRegisterFragment
import com.webapp.myvpn.model.ObservableTunnel

open class CompleteRegisterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, since after a configuration change the
        // manager brings back the previous one.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(android.R.id.content, CompleteRegisterFragment())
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
