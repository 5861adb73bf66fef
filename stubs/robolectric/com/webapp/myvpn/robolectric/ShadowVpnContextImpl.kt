// Plays the system's part for android.app.ContextImpl.startService under Robolectric (registered in
// src/test/resources/robolectric.properties): besides recording the started service as Robolectric does, it
// creates and starts WireGuard's GoBackend.VpnService on the main looper when GoBackend asks for it, as Android
// would; GoBackend waits for that service (2 s) before it builds the tunnel. Other services are only recorded,
// and whoever plays the device (a test, stubs/start) starts them.
package com.webapp.myvpn.robolectric

import android.content.ComponentName
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.wireguard.android.backend.GoBackend
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
class ShadowVpnContextImpl : ShadowContextImpl() {
    @Implementation
    override fun startService(service: Intent): ComponentName? {
        val name = super.startService(service)
        if (service.component?.className == GoBackend.VpnService::class.java.name)
            Handler(Looper.getMainLooper()).post {
                Robolectric.buildService(GoBackend.VpnService::class.java, service).create().startCommand(0, 1)
            }
        return name
    }
}
