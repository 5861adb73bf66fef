// Stand-in for the shadowsocks core library (com.github.shadowsocks.aidl, not served): the service interface a
// connection gets once bound.
package com.github.shadowsocks.aidl

import android.os.RemoteException

interface IShadowsocksService {
    /** The service state as the ordinal of a bg.BaseService.State. */
    @get:Throws(RemoteException::class)
    val state: Int
}
