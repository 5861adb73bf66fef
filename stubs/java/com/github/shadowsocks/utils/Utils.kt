// Stand-in for the shadowsocks core library (com.github.shadowsocks.utils, not served): helpers.
package com.github.shadowsocks.utils

/** A message fit to show the user. */
val Throwable.readableMessage: String get() = localizedMessage ?: javaClass.name
