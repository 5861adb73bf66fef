// Plays the system's part for android.os.ParcelFileDescriptor.detachFd under Robolectric (registered in
// src/test/resources/robolectric.properties): the framework's detachFd needs libcore's FileDescriptor owner ids,
// which the JVM lacks. Here the raw descriptor number is handed over and the object counts as closed, as after a
// real detach; reading the number needs --add-opens=java.base/java.io=ALL-UNNAMED (surefire's argLine).
package com.webapp.myvpn.robolectric

import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowParcelFileDescriptor
import org.robolectric.util.ReflectionHelpers

@Implements(ParcelFileDescriptor::class)
class ShadowTunParcelFileDescriptor : ShadowParcelFileDescriptor() {
    @Implementation
    fun detachFd(): Int {
        val fd = getFd()
        // The new owner closes it; a later close() of this object does nothing.
        ReflectionHelpers.setField(this, "closed", true)
        return fd
    }
}
