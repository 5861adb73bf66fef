/*
 * Shows a progress dialog stored in the fragment's d, starts deleting every existing tunnel, and
 * then gets the DownloadManager into managerd before requesting the URL for the server's city. d
 * and managerd are the same fields that DownloadCompleteReceiver later uses to query the download
 * and dismiss the dialog.
 */
package com.webapp.myvpn.fragment

import android.app.DownloadManager
import android.content.Context
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.webapp.myvpn.Application
import com.webapp.myvpn.R
import com.webapp.myvpn.databinding.DonloadingUserFileDataDialogBinding
import com.webapp.myvpn.model.ObservableTunnel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Shows the downloading dialog, removes the existing tunnels and then requests the selected server's configuration file.
 */
internal suspend fun ServerFragment.startServerDownload(
    scope: CoroutineScope,
    server: ServerFragment.Server,
    serversListAdapter: ServerFragment.ServersListAdapter
) {
    val binding = DonloadingUserFileDataDialogBinding.inflate(layoutInflater)
    binding.downloadingTextTitle.text = res.getText(R.string.dwonloading_vpn_file_dialog_title_text)
    binding.downloadingTextContanet.text = res.getText(R.string.dwonloading_vpn_file_dialog_dec_text)
    d = AlertDialog.Builder(requireContext()).setView(binding.root).create()
    d!!.setCanceledOnTouchOutside(false)

    val layoutParams = WindowManager.LayoutParams()
    // Copying first keeps the window's other attributes, so only width and height change. This
    // needs the window that create() produced.
    layoutParams.copyFrom(d!!.window!!.attributes)
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
    d!!.window!!.attributes = layoutParams
    d!!.show()

    try {
        val list = Application.getTunnelManager().getTunnels()
        if (list.isNotEmpty()) {
            val wrapped: MutableList<ObservableTunnel> = ArrayList()
            for (i in list.indices) {
                wrapped.add(list[i])
            }
            // Each deletion gets its own SupervisorJob, so one failing delete does not cancel the
            // others. The results are not awaited, so the download request can start while
            // deletions still run.
            wrapped.map { scope.async(SupervisorJob()) { it.deleteAsync() } }
        }

    } finally {
        // Runs even if fetching or deleting the tunnels throws.
        try {
            managerd = requireContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // A null city skips the request and leaves the dialog showing.
            server.GetCity()?.let {
                getSelectURLAction(it, server, serversListAdapter.connectionDetails)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
}
