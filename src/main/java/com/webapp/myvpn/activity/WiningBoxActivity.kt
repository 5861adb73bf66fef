package com.webapp.myvpn.activity

import android.os.Bundle

import com.webapp.myvpn.fragment.WiningBoxDialog
import com.webapp.myvpn.model.ObservableTunnel

class WiningBoxActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the restored fragment already fills the content, so add one only when
        // none is there.
        if (supportFragmentManager.findFragmentById(android.R.id.content) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.add(android.R.id.content, WiningBoxDialog())
            ft.commit()
        }
    }

    override fun onSelectedTunnelChanged(
        oldTunnel: ObservableTunnel?,
        newTunnel: ObservableTunnel?,
    ): Boolean {
        // Any change of the selected tunnel closes this screen.
        finish()
        return false
    }
}
