// Plays the system's part for android.net.VpnService.Builder under Robolectric (registered in
// src/test/resources/robolectric.properties), where there is no VPN device: a DNS server given as text is parsed
// by the JVM (the framework uses InetAddress.parseNumericAddress, which only Android's libcore has), and
// establish() hands out a descriptor on /dev/null as the tun interface instead of null. Nothing is tunnelled.
package com.webapp.myvpn.robolectric

import android.net.VpnService
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.File
import java.net.InetAddress

@Implements(VpnService.Builder::class)
class ShadowVpnServiceBuilder {
    @RealObject
    private lateinit var builder: VpnService.Builder

    @Implementation
    fun addDnsServer(address: String): VpnService.Builder = builder.addDnsServer(InetAddress.getByName(address))

    @Implementation
    fun establish(): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File("/dev/null"), ParcelFileDescriptor.MODE_READ_WRITE)
}
