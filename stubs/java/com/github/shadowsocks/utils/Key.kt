// Stand-in for the shadowsocks core library (com.github.shadowsocks.utils, not served): setting keys.
package com.github.shadowsocks.utils

object Key {
    const val serviceMode = "serviceMode"
}
