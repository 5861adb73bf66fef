// Stand-in for the shadowsocks core library (com.github.shadowsocks.utils, not served): starts the VPN service,
// asking for the VPN permission first when Android has not granted it. The result is true when the permission
// was refused.
package com.github.shadowsocks.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.result.contract.ActivityResultContract
import com.github.shadowsocks.Core

class StartService : ActivityResultContract<Void?, Boolean>() {
    override fun getSynchronousResult(context: Context, input: Void?): SynchronousResult<Boolean>? {
        if (VpnService.prepare(context) != null) return null
        Core.startService()
        return SynchronousResult(false)
    }

    override fun createIntent(context: Context, input: Void?): Intent =
        checkNotNull(VpnService.prepare(context)) { "VPN permission already granted" }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        if (resultCode != Activity.RESULT_OK) return true
        Core.startService()
        return false
    }
}
