/*
 * Handles the DownloadManager completion broadcast by looking up the finished download in the
 * fragment's managerd and acting on its status. On success it shows a toast, clears the shared
 * profile holder and passes the download id to the import routine that matches the fragment's
 * currentAppStatus. On failure it shows a toast and dismisses the fragment's dialog d. managerd
 * must already be set before the broadcast arrives, which startServerDownload does.
 */
package com.webapp.myvpn.fragment

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.widget.Toast
import kotlin.jvm.internal.Ref

/**
 * Reports the result of a finished download and imports the downloaded profile for the active protocol.
 */
class DownloadCompleteReceiver(
    private val fragment: ServerFragment,
    private val userProfile: Ref.ObjectRef<String>,
    val server: ServerFragment.Server,
    val connectionDetails: SharedPreferences
) : BroadcastReceiver() {

    override fun onReceive(ctxt: Context, intent: Intent) {

        // Falls back to 0 when the broadcast carries no download id.
        val referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
        // extract the reference id from the download complete broadcast
        val query = fragment.managerd!!.query(
            DownloadManager.Query().setFilterById(referenceId)
        )
        // An empty cursor means no download in managerd matches the id, so nothing is shown and
        // only the cursor is closed.
        if (query.moveToFirst()) {
            val columnIndex = try {
                query.getColumnIndex(DownloadManager.COLUMN_STATUS)
            } catch (e: NumberFormatException) {
                0
            }
            val status = query.getInt(columnIndex)
            when (status) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    try {
                        Toast.makeText(
                            fragment.requireContext(),
                            "Document Successfully Downloaded",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // The Ref is the same object the creator passed in, so the caller sees the
                        // cleared value.
                        userProfile.element = ""

                    } catch (e: IllegalStateException) {
                        // requireContext throws IllegalStateException when the fragment is
                        // detached; this case is only logged and the download entry is kept. It
                        // must be caught before RuntimeException, its supertype, to be handled
                        // separately.
                        e.printStackTrace()
                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        // Any other runtime failure removes the download entry from the manager.
                        fragment.managerd!!.remove(referenceId)
                    }
                    // The import runs even if the toast failed, and it uses the broadcast's
                    // context. Any status other than these two strings imports nothing.
                    when (fragment.currentAppStatus) {
                        "Wireguard" -> {

                            try {
                                fragment.importWireguardConfig(referenceId, server, connectionDetails, ctxt)
                            } catch (e: RuntimeException) {
                                e.printStackTrace()
                                fragment.managerd!!.remove(referenceId)
                            }
                        }

                        "Shadowsocks" -> {
                            try {
                                // The trailing true is passed through unchanged to the fragment's
                                // import routine.
                                fragment.importOrReplaceProfiles(
                                    server,
                                    ctxt,
                                    connectionDetails,
                                    referenceId,
                                    true
                                )
                            } catch (e: RuntimeException) {
                                e.printStackTrace()
                                fragment.managerd!!.remove(referenceId)
                            }

                        }
                    }

                }
                DownloadManager.STATUS_FAILED -> {
                    try {
                      Toast.makeText(fragment.requireContext(), "Failed to Download Please try again", Toast.LENGTH_SHORT).show()
                    }   catch (e :IllegalStateException){
                        e.printStackTrace()

                    } catch (e: RuntimeException) {
                        e.printStackTrace()
                        fragment.managerd!!.remove(referenceId)
                    }
                    // Only the failure branch dismisses the dialog created by startServerDownload.
                    fragment.d!!.dismiss()
                }
            }
        }
        // The cursor is closed on every path that reaches here, including an empty result.
        query.close()

    }
}
