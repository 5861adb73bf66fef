/*
 * Shows a confirmation dialog for disconnecting the VPN, with its message and button texts read
 * from resources localized to Data.current_lang. Pressing the button resets shared connection
 * flags in Application, BroadcastService and ConnectFragment. It then stops the active tunnel on
 * applicationScope, choosing Wireguard or Shadowsocks from the protocol stored in the user
 * session. Next it stops BroadcastService, publishes a fragment result under REQUEST_SELECTION and
 * dismisses itself, so the caller learns of the disconnect through a fragment result listener.
 * Callers build the dialog through newInstance, which stores a config text argument.
 */
package com.webapp.myvpn.fragment

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.github.shadowsocks.Core
import com.webapp.myvpn.Application
import com.webapp.myvpn.BroadcastService
import com.webapp.myvpn.ChangeLangBase
import com.webapp.myvpn.R
import com.webapp.myvpn.UserSessionManager
import com.webapp.myvpn.databinding.DisplayTunnelModelBinding
import com.webapp.myvpn.util.applicationScope
import com.wireguard.android.backend.Tunnel

import kotlinx.coroutines.launch

class DisplayTunnelModel : DialogFragment() {

    private var dissText: TextView? = null
    private var dissbtn: Button? = null

    private var binding: DisplayTunnelModelBinding? = null
    private var imm: InputMethodManager? = null
    private var sission: UserSessionManager? = null
    /**
     * Assigned in onCreateDialog before any text is read; reading it earlier would throw because
     * it is lateinit.
     */
    private lateinit var res: Resources

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        imm = ContextCompat.getSystemService(activity, InputMethodManager::class.java)
        sission = UserSessionManager(requireContext())

        // Texts come from the resources of the context that setLocale returns for
        // Data.current_lang; a null return throws here.
        res = ChangeLangBase().setLocale(requireContext(), Data.current_lang)!!.resources

        val builder = AlertDialog.Builder(activity)
        // Inflated with no parent because the AlertDialog owns the view; the view is attached only
        // when the binding exists.
        binding = DisplayTunnelModelBinding.inflate(activity.layoutInflater, null, false)
        if (this.binding != null) {
            this.binding?.executePendingBindings()
            builder.setView(binding!!.root)
        }

        dissText = binding?.dissText
        dissText!!.text = res.getText(R.string.dissc_msg_text)

        dissbtn = binding?.button2Disconnect

        dissbtn!!.text = res.getText(R.string.disc_btn)
        dissbtn?.setOnClickListener {
            stop_vpn()
        }

        return builder.create()
    }
    
    /**
     * Flags are reset synchronously, but the tunnel stop runs asynchronously on applicationScope,
     * so the dialog can be dismissed before the tunnel is actually down.
     */
    private fun stop_vpn(){
        Application.hasFile = true
        Application.adsProAllowed = false
        Application.isSelectedServer = false
        Application.connection_status = 0
        BroadcastService.proTimeLimit = 0
        Application.called = false
        Application.abortConnection = true
        Application.showDailyUsage = true
        Application.isStart = false
        Application.isAppConnected = false

        ConnectFragment.isUIRefresh = true

        // Any protocol value other than Wireguard or Shadowsocks stops no tunnel, although the
        // flags are still reset and the service is still stopped.
        val tunnel_type = sission!!.userDetails["app_protocol"].toString()
        applicationScope.launch {
            if (tunnel_type =="Wireguard"){
                // If no tunnel was used last, the safe call skips stopping and nothing changes.
                val lastUsedTunnelState = Application.tunnelManager.lastUsedTunnel
                lastUsedTunnelState?.setStateAsync(Tunnel.State.of(false))
            }else if (tunnel_type =="Shadowsocks"){
                Core.stopService()
            }
        }
        // Failures while stopping the service are printed and ignored, so the result is still sent
        // and the dialog still closes.
        try {
            val progressServer = Intent(activity, BroadcastService::class.java)
            activity?.stopService(progressServer)
        } catch (exp: IllegalStateException) {
            exp.printStackTrace()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        setSelectionAndDismiss()
    }

    private fun setSelectionAndDismiss() {
        // Sends REQUEST_METHOD mapped to REQUEST_CREATE, which a listener registered for
        // REQUEST_SELECTION on the same fragment manager receives.
        setFragmentResult(REQUEST_SELECTION, bundleOf(REQUEST_METHOD to REQUEST_CREATE))
        dismiss()
    }


    companion object {
        private const val KEY_CONFIG_TEXT = "config_text"
        const val REQUEST_SELECTION = "request_selection"
        const val REQUEST_METHOD = "request_method"
        const val REQUEST_CREATE = "request_create"
        @JvmStatic
        fun newInstance(configText: String?): DisplayTunnelModel {
            val dialogFragment = DisplayTunnelModel()
            val bundle = Bundle()
            bundle.putString(KEY_CONFIG_TEXT, configText)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }
}
