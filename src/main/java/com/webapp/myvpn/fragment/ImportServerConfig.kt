/*
 * Imports a downloaded tunnel configuration from a content URI, then clears the download state
 * and, on success, records the chosen server. Any import exception is logged to analytics with an
 * MA21 prefix and shown as a toast. The finally block unregisters onComplete, deletes the cache
 * directory and removes the download entry. Only if the import returned normally does it save the
 * server's fields to connectionDetails and set the selection flags. It ends by dismissing d and
 * finishing the activity if the fragment is still attached.
 */
package com.webapp.myvpn.fragment

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import com.webapp.myvpn.Application
import com.webapp.myvpn.R
import com.webapp.myvpn.util.ErrorMessages
import com.webapp.myvpn.util.TunnelImporter

    suspend fun ServerFragment.importServerConfig(resolver: ContentResolver, data: Uri, downloadId: Long, context: Context, connectionDetails: SharedPreferences, server: ServerFragment.Server) {
        // Set only after importTunnel returns without throwing; it decides whether the preference
        // write in finally runs.
        var imported = false
        try {
            // requireContext() throws if the fragment is detached when a message arrives.
            TunnelImporter.importTunnel(resolver, data) { message ->
                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
            }
            imported = true
        } catch (e: Exception) {
            managerd!!.remove(downloadId)
            val bundle = Bundle()
            bundle.putString("device_id", Application.device_id )
            bundle.putString("exception","MA21"+"$e");
            mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            // The error toast checks activity first, so a detached fragment skips the toast
            // instead of throwing.
            if (activity != null) Toast.makeText(requireContext(), getString(R.string.import_error, ErrorMessages[e]), Toast.LENGTH_SHORT).show()
        } finally {
            // cleanup runs whether or not the import succeeded; the selected server is saved only after it
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // a RuntimeException, which the catch below handles.
                requireContext().unregisterReceiver(onComplete)
            } catch (e: RuntimeException) {
                e.printStackTrace()
                managerd!!.remove(downloadId)
            }
            // clear the cache directory
            context.cacheDir.deleteRecursively()
            managerd!!.remove(downloadId)

            if (imported) try {
                // This runs in finally, but the server details are saved only when the import
                // did not throw.
                val editor = connectionDetails.edit()
                // Each value is stored as a string under a fixed key; apply() updates the
                // in-memory preferences at once and writes to disk later.
                editor.putString("id", server.GetID())
                editor.putString("file_id", server.GetFileID())
                editor.putString("city", server.GetCity())
                editor.putString("country", server.GetCountry())
                editor.putString("image", server.GetImage())
                editor.putString("ip", server.GetIP())
                editor.putString("active", server.GetActive())
                editor.putString("signal", server.GetSignal())
                editor.putString("ads", server.Getads())
                editor.putString("status_paid", server.Getpaidstatus())
                editor.putString("max_users", server.GetMaxUsers())
                editor.putString("max_traffic", server.GetMaxTraffics())
                editor.putString("max_free_server_connection_time", server.GetMaxFreeConnectionTime())
                editor.putString("max_pro_server_connection_time", server.GetMaxProConnectionTime())
                editor.putString("server_sec", server.GetSecID())
                editor.apply()

                // These flags are set only after apply(), so a getter that throws leaves them
                // unchanged.
                Application.hasFile = true
                Application.adsProAllowed = false
                Application.isSelectedServer = true
                ConnectFragment.isChoseServers = true
            } catch (e: Exception) {
                val bundle = Bundle()
                bundle.putString("device_id", Application.device_id )
                // The SA6 prefix separates save failures from MA21 import failures under the same
                // event name.
                bundle.putString("exception", "SA6"+"$e");
                mFirebaseAnalytics?.logEvent("app_param_error", bundle)
            }
            if (activity != null){
                d!!.dismiss()
                requireActivity().finish()
            }
        }
    }
