/*
 * Decides what a connect request does, split by the current protocol. For Wireguard a server
 * counts as ready only when the tunnel list is non-empty, a server has been chosen and the tunnel
 * map has an entry for City. Shadowsocks only needs the chosen-server flag. A ready server then
 * passes the same gates under both protocols: a maxUsers value other than "false" shows the busy
 * toast. A paid server needs a subscription or adsProAllowed, or else ChoseConnectedTypesDialog
 * opens. A free server not yet started sends non-subscribers through startAdds. With no ready
 * server, subscribers get the server sheet and others get startAdds.
 */
package com.webapp.myvpn.fragment

import android.os.Bundle
import android.widget.Toast

import com.webapp.myvpn.Application
import com.webapp.myvpn.R

/**
 * Each branch returns right after one action, so exactly one of startRunnable, the dialog, the
 * toast, showServerSheet or startAdds runs per call.
 */
internal suspend fun ConnectFragment.checkConnectionState() {
    try {
        when (currentAppProtocol) {
            "Wireguard" -> {
                val tunnels = Application.tunnelManager.getTunnels()
                if (tunnels.isNotEmpty()) {
                    if (!ConnectFragment.isChoseServers) {
                        if (Application.subsDetails != 0) showServerSheet()
                        else startAdds()
                        return
                    } else {
                        // A null City throws here, and the outer catch logs it instead of
                        // crashing. A City with no tunnel falls through to the server-sheet or ads
                        // choice below.
                        if (tunnels[City!!] != null) {
                            // This is a string comparison, so any value but exactly "false", null
                            // included, is treated as a full server.
                            if (maxUsers == "false") {
                                // Only "1" marks a paid server, and every other value takes the
                                // free-server path.
                                if (serverPaidStatus == "1") {
                                    if (Application.subsDetails != 0) {
                                        startRunnable()
                                        return
                                    } else if (Application.adsProAllowed) {
                                        startRunnable()
                                        return
                                    } else {
                                        ChoseConnectedTypesDialog.newInstance("")
                                            .show(parentFragmentManager, null)
                                        return
                                    }
                                } else {
                                    // When isStart is already true, startRunnable runs whether or
                                    // not the user subscribes.
                                    if (!Application.isStart) {
                                        if (Application.subsDetails != 0) {
                                            startRunnable()
                                            return
                                        } else {
                                            // This is the only Wireguard path that raises
                                            // startConnect before handing over to startAdds.
                                            startConnect = true
                                            startAdds()
                                            return
                                        }
                                    } else {
                                        startRunnable()
                                        return
                                    }
                                }
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    getString(R.string.serverisbusy),
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            }
                        }
                        // This is reached when a server was chosen but the tunnel map has no entry
                        // for City.
                        if (Application.subsDetails != 0) showServerSheet()
                        else startAdds()
                        return
                    }
                } else {
                    // This is reached when there are no tunnels at all, whatever the chosen-server
                    // flag says.
                    if (Application.subsDetails != 0) showServerSheet()
                    else startAdds()
                    return
                }
            }

            "Shadowsocks" -> {
                // Unlike Wireguard, no tunnel lookup is made, so the flag alone marks a usable
                // server.
                if (ConnectFragment.isChoseServers) {
                    if (maxUsers == "false") {
                        if (serverPaidStatus == "1") {
                            if (Application.subsDetails != 0) {
                                startRunnable()
                                return
                            } else if (Application.adsProAllowed) {
                                startRunnable()
                                return
                            }
                            // This is reached only for a paid server when the user has neither a
                            // subscription nor adsProAllowed.
                            ChoseConnectedTypesDialog.newInstance("").show(
                                parentFragmentManager, null
                            )
                            return
                        }
                        if (!Application.isStart) {
                            if (Application.subsDetails != 0) {
                                startRunnable()
                                return
                            }
                            startConnect = true
                            startAdds()
                            return
                        }
                        // This is reached for a free server when isStart is already true.
                        startRunnable()


                    } else {
                        Toast.makeText(
                            requireContext(), getString(R.string.serverisbusy), Toast.LENGTH_SHORT
                        ).show()
                    }
                } else if (Application.subsDetails != 0) showServerSheet()
                else startAdds()

            }

        }
    } catch (e: Exception) {
        // The "MA27" prefix separates this catch site from the others that log app_param_error,
        // and nothing is logged while mFirebaseAnalytics is null.
        val b = Bundle()
        b.putString("device_id", Application.device_id)
        b.putString("exception", "MA27$e")
        mFirebaseAnalytics?.logEvent("app_param_error", b)
    }
}
