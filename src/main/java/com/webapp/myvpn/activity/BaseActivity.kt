package com.webapp.myvpn.activity

import android.os.Bundle

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import com.webapp.myvpn.fragment.BaseFragment
import com.webapp.myvpn.model.ObservableTunnel

/**
 * Base of the app's screens. Fragments register here for selected-tunnel changes (BaseFragment
 * does it on attach/detach), and Back goes to the shown BaseFragment's onBackPressed.
 */
abstract class BaseActivity : AppCompatActivity() {
    private val selectionChangeListeners = ArrayList<OnSelectedTunnelChangedListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragment = supportFragmentManager.findFragmentById(android.R.id.content)
                if (fragment is BaseFragment) {
                    fragment.onBackPressed()
                } else {
                    // No screen fragment: the default Back (finish) applies.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
    }

    fun addOnSelectedTunnelChangedListener(listener: OnSelectedTunnelChangedListener) {
        if (!selectionChangeListeners.contains(listener)) selectionChangeListeners.add(listener)
    }

    fun removeOnSelectedTunnelChangedListener(listener: OnSelectedTunnelChangedListener) {
        selectionChangeListeners.remove(listener)
    }

    /**
     * Called when the selected tunnel changes; returns whether the screen keeps the new selection.
     */
    protected abstract fun onSelectedTunnelChanged(
        oldTunnel: ObservableTunnel?,
        newTunnel: ObservableTunnel?,
    ): Boolean

    interface OnSelectedTunnelChangedListener {
        fun onSelectedTunnelChanged(oldTunnel: ObservableTunnel?, newTunnel: ObservableTunnel?)
    }
}
