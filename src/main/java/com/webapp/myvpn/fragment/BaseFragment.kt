/*
 * Base for fragments that must handle back presses and are told of selected-tunnel changes by a
 * host BaseActivity.
 */
package com.webapp.myvpn.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import com.webapp.myvpn.activity.BaseActivity

abstract class BaseFragment : Fragment(), BaseActivity.OnSelectedTunnelChangedListener {

    abstract fun onBackPressed()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? BaseActivity)?.addOnSelectedTunnelChangedListener(this)
    }

    /**
     * Unregisters before the superclass call, while activity still refers to the host.
     */
    override fun onDetach() {
        (activity as? BaseActivity)?.removeOnSelectedTunnelChangedListener(this)
        super.onDetach()
    }

    companion object {
    }
}
